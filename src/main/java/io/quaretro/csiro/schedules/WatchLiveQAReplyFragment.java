/*
 * Shows the replies to one live Q&A question in a bottom sheet and lets the user post a reply,
 * either under their own name or anonymously. newInstance stores qa_id and question as arguments
 * and shows the sheet. onCreateView binds the views, onViewCreated wires the listeners, and
 * onActivityCreated reads the saved user and theme preferences, reads the arguments and runs the
 * first load. loadDataForReplyQa fetches the replies newest first and rebuilds the adapter, and a
 * sent reply ends by calling the same loader. While the sheet is resumed, a Timer polls every five
 * seconds and reloads only when the list is empty or the user is near the top.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQaReply.LiveQaReplyList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddReplyModel;
import com.taltetra.quaretro.model.ReplyQaModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.ReplyQaAdapter;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchLiveQAReplyFragment extends BottomSheetDialogFragment {

    /**
     * Tag passed to show() when the sheet is added to the FragmentManager.
     */
    public static final String TAG = "AttendeesDetailsDialogFragment";
    Context context;
    LinearLayoutManager manager;
    RadioGroup radioGroup;
    RadioButton anonymous_check, me;
    List<ReplyQaModel> list;
    /**
     * An empty color means no event theme is set, so the grey defaults stay; qa_id and question
     * stay empty until onActivityCreated copies them from the arguments.
     */
    String eventid = "", userid = "", userName = "", msg = "",qa_id="",question="",color="";
    RestApi restApi;
    ProgressBar pbar, qa_reply_pbar;
       RecyclerView reply_recycler;
   EmojiEditText et_msg;
    View view;
    ImageView iv_send;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Overwritten with the checked radio button's label before each send; only a label equal to
     * "As anonymous" (ignoring case) sends no user id.
     */
    String selectedRadioButtonText = "me";
    RelativeLayout empty_rela;
    private int currentPage = 1;
    private int pageLimit = 10; /* pagination page limit */
    private int offSet = 0; // Default Start from 1st record
    /**
     * Set by the scroll listener and read by the timer: true while one of the first three rows is
     * the first visible one, so polling refreshes only while the user is looking at the newest
     * replies.
     */
    private boolean isVisiblePosition =false;
    /**
     * Created with the fragment, so it posts timer work to the thread that built the fragment
     * rather than the Timer's background thread.
     */
    private Handler handler = new Handler();

    /**
     * Shows the sheet as well as building it, so the caller gets a fragment that is already being
     * added; the arguments are read later, in onActivityCreated.
     */
    public static WatchLiveQAReplyFragment newInstance(FragmentManager fragmentManager,String qa_id,String question) {
        WatchLiveQAReplyFragment  sessionDetailsDialogFragment = new WatchLiveQAReplyFragment();
        Bundle bundle =new Bundle();
        bundle.putString("qa_id",qa_id);
        bundle.putString("question",question);
        sessionDetailsDialogFragment.setArguments(bundle);
        sessionDetailsDialogFragment.show(fragmentManager, TAG);
        return sessionDetailsDialogFragment;
    }

    LiveQaReplyList liveQaReplyList;
    ImageView empty_image;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The send spinner pbar is bound on this same line, right after inflation.
        View view = inflater.inflate(R.layout.qa_replay_dialog_layout, container, false);      pbar = (ProgressBar) view.findViewById(R.id.pbar);
        this.view = view;
        anonymous_check = (RadioButton) view.findViewById(R.id.anonymous_check);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        me = (RadioButton) view.findViewById(R.id.me);
        empty_rela = view.findViewById(R.id.empty_rela);
        iv_send = (ImageView) view.findViewById(R.id.iv_send);
        et_msg = (EmojiEditText) view.findViewById(R.id.et_msg);
        reply_recycler = (RecyclerView) view.findViewById(R.id.reply_recycler);
        qa_reply_pbar = (ProgressBar) view.findViewById(R.id.pbar_qa);
        empty_image = (ImageView) view.findViewById(R.id.img);
        image_cross = (ImageView) view.findViewById(R.id.image_cross);
        // Fresh, empty lists on each view creation; the timer reads liveQaReplyList.size(), so
        // this must run before onResume starts polling.
        list = new ArrayList();
        liveQaReplyList = new LiveQaReplyList();
        return view;
    }
    ImageView image_cross;
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dialog.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reply_recycler.setHasFixedSize(true);
        manager = new LinearLayoutManager(getActivity());
        reply_recycler.setLayoutManager(manager);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.otf");
        anonymous_check.setTypeface(font);
        me.setTypeface(font);
        image_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        reply_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                int currentFirstVisible = manager.findFirstVisibleItemPosition();
                System.out.println("VisiblePosition----->" + currentFirstVisible);
                // Replies arrive sorted by createdon DESC, so index 0 is the newest; for example,
                // a first visible index of 2 allows refresh and 3 blocks it. An empty list reports
                // -1, which also counts as near the top.
                if (currentFirstVisible < 3) {
                    isVisiblePosition = true;
                } else {
                    isVisiblePosition = false;
                }
            }
        });

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon takes the theme colour only while there is text; with no theme
                // both branches give the same grey #8F9297.
                if (!s.toString().isEmpty() && !s.toString().equals("")) {
                    iv_send.setColorFilter(Color.parseColor(color.isEmpty() ? "#8F9297" : color),
                            PorterDuff.Mode.SRC_IN);
                } else {
                    iv_send.setColorFilter(Color.parseColor("#8F9297"),
                            PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void afterTextChanged(Editable s){
            }

        });
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages that are empty or only whitespace are ignored with no feedback.
                if (!et_msg.getText().toString().trim().isEmpty()) {
                    if (Utils.isConnected()) {
                        CommonHelperClass.hideSoftKeyboard(getActivity());
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        // find the radiobutton by returned id
                        RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                        selectedRadioButtonText = radioButton.getText().toString();
                        msg = et_msg.getText().toString().trim();
                        // The send icon is swapped for a spinner until the request ends; the swap
                        // back happens in the failure paths below or in the loader's 200 branch.
                        pbar.setVisibility(View.VISIBLE);
                        iv_send.setVisibility(View.GONE);
                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                        RequestModel<AddReplyModel> requestModel = new RequestModel<>();
                        // A null user id marks the reply as anonymous; otherwise the stored userid
                        // string is parsed as an int.
                        requestModel.add(new AddReplyModel(qa_id, selectedRadioButtonText.equalsIgnoreCase("As anonymous")? null: Integer.valueOf(Integer.parseInt(userid)), msg));
                        restApi.addReply(requestModel).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // On success the input is cleared and the list reloads without
                                    // the big spinner; that reload's 200 branch hides pbar and
                                    // restores iv_send.
                                    if(response.code()==200){
                                    et_msg.setText("");
                                    String resp = response.body().string();
                                    System.out.println("GalleryFragment.onResponse ======" + resp);
                                    loadDataForReplyQa(qa_id, false);
                                } else {
                                    pbar.setVisibility(View.GONE);
                                    iv_send.setVisibility(View.VISIBLE);
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                pbar.setVisibility(View.GONE);
                                iv_send.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * A cancelled Timer can't be scheduled again, which is why startTimer always builds a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * TimerTask.run executes on the Timer's own thread, so the body only posts to the handler and
     * the view work runs there.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The two checks are independent: a tick with an empty list while
                        // isVisiblePosition is true starts both loads.
                        if( liveQaReplyList.size() ==0 ){
                            loadDataForReplyQa(qa_id,true);
                        }
                        //if user scrolled-up, do not refresh data
                        if (isVisiblePosition) {
                            loadDataForReplyQa(qa_id,false);
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 5000, 5000); //execute in every 5000 ms
    }
    /**
     * setButtonTintList below needs API 21 (Lollipop).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The service is fetched again in loadDataForReplyQa and in the send handler, so this copy
        // is not what later calls use.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        try {
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            userName = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERNAME);
            // The first radio label becomes "As " followed by the user name; that text is what the
            // send handler compares.
            me.setText("As " + userName);
            // Color.parseColor throws IllegalArgumentException on a string it can't parse; the
            // catch below then skips the remaining tinting and leaves the rest of the default
            // look.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                color = PrefUtil.getString(getActivity(), "eventtheme");
                iv_send.setColorFilter(Color.parseColor("#8F9297"),
                        PorterDuff.Mode.SRC_IN);
                empty_image.setColorFilter(Color.parseColor(color),
                        PorterDuff.Mode.SRC_IN);

                ((pbar.getIndeterminateDrawable())).setColorFilter(
                        Color.parseColor(color), PorterDuff.Mode.SRC_IN);

                ((qa_reply_pbar.getIndeterminateDrawable())).setColorFilter(
                        Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                // A negative attribute matches the state being false, so unchecked buttons are
                // light grey and the checked one uses the theme colour.
                int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
                int colors1[] = {Color.LTGRAY, (Color.parseColor(color))};

                ColorStateList colorList = new ColorStateList(states, colors1);
                anonymous_check.setButtonTintList(colorList);
                me.setButtonTintList(colorList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // qa_id must be set before the first load below, because the filter is built from it.
        if (getArguments() != null) {
            qa_id = getArguments().getString("qa_id");
            question = getArguments().getString("question");
        }

        // The first load shows the large spinner; later timer reloads usually don't.
        loadDataForReplyQa(qa_id,true);
        return;
    }

   private boolean isLastPage = false;
    private boolean isLoading = false;
    JSONArray jsonArray = new JSONArray();

    /**
     * Does nothing but show a toast when offline. Otherwise it requests the replies for one
     * question, newest first, and on HTTP 200 replaces the whole list and adapter. It is called
     * for the first load, after a send, and by the timer.
     */
    private void loadDataForReplyQa(String qa_id, boolean showLoader) {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getActivity(), (getResources().getString(R.string.no_internet_msg)), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, qa_id "42" gives the filter "(qaid=42)".
        String filterCriteria = "(qaid=" + qa_id + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // With showLoader false the spinner is hidden right away, so background refreshes never
        // show it.
        if (showLoader) {
            qa_reply_pbar.setVisibility(View.VISIBLE);
        } else {
            qa_reply_pbar.setVisibility(View.GONE);
        }
        restApi.getLiveQaReply(filterCriteria, "createdon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The send spinner and send icon are also restored here, on a 200 reply to
                        // this load.
                        list.clear();
                        pbar.setVisibility(View.GONE);
                        iv_send.setVisibility(View.VISIBLE);
                        qa_reply_pbar.setVisibility(View.GONE);
                        // Both lists are cleared before parsing, so a parse failure leaves
                        // liveQaReplyList empty and the next timer tick loads with the spinner.
                        liveQaReplyList.clear();
                        System.out.println("FirstActivity.onResponse1" + response);
                        String resp = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + resp);
                        System.out.println("FirstActivity.onResponse1" + resp);
                        ObjectMapper objectMapper = new ObjectMapper();
                        // With this feature an empty JSON array where an object is expected maps
                        // to null, which is why the result is null-checked below.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node = objectMapper.readTree(resp);
                        // Only the "resource" field of the body is mapped; if it is missing, get
                        // returns null, toString throws, and the catch below handles it.
                        liveQaReplyList = objectMapper.readValue(node.get("resource").toString(), LiveQaReplyList.class);
                        if (liveQaReplyList != null && liveQaReplyList.size() > 0) {
                            empty_rela.setVisibility(View.GONE);
                            reply_recycler.setVisibility(View.VISIBLE);
                            // A new adapter, themed with color, replaces the old one on each
                            // successful load.
                            replyQaAdapter = new ReplyQaAdapter(liveQaReplyList,
                                    getActivity(),color);
                            reply_recycler.setAdapter(replyQaAdapter);
                        } else {
                            // Empty state: the placeholder is shown instead of the list.
                            empty_rela.setVisibility(View.VISIBLE);
                            reply_recycler.setVisibility(View.GONE);
                            qa_reply_pbar.setVisibility(View.GONE);
                        }
                    } else {
                        qa_reply_pbar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so a spinner shown for this load stays visible until a later
            // load succeeds.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    ReplyQaAdapter replyQaAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the sheet is resumed; onPause cancels it, and each resume starts
        // a new timer.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        /* Stop timer */
        stopTimer();
    }
}
