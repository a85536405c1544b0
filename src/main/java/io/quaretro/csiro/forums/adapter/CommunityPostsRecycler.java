/*
 * Shows the forum posts of one tag as cards, each with the author's avatar or initials, name,
 * title, description and posting time, and opens the discussion screen when a card is tapped.
 * Tapping the avatar opens the user's own profile, or, for another user who has networking on, a
 * bottom-sheet profile card built by showDialog1. The card's action button gets its label from a
 * chat-thread query for the two users, and that label decides what a tap does: open the chat from
 * the cached thread, create a new thread through insertChatThread1, or unblock through blockChat.
 * ChatMgr is created with this adapter as its listener, so the thread lists it loads arrive
 * through updateChatData into chatThreads, and the constructor starts both loads through setData.
 * Every tap handler shares the mLastClickTime debounce, and the dialog code sets chatThread and
 * chatthreadid, which the unblock path reads later.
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
import com.taltetra.quaretro.SocialComment.AppUserByCommentbyId;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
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
import io.quaretro.csiro.forums.community.ForumPostModel;
import io.quaretro.csiro.forums.discusion.CommunityDiscussionActivity;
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

/**
 * Implements ChatThreadsListener so that the ChatMgr built in the constructor can hand its loaded
 * thread lists back to this adapter through updateChatData.
 */
public class CommunityPostsRecycler extends RecyclerView.Adapter<CommunityPostsRecycler.CommunityPostsagsViewHolder> implements ChatThreadsListener {

    /**
     * Used to inflate nothing here, but to start activities, read preferences and resources, and
     * build dialogs and toasts, so it must be a context that can show a Dialog.
     */
    private Context context;
    private ArrayList<ForumPostModel> forumPostModelArrayList;
    private ArrayList<AppUserByCommentbyId> appUserByCommentbyIds;
    private String tagName;
    private int tagPosition;
    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by the avatar, initials and invite
     * handlers. Avatar taps need a 1000 ms gap and invite taps a 3000 ms gap measured from the
     * same stamp. For example, an avatar tap at 10,000 ms opens the dialog, and an invite tap at
     * 12,500 ms is ignored because 2,500 is less than 3,000.
     */
    private long mLastClickTime = 0;
    RestApi restApi;
    ChatMgr chatMgr;
    /**
     * Local copy of the chat threads ChatMgr last reported. It is filled asynchronously and read
     * by findCachedThread.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    /**
     * The cached thread for the user whose card is open. It is reset on each showDialog1 call and
     * read by the chat-open and unblock paths and by blockChat's success handler.
     */
    ChatThread chatThread = null;
    /**
     * Id taken from the first row of the most recent getChatthread response that had rows. It is
     * kept across dialogs and used by the unblock tap, which falls back to chatThread when this is
     * blank.
     */
    String chatthreadid = "";
    /**
     * Status written into threads created from the invite path of insertChatThread1. Nothing in
     * this class reassigns it, because the callbacks declare locals with the same name.
     */
    String newrequesterstatus = "requested";
    /**
     * Block status written into every thread insertChatThread1 creates. The callbacks in
     * showDialog1 shadow it with locals, so it stays "no" here.
     */
    String blockstatus = "no";

    /**
     * Keeps the caller's list objects themselves, not copies. tagName and tagPosition are passed
     * on unchanged in the card-tap extras.
     */
    public CommunityPostsRecycler(Context context, ArrayList<ForumPostModel> postForumModels,String tagName, ArrayList<AppUserByCommentbyId> appUserByCommentbyIds, int tagPosition) {
        this.context = context;
        this.forumPostModelArrayList = postForumModels;
        this.tagName = tagName;
        this.appUserByCommentbyIds = appUserByCommentbyIds;
        this.tagPosition = tagPosition;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Passing this as the listener makes updateChatData the callback through which ChatMgr
        // delivers threads.
        chatMgr  = new ChatMgr(context, this);
        // Starts the thread loads as soon as the adapter exists, so the cache has a chance to be
        // filled before any profile card opens.
        setData();
    }

    @NonNull
    @Override
    public CommunityPostsagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //we need to inflate the xml view of the list item here

        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.communityforum_recyclerdetails,parent,false);

        // The item view is inflated with attachToRoot false because RecyclerView attaches it
        // itself. Each holder then caches its child views once.
        return new CommunityPostsagsViewHolder(mView);

    }

    // this method is used to populate the data inside the items of recycler view
    @Override
    public void onBindViewHolder(@NonNull final CommunityPostsagsViewHolder holder, final int position) {

        // The position indexes the list directly, and getItemCount reports this same list's size,
        // so it is always in range during a bind.
        final ForumPostModel forumPostModel = forumPostModelArrayList.get(position);
        // The category's users come once each, not one per post, so the post's author is the
        // user whose id is the post's postedby.
        AppUserByCommentbyId author = null;
        // The loop has no break, so if two users share an id the last one wins. Matching compares
        // text: an appuserid of 42 becomes "42" and matches a postedby of "42", but not "042".
        for (AppUserByCommentbyId user : appUserByCommentbyIds) {
            if (String.valueOf(user.getAppuserid()).equals(forumPostModel.getPostedby())) {
                author = user;
            }
        }
        // This is a final copy so the anonymous listeners below can capture it. Every post's
        // postedby must have a matching user in appUserByCommentbyIds, because the lines that
        // follow call methods on it directly.
        final AppUserByCommentbyId appUserByCommentbyId = author;



        System.out.println("app url = "+appUserByCommentbyId.getProfileurl());

        // Both a Java null and the literal text "null" count as no picture. In those cases the
        // initials view is shown in place of the image.
        if(appUserByCommentbyId.getProfileurl()!=null && !appUserByCommentbyId.getProfileurl().equals("null"))
        {
            holder.profileImage.setVisibility(View.VISIBLE);
            holder.linear_initial.setVisibility(View.GONE);

            // The image address is INSTANCE_URL, then "files/", then the stored profile path, then
            // a query string. The placeholder stays up until Picasso finishes, and on error the
            // callback only prints the position, so the placeholder remains.
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/"+appUserByCommentbyId.getProfileurl()+"?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(holder.profileImage,new com.squareup.picasso.Callback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    System.out.println("error postion = "+position);
                }
            });
        }
        else
        {
            holder.profileImage.setVisibility(View.GONE);
            holder.linear_initial.setVisibility(View.VISIBLE);
            // Utils builds the initials from the username shown on the card, and they fill the
            // circle shown when there is no picture.
            String initials = new Utils().getInitialsFromFullname(appUserByCommentbyId.getUsername());
            holder.text_initial.setText(initials);
        }

        // Read once per bind and captured by both avatar listeners. It is empty for a guest, which
        // sends the tap down the networking path.
        final String appuserid = PrefUtil.getString(context, "userid");

        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stamp is updated before any other check, so even a tap that ends in a toast
                // or an early return starts a new one-second window.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                } else
                    mLastClickTime = SystemClock.elapsedRealtime();

                // The "userid" preference must hold a decimal integer. Integer.valueOf throws
                // NumberFormatException before the try block otherwise. Tapping your own avatar
                // opens your own profile screen instead of the card.
                // Without a user id (a guest) the tap goes on to the networking check below.
                if (!TextUtils.isEmpty(appuserid) && appUserByCommentbyId.getAppuserid().equals(Integer.valueOf(appuserid))) {
                    Intent intent = new Intent(context, NewProfile.class);
                    context.startActivity(intent);
                } else {
                    try {
                        List<InterestsItem> interests_items = new ArrayList<>();

                        // While a profile refresh is running, the tap does nothing more, and the
                        // debounce stamp has already been updated.
                        if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing"))
                            return;

                        // The outer check is the current user's own networking switch. The inner
                        // check repeats it and adds the other user's isnetworking flag. So "0" for
                        // yourself gives the my-profile toast, and "1" for yourself with the other
                        // user at 0 gives the others-profile toast.
                        if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && appUserByCommentbyId.getIsnetworking() == 1) {

                                // Interests are always passed as an empty list from here, which
                                // makes showDialog1 fetch them from the server. Position 0 and an
                                // empty type are fixed values.
                                showDialog1(appUserByCommentbyId.getUsername(),appUserByCommentbyId.getBiography(),appUserByCommentbyId.getProfileurl(),appUserByCommentbyId.getPhone(),appUserByCommentbyId.getEmail(),interests_items,0,"",String.valueOf(appUserByCommentbyId.getAppuserid()),appUserByCommentbyId.getLinkedinlink(),appUserByCommentbyId.getTwitterlink(),appUserByCommentbyId.getFacebooklink(),appUserByCommentbyId.getInstitution(),appUserByCommentbyId.getJobtitle());


                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // Any exception while building the dialog, including from the preference
                        // reads, is only printed, and the tap ends with nothing shown.
                        e.printStackTrace();
                    }

                }
            }
        });

        // The initials circle repeats the avatar logic because only one of the two views is
        // visible for a row, depending on whether the user has a picture.
        holder.linear_initial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                } else
                    mLastClickTime = SystemClock.elapsedRealtime();



                // Without a user id (a guest) the tap goes on to the networking check below.
                if (!TextUtils.isEmpty(appuserid) && appUserByCommentbyId.getAppuserid().equals(Integer.valueOf(appuserid))) {
                    Intent intent = new Intent(context, NewProfile.class);
                    context.startActivity(intent);
                } else {
                    try {
                        List<InterestsItem> interests_items = new ArrayList<>();

                        if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing"))
                            return;

                        if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && appUserByCommentbyId.getIsnetworking() == 1) {

                                showDialog1(appUserByCommentbyId.getUsername(),appUserByCommentbyId.getBiography(),appUserByCommentbyId.getProfileurl(),appUserByCommentbyId.getPhone(),appUserByCommentbyId.getEmail(),interests_items,0,"",String.valueOf(appUserByCommentbyId.getAppuserid()),appUserByCommentbyId.getLinkedinlink(),appUserByCommentbyId.getTwitterlink(),appUserByCommentbyId.getFacebooklink(),appUserByCommentbyId.getInstitution(),appUserByCommentbyId.getJobtitle());


                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        });

        // Every field of the row is overwritten on each bind, so a recycled holder never keeps a
        // previous post's text.
        holder.name_tv.setText(appUserByCommentbyId.getUsername());
        holder.heading_tv.setText(forumPostModel.getTitle());
        holder.details_tv.setText(forumPostModel.getDescription());
        Utils utils = new Utils();
        // Utils turns the stored createdon value into the display format used for post times.
        holder.time_tv.setText(utils.convertDateToSpecificFormatPost(forumPostModel.getCreatedon()));

        // Opens the discussion for this post. ForumPostModel and AppUserByCommentbyId have to be
        // Serializable or Parcelable for these putExtra calls to compile.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityDiscussionActivity.class);
                intent.putExtra("communitypost",forumPostModel);
                intent.putExtra("appUser",appUserByCommentbyId);
                intent.putExtra("tagname",tagName);
                intent.putExtra("username",appUserByCommentbyId.getUsername());
                intent.putExtra("time",forumPostModel.getCreatedon());
                intent.putExtra("imgurl",appUserByCommentbyId.getProfileurl());
                // This is the tag's index passed in at construction, not the adapter position of
                // the tapped card.
                intent.putExtra("position",tagPosition);
                context.startActivity(intent);
            }
        });
    }

    // this method is for providing the size of the list we want to show.
    @Override
    public int getItemCount() {
        return forumPostModelArrayList.size();
    }

    // here we will create a class of view holder for single card view , where we will store the UI components of single card view.
    public class CommunityPostsagsViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        MontserratTextView name_tv, heading_tv,details_tv,time_tv;
        RoundedImageView profileImage;
        RelativeLayout relativeLayout;
        LinearLayout linear_initial;
        MontserratTextView text_initial;

        /**
         * Looks each child view up once, so onBindViewHolder can set text and listeners without
         * searching the tree on every bind.
         */
        public CommunityPostsagsViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.post_card_community);
            heading_tv = itemView.findViewById(R.id.cf_post_heading_tv);
            name_tv = itemView.findViewById(R.id.cf_post_name_tv);
            time_tv = itemView.findViewById(R.id.cf_post_time_tv);
            details_tv = itemView.findViewById(R.id.cf_post_details_tv);
            profileImage = itemView.findViewById(R.id.profileImage);
            relativeLayout = itemView.findViewById(R.id.relativeLayout_forum);

            linear_initial = itemView.findViewById(R.id.linear_initial_text);
            text_initial = itemView.findViewById(R.id.text_initial);


        }


    }

    @Override
    public void updateChatData(ChatThreads threads) {
        // Clears first and then copies, so the cache is replaced rather than appended to. A report
        // with a null list leaves it empty. The rows do not show chat state, so no notify call is
        // needed.
        chatThreads.getThreads().clear();
        if (threads.getThreads() != null)
            chatThreads.getThreads().addAll(threads.getThreads());

    }

    /**
     * Returns the last cached thread whose receiver or sender is appUserId, or null.
     */
    private ChatThread findCachedThread(String appUserId) {
        // appUserId must parse as a decimal int, or parseInt throws NumberFormatException. For
        // example, threads A (sender 5, receiver 9) and B (sender 9, receiver 7) looked up with
        // "9" both match, and B is returned because it comes later.
        ChatThread found = null;
        for (int i = 0; i<chatThreads.getThreads().size(); i++){
            if (chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(appUserId)
                    || chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(appUserId)){
                found = chatThreads.getThreads().get(i);
            }
        }
        return found;
    }

    /**
     * Builds the profile card for another user and shows it at the bottom of the screen. The
     * action-button label is filled in asynchronously from getChatthread, and interests come from
     * the server when the given list is empty, which is always the case from this class.
     */
    private void showDialog1(String name,String bio,String img_url,String phone,String email, List<InterestsItem> interests,int position,String type,String appUserId,String linkedinlink,String twitterlink,String facebooklink,String institution,String jobtitle){


        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);

        final TextView name_tv = (TextView) dialog.findViewById(R.id.name);
        final TextView bio_tv = (TextView) dialog.findViewById(R.id.bio_details);
        final TextView initials_tv = (TextView) dialog.findViewById(R.id.prof_initials);
        final View view_d = dialog.findViewById(R.id.view_d);
        final RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);

        final TextView email_tv = (TextView) dialog.findViewById(R.id.profile_email_id);
        final TextView contact_tv = (TextView) dialog.findViewById(R.id.profile_phone_number);
        final TextView invite = (TextView) dialog.findViewById(R.id.invite);

        ImageView profileIcon = dialog.findViewById(R.id.profile_icon);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        LinearLayout contactLayout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout emailLayout = dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_facebook_linear =  dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_linear =   dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_linear =   dialog.findViewById(R.id.profile_linkedin_layout);

        final MontserratTextView profile_twitter = (MontserratTextView) dialog.findViewById(R.id.profile_twitter_link);
        final MontserratTextView profile_linkedin = (MontserratTextView) dialog.findViewById(R.id.profile_linkedin_link);
        final MontserratTextView profile_facebook = (MontserratTextView) dialog.findViewById(R.id.profile_facebook_link);

        final MontserratTextView inst =  (MontserratTextView) dialog.findViewById(R.id.inst_details);
        final MontserratTextView job =  (MontserratTextView) dialog.findViewById(R.id.job_details);

        final LinearLayout inst_lin =  (LinearLayout) dialog.findViewById(R.id.inst_lin);
        final LinearLayout job_lin =  (LinearLayout) dialog.findViewById(R.id.job_lin);
        final LinearLayout bio_lin =  (LinearLayout) dialog.findViewById(R.id.bio_lin);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        System.out.println("GetChatThreadsHere:::::"+chatThreads.getThreads().size());
        // Only cached threads whose receiver or sender is the selected user match, and the last match in
        // list order wins. The cache is filled asynchronously by ChatMgr, so it may still be empty
        // if the dialog opens early. With no match chatThread is null, not the previous user's.
        chatThread = findCachedThread(appUserId);

        // When the chat-invites preference is "false", users can chat directly, so the button can
        // only become CHAT or UNBLOCK. An empty value or any other text takes the invite flow
        // below, which also has a waiting-for-acceptance state.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){
            invite.setText("Loading...");

            // Matches this event's thread for the pair in either direction. For example, event 12
            // with the current user 5 and the other user 9 gives "(eventid=12) and
            // ((senderid=5)and(receiverid=9) or (senderid=9) and (receiverid=5))".
            String filter = "(eventid="+ PrefUtil.getString(context,"eventid")+") and ((senderid="+ QuaretroApplication.APP_USER_ID +")and(receiverid="+appUserId+") or " +
                    "(senderid="+appUserId+") and (receiverid="+ QuaretroApplication.APP_USER_ID +"))";

            // Rows come back with the most recently updated first, so index 0 below is the newest
            // thread for the pair.
            restApi.getChatthread(filter,"updateon DESC")
                    .enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {


                            // A response other than 200 leaves the label at "Loading...", which
                            // matches none of the labels the tap handler checks, so taps do
                            // nothing.
                            if (response.code() == 200){
                                try {

                                    String jsonBody = response.body().string();
                                    System.out.println("FirstActivity.onResponse chathtreeeeeeee"+jsonBody);

                                    JSONObject jsonObject = new JSONObject(jsonBody);

                                    JSONArray jsonArray = jsonObject.getJSONArray("resource");

                                    if (jsonArray.length()==0) {

                                        // No thread yet, so the button offers CHAT, and tapping it
                                        // creates an already-accepted thread.
                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));

                                    }else {
                                        String blockstatus;
                                        JSONObject object = jsonArray.getJSONObject(0);

                                        blockstatus = object.getString("blockstatus");

                                        // Saved in the field so the UNBLOCK tap can send this id
                                        // without another lookup.
                                        chatthreadid = object.getString("chatthreadid");

                                        // Any blocked thread shows UNBLOCK here, whichever side
                                        // did the blocking.
                                        if (blockstatus.equals("yes")){
                                            invite.setText(context.getResources().getString(R.string.unblock));
                                        }else {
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
                            // A network failure leaves this text on the button. Because it matches
                            // no tap branch, the card has to be reopened to retry.
                            invite.setText("Sorry Unable to load");
                        }
                    });


        } else {
            invite.setText("Loading...");

            String filter = "(eventid="+ PrefUtil.getString(context,"eventid")+") and ((senderid="+ QuaretroApplication.APP_USER_ID +")and(receiverid="+appUserId+") or " +
                    "(senderid="+appUserId+") and (receiverid="+ QuaretroApplication.APP_USER_ID +"))";

            restApi.getChatthread(filter,"updateon DESC")
                    .enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {


                            if (response.code() == 200){
                                try {

                                    String jsonBody = response.body().string();
                                    System.out.println("FirstActivity.onResponse chathtreeeeeeee"+jsonBody);

                                    JSONObject jsonObject = new JSONObject(jsonBody);

                                    JSONArray jsonArray = jsonObject.getJSONArray("resource");

                                    if (jsonArray.length()==0) {
                                        // With no thread the button shows invite_txt. The tap
                                        // handler tests the label against the literal "INVITE",
                                        // ignoring case, so this resource text must equal that for
                                        // the invite tap to act.
                                        invite.setText(context.getResources().getString(R.string.invite_txt));

                                    }else {
                                        String newrequesterstatus, blockstatus;
                                        JSONObject object = jsonArray.getJSONObject(0);

                                        newrequesterstatus = object.getString("newrequesterstatus");
                                        blockstatus = object.getString("blockstatus");

                                        chatthreadid = object.getString("chatthreadid");

                                        // A pending request is checked before the block status.
                                        // The waiting label matches no tap branch, so the button
                                        // does nothing until the other user responds and the card
                                        // is reopened.
                                        if (newrequesterstatus.equals("requested")) {
                                            invite.setText(context.getResources().getString(R.string.waiting_for_connection_request));

                                        }else if (blockstatus.equals("yes")){
                                            invite.setText(context.getResources().getString(R.string.unblock));
                                        }
                                        else {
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
        FlowLayout layout = (FlowLayout) dialog.findViewById(R.id.flexbox);



        // Each theme value must be a colour string Color.parseColor accepts, such as "#3366CC".
        // Anything else throws IllegalArgumentException. With no theme stored, the button keeps
        // its layout colour, and is disabled on white unless the message-tab preference is "true".
        if (!PrefUtil.getString(context,"eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(context, "eventtheme");

            // SRC_IN keeps the drawable's shape and alpha but paints it in the event theme colour.
            view_d.getBackground().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);


            // The invite button is only usable when the message-tab preference is exactly "true".
            // Otherwise it is tinted white and disabled, whatever label the thread query sets
            // later.
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).isEmpty()) {
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
                    invite.getBackground().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(true);
                } else {
                    invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(false);
                }
            } else {
                invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                invite.setEnabled(false);
            }
        } else if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
            invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
            invite.setEnabled(false);
        }




        // The handler branches on the label the thread query left on the button. Each branch
        // queries the server again so it acts on the current thread state rather than on the label
        // alone.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This uses a 3000 ms window on the shared stamp, so a tap soon after the avatar
                // tap that opened the card is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000L) {
                    return;
                } else
                    mLastClickTime = SystemClock.elapsedRealtime();

                if (invite.getText().equals(context.getResources().getString(R.string.chat_caps_txt))){

                    if ( Utils.isConnected() ) {

                        // Disabling the button and changing its label keeps a second tap from
                        // matching CHAT while the request is in flight.
                        invite.setEnabled(false);
                        invite.setText("Please wait...");

                        QuaretroActivity.instance().allowMultipleLoginCheck();


                        // This is the same pair filter as the label query, repeated so that a
                        // thread created elsewhere since the card opened is seen.
                        String filter = "(eventid="+ PrefUtil.getString(context,"eventid")+") and ((senderid="+ QuaretroApplication.APP_USER_ID +")and(receiverid="+appUserId+") or " +
                                "(senderid="+appUserId+") and (receiverid="+ QuaretroApplication.APP_USER_ID +"))";


                        Log.v("ppp","filter: "+filter);

                        restApi.getChatthread(filter,"updateon DESC")
                                .enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                                        try {
                                            if (response.code() == 200){
                                                String jsonBody = response.body().string();
                                                System.out.println("FirstActivity.onResponse chathtreeeeeeee"+jsonBody);

                                                JSONObject jsonObject = new JSONObject(jsonBody);

                                                JSONArray jsonArray = jsonObject.getJSONArray("resource");

                                                // The server has no thread, so one is created as
                                                // accepted and the chat opens from
                                                // insertChatThread1.
                                                if (jsonArray.length() == 0){
                                                    insertChatThread1(position, appUserId,dialog,email,invite,"chat");

                                                }else {

                                                    // The chat is opened from the cached ChatThread, not
                                                    // from the server row just fetched. When no cached
                                                    // thread matched, the cache is searched again, and if
                                                    // that fails it is reloaded and the button restored.
                                                    if (chatThread == null) {
                                                        chatThread = findCachedThread(appUserId);
                                                    }
                                                    if (chatThread != null) {
                                                        Intent intent = new Intent(context, ChatActivity.class);

                                                        AppUser appUser;

                                                        // APP_USER_ID must parse as a decimal int. The extra
                                                        // carries the other party: the receiver when the
                                                        // current user sent the thread, otherwise the
                                                        // sender.
                                                        if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                                            appUser = chatThread.getAppuser_by_receiverid();
                                                        } else {
                                                            appUser = chatThread.getAppuser_by_senderid();
                                                        }

                                                        intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                        intent.putExtra("update_on", chatThread.getUpdatedon());
                                                        intent.putExtra("appuser", appUser);
                                                        // block_stat is "yes" only when the thread is
                                                        // blocked and the blocker is the current user. A
                                                        // block set by the other side is sent as "no".
                                                        if (chatThread.getBlockstatus().equalsIgnoreCase("yes") &&
                                                                (chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))) {
                                                            intent.putExtra("block_stat", "yes");
                                                        } else {
                                                            intent.putExtra("block_stat", "no");
                                                        }
                                                        intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                        intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                        context.startActivity(intent);
                                                        // The dialog is closed and the button re-enabled
                                                        // right away. The label goes back to CHAT after 500
                                                        // ms on the main-thread Handler.
                                                        dialog.dismiss();
                                                        invite.setEnabled(true);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                            }
                                                        }, 500);
                                                    } else {
                                                        // A reload is requested so that a later tap can find
                                                        // the thread in the cache. The button is restored so
                                                        // the user can try again.
                                                        chatMgr.getServerData();
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                        invite.setEnabled(true);
                                                        Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                                    }



                                                }


                                            }else{
                                                // A response other than 200 puts the button back to
                                                // CHAT and enabled, ready for another attempt.
                                                invite.setEnabled(true);
                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Any exception, including a parse failure or a
                                            // NumberFormatException from the id checks, restores
                                            // the CHAT button the same way.
                                            invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                            invite.setEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        invite.setEnabled(true);
                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                    }
                                });


                        }else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg),Toast.LENGTH_SHORT).show();

                    }
                }else if (invite.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.unblock))){
                    // The button is disabled right away so the unblock request is sent only once
                    // while it runs.
                    invite.setEnabled(false);

                    // The id from the label query is preferred, and the cached thread's id is used
                    // when that is blank.
                    if (chatthreadid.trim().isEmpty()){
                        chatthreadid = String.valueOf(chatThread.getChatthreadid());
                    }


                    // The current user's id goes in the first argument and the other user's id in
                    // the second. blockChat passes them on in that order as its resource and
                    // sender values.
                    blockChat(Integer.parseInt(QuaretroApplication.APP_USER_ID),Integer.parseInt(appUserId),chatthreadid,invite,dialog);

                }else if (invite.getText().toString().equalsIgnoreCase("INVITE")){

                    // This mirrors the CHAT branch, but a missing thread is created as a pending
                    // request, and failures put the button back to the invite label.
                    if ( Utils.isConnected() ) {

                        invite.setEnabled(false);
                        invite.setText("Please wait...");

                        QuaretroActivity.instance().allowMultipleLoginCheck();

                        String filter = "(eventid="+ PrefUtil.getString(context,"eventid")+") and ((senderid="+ QuaretroApplication.APP_USER_ID +")and(receiverid="+appUserId+") or " +
                                "(senderid="+appUserId+") and (receiverid="+ QuaretroApplication.APP_USER_ID +"))";

                        Log.v("ppp","filter: "+filter);

                        restApi.getChatthread(filter,"updateon DESC")
                                .enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                                        try {
                                            if (response.code() == 200){
                                                String jsonBody = response.body().string();
                                                System.out.println("FirstActivity.onResponse chathtreeeeeeee"+jsonBody);

                                                JSONObject jsonObject = new JSONObject(jsonBody);

                                                JSONArray jsonArray = jsonObject.getJSONArray("resource");

                                                if (jsonArray.length() == 0){
                                                    // An empty stat makes insertChatThread1 create the
                                                    // thread with the requested status and show the
                                                    // invitation-sent state, without opening a chat.
                                                    insertChatThread1(position, appUserId,dialog,email,invite,"");

                                                }else {


                                                    if (chatThread == null) {
                                                        chatThread = findCachedThread(appUserId);
                                                    }
                                                    if (chatThread !=null) {
                                                        Intent intent = new Intent(context, ChatActivity.class);

                                                        AppUser appUser;

                                                        if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                                            appUser = chatThread.getAppuser_by_receiverid();
                                                        } else {
                                                            appUser = chatThread.getAppuser_by_senderid();
                                                        }

                                                        intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                        intent.putExtra("update_on", chatThread.getUpdatedon());
                                                        intent.putExtra("appuser", appUser);
                                                        if (chatThread.getBlockstatus().equalsIgnoreCase("yes") &&
                                                                (chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))) {
                                                            intent.putExtra("block_stat", "yes");
                                                        } else {
                                                            intent.putExtra("block_stat", "no");
                                                        }
                                                        intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                        intent.putExtra("threadreceiverid", chatThread.getReceiverid());

                                                        context.startActivity(intent);
                                                        dialog.dismiss();
                                                        invite.setEnabled(true);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                            }
                                                        }, 500);
                                                    } else {
                                                        chatMgr.getServerData();
                                                        invite.setText(context.getResources().getString(R.string.invite_txt));
                                                        invite.setEnabled(true);
                                                        Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                                    }


                                                }


                                            }else{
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


                    }else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg),Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card cannot be cancelled by a touch outside it or by Back, so this button
                // and the chat flows are the only ways it closes.
                dialog.dismiss();
            }
        });


        // TextUtils.isEmpty treats null and "" the same, so a missing institution, job title or
        // biography hides its whole row.
        if (!TextUtils.isEmpty(institution)) {
            inst_lin.setVisibility(View.VISIBLE);
            inst.setText(institution);
        } else {
            inst_lin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(jobtitle)) {
            job_lin.setVisibility(View.VISIBLE);
            job.setText(jobtitle);
        } else {
            job_lin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bio)) {
            bio_lin.setVisibility(View.VISIBLE);
            bio_tv.setText(bio);
        } else {
            bio_lin.setVisibility(View.GONE);
        }



        name_tv.setText(name);

        // A null value, an empty string or the text "null" in any letter case hides the email row.
        if (email!=null) {

            if(!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("")) {
                emailLayout.setVisibility(View.VISIBLE);
                email_tv.setText(email);
            }
            else
                emailLayout.setVisibility(View.GONE);


        }else {
            emailLayout.setVisibility(View.GONE);
        }

        // The social links are shown as plain text only. Each one is hidden when it is null, empty
        // or the text "null".
        if (linkedinlink!=null) {


            if(!linkedinlink.isEmpty() && !linkedinlink.equalsIgnoreCase("null") )
            {
                profile_linkedin_linear.setVisibility(View.VISIBLE);
                profile_linkedin.setText(linkedinlink);

            }
            else
            {
                profile_linkedin_linear.setVisibility(View.GONE);
            }

        }else{
            profile_linkedin_linear.setVisibility(View.GONE);
        }

        if (twitterlink!=null) {


            if(!twitterlink.isEmpty() && !twitterlink.equalsIgnoreCase("null") )
            {
                profile_twitter_linear.setVisibility(View.VISIBLE);
                profile_twitter.setText(twitterlink);
            }
            else
            {
                profile_twitter_linear.setVisibility(View.GONE);
            }
        }else{
            profile_twitter_linear.setVisibility(View.GONE);
        }

        if (facebooklink!=null) {

            if(!facebooklink.isEmpty() && !facebooklink.equalsIgnoreCase("null") )
            {
                profile_facebook_linear.setVisibility(View.VISIBLE);
                profile_facebook.setText(facebooklink);
            }
            else
            {
                profile_facebook_linear.setVisibility(View.GONE);
            }
        }else{
            profile_facebook_linear.setVisibility(View.GONE);
        }

        // The phone row follows the same rule: it is hidden for null, empty or "null" values.
        if(phone!=null) {
            if(!phone.equals("null")) {

                if (!phone.isEmpty() && !phone.equalsIgnoreCase("null")) {
                    contactLayout.setVisibility(View.VISIBLE);
                    contact_tv.setText(phone);

                }
                else {
                    contactLayout.setVisibility(View.GONE);

                }
            }else {
                contactLayout.setVisibility(View.GONE);
            }
        }
        else {
            contactLayout.setVisibility(View.GONE);
        }

        // Here we will use Picasso to load images into imageview

        if(img_url!=null && !img_url.equals("null")) {
            Picasso.with(context)
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + img_url + "?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profileIcon);
        }else{
            initials_tv.setText(new Utils().getInitialsFromFullname(name));
            rl_prof.setVisibility(View.VISIBLE);

        }

        // Callers in this class always pass an empty list, so the server request in the else
        // branch is the path that runs.
        if(interests!=null && interests.size()>0)
        {
            if(interests!=null && interests.size()>0)
            {
                profile_interest_layout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();




                for (int j = 0; j < interests.size(); j++) {


                }
            }
            else {
                profile_interest_layout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);

            }
        }
        else
        {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Asks for the interest rows of the user shown on the card only.
            String filter1 = "(appuserid="+appUserId+")";

            restApi.getOnlyUserInterest(filter1).
                    enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200){
                                    ResourceItem resourceItem = new ResourceItem();
                                    String jsonBody = response.body().string();

                                    ObjectMapper mapper = new ObjectMapper();
                                    // With this feature, an empty JSON array where an object is
                                    // expected is read as null instead of failing.
                                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                    JsonNode jsonNode = mapper.readTree(jsonBody);
                                    System.out.println(jsonNode.toString());
                                    // Only the first resource row is used. If "resource" is absent
                                    // or empty, get returns null, the next call throws, and the
                                    // catch below leaves the interest section as it was.
                                    JsonNode rootNode = jsonNode.get("resource").get(0);
                                    resourceItem = mapper.readValue(rootNode.toString(), ResourceItem.class);
                                    if(rootNode.has("interests_by_userinterests")) {

                                        // Interests are read from the nested
                                        // interests_by_userinterests array when the row carries
                                        // it.
                                        resourceItem.setInterests(mapper.readValue(rootNode.get("interests_by_userinterests").toString(), Interests.class));
                                        for (int j = 0; j < resourceItem.getInterests().size(); j++) {
                                        }

                                    }


                                    // Shows the interests section only when at least one interest
                                    // came back, and hides it otherwise.
                                    if (resourceItem != null && resourceItem.getInterests().size() > 0) {

                                        profile_interest_layout.setVisibility(View.VISIBLE);
                                    }
                                    else
                                        profile_interest_layout.setVisibility(View.GONE);
                                }
                            }
                            catch (Exception ex){
                                System.out.print(ex);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            System.out.print(t);
                        }
                    });

        }



        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both touches outside the card and the Back key are ignored, so the card stays until the
        // close button or a chat flow dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Copies the current window attributes, then makes the card full width, sized to its
        // content, and anchored to the bottom of the screen.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        try {
            // show can throw if the context's window is already gone. The exception is only
            // printed, and the attributes below are still applied.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The attributes, including the slide-from-bottom animation, are applied after the dialog
        // has been shown.
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);

    }


    /**
     * Sends a thread update that carries the literal values "accepted" and "no" from the model
     * built below. On success it restores the CHAT label and clears the app-wide block flag, so it
     * acts as the unblock step.
     */
    public void blockChat(int resourceId, int senderId, String threadId, final TextView selectedTextView, final Dialog dialog) {
        String appUserId = QuaretroApplication.APP_USER_ID;
        String userid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String resoureid = String.valueOf(resourceId);
        String senderid = String.valueOf(senderId);
        // The timestamp is sent as text along with the update.
        String time = "" + Utils.getCurrentTimeStamp();
        selectedTextView.setText("Please wait...");

        ChatThreadDataModel dataModel = new ChatThreadDataModel(threadId,eventid,resoureid,senderid,appUserId,"accepted","","no",
                time);

        // The thread model is wrapped in RequestModel, the list-style body updateChatThread takes.
        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(dataModel);

        restApi.updateChatThread(requestModel)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            String jsonBody = response.body().string();

                            Log.v("ppp",jsonBody);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = mapper.readTree(jsonBody);
                            System.out.println(jsonNode.toString());

                            // The CHAT label makes the next tap take the chat-open branch rather
                            // than the unblock branch.
                            selectedTextView.setText(context.getResources().getString(R.string.chat_caps_txt));
                            QuaretroApplication.setBlockStatus(false);
                            // The cached thread is updated too, so a later tap in this session
                            // sees it as unblocked, when one is cached.
                            if (chatThread != null) {
                                chatThread.setBlockstatus("no");
                            }

                            selectedTextView.setEnabled(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the UNBLOCK label comes back, so the user can tap
                        // again after the toast.
                        selectedTextView.setText(context.getResources().getString(R.string.unblock));
                        selectedTextView.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Creates a thread for the current user and appUserId on the server. With stat "chat" it is
     * accepted, stored locally, and the chat opens at once. With any other stat it is stored as a
     * request, and the button shows that the invitation was sent.
     */
    private void insertChatThread1(int position, String appUserId, Dialog dialog, String emailId,TextView invite,String stat) {
        // create the thread on the server, then store it locally
        if (!stat.isEmpty() && stat.equalsIgnoreCase("chat")) {
            invite.setText(context.getResources().getString(R.string.connecting));

        }else{
            invite.setText(context.getResources().getString(R.string.inviting));
        }
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        System.out.println("OverviewChatAdapter.insertChatThread1"+invite.getText().toString());
        // The thread's update time is the local time converted to GMT, and the same value is used
        // for the server row, the local row and the chat extra.
        String updateon = Utils.getLocalDateToGMT();
        CustomChatThread customChatThread;
        if (!stat.isEmpty() && stat.equalsIgnoreCase("chat")) {

            // The current user is passed as both the sender and the later sender field, with
            // status "accepted" and the shared blockstatus field.
            customChatThread = new CustomChatThread(eventid, senderid, appUserId, senderid,
                    "accepted", "", blockstatus, updateon);

        }else{
            customChatThread = new CustomChatThread(eventid, senderid, appUserId, senderid,
                    newrequesterstatus, "", blockstatus, updateon);
        }

        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(customChatThread);

        restApi.newrequestchatthreat(requestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                try {
                    // On a response other than 200, setBackgroundColor replaces the themed
                    // drawable with a plain retry colour, and the button is left enabled with a
                    // try-again label.
                    if (response.code() != 200) {
                        invite.setText(context.getResources().getString(R.string.try_again_later));
                        invite.setEnabled(true);
                        invite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                        return;
                    }
                    String jsonBody = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(jsonBody);
                    // The new thread's id is read from the first row of the response, and the row
                    // stored locally repeats the values sent with that server id added.
                    JsonNode rootNode = jsonNode.get("resource").get(0);

                    String threadId = rootNode.get("chatthreadid").asText();

                    ChatThreadItem threadItem = new ChatThreadItem(threadId, eventid, senderid, appUserId, senderid,
                            stat.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);

                    if (!stat.isEmpty() && stat.equalsIgnoreCase("chat")) {
                        try {
                            // The card is closed before the local insert and the chat launch. If
                            // either throws, the exception is printed and the button is still
                            // re-enabled in finally.
                            dialog.dismiss();

                            final ChatThreadItem chatThreadItem = threadItem;
                            DBAccessHelper.instance(context).insertChatThread(chatThreadItem);

                            Intent intent1 = new Intent(context, ChatActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK allows the launch even when context is not an
                            // Activity.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("threadid", threadId);
                            intent1.putExtra("update_on", updateon);
                            // The blockstatus field is "no" throughout this class, so the && stops
                            // at its left side and block_stat is always "no" for a new thread.
                            if (blockstatus.equalsIgnoreCase("yes") &&
                                    Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                intent1.putExtra("block_stat", "yes");
                            } else {
                                intent1.putExtra("block_stat", "no");
                            }
                            intent1.putExtra("threadsenderid", senderid);
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                invite.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // The invitation-sent label and colour stay up for 500 ms. Then the dialog
                        // closes and the pending thread is stored locally.
                        invite.setText(context.getResources().getString(R.string.invitation_small_send));
                        invite.setBackgroundColor(context.getResources().getColor(R.color.you_color));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                final ChatThreadItem chatThreadItem = threadItem;
                                if (chatThreadItem != null) {
                                    DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                }
                            }
                        }, 500);

                        try {
                            invite.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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

    private void setData() {
        // Asks ChatMgr for the locally stored threads first and then for a server refresh. Since
        // updateChatData replaces the cache each time, whichever result ChatMgr reports last is
        // what chatThreads holds.
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }
}
