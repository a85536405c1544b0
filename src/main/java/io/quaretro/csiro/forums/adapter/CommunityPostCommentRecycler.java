/*
 * Binds forum comment rows and turns a tap on a commenter's avatar or initials into either the
 * viewer's own profile screen or a bottom-sheet dialog about the other user. The dialog fills its
 * contact, link, bio and interest sections from the tapped comment's user and a server interest
 * lookup. It also asks the server for the chat thread between the two users and sets the action
 * button's label from that thread's state. The button's click handler then branches on that label
 * text to open an existing chat, create a thread (chat or invite) or unblock. ChatMgr feeds thread
 * lists into the adapter's chatThreads cache through updateChatData, and showDialog1 searches that
 * cache for the thread to open. The click debounce time, the matched chatThread and chatthreadid
 * are fields shared by every row, the dialog and the network callbacks.
 */
package io.quaretro.csiro.forums.adapter;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.ForumCommentModel;
import com.taltetra.quaretro.model.ForumCommentsList;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Callback;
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
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ChatThreadsListener so the ChatMgr created in the constructor can hand thread lists
 * back through updateChatData.
 */
public class CommunityPostCommentRecycler extends RecyclerView.Adapter<CommunityPostCommentRecycler.CommunityPostCommentViewHolder>
        implements ChatThreadsListener {

    private Context context;
    /**
     * Stored as the same reference the caller passed, so rows read whatever that list holds at
     * bind time.
     */
    private ForumCommentsList forumCommentsList;
    RestApi restApi;
    /**
     * One timestamp shared by every row's avatar and initials listeners and by the dialog's action
     * button, so a tap anywhere restarts the quiet window for all of them: 1000 ms for the row
     * taps, 3000 ms for the dialog button.
     */
    private long mLastClickTime = 0;

    /**
     * Cache of threads searched by showDialog1; it is filled in place by updateChatData and starts
     * empty until ChatMgr reports.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatMgr chatMgr;
    /**
     * Overwritten on every showDialog1 call with the cached thread for the tapped user, then read
     * later by the action-button callbacks and by blockChat's success handler.
     */
    ChatThread chatThread = null;
    /**
     * Written by the dialog's state lookups from the first server row, and read by the unblock
     * branch as the thread to update; showDialog1 does not reset it when it opens.
     */
    String chatthreadid = "";
    /**
     * Status sent by insertChatThread1 for non-chat (invite) requests; chat requests send
     * "accepted" instead. The lookup callback declares a local with the same name, which shadows
     * this field, so the field keeps "requested".
     */
    String newrequesterstatus = "requested";
    /**
     * Block status sent with every thread that insertChatThread1 creates. The lookup callbacks use
     * locals of the same name, so this field keeps "no".
     */
    String blockstatus = "no";

    /**
     * Order matters here: the service and ChatMgr must exist before setData asks ChatMgr for
     * threads, because the listener it was given is this adapter.
     */
    public CommunityPostCommentRecycler(Context context, ForumCommentsList forumCommentsList) {
        this.context = context;
        this.forumCommentsList = forumCommentsList;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        chatMgr = new ChatMgr(context, this);
        setData();
    }

    @NonNull
    @Override
    public CommunityPostCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's root parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.communityforum_recycler_comment, parent, false);
        return new CommunityPostCommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommunityPostCommentViewHolder holder, int position) {

        // Each bind reads the model at this position and captures it as final, so both tap
        // listeners below act on this row's commenter even after the holder is recycled and
        // rebound.
        final ForumCommentModel forumCommentModel = forumCommentsList.get(position);

        holder.name_tv.setText(forumCommentModel.getAppuser_by_commentedby().getUsername());
        holder.details_tv.setText(forumCommentModel.getComments());
        holder.time_tv.setText(new Utils().convertDateToSpecificFormatPost(forumCommentModel.getCreatedon()));


        // An empty or null profileurl shows initials instead. Visibility is switched only when the
        // load succeeds. On error, or until success, a recycled row keeps whatever visibility its
        // previous bind left, with this commenter's initials.
        if (forumCommentModel.getAppuser_by_commentedby().getProfileurl() != null && !forumCommentModel.getAppuser_by_commentedby().getProfileurl().equals("")) {
            holder.text_initial.setText(new Utils().getInitialsFromFullname(forumCommentModel.getAppuser_by_commentedby().getUsername()));
            // Builds the image URL as INSTANCE_URL + "files/" + profileurl plus an api_key query
            // parameter. Picasso shows the placeholder drawable while loading and also when the
            // load fails.
            Picasso.with(context)
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + forumCommentModel.getAppuser_by_commentedby().getProfileurl() + "?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                    .into(holder.profileImage, new Callback() {
                        @Override
                        public void onSuccess() {

                            // Only a successful load swaps the initials circle for the photo. The
                            // callback captures this holder, so it changes whichever row the
                            // holder is showing when the load completes.
                            holder.profileImage.setVisibility(View.VISIBLE);
                            holder.linear_initial.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });


        } else {

            // With no profile URL the photo is hidden and the initials circle is shown, which also
            // resets a holder that a photo row used before.
            holder.profileImage.setVisibility(View.GONE);
            holder.linear_initial.setVisibility(View.VISIBLE);
            String initials = new Utils().getInitialsFromFullname(forumCommentModel.getAppuser_by_commentedby().getUsername());
            holder.text_initial.setText(initials);

        }


        // Read once per bind and captured by both listeners, so a login change only reaches a row
        // the next time it is bound.
        final String appuserid = PrefUtil.getString(context, "userid");


        // The initials and photo listeners run the same logic; both are needed because either view
        // may be the visible one for this row.
        holder.linear_initial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // elapsedRealtime is monotonic, so wall-clock changes cannot open or close the
                // window. Example: a tap accepted at 5000 ms sets the stamp; a tap at 5600 ms
                // gives 600 < 1000 and is dropped; a tap at 6100 ms gives 1100 and goes through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Integer.valueOf needs the "userid" preference to be a decimal integer, and it
                // runs before the try in the else branch. equals() compares values, which == on
                // boxed Integers would not do outside the small-value cache.
                // Without a user id (a guest) the tap goes on to the networking check below.
                if (!TextUtils.isEmpty(appuserid) && forumCommentModel.getAppuser_by_commentedby().getAppuserid().equals(Integer.valueOf(appuserid))) {
                    // The tapped commenter is the viewer, so the viewer's own profile screen opens
                    // and no dialog is built.
                    Intent i = new Intent(context, NewProfile.class);

                    context.startActivity(i);
                } else {

                    try {
                        // This list is always empty when passed, which makes showDialog1 take its
                        // server path to load interests.
                        final ArrayList<InterestsItem> interestsList = new ArrayList<>();
                        // While a profile refresh is marked "ongoing" the tap is dropped silently,
                        // although the debounce stamp has already been updated.
                        if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {

                            return;
                        } else {
                            // The viewer's own networking preference must be "1"; otherwise the
                            // toast asks the viewer to turn networking on.
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    // The commenter must also have networking set to 1; when it is
                                    // off, only a toast about the other user's setting is shown.
                                    if (forumCommentModel.getAppuser_by_commentedby().getIsnetworking() == 1) {

                                        // Passes 0 and "" for the unused-in-row arguments and the
                                        // commenter id as a string; showDialog1 parses that string
                                        // back with Integer.parseInt, so it must be a decimal
                                        // integer.
                                        showDialog1(forumCommentModel.getAppuser_by_commentedby().getUsername(), forumCommentModel.getAppuser_by_commentedby().getBiography(), forumCommentModel.getAppuser_by_commentedby().getProfileurl(), forumCommentModel.getAppuser_by_commentedby().getPhone(), forumCommentModel.getAppuser_by_commentedby().getEmail(), interestsList, 0, "", String.valueOf(forumCommentModel.getAppuser_by_commentedby().getAppuserid()), forumCommentModel.getAppuser_by_commentedby().getLinkedinlink(), forumCommentModel.getAppuser_by_commentedby().getTwitterlink(), forumCommentModel.getAppuser_by_commentedby().getFacebooklink(), forumCommentModel.getAppuser_by_commentedby().getInstitution(), forumCommentModel.getAppuser_by_commentedby().getJobtitle());
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same path as the initials listener above, for rows where the photo loaded and the
        // initials circle is gone.
        holder.profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Without a user id (a guest) the tap goes on to the networking check below.
                if (!TextUtils.isEmpty(appuserid) && forumCommentModel.getAppuser_by_commentedby().getAppuserid().equals(Integer.valueOf(appuserid))) {
                    Intent i = new Intent(context, NewProfile.class);

                    context.startActivity(i);
                } else {

                    try {
                        final ArrayList<InterestsItem> interestsList = new ArrayList<>();
                        if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {

                            return;
                        } else {
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    if (forumCommentModel.getAppuser_by_commentedby().getIsnetworking() == 1) {

                                        showDialog1(forumCommentModel.getAppuser_by_commentedby().getUsername(), forumCommentModel.getAppuser_by_commentedby().getBiography(), forumCommentModel.getAppuser_by_commentedby().getProfileurl(), forumCommentModel.getAppuser_by_commentedby().getPhone(), forumCommentModel.getAppuser_by_commentedby().getEmail(), interestsList, 0, "", String.valueOf(forumCommentModel.getAppuser_by_commentedby().getAppuserid()), forumCommentModel.getAppuser_by_commentedby().getLinkedinlink(), forumCommentModel.getAppuser_by_commentedby().getTwitterlink(), forumCommentModel.getAppuser_by_commentedby().getFacebooklink(), forumCommentModel.getAppuser_by_commentedby().getInstitution(), forumCommentModel.getAppuser_by_commentedby().getJobtitle());
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });




    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so callers that change the list must notify
        // the adapter before the next layout.
        return forumCommentsList.size();
    }

    /**
     * Called by ChatMgr with a fresh thread list. The cache object stays the same and only its
     * contents are replaced.
     */
    @Override
    public void updateChatData(ChatThreads threads) {
        // Clearing first means threads dropped from the latest list do not survive; a null list
        // from ChatMgr leaves the cache empty.
        chatThreads.getThreads().clear();
        if (threads.getThreads() != null) {
            chatThreads.getThreads().addAll(threads.getThreads());

        }

    }

    /**
     * Builds and shows the profile dialog for the user identified by applongid. The action
     * button's text is the state that its click handler branches on, so every label written by the
     * lookups and callbacks below decides what the next tap does. Interest data comes from
     * interestsItems when it has entries, otherwise from a server call.
     */
    private void showDialog1(String name, String aboutme, String profilepic, String phonenumber, String emailid, List<InterestsItem> interestsItems, int modrtr, String colorCode, String applongid, String linkedinurl, String twitterrurl, String facebookurl, String institution, String jobtitle) {

        final Dialog dialog1 = new Dialog(context);

        // A window feature has to be requested before setContentView adds content, so these two
        // calls cannot swap.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.network_dialog);

        TextView name_tv = dialog1.findViewById(R.id.name);
        final TextView about_me_tv = dialog1.findViewById(R.id.bio_details);

        final TextView prof_inital = dialog1.findViewById(R.id.prof_initials);

        View viewd = dialog1.findViewById(R.id.view_d);


        RelativeLayout rl_prof = dialog1.findViewById(R.id.rl_prof);


        final TextView profile_email_id = dialog1.findViewById(R.id.profile_email_id);
        final TextView profile_phone_number = dialog1.findViewById(R.id.profile_phone_number);
        final TextView invite = dialog1.findViewById(R.id.invite);

        ImageView iv1 = dialog1.findViewById(R.id.profile_icon);
        ImageView close = dialog1.findViewById(R.id.close);
        final LinearLayout phone_lin = dialog1.findViewById(R.id.profile_contact_num_layout);
        LinearLayout email_lin = dialog1.findViewById(R.id.profile_email_layout);
        final LinearLayout profile_interest_layout = dialog1.findViewById(R.id.profile_interest_layout);

        final LinearLayout facebooklayout = dialog1.findViewById(R.id.profile_facebook_layout);
        final LinearLayout twitterlayout = dialog1.findViewById(R.id.profile_twitter_layout);
        final LinearLayout linkedinlayout = dialog1.findViewById(R.id.profile_linkedin_layout);


        final MontserratTextView twitterlink = dialog1.findViewById(R.id.profile_twitter_link);
        final MontserratTextView linkedinlink = dialog1.findViewById(R.id.profile_linkedin_link);
        final MontserratTextView facebooklink = dialog1.findViewById(R.id.profile_facebook_link);
        final MontserratTextView inst_details = dialog1.findViewById(R.id.inst_details);
        final MontserratTextView job_details = dialog1.findViewById(R.id.job_details);
        final LinearLayout inst_lin = dialog1.findViewById(R.id.inst_lin);
        final LinearLayout job_lin = dialog1.findViewById(R.id.job_lin);
        final LinearLayout bio_lin = dialog1.findViewById(R.id.bio_lin);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        System.out.println("GetChatThreadsHere:::::" + chatThreads.getThreads().size());
        // The last cached thread whose receiver or sender is the other user wins. chatThread is a
        // field and is cleared first, so with no match it stays null.
        chatThread = null;
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {

            // applongid is parsed on each iteration, so a non-numeric id throws here before the
            // dialog is shown. Example: with applongid "42", a thread with senderid 7 and
            // receiverid 42 matches, and so does one with senderid 42.
            if (chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(applongid)
                    || chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(applongid))
                chatThread = chatThreads.getThreads().get(i);

        }

        // Without chat invites an existing thread only needs its block state checked
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty()
                && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
            // "Loading..." matches none of the click branches, so taps do nothing until the lookup
            // callback replaces it.
            invite.setText("Loading...");

            // The filter limits rows to the current event and to threads in either direction
            // between the viewer and this user. The second argument asks for updateon descending,
            // and only row 0 is read.
            String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + applongid + ") or (senderid=" + applongid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";

            restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-200 reply leaves "Loading..." on the button, so the button stays inert
                    // for this dialog.
                    if (response.code() == 200) {
                        try {

                            // An OkHttp body can be read only once; string() consumes it, so the
                            // text is kept in a local for parsing.
                            String jsonResponse = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + jsonResponse);
                            JSONObject jObj = new JSONObject(jsonResponse);
                            JSONArray chatJsonarray = jObj.getJSONArray("resource");
                            // With no thread yet, CHAT is offered, and tapping it creates an
                            // accepted thread through insertChatThread1 with "chat".
                            if (chatJsonarray.length() == 0) {

                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));

                            } else {


                                JSONObject chatJsonOBject = chatJsonarray.getJSONObject(0);

                                // This local shadows the blockstatus field, so the field used by
                                // insertChatThread1 is not changed here.
                                String blockstatus = chatJsonOBject.getString("blockstatus");
                                chatthreadid = chatJsonOBject.getString("chatthreadid");
                                // A blocked thread shows UNBLOCK, whichever user set the block.
                                if (blockstatus.equals("yes")) {
                                    invite.setText(context.getResources().getString(R.string.unblock));

                                } else {
                                    invite.setText(context.getResources().getString(R.string.chat_caps_txt));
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
                    // The failure label matches no click branch, so the button stays inert until
                    // the dialog is reopened.
                    invite.setText("Sorry Unable to load");

                }
            });
        } else {

            invite.setText("Loading...");

            String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + applongid + ") or (senderid=" + applongid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";

            restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {

                            String jsonResponse = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + jsonResponse);
                            JSONObject jObj = new JSONObject(jsonResponse);
                            JSONArray chatJsonarray = jObj.getJSONArray("resource");
                            if (chatJsonarray.length() == 0) {
                                // The invite click branch compares the label with "INVITE"
                                // ignoring case, so it fires only while the invite_txt string
                                // reads as that word.
                                invite.setText(context.getResources().getString(R.string.invite_txt));

                            } else {
                                JSONObject chatJsonOBject = chatJsonarray.getJSONObject(0);
                                String newrequesterstatus = chatJsonOBject.getString("newrequesterstatus");
                                String blockstatus = chatJsonOBject.getString("blockstatus");
                                chatthreadid = chatJsonOBject.getString("chatthreadid");


                                // Checks run in this order, so a pending request wins over a
                                // block. Example: newrequesterstatus "requested" with blockstatus
                                // "yes" shows the waiting label, not UNBLOCK.
                                if (newrequesterstatus.equals("requested")) {
                                    invite.setText(context.getResources().getString(R.string.waiting_for_connection_request));
                                } else if (blockstatus.equals("yes")) {
                                    invite.setText(context.getResources().getString(R.string.unblock));

                                } else {
                                    invite.setText(context.getResources().getString(R.string.chat_caps_txt));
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
                    invite.setText("Sorry Unable to load");

                }
            });

        }


        // The FlowLayout is looked up here but only filled in the branch where interestsItems has
        // entries.
        FlowLayout mFlexboxLayout = dialog1.findViewById(R.id.flexbox);

        // Color.parseColor throws on a string it cannot parse, so "eventtheme" must hold a value
        // such as "#RRGGBB". When the theme is empty, this block is skipped, and invite is disabled
        // on white unless the message-tab preference is exactly "true".
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {

            String eventTheme = PrefUtil.getString(context, "eventtheme");

            // SRC_IN keeps the drawable's shape and alpha and replaces its color with the theme
            // color.
            viewd.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);

            // With a theme set, the button is themed and enabled only when the message-tab
            // preference is "true"; an empty or other value turns it white and disabled.
            if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYMESSAGETAB).isEmpty()) {
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
                    invite.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(true);
                } else {
                    invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(false);
                }
            }else{
                invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                invite.setEnabled(false);
            }

        } else if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
            invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
            invite.setEnabled(false);
        }


        // The click handler reads the label rather than any separate state, so the texts written
        // by the lookups above are what route a tap.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses a 3000 ms window on the same shared stamp, so an avatar tap less than 3 s
                // earlier also blocks this one.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The CHAT branch reopens an existing thread or creates one. The lookup is
                // repeated at tap time, so a thread made after the dialog opened is still found.
                if (invite.getText().equals(context.getResources().getString(R.string.chat_caps_txt))) {
                    // When offline the button is re-enabled and a toast is shown; the label keeps
                    // CHAT so the user can tap again.
                    if (Utils.isConnected()) {
                        // Disabling and relabelling to "Please wait..." stops repeat taps until a
                        // callback restores the button.
                        invite.setEnabled(false);
                        invite.setText("Please wait...");

                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + applongid + ") or (senderid=" + applongid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";

                        Log.v("ppp", "filter: " + filter);

                        restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {

                                        String jsonResponse = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + jsonResponse);
                                        JSONObject jObj = null;

                                        jObj = new JSONObject(jsonResponse);
                                        JSONArray chatJsonarray = jObj.getJSONArray("resource");
                                        if (chatJsonarray.length() == 0) {


                                            // The server has no thread between the two users, so
                                            // one is inserted as accepted and the chat opens from
                                            // insertChatThread1.
                                            insertChatThread1(modrtr, applongid, dialog1, emailid, invite, "chat");

                                        } else {

                                            // If the server has a thread but no cached chatThread
                                            // is set, the cache is reloaded and the button restored,
                                            // so the user can try again.
                                            if (chatThread != null) {

                                                Intent chatIntent = new Intent(context, ChatActivity.class);
                                                AppUser receiver;

                                                // The receiver passed to the chat is the other
                                                // party. Example: a thread with senderid 7 and
                                                // receiverid 42 opened by user "7" passes the
                                                // receiver's user object; opened by user "42", the
                                                // sender's.
                                                if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                                    receiver = chatThread.getAppuser_by_receiverid();
                                                } else {
                                                    receiver = chatThread.getAppuser_by_senderid();
                                                }
                                                chatIntent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                chatIntent.putExtra("update_on", chatThread.getUpdatedon());
                                                chatIntent.putExtra("appuser", receiver);

                                                // "yes" is passed only when the thread is blocked
                                                // and the block was set by the current user; a block
                                                // set by the other party passes "no".
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                    chatIntent.putExtra("block_stat", "yes");
                                                } else {
                                                    chatIntent.putExtra("block_stat", "no");
                                                }

                                                chatIntent.putExtra("threadsenderid", chatThread.getSenderid());
                                                chatIntent.putExtra("threadreceiverid", chatThread.getReceiverid());


                                                context.startActivity(chatIntent);

                                                // The dialog is dismissed after starting the chat,
                                                // and the button is re-enabled so the view is not
                                                // left disabled.
                                                dialog1.dismiss();
                                                invite.setEnabled(true);


                                                // Handler() with no arguments binds to the current
                                                // thread's Looper; Retrofit delivers Android
                                                // callbacks on the main thread, so the delayed
                                                // relabel runs there 500 ms later.
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // Requests a server refresh whose threads arrive
                                                // through updateChatData, so a later tap in a newly
                                                // opened dialog can match the thread.
                                                chatMgr.getServerData();
                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                invite.setEnabled(true);
                                                Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } else {
                                        // Non-200 re-enables the button and restores the
                                        // CHAT label.
                                        invite.setEnabled(true);
                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                    }
                                } catch (Exception e) {
                                    // An exception here, such as a JSON parse error, is printed
                                    // and leaves the button disabled with "Please wait...".
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network failure restores CHAT and enables the button for another
                                // try.
                                invite.setEnabled(true);
                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                            }
                        });
                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

                    }

                } else if (invite.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.unblock))) {
                    invite.setEnabled(false);

                    // When the lookups never stored an id, the id is taken from the cached thread
                    // matched when the dialog opened.
                    if (chatthreadid.trim().isEmpty()) {
                        chatthreadid = String.valueOf(chatThread.getChatthreadid());
                    }

                    // The viewer is sent as sender and the other user as receiver; both ids must
                    // parse as integers.
                    blockChat(Integer.parseInt(QuaretroApplication.APP_USER_ID), Integer.parseInt(applongid), chatthreadid, invite, dialog1);


                } else if (invite.getText().toString().equalsIgnoreCase("INVITE")) {


                    if (Utils.isConnected()) {
                        invite.setEnabled(false);
                        invite.setText("Please wait...");

                        QuaretroActivity.instance().allowMultipleLoginCheck();

                        String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + applongid + ") or (senderid=" + applongid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";

                        Log.v("ppp", "filter: " + filter);

                        restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {

                                        String jsonResponse = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + jsonResponse);
                                        JSONObject jObj = null;

                                        jObj = new JSONObject(jsonResponse);
                                        JSONArray chatJsonarray = jObj.getJSONArray("resource");
                                        if (chatJsonarray.length() == 0) {
                                            // An empty requestChat makes insertChatThread1 send
                                            // the invite status and close the dialog after showing
                                            // the sent label.
                                            insertChatThread1(modrtr, applongid, dialog1, emailid, invite, "");
                                        } else {

                                            if (chatThread != null) {

                                                Intent chatIntent = new Intent(context, ChatActivity.class);
                                                AppUser receiver;

                                                if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                                    receiver = chatThread.getAppuser_by_receiverid();
                                                } else {
                                                    receiver = chatThread.getAppuser_by_senderid();
                                                }
                                                chatIntent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                chatIntent.putExtra("update_on", chatThread.getUpdatedon());
                                                chatIntent.putExtra("appuser", receiver);

                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                    chatIntent.putExtra("block_stat", "yes");
                                                } else {
                                                    chatIntent.putExtra("block_stat", "no");
                                                }

                                                chatIntent.putExtra("threadsenderid", chatThread.getSenderid());
                                                chatIntent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                context.startActivity(chatIntent);

                                                dialog1.dismiss();
                                                invite.setEnabled(true);


                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // Same recovery as the CHAT path, but the label goes
                                                // back to INVITE so the same branch runs on the next
                                                // tap.
                                                chatMgr.getServerData();
                                                invite.setText(context.getResources().getString(R.string.invite_txt));
                                                invite.setEnabled(true);
                                                Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } else {
                                        invite.setEnabled(true);
                                        invite.setText(context.getResources().getString(R.string.invite_txt));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setEnabled(true);
                                invite.setText(context.getResources().getString(R.string.invite_txt));
                            }
                        });
                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        // Besides the success paths, this button is the only way out, because the dialog is made
        // non-cancelable below.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog1.dismiss();
            }
        });




        // TextUtils.isEmpty treats null and "" alike, so a missing institution, job title or bio
        // hides its whole row.
        if (!TextUtils.isEmpty(institution)) {

            inst_lin.setVisibility(View.VISIBLE);

            inst_details.setText(institution);

        } else {

            inst_lin.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(jobtitle)) {

            job_lin.setVisibility(View.VISIBLE);

            job_details.setText(jobtitle);

        } else {

            job_lin.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(aboutme)) {

            bio_lin.setVisibility(View.VISIBLE);

            about_me_tv.setText(aboutme);

        } else {

            bio_lin.setVisibility(View.GONE);
        }



            // The name is set with no empty check, so a null name shows an empty title.
            name_tv.setText(name);



        // Hides the email row for null, empty, or the literal text "null" in any case, which
        // covers users whose email was serialized as that text.
        if (emailid != null) {

            if (emailid.isEmpty() || emailid.equalsIgnoreCase("null") || emailid.equalsIgnoreCase("")) {

                email_lin.setVisibility(View.GONE);

            } else {

                email_lin.setVisibility(View.VISIBLE);
                profile_email_id.setText(emailid);

            }
        } else {
            email_lin.setVisibility(View.GONE);
        }


        // The three social-link rows follow the same rule: null, empty or "null" in any case hides
        // the row, and anything else is shown as plain text.
        if (linkedinurl != null) {

            if (linkedinurl.isEmpty() || (linkedinurl.equalsIgnoreCase("null"))) {

                linkedinlayout.setVisibility(View.GONE);

            } else {
                linkedinlayout.setVisibility(View.VISIBLE);
                linkedinlink.setText(linkedinurl);

            }
        } else {

            linkedinlayout.setVisibility(View.GONE);
        }


        if (twitterrurl != null) {
            if (twitterrurl.isEmpty() || (twitterrurl.equalsIgnoreCase("null"))) {

                twitterlayout.setVisibility(View.GONE);
            } else {

                twitterlayout.setVisibility(View.VISIBLE);
                twitterlink.setText(twitterrurl);
            }
        } else {

            twitterlayout.setVisibility(View.GONE);
        }


        if (facebookurl != null) {
            if (facebookurl.isEmpty() || (facebookurl.equalsIgnoreCase("null"))) {

                facebooklayout.setVisibility(View.GONE);
            } else {

                facebooklayout.setVisibility(View.VISIBLE);
                facebooklink.setText(facebookurl);
            }
        } else {

            facebooklayout.setVisibility(View.GONE);
        }


        // Phone uses the same rule, with an exact "null" check first and a case-insensitive one
        // inside.
        if (phonenumber != null) {
            if (!(phonenumber.equals("null"))) {
                if (phonenumber.isEmpty() || (phonenumber.equalsIgnoreCase("null"))) {

                    phone_lin.setVisibility(View.GONE);
                } else {

                    phone_lin.setVisibility(View.VISIBLE);
                    profile_phone_number.setText(phonenumber);
                }
            } else {

                phone_lin.setVisibility(View.GONE);
            }
        } else {

            phone_lin.setVisibility(View.GONE);
        }


        // Here only null and the literal "null" fall back to initials; unlike the row binding, no
        // error drawable is set.
        if (profilepic != null && !profilepic.equals("null")) {

            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + profilepic + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder)
                    .into(iv1);

        } else {

            // The initials container is made visible only in this branch; the photo branch leaves
            // it at its layout default.
            prof_inital.setText(new Utils().getInitialsFromFullname(name));
            rl_prof.setVisibility(View.VISIBLE);


        }


        // The row taps always pass an empty list, so from this adapter the server fetch in the
        // else branch is what runs.
        if (interestsItems != null && interestsItems.size() > 0) {

            if (interestsItems != null && interestsItems.size() > 0) {

                profile_interest_layout.setVisibility(View.VISIBLE);
                mFlexboxLayout.setVisibility(View.VISIBLE);
                mFlexboxLayout.removeAllViews();
                for (int j = 0; j < interestsItems.size(); j++) {
                }
            } else {
                profile_interest_layout.setVisibility(View.GONE);
                mFlexboxLayout.setVisibility(View.GONE);
            }

        } else {


            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            // Filters the interest lookup to this one user.
            String filter = "(appuserid=" + applongid + ")";

            restApi.getOnlyUserInterest(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response.code() == 200) {

                            ResourceItem resourceItem = new ResourceItem();


                            String jsonResponse = response.body().string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            // This Jackson feature lets an empty JSON array map to a null object
                            // instead of failing deserialization of a POJO field.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode jsonNode = objectMapper.readTree(jsonResponse);

                            System.out.println(jsonNode.toString());
                            // JsonNode.get returns null for a missing index, so an empty resource
                            // array throws on toString below; the catch prints it and the interest
                            // section keeps its layout state.
                            JsonNode resourceRecord = jsonNode.get("resource").get(0);


                            // The record is mapped to ResourceItem first, then the nested
                            // interests_by_userinterests node is mapped on its own and set on it.
                            ResourceItem resource_forum = objectMapper.readValue(resourceRecord.toString(), ResourceItem.class);


                            if (resourceRecord.has("interests_by_userinterests")) {

                                Interests interests_by_userinterests = objectMapper.readValue(resourceRecord.get("interests_by_userinterests").toString(), Interests.class);
                                resource_forum.setInterests(interests_by_userinterests);

                                for (int j = 0; j < resource_forum.getInterests().size(); j++) {
                                }

                            }

                            // The interest section's visibility follows whether the parsed
                            // interest list has any entries.
                            if (resource_forum != null && resource_forum.getInterests().size() > 0) {

                                profile_interest_layout.setVisibility(View.VISIBLE);
                            } else {

                                profile_interest_layout.setVisibility(View.GONE);
                            }


                        }


                    } catch (Exception e) {
                        // Any parse or mapping failure is printed, and the dialog stays open
                        // without interest changes.
                        System.out.print(e);
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.print(t);
                }


            });


        }

        mFlexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // A transparent window background lets the layout's own shape show; with both cancel flags
        // off, back presses and outside touches do not dismiss.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        // Starts from the window's current attributes and changes only width, height and gravity,
        // so the dialog spans the screen width and sits at the bottom.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog1.getWindow().getAttributes());

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;

        // show() is guarded and wrapped; an exception such as a window failure is printed instead
        // of escaping the tap handler.
        try {

            if (!dialog1.isShowing()) {
                dialog1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copied attributes, with the slide-from-bottom animation style, are applied after
        // show() and take effect on the shown window.
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog1.getWindow().setAttributes(wmlp);

    }

    /**
     * Sends a thread update that sets requester status "accepted" and block status "no" with a
     * fresh timestamp. On a reply it restores CHAT and clears the app-wide and cached block flags.
     * The current user id is sent in the fourth field next to the given sender and receiver ids.
     */
    public void blockChat(int senderid, int receiverid, String chatthreadid, TextView invite, Dialog dialog) {
        String appContactId = QuaretroApplication.APP_USER_ID;
        String senderid1 = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String senderid_final = String.valueOf(senderid);
        String receiverid_final = String.valueOf(receiverid);

        // The timestamp comes from Utils and is sent as a string inside the update model.
        String sdf3 = "" + Utils.getCurrentTimeStamp();


        invite.setText("Please wait...");

        // The thread id must be the server id of the existing thread, because this request updates
        // that row rather than creating one.
        ChatThreadDataModel postChatThread = new ChatThreadDataModel(chatthreadid, eventid, senderid_final, receiverid_final, appContactId, "accepted", "", "no", sdf3);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();

        requestModel.add(postChatThread);

        restApi.updateChatThread(requestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // On a non-200 reply Retrofit's body() is null, so this throws, the catch
                    // prints it, and the button stays disabled on "Please wait...".
                    String jsonResponse = response.body().string();
                    Log.v("ppp", jsonResponse);

                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode jsonNode = objectMapper.readTree(jsonResponse);

                    System.out.println(jsonNode.toString());

                    invite.setText(context.getResources().getString(R.string.chat_caps_txt));

                    // The app-wide flag and the cached thread are cleared together, so a later
                    // CHAT tap in this dialog passes block_stat "no".
                    QuaretroApplication.setBlockStatus(false);
                    if (chatThread != null) {
                        chatThread.setBlockstatus("no");
                    }
                    invite.setEnabled(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the unblock label is restored and the button re-enabled.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Restoring UNBLOCK sends the next tap back into this method.
                invite.setText(context.getResources().getString(R.string.unblock));
                invite.setEnabled(true);

            }
        });

    }

    /**
     * Creates a thread between the viewer and receiverid. With requestChat "chat" it is sent as
     * accepted, saved to the local database and the chat opens. Any other value sends the invite
     * status, shows the sent label and closes the dialog after 500 ms. The invite button is the
     * only UI it updates.
     */
    private void insertChatThread1(final int pos, final String receiverid, final Dialog dialog, final String emailid, final TextView invite, final String requestChat) {


        // The label shows which request is in flight: connecting for chat, inviting otherwise.
        if (!requestChat.isEmpty() && requestChat.equalsIgnoreCase("chat")) {
            invite.setText(context.getResources().getString(R.string.connecting));
        } else {


            invite.setText(context.getResources().getString(R.string.inviting));
        }


        String senderid = QuaretroApplication.APP_USER_ID;

        String eventid = PrefUtil.getString(context, "eventid");
        System.out.println("OverviewChatAdapter.insertChatThread1" + invite.getText().toString());

        // One GMT timestamp is used in the request, the local database row and the chat intent, so
        // all three agree.
        String updateon = Utils.getLocalDateToGMT();
        CustomChatThread postChatThread;

        if (!requestChat.isEmpty() && requestChat.equalsIgnoreCase("chat")) {
            // The viewer is both sender and the fourth field. Only the status differs between the
            // two paths: "accepted" for chat, the newrequesterstatus field otherwise.
            postChatThread = new CustomChatThread(eventid, senderid, receiverid, senderid, "accepted", "", blockstatus, updateon);
        } else {
            postChatThread = new CustomChatThread(eventid, senderid, receiverid, senderid, newrequesterstatus, "", blockstatus, updateon);
        }
        RequestModel<CustomChatThread> requestModel = new RequestModel<>();

        requestModel.add(postChatThread);

        restApi.newrequestchatthreat(requestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        String jsonResponse = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();

                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                        JsonNode outerNode = jsonNode.get("resource");
                        // The new thread's id is read from resource[0].chatthreadid; asText gives
                        // its text whether the JSON holds a number or a string.
                        JsonNode chatThreadIdNode = outerNode.get(0).get("chatthreadid");

                        String chatthreadid = chatThreadIdNode.asText();

                        // The local row mirrors what was sent, plus the id the server assigned.
                        ChatThreadItem chatThreadItem = new ChatThreadItem(chatthreadid, eventid, senderid, receiverid, senderid, requestChat.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);

                        // Invite path: the button shows the sent label in the you_color
                        // background; after 500 ms the dialog closes and the thread is saved
                        // locally.
                        if (requestChat.isEmpty() || !requestChat.equalsIgnoreCase("chat")) {
                            invite.setText(context.getResources().getString(R.string.invitation_small_send));
                            invite.setBackgroundColor(context.getResources().getColor(R.color.you_color));

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    dialog.dismiss();
                                    if (chatThreadItem != null) {
                                        DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                    }
                                }
                            }, 500);


                        } else {

                            try {

                                // Chat path: the dialog closes, the thread is saved and
                                // ChatActivity starts. Unlike the existing-thread path, no appuser
                                // extra is sent.
                                dialog.dismiss();

                                DBAccessHelper.instance(context).insertChatThread(chatThreadItem);

                                Intent intent = new Intent(context, ChatActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called
                                // from a Context that is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intent.putExtra("threadid", chatthreadid);
                                intent.putExtra("update_on", updateon);

                                // With the blockstatus field at its "no" value, && stops at the
                                // first test and block_stat is "no".
                                if (blockstatus.equalsIgnoreCase("yes") && Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                    intent.putExtra("block_stat", "yes");
                                } else {

                                    intent.putExtra("block_stat", "no");
                                }

                                intent.putExtra("threadsenderid", senderid);


                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after either path succeeds, so the button is never left disabled
                        // after a 200 reply.
                        invite.setEnabled(true);
                    } else {
                        // A non-200 reply shows the try-again label in retry_color and re-enables
                        // the button.
                        invite.setText(context.getResources().getString(R.string.try_again_later));
                        invite.setEnabled(true);
                        invite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                invite.setText(context.getResources().getString(R.string.try_again_later));
                invite.setEnabled(true);
                invite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
            }
        });


    }

    /**
     * Asks ChatMgr for local threads and then for server threads. ChatMgr holds this adapter as
     * its listener, and thread lists come back through updateChatData.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }

    /**
     * Holds the row's views, looked up once per inflated row, so each bind only sets text,
     * visibility and listeners.
     */
    public class CommunityPostCommentViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        MontserratTextView name_tv, time_tv, details_tv,heading_tv;
        RoundedImageView profileImage;
        RelativeLayout relativeLayout;
        LinearLayout linear_initial;
        MontserratTextView text_initial;

        public CommunityPostCommentViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.post_card_community);
            name_tv = itemView.findViewById(R.id.cf_comment_name_tv);
            time_tv = itemView.findViewById(R.id.cf_comment_time_tv);
            details_tv = itemView.findViewById(R.id.cf_comment_details_tv);
            // The photo and initials views are both kept because onBindViewHolder switches between
            // them per row.
            profileImage = itemView.findViewById(R.id.round_image_comment);
            relativeLayout = itemView.findViewById(R.id.recycler_forum_post_comment);
            linear_initial = itemView.findViewById(R.id.linear_initial_text);
            text_initial = itemView.findViewById(R.id.text_initial);
        }
    }
}
