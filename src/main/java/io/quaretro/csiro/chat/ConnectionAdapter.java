/*
 * Backs a RecyclerView of chat threads, one row per entry of chatThreads, and handles the actions
 * a row can trigger: opening a chat, showing the other participant's profile in a bottom-anchored
 * dialog, and confirming delete, block, unblock or invitation cancel. Binding reads the thread at
 * the row position and passes it to ConnectionViewHolder, together with the shared arrayList and
 * the enabled and imageLoaded values. Profile dialogs fill in their fields from the thread's
 * AppUser at once. They then fetch interests with an asynchronous profileDetails call keyed by app
 * user id and add them as labels when the response arrives. Confirmation dialogs share the
 * closeDialog field; delete, block and unblock go through ChatMgr, while cancelling an invitation
 * calls the REST API directly. Opening a chat posts a Boolean on the injected Otto bus, and the
 * hosting context is registered on that bus while rows are attached.
 */
package io.quaretro.csiro.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows are addressed by adapter position throughout. Every handler reads
 * chatThreads.getThreads().get(position) again, so a position must be valid for the list at the
 * moment the handler runs, not only when the row was bound.
 */
public class ConnectionAdapter extends RecyclerView.Adapter<ConnectionViewHolder>
{
    /**
     * Passed unchanged to every holder in onBindViewHolder; the constructor replaces this initial
     * empty list with the caller's list.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    /**
     * REST service handle. It is set in the constructor, reassigned by the dialog methods before
     * each profile request, and created in cancelInvitaion if it is still null.
     */
    RestApi restApi;
    /**
     * Written only by callProfileApi's callback; the two other profile fetches parse into a local
     * variable of the same name instead.
     */
    ResourceItem resourceItem;
    Context context;
    /**
     * Performs delete, block and unblock for a thread; the adapter only decides when to call it.
     */
    ChatMgr chatMgr;
    /**
     * Backing list for getItemCount and for every position lookup. The adapter keeps the reference
     * without copying it, so changes made by its owner show up on the next bind.
     */
    ChatThreads chatThreads;

    /**
     * The most recent confirmation dialog. Each confirmation method overwrites it, and the button
     * handlers dismiss whatever it points to at click time.
     */
    AlertDialog closeDialog;

    /**
     * Interest records keyed by interest id, filled by the nine-argument showdialog1 and used to
     * turn a user's interest ids into names. Nothing here clears it, so entries from earlier
     * dialogs stay.
     */
    HashMap<String, Interest> mInterests = new HashMap<>();
    /**
     * User-interest links in arrival order, appended by the nine-argument showdialog1. Like
     * mInterests it is not cleared here, so its size, which drives the "+N" label, counts the
     * entries of every call.
     */
    ArrayList<UserInterests> mUserInterests = new ArrayList<>();
    int ch = 0;
    /**
     * Filled by the inject call in the constructor and null before it.
     */
    @Inject
    Bus mBus;
    private long mLastClickTime = 0;

    /**
     * Set to the loop index while interest labels are added in the nine-argument showdialog1.
     */
    int pos = 0;

    /**
     * Set to true in the constructor and passed unchanged to each holder bind.
     */
    boolean imageLoaded;
    /**
     * Constructor flag passed through to each holder bind.
     */
    boolean enabled;

    /**
     * Keeps the given references without copying them. The inject call must run before anything
     * touches mBus, because onSelected, the chat dialog's button and the attach/detach hooks all
     * use it.
     */
    public ConnectionAdapter(boolean enabled, ArrayList<String> arrayList, ChatThreads chatThreads, Context context,
                             ChatMgr chatMgr) {
        this.chatThreads = chatThreads;
        this.context = context;
        this.chatMgr = chatMgr;
        imageLoaded=true;
        this.arrayList=arrayList;
        this.enabled=enabled;
        QuaretroApplication.getInstance().getMainComponent().inject(this);

        // The service comes from the TalteTraAPI singleton; later methods ask for it again before
        // each request.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Override
    public ConnectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflates one row without attaching it to the parent, since the RecyclerView attaches it,
        // and passes this adapter into the holder's constructor.
        return new ConnectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.network_adapter_row, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ConnectionViewHolder holder, int position) {

        // Debug print of the thread count on every bind.
        System.out.println("ConnectionAdapter.onBindViewHolder " + chatThreads.getThreads().size());
        // position indexes chatThreads.getThreads(), the same list that sizes getItemCount, so any
        // position the RecyclerView binds has a thread as long as the list is not changed without
        // notifying the adapter.
        holder.setData(enabled,arrayList,chatThreads.getThreads().get(position), position, imageLoaded);

    }

    @Override
    public int getItemCount() {
        // The row count follows the backing list directly.
        return chatThreads.getThreads().size();
    }

    /**
     * Chooses what to do from the thread's newrequesterstatus. Example: status "Requested" with a
     * senderid equal to the current user's id shows the pending-request profile, and status
     * "accepted" opens the chat. A "requested" thread sent by the other user matches neither
     * branch, so the tap does nothing.
     */
    public void onSelected(final int position, final FrameLayout frameLayout) {
        // The "requested" test ignores case but the "accepted" test below does not, so "Accepted"
        // opens nothing. Integer.parseInt throws NumberFormatException unless APP_USER_ID holds a
        // decimal integer.
        if (chatThreads.getThreads().get(position).getNewrequesterstatus().equalsIgnoreCase("requested")
        && chatThreads.getThreads().get(position).getSenderid()== Integer.parseInt(QuaretroApplication.APP_USER_ID)) {

            // The receiver is the other participant here, because the first condition ensures the
            // current user sent the request; the receiver's id keys the interest lookup.
            showdialog2(
                    chatThreads.getThreads().get(position),
                    chatThreads.getThreads().get(position).getAppuser_by_receiverid().getAppuserid(),
                    chatThreads, frameLayout, position
            );


        }
        else if(chatThreads.getThreads().get(position).getNewrequesterstatus().equals("accepted"))
        {

            // Both branches start the chat. The offline branch only adds a senderName extra before
            // starting and a toast after it.
            if (Utils.isConnected()) {
                // Posts a Boolean event before the chat starts; Otto delivers it by type to any
                // registered subscriber of Boolean.
                mBus.post(true);
                Intent intent = new Intent(context, ChatActivity.class);
                AppUser user;
                // Picks the other participant: the receiver if the current user sent the thread,
                // otherwise the sender.
                if (chatThreads.getThreads().get(position).
                        getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                    user =

                            chatThreads.getThreads().get(position).getAppuser_by_receiverid();

                } else {
                    user =

                            chatThreads.getThreads().get(position).getAppuser_by_senderid();

                }
                // The thread id goes as a String, while threadsenderid and threadreceiverid below
                // go as ints, so ChatActivity has to read each with the matching type.
                intent.putExtra("threadid", String.valueOf(chatThreads.getThreads().get(position).getChatthreadid()));
                intent.putExtra("update_on", chatThreads.getThreads().get(position).getUpdatedon());
                intent.putExtra("appuser", user);
                // block_stat is "yes" only when the thread is blocked and the blocker is the
                // current user; a thread blocked by the other participant still sends "no".
                // Short-circuit evaluation means getAppuser_by_blockby is read only for blocked
                // threads. This test uses getAppUserId(), while the sender test uses the
                // APP_USER_ID field.
                if(chatThreads.getThreads().get(position).getBlockstatus().equalsIgnoreCase("yes")
                    && chatThreads.getThreads().get(position).getAppuser_by_blockby().
                getAppuserid()==Integer.parseInt(QuaretroApplication.getAppUserId())){
                    intent.putExtra("block_stat","yes");
                }else {
                    intent.putExtra("block_stat","no");
                }
                intent.putExtra("threadsenderid", chatThreads.getThreads().get(position).getSenderid());
                intent.putExtra("threadreceiverid", chatThreads.getThreads().get(position).getReceiverid());
                // The context has to be able to start an activity. FLAG_ACTIVITY_NEW_TASK is not
                // set, which a non-Activity context would require.
                context.startActivity(intent);
            } else {
                mBus.post(true);
                Intent intent = new Intent(context, ChatActivity.class);
                AppUser user;
                if (chatThreads.getThreads().get(position).
                        getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                    user =
                            chatThreads.getThreads().get(position).getAppuser_by_receiverid();

                } else {
                    user =
                            chatThreads.getThreads().get(position).getAppuser_by_senderid();

                }
                intent.putExtra("threadid", String.valueOf(chatThreads.getThreads().get(position).getChatthreadid()));
                intent.putExtra("update_on", chatThreads.getThreads().get(position).getUpdatedon());
                intent.putExtra("appuser", user);
                // senderName carries the sender's numeric id, not a name; only the offline path
                // adds it.
                intent.putExtra("senderName", chatThreads.getThreads().get(position).getSenderid());
                System.out.println("sender id---->" + chatThreads.getThreads().get(position).getSenderid());
                if(chatThreads.getThreads().get(position).getBlockstatus().equalsIgnoreCase("yes") &&
                        chatThreads.getThreads().get(position).getAppuser_by_blockby().
                                getAppuserid()==Integer.parseInt(QuaretroApplication.getAppUserId())){
                    intent.putExtra("block_stat","yes");
                }else {
                    intent.putExtra("block_stat","no");
                }
                intent.putExtra("threadsenderid", chatThreads.getThreads().get(position).getSenderid());
                intent.putExtra("threadreceiverid", chatThreads.getThreads().get(position).getReceiverid());
                context.startActivity(intent);
                // The toast comes after startActivity; the chat opens even without a connection.
                Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The profile shown is always the other participant of the thread, whichever side the current
     * user is on.
     */
    public void onSelected1(int position) {
        // The id chosen here keys the profileDetails request inside showdialog1, which works out
        // the same participant again for the displayed fields.
        showdialog1(
                chatThreads.getThreads().get(position),
                chatThreads.getThreads().get(position).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)
                        ? chatThreads.getThreads().get(position).getAppuser_by_receiverid().getAppuserid()
                        : chatThreads.getThreads().get(position).getAppuser_by_senderid().getAppuserid(),
                chatThreads, position
        );
    }

    /**
     * Profile dialog for a request the current user sent that is still pending, always built from
     * the thread's receiver. Fields from the AppUser are filled at once, and interests arrive
     * later from profileDetails.
     */
    private void showdialog2(final ChatThread chatThread, int appuserId, final ChatThreads chatThreads, final FrameLayout frameLayout, final int position) {



        // A plain Dialog without a title bar. The network_dialog layout is shared by every profile
        // dialog in this class, so all the view ids looked up below must exist in it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.network_dialog);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView bio = (TextView) dialog.findViewById(R.id.bio_details);
        View divider = dialog.findViewById(R.id.view_d);
        TextView profInitials = (TextView) dialog.findViewById(R.id.prof_initials);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView email = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView phone = (TextView) dialog.findViewById(R.id.profile_phone_number);
        TextView invite = (TextView) dialog.findViewById(R.id.invite);
        ImageView profileicon = (ImageView) dialog.findViewById(R.id.profile_icon);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        FlowLayout flowLayout = dialog.findViewById(R.id.flexbox);
        LinearLayout phonenumberlayout = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout emaillayout = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout= (LinearLayout) dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout fb_layout= (LinearLayout) dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout tw_layout= (LinearLayout)  dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout li_layout= (LinearLayout)  dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView linksTv= (MontserratTextView) dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView linksTv1= (MontserratTextView)  dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView linksTv2= (MontserratTextView)  dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_view=(MontserratTextView)dialog.findViewById(R.id.inst_details);
        MontserratTextView job_view=(MontserratTextView)dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = (LinearLayout)dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin=(LinearLayout)dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin=(LinearLayout)dialog.findViewById(R.id.bio_lin);

        // eventtheme must be a colour string that Color.parseColor accepts, such as "#1A2B3C"; any
        // other value throws IllegalArgumentException before the dialog is shown. An empty value
        // keeps the layout's colours, and PrefUtil.getString must return non-null for the isEmpty
        // test.
        if(!(PrefUtil.getString(context,"eventtheme").isEmpty())) {
            String toolbarColor = PrefUtil.getString(context, "eventtheme");

            ///for network color
            divider.getBackground().setColorFilter(Color.parseColor(toolbarColor), PorterDuff.Mode.SRC_IN);
            // The divider is tinted through its background drawable with SRC_IN, which keeps its
            // shape, while the button gets a flat colour. The nine-argument showdialog1 replaces
            // the divider background instead.
            invite.setBackgroundColor(Color.parseColor(toolbarColor));
        }

        // Fixed text, and no click listener is set on invite here, so the button only informs.
        invite.setText("Waiting for connection request confirmation.");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so the institution, job and biography rows
        // each hide when their value is missing.
        if(!TextUtils.isEmpty(chatThread.getAppuser_by_receiverid().getInstitution())) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_view.setText(chatThread.getAppuser_by_receiverid().getInstitution());
        }else {
            inst_lin.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(chatThread.getAppuser_by_receiverid().getJobtitle())) {
            job_lin.setVisibility(View.VISIBLE);
            job_view.setText(chatThread.getAppuser_by_receiverid().getJobtitle());
        }else {
            job_lin.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(chatThread.getAppuser_by_receiverid().getBiography())) {
            bio_lin.setVisibility(View.VISIBLE);
            bio.setText(chatThread.getAppuser_by_receiverid().getBiography());
        }else {
            bio_lin.setVisibility(View.GONE);
        }

        name.setText(chatThread.getAppuser_by_receiverid().getUsername());

        // The phone row shows only when the phone is non-empty, is not the literal string "null",
        // and show_phone is not "0". getPhone and getShow_phone must be non-null, since both are
        // dereferenced without a null test.
        if(!chatThread.getAppuser_by_receiverid().getPhone().isEmpty()&& !chatThread.getAppuser_by_receiverid().getPhone().equalsIgnoreCase("null")
                && !chatThread.getAppuser_by_receiverid().getPhone().equalsIgnoreCase("") && !chatThread.getAppuser_by_receiverid().getShow_phone().equalsIgnoreCase("0")) {
            phonenumberlayout.setVisibility(View.VISIBLE);
            phone.setText(chatThread.getAppuser_by_receiverid().getPhone());
        }else {
            phonenumberlayout.setVisibility(View.GONE);
        }


        if (chatThread.getAppuser_by_receiverid().getProfileurl() != null && !chatThread.getAppuser_by_receiverid().getProfileurl().equals("")) {

            // Example: a profileurl of "me.jpg" gives INSTANCE_URL + "files/me.jpg?api_key=" +
            // API_KEY. Picasso shows the placeholder until the download finishes.
            String image = TalteTraApplication.INSTANCE_URL + "files/" + chatThread.getAppuser_by_receiverid().getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY;

            Picasso.with(context).load(image).placeholder(R.drawable.placeholder).into(profileicon);
        } else {
            // Without a picture, initials from the user name are shown and rl_prof is made
            // visible. rl_prof is never hidden here, so its starting state comes from the layout.
            profInitials.setText(new Utils().getInitialsFromFullname(chatThread.getAppuser_by_receiverid().getUsername()));
            rl_prof.setVisibility(View.VISIBLE);
        }

        // Email also needs a show_email other than "0". Unlike the phone, a null email is handled
        // by this outer test, but show_email must still be non-null.
        if(chatThread.getAppuser_by_receiverid().getEmail()!=null) {
            if (!chatThread.getAppuser_by_receiverid().getEmail().isEmpty() && !chatThread.getAppuser_by_receiverid().getEmail().equalsIgnoreCase("null")
                    && !chatThread.getAppuser_by_receiverid().getEmail().equalsIgnoreCase("") && !chatThread.getAppuser_by_receiverid().getShow_email().equalsIgnoreCase("0")) {
                emaillayout.setVisibility(View.VISIBLE);
                email.setText(chatThread.getAppuser_by_receiverid().getEmail());
            } else {
                emaillayout.setVisibility(View.GONE);
            }

        }else {
            emaillayout.setVisibility(View.GONE);
        }

        // Each social link row is shown only when the link is non-null, non-empty and not the
        // string "null"; links have no show flag.
        if(chatThread.getAppuser_by_receiverid().getLinkedinlink()!=null){

            if(!chatThread.getAppuser_by_receiverid().getLinkedinlink().isEmpty() && !chatThread.getAppuser_by_receiverid().getLinkedinlink().equalsIgnoreCase("null")
                    && !chatThread.getAppuser_by_receiverid().getLinkedinlink().equalsIgnoreCase(""))
            {
                li_layout.setVisibility(View.VISIBLE);
                linksTv1.setText(chatThread.getAppuser_by_receiverid().getLinkedinlink());
            }else {
                li_layout.setVisibility(View.GONE);
            }
        }else {
            li_layout.setVisibility(View.GONE);
        }


        if(chatThread.getAppuser_by_receiverid().getTwitterlink()!=null){

            if(!chatThread.getAppuser_by_receiverid().getTwitterlink().isEmpty() && !chatThread.getAppuser_by_receiverid().getTwitterlink().equalsIgnoreCase("null")
                    && !chatThread.getAppuser_by_receiverid().getTwitterlink().equalsIgnoreCase(""))
            {
                tw_layout.setVisibility(View.VISIBLE);
                linksTv.setText(chatThread.getAppuser_by_receiverid().getTwitterlink());
            }else {
                tw_layout.setVisibility(View.GONE);
            }
        }else {
            tw_layout.setVisibility(View.GONE);
        }

        if(chatThread.getAppuser_by_receiverid().getFacebooklink()!=null){

            if(!chatThread.getAppuser_by_receiverid().getFacebooklink().isEmpty() && !chatThread.getAppuser_by_receiverid().getFacebooklink().equalsIgnoreCase("null")
                    && !chatThread.getAppuser_by_receiverid().getFacebooklink().equalsIgnoreCase(""))
            {
                fb_layout.setVisibility(View.VISIBLE);
                linksTv2.setText(chatThread.getAppuser_by_receiverid().getFacebooklink());
            }else {
                fb_layout.setVisibility(View.GONE);
            }
        }else {
            fb_layout.setVisibility(View.GONE);
        }

        // A fresh service reference is fetched and stored in the field before the request.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Filter string for the profile query; an appuserId of 42 gives "(appuserid=42)".
        String prof_filter="(appuserid="+appuserId+")";

        // Asynchronous: the dialog is shown below before the response arrives. Retrofit on Android
        // delivers callbacks on the main thread, which lets the callback add views. If the dialog
        // has been dismissed by then, the labels are still added to its layout.
        restApi.profileDetails(prof_filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Local, so the resourceItem field is not changed.
                    ResourceItem resourceItem = new ResourceItem();
                    // body() is null for non-2xx responses, so an error status ends in the catch
                    // below and the interest section keeps the state the layout gave it.
                    String responseString = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    // Lets an empty JSON array be read as null where an object is expected.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(responseString);

                    System.out.println(jsonNode.toString());

                    // Takes the first element of the "resource" array. A missing key or an empty
                    // array leads to a NullPointerException that the catch below handles, so no
                    // interests appear.
                    JsonNode resourceNode = jsonNode.get("resource").get(0);

                    resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);
                    if (resourceNode.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                        // Every interest in the list gets a label; there is no four-label limit or
                        // "+N" label here, unlike the nine-argument showdialog1.
                        for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                            addInterest(flowLayout, resourceItem.getInterests().get(i).getInterest(), true,i);
                        }




                    }

                    if (resourceNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = mapper.readValue(resourceNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }

                    // The section is shown only when interests and a non-empty user-interest list
                    // both came back. Otherwise it is hidden, even if labels were added above.
                    if (resourceItem.getInterests() != null && (resourceItem.getUserInterestsList() != null && resourceItem.getUserInterestsList().size() > 0)) {
                        flowLayout.setVisibility(View.VISIBLE);
                        profile_interest_layout.setVisibility(View.VISIBLE);
                    } else {
                        flowLayout.setVisibility(View.GONE);
                        profile_interest_layout.setVisibility(View.GONE);
                    }



                } catch (Exception e) {
                    // Any parse error is only printed; the dialog stays open without interests.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, and the interest section keeps its layout state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


        // A transparent window background, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Copies the current window attributes, then sets full width, content height and bottom
        // gravity. These take effect only when setAttributes runs at the end.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;




        try
        {
            // The guard prints any exception from show(), for example when the context's window is
            // gone, instead of letting it propagate; setAttributes still runs afterwards.
            if (!dialog.isShowing())
                dialog.show();

        }catch (Exception e )
        { e.printStackTrace();

        }

        // The animation is set after show() and is applied, together with the size and gravity, by
        // the single setAttributes call below.
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;


        dialog.getWindow().setAttributes(wmlp);


    }

    /**
     * Profile dialog for an accepted connection, with a button that opens the chat. Unlike
     * showdialog2 it decides which participant to show instead of always using the receiver.
     */
    private void showdialog1(final ChatThread chatThread, int appuserId, final ChatThreads chatThreads, final int position)

    {



        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.network_dialog);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView bio = (TextView) dialog.findViewById(R.id.bio_details);
        View divider = dialog.findViewById(R.id.view_d);
        TextView profInitials = (TextView) dialog.findViewById(R.id.prof_initials);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView email = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView phone = (TextView) dialog.findViewById(R.id.profile_phone_number);
        TextView invite = (TextView) dialog.findViewById(R.id.invite);
        ImageView profileicon = (ImageView) dialog.findViewById(R.id.profile_icon);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        FlowLayout flowLayout = dialog.findViewById(R.id.flexbox);
        LinearLayout phonenumberlayout = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout emaillayout = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout= (LinearLayout) dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout fb_layout= (LinearLayout) dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout tw_layout= (LinearLayout)  dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout li_layout= (LinearLayout)  dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView linksTv= (MontserratTextView) dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView linksTv1= (MontserratTextView)  dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView linksTv2= (MontserratTextView)  dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_view=(MontserratTextView)dialog.findViewById(R.id.inst_details);
        MontserratTextView job_view=(MontserratTextView)dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = (LinearLayout)dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin=(LinearLayout)dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin=(LinearLayout)dialog.findViewById(R.id.bio_lin);
        if(!(PrefUtil.getString(context,"eventtheme").isEmpty())) {
            String toolbarColor = PrefUtil.getString(context, "eventtheme");

            ///for network color
            divider.getBackground().setColorFilter(Color.parseColor(toolbarColor), PorterDuff.Mode.SRC_IN);
            invite.setBackgroundColor(Color.parseColor(toolbarColor));
        }
        // The button label comes from string resources, not the fixed text used for pending
        // requests.
        invite.setText(context.getResources().getString(R.string.chat_caps_txt));

        // Repeats onSelected's logic for accepted threads. It reads the thread again by position
        // from chatThreads, so it uses whatever thread is at that index when tapped. The dialog is
        // not dismissed when the chat starts.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Utils.isConnected()) {
                    mBus.post(true);
                    Intent intent = new Intent(context, ChatActivity.class);
                    AppUser user;
                    if (chatThreads.getThreads().get(position).getSenderid()
                            ==Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                        user =
                                chatThreads.getThreads().get(position).getAppuser_by_receiverid();

                    } else {
                        user =
                                chatThreads.getThreads().get(position).getAppuser_by_senderid();

                    }
                    intent.putExtra("threadid", String.valueOf(chatThreads.getThreads().get(position).getChatthreadid()));
                    intent.putExtra("update_on", chatThreads.getThreads().get(position).getUpdatedon());
                    intent.putExtra("appuser", user);
                    // Same block_stat rule as in onSelected: "yes" only when the current user is
                    // the blocker.
                    if(chatThreads.getThreads().get(position).getBlockstatus().equalsIgnoreCase("yes") && chatThreads.getThreads().get(position).getAppuser_by_blockby().
                            getAppuserid()==Integer.parseInt(QuaretroApplication.getAppUserId())){
                        intent.putExtra("block_stat","yes");
                    }else {
                        intent.putExtra("block_stat","no");
                    }

                    intent.putExtra("threadsenderid", chatThreads.getThreads().get(position).getSenderid());
                    intent.putExtra("threadreceiverid", chatThreads.getThreads().get(position).getReceiverid());
                    context.startActivity(intent);
                } else {
                    mBus.post(true);
                    Intent intent = new Intent(context, ChatActivity.class);
                    AppUser user;
                    if (chatThreads.getThreads().get(position).
                            getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                        user =
                                chatThreads.getThreads().get(position).getAppuser_by_receiverid();

                    } else {
                        user =
                                chatThreads.getThreads().get(position).getAppuser_by_senderid();

                    }
                    intent.putExtra("threadid", String.valueOf(chatThreads.getThreads().get(position).getChatthreadid()));
                    intent.putExtra("update_on", chatThreads.getThreads().get(position).getUpdatedon());
                    intent.putExtra("appuser", user);
                    // Only the offline path adds senderName, which holds the sender id.
                    intent.putExtra("senderName", chatThreads.getThreads().get(position).getSenderid());
                    System.out.println("sender id---->" + chatThreads.getThreads().get(position).getSenderid());
                    if(chatThreads.getThreads().get(position).getBlockstatus().equalsIgnoreCase("yes") &&  chatThreads.getThreads().get(position).getAppuser_by_blockby().getAppuserid()
                    ==Integer.parseInt(QuaretroApplication.getAppUserId())){
                        intent.putExtra("block_stat","yes");
                    }else {

                        intent.putExtra("block_stat","no");
                    }

                    intent.putExtra("threadsenderid", chatThreads.getThreads().get(position).getSenderid());
                    intent.putExtra("threadreceiverid", chatThreads.getThreads().get(position).getReceiverid());
                    context.startActivity(intent);
                    // The toast follows startActivity, so the chat still opens offline.
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Chooses the other participant once and reuses it for every field below. Example: with
        // current user 7, a senderid of 7 gives the receiver and a senderid of 9 gives the sender.
        final AppUser profileUser = chatThread.getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)
                ? chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();

        if(!TextUtils.isEmpty(profileUser.getInstitution())) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_view.setText(profileUser.getInstitution());
        }else {
            inst_lin.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(profileUser.getJobtitle())) {
            job_lin.setVisibility(View.VISIBLE);
            job_view.setText(profileUser.getJobtitle());
        }else {
            job_lin.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(profileUser.getBiography())) {
            bio_lin.setVisibility(View.VISIBLE);
            bio.setText(profileUser.getBiography());
        }else {
            bio_lin.setVisibility(View.GONE);
        }

        name.setText(profileUser.getUsername());
        // Same rule as for the pending dialog: a phone that is non-empty and not "null", and a
        // show_phone other than "0". Both values must be non-null.
        if(!profileUser.getPhone().isEmpty()&& !profileUser.getPhone().equalsIgnoreCase("null")
                && !profileUser.getPhone().equalsIgnoreCase("") && !profileUser.getShow_phone().equalsIgnoreCase("0")) {
            phonenumberlayout.setVisibility(View.VISIBLE);
            phone.setText(profileUser.getPhone());
        }else {
            phonenumberlayout.setVisibility(View.GONE);
        }


        // Same URL shape as in showdialog2, built from profileUser's file name.
        if (profileUser.getProfileurl() != null && !profileUser.getProfileurl().equals("")) {

            String image = TalteTraApplication.INSTANCE_URL + "files/" + profileUser.getProfileurl()+ "?api_key=" + TalteTraApplication.API_KEY;

            Picasso.with(context).load(image).placeholder(R.drawable.placeholder).into(profileicon);
        } else {
            profInitials.setText(new Utils().getInitialsFromFullname(profileUser.getUsername()));
            rl_prof.setVisibility(View.VISIBLE);
        }

        // The email row needs a non-null, non-empty email that is not "null", and a show_email
        // other than "0".
        if(profileUser.getEmail()!=null) {
            if (!profileUser.getEmail().isEmpty() && !profileUser.getEmail().equalsIgnoreCase("null")
                    && !profileUser.getEmail().equalsIgnoreCase("") && !profileUser.getShow_email().equalsIgnoreCase("0")) {
                emaillayout.setVisibility(View.VISIBLE);
                email.setText(profileUser.getEmail());
            } else {
                emaillayout.setVisibility(View.GONE);
            }

        }else {
            emaillayout.setVisibility(View.GONE);
        }

        if(profileUser.getLinkedinlink()!=null){

            if(!profileUser.getLinkedinlink().isEmpty() && !profileUser.getLinkedinlink().equalsIgnoreCase("null")
                    && !profileUser.getLinkedinlink().equalsIgnoreCase(""))
            {
                li_layout.setVisibility(View.VISIBLE);
                linksTv1.setText(profileUser.getLinkedinlink());
            }else {
                li_layout.setVisibility(View.GONE);
            }
        }else {
            li_layout.setVisibility(View.GONE);
        }


        if(profileUser.getTwitterlink()!=null){

            if(!profileUser.getTwitterlink().isEmpty() && !profileUser.getTwitterlink().equalsIgnoreCase("null")
                    && !profileUser.getTwitterlink().equalsIgnoreCase(""))
            {
                tw_layout.setVisibility(View.VISIBLE);
                linksTv.setText(profileUser.getTwitterlink());
            }else {
                tw_layout.setVisibility(View.GONE);
            }
        }else {
            tw_layout.setVisibility(View.GONE);
        }

        if(profileUser.getFacebooklink()!=null){

            if(!profileUser.getFacebooklink().isEmpty() && !profileUser.getFacebooklink().equalsIgnoreCase("null")
                    && !profileUser.getFacebooklink().equalsIgnoreCase(""))
            {
                fb_layout.setVisibility(View.VISIBLE);
                linksTv2.setText(profileUser.getFacebooklink());
            }else {
                fb_layout.setVisibility(View.GONE);
            }
        }else {
            fb_layout.setVisibility(View.GONE);
        }

        //Get interests from the profile details.

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // appuserId comes from onSelected1 and names the same user as profileUser, so the
        // interests belong to the person displayed.
        String prof_filter="(appuserid="+appuserId+")";

        restApi.profileDetails(prof_filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                     // Local, so the resourceItem field is untouched by this fetch.
                     ResourceItem resourceItem = new ResourceItem();
                    String responseString = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(responseString);

                    System.out.println(jsonNode.toString());

                    // A missing "resource" key or an empty array ends in the catch below, leaving
                    // interests unshown.
                    JsonNode resourceNode = jsonNode.get("resource").get(0);

                    resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);
                    if (resourceNode.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                        // Adds one label per interest, with no limit.
                        for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                            addInterest(flowLayout, resourceItem.getInterests().get(i).getInterest(), true,i);

                        }




                    }

                    if (resourceNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = mapper.readValue(resourceNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }

                    // Shown only when both the interest list and a non-empty user-interest list
                    // are present.
                    if (resourceItem.getInterests() != null && (resourceItem.getUserInterestsList() != null && resourceItem.getUserInterestsList().size() > 0)) {
                        flowLayout.setVisibility(View.VISIBLE);
                        profile_interest_layout.setVisibility(View.VISIBLE);
                    } else {
                        flowLayout.setVisibility(View.GONE);
                        profile_interest_layout.setVisibility(View.GONE);
                    }



                } catch (Exception e) {
                    // Errors are only printed; the dialog stays up without interests.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


        // Same window setup as showdialog2: transparent background, full width, bottom gravity.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;




        try
        {
            // An exception from show() is printed, not propagated.
            if (!dialog.isShowing())
                dialog.show();

        }catch (Exception e )
        { e.printStackTrace();

        }

        // Applied with the other attributes by setAttributes after show().
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;


        dialog.getWindow().setAttributes(wmlp);


    }

    /**
     * Fetches the receiver's profile first and builds the dialog only from the response, so
     * nothing appears if the request fails or parsing throws. Unlike the other two fetches, it
     * stores the parsed item in the resourceItem field.
     */
    private void callProfileApi(final ChatThread chatThread, int appuserId, final ChatThreads chatThreads, final FrameLayout frameLayout, final int position) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Same filter shape as elsewhere, for example "(appuserid=42)".
        String prof_filter="(appuserid="+appuserId+")";

        restApi.profileDetails(prof_filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    resourceItem = new ResourceItem();
                    String responseString = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(responseString);

                    System.out.println(jsonNode.toString());

                    JsonNode resourceNode = jsonNode.get("resource").get(0);

                    resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);
                    // Interests and user-interest links are attached to the item here, not
                    // rendered; the nine-argument showdialog1 matches them up.
                    if (resourceNode.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }

                    if (resourceNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = mapper.readValue(resourceNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }
                    // Always displays the receiver's name, bio, picture, email and phone,
                    // whichever side of the thread the current user is on.
                    showdialog1(
                            chatThread.getAppuser_by_receiverid().getUsername(),
                            chatThread.getAppuser_by_receiverid().getBiography(),
                            chatThread.getAppuser_by_receiverid().getProfileurl(),
                            chatThread.getAppuser_by_receiverid().getEmail(),
                            chatThread.getAppuser_by_receiverid().getPhone(), resourceItem,
                            chatThreads, frameLayout, position
                    );



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Renders a pending-request profile from plain values plus the parsed ResourceItem. It fills
     * the shared mInterests and mUserInterests fields, then turns each user-interest link into an
     * interest name.
     */
    private void showdialog1(
            final String personname, String bio
            , String profileurl, String mail,String personphone,
            final ResourceItem resourceItem, final ChatThreads chatThreads,
            final FrameLayout frameLayout, final int position) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.network_dialog);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView bioDetails = (TextView) dialog.findViewById(R.id.bio_details);
        View view_divider = dialog.findViewById(R.id.view_d);
        TextView profInitials = (TextView) dialog.findViewById(R.id.prof_initials);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView emailId = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView phone = (TextView) dialog.findViewById(R.id.profile_phone_number);
        TextView invite = (TextView) dialog.findViewById(R.id.invite);
        ImageView profileicon = (ImageView) dialog.findViewById(R.id.profile_icon);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        FlowLayout flowLayout = dialog.findViewById(R.id.flexbox);
        LinearLayout phonenumberlayout = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout emaillayout = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout= (LinearLayout) dialog.findViewById(R.id.profile_interest_layout);

        // Same colour-string precondition as the other dialogs for eventtheme.
        if(!(PrefUtil.getString(context,"eventtheme").isEmpty())) {
            String toolbarColor = PrefUtil.getString(context, "eventtheme");


            ///  for network
            view_divider.setBackgroundColor(Color.parseColor(toolbarColor));
            // The divider gets a flat colour here, not a tint.
            invite.setBackgroundColor(Color.parseColor(toolbarColor));


        }

        // Fixed informational text; no click listener is set on invite.
        invite.setText("Waiting for connection request confirmation.");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Name, bio and email are set without emptiness checks. The email row is forced visible
        // below, so an empty email shows an empty row.
        name.setText(personname);
        bioDetails.setText(bio);
        emailId.setText(mail);
        // personphone must be non-null. Unlike the other dialogs, there is no show_phone check
        // here.
        if(!personphone.isEmpty()&& !personphone.equalsIgnoreCase("null") && !personphone.equalsIgnoreCase(""))
        {
            phonenumberlayout.setVisibility(View.VISIBLE);
            phone.setText(personphone);
        }else {
            phonenumberlayout.setVisibility(View.GONE);
        }



        // Picture from the server when a file name is given; otherwise the initials of personname
        // are shown.
        if (profileurl != null && !profileurl.equals("")) {

            String image = TalteTraApplication.INSTANCE_URL + "files/" + profileurl + "?api_key=" + TalteTraApplication.API_KEY;

            Picasso.with(context).load(image).placeholder(R.drawable.placeholder).into(profileicon);
        } else {
            profInitials.setText(new Utils().getInitialsFromFullname(personname));
            rl_prof.setVisibility(View.VISIBLE);
        }

        emaillayout.setVisibility(View.VISIBLE);

        // resourceItem must be non-null. A null interest list hides the whole section, and any
        // list, even an empty one, shows it.
        if(resourceItem.getInterests()==null)
        {
            profile_interest_layout.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);

        }else {
            profile_interest_layout.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);


            if(resourceItem!=null && resourceItem.getInterests()!=null)
            {
                // Indexes every interest by its id; a repeated id keeps the last record.
                for(int i=0;i<resourceItem.getInterests().size();i++)
                {
                    mInterests.put(resourceItem.getInterests().get(i).getInterestid(),resourceItem.getInterests().get(i));
                }

                if(resourceItem.getUserInterestsList()!=null)
                {
                    // Appends every link to the shared list, after any left by earlier calls.
                    for(int k=0;k<resourceItem.getUserInterestsList().size();k++)
                    {
                        mUserInterests.add(resourceItem.getUserInterestsList().get(k));
                    }
                }

            }



            // Show at most four interests, then a "+N" label for the rest
            flowLayout.removeAllViews();
            // j runs up to the size of the interests list and reads the j-th user-interest link;
            // that link's interest id then picks the display name from mInterests.
            for(int j=0;j<resourceItem.getInterests().size();j++)
            {
                // Stores the current index in the shared pos field.
                pos=j;
                String userInterestId = mUserInterests.get(j).getInterestid();
                Interest interest = mInterests.get(userInterestId);
                // A link whose id is not in mInterests adds nothing. The break sits inside this
                // branch, so the loop ends right after a label is added at index 3.
                if(interest!=null)
                {
                    addInterest(flowLayout, interest.getInterest(), true,j);
                    if (j == 3)
                    {
                        break;
                    }
                }
            }
            // Example: with 6 links in mUserInterests, the matched labels are followed by "+2";
            // with 4 or fewer, no count label is added. The label's index argument of 4 is passed
            // to addInterest like the others.
            if(mUserInterests.size()>4)
            {
                addInterest(flowLayout, "+" + String.valueOf((mUserInterests.size() -4)), true,4);
            }

        }


        // Same window setup as the other profile dialogs.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;




        try
        {
            // The guard prints any exception from show() rather than passing it to the callback
            // that called this method.
            if (!dialog.isShowing())
                dialog.show();

        }catch (Exception e )
        { e.printStackTrace();

        }

        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;


        // Applies the full-width, bottom-gravity attributes and the animation after the dialog is
        // shown.
        dialog.getWindow().setAttributes(wmlp);


    }


    /**
     * Appends one label to the flow layout. Setting a click listener on the container, even an
     * empty one, makes the container clickable, and each call replaces the previous listener with
     * the same empty one.
     */
    private void addInterest(final FlowLayout flowLayout, String text, boolean removable, int i) {
        final TextView tag = buildLabel(text);

        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        flowLayout.addView(tag);

        // Spacing between labels is set again on every add, always to the same value.
        flowLayout.setChildSpacing(10);
    }

    /**
     * Builds 12sp text on the label_bg drawable, with 10dp horizontal and 5dp vertical padding
     * converted to pixels. The text takes the event theme colour when one is stored and keeps the
     * TextView default otherwise.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The stored theme value must be a parseable colour, as in the dialogs.
        if(!(PrefUtil.getString(context,"eventtheme").isEmpty())) {
            textView.setTextColor(Color.parseColor(PrefUtil.getString(context, "eventtheme")));
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.label_bg);
        textView.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        return textView;
    }

    /**
     * Shows the profile layout with no data bound and only the close button wired. It sets no
     * gravity or animation, and an exception from show() here reaches the caller.
     */
    public void showdialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.network_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Attributes are applied after show(), as in the other dialogs.
        dialog.show();
        dialog.getWindow().setAttributes(wmlp);

    }

    /**
     * Asks for confirmation, then deletes through ChatMgr only when Internet_Conectivity reports a
     * connection; offline it shows a toast and deletes nothing.
     */
    public void onDeleted(final int position) {

        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setMessage("Are you sure you want to delete?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // AlertDialog buttons close their own dialog. This dismiss acts on closeDialog,
                // which is the same dialog unless another confirmation has replaced the field in
                // the meantime.
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
                if(Internet_Conectivity.isConnected()) {
                    callDeleteApi(position);
                }else {
                    Toast.makeText(context,"You Need To be Connected to Internet for deleting!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ad.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
            }
        });
        // Stored so that the button handlers, which read the field at click time, can reach it.
        closeDialog = ad.create();
        closeDialog.show();
    }

    /**
     * The thread is read by position when Yes is tapped. The adapter neither removes the row nor
     * notifies the RecyclerView here, so the list changes only through the owner of chatThreads.
     */
    private void callDeleteApi(final int position) {

        final ChatThread chatThread=chatThreads.getThreads().get(position);
        chatMgr.deleteChat(chatThread);

    }

    /**
     * Same confirmation pattern as onDeleted, calling ChatMgr.blockChat with "yes".
     */
    public void onBlocked(final int position) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setMessage("Are you sure you want to block?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
                if(Internet_Conectivity.isConnected()) {


                    // blockChat updates the local model itself once the server confirms, and
                    // returns false as the answer is not in yet. The row shows the new status the
                    // next time it is bound.
                    boolean blockres = chatMgr.blockChat(chatThreads.getThreads().get(position), "yes");

                    // A true result writes "yes" into the thread immediately. block_stat in
                    // onSelected also requires the blocker to be the current user, and that field
                    // is not set here.
                    if(blockres){


                        chatThreads.getThreads().get(position).setBlockstatus("yes");
                    }

                }else {
                    // Offline, nothing is sent and the thread keeps its status.
                    Toast.makeText(context,"You Need To be Connected to Internet for blocking!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ad.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
            }
        });
        closeDialog = ad.create();
        closeDialog.show();
    }

    /**
     * Mirror of onBlocked using "no". A true result sets the thread's status to "no" at once,
     * which makes block_stat "no" the next time the chat is opened.
     */
    public void unBlocked(final int position) {

        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setMessage("Are you sure you want to unblock?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
                if(Internet_Conectivity.isConnected()) {


                    // The same rule applies as for blocking: unblockChat changes the local
                    // status once the server confirms.
                    boolean blockres = chatMgr.unblockChat(chatThreads.getThreads().get(position), "no");

                    if(blockres){

                        chatThreads.getThreads().get(position).setBlockstatus("no");

                    }

                }else {
                    Toast.makeText(context,"You Need To be Connected to Internet for unblocking!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ad.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
            }
        });
        closeDialog = ad.create();
        closeDialog.show();
    }

    /**
     * Confirms, then deletes the thread on the server through chatThreadDelete. No local list
     * change or notify follows, and nothing is shown if the request fails.
     */
    public void cancelInvitaion(final int position) {

        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setMessage("Are you sure you want to cancel invitation?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Unlike the other confirmations, the Yes handler does not dismiss closeDialog
                // before the request; that happens in onResponse.
                if(Internet_Conectivity.isConnected()) {


                    // restApi is normally set by the constructor; this creates it if it is still
                    // null.
                    if (restApi == null) {
                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    }


                    // Example: a thread id of 15 gives the filter "chatthreadid=15". The id is
                    // read by position when Yes is tapped.
                    restApi.chatThreadDelete("chatthreadid=" + chatThreads.getThreads().get(position).getChatthreadid()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {


                                    // Runs for any HTTP status, since a response arriving is all
                                    // it needs, not success.
                                    if (closeDialog != null && closeDialog.isShowing()) {
                                        closeDialog.dismiss();
                                    }





                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Failures are ignored; the thread stays in the list.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }


                    });


                }else {
                    Toast.makeText(context,"You Need To be Connected to Internet for unblocking!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ad.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
            }
        });
        closeDialog = ad.create();
        closeDialog.show();
    }

    /**
     * Registers the hosting context, not the adapter, each time a row view attaches. The context
     * receives the Boolean events posted when a chat opens only if it has Otto subscriber methods
     * for them.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ConnectionViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        mBus.register(context);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters the context once, when the adapter leaves the RecyclerView. Attaches happen
        // once per row view, so register calls can outnumber this single unregister.
        mBus.unregister(context);
    }
}
