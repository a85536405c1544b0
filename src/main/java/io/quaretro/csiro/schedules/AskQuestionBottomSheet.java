/*
 * Bottom sheet that asks whether a prepared question should be posted under the user's name or
 * anonymously, then posts it and reports the outcome to the host. newInstance puts the session id
 * and question into the arguments and shows the sheet at once. onAttach requires the host to
 * implement SubmitQuestionCallback. onViewCreated reads the event, user and name preferences and
 * labels the "as user" option. onActivityCreated reads the arguments and attaches the click
 * listeners. A tap on either option records its label text and calls submitQuestionToServer, which
 * dismisses the sheet and posts asynchronously, answering through onSuccess or onFailed.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.RequestModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

import okhttp3.ResponseBody;

public class AskQuestionBottomSheet extends BottomSheetDialogFragment {

    String user_name = "";
    String color = "";

    String eventid = "";
    SubmitQuestionCallback callback;
    public static final String TAG = "AskQuestionBottomSheet";
    String session_id;
    String question;
    RestApi restApi;
    /**
     * This is overwritten with the tapped option's label before every submission. Only a label
     * equal to "As anonymous", ignoring case, sends no user id.
     */
    String selectedRadioButtonText = "me";
    LinearLayout linear_cancel;
    MontserratTextView cancel_text;

    public static AskQuestionBottomSheet newInstance(FragmentManager supportFragmentManager, String session_id, String question) {
        AskQuestionBottomSheet sheetFragment = new AskQuestionBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", session_id);
        bundle.putString("question", question);
        sheetFragment.setArguments(bundle);
        sheetFragment.show(supportFragmentManager, TAG);
        // Called after show, so back presses and outside touches do not close the sheet. Only the
        // cancel row or an option closes it.
        sheetFragment.setCancelable(false);
        return sheetFragment;
    }
    MontserratTextView text_cancel;
    LinearLayout linear_as_anonymous,linear_as_user;
    RadioGroup radioGroup;
    RadioButton me, annonymous;
    MontserratTextView tv_as_anonymous, tv_as_user;

    View view;

    String userid = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ask_question_custom_dialog, container, false);
        linear_cancel = view.findViewById(R.id.cancel_layout);
        linear_as_anonymous = view.findViewById(R.id.lin_as_anonymous);
        linear_as_user = view.findViewById(R.id.lin_as_user);
        cancel_text = view.findViewById(R.id.cancel_tv);
        tv_as_anonymous = view.findViewById(R.id.tv_as_anonymous);
        tv_as_user = view.findViewById(R.id.tv_as_user);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the callback, otherwise attaching fails at once with a
        // RuntimeException.
        if(context instanceof SubmitQuestionCallback)
        callback = ((SubmitQuestionCallback) context);
        else{
            throw new RuntimeException(context + "must be implement SubmitQuestionCallback");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If reading a preference throws, the remaining values keep their "" defaults.
        try {
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            color = PrefUtil.getString(getActivity(), "eventtheme");
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            user_name = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME);
        }catch (Exception e){
            e.printStackTrace();
        }
        // With an empty stored name the label reads "As ". That is still non-empty, so the isEmpty
        // guards below let the tap through.
        tv_as_user.setText("As "+user_name);

        // createFromAsset throws if the font file is missing from assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.otf");
        tv_as_anonymous.setTypeface(typeface);
        tv_as_user.setTypeface(typeface);


    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dialog.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read here, after onViewCreated. The listeners read these fields at
        // click time.
        if (getArguments() != null) {
            session_id = getArguments().getString("session_id");
            question = getArguments().getString("question");
        }


        // The label and its surrounding row submit in the same way, so both tap targets behave
        // alike.
        tv_as_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_user.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_user.getText().toString();
                    submitQuestionToServer(eventid, userid, session_id, question);

                }

            }
        });


        linear_as_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_user.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_user.getText().toString();
                    submitQuestionToServer(eventid, userid, session_id, question);

                }

            }
        });


        // The anonymous label's text comes from the layout. It must read "As anonymous" for
        // submitQuestionToServer to omit the user id.
        tv_as_anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_anonymous.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_anonymous.getText().toString();
                    submitQuestionToServer(eventid, userid, session_id, question);

                }

            }
        });


        linear_as_anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_anonymous.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_anonymous.getText().toString();
                    submitQuestionToServer(eventid, userid, session_id, question);

                }

            }
        });


        // The cancel row and cancel text both dismiss the sheet before notifying the host.
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callback.dialogCancelCallback();
            }
        });

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callback.dialogCancelCallback();
            }
        });

    }


    private void submitQuestionToServer(String eventID, String userId, String session_id, String question) {
        // The sheet is dismissed before the request is sent, so results reach the host only
        // through the callback captured in onAttach.
        dismiss();
        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<AddQuestionModel> addQuestionRequest = new RequestModel<>();
        AddQuestionModel addQuestionModel;
        // For a named post, userId must be numeric. The "" default makes parseInt throw before any
        // request is sent.
        if (selectedRadioButtonText.equalsIgnoreCase("As anonymous")) {
            addQuestionModel = new AddQuestionModel(session_id, eventID, question, null, "1");
        } else {
            addQuestionModel = new AddQuestionModel(session_id, eventID, question, Integer.parseInt(userId), "1");
        }
        addQuestionRequest.add(addQuestionModel);
        restApi.addQuestion(addQuestionRequest).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // A 200 shows a toast and calls onSuccess. A 500 shows the error body and
                    // calls onFailed. Any other code calls neither. Exceptions while reading a
                    // body are only printed.
                    if (response.code() == 200) {
                        Toast.makeText(TalteTraApplication.getAppContext(),"Your question is posted successfully",Toast.LENGTH_LONG).show();
                        String responseString = response.body().string();
                        System.out.println("AskQuestionActivity.onResponse======>" + responseString);
                        callback.onSuccess();
                    } else if (response.code() == 500) {

                        String s=response.errorBody().string();

                        System.out.println("AskQuestionActivity.onResponse"+s);
                        Toast.makeText(TalteTraApplication.getAppContext(),""+s,Toast.LENGTH_SHORT).show();
                        callback.onFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // A transport failure calls onFailed with no toast.
                callback.onFailed();
            }

        });
    }
    /**
     * The host activity implements this to learn whether posting succeeded or the user cancelled.
     */
    interface SubmitQuestionCallback{
        void onSuccess();
        void onFailed();

        void dialogCancelCallback();
    }
}
