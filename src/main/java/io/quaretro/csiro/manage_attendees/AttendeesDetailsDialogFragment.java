/*
 * Shows one attendee's details in a bottom sheet for event staff, with actions to toggle check-in,
 * resend the welcome email, allow the user access, and open a profile card from which a chat can
 * be started, requested or unblocked. newInstance stores the attendee model and AppUser in the
 * arguments and shows the sheet at once. onAttach binds the host activity as listener. onCreate
 * starts ChatMgr loading chat threads, which arrive through updateChatData. onCreateView binds the
 * views, onViewCreated wires the action rows, and onActivityCreated reads the arguments and fills
 * the views. The check-in fields and the chat thread fields are shared between the click handlers
 * and the network callbacks, which read and overwrite them.
 */
package io.quaretro.csiro.manage_attendees;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.AdminUsersFilter.AppUser;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.PatchCheckInStatus;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.model.ManageAttendeeDataModel;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ChatThreadsListener so the ChatMgr created in onCreate can hand back thread lists
 * through updateChatData. The cached list is what showDialog1 searches when the chat button opens
 * an existing conversation.
 */
public class AttendeesDetailsDialogFragment extends BottomSheetDialogFragment implements ChatThreadsListener {

    public static final String TAG = "AttendeesDetailsDialogFragment";

    /**
     * Attendee row taken from the arguments in onActivityCreated. showAttendenceDetails reads its
     * id, check-in status, times, email and photo.
     */
    private ManageAttendeeDataModel model;
    /**
     * Profile data of the same attendee, used for the profile card. Its appuserid is compared with
     * the signed-in user to decide between opening the own profile screen and showing the card.
     */
    private AppUser appuser;
    RelativeLayout relative_attendee_detail;
    MontserratTextView people_name;
    MontserratTextView people_email;
    MontserratTextView text_check_in;
    MontserratTextView text_send_welcome_email;
    MontserratTextView text_edit;
    MontserratTextView text_initial;
    LinearLayout linearCheckedIn;
    LinearLayout linearSendEmail;
    LinearLayout linearEdit;
    LinearLayout linearLayoutText;
    LinearLayout linearAddedOn;
    ImageView image_check_in;
    ImageView image_send_email;
    ImageView image_edit;
    ImageView imageCross;
    RoundedImageView people_photo;
    MontserratTextView text_addedOn;
    /**
     * checkInStatus holds either the "true"/"false" pair or the "1"/"0" pair, and
     * updateCheckInStatus flips it within whichever pair it already uses. eventid is read from the
     * KEYEVENTID preference in showAttendenceDetails and is passed to the email and allow-user
     * requests.
     */
    String appUserid, checkInStatus, eventid, updatedOn;
    /**
     * Attendee email, set in showAttendenceDetails and sent by the welcome-email and allow-user
     * actions.
     */
    String email;
    /**
     * Hosting activity captured in onCreate. Dialogs, toasts and resource lookups inside network
     * callbacks all go through it.
     */
    Context context;
    GenericProgressHud genericProgressHud;
    MontserratTextView allow_user;
    /**
     * Numeric check-in flag (1 or 0) written by updateCheckInStatus next to checkInStatus and sent
     * to the server in the PATCH body.
     */
    int checkedIn;
    ChatMgr chatMgr;
    /**
     * Local copy of the current user's chat threads. updateChatData refills it in place, and
     * showDialog1 scans it for a thread with the selected user.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    /**
     * Thread with the selected user, found by showDialog1, or null when the cached list has none.
     * The chat-opening branches and the unblock fallback read it, and blockChat marks it
     * unblocked.
     */
    ChatThread chatThread = null;
    /**
     * Host activity callbacks, set in onAttach. Every use assumes onAttach has run.
     */
    private ManageAttendeesInfoListener listener;
    /**
     * elapsedRealtime of the last accepted tap on the profile card's chat button. One value serves
     * every card this fragment opens, so the 3-second guard spans cards.
     */
    private long mLastClickTime = 0;
    /**
     * chatthreadid is filled from the server lookup in showDialog1 and is used when unblocking.
     * newrequesterstatus and blockstatus are the defaults written into newly created thread rows
     * by insertChatThread1.
     */
    String chatthreadid = "", newrequesterstatus = "requested", blockstatus = "no";
    /**
     * Retrofit service. Several methods reassign it before their call, but blockChat and
     * insertChatThread1 use it as is, so they depend on showDialog1 having set it first.
     */
    RestApi restApi;

    /**
     * Puts both objects in the arguments and shows the sheet straight away on the given manager
     * under TAG, so the caller must not call show again. putSerializable requires both types to be
     * Serializable.
     */
    public static AttendeesDetailsDialogFragment newInstance(FragmentManager childFragmentManager,
                                                             ManageAttendeeDataModel model, AppUser appuser) {
        AttendeesDetailsDialogFragment dialogFragment = new AttendeesDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putSerializable("appuser", appuser);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(childFragmentManager, TAG);

        return dialogFragment;
    }

    /**
     * Context here is the activity the fragment is attached to. Thread loading starts at creation,
     * so the list may still be empty when a profile card opens soon afterwards.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        genericProgressHud = new GenericProgressHud(context);
        chatMgr = new ChatMgr(context, this);
        setData();


    }


    /**
     * Asks ChatMgr for the locally stored threads and then the server copy. This fragment, passed
     * as its listener, receives the results in updateChatData.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }


    /**
     * Builds and shows a full-width profile card anchored at the bottom for another attendee. It
     * fills the optional contact and social rows, sets the chat button label from a server lookup,
     * and wires that button to open, create or unblock a chat. userId must be the numeric app user
     * id. All callers pass null for result, so interests are always fetched from the server.
     */
    private void showDialog1(String name, String bio, String propic, String phone, String email, List<InterestsItem> result, String date, String userId, String linkedin, String facebook,
                             String twitter, String institution, String jobTitle) {
        Dialog dialog1 = new Dialog(context);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.network_dialog);

        TextView textView = dialog1.findViewById(R.id.name);

        TextView bio_details = dialog1.findViewById(R.id.bio_details);
        TextView prof_initials = dialog1.findViewById(R.id.prof_initials);
        View view_d = dialog1.findViewById(R.id.view_d);
        RelativeLayout profRelative = dialog1.findViewById(R.id.rl_prof);
        TextView profile_email_id = dialog1.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog1.findViewById(R.id.profile_phone_number);
        TextView tvInvite = dialog1.findViewById(R.id.invite);
        final ImageView imageViewPropic = (ImageView) dialog1.findViewById(R.id.profile_icon);
        ImageView imageViewClose = (ImageView) dialog1.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = dialog1.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog1.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = dialog1.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_facebook_layout = dialog1.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = dialog1.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog1.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView profile_twitter_link = dialog1.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = dialog1.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = dialog1.findViewById(R.id.profile_facebook_link);
        MontserratTextView instd = dialog1.findViewById(R.id.inst_details);
        MontserratTextView jobd = dialog1.findViewById(R.id.job_details);

        LinearLayout instl = dialog1.findViewById(R.id.inst_lin);
        LinearLayout jobl = dialog1.findViewById(R.id.job_lin);
        LinearLayout bios = dialog1.findViewById(R.id.bio_lin);

        // Set here before any chat request. blockChat and insertChatThread1, reached from this
        // card, reuse this instance.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        System.out.println("GetChatThreadsHere:::::" + chatThreads.getThreads().size());
        // Only threads whose receiver or sender is the selected user match. If several match, the last one
        // in the list wins. userId must parse as an int or this throws NumberFormatException.
        chatThread = null;
        // Linear scan over the cached threads, which updateChatData fills from ChatMgr. If threads
        // have not arrived yet, chatThread stays null.
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            if (chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(userId)
                    || chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(userId)) {
                chatThread = chatThreads.getThreads().get(i);
            }
        }
        // When KEYCHATINVITES is exactly "false" (any case), users chat without invitations, so
        // the label can only be CHAT or UNBLOCK. Any other value, including an empty one, takes
        // the invitation branch below, which adds INVITE and a waiting state.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty()
                && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
            tvInvite.setText("Loading...");
            // thread between the current user and the selected user, in either direction
            String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") " +
                    "and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + userId + ") " +
                    "or (senderid=" + userId + ") " +
                    "and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";

            // Ordered by updateon descending, so index 0 of resource is the most recently updated
            // thread between the two users.
            restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Only a 200 reply changes the label. Other status codes leave "Loading...",
                    // which matches none of the click branches, so taps do nothing until the card
                    // is reopened.
                    if (response.code() == 200) {
                        try {
                            String res = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + res);
                            JSONObject jsonObject = new JSONObject(res);

                            JSONArray resourceArray = jsonObject.getJSONArray("resource");

                            if (resourceArray.length() == 0) {

                                tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));

                            } else {

                                JSONObject eachObject = resourceArray.getJSONObject(0);
                                String blockStatus = eachObject.getString("blockstatus");
                                // Kept in the field so the UNBLOCK branch of the click handler can
                                // target this thread without another lookup.
                                chatthreadid = eachObject.getString("chatthreadid");
                                // Any block on the thread shows UNBLOCK here, whichever user set
                                // it.
                                if (blockStatus.equals("yes")) {

                                    tvInvite.setText(context.getResources().getString(R.string.unblock));
                                } else {

                                    tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                }
                            }



                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    tvInvite.setText("Sorry Unable to load");
                }
            });
        } else {
            tvInvite.setText("Loading...");
            // Same lookup as the no-invitation case, but the reply maps to INVITE, waiting,
            // UNBLOCK or CHAT.
            String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") " +
                    "and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + userId + ") " +
                    "or (senderid=" + userId + ") " +
                    "and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";


            restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.code() == 200) {
                        try {
                            String res = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + res);
                            JSONObject jsonObject = new JSONObject(res);

                            JSONArray resourceArray = jsonObject.getJSONArray("resource");

                            if (resourceArray.length() == 0) {

                                tvInvite.setText(context.getResources().getString(R.string.invite_txt));

                            } else {

                                JSONObject eachObject = resourceArray.getJSONObject(0);
                                String requesterstatus = eachObject.getString("newrequesterstatus");
                                String blockStatus = eachObject.getString("blockstatus");
                                chatthreadid = eachObject.getString("chatthreadid");
                                // A pending request wins over the block status. For example,
                                // newrequesterstatus "requested" with blockstatus "yes" shows the
                                // waiting label, not UNBLOCK.
                                if (requesterstatus.equals("requested")) {

                                    tvInvite.setText(context.getResources().getString(R.string.waiting_for_connection_request));
                                } else if (blockStatus.equals("yes")) {

                                    tvInvite.setText(context.getResources().getString(R.string.unblock));
                                } else {

                                    tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                }
                            }



                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    tvInvite.setText("Sorry Unable to load");
                }
            });
        }


        FlowLayout flexbox = dialog1.findViewById(R.id.flexbox);

        // eventtheme holds a color string that Color.parseColor must accept, such as "#RRGGBB".
        // The chat button is tinted and enabled only when KEYMESSAGETAB is "true". Otherwise it
        // turns white and disabled. With no theme set, none of this runs and the button keeps its
        // layout state.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String strColEventTheme = PrefUtil.getString(context, "eventtheme");
            view_d.getBackground().setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);

            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).isEmpty()) {
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
                    tvInvite.getBackground().setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);
                    tvInvite.setEnabled(true);
                } else {
                    tvInvite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                    tvInvite.setEnabled(false);
                }
            } else {
                tvInvite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                tvInvite.setEnabled(false);
            }
        }


        // The current label decides the action: CHAT opens or creates a chat, UNBLOCK clears a
        // block, and INVITE creates a request. Labels such as "Loading..." or the waiting text
        // fall through with no action.
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // ignore repeated taps within 3 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                if (tvInvite.getText().equals(context.getResources().getString(R.string.chat_caps_txt))) {

                    // The offline case shows a toast and leaves the CHAT label in place for
                    // another try.
                    if (Utils.isConnected()) {

                        // Disabling the button and showing "Please wait..." keeps a second request
                        // from starting while this one runs. Every handled outcome below
                        // re-enables it.
                        tvInvite.setEnabled(false);
                        tvInvite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") " +
                                "and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + userId + ") " +
                                "or (senderid=" + userId + ") " +
                                "and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp","filter: "+filter);
                        // The thread is looked up again right before acting, so the decision uses
                        // fresh server state. An empty result creates an accepted thread through
                        // insertChatThread1 with the "chat" flag. A non-empty result opens
                        // ChatActivity from the cached chatThread.
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {
                                    if (response.code() == 200) {


                                        String res = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + res);
                                        JSONObject jsonObject = new JSONObject(res);

                                        JSONArray resourceArray = jsonObject.getJSONArray("resource");

                                        if (resourceArray.length() == 0) {


                                            insertChatThread1(userId, dialog1, email, tvInvite, "chat");


                                        } else {


                                            if (chatThread != null) {


                                                Intent intent = new Intent(context, ChatActivity.class);

                                                io.quaretro.csiro.chat.chatmodel.arnab.AppUser app_user = null;

                                                // ChatActivity is given the other participant. If
                                                // the signed-in user is the sender, that is the
                                                // receiver's AppUser, otherwise the sender's.
                                                if (chatThread.getSenderid() ==
                                                        Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                                    app_user = chatThread.getAppuser_by_receiverid();
                                                } else {
                                                    app_user = chatThread.getAppuser_by_senderid();
                                                }
                                                intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                intent.putExtra("update_on", chatThread.getUpdatedon());
                                                intent.putExtra("appuser", app_user);
                                                // block_stat is "yes" only when the thread is
                                                // blocked and the signed-in user is the blocker. For
                                                // example, blockstatus "yes" with blockby 42 and
                                                // current user 42 gives "yes". The same thread
                                                // blocked by user 17 gives "no".
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") &&
                                                        chatThread.getAppuser_by_blockby().getAppuserid() ==
                                                                Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                    intent.putExtra("block_stat", "yes");
                                                } else {
                                                    intent.putExtra("block_stat", "no");
                                                }
                                                intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                context.startActivity(intent);
                                                dialog1.dismiss();
                                                tvInvite.setEnabled(true);
                                                // The card is already dismissed. The CHAT label is
                                                // restored half a second later on the same button
                                                // object.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);


                                            } else {
                                                // The server has a thread that the local cache
                                                // lacks. The refresh lets updateChatData fill
                                                // chatThreads so a later tap can find it, and the
                                                // user is asked to try again.
                                                chatMgr.getServerData();
                                                tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                tvInvite.setEnabled(true);
                                                Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            }


                                        }
                                    } else {

                                        // A non-200 lookup returns the button to its CHAT state so
                                        // the user can retry.
                                        tvInvite.setEnabled(true);
                                        tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                tvInvite.setEnabled(true);
                                tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                            }
                        });


                    } else {
                        tvInvite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }


                } else if (tvInvite.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.unblock))) {
                    tvInvite.setEnabled(false);
                    // Prefers the id from the label lookup and falls back to the cached thread.
                    // That fallback needs chatThread to be non-null.
                    if (chatthreadid.trim().isEmpty()) {
                        chatthreadid = String.valueOf(chatThread.getChatthreadid());
                    }
                    // The signed-in user is passed as the blocker and the profile's user as the
                    // blocked party, and the card's button and dialog are handed over for
                    // feedback.
                    blockChat(Integer.parseInt(QuaretroApplication.APP_USER_ID),
                            Integer.parseInt(userId), chatthreadid, tvInvite, dialog1);

                } else if (tvInvite.getText().toString().equalsIgnoreCase("INVITE")) {

                    if (Utils.isConnected()) {

                        tvInvite.setEnabled(false);
                        tvInvite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") " +
                                "and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + userId + ") " +
                                "or (senderid=" + userId + ") " +
                                "and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp","filter: "+filter);
                        // Mirrors the CHAT branch, except that an empty result creates the thread
                        // with an empty flag, which gives it the requester status, and failures
                        // restore the INVITE label.
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {
                                    if (response.code() == 200) {


                                        String res = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + res);
                                        JSONObject jsonObject = new JSONObject(res);

                                        JSONArray resourceArray = jsonObject.getJSONArray("resource");

                                        if (resourceArray.length() == 0) {


                                            insertChatThread1(userId, dialog1, email, tvInvite, "");


                                        } else {


                                            if (chatThread != null) {


                                                Intent intent = new Intent(context, ChatActivity.class);

                                                io.quaretro.csiro.chat.chatmodel.arnab.AppUser app_user = null;

                                                if (chatThread.getSenderid() ==
                                                        Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                                    app_user = chatThread.getAppuser_by_receiverid();
                                                } else {
                                                    app_user = chatThread.getAppuser_by_senderid();
                                                }
                                                intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                intent.putExtra("update_on", chatThread.getUpdatedon());
                                                intent.putExtra("appuser", app_user);
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") &&
                                                        chatThread.getAppuser_by_blockby().getAppuserid() ==
                                                                Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                    intent.putExtra("block_stat", "yes");
                                                } else {
                                                    intent.putExtra("block_stat", "no");
                                                }
                                                intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                context.startActivity(intent);
                                                dialog1.dismiss();
                                                tvInvite.setEnabled(true);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        tvInvite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);


                                            } else {
                                                // The cache does not yet hold the thread the server
                                                // returned. The refresh is started and the INVITE
                                                // label comes back for a retry.
                                                chatMgr.getServerData();
                                                tvInvite.setText(context.getResources().getString(R.string.invite_txt));
                                                tvInvite.setEnabled(true);
                                                Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            }


                                        }
                                    } else {

                                        tvInvite.setEnabled(true);
                                        tvInvite.setText(context.getResources().getString(R.string.invite_txt));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                tvInvite.setEnabled(true);
                                tvInvite.setText(context.getResources().getString(R.string.invite_txt));
                            }
                        });


                    } else {
                        tvInvite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }


                }


            }
        });


        // Closing is the only way out of the card apart from the chat actions, because it is made
        // non-cancelable below.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog1.dismiss();
            }
        });


        // Institution, job title and biography rows are shown only when the value is non-null and
        // non-empty. Otherwise the whole row is collapsed.
        if (!TextUtils.isEmpty(institution)) {

            instl.setVisibility(View.VISIBLE);
            instd.setText(institution);
        } else {
            instl.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(jobTitle)) {

            jobl.setVisibility(View.VISIBLE);
            jobd.setText(jobTitle);
        } else {
            jobl.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(bio)) {

            bios.setVisibility(View.VISIBLE);
            bio_details.setText(bio);
        } else {
            bios.setVisibility(View.GONE);
        }


        textView.setText(name);

        // Email is hidden for null, empty or the literal text "null" in any case.
        if (email != null) {
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("")) {
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(email);
            } else {
                profile_email_layout.setVisibility(View.GONE);
            }
        } else {
            profile_email_layout.setVisibility(View.GONE);
        }

        // The LinkedIn, Twitter and Facebook rows follow the same rule: shown only for a non-empty
        // value other than "null".
        if (linkedin != null) {
            if (!linkedin.isEmpty() && !linkedin.equalsIgnoreCase("null")) {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedin);
            } else {
                profile_linkedin_layout.setVisibility(View.GONE);
            }
        } else {
            profile_linkedin_layout.setVisibility(View.GONE);
        }

        if (twitter != null) {
            if (!twitter.isEmpty() && !twitter.equalsIgnoreCase("null")) {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitter);
            } else {
                profile_twitter_layout.setVisibility(View.GONE);
            }
        } else {
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if (facebook != null) {
            if (!facebook.isEmpty() && !facebook.equalsIgnoreCase("null")) {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebook);
            } else {
                profile_facebook_layout.setVisibility(View.GONE);
            }

        } else {
            profile_facebook_layout.setVisibility(View.GONE);
        }

        // Phone is hidden only for null or an exact "null", so an empty string still shows an
        // empty phone row.
        if (phone != null) {
            if (!phone.equals("null")) {
                profile_contact_num_layout.setVisibility(View.VISIBLE);
                profile_phone_number.setText(phone);
            } else {
                profile_contact_num_layout.setVisibility(View.GONE);
            }
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }


        // A stored file name is loaded as INSTANCE_URL + "files/" + name + "?api_key=" + API_KEY,
        // with a placeholder while loading. Without one, the initials block is shown instead.
        if (propic != null && !propic.equals("null")) {

            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + propic + "?api_key=" + TalteTraApplication.API_KEY)
                    .placeholder(R.drawable.placeholder).into(imageViewPropic);
        } else {
            prof_initials.setText(new Utils().getInitialsFromFullname(name));
            profRelative.setVisibility(View.VISIBLE);
        }


        if (result != null && result.size() > 0) {

            if (result != null && result.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                flexbox.setVisibility(View.VISIBLE);
                flexbox.removeAllViews();
                for (int i = 0; i < result.size(); i++) {
                }

            } else {
                profile_interest_layout.setVisibility(View.GONE);
                flexbox.setVisibility(View.GONE);
            }
        } else {
            // Interest lookup for this user alone, filtered by appuserid. Only the first resource
            // entry is read.
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(appuserid=" + userId + ")";

            restApi.getOnlyUserInterest(filter).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {

                        if (response.code() == 200) {
                            ResourceItem resourceItem = new ResourceItem();
                            String res = response.body().string();

                            ObjectMapper mapper = new ObjectMapper();
                            // Lets Jackson map an empty JSON array onto an object-typed field as
                            // null, so the first element can be read into ResourceItem.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode actualObj = mapper.readTree(res);
                            System.out.println(actualObj.toString());
                            // An empty resource array yields a null node here, and the next call
                            // throws. The catch below swallows it and leaves the interest section
                            // in its layout state.
                            JsonNode jsonNode = actualObj.get("resource").get(0);

                            resourceItem = mapper.readValue(jsonNode.toString(), ResourceItem.class);

                            if (jsonNode.has("interests_by_userinterests")) {
                                // The nested interests_by_userinterests array is parsed separately
                                // into Interests and attached to the item.
                                JsonNode oContact = jsonNode.get("interests_by_userinterests");

                                resourceItem.setInterests(mapper.readValue(oContact.toString(), Interests.class));

                                for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                                }

                            }

                            // The interest section is shown only when at least one interest came
                            // back.
                            if (resourceItem != null && resourceItem.getInterests().size() > 0) {
                                profile_interest_layout.setVisibility(View.VISIBLE);
                            } else {
                                profile_interest_layout.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception ex) {
                        System.out.print(ex);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.print(t);
                }
            });
        }


        flexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // The transparent window shows the layout's own rounded background. The card cannot be
        // cancelled by back or an outside tap.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        // Copies the current attributes, then widens the window to full width and anchors it at
        // the bottom. They are applied only after show at the end, together with the slide-in
        // animation.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog1.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // The show call is wrapped so that a window error, such as the activity having gone away,
        // is logged instead of crashing.
        try {
            if (!dialog1.isShowing())

                dialog1.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
        params.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog1.getWindow().setAttributes(params);
    }

    // unblock the chat thread with the given user
    public void blockChat(int blckdrid, int blckdeid, String thrdid, TextView
            btnBlock, Dialog dialog) {
        // Builds an update for the existing thread: status "accepted", blockstatus "no" and a
        // fresh update time, with the signed-in user as appuserid. This clears the block whichever
        // user set it.
        String appuserid = QuaretroApplication.APP_USER_ID;
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String senderid1 = String.valueOf(blckdrid);
        String receiverid = String.valueOf(blckdeid);
        String chatthreadid = thrdid;

        String updateon = "" + Utils.getCurrentTimeStamp();


        // Shown on the card's button while the update runs. The caller has already disabled the
        // button.
        btnBlock.setText("Please wait...");


        ChatThreadDataModel model = new ChatThreadDataModel(chatthreadid, eventid, senderid1,
                receiverid, appuserid, "accepted", "", "no", updateon);

        RequestModel<ChatThreadDataModel> request = new RequestModel<>();
        request.add(model);

        // For non-2xx replies Retrofit gives a null body, so body().string() throws and the catch
        // restores the UNBLOCK label with a retry toast.
        restApi.updateChatThread(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String res = response.body().string();
                    Log.v("ppp",res);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode actualObj = mapper.readTree(res);
                    System.out.println(actualObj.toString());
                    // Success returns the button to CHAT, so the next tap opens the conversation.
                    btnBlock.setText(context.getResources().getString(R.string.chat_caps_txt));
                    // Clears the app-wide block flag and the cached thread's status, so a
                    // ChatActivity opened next receives block_stat "no".
                    QuaretroApplication.setBlockStatus(false);
                    if (chatThread != null) {
                        chatThread.setBlockstatus("no");
                    }

                    btnBlock.setEnabled(true);
                } catch (Exception e) {

                    e.printStackTrace();
                    restoreUnblockButton(btnBlock);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                restoreUnblockButton(btnBlock);
            }
        });


    }

    /**
     * Puts the button back to UNBLOCK and enabled after a failed unblock, and asks the user to
     * retry.
     */
    private void restoreUnblockButton(TextView btnBlock) {
        btnBlock.setText(context.getResources().getString(R.string.unblock));
        btnBlock.setEnabled(true);
        Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a new chat thread from the signed-in user to the user with id eid. With insert_flag
     * "chat", the thread is accepted and ChatActivity opens at once. With any other flag,
     * including "", it is a pending request, the button reports the invitation as sent, and the
     * card closes. In both cases the created row is also stored in the local database.
     */
    private void insertChatThread1(String eid, Dialog dialog, String profname, TextView btnInvite, String insert_flag) {

        // Interim label: "chat" shows the connecting text, and every other flag shows the inviting
        // text.
        if (!insert_flag.isEmpty()) {
            if (insert_flag.equalsIgnoreCase("chat")) {

                btnInvite.setText(context.getResources().getString(R.string.connecting));
            } else {

                btnInvite.setText(context.getResources().getString(R.string.inviting));
            }
        } else {

            btnInvite.setText(context.getResources().getString(R.string.inviting));
        }

        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String receiverid = eid;
        System.out.println("OverviewChatAdapter.insertChatThread1" + btnInvite.getText().toString());

        String updateon = Utils.getLocalDateToGMT();
        // Status for the new thread. Flag "chat" gives "accepted". An empty or any other flag
        // gives newrequesterstatus, which is "requested" unless changed. For example, "" gives
        // "requested".
        CustomChatThread ch = new CustomChatThread(eventid, appuserid, receiverid, appuserid,
                (!insert_flag.isEmpty()) ? (insert_flag.equalsIgnoreCase("chat")) ? "accepted" : newrequesterstatus : newrequesterstatus, "",
                blockstatus, updateon);
        RequestModel<CustomChatThread> model = new RequestModel<>();
        model.add(ch);
        // The server replies with the created row, and its chatthreadid is read from resource[0].
        restApi.newrequestchatthreat(model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode actualObj = mapper.readTree(res);
                        JsonNode jsobn = actualObj.get("resource").get(0);
                        String chatthreadid = jsobn.get("chatthreadid").asText();

                        // Local copy of the thread just created, using the server's id and the
                        // same values that were posted. It is written to DBAccessHelper so local
                        // data includes the thread before any server refresh.
                        ChatThreadItem chatThreadItem = new ChatThreadItem(chatthreadid, eventid,
                                appuserid, receiverid, appuserid, insert_flag.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, ""
                                , blockstatus, updateon);

                        if (!insert_flag.isEmpty()) {
                            if (insert_flag.equalsIgnoreCase("chat")) {

                                try {
                                    // The card closes first, then the thread is stored and
                                    // ChatActivity opens directly on the new thread id.
                                    // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                                    dialog.dismiss();
                                    DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("threadid", chatthreadid);
                                    intent.putExtra("update_on", updateon);
                                    if (blockstatus.equalsIgnoreCase("yes") &&
                                            Integer.parseInt("") ==
                                                    Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                        intent.putExtra("block_stat", "yes");
                                    } else {
                                        intent.putExtra("block_stat", "no");
                                    }
                                    intent.putExtra("threadsenderid", appuserid);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // For an invitation, the button shows the sent text in the
                                // highlight color for half a second before the card closes and the
                                // row is stored.
                                btnInvite.setText(context.getResources().getString(R.string.invitation_small_send));

                                btnInvite.setBackgroundColor(context.getResources().getColor(R.color.you_color));


                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        dialog.dismiss();
                                        if (chatThreadItem != null) {

                                            DBAccessHelper.instance(context).insertChatThread(chatThreadItem);

                                        }
                                    }
                                }, 500);


                            }
                        } else {

                            // An empty flag takes the same invitation-sent path as a non-chat flag
                            // above.
                            btnInvite.setText(context.getResources().getString(R.string.invitation_small_send));

                            btnInvite.setBackgroundColor(context.getResources().getColor(R.color.you_color));


                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    dialog.dismiss();
                                    if (chatThreadItem != null) {

                                        DBAccessHelper.instance(context).insertChatThread(chatThreadItem);

                                    }
                                }
                            }, 500);


                        }

                    } else {

                        // A non-200 reply leaves the card open with a retry label and color and
                        // re-enables the button.
                        btnInvite.setText(context.getResources().getString(R.string.try_again_later));
                        btnInvite.setEnabled(true);

                        btnInvite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Runs after any handled reply. The return in the catch above skips it.
                try {
                    btnInvite.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A transport failure shows the same retry state as a non-200 reply.
                btnInvite.setText(context.getResources().getString(R.string.try_again_later));

                btnInvite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));

                btnInvite.setEnabled(true);

            }
        });

    }

    /**
     * Inflates the sheet and binds every view field used later. It must run before
     * onActivityCreated fills them. When an event theme color is set, it tints the allow button's
     * background and the check-in and email icons.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.attendence_details_dialog_layout, container, false);
        relative_attendee_detail = (RelativeLayout) view.findViewById(R.id.relative_attendee_detail);
        people_name = (MontserratTextView) view.findViewById(R.id.people_name);
        people_email = (MontserratTextView) view.findViewById(R.id.people_email);
        text_check_in = (MontserratTextView) view.findViewById(R.id.text_check_in);
        text_send_welcome_email = (MontserratTextView) view.findViewById(R.id.text_send_welcome_email);
        text_edit = (MontserratTextView) view.findViewById(R.id.text_edit);
        text_initial = (MontserratTextView) view.findViewById(R.id.text_initial);
        text_addedOn = (MontserratTextView) view.findViewById(R.id.text_added_on);
        allow_user = (MontserratTextView) view.findViewById(R.id.allow_user);
        linearCheckedIn = (LinearLayout) view.findViewById(R.id.linear_check_in);
        linearSendEmail = (LinearLayout) view.findViewById(R.id.linear_send_email);
        linearEdit = (LinearLayout) view.findViewById(R.id.linear_edit);
        linearLayoutText = (LinearLayout) view.findViewById(R.id.linear_layout_text);
        linearAddedOn = (LinearLayout) view.findViewById(R.id.linear_added_on);
        image_check_in = (ImageView) view.findViewById(R.id.image_check_in);
        image_send_email = (ImageView) view.findViewById(R.id.image_send_email);
        image_edit = (ImageView) view.findViewById(R.id.image_edit);
        people_photo = (RoundedImageView) view.findViewById(R.id.people_photo);
        imageCross = (ImageView) view.findViewById(R.id.image_cross);

        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String strColEventTheme = PrefUtil.getString(getActivity(), "eventtheme");

            allow_user.getBackground().setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);
            image_check_in.setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);
            image_send_email.setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);
        }
        return view;
    }

    /**
     * Back press or an outside tap cancels the sheet. The host is told through
     * dismissDialogCallback, just as with the close icon.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dialog.dismiss();
        listener.dismissDialogCallback();
    }

    /**
     * Wires the sheet's actions once the views exist. Close notifies the host and dismisses.
     * Check-in asks for confirmation only when the status is "true", so a "1" status checks out
     * without the dialog. Email resends the welcome email with verification type "1". Allow grants
     * access for this email and event.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.dismissDialogCallback();
                dismiss();
            }
        });

        linearCheckedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInStatus.equals("true")) {

                    showCheckInDialog();
                } else {
                    updateCheckInStatus(appUserid, checkInStatus);
                }
            }
        });

        linearSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail(eventid, "1", email);
            }
        });
        allow_user.setOnClickListener(v -> allowUser(email,eventid));
    }

    /**
     * Arguments are read here, after the views are bound, so showAttendenceDetails can fill them.
     * Without arguments the sheet keeps its layout defaults.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            model = (ManageAttendeeDataModel) getArguments().getSerializable("model");
            appuser = (AppUser) getArguments().getSerializable("appuser");
            showAttendenceDetails(model);
        }
    }

    /**
     * The host activity, not a parent fragment, must implement ManageAttendeesInfoListener, even
     * though the sheet is shown on a child fragment manager. Attaching to any other activity
     * throws at once.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof ManageAttendeesInfoListener))
            throw new RuntimeException(context.toString() + "must be implement ManageAttendeesInfoListener");

        listener = (ManageAttendeesInfoListener) context;
    }

    /**
     * Fills the sheet from the model and sets up three tap targets (name, photo and initials) that
     * share one rule. The attendee's own entry opens NewProfile. Anyone else gets the profile
     * card, but only when both the viewer and the attendee have networking turned on.
     */
    private void showAttendenceDetails(ManageAttendeeDataModel model) {
        relative_attendee_detail.setVisibility(View.VISIBLE);

        appUserid = model.getAppuserId();
        checkInStatus = model.getCheckInStatus();
        email = model.getEmail();
        people_name.setText(model.getUser_name());
        people_email.setText(model.getEmail());

        Intent intent = new Intent(context, NewProfile.class);

        people_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as strings, the attendee's numeric id against the stored
                // APP_USER_ID.
                if (String.valueOf(appuser.getAppuserid()).equals(QuaretroApplication.APP_USER_ID)) {
                    startActivity(intent);
                } else {
                    // Taps are ignored while a profile refresh is marked "ongoing".
                    if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                        return;
                    }
                    // KEYISNETWORKING "1" means the viewer has networking on, and
                    // getIsnetworking() == 1 means the attendee does. Each missing side gets its
                    // own toast.
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                        if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && appuser.getIsnetworking() == 1) {
                            // Null interests make the card fetch them from the server. The
                            // attendee id is passed as text for the thread lookups.
                            showDialog1(appuser.getUsername(), appuser.getBiography(), appuser.getProfileurl(), appuser.getPhone(), appuser.getEmail(), null, "", String.valueOf(appuser.getAppuserid()), appuser.getLinkedinlink(), appuser.getFacebooklink(), appuser.getTwitterlink(), appuser.getInstitution(), appuser.getJobtitle());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        people_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(appuser.getAppuserid()).equals(QuaretroApplication.APP_USER_ID)) {
                    startActivity(intent);
                } else {
                    if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                        return;
                    }
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                        if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && appuser.getIsnetworking() == 1) {
                            showDialog1(appuser.getUsername(), appuser.getBiography(), appuser.getProfileurl(), appuser.getPhone(), appuser.getEmail(), null, "", String.valueOf(appuser.getAppuserid()), appuser.getLinkedinlink(), appuser.getFacebooklink(), appuser.getTwitterlink(), appuser.getInstitution(), appuser.getJobtitle());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        linearLayoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(appuser.getAppuserid()).equals(QuaretroApplication.APP_USER_ID)) {
                    startActivity(intent);
                } else {
                    if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                        return;
                    }
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                        if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && appuser.getIsnetworking() == 1) {
                            showDialog1(appuser.getUsername(), appuser.getBiography(), appuser.getProfileurl(), appuser.getPhone(), appuser.getEmail(), null, "", String.valueOf(appuser.getAppuserid()), appuser.getLinkedinlink(), appuser.getFacebooklink(), appuser.getTwitterlink(), appuser.getInstitution(), appuser.getJobtitle());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        // Both "true" and "1" count as checked in. The stored time is read as "yyyy-MM-dd
        // HH:mm:ss" in the device zone and shown as "dd-MM-yyyy HH:mm" after the checked-in label.
        // An empty or "null" time, or one that fails to parse, leaves the layout's text in place.
        if (checkInStatus.equalsIgnoreCase(String.valueOf(true))) {
            if (!model.getCheckInTime().equals("") && !model.getCheckInTime().equals("null")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                try {
                    Date date = inputFormat.parse(model.getCheckInTime());
                    String checkinDate = dateFormat1.format(date);

                    text_check_in.setText(getResources().getString(R.string.checked_in) + "\n"
                            + getResources().getString(R.string.at_text) + " " + checkinDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else if (checkInStatus.equalsIgnoreCase("1")) {
            if (!model.getCheckInTime().equals("") && !model.getCheckInTime().equals("null")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                try {
                    Date date = inputFormat.parse(model.getCheckInTime());
                    String checkinDate = dateFormat1.format(date);

                    text_check_in.setText(getResources().getString(R.string.checked_in) + "\n"
                            + getResources().getString(R.string.at_text) + " " + checkinDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else {
            text_check_in.setText(getResources().getString(R.string.check_in));
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_in);
        }

        // Picasso shows the placeholder while loading and on error. Only a successful load hides
        // the initials block. With no URL, the initials from the model are shown instead.
        if (model.getProfileUrl() != null) {
            String profileURL = TalteTraApplication.INSTANCE_URL + "files/" + model.getProfileUrl()
                    + "?api_key=" + TalteTraApplication.API_KEY;
            Log.e("ProfileUrl : ", model.getProfileUrl() + "");
            Picasso.with(context).load(profileURL).error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder).into(people_photo, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    people_photo.setVisibility(View.VISIBLE);
                    linearLayoutText.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                }
            });
            Log.v("IfCall", "Yes");
        } else {
            people_photo.setVisibility(View.GONE);
            linearLayoutText.setVisibility(View.VISIBLE);
            text_initial.setText(model.getUserinitial());

            Log.v("ElseCall", "Yes");
        }

        // The added-on value is parsed as UTC and printed in the device's zone, so 10:00 UTC shows
        // as 15:30 on a device at UTC+05:30. A parse failure leaves the added-on text as laid out.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        try {
            Date date = dateFormat.parse(model.getAddedOn());
            String addedOn = dateFormat1.format(date);
            text_addedOn.setText(getResources().getString(R.string.added_on_text) + "\n" + addedOn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the check-in state on screen first, then sends it. "true" goes to "false" and "false"
     * to "true", while "0" goes to "1" and "1" to "0". checkedIn becomes 1 for a check-in and 0
     * for a check-out. The device's current time is sent as "yyyy-MM-dd HH:mm:ss" either way. A
     * status outside these four matches no branch, which leaves checkInDate null and checkedIn at
     * its previous value, yet the request is still sent.
     */
    private void updateCheckInStatus(String appUserid, String checkInStatus) {
        String checkInDate = null;
        // Current row text, saved so a failed request can put it back exactly.
        String previousCheckInText = text_check_in.getText().toString();
        if (checkInStatus.equalsIgnoreCase("true")) {
            this.checkInStatus = "false";
            checkedIn = 0;
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            checkInDate = dateFormat.format(new Date());
            text_check_in.setText(getResources().getString(R.string.check_in));
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_in);
        } else if (this.checkInStatus.equalsIgnoreCase("false")) {
            this.checkInStatus = "true";
            checkedIn = 1;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            checkInDate = dateFormat.format(new Date());
            String checkedInDate = dateFormat1.format(new Date());
            text_check_in.setText(getResources().getString(R.string.checked_in) + "\n"
                    + getResources().getString(R.string.at_text) + " " + checkedInDate);
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else if (checkInStatus.equalsIgnoreCase("0")) {
            this.checkInStatus = "1";
            checkedIn = 1;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            checkInDate = dateFormat.format(new Date());
            String checkedInDate = dateFormat1.format(new Date());
            text_check_in.setText(getResources().getString(R.string.checked_in) + "\n"
                    + getResources().getString(R.string.at_text) + " " + checkedInDate);
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_mark);
        } else if (checkInStatus.equalsIgnoreCase("1")) {
            this.checkInStatus = "0";
            checkedIn = 0;
            SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            checkInDate = dateFormat2.format(new Date());
            text_check_in.setText(getResources().getString(R.string.check_in));
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf");
            text_check_in.setTypeface(face);
            linearCheckedIn.setBackgroundResource(R.drawable.rounded_border);
            image_check_in.setImageResource(R.drawable.check_in);
        }
        // The blocking progress dialog stays up until the request ends in any way.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.please_wait_checkin_status));
        progressDialog.show();
        PatchCheckInStatus patchCheckInStatus = new PatchCheckInStatus();
        // The "eventid" preference must hold an integer string. Otherwise Integer.valueOf throws
        // before any request is made.
        patchCheckInStatus.setEventid(Integer.valueOf(PrefUtil.getString(context, "eventid")));
        patchCheckInStatus.setAppuserid(Integer.parseInt(appUserid));
        patchCheckInStatus.setCheckedin(checkedIn);
        // This GMT time is only printed. The request carries the local checkInDate set above.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
        System.out.println("" + dateFormat1.format(new Date()));
        patchCheckInStatus.setCheckinTime(checkInDate);
        RequestModel<PatchCheckInStatus> checkInStatusRequestModel = new RequestModel<>();
        checkInStatusRequestModel.add(patchCheckInStatus);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Success tells the host through checkinStatusCallback so it can refresh its list. A
        // non-200 reply or a transport failure undoes the on-screen toggle.
        restApi.updateUserCheckIn(checkInStatusRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        Toast.makeText(context, getResources().getString(R.string.check_in_status_updated_success), Toast.LENGTH_LONG).show();
                        listener.checkinStatusCallback();
                    } else {
                        progressDialog.dismiss();
                        // Inside the callback, checkInStatus names the method parameter, which
                        // holds the value from before the toggle. After a check-in from "false",
                        // for example, it is still "false", so the row reverts to not checked in.
                        revertCheckInRow(checkInStatus, previousCheckInText);
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                revertCheckInRow(checkInStatus, previousCheckInText);
            }
        });
    }

    /**
     * Restores the status field, the row text and the icon. "true" or "1" gets the check mark and
     * anything else the check-in icon, followed by a retry toast.
     */
    private void revertCheckInRow(String previousStatus, String previousText) {
        this.checkInStatus = previousStatus;
        text_check_in.setText(previousText);
        image_check_in.setImageResource(previousStatus.equalsIgnoreCase("true")
                || previousStatus.equalsIgnoreCase("1") ? R.drawable.check_mark : R.drawable.check_in);
        Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks before checking out. Confirm closes the dialog, then toggles with the current status.
     * Cancel only closes it.
     */
    private void showCheckInDialog() {

        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The entry animation starts on the content view after show, because the window's content
        // exists only once the dialog is shown.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title_logout);
        tvTitle.setText(getResources().getString(R.string.are_you_sure_want_to_check_out));

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        tvConfirm.setText(getResources().getString(R.string.check_out));
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);

        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String strColEventTheme = PrefUtil.getString(getActivity(), "eventtheme");
            tvConfirm.setBackgroundColor(Color.parseColor(strColEventTheme));
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                updateCheckInStatus(appUserid, checkInStatus);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Modal confirmation with a check-mark icon and the given message, tinted with the event theme
     * when one is set. It closes only through its button.
     */
    private void showCustomAlert(String message) {

        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in);

        final Dialog dialog = new Dialog(context, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_layout);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
        MontserratTextView montserratTextView = (MontserratTextView) dialog.findViewById(R.id.text);
        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.image);
        MontserratButton montserratButton = (MontserratButton) dialog.findViewById(R.id.button);

        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String strColEventTheme = PrefUtil.getString(getActivity(), "eventtheme");
            imageButton.setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);
            montserratButton.getBackground().setColorFilter(Color.parseColor(strColEventTheme), PorterDuff.Mode.SRC_IN);
        }

        montserratTextView.setText(message);
        imageButton.setImageResource(R.drawable.check_mark);
        montserratButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.ttf"));
        montserratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the welcome email through sendMagicEmail while a progress HUD is shown. Each outcome
     * is reported only if the HUD is still showing, so the result is dropped if it was dismissed
     * some other way.
     */
    private void sendEmail(String eventId, String verificationType, String email) {
        genericProgressHud.showProgress();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.sendMagicEmail(eventId, verificationType, email).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (genericProgressHud.isShowing()) {
                            genericProgressHud.dismissProgress();
                            showCustomAlert(getResources().getString(R.string.welcome_mail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (genericProgressHud.isShowing()) {
                        genericProgressHud.dismissProgress();
                        Toast.makeText(context, getResources().getString(R.string.unable_to_send_email), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (genericProgressHud.isShowing()) {
                    genericProgressHud.dismissProgress();
                    Toast.makeText(context, getResources().getString(R.string.unable_to_send_email), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Grants the attendee access to the event for this email. A 200 reply carries JSON whose
     * is_error must be "0" for the success toast. Otherwise the server's message is shown. A reply
     * without these keys throws, and the catch only closes the progress dialog.
     */
    private void allowUser(String email, String eventId) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.allowAppUser(email,eventId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        if(jsonObject.getString("is_error").equals("0")){
                            Toast.makeText(context, getResources().getString(R.string.access_allow), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Refills the existing list in place instead of replacing the reference, so the cached thread
     * list object stays the same. A null incoming list leaves the cache empty.
     */
    @Override
    public void updateChatData(ChatThreads chatThreads) {
        System.out.println("GetAllChatThreads:::::" + chatThreads.getThreads().size());
        this.chatThreads.getThreads().clear();
        if (chatThreads.getThreads() != null) {
            this.chatThreads.getThreads().addAll(chatThreads.getThreads());
        }


    }

    /**
     * Contract for the host activity. checkinStatusCallback follows a successful check-in update,
     * and dismissDialogCallback follows a close tap or a cancel of the sheet.
     */
    public interface ManageAttendeesInfoListener {
        void checkinStatusCallback();

        void dismissDialogCallback();
    }
}
