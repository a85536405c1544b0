/*
 * Turns a caller-owned list of SocialPostModel entries into feed rows, picking a row layout from
 * each post's source and wiring each tap inside a row to the item listener, the PostCallback, or a
 * Retrofit call. The constructor starts ChatMgr's local and server loads, and chatThreads changes
 * only through updateChatData. showDialog1 scans that list to find the thread with a post's author
 * before it labels and handles the dialog's invite button. Reporting or deleting a post removes
 * the row at its bound position from the shared list, redraws every row, rewrites the cached first
 * page of the feed and hands the shortened list to the PostCallback. Many tap handlers read the
 * single mLastClickTime field, so a recent accepted tap on one control can swallow a tap on
 * another.
 */
package io.quaretro.csiro.socialpost;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.ReportDeletePost;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.PopupDismissListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.socialpost.fullScreen.FullScreenImageVideoActivity;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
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
 * Binds two row kinds: user posts from the "quaretro" source, with media, likes, comments, polls
 * and a report/delete menu, and other-source public posts shown as link cards. It also opens a
 * user's profile dialog, with chat and invite actions, from a post's author.
 */
public class SocialFeedAdapter extends RecyclerView.Adapter implements PopupDismissListener, ChatThreadsListener {


    /* Layout Stuff */
    Context context;
    /**
     * The list is kept by reference, not copied. The removals done by reportPost and deletePost
     * therefore change the caller's list too, and this same object is what PostCallback receives
     * afterwards.
     */
    private ArrayList<SocialPostModel> arrayList;
    /**
     * Holds only the grid manager made by the latest bind of a multi-image row. A new
     * GridLayoutManager is made on each bind because one layout manager can be attached to only
     * one RecyclerView at a time.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The single report/delete popup that may be open. It is kept here so the row touch listener,
     * the next kebab tap and popupDismissCallback can close it. This matters because the popup is
     * made non-focusable and is not made outside-touchable, so touches outside it do not close it.
     */
    private PopupWindow mypopupWindow;
    /* Server Stuff */
    RestApi restApi;
    /**
     * Overwritten by each successful callProfileApi response with the first resource of the
     * profile query.
     */
    ResourceItem resourceItem;
    /**
     * callProfileApi appends "First Last" once for each successful response that carries both
     * names. Nothing in this class clears it, so repeated calls for the same user add the same
     * name again.
     */
    ArrayList<String> profileNameArray = new ArrayList<>();

    /* Interfaces */
    SocialPostItemClickListener socialPostItemClickListener;
    /**
     * Receives the profile-tap outcomes, and the shortened list after a successful report or
     * delete.
     */
    PostCallback callback;
    /**
     * Id of the signed-in user as passed to the constructor. It is matched against liker ids and
     * poll voter ids. Ownership of a post, for the kebab menu and the profile taps, is decided
     * instead by the "userid" preference read during binding.
     */
    String userid = "";
    /* Member Variables */
    private ClickPopUp clickPopUp;
    /**
     * SystemClock.elapsedRealtime() of the last accepted tap. Handlers compare against it using a
     * 1000 ms or 3000 ms window. Starting at 0 lets the first tap through once the device has been
     * up longer than the window.
     */
    private long mLastClickTime = 0;

    /**
     * Order matters here. chatMgr is created before setData dereferences it. The chatThreads field
     * initializer has already run before this body starts, so updateChatData has a list to fill
     * even if ChatMgr answers while setData is still running.
     */
    public SocialFeedAdapter(ArrayList<SocialPostModel> arrayList, SocialPostItemClickListener socialPostItemClickListener, PostCallback postCallback, Context context, String userid, ClickPopUp clickPopUp) {
        this.arrayList = arrayList;
        this.socialPostItemClickListener = socialPostItemClickListener;
        this.callback = postCallback;
        this.context = context;
        this.userid = userid;
        this.clickPopUp = clickPopUp;
        // Passes popupDismissCallback to QuaretroActivity as a method reference. That method
        // closes this adapter's popup if it is showing.
        QuaretroActivity.PopupDismissListener(this::popupDismissCallback);
        chatMgr = new ChatMgr(context, this);
        setData();
    }

    /**
     * Starts the local load, then the server load. chatThreads changes only through
     * updateChatData, which replaces the whole list on each call, so the list showDialog1 scans is
     * whichever update came last.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }

    /**
     * Returns 1 only for a source equal to "quaretro" in exact case, and 2 for any other source. A
     * post with a null source makes equals throw NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrayList.get(position).getSource().equals("quaretro")) {
            return (1);
        }
        return (2);
    }


    /**
     * Inflates social_feed_post_row for type 1 and activity_feed_new for type 2. The default
     * branch would return null, but getItemViewType yields only those two values.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v1;
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.social_feed_post_row, parent, false);
                // A parent view's touch listener runs only for touches that no child takes, so a
                // tap on empty space in the row closes any open popup. Returning true consumes
                // that touch, so nothing else in the row reacts to it.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (mypopupWindow != null) {

                            mypopupWindow.dismiss();
                        }
                        return true;
                    }
                });
                viewHolder = new SocialViewHolder(view);
                break;
            case 2:
                v1 = inflater.inflate(R.layout.activity_feed_new, parent, false);
                viewHolder = new PublicSocialViewHoler(v1);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    /**
     * Chooses the binding path by holder class rather than by view type number. For a user post it
     * fills the avatar, name, media, text, date, like state, poll and counts, then attaches the
     * like, comment, kebab and profile tap handlers. For a public post it fills the HTML text,
     * cover, event name and logo, and the link taps.
     */
    @SuppressLint("Range")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model and position read here are captured by the listeners made below and used as
        // they were at bind time. The report path is different: it indexes arrayList by this
        // position again when Yes is pressed.
        SocialPostModel socialPostModel = arrayList.get(position);
        if (holder instanceof SocialViewHolder) {
            //IF PROFILE URL IS NULL
            if (socialPostModel.getProfileUrl().equals("null") || socialPostModel.getProfileUrl().equals("")) {
                ((SocialViewHolder) holder).profileImage.setVisibility(View.GONE);
                ((SocialViewHolder) holder).linearLayoutText.setVisibility(View.VISIBLE);
                // Used only when the profile URL is empty or the literal text "null". In that case
                // the image view is hidden and the initials container is shown instead.
                String initials = new Utils().getInitialsFromFullname(socialPostModel.getUserName());
                ((SocialViewHolder) holder).textInitial.setText(initials);
            } else {
                ((SocialViewHolder) holder).textInitial.setText(new Utils().getInitialsFromFullname(socialPostModel.getUserName()));
                // The initials are set before the load so they stay ready if the image fails. Only
                // onSuccess shows the image and hides the initials. The URL is INSTANCE_URL, then
                // "files/", then the stored file name, then the query string.
                Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getProfileUrl() + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(((SocialViewHolder) holder).profileImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        ((SocialViewHolder) holder).profileImage.setVisibility(View.VISIBLE);
                        ((SocialViewHolder) holder).linearLayoutText.setVisibility(View.GONE);
                    }

                    // Changes nothing, so after a failed load the avatar views keep the visibility
                    // they already had.
                    @Override
                    public void onError() {

                    }
                });
            }


            //SET PROFILE NAME IF NOT NULL AND NOT EMPTY ELSE DONT SHOW IT
            if (socialPostModel.getUserName() != null && !socialPostModel.getUserName().equals("")) {
                ((SocialViewHolder) holder).profileName.setText(socialPostModel.getUserName());
                ((SocialViewHolder) holder).profileName.setVisibility(View.VISIBLE);
            } else {
                ((SocialViewHolder) holder).profileName.setVisibility(View.GONE);
            }

            // IMAGE SECTION

            if (socialPostModel.getArrayList().size() > 0) {
                // Media counts decide the layout: one item uses the single card, three use the
                // three-image strip, and the other counts use a two-column grid.
                SocialFeedChildAdapter socialFeedChildAdapter = new SocialFeedChildAdapter(socialPostModel.getArrayList());
                // A single item gets the card. In every branch of this chain, all four containers
                // (card, grid, three-image strip and poll) have their visibility set, so a
                // recycled row does not keep the previous post's layout. The type is read from the
                // last three characters of the stored name in exact case: "talk.mp4" and
                // "talk.mov" count as video, while "talk.MP4" and "photo.jpg" count as images. A
                // name shorter than three characters makes substring throw.
                if (socialPostModel.getArrayList().size() == 1) {
                    ((SocialViewHolder) holder).cardImage.setVisibility(View.VISIBLE);
                    ((SocialViewHolder) holder).recyclerView.setVisibility(View.GONE);
                    ((SocialViewHolder) holder).three_view.setVisibility(View.GONE);
                    ((SocialViewHolder) holder).linearPoll.setVisibility(View.GONE);
                    //FITTING IMAGE AND VIDEO
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder);
                    //Check if file is mp4 or jpej
                    String checkForFileType = socialPostModel.getArrayList().get(0).substring(socialPostModel.getArrayList().get(0).length() - 3);
                    //Check file type
                    if (checkForFileType.equals("mp4")) {
                        // Glide loads the file URL with the centre-crop options. The visible play
                        // icon is the only thing that marks the card as a video.
                        Glide.with(context)
                                .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(0) + "?api_key=YOUR_API_KEY")
                                .apply(requestOptions)
                                .into(((SocialViewHolder) holder).postImage);
                        ((SocialViewHolder) holder).play_icon.setVisibility(View.VISIBLE);

                        // Console output only. The printed address is fixed text and is not the
                        // URL that Glide loads.
                        System.out.println("video thumbnail----->https://api.host.example/api/v2/files/" + socialPostModel.getArrayList().get(0));
                    } else if (checkForFileType.equals("mov")) {
                        Glide.with(context)
                                .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(0) + "?api_key=YOUR_API_KEY")
                                .apply(requestOptions)
                                .into(((SocialViewHolder) holder).postImage);
                        ((SocialViewHolder) holder).play_icon.setVisibility(View.VISIBLE);

                        System.out.println("video thumbnail----->https://api.host.example/api/v2/files/" + socialPostModel.getArrayList().get(0));
                    } else {
                        // Any other ending counts as an image. The play icon is hidden here to
                        // clear a video state left by an earlier bind of this holder.
                        Glide.with(context)
                                .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(0) + "?api_key=YOUR_API_KEY")
                                .apply(requestOptions)
                                .into(((SocialViewHolder) holder).postImage);
                        ((SocialViewHolder) holder).play_icon.setVisibility(View.GONE);
                    }

                    //OPEN MEDIA ON CLICK
                    ((SocialViewHolder) holder).postImage.setOnClickListener(view -> {
                        // mis- clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            // The window is shared across the adapter: an accepted tap on any
                            // guarded control of any row within the last second also drops this
                            // one.
                            return;
                        }
                        // The time is recorded before the activity starts, so a second quick tap
                        // is dropped while the viewer is opening.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        ArrayList<String> getArrayList = socialPostModel.getArrayList();
                        Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                        Bundle bundle = new Bundle();
                        // The viewer gets the whole media list under "images" and the index to
                        // open under "positionnn". Here the index is 0 because the card shows only
                        // the first item.
                        bundle.putStringArrayList("images", getArrayList);
                        bundle.putInt("positionnn", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    });
                } else if (socialPostModel.getArrayList().size() == 3) {
                    ((SocialViewHolder) holder).recyclerView.setVisibility(View.GONE);
                    ((SocialViewHolder) holder).cardImage.setVisibility(View.GONE);
                    ((SocialViewHolder) holder).three_view.setVisibility(View.VISIBLE);
                    ((SocialViewHolder) holder).linearPoll.setVisibility(View.GONE);


                    //FITTING IMAGE
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder);
                    // Exactly three items reach this loop, so i takes the values 0, 1 and 2. Each
                    // pass fills one of img_one, img_two and img_three together with its video
                    // badge.
                    for (int i = 0; i < socialPostModel.getArrayList().size(); i++) {

                        //Check if file is mp4 or jpej
                        String checkForFileType = socialPostModel.getArrayList().get(i).substring(socialPostModel.getArrayList().get(i).length() - 3);
                        // Same rule as the single card: the last three characters of the name
                        // decide whether this cell's video badge shows.
                        if (i == 0) {
                            //Check file type
                            if (checkForFileType.equals("mp4")) {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_one);
                                ((SocialViewHolder) holder).vid_one.setVisibility(View.VISIBLE);


                            } else if (checkForFileType.equals("mov")) {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_one);
                                ((SocialViewHolder) holder).vid_one.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_one);
                                ((SocialViewHolder) holder).vid_one.setVisibility(View.GONE);
                            }

                            //OPEN MEDIA ON CLICK
                            ((SocialViewHolder) holder).img_one.setOnClickListener(view -> {
                                // mis- clicking prevention, using threshold of 1000 ms
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                ArrayList<String> getArrayList = socialPostModel.getArrayList();
                                Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("images", getArrayList);
                                bundle.putInt("positionnn", 0);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            });
                        }
                        if (i == 1) {
                            //Check file type
                            if (checkForFileType.equals("mp4")) {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_two);

                                ((SocialViewHolder) holder).vid_two.setVisibility(View.VISIBLE);

                            } else if (checkForFileType.equals("mov")) {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_two);
                                ((SocialViewHolder) holder).vid_two.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_two);
                                ((SocialViewHolder) holder).vid_two.setVisibility(View.GONE);

                            }

                            //OPEN MEDIA ON CLICK
                            int finalI = i;
                            ((SocialViewHolder) holder).img_two.setOnClickListener(view -> {
                                // mis- clicking prevention, using threshold of 1000 ms
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                ArrayList<String> getArrayList = socialPostModel.getArrayList();
                                Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("images", getArrayList);
                                // finalI is a per-pass copy of i, because a lambda may capture
                                // only effectively final locals. For this cell it is 1, so the
                                // viewer opens on the second item.
                                bundle.putInt("positionnn", finalI);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            });
                        }
                        if (i == 2) {
                            //Check file type
                            if (checkForFileType.equals("mp4")) {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_three);
                                ((SocialViewHolder) holder).vid_three.setVisibility(View.VISIBLE);


                            } else if (checkForFileType.equals("mov")) {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_three);
                                ((SocialViewHolder) holder).vid_three.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(context)
                                        .load(TalteTraApplication.INSTANCE_URL + "files/" + socialPostModel.getArrayList().get(i) + "?api_key=YOUR_API_KEY")
                                        .apply(requestOptions)
                                        .into(((SocialViewHolder) holder).img_three);
                                ((SocialViewHolder) holder).vid_three.setVisibility(View.GONE);

                            }

                            //OPEN MEDIA ON CLICK
                            int finalI = i;
                            ((SocialViewHolder) holder).img_three.setOnClickListener(view -> {
                                // mis- clicking prevention, using threshold of 1000 ms
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                ArrayList<String> getArrayList = socialPostModel.getArrayList();
                                Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("images", getArrayList);
                                // Here finalI is 2, so tapping the third cell opens the viewer on
                                // the third item of the same list.
                                bundle.putInt("positionnn", finalI);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            });
                        }
                    }

                } else if (socialPostModel.getArrayList().size() > 1) {
                    ((SocialViewHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                    ((SocialViewHolder) holder).three_view.setVisibility(View.GONE);
                    ((SocialViewHolder) holder).cardImage.setVisibility(View.GONE);
                    ((SocialViewHolder) holder).linearPoll.setVisibility(View.GONE);

                    // Reached for two items and for four or more. With a span count of 2, the grid
                    // shows two cells per row. Two items fill one row. Four or more fill two rows,
                    // because the child adapter caps its count at 4: six items show cells 0 to 3,
                    // with "+2" on the fourth.
                    layoutManager = new GridLayoutManager(context, 2);
                    ((SocialViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
                    ((SocialViewHolder) holder).recyclerView.setAdapter(socialFeedChildAdapter);
                }

            } else {
                ((SocialViewHolder) holder).cardImage.setVisibility(View.GONE);
                ((SocialViewHolder) holder).recyclerView.setVisibility(View.GONE);
                ((SocialViewHolder) holder).three_view.setVisibility(View.GONE);
                ((SocialViewHolder) holder).linearPoll.setVisibility(View.GONE);
            }

            // Show Text Content based on side
            if (socialPostModel.getDescription().equals("")) {
                ((SocialViewHolder) holder).postDescription.setVisibility(View.GONE);
            } else {
                ((SocialViewHolder) holder).postDescription.setVisibility(View.VISIBLE);
                ((SocialViewHolder) holder).postDescription.setText(socialPostModel.getDescription());
            }

            // LIKE AND COMMENT CLICK LISTENERS

            System.out.println("date--->" + arrayList.get(position).getUpdatedon());
            ((SocialViewHolder) holder).postdate.setText(new Utils().convertDateToSpecificFormatPost(arrayList.get(position).getUpdatedon()) + "");

            ((SocialViewHolder) holder).linearLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the tap if any tap was accepted anywhere in the adapter within the
                    // last 3000 ms.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    // The icon that is showing decides the direction. If the filled icon is hidden
                    // the tap is a like; otherwise it is an unlike. The count text changes at
                    // once, before the listener is told.
                    if (((SocialViewHolder) holder).imgLikeSelected.getVisibility() == View.GONE) {
                        ((SocialViewHolder) holder).imgLikeSelected.setVisibility(View.VISIBLE);
                        ((SocialViewHolder) holder).imgLikeUnselected.setVisibility(View.GONE);
                        int a = 1;
                        // The shown count is parsed back from likeText, which binding filled with
                        // the size of the like list, so "11" becomes "12". Text that is not a
                        // plain integer makes parseInt throw NumberFormatException.
                        int count = Integer.parseInt(((SocialViewHolder) holder).likeText.getText().toString()) + a;
                        ((SocialViewHolder) holder).likeText.setText(String.valueOf(count));
                        // A Handler made here uses the main looper. onClickLike therefore runs in
                        // a later message, after this click handler returns, with true meaning a
                        // new like.
                        Handler myHandler = new Handler();
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the tapped view, the bound position and the whole list,
                                // so the listener can find the post itself.
                                socialPostItemClickListener.onClickLike(v, position, true, arrayList);
                            }
                        });
                    } else {

                        ((SocialViewHolder) holder).imgLikeUnselected.setVisibility(View.VISIBLE);
                        ((SocialViewHolder) holder).imgLikeSelected.setVisibility(View.GONE);
                        int a = 1;
                        // Unlike path: the same parse and rewrite in the other direction, so "12"
                        // becomes "11".
                        int count = Integer.parseInt(((SocialViewHolder) holder).likeText.getText().toString()) - a;
                        ((SocialViewHolder) holder).likeText.setText(String.valueOf(count));
                        Handler myHandler = new Handler();
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // false tells the listener that the tap removed the like.
                                socialPostItemClickListener.onClickLike(v, position, false, arrayList);
                            }
                        });

                    }

                }
            });


            // POLL STUFF HERE

            Handler myHandler = new Handler();
            // The whole poll binding is posted to the main looper. It runs after onBindViewHolder
            // returns, using the holder and model captured from this bind.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    int xx = 0;
                    // With no poll list, nothing here changes linearPoll. Every media branch above
                    // has already hidden it, so such a post shows no poll.
                    if (socialPostModel.getPollList() != null) {
                        for (int ii = 0; ii < socialPostModel.getPollList().size(); ii++) {
                            // Each pass overwrites the visibility, so the poll ends up shown only
                            // when the last option's text is not empty. For example, options
                            // ["Yes", ""] leave it hidden.
                            if (socialPostModel.getPollList().get(ii).equals("")) {
                                ((SocialViewHolder) holder).linearPoll.setVisibility(View.GONE);
                            } else {
                                ((SocialViewHolder) holder).linearPoll.setVisibility(View.VISIBLE);
                            }
                            System.out.println("size poll option----->" + socialPostModel.getPollList().size());
                            // The option count picks how many of the four option rows are shown.
                            // This one-option case sets no max, so the bar keeps whatever max the
                            // layout or an earlier bind gave it.
                            if (socialPostModel.getPollList().size() == 1) {
                                ((SocialViewHolder) holder).poll_linear_one.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_two.setVisibility(View.GONE);
                                ((SocialViewHolder) holder).poll_linear_three.setVisibility(View.GONE);
                                ((SocialViewHolder) holder).poll_linear_four.setVisibility(View.GONE);

                                //POLL_CHOICE_ONE
                                ((SocialViewHolder) holder).txt_poll_one.setText(socialPostModel.getPollList().get(0));

                                if (socialPostModel.getSocialPolls() != null) {
                                    int poll_completed_one = 0;
                                    for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                        // A vote is matched to an option only when the vote's
                                        // choice equals the option text exactly, case included. A
                                        // vote with a null choice makes equals throw.
                                        if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(0))) {
                                            poll_completed_one += 1;
                                        }


                                    }
                                    //SETTING PROGRESS BAR
                                    ((SocialViewHolder) holder).poll_progress_one.setProgress(poll_completed_one);

                                    //SETTING TEXT
                                    ((SocialViewHolder) holder).poll_vote_text_one.setText(poll_completed_one + " votes");


                                }

                            } else if (socialPostModel.getPollList().size() == 2) {
                                ((SocialViewHolder) holder).poll_linear_one.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_two.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_three.setVisibility(View.GONE);
                                ((SocialViewHolder) holder).poll_linear_four.setVisibility(View.GONE);

                                System.out.println("im two");
                                //POLL_CHOICE_ONE
                                ((SocialViewHolder) holder).txt_poll_one.setText(socialPostModel.getPollList().get(0));
                                ((SocialViewHolder) holder).txt_poll_two.setText(socialPostModel.getPollList().get(1));

                                if (socialPostModel.getSocialPolls() != null) {


                                    int poll_completed_one = 0;
                                    int poll_completed_two = 0;
                                    for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                        // The else-if chain counts each vote toward at most one
                                        // option. A vote whose choice matches no option text is
                                        // not counted anywhere. If two options had the same text,
                                        // every vote for that text would go to the first of them.
                                        if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(0))) {
                                            poll_completed_one += 1;
                                        } else if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(1))) {
                                            poll_completed_two += 1;
                                        }

                                    }
                                    //SETTING PROGRESS BAR
                                    ((SocialViewHolder) holder).poll_progress_one.setProgress(poll_completed_one);
                                    ((SocialViewHolder) holder).poll_progress_two.setProgress(poll_completed_two);

                                    //SETTING TEXT
                                    ((SocialViewHolder) holder).poll_vote_text_one.setText(poll_completed_one + " votes");
                                    ((SocialViewHolder) holder).poll_vote_text_two.setText(poll_completed_two + " votes");
                                    // xx is always 0 in this runnable, so the total is just the
                                    // sum of the counted options. Each bar shows its option's
                                    // share of that total.
                                    int progressMax = poll_completed_one + poll_completed_two + xx;
                                    ((SocialViewHolder) holder).poll_progress_one.setMax(progressMax);
                                    ((SocialViewHolder) holder).poll_progress_two.setMax(progressMax);

                                }
                            } else if (socialPostModel.getPollList().size() == 3) {
                                ((SocialViewHolder) holder).poll_linear_one.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_two.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_three.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_four.setVisibility(View.GONE);

                                System.out.println("im three");
                                //POLL_CHOICE_ONE
                                ((SocialViewHolder) holder).txt_poll_one.setText(socialPostModel.getPollList().get(0));
                                ((SocialViewHolder) holder).txt_poll_two.setText(socialPostModel.getPollList().get(1));
                                ((SocialViewHolder) holder).txt_poll_three.setText(socialPostModel.getPollList().get(2));

                                if (socialPostModel.getSocialPolls() != null) {


                                    int poll_completed_one = 0;
                                    int poll_completed_two = 0;
                                    int poll_completed_three = 0;
                                    for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                        if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(0))) {
                                            poll_completed_one += 1;
                                        } else if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(1))) {
                                            poll_completed_two += 1;
                                        } else if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(2))) {
                                            poll_completed_three += 1;
                                        }

                                    }
                                    //SETTING PROGRESS BAR
                                    ((SocialViewHolder) holder).poll_progress_one.setProgress(poll_completed_one);
                                    ((SocialViewHolder) holder).poll_progress_two.setProgress(poll_completed_two);
                                    ((SocialViewHolder) holder).poll_progress_three.setProgress(poll_completed_three);

                                    //SETTING TEXT
                                    ((SocialViewHolder) holder).poll_vote_text_one.setText(poll_completed_one + " votes");
                                    ((SocialViewHolder) holder).poll_vote_text_two.setText(poll_completed_two + " votes");
                                    ((SocialViewHolder) holder).poll_vote_text_three.setText(poll_completed_three + " votes");
                                    // Same share rule as the two-option case. Votes of 3, 1 and 0
                                    // give a max of 4, so the bars show three quarters, one
                                    // quarter and nothing.
                                    int progressMax = poll_completed_one + poll_completed_two + poll_completed_three + xx;
                                    ((SocialViewHolder) holder).poll_progress_one.setMax(progressMax);
                                    ((SocialViewHolder) holder).poll_progress_two.setMax(progressMax);
                                    ((SocialViewHolder) holder).poll_progress_three.setMax(progressMax);


                                }
                            } else if (socialPostModel.getPollList().size() == 4) {
                                ((SocialViewHolder) holder).poll_linear_one.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_two.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_three.setVisibility(View.VISIBLE);
                                ((SocialViewHolder) holder).poll_linear_four.setVisibility(View.VISIBLE);

                                System.out.println("im four");
                                //POLL_CHOICE_ONE
                                ((SocialViewHolder) holder).txt_poll_one.setText(socialPostModel.getPollList().get(0));
                                ((SocialViewHolder) holder).txt_poll_two.setText(socialPostModel.getPollList().get(1));
                                ((SocialViewHolder) holder).txt_poll_three.setText(socialPostModel.getPollList().get(2));
                                ((SocialViewHolder) holder).txt_poll_four.setText(socialPostModel.getPollList().get(3));
                                if (socialPostModel.getSocialPolls() != null) {
                                    int poll_completed_one = 0;
                                    int poll_completed_two = 0;
                                    int poll_completed_three = 0;
                                    int poll_completed_four = 0;

                                    for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                        if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(0))) {
                                            poll_completed_one += 1;
                                        } else if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(1))) {
                                            poll_completed_two += 1;
                                        } else if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(2))) {
                                            poll_completed_three += 1;
                                        } else if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(3))) {
                                            poll_completed_four += 1;
                                        }

                                    }
                                    //SETTING PROGRESS BAR
                                    ((SocialViewHolder) holder).poll_progress_one.setProgress(poll_completed_one);
                                    ((SocialViewHolder) holder).poll_progress_two.setProgress(poll_completed_two);
                                    ((SocialViewHolder) holder).poll_progress_three.setProgress(poll_completed_three);
                                    ((SocialViewHolder) holder).poll_progress_four.setProgress(poll_completed_four);

                                    //SETTING TEXT
                                    ((SocialViewHolder) holder).poll_vote_text_one.setText(poll_completed_one + " votes");
                                    ((SocialViewHolder) holder).poll_vote_text_two.setText(poll_completed_two + " votes");
                                    ((SocialViewHolder) holder).poll_vote_text_three.setText(poll_completed_three + " votes");
                                    ((SocialViewHolder) holder).poll_vote_text_four.setText(poll_completed_four + " votes");
                                    // With four options, votes of 2, 2, 1 and 5 give a max of 10,
                                    // so the bars fill to 20, 20, 10 and 50 percent.
                                    int progressMax = poll_completed_one + poll_completed_two + poll_completed_three + poll_completed_four + xx;
                                    ((SocialViewHolder) holder).poll_progress_one.setMax(progressMax);
                                    ((SocialViewHolder) holder).poll_progress_two.setMax(progressMax);
                                    ((SocialViewHolder) holder).poll_progress_three.setMax(progressMax);
                                    ((SocialViewHolder) holder).poll_progress_four.setMax(progressMax);


                                }
                            }
                        }
                        //RADIO BUTTON CLICKED
                        String colorTest;
                        // The event theme preference, when set, must be a string Color.parseColor
                        // accepts, such as "#RRGGBB". A malformed value throws
                        // IllegalArgumentException when the colors array is built below.
                        if (!PrefUtil.getString(context.getApplicationContext(), "eventtheme").isEmpty()) {
                            colorTest = PrefUtil.getString(context.getApplicationContext(), "eventtheme");
                        } else {
                            colorTest = "";
                        }

                        ((SocialViewHolder) holder).poll_radio_one.setHighlightColor(context.getResources().getColor(R.color.black_dark));
                        // Each flag stays true until the user's own stored vote is found for that
                        // option. The listeners below take a copy of it and submit a vote only
                        // while it is true.
                        boolean poll_dis_one = true;
                        boolean poll_dis_two = true;
                        boolean poll_dis_three = true;
                        boolean poll_dis_four = true;

                        // ColorStateList uses the first state set that matches. The negated
                        // state_checked matches an unchecked button, which gets light grey. A
                        // checked button gets the theme colour, or black_dark when no theme is
                        // stored.
                        final int[][] states = new int[][]{
                                new int[]{-android.R.attr.state_checked},// unchecked
                                new int[]{android.R.attr.state_checked}  // checked
                        };
                        final int[] colors = new int[]{
                                Color.LTGRAY,
                                colorTest.isEmpty() ? context.getResources().getColor(R.color.black_dark) : Color.parseColor(colorTest)


                        };
                        // The colour list is built only when a vote by this user is found. The
                        // lines below detach the listeners before unchecking and enabling all four
                        // buttons. Otherwise setChecked on a recycled button would run the
                        // previous bind's listener and could send a vote.
                        ColorStateList colorStateList;
                        ((SocialViewHolder) holder).poll_radio_one.setOnCheckedChangeListener(null);
                        ((SocialViewHolder) holder).poll_radio_two.setOnCheckedChangeListener(null);
                        ((SocialViewHolder) holder).poll_radio_three.setOnCheckedChangeListener(null);
                        ((SocialViewHolder) holder).poll_radio_four.setOnCheckedChangeListener(null);
                        ((SocialViewHolder) holder).poll_radio_one.setChecked(false);
                        ((SocialViewHolder) holder).poll_radio_two.setChecked(false);
                        ((SocialViewHolder) holder).poll_radio_three.setChecked(false);
                        ((SocialViewHolder) holder).poll_radio_four.setChecked(false);
                        ((SocialViewHolder) holder).poll_radio_one.setEnabled(true);
                        ((SocialViewHolder) holder).poll_radio_two.setEnabled(true);
                        ((SocialViewHolder) holder).poll_radio_three.setEnabled(true);
                        ((SocialViewHolder) holder).poll_radio_four.setEnabled(true);

                        // The user's stored vote is restored while no listener is attached, so
                        // checking a button here submits nothing. The listeners are attached only
                        // after this loop.
                        if (socialPostModel.getSocialPolls() != null) {
                            for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {

                                // A vote counts as this user's when its appuserid equals userid
                                // and its choice equals the first option's label text. All four
                                // buttons are then disabled, so a recorded vote cannot be changed
                                // from this row.
                                if (userid.equals(socialPostModel.getSocialPolls().get(i).getAppuserid()) && socialPostModel.getSocialPolls().get(i).getChoice().equals(((SocialViewHolder) holder).txt_poll_one.getText().toString())) {

                                    colorStateList = new ColorStateList(states, colors);
                                    ((SocialViewHolder) holder).poll_radio_one.setChecked(true);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);
                                    // setButtonTintList exists only from API 21, hence the version
                                    // check.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        ((SocialViewHolder) holder).poll_radio_one.setButtonTintList(colorStateList);//set the color tint list
                                    }
                                    poll_dis_one = false;

                                }

                                if (userid.equals(socialPostModel.getSocialPolls().get(i).getAppuserid()) && socialPostModel.getSocialPolls().get(i).getChoice().equals(((SocialViewHolder) holder).txt_poll_two.getText().toString())) {

                                    colorStateList = new ColorStateList(states, colors);
                                    ((SocialViewHolder) holder).poll_radio_two.setChecked(true);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        ((SocialViewHolder) holder).poll_radio_one.setButtonTintList(colorStateList);//set the color tint list
                                        ((SocialViewHolder) holder).poll_radio_two.setButtonTintList(colorStateList);//set the color tint list
                                    }
                                    poll_dis_two = false;

                                }

                                if (userid.equals(socialPostModel.getSocialPolls().get(i).getAppuserid()) && socialPostModel.getSocialPolls().get(i).getChoice().equals(((SocialViewHolder) holder).txt_poll_three.getText().toString())) {


                                    colorStateList = new ColorStateList(states, colors);
                                    ((SocialViewHolder) holder).poll_radio_three.setChecked(true);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        ((SocialViewHolder) holder).poll_radio_one.setButtonTintList(colorStateList);//set the color tint list
                                        ((SocialViewHolder) holder).poll_radio_two.setButtonTintList(colorStateList);//set the color tint list
                                        ((SocialViewHolder) holder).poll_radio_three.setButtonTintList(colorStateList);//set the color tint list
                                    }
                                    poll_dis_three = false;
                                }

                                if (userid.equals(socialPostModel.getSocialPolls().get(i).getAppuserid()) && socialPostModel.getSocialPolls().get(i).getChoice().equals(((SocialViewHolder) holder).txt_poll_four.getText().toString())) {


                                    colorStateList = new ColorStateList(states, colors);
                                    ((SocialViewHolder) holder).poll_radio_four.setChecked(true);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        ((SocialViewHolder) holder).poll_radio_one.setButtonTintList(colorStateList);//set the color tint list
                                        ((SocialViewHolder) holder).poll_radio_two.setButtonTintList(colorStateList);//set the color tint list
                                        ((SocialViewHolder) holder).poll_radio_three.setButtonTintList(colorStateList);//set the color tint list
                                        ((SocialViewHolder) holder).poll_radio_four.setButtonTintList(colorStateList);//set the color tint list
                                    }
                                    poll_dis_four = false;
                                }
                            }
                        }


                        //IF USER DIDNT VOTE YET
                        boolean finalPoll_dis_one = poll_dis_one;
                        ((SocialViewHolder) holder).poll_radio_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Acts only when the button becomes checked and the user had no
                                // stored vote on this option. Unchecking the other buttons runs
                                // their listeners with isChecked false, and those listeners ignore
                                // that. This button stays enabled while the other three are
                                // disabled.
                                if (isChecked == true && finalPoll_dis_one == true) {
                                    ((SocialViewHolder) holder).poll_radio_two.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);

                                    // The label shows the stored count plus the new vote at once,
                                    // so 4 stored votes become "5 votes". The bars and their max
                                    // stay as they were.
                                    if (socialPostModel.getSocialPolls() != null) {
                                        int poll_completed_one = 0;
                                        for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                            if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(0))) {
                                                poll_completed_one += 1;
                                            }

                                        }
                                        //SETTING TEXT
                                        ((SocialViewHolder) holder).poll_vote_text_one.setText(poll_completed_one + 1 + " votes");

                                    }

                                    Handler myHandler = new Handler();
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The vote is sent after this handler returns, with
                                            // the feed id, the user id, and the option's label
                                            // text as the choice. That is the same text that
                                            // stored votes are matched against.
                                            socialPostItemClickListener.onClickPoll(socialPostModel.getSocialfeedid(), userid, ((SocialViewHolder) holder).txt_poll_one.getText().toString());
                                        }
                                    });
                                }
                            }
                        });

                        boolean finalPoll_dis_two = poll_dis_two;
                        ((SocialViewHolder) holder).poll_radio_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Second option: same rule as the first, clearing and disabling
                                // buttons one, three and four.
                                if (isChecked == true && finalPoll_dis_two == true) {
                                    ((SocialViewHolder) holder).poll_radio_one.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);
                                    if (socialPostModel.getSocialPolls() != null) {
                                        // Named poll_completed_one, but in this listener it counts
                                        // the votes for the second option's text.
                                        int poll_completed_one = 0;
                                        for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                            if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(1))) {
                                                poll_completed_one += 1;
                                            }

                                        }
                                        //SETTING TEXT
                                        ((SocialViewHolder) holder).poll_vote_text_two.setText(poll_completed_one + 1 + " votes");

                                    }

                                    Handler myHandler = new Handler();
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Sends the second option's label as the choice.
                                            socialPostItemClickListener.onClickPoll(socialPostModel.getSocialfeedid(), userid, ((SocialViewHolder) holder).txt_poll_two.getText().toString());
                                        }
                                    });
                                }
                            }
                        });


                        boolean finalPoll_dis_three = poll_dis_three;
                        ((SocialViewHolder) holder).poll_radio_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Third option: same rule, clearing and disabling buttons one, two
                                // and four.
                                if (isChecked == true && finalPoll_dis_three == true) {
                                    ((SocialViewHolder) holder).poll_radio_one.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_four.setEnabled(false);

                                    if (socialPostModel.getSocialPolls() != null) {
                                        int poll_completed_one = 0;
                                        for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                            if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(2))) {
                                                poll_completed_one += 1;
                                            }

                                        }
                                        //SETTING TEXT
                                        ((SocialViewHolder) holder).poll_vote_text_three.setText(poll_completed_one + 1 + " votes");

                                    }

                                    Handler myHandler = new Handler();
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Sends the third option's label as the choice.
                                            socialPostItemClickListener.onClickPoll(socialPostModel.getSocialfeedid(), userid, ((SocialViewHolder) holder).txt_poll_three.getText().toString());
                                        }
                                    });
                                }
                            }
                        });


                        boolean finalPoll_dis_four = poll_dis_four;
                        ((SocialViewHolder) holder).poll_radio_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Fourth option: same rule, clearing and disabling buttons one,
                                // two and three.
                                if (isChecked == true && finalPoll_dis_four == true) {
                                    ((SocialViewHolder) holder).poll_radio_one.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setChecked(false);
                                    ((SocialViewHolder) holder).poll_radio_two.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_three.setEnabled(false);
                                    ((SocialViewHolder) holder).poll_radio_one.setEnabled(false);

                                    if (socialPostModel.getSocialPolls() != null) {
                                        int poll_completed_one = 0;
                                        for (int i = 0; i < socialPostModel.getSocialPolls().size(); i++) {
                                            if (socialPostModel.getSocialPolls().get(i).getChoice().equals(socialPostModel.getPollList().get(3))) {
                                                poll_completed_one += 1;
                                            }

                                        }
                                        //SETTING TEXT
                                        ((SocialViewHolder) holder).poll_vote_text_four.setText(poll_completed_one + 1 + " votes");

                                    }

                                    Handler myHandler = new Handler();
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Sends the fourth option's label as the choice.
                                            socialPostItemClickListener.onClickPoll(socialPostModel.getSocialfeedid(), userid, ((SocialViewHolder) holder).txt_poll_four.getText().toString());
                                        }
                                    });
                                }
                            }
                        });


                    }
                }
            });


            ((SocialViewHolder) holder).linearComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the tap within 3000 ms of the last accepted tap, then records this one
                    // before handing the model on.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The listener gets the whole model rather than a position, so it does not
                    // depend on the row's current index.
                    socialPostItemClickListener.onClickComment(socialPostModel);

                }
            });


            ((SocialViewHolder) holder).likeText.setText(String.valueOf(socialPostModel.getSocialLikes().size()));
            ((SocialViewHolder) holder).commentText.setText(String.valueOf(socialPostModel.getSocialComments().size()));

            // The filled icon shows only when some like in the list was made by userid. With no
            // likes, the empty icon is shown.
            if (socialPostModel.getSocialLikes().size() > 0 && socialPostModel.getSocialLikes() != null) {
                if (checkIsLikedByLoggedInUser(socialPostModel.getSocialLikes())) {
                    ((SocialViewHolder) holder).imgLikeSelected.setVisibility(View.VISIBLE);
                    ((SocialViewHolder) holder).imgLikeUnselected.setVisibility(View.GONE);
                } else {
                    ((SocialViewHolder) holder).imgLikeUnselected.setVisibility(View.VISIBLE);
                    ((SocialViewHolder) holder).imgLikeSelected.setVisibility(View.GONE);
                }
            } else {
                ((SocialViewHolder) holder).imgLikeUnselected.setVisibility(View.VISIBLE);
                ((SocialViewHolder) holder).imgLikeSelected.setVisibility(View.GONE);
            }

            //get app user id
            String appUserId = PrefUtil.getString(context, "userid");


            // POST OPTIONS MENU (REPORT / DELETE)
            ((SocialViewHolder) holder).report_kebab.setOnClickListener(view -> {
                // Closes any popup left from an earlier kebab tap, so at most one is open at a
                // time.
                if (mypopupWindow != null) {

                    mypopupWindow.dismiss();

                }

                System.out.println("souuut");

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values
                // given to the PopupWindow.
                View layout = inflater.inflate(R.layout.pop_up_social, null);
                // The constructor's focusable flag is cleared on the next line. A non-focusable
                // popup leaves key events, including back, with the activity.
                mypopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mypopupWindow.setFocusable(false);

                mypopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Anchored to the kebab icon. The popup drops below it, shifted 156 pixels to the
                // left of the icon's left edge.
                mypopupWindow.showAsDropDown(view, -156, 0);
                // Hands the open popup to the ClickPopUp given at construction.
                clickPopUp.callback(mypopupWindow);

                // Ownership is decided by comparing the post's postedbyid with the "userid"
                // preference. The owner sees only Delete, and everyone else sees only Report.
                RelativeLayout reportPost = layout.findViewById(R.id.rel_report_post);
                RelativeLayout delePost = layout.findViewById(R.id.rel_delete_post);
                //CHECK IF IT'S THE SAME USER
                if (socialPostModel.getPostedbyid().equals(appUserId)) {
                    reportPost.setVisibility(View.GONE);
                    delePost.setVisibility(View.VISIBLE);
                } else {
                    reportPost.setVisibility(View.VISIBLE);
                    delePost.setVisibility(View.GONE);
                }

                //REPORT POST
                LayoutInflater inflaterReportPost = LayoutInflater.from(context);
                // One confirmation view and dialog are built per kebab tap and shared by the
                // Report and Delete options. Each option sets the message and the Yes and No
                // handlers before showing the dialog.
                View reportView = inflaterReportPost.inflate(R.layout.report_abuse_private_social, null);
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();

                TextView textView = (TextView) reportView.findViewById(R.id.post_kebab_popup);
                MontserratTextView yes = (MontserratTextView) reportView.findViewById(R.id.social_post_yes);
                MontserratTextView no = (MontserratTextView) reportView.findViewById(R.id.social_post_no);
                reportPost.setOnClickListener(view1 -> {
                    mypopupWindow.dismiss();

                    // The message comes from a string resource holding HTML, parsed in legacy
                    // mode.
                    textView.setText(HtmlCompat.fromHtml(context.getResources().getString(R.string.report_post_html_text), HtmlCompat.FROM_HTML_MODE_LEGACY));

                    no.setOnClickListener(view2 -> {
                        alertDialog.dismiss();
                    });
                    yes.setOnClickListener(view22 -> {
                        // The event and feed ids are read from arrayList at the bound position
                        // when Yes is pressed, and the preference user id is sent with them.
                        reportPost(new ReportDeletePost(arrayList.get(position).getEventid(), arrayList.get(position).getSocialfeedid(), appUserId), position, alertDialog);
                        alertDialog.dismiss();
                    });
                    // setView runs each time the option is chosen, before show, so the dialog
                    // holds the message set just above.
                    alertDialog.setView(reportView);
                    alertDialog.show();
                });

                // DELETE POST HERE
                delePost.setOnClickListener(view1 -> {
                    // The popup is closed first so it does not stay over the confirmation dialog.
                    mypopupWindow.dismiss();
                    System.out.println("delete");
                    //MESSAGE SHOW
                    textView.setText(HtmlCompat.fromHtml(context.getResources().getString(R.string.delete_post_html_text), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    no.setOnClickListener(view2 -> alertDialog.dismiss());
                    // The dialog is dismissed before the request starts. The row is removed only
                    // later, if the server answers 200.
                    yes.setOnClickListener(view3 -> {
                        alertDialog.dismiss();
                        deletePost(socialPostModel.getSocialfeedid(), position);
                    });
                    alertDialog.setView(reportView);
                    alertDialog.show();
                });


            });

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View sheetView = inflater.inflate(R.layout.network_dialog, null, false);
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
            mBottomSheetDialog.setContentView(sheetView);
            Intent intent = new Intent(context, NewProfile.class);

            // IMAGEVIEW ONCLICK CALLED HERE
            ((SocialViewHolder) holder).profileImage.setOnClickListener(view -> {
                // mis- clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // When the author is the signed-in user, the host is told to show the user's
                    // own profile and no dialog opens.
                    if (socialPostModel.getPostedbyid().equals(appUserId)) {
                        callback.onProfileCallback();
                    } else {
                        try {
                            //CHECK IF REFRESH IS DOING BEFORE PRCEEDING
                            if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                                // While QuaretroApplication.PROFILE_REFRESH reads "ongoing", the
                                // tap does nothing.
                                return;
                            } else {
                                // With the user's networking preference set to "1", the dialog
                                // opens only when the author's isnetworking is also "1". Otherwise
                                // a toast with turn_on_networking_othersprofile is shown. With the
                                // user's preference off, the host gets onUserCallback instead.
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && socialPostModel.getIsnetworking().equals("1")) {
                                        // The dialog is built from the author fields carried on
                                        // the post, not from a fresh profile request.
                                        showDialog1(socialPostModel.getUserName(), socialPostModel.getBiography(), socialPostModel.getProfileUrl(), socialPostModel.getPhone(), socialPostModel.getEmail(), socialPostModel.getInterestsItems(), position, "", socialPostModel.getAppuserid(), socialPostModel.getLinkedinlink(), socialPostModel.getTwitterlink(), socialPostModel.getFacebooklink(), socialPostModel.getInstitution(), socialPostModel.getJobtitle());
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    callback.onUserCallback();
                                }
                            }
                        } catch (Exception w) {
                            // Any exception thrown while building the dialog is printed, and the
                            // tap ends without a dialog.
                            w.printStackTrace();
                        }

                    }
                }
                System.out.println("ImageView Clicked");
            });

            // LINEARLAYOUT ONCLICK HERE
            ((SocialViewHolder) holder).linearLayoutText.setOnClickListener(view -> {
                // mis- clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    System.out.println("LinearLayout clicked");
                    // Same rules as the avatar tap. This container holds the initials that show
                    // when there is no photo.
                    if (socialPostModel.getPostedbyid().equals(appUserId)) {
                        System.out.println("same user yo yo ------> yes");
                        callback.onProfileCallback();
                    } else {
                        try {
                            //CHECK IF REFRESH IS DOING BEFORE PRCEEDING
                            if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                                return;
                            } else {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && socialPostModel.getIsnetworking().equals("1")) {
                                        showDialog1(socialPostModel.getUserName(), socialPostModel.getBiography(), socialPostModel.getProfileUrl(), socialPostModel.getPhone(), socialPostModel.getEmail(), socialPostModel.getInterestsItems(), position, "", socialPostModel.getAppuserid(), socialPostModel.getLinkedinlink(), socialPostModel.getTwitterlink(), socialPostModel.getFacebooklink(), socialPostModel.getInstitution(), socialPostModel.getJobtitle());
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    callback.onUserCallback();
                                }
                            }
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }
                }
            });

            //TEXTVIEW ONCLICK HERE
            ((SocialViewHolder) holder).profileName.setOnClickListener(view -> {
                // mis- clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    System.out.println("Profile name clicked");
                    // Same rules as the avatar tap, for taps on the author's name.
                    if (socialPostModel.getPostedbyid().equals(appUserId)) {
                        System.out.println("same user yo yo ------> yes");
                        callback.onProfileCallback();
                    } else {
                        try {
                            //CHECK IF REFRESH IS DOING BEFORE PRCEEDING
                            if (QuaretroApplication.PROFILE_REFRESH.equals("ongoing")) {
                                return;
                            } else {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1")) {
                                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equals("1") && socialPostModel.getIsnetworking().equals("1")) {
                                        showDialog1(socialPostModel.getUserName(), socialPostModel.getBiography(), socialPostModel.getProfileUrl(), socialPostModel.getPhone(), socialPostModel.getEmail(), socialPostModel.getInterestsItems(), position, "", socialPostModel.getAppuserid(), socialPostModel.getLinkedinlink(), socialPostModel.getTwitterlink(), socialPostModel.getFacebooklink(), socialPostModel.getInstitution(), socialPostModel.getJobtitle());
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.turn_on_networking_othersprofile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    callback.onUserCallback();
                                }
                            }
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }
                }
            });


        } else if (holder instanceof PublicSocialViewHoler) {

            if (null != socialPostModel) {
                String getFeedText = socialPostModel.getDescription();

                String getHeaderText = socialPostModel.getTitle();


                socialPostModel.getLinkurl();
                socialPostModel.getFeeddate();

                // Title and body are joined with two line breaks, so "Keynote" and "Room A" give
                // "Keynote<br><br>Room A". A null body becomes empty, while a null title is
                // written as the text "null".
                String getPostDescription = getHeaderText + "<br><br>" + (getFeedText != null ? getFeedText : "");

                if (!TextUtils.isEmpty(getPostDescription)) {

                    ((PublicSocialViewHoler) holder).mTv_desc.setText(Html.fromHtml(getPostDescription));
                    // The two-argument fromHtml exists from API 24, so older devices use the
                    // one-argument form. Either way, the unconditional setText just above is
                    // replaced.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ((PublicSocialViewHoler) holder).mTv_desc.setText(Html.fromHtml(getPostDescription, Html.FROM_HTML_MODE_COMPACT));
                    else
                        ((PublicSocialViewHoler) holder).mTv_desc.setText(Html.fromHtml(getPostDescription));

                    // When the body already holds HTML tags, linkifyHtml keeps its anchors
                    // clickable. Plain text is scanned for web URLs instead. Both routes open a
                    // tapped link the same way.
                    if (!TextUtils.isEmpty(getFeedText) && CommonHelperClass.hasHTMLTags(getFeedText))
                        BetterLinkMovementMethod.linkifyHtml(((PublicSocialViewHoler) holder).mTv_desc)
                                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                    @Override
                                    public boolean onClick(TextView textView, String url) {
                                        // An empty URL is ignored, but the click still counts as
                                        // handled because the method returns true.
                                        if (!TextUtils.isEmpty(url)) {
                                            // The link opens with ACTION_VIEW, started from the
                                            // activity that QuaretroActivity.instance() returns
                                            // rather than from the adapter's context.
                                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            QuaretroActivity.instance().startActivity(in);
                                        }
                                        return true;
                                    }
                                });
                    else
                        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, ((PublicSocialViewHoler) holder).mTv_desc)
                                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                    @Override
                                    public boolean onClick(TextView textView, String url) {
                                        if (!TextUtils.isEmpty(url)) {
                                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            QuaretroActivity.instance().startActivity(in);
                                        }
                                        return true;
                                    }
                                });


                }

                ((PublicSocialViewHoler) holder).mTv_time.setText("" + new Utils().convertDateToSpecificFormatPost(socialPostModel.getUpdatedon()));

            }


            // The cover uses the first media entry as a complete URL. User posts differ: their
            // entries are file names joined to INSTANCE_URL. With no entries, or an empty first
            // entry, the cover is hidden.
            if (socialPostModel.getArrayList().size() > 0) {
                if (!TextUtils.isEmpty(socialPostModel.getArrayList().get(0)) && !TextUtils.isEmpty(socialPostModel.getArrayList().get(0))) {
                    ((PublicSocialViewHoler) holder).mIv_cover.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(socialPostModel.getArrayList().get(0)).error(R.drawable.placeholder).into(((PublicSocialViewHoler) holder).mIv_cover);

                } else {
                    ((PublicSocialViewHoler) holder).mIv_cover.setVisibility(View.GONE);
                }
            } else {
                ((PublicSocialViewHoler) holder).mIv_cover.setVisibility(View.GONE);
            }

            // The event name comes from preferences. When that preference is empty, the text is
            // left as it was.
            if (!PrefUtil.getString(context, "eventname").isEmpty()) {
                ((PublicSocialViewHoler) holder).mTv_name.setText(PrefUtil.getString(context, "eventname"));
            }
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO).isEmpty()) {
                // The event logo is a file name joined to INSTANCE_URL, loaded with Glide over a
                // placeholder.
                Glide.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO) + "?api_key=YOUR_API_KEY").apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(((PublicSocialViewHoler) holder).mIv_prof_pic);
            }

            // The show-more label appears only when the post has a link URL. A null link URL makes
            // isEmpty throw.
            if(!socialPostModel.getLinkurl().isEmpty()){
                ((PublicSocialViewHoler) holder).tv_show_more.setVisibility(View.VISIBLE);
            }else {
                ((PublicSocialViewHoler) holder).tv_show_more.setVisibility(View.GONE);

            }

            ((PublicSocialViewHoler) holder).rl_feed_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the post's link with ACTION_VIEW and an explicit "text/html" type;
                    // with no link the tap does nothing. startActivity throws
                    // ActivityNotFoundException when no app handles that pair.
                    if (!socialPostModel.getLinkurl().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(socialPostModel.getLinkurl()), "text/html");
                        context.startActivity(intent);
                    }
                }
            });

            ((PublicSocialViewHoler) holder).mTv_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the description open the same link as the card. With no link, only
                    // the description is logged.
                    if (!socialPostModel.getLinkurl().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(socialPostModel.getLinkurl()), "text/html");
                        context.startActivity(intent);
                    } else {
                        System.out.println("GetPostDescription:::::::" + socialPostModel.getDescription());
                    }
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // One row per list entry. Rows removed by a report or delete disappear at the next redraw.
        return arrayList.size();
    }

    /**
     * Sends one ReportDeletePost wrapped in a RequestModel. Retrofit on Android runs the callbacks
     * on the main thread, which is why they can touch views and the list directly.
     */
    private void reportPost(ReportDeletePost data, int position, AlertDialog alertDialog) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        RequestModel<ReportDeletePost> postRequestModel = new RequestModel<>();

        postRequestModel.add(data);
        restApi.reportPost(postRequestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 counts as success. Any other status shows a try-again toast and
                // keeps the row.
                if (response.code() == 200) {

                    try {
                        // Reading the body consumes it; the text is only logged.
                        String responseServer = response.body().string();
                        System.out.println("response---->" + responseServer);
                        // Removes the row by the position captured at bind time. In a list of 5,
                        // reporting position 2 leaves 4 rows, and the post that was at 3 is now at
                        // 2. notifyDataSetChanged then rebinds every row, so each listener
                        // captures its new position.
                        arrayList.remove(position);
                        Toast.makeText(context, context.getResources().getString(R.string.post_reported), Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                        // Rewrites the cached first page of the feed. The shortened list goes to
                        // the host right after, without waiting for that request.
                        getAllPrivateSocialPostInBackground();
                        callback.onReportPost(arrayList);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call is only logged, and the row stays.
                System.out.println("failure" + t.toString());

            }
        });
    }

    /**
     * Fetches the newest posts of the current event and writes the raw response to the
     * SOCIAL_RESPONSE JSON file. It leaves arrayList and the rows untouched.
     */
    private void getAllPrivateSocialPostInBackground() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Builds a filter such as "(eventid=12)" from the stored event id.
        String filter = "(eventid=" + PrefUtil.getString(context, TalteTraApplication.KEYEVENTID) + ")";
        // Sorted by updatedon, newest first, with offSet 0 and pageLimit 10. Nothing in this class
        // changes those fields, so the request is for the ten newest posts.
        restApi.getSocialData(filter, "updatedon DESC", String.valueOf(offSet), String.valueOf(pageLimit)).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String socialPostData = response.body().string();
                        System.out.println("GetPostDataResponse---->" + socialPostData);
                        // Only a 200 answer is written. For any other answer this code leaves the
                        // file as it was.
                        FileWritterJson.create(context, JsonFileName.SOCIAL_RESPONSE.tableName(), socialPostData);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("SocialErrorResponse:::::::" + t.getMessage());
            }
        });


    }

    /**
     * Deletes the post whose socialfeedid matches, using a filter such as "(socialfeedid=345)".
     */
    private void deletePost(String postId, int position) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(socialfeedid=" + postId + ")";
        System.out.println("call--->" + filter);
        restApi.deleteSocialFeedPost(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On 200 the row is removed and the host is updated exactly as in reportPost. A
                // 500 shows a try-again toast and logs the error body. Any other status, and a
                // failed call, leave the row with no message.
                if (response.code() == 200) {
                    try {
                        String responseServer = response.body().string();
                        System.out.println("SocialFeedFragment.DeletePostonResponse ======" + responseServer);
                        Toast.makeText(context, context.getResources().getString(R.string.post_deleted), Toast.LENGTH_SHORT).show();
                        arrayList.remove(position);
                        notifyDataSetChanged();
                        getAllPrivateSocialPostInBackground();
                        callback.onDeletePost(arrayList);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    Toast.makeText(context, context.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    try {
                        System.out.println("error---->" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Builds a fresh profile dialog from network_dialog on each call. The invite button's label is
     * first loaded from the server, and its text then selects what a tap does: open chat, unblock,
     * or invite. The fields below show only when they hold a value, and interests are fetched when
     * none are passed in. The dialog opens at the bottom, full width, and closes only through its
     * own controls.
     */
    private void showDialog1(String name, String bio, String profileUrl, String phone, String email, List<InterestsItem> interests, int position, String action, String appuserid, String linkedinlink, String twitterlink, String facebooklink, String instit, String jobtitl) {

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the window throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView tvName = dialog.findViewById(R.id.name);
        TextView tvBio = dialog.findViewById(R.id.bio_details);
        TextView inst = dialog.findViewById(R.id.inst_details);
        TextView job = dialog.findViewById(R.id.job_details);


        TextView tvProfInitial = dialog.findViewById(R.id.prof_initials);
        View view_D = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView tvEmail = dialog.findViewById(R.id.profile_email_id);
        TextView tvphone = dialog.findViewById(R.id.profile_phone_number);
        TextView invite = dialog.findViewById(R.id.invite);
        ImageView profile_icon = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout phoneNumber = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout emailId = dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout facebook = dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout twitter = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout linkedin = dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView twiterLnk = dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView linkedinLnk = dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView facebookLnk = dialog.findViewById(R.id.profile_facebook_link);
        LinearLayout lnst = dialog.findViewById(R.id.inst_lin);
        LinearLayout lnjb = dialog.findViewById(R.id.job_lin);
        LinearLayout lbio = dialog.findViewById(R.id.bio_lin);

        /* Server Assignment */
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("GetChatThreadsHere:::::" + chatThreads.getThreads().size());
        // The thread with this user, whichever of the two started it. The last matching thread
        // wins, because the loop does not stop early. appuserid must be numeric. A non-numeric id
        // makes parseInt throw, and the click handlers that call showDialog1 catch and print it.
        chatThread = null;
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            if (chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(appuserid)
                    || chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(appuserid)) {
                chatThread = chatThreads.getThreads().get(i);
            }
        }

        /* Loading the chat thread status with this user */
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() &&
                PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
            // Chat mode applies when KEYCHATINVITES is stored and reads "false" in any case. The
            // label shows "Loading..." until the lookup answers. No thread gives the chat label, a
            // blocked thread gives unblock, and any other thread gives chat.
            invite.setText("Loading...");
            // This filter matches threads between the current user and appuserid in either
            // direction, as sender or receiver.
            String isNewFilter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and " +
                    "((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                    "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and " +
                    "(receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            // Threads come newest first by updateon, and only the first one is read. A non-200
            // answer leaves "Loading..." in place.
            restApi.getChatthread(isNewFilter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String responseString = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray resourceArray = jsonObject.getJSONArray("resource");
                            if (resourceArray.length() == 0) {
                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                            } else {

                                jsonObject = resourceArray.getJSONObject(0); //0 to show always.
                                // A missing blockstatus or chatthreadid key throws JSONException,
                                // which is printed and leaves "Loading..." showing.
                                String status = jsonObject.getString("blockstatus");
                                // Kept in the field so the unblock tap can name this thread even
                                // when chatThreads held none.
                                chatthreadid = jsonObject.getString("chatthreadid");

                                if (status.equals("yes")) {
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
                    // A network failure puts fixed text on the label that matches none of the tap
                    // branches, so tapping it then does nothing.
                    invite.setText("Sorry Unable to load");
                }
            });
        } else {
            // Invite mode: the same lookup, but the label can also show a pending request. With
            // event 7, signed-in user 10 and author 42, the filter reads "(eventid=7) and
            // ((senderid=10)and(receiverid=42) or (senderid=42) and (receiverid=10))".
            invite.setText("Loading...");
            String isNewFilter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and " +
                    "((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                    "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and " +
                    "(receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            restApi.getChatthread(isNewFilter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String responseString = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray resourceArray = jsonObject.getJSONArray("resource");
                            // No thread yet means the user may send an invitation.
                            if (resourceArray.length() == 0) {
                                invite.setText(context.getResources().getString(R.string.invite_txt));
                            } else {
                                jsonObject = resourceArray.getJSONObject(0); //0 to show always.
                                String newrequesterStatus = jsonObject.getString("newrequesterstatus");
                                String blockstatus = jsonObject.getString("blockstatus");
                                chatthreadid = jsonObject.getString("chatthreadid");
                                // A pending request takes priority over the block status. A thread
                                // whose newrequesterstatus is "requested" shows the waiting label
                                // even if blockstatus is "yes".
                                if (newrequesterStatus.equals("requested")) {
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


        // The flow layout for the interests section, shown or hidden by the interest rules further
        // down.
        FlowLayout mFlexboxLayout = (FlowLayout) dialog.findViewById(R.id.flexbox);
        // With an event theme set, the divider view is tinted with it. The invite button is tinted
        // and enabled only when KEYMESSAGETAB reads "true"; otherwise it is painted white and
        // disabled. Without a theme, the button keeps its layout look and enabled state.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String colour = PrefUtil.getString(context, "eventtheme");
            // SRC_IN keeps the drawable's shape and replaces its colour with the theme colour.
            view_D.getBackground().setColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN);
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).isEmpty()) {
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {
                    invite.getBackground().setColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(true);
                } else {
                    invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                    invite.setEnabled(false);
                }
            } else {
                invite.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                invite.setEnabled(false);
            }
        }
        // The action is chosen from the label's current text, so the label set by the lookups
        // above also acts as this button's state.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mis- clicking prevention, using threshold of 3000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Chat label: the server is asked again whether a thread exists before
                    // anything is created.
                    if (invite.getText().equals(context.getResources().getString(R.string.chat_caps_txt))) {
                        if (Utils.isConnected()) {
                            // The button is disabled and relabelled while the request runs. A
                            // disabled view does not fire clicks, so a second tap cannot start
                            // another request.
                            invite.setEnabled(false);
                            invite.setText("Please wait...");

                            QuaretroActivity.instance().allowMultipleLoginCheck();
                            String isNewFilter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and " +
                                    "((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                                    "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and " +
                                    "(receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                            Log.v("ppp", "filter: " + isNewFilter);
                            restApi.getChatthread(isNewFilter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String responseString = response.body().string();
                                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            JSONArray resourceArray = jsonObject.getJSONArray("resource");
                                            if (resourceArray.length() == 0) {
                                                // No thread on the server: insertChatThread1 creates
                                                // one that is already accepted, then opens the chat.
                                                insertChatThread1(position, appuserid, dialog, email, invite, "chat");
                                            } else if (chatThread != null) {
                                                Intent i = new Intent(context, ChatActivity.class);
                                                // The other party is whichever side of the thread is
                                                // not the signed-in user. If user 10 sent thread
                                                // 10→42, the receiver's AppUser is passed.
                                                AppUser mAppUser = chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ? chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();
                                                i.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                i.putExtra("update_on", chatThread.getUpdatedon());
                                                i.putExtra("appuser", mAppUser);

                                                // block_stat is "yes" only when the thread is
                                                // blocked and the blocker is the signed-in user. A
                                                // block made by the other side passes "no".
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                    i.putExtra("block_stat", "yes");
                                                } else {
                                                    i.putExtra("block_stat", "no");
                                                }
                                                i.putExtra("threadsenderid", chatThread.getSenderid());

                                                i.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                // The chat opens and the dialog closes. The label is
                                                // set back to chat 500 ms later.
                                                context.startActivity(i);
                                                dialog.dismiss();
                                                invite.setEnabled(true);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // The server has a thread but chatThreads held none,
                                                // so no chat opens. The button is re-enabled and
                                                // relabelled chat.
                                                invite.setEnabled(true);
                                                invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                            }

                                        } else {
                                            // For a non-200 answer, only the button is re-enabled.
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
                            // Offline: the button is re-enabled and a no-internet toast is shown,
                            // without any request.
                            invite.setEnabled(true);
                            Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    } else if (invite.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.unblock))) {
                        invite.setEnabled(false);
                        // The id stored by the label lookup is preferred. When it is blank, the id
                        // of the thread found in chatThreads is used.
                        if (chatthreadid.trim().isEmpty()) {
                            chatthreadid = String.valueOf(chatThread.getChatthreadid());
                        }
                        // Both ids must be numeric strings for parseInt. blockChat turns the label
                        // back to chat when the server answers.
                        blockChat(Integer.parseInt(QuaretroApplication.APP_USER_ID), Integer.parseInt(appuserid),
                                chatthreadid, invite, dialog);
                    } else if (invite.getText().toString().equalsIgnoreCase("INVITE")) {
                        if (Utils.isConnected()) {
                            invite.setEnabled(false);
                            invite.setText("Please wait...");

                            QuaretroActivity.instance().allowMultipleLoginCheck();
                            String isNewFilter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and " +
                                    "((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                                    "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and " +
                                    "(receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                            Log.v("ppp", "filter: " + isNewFilter);
                            restApi.getChatthread(isNewFilter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String responseString = response.body().string();
                                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            JSONArray resourceArray = jsonObject.getJSONArray("resource");
                                            if (resourceArray.length() == 0) {
                                                // The empty mode string makes insertChatThread1 send
                                                // the pending status and show the invitation-sent
                                                // label.
                                                insertChatThread1(position, appuserid, dialog, email, invite, "");
                                            } else if (chatThread != null) {
                                                Intent i = new Intent(context, ChatActivity.class);
                                                AppUser mAppUser = chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ? chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();
                                                i.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                i.putExtra("update_on", chatThread.getUpdatedon());
                                                i.putExtra("appuser", mAppUser);

                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes") && chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                    i.putExtra("block_stat", "yes");
                                                } else {
                                                    i.putExtra("block_stat", "no");
                                                }
                                                i.putExtra("threadsenderid", chatThread.getSenderid());

                                                i.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                context.startActivity(i);
                                                dialog.dismiss();
                                                invite.setEnabled(true);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(context.getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // Without a locally known thread, the label returns
                                                // to invite.
                                                invite.setEnabled(true);
                                                invite.setText(context.getResources().getString(R.string.invite_txt));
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
                }
            }
        });

        // Closes the dialog. Back presses and outside taps are turned off below, so this button is
        // the plain way out.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so a missing institution hides its row.
        if (!TextUtils.isEmpty(instit)) {
            lnst.setVisibility(View.VISIBLE);
            inst.setText(instit);
        } else {
            lnst.setVisibility(View.GONE);

        }

        // Same rule for the job title.
        if (!TextUtils.isEmpty(jobtitl)) {
            lnjb.setVisibility(View.VISIBLE);
            job.setText(jobtitl);
        } else {
            lnjb.setVisibility(View.GONE);

        }

        // Same rule for the biography.
        if (!TextUtils.isEmpty(bio)) {
            lbio.setVisibility(View.VISIBLE);
            tvBio.setText(bio);
        } else {
            lbio.setVisibility(View.GONE);

        }

        tvName.setText(name);

        //EMAIL
        if (email != null) {
            // The email shows only when it is not null, not empty, and not the text "null" in any
            // case.
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("")) {
                emailId.setVisibility(View.VISIBLE);
                tvEmail.setText(email);
            } else {
                emailId.setVisibility(View.GONE);
            }
        } else {
            emailId.setVisibility(View.GONE);
        }

        //LINKEDIN
        if (linkedinlink != null) {
            // Each social link follows the email rule: shown unless it is null, empty, or "null"
            // in any case.
            if (!linkedinlink.isEmpty() && !linkedinlink.equalsIgnoreCase("null")) {
                linkedin.setVisibility(View.VISIBLE);
                linkedinLnk.setText(linkedinlink);
            } else {
                linkedin.setVisibility(View.GONE);
            }
        } else {
            linkedin.setVisibility(View.GONE);
        }

        //TWITTER
        if (twitterlink != null) {
            if (!twitterlink.isEmpty() && !twitterlink.equalsIgnoreCase("null")) {
                twitter.setVisibility(View.VISIBLE);
                twiterLnk.setText(twitterlink);
            } else {
                twitter.setVisibility(View.GONE);
            }
        } else {
            twitter.setVisibility(View.GONE);
        }

        //FACEBOOK
        if (facebooklink != null) {
            if (!facebooklink.isEmpty() && !facebooklink.equalsIgnoreCase("null")) {
                facebook.setVisibility(View.VISIBLE);
                facebookLnk.setText(facebooklink);
            } else {
                facebook.setVisibility(View.GONE);
            }
        } else {
            facebook.setVisibility(View.GONE);
        }

        // The outer test rejects "null" in exact case, and the inner test also catches other
        // spellings such as "NULL".
        if (phone != null && !phone.equals("null")) {
            if (!phone.isEmpty() && !phone.equalsIgnoreCase("null")) {
                phoneNumber.setVisibility(View.VISIBLE);
                tvphone.setText(phone);
            } else {
                phoneNumber.setVisibility(View.GONE);
            }
        } else {
            phoneNumber.setVisibility(View.GONE);
        }

        // A non-null file name other than "null" loads the photo. A null or "null" value shows the
        // initials circle instead.
        if (profileUrl != null && !profileUrl.equals("null")) {
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + profileUrl + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(profile_icon);
        } else {
            tvProfInitial.setText(new Utils().getInitialsFromFullname(name));
            rl_prof.setVisibility(View.VISIBLE);
        }

        // With interests passed in, the section is shown and the flow layout is emptied. Otherwise
        // the interests are requested from the server for this appuserid.
        if (interests != null && interests.size() > 0) {
            if (interests != null && interests.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                mFlexboxLayout.setVisibility(View.VISIBLE);
                mFlexboxLayout.removeAllViews();
                for (int i = 0; i < interests.size(); i++) {

                }
            } else
                {
                    profile_interest_layout.setVisibility(View.GONE);
                    mFlexboxLayout.setVisibility(View.GONE);
                }
        }else
            {

                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                // For example, "(appuserid=42)".
                String filter = "(appuserid="+appuserid+")";
                restApi.getOnlyUserInterest(filter).enqueue(new retrofit2.Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        try
                        {
                            if (response.code() == 200)
                            {
                                ResourceItem resourceItemInterest = new ResourceItem();
                                String modelResponse = response.body().string();
                                ObjectMapper objectMapper = new ObjectMapper();
                                // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets Jackson read an empty
                                // JSON array as null where an object is expected.
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode node = objectMapper.readTree(modelResponse);
                                System.out.println(node.toString());
                                // Only the first resource is read. An empty list makes get(0)
                                // return null, the next call then throws, and the catch below
                                // prints it.
                                node = node.get("resource").get(0);
                                resourceItemInterest = objectMapper.readValue(node.toString(), ResourceItem.class); //It Not an array
                                // The nested interests are read into an Interests object only when
                                // the resource holds interests_by_userinterests.
                                if (node.has("interests_by_userinterests")) {
                                    resourceItemInterest.setInterests(objectMapper.readValue(node.get("interests_by_userinterests").toString(), Interests.class));
                                    for (int i = 0; i < resourceItemInterest.getInterests().size(); i++) {

                                    }
                                }

                                    // The section is shown when the user has at least one
                                    // interest, and hidden otherwise.
                                    if (resourceItemInterest != null && resourceItemInterest.getInterests().size() > 0) {
                                        profile_interest_layout.setVisibility(View.VISIBLE);



                                } else {
                                    profile_interest_layout.setVisibility(View.GONE);
                                   }
                            }

                        }catch (Exception w)
                        {
                            // Read and parse errors are printed, and the section keeps the
                            // visibility it had.
                            System.out.print(w);
                        }



                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.print(t);
                    }
                });

            }

        // An empty click listener still makes the flow layout clickable, so taps on it are
        // consumed there.
        mFlexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });

        // A transparent window background lets the layout's own shape show at the edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither an outside tap nor the back key closes the dialog. Only Close or a chat action
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);

        // The current window attributes are copied, then width, height, gravity and animation are
        // changed, and the result is applied after show.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Bottom gravity with full width and wrapped height places the dialog along the bottom
        // edge of the screen.
        wmlp.gravity = Gravity.BOTTOM;
        // show can throw, for example WindowManager.BadTokenException when the context's window is
        // gone. The exception is printed and the dialog is not shown.
        try {

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        // setAttributes after show updates the window that is already on screen.
        dialog.getWindow().setAttributes(wmlp);
    }

    /* Chat Implemented in this part */
    ChatThreads chatThreads = new ChatThreads(true);
    /**
     * This is the thread with the user in the open dialog, as found in the locally held threads,
     * or null when they hold none.
     */
    ChatThread chatThread = null;
    /**
     * The block status sent with each new thread from insertChatThread1. Nothing in this class
     * reassigns it, because blockChat and showDialog1 declare locals with the same name.
     */
    String blockstatus = "no";
    /**
     * Page size of the background feed refresh; nothing in this class changes it.
     */
    private int pageLimit = 10;
    /**
     * Start offset of the background feed refresh; nothing in this class changes it.
     */
    private int offSet = 0;
    /**
     * Created in the constructor, with this adapter as its ChatThreadsListener.
     */
    ChatMgr chatMgr;
    @Override
    public void popupDismissCallback() {
        // Dismisses only a popup that is still showing. With no popup, or one already closed, the
        // call does nothing.
        if (mypopupWindow != null) {
            if (mypopupWindow.isShowing()) {
                mypopupWindow.dismiss();
            }
        }
    }

    /* Chat Snipit Needed */
    String chatthreadid = "", newrequesterstatus = "requested";

    /**
     * Sends a thread update that clears the block: status accepted, blockstatus "no" and the
     * current time, for thread chatthreadid between userid and receiverid. The TextView parameter
     * named tvProfInitial is the dialog's invite button, which shows progress and is re-enabled at
     * the end.
     */
    public void blockChat(final int userid, final int receiverid, final String chatthreadid, final TextView tvProfInitial, final Dialog dialog) {
        String threadsenderid = QuaretroApplication.APP_USER_ID;
        String blockby = QuaretroApplication.APP_USER_ID;

        String chatthreadidd = chatthreadid;
        String eventidd = PrefUtil.getString(context, "eventid");
        // useridd comes from the int parameter userid. Inside this method, that parameter hides
        // the adapter's String field of the same name.
        String useridd = String.valueOf(userid);
        String receiveridd = String.valueOf(receiverid);
        String senderid = threadsenderid;
        String newstatus = "accepted";
        String connectMsgAgain = "";
        String blockstatus = "no";
        // The current timestamp as a string, sent as the thread's update time.
        String updateOn = Utils.getCurrentTimeStamp() + "";

        tvProfInitial.setText("Please wait...");
        ChatThreadDataModel dataModel = new ChatThreadDataModel(chatthreadidd, eventidd, useridd, receiveridd,
                senderid, newstatus, connectMsgAgain, blockstatus, updateOn);
        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(dataModel);

        // The callback does not check the status code. For a non-2xx answer Retrofit gives a null
        // body, body().string() throws, and the catch only re-enables the button.
        restApi.updateChatThread(requestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ObjectMapper objectMapper;
                JsonNode node;
                try {
                    String modelResponse = response.body().string();
                    Log.v("ppp", modelResponse);
                    objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    node = objectMapper.readTree(modelResponse);
                    System.out.println(node.toString());

                    // On a readable answer, the label returns to chat, the app-wide and local
                    // block states are cleared, and the button is enabled again.
                    tvProfInitial.setText(context.getResources().getString(R.string.chat_caps_txt));
                    QuaretroApplication.setBlockStatus(false);
                    // Updates the thread object found in chatThreads, so later chat taps in this
                    // dialog see it as unblocked without a reload.
                    chatThread.setBlockstatus("no");
                    tvProfInitial.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    tvProfInitial.setEnabled(true);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                tvProfInitial.setEnabled(true);
            }
        });
    }

    /**
     * Creates a chat thread from the signed-in user to appuserid, then stores it in the local
     * database. With str "chat" it is created as accepted and the chat opens at once. Otherwise it
     * is created with the pending status held in newrequesterstatus, and the button shows that the
     * invitation was sent.
     */
    private void insertChatThread1(int position, String appuserid, Dialog dialog, String email, TextView
            tvProfInitial, String str) {
        if (!str.isEmpty() && str.equalsIgnoreCase("chat")) {
            tvProfInitial.setText(context.getResources().getString(R.string.connecting));
        } else {
            tvProfInitial.setText(context.getResources().getString(R.string.inviting));
        }
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        System.out.println("OverviewChatAdapter.insertChatThread1" + tvProfInitial.getText().toString());
        // The update time is taken from Utils.getLocalDateToGMT and reused for the stored item and
        // the chat intent.
        String updateon = Utils.getLocalDateToGMT();
        // The signed-in id is passed as both the second and the fourth constructor argument, and
        // the fifth holds the status chosen by str.
        CustomChatThread customChatThread = new CustomChatThread(eventid, senderid, appuserid, senderid,
                (!str.isEmpty() && str.equalsIgnoreCase("chat")) ? "accepted" : newrequesterstatus,
                "", blockstatus, updateon);
        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(customChatThread);
        restApi.newrequestchatthreat(requestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This local chatthreadid hides the field of the same name. The new id therefore
                // reaches the stored item and the intent, but not the field read by the unblock
                // tap.
                String responseString, chatthreadid = "";
                ObjectMapper objectMapper;
                JsonNode node;
                try {
                    if (response.code() == 200) {
                        responseString = response.body().string();
                        objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        node = objectMapper.readTree(responseString);
                        // Only the first resource of the create response is read, for its
                        // chatthreadid.
                        node = node.get("resource").get(0);
                        chatthreadid = node.get("chatthreadid").asText();
                        // The stored item mirrors the values that were sent, plus the id the
                        // server assigned.
                        ChatThreadItem chatThreadItem = new ChatThreadItem(chatthreadid, eventid, senderid, appuserid, senderid, str.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);

                        if (!str.isEmpty() && str.equalsIgnoreCase("chat")) {
                            try {
                                // Chat path: the dialog closes, the thread is saved locally, and
                                // ChatActivity starts with FLAG_ACTIVITY_NEW_TASK. Errors here are
                                // printed without changing the label.
                                dialog.dismiss();
                                DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                Intent i = new Intent(context, ChatActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("threadid", chatthreadid);
                                i.putExtra("update_on", updateon);
                                if (blockstatus.equalsIgnoreCase("yes") && Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                    i.putExtra("block_stat", "yes");
                                } else {
                                    i.putExtra("block_stat", "no");
                                }
                                i.putExtra("threadsenderid", senderid);
                                context.startActivity(i);

                            } catch (Exception w) {
                                w.printStackTrace();
                            }
                        } else {

                            // Invite path: the label shows the sent message on the you_color
                            // background. setBackgroundColor replaces the earlier tinted
                            // background drawable.
                            tvProfInitial.setText(context.getResources().getString(R.string.invitation_small_send));
                            tvProfInitial.setBackgroundColor(context.getResources().getColor(R.color.you_color));
                            // The dialog closes and the thread is saved 500 ms later, so the sent
                            // message stays visible briefly.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (chatThreadItem != null)
                                        DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                }
                            }, 500);

                        }

                    } else {
                        // A non-200 answer shows try-again-later on the retry colour and leaves
                        // the button enabled for another tap.
                        tvProfInitial.setText(context.getResources().getString(R.string.try_again_later));
                        tvProfInitial.setEnabled(true);
                        tvProfInitial.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // After either success path, the button is enabled again.
                    tvProfInitial.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call shows the same retry state as a non-200 answer.
                tvProfInitial.setText(context.getResources().getString(R.string.try_again_later));
                tvProfInitial.setEnabled(true);
                tvProfInitial.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
            }
        });
    }

    @Override
    public void updateChatData(ChatThreads chatThreads) {
        // The list is refilled in place, so the ChatThreads object that showDialog1 reads stays
        // the same one. A null incoming list leaves it empty.
        this.chatThreads.getThreads().clear();
        if (chatThreads.getThreads() != null)
            this.chatThreads.getThreads().addAll(chatThreads.getThreads());
    }

    /**
     * Actions the hosting screen performs on this adapter's behalf.
     */
    interface PostCallback {
        /**
         * Called when the tapped author is the signed-in user.
         */
        void onProfileCallback();

        /**
         * Called when the signed-in user's networking preference is not "1".
         */
        void onUserCallback();

        //Called after a post is deleted, with the updated list
        void onDeletePost(final ArrayList<SocialPostModel> arrayList);

        /**
         * Called after a successful report, with the list minus the reported post.
         */
        void onReportPost(final ArrayList<SocialPostModel> arrayList);
    }

    /**
     * Scans every like without stopping early, and returns true when any liker id equals userid.
     * An empty list gives false. Each like needs a non-null likedbyid, since equals is called on
     * it.
     */
    private boolean checkIsLikedByLoggedInUser(List<SocialLike> socialLikes) {
        boolean liked = false;
        for (int i = 0; i < socialLikes.size(); i++) {

            if (socialLikes.get(i).getLikedbyid().equals(userid)) {
                liked = true;
            }
        }
        return liked;
    }

    /**
     * Loads one user's profile for an event and fills the given avatar, initials and name views.
     * The first resource of the answer replaces resourceItem. Any error, including an empty answer
     * or a null body, is printed.
     */
    public void callProfileApi(String appuserid, String eventid, CircleImageView circleImageView, LinearLayout
            linearLayoutText, MontserratTextView textView, MontserratTextView profile_name) {
        System.out.println("SocialFeedAdapter.callProfileApi" + appuserid);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // For example, "(appuserid=42) and (eventid=7)".
        String filter = "(appuserid=" + appuserid + ") and (eventid=" + eventid + ")";
        restApi.profileDetails(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String modelResponse;
                ObjectMapper objectMapper;
                JsonNode node;
                try {
                    modelResponse = response.body().string();
                    objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    node = objectMapper.readTree(modelResponse);
                    System.out.println(node.toString());
                    node = node.get("resource").get(0);
                    resourceItem = objectMapper.readValue(node.toString(), ResourceItem.class);

                    //SetImage
                    if (resourceItem.getProfileurl() != null && !resourceItem.getProfileurl().equals("")) {
                        // Same image rule as the row avatar: the photo shows and the initials hide
                        // only after a successful load.
                        Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + resourceItem.getProfileurl() + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(circleImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                circleImageView.setVisibility(View.VISIBLE);
                                linearLayoutText.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });

                    } else {
                        circleImageView.setVisibility(View.GONE);
                        linearLayoutText.setVisibility(View.VISIBLE);
                        String initials = new Utils().getInitialsFromFullname(resourceItem.getUsername());
                        // Here the initials get a trailing dot, so "JD" is shown as "JD.".
                        textView.setText(initials + ".");
                    }

                    // The name is shown and recorded only when both first and last name are
                    // present.
                    if (resourceItem.getFirstname() != null && resourceItem.getLastname() != null) {
                        profile_name.setText(resourceItem.getFirstname() + " " + resourceItem.getLastname());
                        profile_name.setVisibility(View.VISIBLE);
                        profileNameArray.add(resourceItem.getFirstname() + " " + resourceItem.getLastname());
                    } else {
                        profile_name.setVisibility(View.GONE);
                    }


                } catch (Exception w) {
                    w.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }

    /************************************************
     * Inner Adapter to view each post Image(s)/video(s)
     ************************************************/
    private class SocialFeedChildAdapter extends RecyclerView.Adapter<SocialFeedChildAdapter.SocialChildViewHolder> {

        /**
         * The post's own media list. It is passed whole to the full-screen viewer, so the viewer
         * can page through every item, including those beyond the four cells.
         */
        private ArrayList<String> childArray;

        public SocialFeedChildAdapter(ArrayList<String> childArray) {
            this.childArray = childArray;
        }

        @NonNull
        @Override
        public SocialChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.socail_post_child_row, parent, false);
            return new SocialChildViewHolder(v);
        }

        /**
         * Each cell is bound like the single card. The fourth cell also carries the "+N" overlay
         * when the post has more than four items.
         */
        @Override
        public void onBindViewHolder(@NonNull SocialChildViewHolder holder, int position) {
            // Hidden first because holders are reused. Only the fourth cell of a post with more
            // than four items turns it back on.
            holder.more_image_view.setVisibility(View.GONE);
            // DiskCacheStrategy.ALL caches both the original download and the cropped result.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder);
            // Index and substring errors, such as a name shorter than three characters, are caught
            // and printed, leaving the cell with its earlier content.
            try {
                //Check if file is mp4 or jpej
                String checkForFileType = childArray.get(position).substring(childArray.get(position).length() - 3);
                //Check file type
                if (checkForFileType.equals("mp4")) {
                    // The last three characters of the name decide the badge, as for the single
                    // card. All three branches load the same URL.
                    Glide.with(context)
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + childArray.get(position) + "?api_key=YOUR_API_KEY")
                            .apply(requestOptions)
                            .into(holder.childImage);
                    holder.play_icon.setVisibility(View.VISIBLE);


                } else if (checkForFileType.equals("mov")) {
                    Glide.with(context)
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + childArray.get(position) + "?api_key=YOUR_API_KEY")
                            .apply(requestOptions)
                            .into(holder.childImage);
                    holder.play_icon.setVisibility(View.VISIBLE);

                    System.out.println("video thumbnail----->https://api.host.example/api/v2/files/" + childArray.get(position));
                } else {

                    Glide.with(context)
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + childArray.get(position) + "?api_key=YOUR_API_KEY")
                            .apply(requestOptions)
                            .into(holder.childImage);
                    holder.play_icon.setVisibility(View.GONE);
                }

                // With 7 items the grid shows cells 0 to 3, and the fourth cell's overlay reads
                // "+3".
                if (position == 3) {
                    if (childArray.size() > 4) {
                        holder.more_image_view.setVisibility(View.VISIBLE);
                    }
                }

                if (childArray.size() > 4) {
                    // The number of items not shown: the list size minus the four visible cells.
                    int count = childArray.size() - 4;
                    holder.img_count_social.setText("+" + count);
                }


                if (position == 3) {
                    if (childArray.size() > 4) {
                        holder.more_image_view.setVisibility(View.VISIBLE);
                    }
                }
                if (childArray.size() > 4) {
                    int count = childArray.size() - 4;
                    holder.img_count_social.setText("+" + count);
                }
                // Opens the viewer at this cell's index within the full list.
                holder.childImage.setOnClickListener(view -> {
                    // mis- clicking prevention, using threshold of 1000 ms
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", childArray);
                    bundle.putInt("positionnn", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
                // The overlay appears only on the fourth cell, so this opens the viewer at index
                // 3, where the hidden items follow.
                holder.more_image_view.setOnClickListener(view -> {
                    // mis- clicking prevention, using threshold of 1000 ms
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", childArray);
                    bundle.putInt("positionnn", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            } catch (IndexOutOfBoundsException w) {
                w.printStackTrace();

            } catch (Exception w) {
                w.printStackTrace();
            }
        }

        /**
         * Caps the grid at four cells. The hidden items are reached through the viewer.
         */
        @Override
        public int getItemCount() {
            if (childArray.size() > 4) {
                return 4;
            } else {
                return childArray.size();
            }
        }

        /************************************************
         * Holder for the Inner Adapter
         ************************************************/
        class SocialChildViewHolder extends RecyclerView.ViewHolder {
            ImageView childImage;
            RelativeLayout more_image_view;
            TextView img_count_social;
            ImageView play_icon;

            /**
             * Looks up the cell image, overlay, count text and play badge once per holder.
             */
            public SocialChildViewHolder(@NonNull View itemView) {
                super(itemView);
                childImage = itemView.findViewById(R.id.child_image);
                more_image_view = itemView.findViewById(R.id.rel_more_image);
                img_count_social = itemView.findViewById(R.id.img_count_social);
                play_icon = itemView.findViewById(R.id.video_play_icon_post);
            }
        }


    }

    /**
     * Holds the views of a public post card.
     */
    public class PublicSocialViewHoler extends RecyclerView.ViewHolder {

        public TextView txtHeader, txtFooter;
        public MontserratTextView mTv_name, mTv_time, mTv_desc, mTv_likes;
        public ImageView mIv_cover, mIv_play, mIv_prof_pic, mIv_share, mIv_post, miv_fav;
        public RelativeLayout mRl_video, rl_feed_parent;
        public ProgressBar progressBar;

        VideoView player;

        MontserratTextView tv_show_more;

        /**
         * The show-more colour is set once, when the holder is created. A theme changed later
         * affects only holders made after the change.
         */
        public PublicSocialViewHoler(@NonNull View itemView) {
            super(itemView);

            mIv_prof_pic = itemView.findViewById(R.id.iv_prof_pic);
            miv_fav = itemView.findViewById(R.id.iv_fav);
            mIv_cover = itemView.findViewById(R.id.iv_cover);
            mIv_play = itemView.findViewById(R.id.iv_play);
            progressBar = itemView.findViewById(R.id.iv_progress);
            player = itemView.findViewById(R.id.videoplayer);
            mIv_share = itemView.findViewById(R.id.iv_share);
            mIv_post = itemView.findViewById(R.id.iv_post);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_time = itemView.findViewById(R.id.tv_time);
            mTv_desc = itemView.findViewById(R.id.tv_desc);
            mTv_likes = itemView.findViewById(R.id.tv_likes);

            mRl_video = itemView.findViewById(R.id.rl_video);
            mIv_play = itemView.findViewById(R.id.iv_play);
            rl_feed_parent = itemView.findViewById(R.id.rl_feed_parent);
            tv_show_more = itemView.findViewById(R.id.tv_show_more);

            // The stored theme must be a string Color.parseColor accepts, or creating this holder
            // throws IllegalArgumentException.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()){
                String theme = PrefUtil.getString(context, "eventtheme");
                tv_show_more.setTextColor(Color.parseColor(theme));
            }


        }
    }

    /**
     * Holds every view of a user post row. The poll section has fixed slots for at most four
     * options.
     */
    public class SocialViewHolder extends RecyclerView.ViewHolder {
        //Social Feed Data

        RoundedImageView profileImage;
        ImageView postImage, report_kebab, play_icon;
        MontserratTextView profileName, postdate, postDescription, textInitial, likeText, commentText;
        CardView cardImage;
        RecyclerView recyclerView;
        RelativeLayout linearLayoutText;
        LinearLayout linearLike, linearComment, linearPoll;
        ImageView imgLikeSelected, imgLikeUnselected;

        LinearLayout three_view;
        ImageView img_one, img_two, img_three;
        ImageView vid_one, vid_two, vid_three;

        //POLLS HERE

        LinearLayout poll_linear_one, poll_linear_two, poll_linear_three, poll_linear_four;
        TextView txt_poll_one, txt_poll_two, txt_poll_three, txt_poll_four;
        RadioButton poll_radio_one, poll_radio_two, poll_radio_three, poll_radio_four;
        TextView poll_vote_text_one, poll_vote_text_two, poll_vote_text_three, poll_vote_text_four;
        ProgressBar poll_progress_one, poll_progress_two, poll_progress_three, poll_progress_four;

        /**
         * Looks up every view once per holder, so binding does not search the view tree each time.
         */
        public SocialViewHolder(@NonNull View itemView) {
            super(itemView);

            //Social Feed Section
            profileImage = itemView.findViewById(R.id.circle_profile_image);     //Profile Image
            postImage = itemView.findViewById(R.id.post_image);                 //Post Image
            profileName = itemView.findViewById(R.id.profile_name);            //Profile Name
            postdate = itemView.findViewById(R.id.post_date);                 //Post Date
            postDescription = itemView.findViewById(R.id.post_description);  //Post Description
            cardImage = itemView.findViewById(R.id.card_image);              //Card for Post Image only for one image
            recyclerView = itemView.findViewById(R.id.recycler_post_images); //Recycler view for images above 1
            linearLayoutText = itemView.findViewById(R.id.linear_layout_text); //Linear Layout for Text eg: Initial
            textInitial = itemView.findViewById(R.id.text_initial);           //TExt Initial for profile image

            linearLike = itemView.findViewById(R.id.linear_like_content);     //Like linear layout
            linearComment = itemView.findViewById(R.id.linear_comment_content); //Comment linear layout
            imgLikeSelected = itemView.findViewById(R.id.like_selected);        //On click liked
            imgLikeUnselected = itemView.findViewById(R.id.like_unselected);    //Not Liked
            likeText = itemView.findViewById(R.id.like_text);   // Like text eg: 11
            play_icon = itemView.findViewById(R.id.video_play_button_social_feed);
            report_kebab = itemView.findViewById(R.id.report_kebab);
            commentText = itemView.findViewById(R.id.comment_text); //Comment text eg: 5


            //POLLS FOR THIS LINEAR LAYOUT HAPPEN HERE
            linearPoll = itemView.findViewById(R.id.poll_linear_social);

            //FOR THREE IMAGES
            three_view = itemView.findViewById(R.id.three_image_view);
            img_one = itemView.findViewById(R.id.img_one);
            img_two = itemView.findViewById(R.id.img_two);
            img_three = itemView.findViewById(R.id.img_three);
            vid_one = itemView.findViewById(R.id.img_one_video);
            vid_two = itemView.findViewById(R.id.img_two_video);
            vid_three = itemView.findViewById(R.id.img_three_video);


            //POLL LINEAR LAYOUT
            poll_linear_one = itemView.findViewById(R.id.poll_liner_one);
            poll_linear_two = itemView.findViewById(R.id.poll_liner_two);
            poll_linear_three = itemView.findViewById(R.id.poll_liner_three);
            poll_linear_four = itemView.findViewById(R.id.poll_liner_four);

            //POLL TEXT VIEW
            txt_poll_one = itemView.findViewById(R.id.txt_poll_one);
            txt_poll_two = itemView.findViewById(R.id.txt_poll_two);
            txt_poll_three = itemView.findViewById(R.id.txt_poll_three);
            txt_poll_four = itemView.findViewById(R.id.txt_poll_four);

            //POLL RADIO BUTTON
            poll_radio_one = itemView.findViewById(R.id.poll_radio_one);
            poll_radio_two = itemView.findViewById(R.id.poll_radio_two);
            poll_radio_three = itemView.findViewById(R.id.poll_radio_three);
            poll_radio_four = itemView.findViewById(R.id.poll_radio_four);

            //POLL TEXT USE IT IN PROGRESS
            poll_vote_text_one = itemView.findViewById(R.id.poll_vote_text_one);
            poll_vote_text_two = itemView.findViewById(R.id.poll_vote_text_two);
            poll_vote_text_three = itemView.findViewById(R.id.poll_vote_text_three);
            poll_vote_text_four = itemView.findViewById(R.id.poll_vote_text_four);

            //POLL PROGRESS
            poll_progress_one = itemView.findViewById(R.id.poll_progress_one);
            poll_progress_two = itemView.findViewById(R.id.poll_progress_two);
            poll_progress_three = itemView.findViewById(R.id.poll_progress_three);
            poll_progress_four = itemView.findViewById(R.id.poll_progress_four);

        }
    }
}
