/*
 * Binds a list of live Q&A questions to a RecyclerView. Each question row shows its author's photo
 * or initials, like and reply counts, how long ago it was asked, and pin and publish labels; a
 * null list entry is drawn as a progress row instead. Tapping another user's avatar, initials or
 * name opens a bottom-sheet profile dialog. That dialog's action button is driven by chat-thread
 * lookups on a REST service and can open an existing chat, create a new thread as an invite or an
 * accepted chat, or unblock a thread. Chat threads requested through ChatMgr at construction come
 * back via updateChatData into chatThreads, which the dialog scans to find the thread it hands to
 * ChatActivity. Like, comment, pin and more-option taps go to the LiveQaItemClickListener together
 * with the row position.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQa.AppuserByQuestionedby;
import com.taltetra.quaretro.LiveQa.LiveQa;
import com.taltetra.quaretro.LiveQa.LiveQaLikesByQaidItem;
import com.taltetra.quaretro.LiveQa.LiveQaList;
import com.taltetra.quaretro.RestApi;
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
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.LiveQaItemClickListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter is its own ChatThreadsListener, so the ChatMgr it creates delivers thread lists back
 * to updateChatData on this instance.
 */
public class LiveQaAdapterOne extends RecyclerView.Adapter implements ChatThreadsListener {

    /**
     * Backing list for every row. A null entry renders as a progress row, and getItemCount counts
     * those entries too.
     */
    LiveQaList liveQaList;
    /**
     * Used to inflate nothing itself, but to load strings and images, build the profile Dialog,
     * read preferences and start activities, so it must be able to host a dialog and launch
     * activities.
     */
    Context context;
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; any value other
     * than VIEW_ITEM gets the progress layout.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;
    /**
     * Theme color passed to Color.parseColor for dots, names, like and pin icons and the progress
     * spinner. An empty string means the layout's own tints are kept, and a non-empty value that
     * parseColor rejects throws IllegalArgumentException during binding.
     */
    String color = "";
    /**
     * Logged-in user's id as text. It is parsed with Integer.parseInt when comparing with a
     * question's author and with likers, so it must be numeric whenever a bound row has an author
     * id or any likes.
     */
    String userid = "";
    /**
     * Receives comment, like, pin and more-option taps; each listener null-checks it before
     * calling.
     */
    LiveQaItemClickListener liveQaItemClickListener;
    /**
     * The value "true", compared ignoring case, turns on moderator controls: the more-options
     * area, the pin label and pin clicks. Any other value, including empty, gives the read-only
     * layout.
     */
    String user_category = "";
    boolean needTOShowResult = false;
    /**
     * Assigned in showDialog1 each time the dialog opens; blockChat and insertChatThread1 use
     * whatever instance this field holds when they run.
     */
    RestApi restApi;
    /**
     * Created in the constructor with this adapter as listener; setData asks it for local and
     * server thread data.
     */
    ChatMgr chatMgr;
    /**
     * Adapter-local thread list, refilled in place by updateChatData and scanned by showDialog1 to
     * pick chatThread.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    /**
     * This holds the last thread whose receiverid or senderid matched in the showDialog1 scan, or null when
     * the dialog's user has none.
     */
    ChatThread chatThread = null;
    /**
     * Shared throttle timestamp from SystemClock.elapsedRealtime. The three profile-tap listeners
     * and the dialog's action button all read and write it, so a tap on any one of them blocks all
     * of them for 3000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Thread id from the most recent server lookup in showDialog1 that found a thread. The unblock
     * branch uses it, falling back to chatThread's id when it is blank.
     */
    String chatthreadid = "";
    /**
     * Request status sent when insertChatThread1 creates a thread in invite mode; chat mode sends
     * "accepted" instead. showDialog1 declares a local with the same name, so server responses
     * never change this field.
     */
    String newrequesterstatus ="requested";
    /**
     * Block status sent with every new thread and tested before launching chat from
     * insertChatThread1. showDialog1 and blockChat declare their own locals of this name, so the
     * field keeps its initial value.
     */
    String blockstatus="no";

    //constructor, we are passing the list here that we want to show
    public LiveQaAdapterOne(
            LiveQaList list,
            Context context, LiveQaItemClickListener listener, String color, String userid, String user_category) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next bind, and in listeners that look rows up by position.
        this.liveQaList = list;
        this.context = context;
        this.color = color;
        this.userid = userid;
        this.user_category = user_category;
        this.liveQaItemClickListener = listener;
        // ChatMgr needs the context and a ChatThreadsListener; passing this means its results
        // arrive through updateChatData.
        chatMgr = new ChatMgr(context, this);
        // Starts thread loading as soon as the adapter exists, so chatThreads can be filled before
        // the user first opens a profile dialog.
        setData();
    }

    /**
     * Requests locally stored threads first, then server threads. chatThreads is filled only when
     * ChatMgr calls back into updateChatData.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();

    }

    //a null entry in the list stands for the progress row
    @Override
    public int getItemViewType(int position) {
        // For example, a list of three questions followed by a null yields types 1, 1, 1, 0, so a
        // loading spinner shows as the last row.
        return liveQaList.get(position) != null ? VIEW_ITEM : VIEW_PROG;

    }

    //this method is returning the view for each item in the list
    //0 : progress bar
    //1 : item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Inflation passes parent with attachToRoot false so the row gets the RecyclerView's
        // layout params; the RecyclerView adds the view itself.
        if (viewType == VIEW_ITEM) {
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.custom_qa_question_layout, parent, false);
            vh = new LiveQaViewHolder(v);
        } else {
            View v =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof LiveQaViewHolder) {
            // Captured once per bind. Every listener below looks the question up again with
            // liveQaList.get(position) at tap time, so it acts on whatever sits at that index when
            // tapped.
            final int position = pos;
            final RecyclerView.ViewHolder holder1 = holder;
            LiveQaViewHolder liveQaViewHolder = (LiveQaViewHolder) holder1;
            // The dot's background is tinted up front for every row; its visibility is decided
            // next.
            if (!color.isEmpty()) {
                liveQaViewHolder.dot.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
            // Shows the dot only on questions the logged-in user asked. For example, questionedby
            // 42 with userid "42" makes it VISIBLE. A null author short-circuits before
            // Integer.parseInt runs, so anonymous rows never parse userid.
            if(liveQaList.get(position).getQuestionedby()  != null && liveQaList.get(position).getQuestionedby() == Integer.parseInt(userid)){
                liveQaViewHolder.dot.setVisibility(View.VISIBLE);
                if (!color.isEmpty()) {
                    liveQaViewHolder.dot.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
            }else {
                liveQaViewHolder.dot.setVisibility(View.GONE);
            }
            liveQaViewHolder.question.setText(liveQaList.get(position).getQuestion());
            if (!color.isEmpty()) {
                liveQaViewHolder.speaker_name.setTextColor(Color.parseColor(color));
            }
            // Shows the size of each nested list, or 0 when it is null; for example, three replies
            // display as "3".
            liveQaViewHolder.comment_txt.setText((liveQaList.get(position).getLiveQaReplyByQaid() != null ? liveQaList.get(position).getLiveQaReplyByQaid().size() : 0) + "");
            liveQaViewHolder.like_txt.setText((liveQaList.get(position).getLiveQaLikesByQaid() != null ? liveQaList.get(position).getLiveQaLikesByQaid().size() : 0) + "");
            // Utils.getDate must produce text in the "yyyy-MM-dd HH:mm:ss" pattern, or Joda's
            // parseDateTime throws IllegalArgumentException. DateHelper then turns the parsed time
            // into a relative duration message.
            liveQaViewHolder.question_time.setText(DateHelper.getDurationMessage(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(Utils.getDate(liveQaList.get(position).getCreatedon()))));
            // A non-null author id is taken to mean the nested AppuserByQuestionedby is present,
            // since it is dereferenced here without its own null check.
            if (liveQaList.get(position).getQuestionedby() != null) {
                String appUserName = "";
                appUserName = new Utils().getNameConventionStyle(liveQaList.get(position).getAppuserByQuestionedby().getUsername());
                liveQaViewHolder.speaker_name.setText(appUserName);
                if (liveQaList.get(position).getAppuserByQuestionedby().getProfileurl() != null && !liveQaList.get(position).getAppuserByQuestionedby().getProfileurl().isEmpty()) {
                    // The photo URL is the instance base URL, then "files/", then the stored file
                    // name, then the API key as a query parameter. When a photo exists the image
                    // is shown and the initials container is hidden.
                    String url1 = TalteTraApplication.INSTANCE_URL + "files/" + liveQaList.get(position).getAppuserByQuestionedby().getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY;
                    Glide.with(context).load(url1).into(liveQaViewHolder.question_img);
                    liveQaViewHolder.question_img.setVisibility(View.VISIBLE);
                    liveQaViewHolder.name_rela.setVisibility(View.GONE);
                } else {
                    // With no photo, the initials derived from the username fill the circular
                    // container, and the image view is hidden so the recycled row cannot keep an
                    // old picture.
                    String initials = new Utils().getInitialsFromFullname(liveQaList.get(position).getAppuserByQuestionedby().getUsername());
                    liveQaViewHolder.prof_initials.setText(initials);
                    liveQaViewHolder.question_img.setVisibility(View.GONE);
                    liveQaViewHolder.name_rela.setVisibility(View.VISIBLE);
                }
            } else {
                // An anonymous question gets localized placeholder text for both the name and the
                // initials, and the photo is always hidden.
                liveQaViewHolder.speaker_name.setText(context.getResources().getString(R.string.anonymous));
                liveQaViewHolder.prof_initials.setText(context.getResources().getString(R.string.an_text));
                liveQaViewHolder.question_img.setVisibility(View.GONE);
                liveQaViewHolder.name_rela.setVisibility(View.VISIBLE);
            }
            // Tapping the initials opens the author's profile. Your own profile goes to
            // NewProfile; another user's profile opens showDialog1 only if both you and they have
            // networking turned on. Anonymous rows have no model, so the tap only refreshes the
            // throttle timestamp.
            liveQaViewHolder.name_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the tap if any throttled button fired within the last 3000 ms; for
                    // example, a second tap 1200 ms after the first returns here.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The model is read at click time from the current list entry, not from the
                    // values bound earlier.
                    AppuserByQuestionedby model = liveQaList.get(position).getAppuserByQuestionedby();

                    if (model != null) {
                        // The author id is compared as text with the app-wide logged-in id, so the
                        // two must share the same string form.
                        if (String.valueOf(model.getAppuserid()).equals(QuaretroApplication.APP_USER_ID)) {
                            Intent i1 = new Intent(context, NewProfile.class);
                            context.startActivity(i1);
                        } else {

                            // While a profile refresh is marked "ongoing", taps on other users'
                            // profiles are dropped without feedback.
                            if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                                return;
                            }

                            // The logged-in user's own networking preference must be "1". If it is
                            // not, the else branch shows a long toast asking them to turn their
                            // networking on.
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYISNETWORKING).equals("1")) {

                                if (PrefUtil.getString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    // The other user must have networking set to 1 as well;
                                    // otherwise a toast explains that their profile is not open
                                    // for networking.
                                    if (model.getIsnetworking() == 1){

                                        // Passes null interests, which makes the dialog fetch
                                        // interests from the server, and an empty event name; the
                                        // author's fields are copied straight from the model.
                                        showDialog1(model.getUsername(), model.getBiography(), model.getProfileurl(), model.getPhone(),
                                                model.getEmail(),null,position, "", String.valueOf(model.getAppuserid()),model.getLinkedinlink(),
                                                model.getFacebooklink(),model.getTwitterlink(),model.getInstitution(),model.getJobtitle());

                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });


            // Same profile flow as the initials container, for when the author's photo is shown;
            // the toasts here are short rather than long.
            liveQaViewHolder.question_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    AppuserByQuestionedby model = liveQaList.get(position).getAppuserByQuestionedby();

                    if (model != null) {
                        if (String.valueOf(model.getAppuserid()).equals(QuaretroApplication.APP_USER_ID)) {
                            Intent i1 = new Intent(context, NewProfile.class);
                            context.startActivity(i1);
                        } else {

                            if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                                return;
                            }

                            if (PrefUtil.getString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    if (model.getIsnetworking() == 1){
                                        showDialog1(model.getUsername(), model.getBiography(), model.getProfileurl(), model.getPhone(),
                                                model.getEmail(),null, position, "", String.valueOf(model.getAppuserid()),model.getLinkedinlink(),
                                                model.getFacebooklink(),model.getTwitterlink(),model.getInstitution(),model.getJobtitle());

                                        } else {
                                            Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                                        }
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });


            // Same profile flow again, for taps on the author's name text.
            liveQaViewHolder.speaker_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    AppuserByQuestionedby model = liveQaList.get(position).getAppuserByQuestionedby();
                    if (model != null) {
                        if (String.valueOf(model.getAppuserid()).equals(QuaretroApplication.APP_USER_ID)) {
                            Intent i1 = new Intent(context, NewProfile.class);
                            context.startActivity(i1);
                        } else {

                            if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                                return;
                            }

                            if (PrefUtil.getString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    if (model.getIsnetworking() == 1){
                                        showDialog1(model.getUsername(), model.getBiography(), model.getProfileurl(), model.getPhone(),
                                                model.getEmail(),null, position, "", String.valueOf(model.getAppuserid()),model.getLinkedinlink(),
                                                model.getFacebooklink(),model.getTwitterlink(),model.getInstitution(),model.getJobtitle());

                                        } else {
                                            Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_SHORT).show();
                                        }
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });


            // Moderator mode shows the more-options area, the pin label and the pin icon on every
            // row, whether or not the question is pinned.
            if (user_category.equalsIgnoreCase("true")) {
                ((LiveQaViewHolder) holder).more_option_lin.setVisibility(View.VISIBLE);
                ((LiveQaViewHolder) holder).pin_unpin_txt.setVisibility(View.VISIBLE);
                ((LiveQaViewHolder) holder).pin_img.setVisibility(View.VISIBLE);
            } else {

                // Other users see the pin icon only on important questions. More options is
                // INVISIBLE rather than GONE, so it still takes up its space and the row layout
                // does not shift.
                if(liveQaList.get(position).getIsimportant()) {
                    ((LiveQaViewHolder) holder).pin_img.setVisibility(View.VISIBLE);
                }else {
                    ((LiveQaViewHolder) holder).pin_img.setVisibility(View.GONE);
                }
                ((LiveQaViewHolder) holder).pin_unpin_txt.setVisibility(View.GONE);
                ((LiveQaViewHolder) holder).more_option_lin.setVisibility(View.INVISIBLE);

            }
            // The like icon takes the theme tint when the logged-in user is among the likers, and
            // a fixed fallback color when they are not or the question has no likes.
            if (liveQaList.get(position).getLiveQaLikesByQaid() != null && liveQaList.get(position).getLiveQaLikesByQaid().size() > 0) {

                ((LiveQaViewHolder) holder).like_txt.setText(liveQaList.get(position).getLiveQaLikesByQaid().size() + "");
                // Only reached with a non-empty like list, which is the only case where userid
                // gets parsed for likes.
                if (checkIsLikedByLoggedInUser(liveQaList.get(position).getLiveQaLikesByQaid())) {
                    if (!color.isEmpty()) {
                        ((LiveQaViewHolder) holder).like_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    ((LiveQaViewHolder) holder).like_img.setColorFilter(Color.parseColor("#9FA1AE"), PorterDuff.Mode.SRC_IN);
                }
            } else {
                ((LiveQaViewHolder) holder).like_img.setColorFilter(Color.parseColor("#9FA1AE"), PorterDuff.Mode.SRC_IN);
            }
            // The label names the action, not the state: a published question offers the unpublish
            // text and an unpublished one offers publish.
            if (liveQaList.get(position).getIspublished()) {
                ((LiveQaViewHolder) holder).status_txt.setText(context.getResources().getString(R.string.unpublish_text));
            } else {
                ((LiveQaViewHolder) holder).status_txt.setText(context.getResources().getString(R.string.publish_text));
            }


            // Important questions get the theme tint and an unpin label; others get the fallback
            // color and a pin label.
            if (liveQaList.get(position).getIsimportant()) {
                if (!color.isEmpty()) {
                    ((LiveQaViewHolder) holder).pin_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
                ((LiveQaViewHolder) holder).pin_unpin_txt.setText(context.getResources().getString(R.string.unpin_text));
            } else {
                ((LiveQaViewHolder) holder).pin_img.setColorFilter(Color.parseColor("#9FA1AE"), PorterDuff.Mode.SRC_IN);
                ((LiveQaViewHolder) holder).pin_unpin_txt.setText(context.getResources().getString(R.string.pin_text));
            }

            ((LiveQaViewHolder) holder).comment_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the row position for comment taps, passing like_img as the view
                    // argument.
                    if (liveQaItemClickListener != null)
                        liveQaItemClickListener.onClickComment(((LiveQaViewHolder) holder).like_img, position);

                }

            });


            ((LiveQaViewHolder) holder).like_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards like taps; this adapter does not change the count or tint itself,
                    // so the row shows the new like only after it is rebound.
                    if (liveQaItemClickListener != null)
                        liveQaItemClickListener.onClickLike(((LiveQaViewHolder) holder).like_img, position);

                }
            });


            ((LiveQaViewHolder) holder).pin_unpin_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pin taps are forwarded only in moderator mode, even though the area stays in
                    // the layout for everyone.
                    if (liveQaItemClickListener != null && user_category.equalsIgnoreCase("true"))
                        liveQaItemClickListener.onClickPinUnpin(((LiveQaViewHolder) holder).pin_img, position);

                }
            });
            ((LiveQaViewHolder) holder).more_option_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // More-option taps are forwarded without the moderator check; for other users
                    // the area is kept INVISIBLE.
                    if (liveQaItemClickListener != null)
                        liveQaItemClickListener.onClickMoreOption(((LiveQaViewHolder) holder).pin_img, position);

                }
            });


        } else {
            // Progress rows only need their indeterminate spinner tinted with the theme color when
            // one is set.
            if (!color.isEmpty()) {
                ((ProgressViewHolder) holder)
                        .progressBar.getIndeterminateDrawable()
                        .setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }

        }
    }

    /**
     * Builds and shows the profile dialog for appUserId. It fills the contact, bio, link and photo
     * fields from the arguments and loads interests from the server when beans is null or empty.
     * It also sets the action button's label from a chat-thread lookup; that label then chooses
     * what a tap does. listPosition is only handed on to insertChatThread1, and appUserId must
     * parse as an int.
     */
    private void showDialog1(String name, String profileText, String imageUrl, String phoneno, String email,List<InterestsItem> beans, final int listPosition, String eventName,
                             final String appUserId,String linkedinLink, String fbLink,String twitterLink, String inst, String jobtitle) {

        // A new Dialog is built on every call; nothing in this adapter keeps a reference to it
        // outside the listeners created here.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);

        TextView nametext = (TextView) dialog.findViewById(R.id.name);
        TextView bioDetails = (TextView) dialog.findViewById(R.id.bio_details);
        TextView profileInitials = (TextView) dialog.findViewById(R.id.prof_initials);
        View viewColor = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = (TextView) dialog.findViewById(R.id.profile_phone_number);
        final TextView invite = (TextView) dialog.findViewById(R.id.invite);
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
        MontserratTextView tv_inst = (MontserratTextView) dialog.findViewById(R.id.inst_details);
        MontserratTextView tv_job = (MontserratTextView) dialog.findViewById(R.id.job_details);
        LinearLayout ll_inst = (LinearLayout) dialog.findViewById(R.id.inst_lin);
        LinearLayout ll_job = (LinearLayout) dialog.findViewById(R.id.job_lin);
        LinearLayout ll_bio = (LinearLayout) dialog.findViewById(R.id.bio_lin);

        // get instance retrofit
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        System.out.println("GetChatThreadsHere:::::" + chatThreads.getThreads().size());


        // A thread matches when appUserId is its receiver or sender, and every match overwrites the previous one, so the last
        // match in list order wins. appUserId must parse as an int or this throws
        // NumberFormatException.
        chatThread = null;
        for(int i = 0; i<chatThreads.getThreads().size(); i++){
            if(chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(appUserId)
                    || chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(appUserId)){
                chatThread  = chatThreads.getThreads().get(i);
            }
        }

        // A non-empty KEYCHATINVITES preference equal to "false", ignoring case, selects
        // direct-chat mode, where a missing thread still labels the button for chat. Any other
        // value selects invite mode, where a missing thread labels it INVITE.
        if(!PrefUtil.getString(context,TalteTraApplication.KEYCHATINVITES).isEmpty()
                && PrefUtil.getString(context,TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){

            // The placeholder stays until the lookup answers. A non-200 reply leaves it as is, and
            // a network failure replaces it with an error text; neither label matches a branch of
            // the action button's tap handler.
            invite.setText("Loading...");
            // Matches threads in the current event between the two users in either direction. For
            // example, eventid 7, logged-in id 10 and other id 20 give "(eventid=7) and
            // ((senderid=10)and(receiverid=20) or (senderid=20) and (receiverid=10))". Sorting by
            // updateon DESC puts the most recently updated thread at index 0.
            String filter = "(eventid="+PrefUtil.getString(context,"eventid")+") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appUserId + ") or (senderid=" + appUserId + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Retrofit delivers enqueue callbacks on Android's main thread, so the button
                    // text can be set directly here.
                    if (response.code() == 200) {
                        try {
                            String responseBody = response.body().string();

                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseBody);

                            JSONObject responseObj = new JSONObject(responseBody);
                            JSONArray resourceArr = responseObj.getJSONArray("resource");


                            // In direct-chat mode, having no thread yet still offers chat; tapping
                            // it later creates an accepted thread.
                            if (resourceArr.length() == 0) {
                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));

                            }else{
                                JSONObject jsonObjectInvite = new JSONObject();
                                jsonObjectInvite = resourceArr.getJSONObject(0);


                                // This local shadows the blockstatus field. The thread id, though,
                                // is stored in the chatthreadid field so a later unblock tap can
                                // use it.
                                String blockstatus  = jsonObjectInvite.getString("blockstatus");
                                chatthreadid  = jsonObjectInvite.getString("chatthreadid");

                                // Any blocked thread offers unblock here, whichever user set the
                                // block.
                                if(blockstatus.equals("yes")){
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

                    invite.setText("Sorry Unable to load");
                }
            });

        }else {
            // Invite mode runs the same lookup, but the button label also depends on whether a
            // connection request is still pending.
            invite.setText("Loading...");

            String filter = "(eventid="+PrefUtil.getString(context,"eventid")+") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appUserId + ") or (senderid=" + appUserId + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.code() == 200) {
                        try {
                            String responseBody = response.body().string();

                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseBody);

                            JSONObject responseObj = new JSONObject(responseBody);
                            JSONArray resourceArr = responseObj.getJSONArray("resource");


                            // No thread yet, so the button offers an invite. Its tap branch
                            // compares the label with "INVITE" ignoring case, so the invite_txt
                            // resource has to read that way for the invite path to run.
                            if (resourceArr.length() == 0) {
                                invite.setText(context.getResources().getString(R.string.invite_txt));

                            }else{
                                JSONObject jsonObjectInvite = new JSONObject();
                                jsonObjectInvite = resourceArr.getJSONObject(0);

                                // Both statuses are local and shadow the fields of the same names;
                                // the thread id still goes into the chatthreadid field.
                                String newrequesterstatus  = jsonObjectInvite.getString("newrequesterstatus");
                                String blockstatus  = jsonObjectInvite.getString("blockstatus");
                                chatthreadid  = jsonObjectInvite.getString("chatthreadid");

                                // A pending request takes priority over block status, so a thread
                                // that is both requested and blocked shows the waiting label.
                                if(newrequesterstatus.equals("requested")){
                                    invite.setText(context.getResources().getString(R.string.waiting_for_connection_request));

                                }else  if(blockstatus.equals("yes")){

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

                    invite.setText("Sorry Unable to load");
                }
            });

        }



        // Interest chips would go in this layout; it is shown and cleared only when the caller
        // passes interests.
        final FlowLayout flexboxLayout = (FlowLayout) dialog.findViewById(R.id.flexbox);


        // The dialog takes its tint from the "eventtheme" preference, not from the adapter's color
        // field. When that preference is empty, neither the header strip nor the button is tinted
        // and the button keeps its layout-default enabled state.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(context, "eventtheme");

            viewColor.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            // The message tab preference must be exactly "true" for the button to take the theme
            // tint and accept taps; any other value, or an empty one, disables it and tints it
            // with a fixed color.
            if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).isEmpty()) {
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
                    invite.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(true);
                } else {
                    invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(false);
                }
            }else {
                invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                invite.setEnabled(false);
            }
        }

        // The tap handler dispatches on the button's current text: the chat label looks up the
        // thread and opens or creates it, the unblock label calls blockChat, and INVITE looks up
        // and then creates a requested thread. Taps made while the label reads a loading or
        // waiting text match no branch.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the adapter-wide 3000 ms throttle with the profile-tap listeners.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if(invite.getText().equals(context.getResources().getString(R.string.chat_caps_txt))){

                    // Offline taps only re-enable the button and show a toast; no request is made.
                    if (Utils.isConnected()) {
                        // The button is disabled and relabelled before the request so repeat taps
                        // cannot start a second lookup; every exit path below re-enables it.
                        invite.setEnabled(false);
                        invite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        // The thread is looked up again instead of relying on the lookup made when
                        // the dialog opened, so a thread created since then is seen.
                        String filter = "(eventid="+PrefUtil.getString(context,"eventid")+") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appUserId + ") or (senderid=" + appUserId + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp","filter: "+filter);
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if(response.code() == 200) {
                                        String responseBody = response.body().string();

                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseBody);

                                        JSONObject responseObj = new JSONObject(responseBody);
                                        JSONArray resourceArr = responseObj.getJSONArray("resource");


                                        // With no thread on the server, "chat" makes
                                        // insertChatThread1 create an accepted thread and open
                                        // ChatActivity directly.
                                        if (resourceArr.length() == 0) {
                                            insertChatThread1(listPosition, appUserId, dialog,  email, invite, "chat");
                                        }else{

                                            // The server reported a thread, but the launch uses
                                            // the locally scanned chatThread. If the local list
                                            // had no match, the button simply resets to the chat
                                            // label.
                                            if(chatThread!= null){
                                                Intent i1 = new Intent(context, ChatActivity.class);

                                                // Picks the other participant: if the thread's
                                                // sender is the logged-in user, the receiver's user
                                                // record is used, otherwise the sender's. For
                                                // example, senderid 10 with logged-in id 10 selects
                                                // appuser_by_receiverid.
                                                AppUser appuser = chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ?  chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();
                                                i1.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                i1.putExtra("update_on", chatThread.getUpdatedon());

                                                i1.putExtra("appuser", appuser);
                                                // The chat screen is told the thread is blocked only
                                                // when it is blocked and the logged-in user set the
                                                // block; a block set by the other user passes "no".
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                                    i1.putExtra("block_stat", "yes");
                                                else
                                                    i1.putExtra("block_stat", "no");
                                                i1.putExtra("threadsenderid", chatThread.getSenderid());
                                                i1.putExtra("threadreceiverid", chatThread.getReceiverid());

                                                context.startActivity(i1);
                                                // The dialog is dismissed once ChatActivity starts,
                                                // and the button label is restored 500 ms later on
                                                // the dismissed dialog's view.
                                                dialog.dismiss();

                                                invite.setEnabled(true);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                invite.setEnabled(true);
                                            }
                                        }
                                    }else {
                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                        invite.setEnabled(true);
                                    }



                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception, including a malformed body or a failed id
                                    // parse, puts the button back to the chat label so it can be
                                    // tapped again.
                                    invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                    invite.setEnabled(true);
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                invite.setEnabled(true);

                            }
                        });
                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                else if (invite.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.unblock))) {
                    // Disabled here and re-enabled by blockChat's callbacks. The id from the last
                    // server response is preferred; when that is blank, chatThread must be
                    // non-null to supply one.
                    invite.setEnabled(false);
                    if (chatthreadid.trim().isEmpty()) {
                        chatthreadid = String.valueOf(chatThread.getChatthreadid());
                    }
                    // Both ids must parse as ints. The logged-in user is passed as sender and the
                    // dialog's user as receiver, whatever their roles in the existing thread.
                    blockChat(Integer.parseInt(QuaretroApplication.APP_USER_ID), Integer.parseInt(appUserId), chatthreadid, invite, dialog);
                }else if (invite.getText().toString().equalsIgnoreCase("INVITE")) {

                    // The invite branch repeats the chat branch's lookup, but creates a requested
                    // thread when none exists and falls back to the INVITE label on every failure.
                    if (Utils.isConnected()) {
                        invite.setEnabled(false);
                        invite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String filter = "(eventid="+PrefUtil.getString(context,"eventid")+") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appUserId + ") or (senderid=" + appUserId + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp","filter: "+filter);
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if(response.code() == 200) {
                                        String responseBody = response.body().string();

                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseBody);

                                        JSONObject responseObj = new JSONObject(responseBody);
                                        JSONArray resourceArr = responseObj.getJSONArray("resource");


                                        if (resourceArr.length() == 0) {
                                            // An empty check string makes insertChatThread1 send
                                            // the newrequesterstatus field, which is "requested"
                                            // as declared, and keep the dialog as an invitation
                                            // rather than opening chat.
                                            insertChatThread1(listPosition, appUserId, dialog,  email, invite, "");
                                        }else{

                                            if(chatThread!= null){
                                                Intent i1 = new Intent(context, ChatActivity.class);

                                                AppUser appuser = chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ?  chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();
                                                i1.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                i1.putExtra("update_on", chatThread.getUpdatedon());

                                                i1.putExtra("appuser", appuser);
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                                    i1.putExtra("block_stat", "yes");
                                                else
                                                    i1.putExtra("block_stat", "no");
                                                i1.putExtra("threadsenderid", chatThread.getSenderid());
                                                i1.putExtra("threadreceiverid", chatThread.getReceiverid());

                                                context.startActivity(i1);
                                                dialog.dismiss();

                                                invite.setEnabled(true);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // The server has a thread but the local scan did not
                                                // find one, so the invite label comes back without
                                                // launching anything.
                                                invite.setText(context.getResources().getString(R.string.invite_txt));
                                                invite.setEnabled(true);
                                            }
                                        }
                                    }else {
                                        invite.setText(context.getResources().getString(R.string.invite_txt));
                                        invite.setEnabled(true);
                                    }



                                } catch (Exception e) {
                                    e.printStackTrace();
                                    invite.setText(context.getResources().getString(R.string.invite_txt));
                                    invite.setEnabled(true);
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setText(context.getResources().getString(R.string.invite_txt));
                                invite.setEnabled(true);

                            }
                        });
                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Because outside touches and back presses are turned off below, this button and the chat
        // or invite flows are the only ways the dialog closes.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // TextUtils.isEmpty treats both null and "" as empty, so the institution, job and bio rows
        // are hidden in either case.
        if (!TextUtils.isEmpty(inst)) {
            ll_inst.setVisibility(View.VISIBLE);
            tv_inst.setText(inst);
        }else {
            ll_inst.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(jobtitle)) {
            ll_job.setVisibility(View.VISIBLE);
            tv_job.setText(jobtitle);
        }else {
            ll_job.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(profileText)) {
            ll_bio.setVisibility(View.VISIBLE);
            bioDetails.setText(profileText);
        }else {
            ll_bio.setVisibility(View.GONE);
        }


        // The name is set without a check; a null name leaves the view blank.
        nametext.setText(name);

        // Servers can send the literal text "null", so that counts as no email, in any case, just
        // like a null or empty value.
        if (email != null) {
            if (email.isEmpty() || email.equalsIgnoreCase("null") || email.equalsIgnoreCase("")) {
                profile_email_layout.setVisibility(View.GONE);
            } else {
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(email);
            }
        } else
            profile_email_layout.setVisibility(View.GONE);

        //add linkedInlink here........................................................

        if (linkedinLink != null) {
            // The LinkedIn, Twitter and Facebook rows follow the same rule: null, empty or the
            // text "null" in any case hides the row.
            if (linkedinLink.isEmpty() || linkedinLink.equalsIgnoreCase("null")) {
                profile_linkedin_layout.setVisibility(View.GONE);
            } else {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedinLink);
            }
        } else
            profile_linkedin_layout.setVisibility(View.GONE);
        //add twitter twitter link here........................................................

        if (twitterLink != null) {
            if (twitterLink.isEmpty() || twitterLink.equalsIgnoreCase("null")) {
                profile_twitter_layout.setVisibility(View.GONE);
            } else {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterLink);
            }
        } else
            profile_twitter_layout.setVisibility(View.GONE);
        //add facebook facebook link here........................................................

        if (fbLink != null) {
            if (fbLink.isEmpty() || fbLink.equalsIgnoreCase("null")) {
                profile_facebook_layout.setVisibility(View.GONE);
            } else {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(fbLink);
            }
        } else
            profile_facebook_layout.setVisibility(View.GONE);

        // The phone row hides only for null or an exact "null"; an empty string still shows the
        // row with no number.
        if (phoneno != null && !phoneno.equals("null")) {
            profile_contact_num_layout.setVisibility(View.VISIBLE);
            profile_phone_number.setText(phoneno);
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }

        // A stored file name is turned into the same kind of files URL used in the list rows, and
        // loaded with Picasso behind a placeholder. Otherwise initials from the name fill the
        // initials container, which is made visible only in that branch.
        if (imageUrl != null && !imageUrl.equals("null")) {
            final String url = TalteTraApplication.INSTANCE_URL + "files/" +
                    imageUrl + "?api_key=" + TalteTraApplication.API_KEY;

            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .into(profile_icon);
        } else {

            profileInitials.setText(new Utils().getInitialsFromFullname(name));

            rl_prof.setVisibility(View.VISIBLE);

        }


        // Every call from this adapter passes null here, so the else branch, which fetches
        // interests from the server, is the one that runs.
        if (beans != null && beans.size() > 0) {
            if (beans != null && beans.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                flexboxLayout.setVisibility(View.VISIBLE);
                flexboxLayout.removeAllViews();
                for (int i = 0; i < beans.size(); i++) {

                }

            } else {
                profile_interest_layout.setVisibility(View.GONE);
                flexboxLayout.setVisibility(View.GONE);
            }
        } else {
            //get api call for interests by user interests

            // get instance retrofit
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            // Fetches the dialog user's interests, filtered by their app user id.
            String filter = "(appuserid=" + appUserId + ")";

            restApi.getOnlyUserInterest(filter).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Any failure in the parsing below, such as a missing or empty "resource"
                    // array, lands in the catch, which prints the error and leaves the interest
                    // section as the layout set it.
                    try {

                        if (response.code() == 200) {

                            ResourceItem data = new ResourceItem();
                            String responseBody = response.body().string();

                            ObjectMapper objectMapper;
                            objectMapper = new ObjectMapper();
                            // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array map to
                            // null where the target type expects an object, instead of failing.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode userMainNode = objectMapper.readTree(responseBody);
                            System.out.println(userMainNode.toString());
                            //getting resource object

                            JsonNode resourceNode = userMainNode.get("resource").get(0);

                            // The user entry is mapped to ResourceItem, and its interest list is
                            // replaced from the nested "interests_by_userinterests" node when that
                            // node exists.
                            data = objectMapper.readValue(resourceNode.toString(), ResourceItem.class);

                            if (resourceNode.has("interests_by_userinterests")) {

                                JsonNode interestsnode = resourceNode.get("interests_by_userinterests");


                                data.setInterests(objectMapper.readValue(interestsnode.toString(), Interests.class));


                                for (int p = 0; p < data.getInterests().size(); p++) {

                                }

                            }

                            // The interest section is visible only when at least one interest came
                            // back; this path does not touch the flow layout's own visibility.
                            if (data != null && data.getInterests().size() > 0) {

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

        // Setting a listener makes the flow layout clickable, so taps on it are consumed there
        // instead of passing to the views behind it.
        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and the back key cannot dismiss the dialog, so the close button must
        // stay reachable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Copies the current window attributes, then stretches the dialog to full width, wraps its
        // height and anchors it at the bottom, so it appears as a bottom sheet.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        // show is guarded so a window error, such as a context that can no longer host the dialog,
        // is printed rather than crashing the tap handler.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The slide-in animation style and the size changes are applied after show; setAttributes
        // updates the window that is already showing.
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(wmlp);
    }


    // unblock the chat thread with this user
    public void blockChat(final int senderId, final int receiverId, String chatThreadId, final TextView textView, final Dialog dialog) {

        // Builds the unblock payload. The logged-in user is recorded as blockby, the request
        // status becomes "accepted", blockstatus becomes "no", and the update time is now, so
        // unblocking also marks the connection as accepted.
        final String blockby = QuaretroApplication.APP_USER_ID;
        final String loggedinUid = QuaretroApplication.APP_USER_ID;
        final String eventId = PrefUtil.getString(context, "eventid");
        final String senderId1 = String.valueOf(senderId);
        final String receiverId1 = String.valueOf(receiverId);
        final String newrequesterstatus = "accepted";
        final String requesterStatus = "";
        final String blockstatus = "no";
        // The current timestamp from Utils, turned into text, becomes the thread's new update
        // time.
        final String updateon = "" + Utils.getCurrentTimeStamp();

        final String chatThreadId1 = chatThreadId;

        // The caller has already disabled the view; this label stays until one of the callbacks
        // below restores a label.
        textView.setText("Please wait...");


        // The chat thread id, event id, both user ids and status fields go into a single record,
        // and the request model wraps it as a one-item list.
        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(chatThreadId1, eventId, senderId1, receiverId1, blockby, newrequesterstatus, requesterStatus, blockstatus, updateon);
        final RequestModel<ChatThreadDataModel> listRequestModel = new RequestModel<>();
        listRequestModel.add(chatThreadDataModel);


        // Uses the restApi field, so it must already have been set, which showDialog1 does when it
        // opens the dialog.
        restApi.updateChatThread(listRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for non-2xx replies, so an error status throws
                    // here and the catch restores the unblock label.
                    String responseBody = response.body().string();

                    Log.v("ppp", responseBody);

                    ObjectMapper objectMapper;
                    objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode userMainNode = objectMapper.readTree(responseBody);
                    System.out.println(userMainNode.toString());

                    // On success the button offers chat again, the app-wide block flag is cleared,
                    // and the cached chatThread is marked unblocked, so a later chat tap passes
                    // block_stat "no".
                    textView.setText(context.getResources().getString(R.string.chat_caps_txt));
                    QuaretroApplication.setBlockStatus(false);
                    if (chatThread != null)
                        chatThread.setBlockstatus("no");


                    textView.setEnabled(true);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors put the unblock label back and re-enable the view so the user
                    // can retry.
                    textView.setText(context.getResources().getString(R.string.unblock));
                    textView.setEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures do the same, and also show a try-again toast.
                textView.setText(context.getResources().getString(R.string.unblock));
                textView.setEnabled(true);
                Toast.makeText(context, context.getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a new chat thread from the logged-in user to appUserId. With check "chat" the thread
     * is sent as "accepted", then stored locally and opened in ChatActivity. With any other value,
     * for example "", it is sent with the newrequesterstatus field, shown as an invitation sent,
     * then stored and the dialog closed after 500 ms.
     */
    private void insertChatThread1(final int position, final String appUserId, final Dialog dialog, final String email, final TextView chatInvite, String check) {
        // The progress label shows connecting for direct chat and inviting for invitations while
        // the request runs.
        if (!check.isEmpty() && check.equalsIgnoreCase("chat")) {

            chatInvite.setText(context.getResources().getString(R.string.connecting));
        } else {

            chatInvite.setText(context.getResources().getString(R.string.inviting));
        }


        // The logged-in user is passed twice, as the sender and as another participant field of
        // the record, and the update time is the local clock converted to GMT.
        final String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        System.out.println("OverviewChatAdapter.insertChatThread1" + chatInvite.getText().toString());
        String updateon = Utils.getLocalDateToGMT();
        // Only the exact check "chat", ignoring case, picks "accepted"; an empty or other value
        // picks the newrequesterstatus field.
        final CustomChatThread thread =
                new CustomChatThread( eventid,  senderid,  appUserId,  senderid,  (check.isEmpty()||!check.equalsIgnoreCase("chat"))? newrequesterstatus:"accepted",  "" ,  blockstatus, updateon);


        final RequestModel<CustomChatThread> listRequestModel = new RequestModel<>();
        listRequestModel.add(thread);
        // The new thread is sent as a one-item request model through the restApi field, which
        // showDialog1 sets.
        restApi.newrequestchatthreat(listRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responseBody = response.body().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode userMainNode = objectMapper.readTree(responseBody);
                        // The server assigns the id; it is read as text from the first entry of
                        // the response's "resource" array.
                        String id = userMainNode.get("resource").get(0).get("chatthreadid").asText();

                        // A local copy of the new thread is built with the server id and the same
                        // fields that were sent, so the local database matches the server.
                        final ChatThreadItem chatThreadInvitation = new ChatThreadItem(id,
                                eventid,
                                senderid, appUserId, senderid,
                                (check.isEmpty()||!check.equalsIgnoreCase("chat"))? newrequesterstatus:"accepted", "", blockstatus, updateon);


                        // Invitation path: the button shows the sent text on a highlight
                        // background, and 500 ms later the dialog closes and the thread is saved
                        // locally.
                        if (check.isEmpty() || !check.equalsIgnoreCase("chat")) {


                            chatInvite.setText(context.getResources().getString(R.string.invitation_small_send));
                            chatInvite.setBackgroundColor(context.getResources().getColor(R.color.you_color));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    dialog.dismiss();

                                    if (chatThreadInvitation != null) {
                                        DBAccessHelper.instance(context).insertChatThread(chatThreadInvitation);
                                    }

                                }
                            }, 500);

                        } else {
                            // Direct-chat path: the dialog closes, the thread is saved locally,
                            // and ChatActivity opens with the new id, its update time and the
                            // sender id. FLAG_ACTIVITY_NEW_TASK is set here, unlike the other
                            // launches in this adapter.
                            try {


                                dialog.dismiss();


                                DBAccessHelper.instance(context).insertChatThread(chatThreadInvitation);

                                Intent i1 = new Intent(context, ChatActivity.class);
                                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i1.putExtra("threadid", id);
                                i1.putExtra("update_on", updateon);
                                // blockstatus is the field, still at its initial "no", so the
                                // first test fails and block_stat is always "no".
                                if (blockstatus.equalsIgnoreCase("yes")&& Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                    i1.putExtra("block_stat", "yes");
                                else
                                    i1.putExtra("block_stat", "no");
                                i1.putExtra("threadsenderid", senderid);

                                context.startActivity(i1);



                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Re-enabled on both success paths; the dialog is already dismissing or
                        // about to.
                        chatInvite.setEnabled(true);
                    } else {
                        // A non-200 reply switches the button to a retry label and color, and
                        // re-enables it.
                        chatInvite.setText(context.getResources().getString(R.string.try_again_later));
                        chatInvite.setEnabled(true);
                        chatInvite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                    }

                } catch (Exception e) {
                    // Exceptions are only printed, so the button keeps its connecting or inviting
                    // label and stays disabled.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures get the same retry label, color and re-enable as a non-200
                // reply.
                chatInvite.setText(context.getResources().getString(R.string.try_again_later));
                chatInvite.setEnabled(true);
                chatInvite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts null progress entries as rows too, matching the positions used by
        // getItemViewType.
        return liveQaList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * listeners; every id must exist in the question layout.
     */
    public static class LiveQaViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView speaker_name, question, question_time;
        LinearLayout more_option_lin, pin_unpin_lin, comment_lin, like_lin;
        ImageView pin_img, like_img, question_img;
        MontserratTextView like_txt, comment_txt, pin_unpin_txt;
        RelativeLayout name_rela;
        MontserratTextView prof_initials;
        MontserratTextView status_txt;
        ImageView dot;

        public LiveQaViewHolder(View v) {
            super(v);
            speaker_name = (MontserratTextView) itemView.findViewById(R.id.speaker_name);
            question = (MontserratTextView) itemView.findViewById(R.id.question);
            question_time = itemView.findViewById(R.id.question_time);
            more_option_lin = itemView.findViewById(R.id.more_option_lin);
            pin_unpin_lin = itemView.findViewById(R.id.pin_unpin_lin);
            comment_lin = itemView.findViewById(R.id.comment_lin);
            like_lin = itemView.findViewById(R.id.like_lin);
            pin_img = itemView.findViewById(R.id.pin_img);
            like_img = itemView.findViewById(R.id.like_img);
            question_img = itemView.findViewById(R.id.question_img);
            like_txt = itemView.findViewById(R.id.like_txt);
            comment_txt = itemView.findViewById(R.id.comment_txt);
            pin_unpin_txt = itemView.findViewById(R.id.pin_unpin_txt);
            name_rela = itemView.findViewById(R.id.name_rela);
            prof_initials = itemView.findViewById(R.id.prof_initials);
            status_txt = itemView.findViewById(R.id.status_txt);
            dot = itemView.findViewById(R.id.dot);
        }
    }

    /**
     * Holds only the spinner from the progress layout, which gets tinted during binding.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public void setLoaded() {

    }

    /**
     * Scans every like and returns true if any likedby equals the parsed userid. For example,
     * likes from 5 and 10 with userid "10" return true. userid is parsed once per like, so it must
     * be numeric.
     */
    private boolean checkIsLikedByLoggedInUser(List<LiveQaLikesByQaidItem> list) {
        boolean isAlreadyLIked = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLikedby() == Integer.parseInt(userid)) {
                //already liked
                isAlreadyLIked = true;

            }
        }
        return isAlreadyLIked;
    }

    @Override
    public void updateChatData(ChatThreads chatThreadsMain) {

        System.out.println("GetAllChatThreads:::::"+chatThreadsMain.getThreads().size());
        chatThreads.getThreads().clear();
        if(chatThreadsMain.getThreads() != null)
            chatThreads.getThreads().addAll(chatThreadsMain.getThreads());

    }

}
