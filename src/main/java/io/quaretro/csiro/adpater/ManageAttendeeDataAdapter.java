/*
 * Shows a list of app users as rows with a profile picture or initials, and builds a profile
 * dialog whose button opens or creates a one-to-one chat thread with the chosen user. The
 * constructor asks ChatMgr for local and server thread data, and ChatMgr is given this adapter as
 * its listener, so updateChatData is how threads reach the shared chatThreads cache. showDialog1
 * searches that cache for the viewed user, then its button handler asks the server whether a
 * thread exists between the two users. If the server has none, insertChatThread1 creates one. If
 * it has one, ChatActivity opens with the cached thread. The fields mLastClickTime, chatThread and
 * restApi are shared by every dialog the adapter opens.
 */
package io.quaretro.csiro.adpater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows come from appUserList by adapter position, and the same adapter is the ChatThreadsListener
 * handed to ChatMgr, so it serves both the list and the chat cache.
 */
public class ManageAttendeeDataAdapter extends RecyclerView.Adapter<ManageAttendeeDataAdapter.ManageAttendeeViewHolder> implements ChatThreadsListener {

    /**
     * Used to inflate the dialog, load images, read preferences and resources, and start
     * ChatActivity.
     */
    private Context context;
    /**
     * Each row position indexes this list, and getItemCount returns its size.
     */
    private AppUserList appUserList;
    /**
     * Created in the constructor with this adapter as its listener.
     */
    ChatMgr chatMgr;
    RestApi restApi;
    /**
     * Local thread cache that updateChatData refills in place and showDialog1 searches by receiver
     * id.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    /**
     * Holds the thread found by the latest showDialog1 search. The invite callbacks read it when
     * the server replies, not when the dialog opened, so opening another dialog before a reply
     * replaces the thread they use.
     */
    ChatThread chatThread = null;
    /**
     * Shared by every dialog's button, so a tap in one dialog also blocks taps in another for the
     * 3000 ms window.
     */
    private long mLastClickTime = 0;
    /**
     * Status sent when a thread is created by an invite; a chat-sourced thread is sent as
     * "accepted" instead.
     */
    String newrequesterstatus = "requested";
    /**
     * Block status sent with each newly created thread, and checked when building the chat intent
     * in insertChatThread1.
     */
    String blockstatus = "no";

    /**
     * chatMgr must be built before setData runs, because setData calls into it straight away.
     */
    public ManageAttendeeDataAdapter(Context context, AppUserList appUserList) {
        this.context = context;
        this.appUserList = appUserList;
        chatMgr = new ChatMgr(context, ManageAttendeeDataAdapter.this);
        // Looked up again in showDialog1 before the interests request; every server call in this
        // adapter goes through this service.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setData();
    }

    /**
     * Requests local data first, then server data. Both results are expected to arrive through
     * updateChatData.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }

    /**
     * Copies into the existing list instead of swapping the object, so the cache stays one
     * instance. A delivery with a null thread list leaves the cache empty. Rows show no thread
     * data, so the list is not refreshed here.
     */
    @Override
    public void updateChatData(ChatThreads chatThreads) {
        System.out.println("GetAllChatThreads:::::" + chatThreads.getThreads().size());
        ManageAttendeeDataAdapter.this.chatThreads.getThreads().clear();
        if (chatThreads.getThreads() != null) {
            ManageAttendeeDataAdapter.this.chatThreads.getThreads().addAll(chatThreads.getThreads());
        }
    }

    /**
     * Caches the row's view lookups so binding does not search the layout again.
     */
    public class ManageAttendeeViewHolder extends RecyclerView.ViewHolder{
        public ImageView userImage;
        public TextView text_initial,text_user_name,text_header;
        public LinearLayout linear_layout_text;

        /**
         * Either userImage or linear_layout_text is visible at a time; binding toggles the two.
         */
        public ManageAttendeeViewHolder(View view){
            super(view);
            text_header = (TextView)view.findViewById(R.id.text_header);
            text_initial = (TextView)view.findViewById(R.id.text_initial);
            text_user_name = (TextView)view.findViewById(R.id.text_user_name);
            userImage = (ImageView) view.findViewById(R.id.user_image);
            linear_layout_text = (LinearLayout) view.findViewById(R.id.linear_layout_text);

        }
    }




    @Override
    @NonNull
    public ManageAttendeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manage_attendee_row_item, parent, false);
        return new ManageAttendeeViewHolder(itemView);
    }

    /**
     * Sets the name, then picks the picture or the initials view, depending on profileurl and on
     * whether the load succeeds.
     */
    @Override
    public void onBindViewHolder(@NonNull final ManageAttendeeViewHolder holder, final int position) {

        holder.text_user_name.setText(appUserList.get(position).getUsername());

        // A null or empty profileurl falls back to initials, as does a failed load. While
        // loading, the row keeps whatever visibility the recycled holder had.
        if(appUserList.get(position).getProfileurl()!=null && !appUserList.get(position).getProfileurl().equals("")) {

            // The URL joins the instance URL, "files/", the stored file name and the API key. For
            // profileurl "a.jpg" it reads INSTANCE_URL + "files/a.jpg?api_key=" + API_KEY. The
            // placeholder shows until the load ends.
            Picasso.with(context)
                    .load(TalteTraApplication.INSTANCE_URL + "files/"
                            + appUserList.get(position).getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.userImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.userImage.setVisibility(View.VISIBLE);
                            holder.linear_layout_text.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.userImage.setVisibility(View.GONE);
                            holder.linear_layout_text.setVisibility(View.VISIBLE);
                            // The callback reads the list at the position captured at bind time,
                            // so it shows that user's initials.
                            holder.text_initial.setText(new Utils().getInitialsFromFullname(appUserList.get(position).getUsername()));
                        }
                    });
        }else{
            // Cancels any pending load left from an earlier binding of this recycled holder, so it
            // cannot later draw another user's picture into this row.
            Picasso.with(context).cancelRequest(holder.userImage);
            holder.userImage.setVisibility(View.GONE);
            holder.linear_layout_text.setVisibility(View.VISIBLE);
            Utils utils = new Utils();
            String intialText = utils.getInitialsFromFullname(appUserList.get(position).getUsername());
            holder.text_initial.setText(intialText);
        }

    }


    /**
     * Builds the profile dialog, sets the button label from preferences, wires the button, fills
     * the optional sections, and shows the dialog at the bottom. phoneNum and profileImage are
     * compared with equals directly, so callers must pass non-null strings. position is only
     * passed on to insertChatThread1.
     */
    private void showDialog1(String userName, String bio, final String profileImage,
                             String phoneNum, final String receiverEmail_id, List<InterestsItem> interestsItemList, final int position,
                             final String eventid, final String appUserid, final String linkedInLink, String twitterLink,
                             String facebookLink,String Institution,String jobTitle) {
        // Every view below is looked up in this dialog's own content view, so each call gets new
        // views and new listeners.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView bio_details = (TextView) dialog.findViewById(R.id.bio_details);
        TextView prof_initials = (TextView) dialog.findViewById(R.id.prof_initials);
        View viewD = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = (TextView) dialog.findViewById(R.id.profile_phone_number);
        TextView invite = (TextView) dialog.findViewById(R.id.invite);
        ImageView profile_icon = (ImageView) dialog.findViewById(R.id.profile_icon);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);

        LinearLayout profile_interest_layout = (LinearLayout) dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_facebook_layout = (LinearLayout) dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = (LinearLayout) dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = (LinearLayout) dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView profile_twitter_link = (MontserratTextView) dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = (MontserratTextView) dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = (MontserratTextView) dialog.findViewById(R.id.profile_facebook_link);

        MontserratTextView inst_details = (MontserratTextView) dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details = (MontserratTextView) dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = (LinearLayout) dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = (LinearLayout) dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = (LinearLayout) dialog.findViewById(R.id.bio_lin);

        System.out.println("GetChatThreadsHere:::::" + chatThreads.getThreads().size());
        // This keeps the last cached thread whose receiver is appUserid, since later matches
        // overwrite earlier ones; with no match it is null. parseInt throws if appUserid is not
        // numeric.
        chatThread = null;
        // For example, with cached threads whose receiver ids are 9, 4 and 9, and appUserid "9",
        // chatThread ends as the third thread.
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            if (chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(appUserid)) {
                chatThread = chatThreads.getThreads().get(i);
            }
        }

        // Only a stored value equal to "false", in any case, gives the chat label. An empty or any
        // other value gives the invite label, and the click handler picks its branch from this
        // label.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
            invite.setText(context.getResources().getString(R.string.chat_caps_txt));
        } else {
            invite.setText(context.getResources().getString(R.string.invite_txt));

        }

        final FlowLayout flexbox = (FlowLayout) dialog.findViewById(R.id.flexbox);
        // The theme string must be a colour Color.parseColor accepts, such as "#1E88E5", or it
        // throws. SRC_IN keeps each background's shape and replaces its colour.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String eventtheme = PrefUtil.getString(context, "eventtheme");
            viewD.getBackground().setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
            invite.getBackground().setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
        }
        // The handler picks its action from the button's current text. The chat and invite labels
        // start a server lookup, and every other label, including the interim ones this code sets,
        // is handled by the last branch.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps at 10,000 ms and 12,500 ms of elapsed realtime: the second is ignored
                // because 2,500 is less than 3,000. elapsedRealtime does not move back when the
                // wall clock changes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The button stays disabled until it is re-enabled, which happens on network
                // failure, on a non-200 reply, when there is no connection, when no cached thread
                // matches, after ChatActivity is started, or at once for any other label.
                invite.setEnabled(false);
                if (invite.getText().equals(context.getResources().getString(R.string.chat_caps_txt))) {
                    if (Utils.isConnected()) {
                        // The interim label also sends a later tap to the final branch, which only
                        // re-enables the button.
                        invite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String eventFilter = "(eventid=" + PrefUtil.getString(context, "eventid") + ")";
                        // This matches threads in either direction between the two users, newest
                        // first by updateon. With APP_USER_ID 5, appUserid 9 and event 3 it reads
                        // "(eventid=3) and ((senderid=5)and(receiverid=9) or (senderid=9) and
                        // (receiverid=5))".
                        String filter = eventFilter + " and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appUserid + ") or (senderid=" + appUserid + ")" +
                                " and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp", "filter: " + filter);
                        // Only whether the server returns any rows matters here. The thread used
                        // afterwards is the cached chatThread, not the server row.
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        // The body is read as a string once, then parsed as a JSON
                                        // object with a "resource" array.
                                        String serverData = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + serverData);
                                        JSONObject jsonObjectMain = new JSONObject(serverData);
                                        JSONArray resourceArray = jsonObjectMain.getJSONArray("resource");

                                        // No thread exists on the server, so one is created with
                                        // source "chat", which sends status "accepted" and opens
                                        // the chat on success.
                                        if (resourceArray.length() == 0) {
                                            insertChatThread1(position, appUserid, dialog, receiverEmail_id, invite, "chat");
                                        } else {
                                            if (chatThread != null) {
                                                Intent intent = new Intent(context, ChatActivity.class);
                                                AppUser receiver = null;
                                                // The receiver is the other party. With APP_USER_ID
                                                // "5" and a thread whose sender is 5 and receiver 9,
                                                // user 9 comes from appuser_by_receiverid. If 9 had
                                                // sent it, user 9 would come from
                                                // appuser_by_senderid.
                                                if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID))
                                                    receiver = chatThread.getAppuser_by_receiverid();
                                                else
                                                    receiver = chatThread.getAppuser_by_senderid();

                                                intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                intent.putExtra("update_on", chatThread.getUpdatedon());
                                                intent.putExtra("appuser", receiver);
                                                // "yes" is sent only when the thread is blocked and
                                                // the blocker is the current user. A thread blocked
                                                // by the other party is sent as "no".
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                                    intent.putExtra("block_stat", "yes");
                                                else
                                                    intent.putExtra("block_stat", "no");
                                                intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                context.startActivity(intent);
                                                invite.setEnabled(true);
                                                // Until this delayed reset runs, the button still
                                                // reads "Please wait..." while ChatActivity starts.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // The server has a thread but the cache has none for
                                                // this user, so nothing opens and the button goes
                                                // back to the chat label.
                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                invite.setEnabled(true);
                                            }
                                        }
                                    } else {
                                        invite.setEnabled(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setEnabled(true);
                            }
                        });

                    } else {
                        // Offline: the label stays as it was, so the next tap tries the same
                        // branch again.
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }

                }
                else if(invite.getText().toString().equalsIgnoreCase("INVITE")){
                    if (Utils.isConnected()) {
                        invite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String eventFilter = "(eventid=" + PrefUtil.getString(context, "eventid") + ")";
                        String filter = eventFilter + " and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appUserid + ") or (senderid=" + appUserid + ")" +
                                " and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp", "filter: " + filter);

                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String serverData = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + serverData);
                                        JSONObject jsonObjectMain = new JSONObject(serverData);
                                        JSONArray resourceArray = jsonObjectMain.getJSONArray("resource");

                                        if (resourceArray.length() == 0) {
                                            // An empty source selects the "inviting" label and the
                                            // "requested" status in insertChatThread1.
                                            insertChatThread1(position, appUserid, dialog, receiverEmail_id, invite, "");
                                        } else {
                                            if (chatThread != null) {
                                                Intent intent = new Intent(context, ChatActivity.class);
                                                AppUser receiver = null;
                                                if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID))
                                                    receiver = chatThread.getAppuser_by_receiverid();
                                                else
                                                    receiver = chatThread.getAppuser_by_senderid();

                                                intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                intent.putExtra("update_on", chatThread.getUpdatedon());
                                                intent.putExtra("appuser", receiver);
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                                    intent.putExtra("block_stat", "yes");
                                                else
                                                    intent.putExtra("block_stat", "no");
                                                intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                context.startActivity(intent);
                                                invite.setEnabled(true);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // Unlike the chat branch, the label returns to the
                                                // invite text, so the user stays on the invite path.
                                                invite.setText(context.getResources().getString(R.string.invite_txt));
                                                invite.setEnabled(true);
                                            }
                                        }
                                    } else {
                                        invite.setEnabled(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setEnabled(true);
                            }
                        });

                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // After a failed create, the label reads try_again_later. This resets it to
                    // the label the preference picks, as on opening, so the next tap starts the
                    // lookup again.
                    if (invite.getText().toString().equals(context.getResources().getString(R.string.try_again_later))) {
                        invite.setText(context.getResources().getString("false".equalsIgnoreCase(PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES)) ? R.string.chat_caps_txt : R.string.invite_txt));
                    }
                    invite.setEnabled(true);
                }
            }
        });

        // The close button is the only way to dismiss, since cancel by back press or outside touch
        // is turned off below.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Each of these sections is hidden when its value is null or empty, and shown with the
        // text otherwise.
        if (Institution != null && !TextUtils.isEmpty(Institution)) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(Institution);
        } else {
            inst_lin.setVisibility(View.GONE);
        }

        if (jobTitle != null && !TextUtils.isEmpty(jobTitle)) {
            job_lin.setVisibility(View.VISIBLE);
            job_details.setText(jobTitle);
        } else {
            job_lin.setVisibility(View.GONE);
        }

        if (bio != null && !TextUtils.isEmpty(bio)) {
            bio_lin.setVisibility(View.VISIBLE);
            bio_details.setText(bio);
        } else {
            bio_lin.setVisibility(View.GONE);
        }

        name.setText(userName);

        // The literal string "null" counts as missing, as does an empty or null value.
        if (receiverEmail_id != null) {
            if (receiverEmail_id.isEmpty() || receiverEmail_id.equalsIgnoreCase("null") || receiverEmail_id.equalsIgnoreCase("")) {
                profile_email_layout.setVisibility(View.GONE);
            } else {
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(receiverEmail_id);
            }
        } else {
            profile_email_layout.setVisibility(View.GONE);
        }


        // The social links follow the email rule: null, empty or the text "null" hides the row.
        if (linkedInLink != null) {
            if (linkedInLink.isEmpty() || linkedInLink.equalsIgnoreCase("null")) {
                profile_linkedin_layout.setVisibility(View.GONE);
            } else {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedInLink);
            }
        } else {
            profile_linkedin_layout.setVisibility(View.GONE);
        }

        if (twitterLink != null) {
            if (twitterLink.isEmpty() || twitterLink.equalsIgnoreCase("null")) {
                profile_twitter_layout.setVisibility(View.GONE);
            } else {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterLink);
            }
        } else {
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if (facebookLink != null) {
            if (facebookLink.isEmpty() || facebookLink.equalsIgnoreCase("null")) {
                profile_facebook_layout.setVisibility(View.GONE);
            } else {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebookLink);
            }
        } else {
            profile_facebook_layout.setVisibility(View.GONE);
        }

        // Only "" and "null" hide the number. Any other text is shown as given.
        if (phoneNum.equals("") || phoneNum.equals("null")) {
            profile_contact_num_layout.setVisibility(View.GONE);
        } else {
            profile_contact_num_layout.setVisibility(View.VISIBLE);
            profile_phone_number.setText(phoneNum);
        }

        // "null" or "" shows the initials block. Otherwise the picture loads into profile_icon
        // with the same URL scheme as the rows, and rl_prof keeps its layout visibility.
        if (profileImage.equals("null") || profileImage.equals("")) {
            Utils utils = new Utils();
            String intialText = utils.getInitialsFromFullname(userName);
            prof_initials.setText(intialText);
            rl_prof.setVisibility(View.VISIBLE);
        } else {
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + profileImage + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(profile_icon);
        }
        // A non-empty list passed in shows the interest section at once. Otherwise the user's
        // interests are fetched from the server.
        if (interestsItemList != null && interestsItemList.size() > 0) {
            if (interestsItemList != null && interestsItemList.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                flexbox.setVisibility(View.VISIBLE);
                flexbox.removeAllViews();
                for (int i = 0; i < interestsItemList.size(); i++) {
                }
            } else {
                profile_interest_layout.setVisibility(View.GONE);
                flexbox.setVisibility(View.GONE);
            }
        } else {
            // restApi is also assigned in the constructor; the invite requests and
            // insertChatThread1 use it too.
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // For appUserid "9" the filter reads "(appuserid=9)".
            String balance = "(appuserid=" + appUserid + ")";
            restApi.getOnlyUserInterest(balance).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            ResourceItem resourceItem = new ResourceItem();
                            String serverData = response.body().string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature, an empty JSON array found where an object is
                            // expected binds as null instead of failing.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = objectMapper.readTree(serverData);
                            System.out.println(jsonNode.toString());
                            // Only the first record is read. If "resource" is missing or empty,
                            // get returns null and the next call throws, which the catch below
                            // absorbs with the section unchanged.
                            JsonNode resourceArray = jsonNode.get("resource").get(0);
                            resourceItem = objectMapper.readValue(resourceArray.toString(), ResourceItem.class);
                            // The interests are nested under this key, so they are bound
                            // separately into Interests and attached to the item.
                            if (resourceArray.has("interests_by_userinterests")) {
                                JsonNode interestArray = resourceArray.get("interests_by_userinterests");
                                Interests interests = objectMapper.readValue(interestArray.toString(), Interests.class);
                                resourceItem.setInterests(interests);
                                for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                                }
                            }
                            // Retrofit on Android runs this callback on the main thread, so
                            // changing view visibility here is allowed.
                            if (resourceItem != null && resourceItem.getInterests().size() > 0) {
                                profile_interest_layout.setVisibility(View.VISIBLE);
                            } else {
                                profile_interest_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        System.out.print(e);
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
            public void onClick(View v) {

            }
        });
        // A transparent window background lets the layout's own shape show at the edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // With both flags off, neither an outside touch nor the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Copies the current window attributes, then changes only width, height, gravity and
        // animation, so the dialog spans the screen width and sits at the bottom.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        // show is skipped if the dialog is already showing. A failure such as a window token that
        // is gone is printed rather than thrown.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The attributes, including the slide-in animation style, are applied to the window after
        // show is called.
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * Creates a thread on the server between the current user and appUserid for the stored event.
     * sourcetype "chat" marks it "accepted" and opens ChatActivity. Any other value marks it with
     * newrequesterstatus and shows the sent label. posistion and receiverEmail_id are not read.
     */
    private void insertChatThread1(int posistion, String appUserid, Dialog dialog, String receiverEmail_id, TextView inivte, String sourcetype) {
        // The interim label is "connecting" for chat and "inviting" otherwise. Both fall to the
        // click handler's last branch if tapped.
        if (!sourcetype.isEmpty() && sourcetype.equalsIgnoreCase("chat")) {
            inivte.setText(context.getResources().getString(R.string.connecting));
        } else {
            inivte.setText(context.getResources().getString(R.string.inviting));
        }
        final String senderid = QuaretroApplication.APP_USER_ID;
        String box = PrefUtil.getString(context, "eventid");
        final String eventId = box;
        System.out.println("OverviewChatAdapter.insertChatThread1" + inivte.getText().toString());
        // The same timestamp goes into the request and into the local copy, so both records agree
        // on updateon.
        String updateon = Utils.getLocalDateToGMT();
        CustomChatThread customChatThread = null;

        // The current user id fills the second and fourth arguments, with appUserid between them.
        // The status is "accepted" only for the "chat" source.
        customChatThread = new CustomChatThread(eventId, senderid, appUserid, senderid, !sourcetype.isEmpty() && sourcetype.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);
        // The request body wraps a list, here holding one record.
        RequestModel<CustomChatThread> cc = new RequestModel();
        cc.add(customChatThread);
        restApi.newrequestchatthreat(cc).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String serverData = response.body().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(serverData);
                        // The created record comes back as resource[0]. Its chatthreadid is read
                        // as text so it can go straight into the intent extra.
                        JsonNode resourceArray = jsonNode.get("resource").get(0);
                        String threadid = "";
                        threadid = resourceArray.get("chatthreadid").asText();

                        // Mirrors the request record plus the server-assigned id, so the local
                        // database matches the server.
                        final ChatThreadItem chatThreadItem = new ChatThreadItem(threadid, eventId, senderid, appUserid, senderid, !sourcetype.isEmpty() && sourcetype.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);
                        if (!sourcetype.isEmpty() && sourcetype.equalsIgnoreCase("chat")) {
                            try {
                                // Chat path: close the dialog, store the thread locally, then open
                                // ChatActivity. FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                // even if context is not an Activity.
                                dialog.dismiss();
                                DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("threadid", threadid);
                                intent.putExtra("update_on", updateon);
                                if (blockstatus.equalsIgnoreCase("yes") && Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                    intent.putExtra("block_stat", "yes");
                                else
                                    intent.putExtra("block_stat", "no");
                                intent.putExtra("threadsenderid", senderid);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Invite path: the label shows the sent text with its own background.
                            // That label falls to the click handler's last branch, so tapping
                            // again does nothing but re-enable.
                            inivte.setText(context.getResources().getString(R.string.invitation_small_send));
                            inivte.setBackgroundColor(context.getResources().getColor(R.color.you_color));
                        }

                    } else {
                        // A non-200 reply shows try_again_later on the retry colour. The click
                        // handler's last branch turns that label back into a working one on the
                        // next tap.
                        inivte.setText(context.getResources().getString(R.string.try_again_later));
                        inivte.setEnabled(true);
                        inivte.setBackgroundColor(context.getResources().getColor(R.color.retry_color));

                    }
                    // Re-enables the button after any reply that was parsed without throwing,
                    // including the chat path where the dialog has already closed.
                    try {
                        inivte.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is treated like a non-200 reply: retry label, retry colour,
                // and the button enabled again.
                inivte.setText(context.getResources().getString(R.string.try_again_later));
                inivte.setEnabled(true);
                inivte.setBackgroundColor(context.getResources().getColor(R.color.retry_color));

            }
        });

    }

    /**
     * Row count follows appUserList directly, so the list must not change without the adapter
     * being notified.
     */
    @Override
    public int getItemCount() {
        return appUserList.size();
    }

}
