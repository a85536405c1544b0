/*
 * Shows one community forum post handed over in the Intent extras, with its author, category
 * capsule, title, description, like count and comments, and lets the signed-in user comment, like,
 * unlike and open the author's profile card. Comments and likes are fetched by REST calls filtered
 * on the post id, and each successful comment post or like change fires a reload that rewrites the
 * list or the count. The profile card looks up any chat thread between the two users to label its
 * button, and that label later decides whether a tap opens a chat, creates a thread or lifts a
 * block. ChatMgr is given this activity as its ChatThreadsListener, and updateChatData refills the
 * cached chatThreads list that the profile card searches.
 */
package io.quaretro.csiro.forums.discusion;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.taltetra.quaretro.model.ForumCommentsList;
import com.taltetra.quaretro.model.ForumLikeModels;
import com.taltetra.quaretro.model.ForumLikes;
import com.taltetra.quaretro.model.ForumPostCommentModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.forums.adapter.CommunityPostCommentRecycler;
import io.quaretro.csiro.forums.community.ForumPostModel;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.utils.Internet_Conectivity;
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
 * Implements ChatThreadsListener so that thread lists arriving through updateChatData fill
 * chatThreads. showDialog1 scans that list to find an existing thread with the author, so the list
 * must be filled before a tap on the invite button can open a chat directly.
 */
public class CommunityDiscussionActivity extends AppCompatActivity implements ChatThreadsListener {
    ImageView back_button;
    Toolbar toolbar;
    RoundedImageView profileImage;
    MontserratTextView username, tv_details;
    /**
     * These hold the Intent extras for the capsule text, author name, raw time string and avatar
     * file name. imgUrl can be null or the literal text "null", and both cases fall back to the
     * initials view.
     */
    String tagName = "", name = "", timestring = "", imgUrl = "";
    MontserratTextView tag, time;
    MontserratTextView tv_comment_count;
    private EmojiEditText emojiEditText;
    private int[] colors;
    /**
     * An empty string means no event theme is stored. onTextChanged reads it to choose between
     * tinting the send icon with the theme and clearing the grey filter.
     */
    private String color = "";
    private ImageView imageSend;
    RestApi restApi;
    RecyclerView commentRecycler;
    ForumPostModel forumPostModel;
    /**
     * The post author, taken from the "appUser" extra. Its id is compared with appUserId to choose
     * between the user's own profile screen and the profile card dialog.
     */
    AppUserByCommentbyId appUserByCommentbyId;
    /**
     * The stored user id from preferences, or empty when none is stored. It is sent as the author
     * of new comments and likes, and getLikePost matches it against each like's likedby value.
     */
    String appUserId = "";
    ForumCommentsList forumCommentsList;
    CommunityPostCommentRecycler communityPostCommentRecycler;
    SwipeRefreshLayout swipeRefreshLayoutDiscussion;
    LinearLayout linear_no_data, linearLike, linear_initial;
    ImageView imgLikeUnselected, imgLikeSelected;
    MontserratTextView tv_title, likeText;
    RelativeLayout relTag;
    /**
     * Read from the "position" extra, defaulting to 0, so a caller that omits it gets the tag_one
     * colours for the capsule.
     */
    int tagPosition;
    ArrayList<ForumLikes> forumLikesArrayList;
    /**
     * Shared by the profile image, the initials view and the dialog's invite button, and read by
     * the like button. For example, a profile tap at elapsed time 10 000 ms sets it, and a like
     * tap at 13 000 ms gives 3 000 < 5 000 and is ignored.
     */
    private long mLastClickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_discussion);
        // chatThreads and chatMgr must both exist before setData runs, because setData calls into
        // chatMgr and updateChatData writes into chatThreads' list.
        chatThreads = new ChatThreads(true);
        chatMgr = new ChatMgr(this, this);
        setData();
        forumPostModel = new ForumPostModel();
        appUserByCommentbyId = new AppUserByCommentbyId();
        // These casts replace the objects created just above. getSerializableExtra returns null
        // for a missing key, so the caller must supply both "communitypost" and "appUser", or the
        // later reads of forumPostModel and appUserByCommentbyId will fail.
        forumPostModel = (ForumPostModel) getIntent().getSerializableExtra("communitypost");
        appUserByCommentbyId = (AppUserByCommentbyId) getIntent().getSerializableExtra("appUser");
        tagName = getIntent().getStringExtra("tagname");
        name = getIntent().getStringExtra("username");
        timestring = getIntent().getStringExtra("time");
        imgUrl = getIntent().getStringExtra("imgurl");
        // The default of 0 applies when the extra is absent and gives the first capsule colour
        // pair.
        tagPosition = getIntent().getIntExtra("position", 0);
        System.out.println("tag pos = " + tagPosition);
        tag = findViewById(R.id.community_capsule_tag_singlepost);
        tv_title = findViewById(R.id.singlepost_title);
        tv_details = findViewById(R.id.singlepost_details);
        username = findViewById(R.id.username_discussion);
        time = findViewById(R.id.time_discusion);
        username.setText(name);
        // The raw time string from the Intent is reformatted by Utils before display, so the
        // caller passes it in whatever form convertDateToSpecificFormatPost expects.
        time.setText(new Utils().convertDateToSpecificFormatPost(timestring));
        profileImage = findViewById(R.id.discussion_profile_image);
        emojiEditText = findViewById(R.id.et_msg);
        tv_comment_count = findViewById(R.id.comment_count_text);
        // The count label stays hidden until getAllComments finds at least one comment and writes
        // "COMMENTS(n)" into it.
        tv_comment_count.setVisibility(View.GONE);
        imageSend = findViewById(R.id.iv_send);
        toolbar = findViewById(R.id.toolbar);
        relTag = findViewById(R.id.rel_tag);
        linear_no_data = findViewById(R.id.linear_no_data);
        linearLike = findViewById(R.id.linear_like_content);
        imgLikeSelected = findViewById(R.id.like_selected);
        imgLikeUnselected = findViewById(R.id.like_unselected);
        likeText = findViewById(R.id.like_text);
        linear_initial = findViewById(R.id.linear_initial_text);
        text_initial = findViewById(R.id.text_initial);
        forumLikesArrayList = new ArrayList<>();
        // likePass and unlikePass make the two requests alternate. A like request may fire only
        // after an unlike has completed, and the other way round. Both start true. A like sets
        // likePass to false. Any reply to the delete, or its failure, sets it back to true. Any
        // reply to the add sets unlikePass to true.
        likePass = true;
        unlikePass = true;
        linearLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 5 s window is measured from mLastClickTime, which only the profile, initials
                // and invite taps set. A like tap right after one of those is dropped before any
                // display change.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                    return;
                }
                // The visible icon decides the direction. If the selected heart is hidden, the
                // post counts as not yet liked, so this branch adds a like, and the else branch
                // removes one.
                if (imgLikeSelected.getVisibility() == View.GONE) {
                    imgLikeSelected.setVisibility(View.VISIBLE);
                    imgLikeUnselected.setVisibility(View.GONE);
                    // The count is parsed back from the label, so the label must hold a decimal
                    // integer or parseInt throws NumberFormatException. For example, "3" becomes
                    // "4" on screen at once, before the server replies.
                    int ii = Integer.parseInt(likeText.getText().toString());
                    ii = ii + 1;
                    likeText.setText(String.valueOf(ii));
                    // Handler.post runs the request on a later pass of the main loop. If likePass
                    // is false because an earlier like was never undone on the server, only the
                    // icon and count change and no request is sent.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (likePass) {
                                forum_add_like();
                                likePass = false;
                            }
                        }
                    });
                } else {
                    imgLikeUnselected.setVisibility(View.VISIBLE);
                    imgLikeSelected.setVisibility(View.GONE);
                    // The same optimistic update in reverse. For example, "4" becomes "3" before
                    // the delete is sent.
                    int ii = Integer.parseInt(likeText.getText().toString());
                    ii = ii - 1;
                    likeText.setText(String.valueOf(ii));
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (unlikePass) {
                                // likeid comes from getLikePost. It is empty until a reply shows a
                                // like by the current user, and in that case the delete filter
                                // becomes "(communitypostlikeid=)".
                                deleteLike(likeid);
                                unlikePass = false;
                            }
                        }
                    });
                }
            }
        });
        // The stored event theme tints the empty-state image. Color.parseColor throws
        // IllegalArgumentException for text it cannot read as a colour, which applies to every use
        // of the theme in this class.
        ImageView no_data_image_comment = findViewById(R.id.no_data_image_comment);
        if (!PrefUtil.getString(this, "eventtheme").isEmpty())
            no_data_image_comment.setColorFilter(Color.parseColor(PrefUtil.getString(this, "eventtheme")), PorterDuff.Mode.SRC_IN);
        // Both a missing extra and the literal text "null" count as no avatar, so the initials
        // view is shown instead.
        if (imgUrl != null && !imgUrl.equals("null")) {
            // The image URL is the instance base URL, then "files/", then the file name, with a
            // query parameter appended. The placeholder drawable shows while loading.
            Picasso.with(this).load(TalteTraApplication.INSTANCE_URL + "files/" + imgUrl +
                    "?api_key=YOUR_API_KEY").
                    placeholder(R.drawable.placeholder).into(profileImage, new Callback() {
                @Override
                public void onSuccess() {
                    // The avatar replaces the initials only after a successful load. onError
                    // changes nothing, so a failed load leaves both views as the layout sets them.
                    profileImage.setVisibility(View.VISIBLE);
                    linear_initial.setVisibility(View.GONE);
                }

                @Override
                public void onError() {

                }
            });
        } else {
            profileImage.setVisibility(View.GONE);
            linear_initial.setVisibility(View.VISIBLE);
            // Utils derives the initials from the author's full name when there is no avatar.
            String initial = new Utils().getInitialsFromFullname(name);
            text_initial.setText(initial);
        }
        back_button = (ImageView) findViewById(R.id.menu_icon);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transition is set before finish, the same pair that onBackPressed uses, so
                // both ways out animate alike.
                CommunityDiscussionActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
            }
        });

        // With a theme stored, the toolbar and status bar take its colour. setStatusBarColor
        // exists only from API 21, so older devices keep the default status bar.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            color = PrefUtil.getString(this, "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            colors = new int[]{
                    Color.parseColor(color)
            };
            // Drawing the system bar background and clearing the translucent flag are both needed
            // for setStatusBarColor to take effect.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor(color));
            }
        }

        // When no user id is stored, appUserId stays empty. Profile taps then reach
        // Integer.valueOf("") only if QuaretroApplication.APP_USER_ID is set.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
            appUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        }

        tag.setText(tagName);
        // The capsule background must be a GradientDrawable, such as a shape drawable, or this
        // cast throws ClassCastException. setColor then changes the fill while keeping the shape.
        GradientDrawable drawable = (GradientDrawable) relTag.getBackground();
        // passOne and passTwo are set from the position, so the capsule takes the colours the
        // category has in the tag list: positions 0, 1, 2 and 3 give tag_one, tag_two, tag_three
        // and tag_four, and so on in fours. For example, position 4 gives tag_one and 3 tag_four.
        passOne = tagPosition % 4 == 2;
        passTwo = tagPosition % 4 == 3;
        // Even positions choose between tag_one and tag_three by passOne, and odd ones between
        // tag_two and tag_four by passTwo. For example, position 6 gives 6 % 4 == 2, so passOne is
        // true and the capsule takes tag_three.
        if (tagPosition % 2 == 0) {
            if (passOne) {
                passOne = false;
                drawable.setColor(getResources().getColor(R.color.tag_three_bg));
                tag.setTextColor(getResources().getColor(R.color.tag_three_tv));
            } else {
                passOne = true;
                drawable.setColor(getResources().getColor(R.color.tag_one_bg));
                tag.setTextColor(getResources().getColor(R.color.tag_one_tv));
            }
        } else {
            if (passTwo) {
                passTwo = false;
                drawable.setColor(getResources().getColor(R.color.tag_four_bg));
                tag.setTextColor(getResources().getColor(R.color.tag_four_tv));
            } else {
                passTwo = true;
                drawable.setColor(getResources().getColor(R.color.tag_two_bg));
                tag.setTextColor(getResources().getColor(R.color.tag_two_tv));
            }
        }
        // Title and description are written only when present. A null value leaves whatever text
        // the layout holds.
        if (forumPostModel.getTitle() != null)
            tv_title.setText(forumPostModel.getTitle());
        if (forumPostModel.getDescription() != null)
            tv_details.setText(forumPostModel.getDescription());
        // The recycler first gets an adapter over an empty list and stays hidden. getAllComments
        // later swaps in a new adapter holding the fetched comments.
        forumCommentsList = new ForumCommentsList();
        commentRecycler = findViewById(R.id.recycler_forum_post_comment);
        commentRecycler.setVisibility(View.GONE);
        communityPostCommentRecycler = new CommunityPostCommentRecycler(CommunityDiscussionActivity.this, forumCommentsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CommunityDiscussionActivity.this);
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.setAdapter(communityPostCommentRecycler);
        // The send icon starts grey, and it has no click listener until text is typed, so tapping
        // it at first does nothing.
        imageSend.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);
        // Each text change restyles the send icon and rebinds its click action to the current
        // trimmed text.
        emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The captured text is trimmed, and that is what gets posted. Typing "  Hello "
                // sends "Hello". Text made only of whitespace counts as empty and disables the
                // send icon.
                String text = emojiEditText.getText().toString().trim();
                // For empty text the icon is greyed and disabled. The listener attached by an
                // earlier keystroke stays in place but cannot fire while the icon is disabled.
                if (text.isEmpty()) {
                    imageSend.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);
                    imageSend.setEnabled(false);
                } else {
                    // color is set only when an event theme is stored. Without one the grey filter
                    // is cleared instead.
                    if (color.isEmpty())
                        imageSend.clearColorFilter();
                    else
                        imageSend.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    imageSend.setEnabled(true);
                    // A fresh listener replaces the previous one on every change, and each one
                    // captures the text at that moment, so a tap posts the text as it stood after
                    // the latest keystroke.
                    imageSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Commenting needs a signed-in user id. Without one the login screen
                            // is shown instead.
                            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                                postForumComment(text);
                            } else {
                                QuaretroActivity.instance().displayLogin();
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tap on the avatar is held back by the same 1 s window as the initials view, because
        // both read and write mLastClickTime.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A profile needs a signed-in user id. Without one the login screen is shown
                // instead.
                if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    QuaretroActivity.instance().displayLogin();
                    return;
                }
                // getAppuserid is compared against Integer.valueOf(appUserId), which throws
                // NumberFormatException if appUserId is empty. A match opens the user's own
                // NewProfile screen instead of a card about themselves.
                if (appUserByCommentbyId.getAppuserid().equals(Integer.valueOf(appUserId))) {
                    Intent chatblockactivty = new Intent(CommunityDiscussionActivity.this, NewProfile.class);
                    CommunityDiscussionActivity.this.startActivity(chatblockactivty);
                } else {
                    try {
                        // An empty interests list is passed, which makes showDialog1 fetch the
                        // author's interests from the server. The position is 0 and the thread id
                        // is empty.
                        ArrayList<InterestsItem> interestsItemArrayList = new ArrayList<>();
                        showDialog1(appUserByCommentbyId.getUsername(), appUserByCommentbyId.getBiography(),
                                appUserByCommentbyId.getProfileurl(), appUserByCommentbyId.getPhone(),
                                appUserByCommentbyId.getEmail(), interestsItemArrayList, 0, "",
                                String.valueOf(appUserByCommentbyId.getAppuserid()), appUserByCommentbyId.getLinkedinlink(), appUserByCommentbyId.getTwitterlink(),
                                appUserByCommentbyId.getFacebooklink(), appUserByCommentbyId.getInstitution(), appUserByCommentbyId.getJobtitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The initials view stands in for the avatar when there is no image, so it repeats the
        // avatar's checks and opens the same profile actions.
        linear_initial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A profile needs a signed-in user id. Without one the login screen is shown
                // instead.
                if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    QuaretroActivity.instance().displayLogin();
                    return;
                }
                if (appUserByCommentbyId.getAppuserid().equals(Integer.valueOf(appUserId))) {
                    Intent chatblockactivty = new Intent(CommunityDiscussionActivity.this, NewProfile.class);
                    CommunityDiscussionActivity.this.startActivity(chatblockactivty);
                } else {
                    try {
                        ArrayList<InterestsItem> interestsItemArrayList = new ArrayList<>();
                        showDialog1(appUserByCommentbyId.getUsername(), appUserByCommentbyId.getBiography(),
                                appUserByCommentbyId.getProfileurl(), appUserByCommentbyId.getPhone(),
                                appUserByCommentbyId.getEmail(), interestsItemArrayList, 0, "",
                                String.valueOf(appUserByCommentbyId.getAppuserid()), appUserByCommentbyId.getLinkedinlink(), appUserByCommentbyId.getTwitterlink(),
                                appUserByCommentbyId.getFacebooklink(), appUserByCommentbyId.getInstitution(), appUserByCommentbyId.getJobtitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A pull-to-refresh reloads only the comments. The spinner is stopped in getAllComments'
        // callbacks.
        swipeRefreshLayoutDiscussion = findViewById(R.id.swipeRefreshLayoutDiscussion);
        swipeRefreshLayoutDiscussion.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllComments();
            }
        });

        // Both loads run at once. A successful comment load with at least one comment calls
        // getLikePost again, so the like count can be requested twice on opening.
        getAllComments();
        getLikePost();
    }

    /**
     * Replaces the comment list and its adapter with the server's comments for this post, oldest
     * first, and updates the count label, the no-data view and the like state.
     */
    private void getAllComments() {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // For example, post id 42 gives the filter "(communitypostidfk=42)". With "createdon
            // ASC" the newest comment comes last.
            String filter = "(communitypostidfk=" + forumPostModel.getCommunitypostid() + ")";
            Call<ResponseBody> getAllCommentsCall = restApi.getAllForumComments(filter, "createdon ASC");
            getAllCommentsCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 200 reply is parsed. Other codes change nothing on screen apart from
                    // stopping the refresh spinner.
                    if (response.code() == 200) {
                        try {
                            System.out.println("CommentActivity.onResponse1" + response);
                            String com = response.body().string();
                            System.out.println("com = " + com);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature an empty JSON array bound to a single object type
                            // reads as null instead of failing. The "resource" node is then
                            // re-serialised and bound to ForumCommentsList.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonnode = objectMapper.readTree(com);
                            forumCommentsList = objectMapper.readValue(jsonnode.get("resource").toString(), ForumCommentsList.class);
                            // A null or empty list both show the no-data view. Views from an
                            // earlier non-empty load are not hidden here.
                            if (forumCommentsList != null && forumCommentsList.size() > 0) {
                                tv_comment_count.setText("COMMENTS(" + forumCommentsList.size() + ")");
                                tv_comment_count.setVisibility(View.VISIBLE);
                                commentRecycler.setVisibility(View.VISIBLE);
                                // A new adapter is built over the new list on every load, instead
                                // of notifying the old one.
                                communityPostCommentRecycler = new CommunityPostCommentRecycler(CommunityDiscussionActivity.this, forumCommentsList);
                                commentRecycler.setAdapter(communityPostCommentRecycler);
                                // Scrolling to size - 1 shows the newest comment. For example, 5
                                // comments scroll to position 4.
                                commentRecycler.smoothScrollToPosition(forumCommentsList.size() - 1);
                                linear_no_data.setVisibility(View.GONE);
                                getLikePost();
                            } else {
                                linear_no_data.setVisibility(View.VISIBLE);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The refresh spinner stops on any reply or a failed call.
                    swipeRefreshLayoutDiscussion.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    swipeRefreshLayoutDiscussion.setRefreshing(false);
                }
            });
        }
    }

    /**
     * The send icon is hidden while the request is in flight, which blocks a second send. It comes
     * back on a non-200 reply, a failed request or read, or after success, when the input is
     * cleared and the comments are reloaded.
     */
    private void postForumComment(String text) {
        // The send icon is hidden before the request goes out and is shown again on every reply or
        // failure. Offline, only a toast appears and the icon stays visible.
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            imageSend.setVisibility(View.GONE);
            RequestModel<ForumPostCommentModel> commentModelRequestModel = new RequestModel<>();
            // The comment carries the post's event id, the post id, the trimmed text and appUserId
            // from preferences. The click guard before this call checks
            // QuaretroApplication.APP_USER_ID.
            commentModelRequestModel.add(new ForumPostCommentModel(forumPostModel.getEventid(), forumPostModel.getCommunitypostid(), text,
                    appUserId));
            Call<ResponseBody> forumCall = restApi.addForumComments(commentModelRequestModel);
            forumCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 200 reply clears the input and reloads. On any other code the typed
                    // text stays, so the user can tap send again.
                    if (response.code() == 200) {
                        try {
                            String res = response.body().string();
                            System.out.println("GetPostCommentResponse======>" + res);
                            imageSend.setVisibility(View.VISIBLE);
                            // Clearing the field fires onTextChanged with empty text, which greys
                            // and disables the send icon again.
                            emojiEditText.setText("");
                            // Reloading fetches the list again, which now includes the new
                            // comment, and scrolls to it as the last item.
                            getAllComments();
                        } catch (IOException e) {
                            e.printStackTrace();
                            imageSend.setVisibility(View.VISIBLE);
                        }

                    } else {
                        imageSend.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    imageSend.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The server id of the current user's like on this post, as found by the last getLikePost
     * reply. deleteLike sends it, and it is empty until such a like is seen.
     */
    String likeid = "";

    /**
     * Fetches every like record for the post, writes their number into the label, and shows the
     * selected heart when one of them is by the current user.
     */
    private void getLikePost() {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The filter matches getAllComments', such as "(communitypostidfk=42)", so the reply
            // holds every like on the post.
            String filter = "(communitypostidfk=" + forumPostModel.getCommunitypostid() + ")";
            Call<ResponseBody> getAllCommentsCall = restApi.getAllLikes(filter, "createdon ASC");
            getAllCommentsCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            System.out.println("CommentActivity.onResponse1" + response);
                            String com = response.body().string();
                            System.out.println("com = " + com);
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonnode = objectMapper.readTree(com);
                            ForumLikeModels forumLikeModels =
                                    objectMapper.readValue(jsonnode.get("resource").toString(), ForumLikeModels.class);
                            // With zero likes nothing is written, so the label and icons keep what
                            // the last tap set. For example, unliking a post with one like leaves
                            // "0" from the tap.
                            if (forumLikeModels.size() > 0) {
                                likeText.setText(String.valueOf(forumLikeModels.size()));
                                int i = 0;
                                // The scan stops at the current user's like. Each record before it
                                // resets likeid to empty, so likeid ends empty when no match
                                // exists. For example, likers "5" then "9" with user "9" give ""
                                // first and then that record's id.
                                do {
                                    if (forumLikeModels.get(i).getLikedby().equals(appUserId)) {
                                        imgLikeSelected.setVisibility(View.VISIBLE);
                                        imgLikeUnselected.setVisibility(View.GONE);
                                        likeid = forumLikeModels.get(i).getCommunitypostlikeid();
                                        // keep the current user's like id once found
                                        break;
                                    } else {
                                        likeid = "";
                                    }
                                    i++;
                                } while (forumLikeModels.size() > i);
                            }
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
    }

    boolean unlikePass, likePass;

    /**
     * Reuses the restApi field rather than fetching the service, so it relies on an earlier
     * getAllComments or getLikePost having run in its connected branch. Offline, nothing is sent
     * and likePass stays false.
     */
    public void forum_add_like() {
        if (Internet_Conectivity.isConnected()) {
            // A like record holds the post's event id, the post id and the current user's id from
            // preferences.
            ForumLikes forumLikes = new ForumLikes(forumPostModel.getEventid(), forumPostModel.getCommunitypostid(), appUserId);
            RequestModel<ForumLikes> likeRequestModel = new RequestModel<>();
            likeRequestModel.add(forumLikes);
            Call<ResponseBody> post = restApi.addForumLikes(likeRequestModel);
            post.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any reply, whatever its code, re-arms unlike and reloads the count. If
                    // reading the body throws, the catch skips both.
                    try {
                        System.out.println("Response post = " + response.code() + " -- " + (response.body() != null ? response.body().string() : ""));
                        unlikePass = true;
                        getLikePost();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("Response post = failure");
                }
            });
        }
    }

    /**
     * The filter selects one like record, for example "(communitypostlikeid=17)". Any reply or
     * failure re-arms the like request, and a 200 reply also reloads the count.
     */
    private void deleteLike(String idfk) {
        // Unlike forum_add_like, this fetches the service itself, so it does not depend on an
        // earlier call.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(communitypostlikeid=" + idfk + ")";
        Call<ResponseBody> forumCall = restApi.deleteForumLikes(filter);
        forumCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 reply reloads the count, and the body must be readable first. Other
                // codes keep the optimistic count and only re-arm the like.
                if (response.code() == 200) {
                    try {
                        String res = response.body().string();
                        System.out.println("delete response---->" + res);
                        likePass = true;
                        getLikePost();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    likePass = true;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                likePass = true;
            }
        });
    }


    /**
     * The same transition as the toolbar back button is set before the default back handling
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        CommunityDiscussionActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        super.onBackPressed();

    }

    /**
     * Builds and shows a bottom-anchored profile card for another user. It fills the detail rows,
     * hiding empty ones, starts a thread lookup whose reply sets the invite label, and wires the
     * invite button to act on whatever label is showing. appuserid must be a decimal integer
     * string, since it is parsed in several places.
     */
    private void showDialog1(final String userName, final String bio, final String imgUrl,
                             final String phone, final String email, final List<InterestsItem> profileInterest, final int position, String threadId, final String appuserid, String linkedinlink, String twitterlink, String facebooklink, String institution, String jobtitle) {
        // The dialog is a local object. Its views are reached only through the captured variables
        // in the listeners below, so each card is independent of earlier ones.
        final Dialog dialog = new Dialog(CommunityDiscussionActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView name1 = (TextView) dialog.findViewById(R.id.name);
        TextView bio1 = (TextView) dialog.findViewById(R.id.bio_details);
        TextView tv_prof_intts = (TextView) dialog.findViewById(R.id.prof_initials);
        View view_d = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView emailid = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView contactno = (TextView) dialog.findViewById(R.id.profile_phone_number);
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
        MontserratTextView inst_details = (MontserratTextView) dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details = (MontserratTextView) dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = (LinearLayout) dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = (LinearLayout) dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = (LinearLayout) dialog.findViewById(R.id.bio_lin);
        System.out.println("GetChatThreadsHere:::::" + chatThreads.getThreads().size());
        // This keeps the last thread in the cached list whose receiver or sender is this user. If
        // no thread matches, chatThread keeps whatever value it held before.
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            // appuserid must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            if (chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(appuserid)
                    || chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(appuserid))
                chatThread = chatThreads.getThreads().get(i);
        }
        // The invite-settings preference chooses the labelling rules. When it is non-empty and
        // equals "false" in any letter case, a user with no thread shows the chat label. Otherwise
        // the invite label is shown and a pending request is considered.
        if (!PrefUtil.getString(this, TalteTraApplication.KEYCHATINVITES).isEmpty() &&
                PrefUtil.getString(this, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
            invite.setText("Loading...");
            // The filter picks threads in the current event between the two users in either
            // direction. For example, event 3, user 7 and author 12 give "(eventid=3) and
            // ((senderid=7)and(receiverid=12) or (senderid=12) and (receiverid=7))".
            String filter = "(eventid=" + PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                    "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            // With "updateon DESC" the most recently updated thread comes first, and only that one
            // is read. This uses the restApi field set by the loads in onCreate.
            restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String res = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            JSONArray jsonArray = jsonObject.getJSONArray("resource");
                            // No thread yet means a chat can be started directly, so the chat
                            // label is shown.
                            if (jsonArray.length() == 0)
                                invite.setText(getResources().getString(R.string.chat_caps_txt));
                            else {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                // Only a block status of exactly "yes" shows the unblock label.
                                // The thread id is kept so an unblock tap can send it.
                                String requeststatus = jsonObject1.getString("blockstatus");
                                chatthreadid = jsonObject1.getString("chatthreadid");
                                if (requeststatus.equals("yes"))
                                    invite.setText(getResources().getString(R.string.unblock));
                                else
                                    invite.setText(getResources().getString(R.string.chat_caps_txt));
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
                    // A failed call shows an error label. A non-200 reply or a parse error leaves
                    // "Loading...", which matches no branch of the invite click handler.
                    invite.setText("Sorry Unable to load");
                }
            });
        } else {
            // The same lookup as above, but its reply also reads the request status, and an empty
            // result shows the invite label.
            invite.setText("Loading...");
            String filter = "(eventid=" + PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                    "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String res = response.body().string();
                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            JSONArray jsonArray = jsonObject.getJSONArray("resource");
                            if (jsonArray.length() == 0)
                                invite.setText(getResources().getString(R.string.invite_txt));
                            else {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                // A pending request takes precedence over a block. For example, a
                                // thread with "requested" and "yes" shows the waiting label, not
                                // unblock.
                                String requeststatus = jsonObject1.getString("newrequesterstatus");
                                String blockstatus = jsonObject1.getString("blockstatus");
                                chatthreadid = jsonObject1.getString("chatthreadid");
                                if (requeststatus.equals("requested"))
                                    invite.setText(getResources().getString(R.string.waiting_for_connection_request));
                                else if (blockstatus.equals("yes"))
                                    invite.setText(getResources().getString(R.string.unblock));
                                else
                                    invite.setText(getResources().getString(R.string.chat_caps_txt));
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
        // The interest chips container is looked up here because both the interest branch and the
        // click listener below use it.
        final FlowLayout flexLayout = (FlowLayout) dialog.findViewById(R.id.flexbox);

        // The theme tints the divider and the invite button's background drawable in place.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            String themeColor = PrefUtil.getString(this, "eventtheme");
            view_d.getBackground().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            invite.getBackground().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
        }

        // The label at tap time selects the action: the chat label opens or creates a chat, the
        // unblock label lifts a block, and "INVITE" in any case creates a requested thread. Any
        // other label, such as "Loading..." or the waiting label, does nothing.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 3 s window applies, shared through mLastClickTime with the avatar taps.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (invite.getText().equals(getResources().getString(R.string.chat_caps_txt))) {
                    if (Utils.isConnected()) {
                        // The button is disabled and shows "Please wait..." while the lookup runs.
                        // It is re-enabled on a non-200 reply, a failed call, and in both branches
                        // of a 200 reply.
                        invite.setEnabled(false);
                        invite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        // The lookup is repeated at tap time, so a thread created since the card
                        // opened is found.
                        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                                "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp", "filter: " + filter);
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String chatthread = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + chatthread);
                                        JSONObject jsonObject = new JSONObject(chatthread);
                                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                                        // No thread on the server means a new one is inserted with
                                        // status "chat", which makes insertChatThread1 mark it
                                        // accepted and open the chat.
                                        if (jsonArray.length() == 0)
                                            insertChatThread1(position, appuserid, dialog, email, invite, "chat");
                                        else {
                                            // The server has a thread, but opening it needs the
                                            // cached ChatThread found when the card was built.
                                            // Without one, the cache is refreshed from the server
                                            // and the user is asked to try again.
                                            if (chatThread != null) {
                                                Intent intent = new Intent(CommunityDiscussionActivity.this, ChatActivity.class);
                                                // The other party is the receiver when the current
                                                // user sent the thread, and the sender otherwise.
                                                AppUser data = (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) ? chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();
                                                intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                intent.putExtra("update_on", chatThread.getUpdatedon());
                                                intent.putExtra("appuser", data);
                                                // block_stat is "yes" only when the thread is
                                                // blocked and the current user is the one who
                                                // blocked it. A block by the other side passes "no".
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes")) {
                                                    if (chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                                        intent.putExtra("block_stat", "yes");
                                                    else
                                                        intent.putExtra("block_stat", "no");
                                                } else
                                                    intent.putExtra("block_stat", "no");
                                                intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                startActivity(intent);
                                                dialog.dismiss();
                                                invite.setEnabled(true);
                                                // The label is reset after 500 ms, after the chat
                                                // has started and the dialog is gone.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                // getServerData asks ChatMgr for fresh threads,
                                                // which arrive through updateChatData, so a later
                                                // tap can find the cached thread.
                                                chatMgr.getServerData();
                                                invite.setText(getResources().getString(R.string.chat_caps_txt));
                                                invite.setEnabled(true);
                                                Toast.makeText(CommunityDiscussionActivity.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    } else {
                                        invite.setEnabled(true);
                                        invite.setText(getResources().getString(R.string.chat_caps_txt));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setEnabled(true);
                                invite.setText(getResources().getString(R.string.chat_caps_txt));
                            }
                        });
                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(CommunityDiscussionActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else if (invite.getText().toString().equalsIgnoreCase(getResources().getString(R.string.unblock))) {
                    invite.setEnabled(false);
                    // chatthreadid is set by the lookup replies. If it is empty, the cached
                    // thread's id is used, which requires chatThread to be non-null.
                    if (chatthreadid.trim().isEmpty())
                        chatthreadid = String.valueOf(chatThread.getChatthreadid());
                    // Both user ids are parsed as integers here, so a non-numeric APP_USER_ID or
                    // appuserid throws NumberFormatException before the request.
                    blockChat(Integer.parseInt(QuaretroApplication.APP_USER_ID), Integer.parseInt(appuserid), chatthreadid, invite, dialog);
                } else if (invite.getText().toString().equalsIgnoreCase("INVITE")) {
                    if (Utils.isConnected()) {
                        invite.setEnabled(false);
                        invite.setText("Please wait...");
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        String filter = "(eventid=" + PrefUtil.getString(CommunityDiscussionActivity.this, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")" +
                                "and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp", "filter: " + filter);
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String chatthread = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + chatthread);
                                        JSONObject jsonObject = new JSONObject(chatthread);
                                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                                        // An empty status makes insertChatThread1 create the
                                        // thread with newrequesterstatus "requested", and on
                                        // success the label changes to say the invitation was
                                        // sent.
                                        if (jsonArray.length() == 0)
                                            insertChatThread1(position, appuserid, dialog, email, invite, "");
                                        else {
                                            if (chatThread != null) {
                                                Intent intent = new Intent(CommunityDiscussionActivity.this, ChatActivity.class);
                                                AppUser data = (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) ? chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid();
                                                intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
                                                intent.putExtra("update_on", chatThread.getUpdatedon());
                                                intent.putExtra("appuser", data);
                                                if (chatThread.getBlockstatus().equalsIgnoreCase("yes")) {
                                                    if (chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                                        intent.putExtra("block_stat", "yes");
                                                    else
                                                        intent.putExtra("block_stat", "no");
                                                } else
                                                    intent.putExtra("block_stat", "no");
                                                intent.putExtra("threadsenderid", chatThread.getSenderid());
                                                intent.putExtra("threadreceiverid", chatThread.getReceiverid());
                                                startActivity(intent);
                                                invite.setEnabled(true);
                                                dialog.dismiss();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        invite.setText(getResources().getString(R.string.chat_caps_txt));
                                                    }
                                                }, 500);
                                            } else {
                                                chatMgr.getServerData();
                                                invite.setText(getResources().getString(R.string.invite_txt));
                                                invite.setEnabled(true);
                                                Toast.makeText(CommunityDiscussionActivity.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    } else {
                                        invite.setEnabled(true);
                                        invite.setText(getResources().getString(R.string.invite_txt));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite.setEnabled(true);
                                invite.setText(getResources().getString(R.string.invite_txt));
                            }
                        });
                    } else {
                        invite.setEnabled(true);
                        Toast.makeText(CommunityDiscussionActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The close icon is the only control in the card that dismisses it without starting a
        // chat, since outside taps and back are disabled below.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Institution, job title and bio rows are shown only for non-empty text. TextUtils.isEmpty
        // treats null and "" alike, but the text "null" would be shown.
        if (!TextUtils.isEmpty(institution)) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(institution);

        } else {
            inst_lin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jobtitle)) {
            job_lin.setVisibility(View.VISIBLE);
            job_details.setText(jobtitle);
        } else
            job_lin.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bio)) {
            bio_lin.setVisibility(View.VISIBLE);
            bio1.setText(bio);
        } else
            bio_lin.setVisibility(View.GONE);
        name1.setText(userName);

        // Email, LinkedIn, Twitter and Facebook rows are each hidden for null, empty or the
        // literal text "null", compared in any letter case.
        if (email != null) {
            if (email.isEmpty() || email.equalsIgnoreCase("null") || email.equalsIgnoreCase("")) {
                profile_email_layout.setVisibility(View.GONE);
            } else {
                profile_email_layout.setVisibility(View.VISIBLE);
                emailid.setText(email);
            }
        } else {
            profile_email_layout.setVisibility(View.GONE);
        }
        if (linkedinlink != null) {
            if (linkedinlink.isEmpty() || linkedinlink.equalsIgnoreCase("null")) {
                profile_linkedin_layout.setVisibility(View.GONE);
            } else {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedinlink);
            }
        } else {
            profile_linkedin_layout.setVisibility(View.GONE);
        }
        if (twitterlink != null) {
            if (twitterlink.isEmpty() || twitterlink.equalsIgnoreCase("null")) {
                profile_twitter_layout.setVisibility(View.GONE);
            } else {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterlink);
            }
        } else {
            profile_twitter_layout.setVisibility(View.GONE);
        }
        if (facebooklink != null) {
            if (facebooklink.isEmpty() || facebooklink.equalsIgnoreCase("null")) {
                profile_facebook_layout.setVisibility(View.GONE);
            } else {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebooklink);
            }
        } else {
            profile_facebook_layout.setVisibility(View.GONE);
        }
        // Phone follows the same rule, with the literal "null" rejected by the outer check as
        // well.
        if (phone != null && !phone.equals("null")) {
            if (phone.isEmpty() || phone.equalsIgnoreCase("null")) {
                profile_contact_num_layout.setVisibility(View.GONE);
            } else {
                profile_contact_num_layout.setVisibility(View.VISIBLE);
                contactno.setText(phone);
            }
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }
        // The avatar loads into the card's icon through the same URL form as the post header.
        // Without one, the initials container is made visible. It is not hidden in the avatar
        // case, so the layout's default applies.
        if (imgUrl != null && !imgUrl.equals("null")) {
            Picasso.with(CommunityDiscussionActivity.this).load(TalteTraApplication.INSTANCE_URL + "files/" + imgUrl +
                    "?api_key=YOUR_API_KEY").
                    placeholder(R.drawable.placeholder).into(profile_icon);
        } else {
            String initials = new Utils().getInitialsFromFullname(userName);
            tv_prof_intts.setText(initials);
            rl_prof.setVisibility(View.VISIBLE);
        }

        // Interests passed in would mark the section visible. Both profile taps in this class pass
        // an empty list, so the else branch fetches them.
        if (profileInterest != null && profileInterest.size() > 0) {
            if (profileInterest != null && profileInterest.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                flexLayout.setVisibility(View.VISIBLE);

                flexLayout.removeAllViews();
                for (int i = 0; i < profileInterest.size(); i++) {
                }

            } else {
                profile_interest_layout.setVisibility(View.GONE);
                flexLayout.setVisibility(View.GONE);
            }
        } else {
            // The interests are fetched by the user id, for example "(appuserid=12)", and only the
            // first resource element is read.
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(appuserid=" + appuserid + ")";
            final Call<ResponseBody> getTest = restApi.getOnlyUserInterest(filter);
            getTest.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Non-200 replies are ignored, and any exception, including a missing
                        // "resource" array, is caught and printed. In both cases the section keeps
                        // its layout visibility.
                        if (response.code() == 200) {
                            ResourceItem categories = new ResourceItem();
                            String profileCard = response.body().string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = objectMapper.readTree(profileCard);
                            System.out.println(jsonNode.toString());
                            // get(0) of the "resource" array is the user's profile record. The
                            // nested interests are bound separately into Interests when that key
                            // exists.
                            JsonNode jsonNode1 = jsonNode.get("resource").get(0);

                            categories = objectMapper.readValue(jsonNode1.toString(), ResourceItem.class);
                            if (jsonNode1.has("interests_by_userinterests")) {
                                categories.setInterests(objectMapper.readValue(jsonNode1.get("interests_by_userinterests").toString(), Interests.class));
                                for (int i = 0; i < categories.getInterests().size(); i++) {
                                }
                            }
                            // The section is shown only when at least one interest was bound.
                            if (categories != null && categories.getInterests().size() > 0) {
                                profile_interest_layout.setVisibility(View.VISIBLE);
                            } else {
                                profile_interest_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ne) {
                        System.out.print(ne);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.print(t);
                }
            });
        }

        flexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A transparent window background lets the layout's own shape show. The card ignores
        // outside taps and the back key, so it closes through the close icon or by starting a
        // chat.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The attributes are copied from the current window, then changed to full width, content
        // height and bottom gravity. They are applied after show, together with the slide-in
        // animation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // show runs only if the dialog is not already showing. An exception from it, for example
        // when the window cannot be added, is caught and printed.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Sends an update for thread threadid with status "accepted" and block status "no", which
     * lifts the block. The current user id goes in as receiverid and recppid as receiverppid.
     * dialog is not used inside.
     */
    public void blockChat(int recid, int recppid, String threadid, final TextView invite, final Dialog dialog) {
        String senderid = QuaretroApplication.APP_USER_ID;
        String blockby = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid");
        String receiverid = String.valueOf(recid);
        String receiverppid = String.valueOf(recppid);
        // The update time is the current timestamp from Utils, turned into a string.
        String updateon = "" + Utils.getCurrentTimeStamp();
        invite.setText("Please wait...");
        // senderid is the current user, and the empty string and "no" fill the fields after the
        // status, matching the block being cleared.
        ChatThreadDataModel threatItem = new ChatThreadDataModel(threadid, eventid, receiverid, receiverppid, senderid, "accepted", "", "no", updateon);

        RequestModel<ChatThreadDataModel> chatthreadrequestbody = new RequestModel<ChatThreadDataModel>();
        chatthreadrequestbody.add(threatItem);
        // This uses the restApi field, which the loads in onCreate assign.
        Call<ResponseBody> request = restApi.updateChatThread(chatthreadrequestbody);
        request.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    Log.v("ppp", res);
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = objectMapper.readTree(res);
                    System.out.println(jsonNode.toString());

                    // Any readable reply, whatever its code, restores the chat label, clears the
                    // app-wide block flag and marks the cached thread unblocked.
                    invite.setText(getResources().getString(R.string.chat_caps_txt));
                    QuaretroApplication.setBlockStatus(false);
                    // chatThread must be non-null here. Otherwise the exception goes to the catch
                    // below, which still re-enables the button while the label stays as set.
                    chatThread.setBlockstatus("no");
                    invite.setEnabled(true);

                } catch (Exception e) {
                    // The button is re-enabled even when reading or parsing the reply fails, so
                    // the user can retry.
                    e.printStackTrace();
                    invite.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                invite.setEnabled(true);
            }
        });

    }

    /**
     * Used only while choosing the capsule colours in onCreate.
     */
    private boolean passOne, passTwo;
    /**
     * Loads chat threads from local storage and the server and reports them to this activity.
     */
    ChatMgr chatMgr;
    /**
     * The cached thread list that showDialog1 scans. updateChatData replaces its contents in
     * place.
     */
    ChatThreads chatThreads;
    MontserratTextView text_initial;
    /**
     * The last cached thread found between the current user and the profile's user. It is null
     * until a card finds a match, and showDialog1 does not reset it between cards.
     */
    ChatThread chatThread = null;
    /**
     * chatthreadid is written by the lookup replies and read by the unblock branch.
     * newrequesterstatus and blockstatus are the values given to threads created by
     * insertChatThread1.
     */
    String chatthreadid = "", newrequesterstatus = "requested", blockstatus = "no";

    /**
     * Creates a chat thread from the current user to appuserid. With status "chat" the thread is
     * accepted at once, stored locally and opened. Otherwise it is created as requested and the
     * button shows the invitation as sent. position and emailid are not read.
     */
    private void insertChatThread1(int position, String appuserid, final Dialog dialog, String emailid, final TextView invite, String status) {
        // The label shows progress while the insert runs: the connecting text for a direct chat,
        // the inviting text otherwise.
        if (!status.isEmpty() && status.equalsIgnoreCase("chat"))
            invite.setText(getResources().getString(R.string.connecting));
        else
            invite.setText(getResources().getString(R.string.inviting));
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(this, "eventid");
        System.out.println("OverviewChatAdapter.insertChatThread1" + invite.getText().toString());
        String receiverid = appuserid;

        // The update time is converted from local time to GMT by Utils and reused for the local
        // record and the chat Intent.
        String updateon = Utils.getLocalDateToGMT();
        // The request status is "accepted" for a direct chat and newrequesterstatus, "requested",
        // for an invite. The current user id is passed both as sender and in the fourth position.
        CustomChatThread threatItem = new CustomChatThread(eventid, senderid, receiverid, senderid, (!status.isEmpty() && status.equalsIgnoreCase("chat")) ? "accepted" : newrequesterstatus, "", blockstatus, updateon);

        RequestModel<CustomChatThread> chatthreadrequestbody = new RequestModel<CustomChatThread>();
        chatthreadrequestbody.add(threatItem);
        Call<ResponseBody> request = restApi.newrequestchatthreat(chatthreadrequestbody);
        request.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 reply is treated as created. Other codes show the retry label and
                // colour and re-enable the button.
                if (response.code() == 200) {
                    try {
                        String res = response.body().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(res);
                        JsonNode jsonArray = jsonNode.get("resource").get(0);
                        // The new thread's id is read as text from the first element of the
                        // "resource" array.
                        String chatthreadid = jsonArray.get("chatthreadid").asText();
                        // The local copy mirrors the request, adding the server-assigned id.
                        ChatThreadItem threatItem = new ChatThreadItem(chatthreadid, eventid, senderid, receiverid, senderid, status.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);
                        // Only a direct chat dismisses the card, stores the thread locally and
                        // opens ChatActivity. An exception in that block is caught, so the button
                        // is still re-enabled after it.
                        if (!status.isEmpty() && status.equalsIgnoreCase("chat")) {
                            try {
                                dialog.dismiss();
                                DBAccessHelper.instance(getApplicationContext()).insertChatThread(threatItem);
                                Intent intent = new Intent(CommunityDiscussionActivity.this, ChatActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is set on this Intent only. The other
                                // chat launches in this class start ChatActivity without it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("threadid", chatthreadid);
                                intent.putExtra("update_on", updateon);
                                // With blockstatus at its initial "no", block_stat is "no".
                                if (blockstatus.equalsIgnoreCase("yes")) {
                                    if (Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId()))
                                        intent.putExtra("block_stat", "yes");
                                    else
                                        intent.putExtra("block_stat", "no");
                                } else {
                                    intent.putExtra("block_stat", "no");
                                }
                                intent.putExtra("threadsenderid", senderid);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An invite stays open. The label and a distinct background colour
                            // show that the request was sent.
                            invite.setText(getResources().getString(R.string.invitation_small_send));
                            invite.setBackgroundColor(getResources().getColor(R.color.you_color));
                        }
                        invite.setEnabled(true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-200 reply and a failed call leave the same retry label and colour, so
                    // the user can tap again.
                    invite.setText(getResources().getString(R.string.try_again_later));
                    invite.setEnabled(true);
                    invite.setBackgroundColor(getResources().getColor(R.color.retry_color));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                invite.setText(getResources().getString(R.string.try_again_later));
                invite.setEnabled(true);
                invite.setBackgroundColor(getResources().getColor(R.color.retry_color));
            }
        });
    }

    /**
     * Called with a fresh thread list, typically after getLocalData or getServerData. The existing
     * list object is cleared and refilled rather than replaced, so chatThreads keeps the same
     * list.
     */
    @Override
    public void updateChatData(ChatThreads threads) {
        // Clearing first means a threads object with a null list leaves the cache empty rather
        // than stale.
        this.chatThreads.getThreads().clear();
        if (threads.getThreads() != null) {
            this.chatThreads.getThreads().addAll(threads.getThreads());
        }
    }

    /**
     * Asks ChatMgr for locally stored threads and then for the server's, so updateChatData can
     * refill the cache from each.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }
}
