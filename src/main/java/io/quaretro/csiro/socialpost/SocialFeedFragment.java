/*
 * Shows the current event's social feed as a paged list of posts and sends the user's likes,
 * unlikes and poll votes to the server. On start, onActivityCreated binds the views. If a cached
 * response exists, SocialPostBackgroundTask parses it for display while
 * getAllPrivateSocialPostInBackground overwrites the cache; otherwise getAllPrivateSocialPost
 * loads the first page. Scrolling to the bottom calls loadMoreSocialPost for further pages, while
 * swipe-to-refresh, updateSocialFeed and onRefresh reload from offset 0. Every loader and the
 * cache task parse the same response shape into SocialPostModel objects held in arrSocialList, and
 * each rebuilt SocialFeedAdapter wraps that list. The fields currentPage, offSet, isLoading and
 * isLastPage carry paging state between these calls, and likeid gates like requests.
 */
package io.quaretro.csiro.socialpost;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.PollVoteSocial;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SocialFeedLikes;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.quaretro.csiro.BottomBarListener;
import io.quaretro.csiro.BottomNavigation.CustomBottomNavigationView;
import io.quaretro.csiro.BottomNavigation.CustomeViewShadow;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.OnRefreshListener;
import io.quaretro.csiro.PopupDismissListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.feed.FeedAdapter;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RealtimeBlurView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to every adapter it builds as the item click listener, and its callback method as
 * the popup hook. It also registers itself with CreatePostFragment as the bottom-bar and refresh
 * listener. onClickLike, onClickComment, onClickPoll, callback, onBottomBarVisible, onRefresh and
 * updateSocialFeed are the entry points through which those objects reach back into this fragment.
 */
public class SocialFeedFragment extends Fragment implements SocialPostItemClickListener, UpdateSocialFeed, ClickPopUp, BottomBarListener, OnRefreshListener {

    /**
     * Tinted with the stored event theme color in onCreateView when one is set.
     */
    ImageView global_search_icon;
    /**
     * Root view inflated in onCreateView. initViews and setRecyclerView look up further views in
     * it from onActivityCreated, so it must exist before those run.
     */
    private View mView;
    private MontserratTextView mNoDataDetails;
    private ImageView mNoDataImageFeed;
    ProgressBar mLoadingBar, mProgressMoreItem;
    /**
     * Bound in setRecyclerView rather than in onCreateView. Every loader calls setAdapter on it,
     * so no loader may start before onActivityCreated has called setRecyclerView.
     */
    AAH_CustomRecyclerView mRecyclerView;
    /**
     * Assigned once in onActivityCreated by casting the host activity, so a host that is not a
     * BaseActivity fails there with a ClassCastException.
     */
    private BaseActivity mActivity;
    LinearLayoutManager mLayoutManager;
    FeedAdapter mAdapter;
    ResourceItem resourceItem;
    SwipeRefreshLayout refresh_social;
    NestedScrollView nestedScrollView;
    FrameLayout parent_frame;
    private RelativeLayout relative_container;
    LinearLayout linear_no_social_data;
    FrameLayout frame_create_post;
    CardView cardCreatePost;
    ShimmerFrameLayout live_shimmer_frame;
    /**
     * Request service that every request method fetches again from TalteTraAPI just before using
     * it, so its value never has to carry over from onCreateView.
     */
    RestApi restApi;
    String mAppendURL;

    HashMap<String, String> mQueryMap1 = new HashMap<>();
    SocialFeeds mSocialFeeds;

    HashMap<String, String> mQueryMap = new HashMap<>();

    /**
     * Scratch lists that are replaced with a fresh ArrayList at the start of each parsed post.
     * Because of that, every SocialPostModel keeps its own attachment list and its own poll option
     * list instead of sharing one with the post parsed before it.
     */
    ArrayList<String> arrAttachments = null;
    ArrayList<String> pollAttachments = null;
    /**
     * The one list that every adapter is built over. The first-page loader, the pagination loader
     * and the cache task append to it. The two refresh methods clear it when their response holds
     * posts. isEmpty and isEmptyNew choose between the list and the no-data views from its size
     * alone.
     */
    ArrayList<SocialPostModel> arrSocialList = new ArrayList<>();
    /**
     * Per-post scratch lists for likes, comments, poll results and interests. Each parsed post
     * replaces them with new lists, so these fields only ever point at the lists of the last post
     * parsed, and no two posts share one.
     */
    ArrayList<SocialLike> socialLikeArrayList = new ArrayList<>();
    ArrayList<SocialComment> socialCommentArrayList = new ArrayList<>();
    ArrayList<SocialPoll> socialPollArrayList = new ArrayList<>();
    ArrayList<InterestsItem> interestsItems = new ArrayList<>();
    SocialFeedAdapter socialFeedAdapter;
    /**
     * Set to this in onCreateView and handed to every SocialFeedAdapter, so like, comment and poll
     * taps in the list arrive at onClickLike, onClickComment and onClickPoll.
     */
    SocialPostItemClickListener socialPostItemClickListener = null;

    /**
     * Holds a socialfeedlikeid while a like or unlike is being handled. onClickLike only sends a
     * new like request while it is empty. postApiCallForLike clears it after storing the new id,
     * and deleteApiCallForLike clears it in its success, error and failure callbacks.
     */
    String likeid = "";
    /**
     * Current user id, read from preferences in onCreateView. It is passed to every adapter and
     * sent as likedbyid in new likes. onClickLike and postApiCallForLike reread the id from
     * preferences for their own comparisons.
     */
    String userid = "";
    String eventid = "";
    /**
     * Stops the bottom-scroll pager. It is set once a loader receives an empty page, or once an
     * adapter reports an empty list after a delete or report. Both refresh methods set it back to
     * false before their request.
     */
    private boolean isLastPage = false;
    /**
     * Set by loadMoreSocialPost before its request and cleared in that request's callbacks. The
     * scroll listener skips paging while it is true, so a second bottom hit cannot start an
     * overlapping page request.
     */
    private boolean isLoading = false;
    /**
     * One-based page number. loadMoreSocialPost raises it before each page request. The non-200,
     * unreadable-body and transport-failure paths lower it again so the same page is retried. The
     * refresh methods set it back to 1.
     */
    private int currentPage = 1;
    /**
     * Page size sent as the limit on every feed request, and the factor that turns currentPage
     * into offSet. With 10 posts per page, page 3 starts at offset 20.
     */
    private int pageLimit = 10;
    /**
     * This offset goes with every page request. It stays 0 until the first scroll to the bottom,
     * and both refresh methods set it back to 0 (and currentPage back to 1).
     */
    private int offSet = 0;
    /**
     * Static, so it is shared by all instances of this fragment and outlives any single one. It is
     * set through the static PopupDismissListener method and told to dismiss its popup on each
     * down, move or up touch on the list.
     */
    public static PopupDismissListener listener;
    String networking = "";

    /**
     * Overlay view that callback makes visible when an adapter opens a popup. Touching it
     * dismisses that popup and hides the overlay again.
     */
    private View viewwww,popUpView;
    /**
     * The popup most recently reported through callback. The overlay's touch handler dismisses it.
     */
    PopupWindow popupWindow;
    /**
     * Created in onCreateView and shown only around callProfileApi's request.
     */
    private GenericProgressHud progressHud;
    private RealtimeBlurView blurView;
    private SocialLinks socialLinks;

    private ImageView menu_icon;
    private MontserratTextView header_title;
    Toolbar toolbar;
    private FloatingActionButton floatingActionButton;
    private CustomBottomNavigationView customBottomNavigationView;
    private CustomeViewShadow customeViewShadow;
    private ImageView img_add_post;
    /**
     * Layout manager state saved right after the first page or the cached posts are shown. Both
     * refresh methods restore it after rebuilding the adapter, so the list returns to that saved
     * position.
     */
    private Parcelable recyclerViewState;
    /**
     * Shown while scrolling down or when the bottom is reached, and hidden while scrolling up or
     * at the top. Tapping it smooth-scrolls the NestedScrollView back to the top.
     */
    private MontserratTextView tv_jump_to_top;

    /**
     * Inflates the layout, binds the header and container views, and wires every click, touch,
     * refresh and scroll handler. It starts no feed request. The list, loading bar and no-data
     * views are bound later in onActivityCreated, so the handlers set here only reach them once
     * that has run.
     */
    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        socialPostItemClickListener = this;
        mView = inflater.inflate(R.layout.social_feed_layout, container, false);
        menu_icon = mView.findViewById(R.id.menu_icon);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        toolbar = mView.findViewById(R.id.toolbar);
        header_title = mView.findViewById(R.id.header_title);
        live_shimmer_frame = mView.findViewById(R.id.live_shimmer_frame);
        frame_create_post = mView.findViewById(R.id.create_post_frame);
        parent_frame = mView.findViewById(R.id.parent_frame);
        cardCreatePost = mView.findViewById(R.id.card_create_post);
        linear_no_social_data = mView.findViewById(R.id.linear_no_data);
        nestedScrollView = mView.findViewById(R.id.nested_scroll);
        mProgressMoreItem = mView.findViewById(R.id.progressloadMoreItems);
        relative_container = mView.findViewById(R.id.relative_container);
        img_add_post = mView.findViewById(R.id.img_add_post);
        tv_jump_to_top = mView.findViewById(R.id.tv_jump_to_top);

        // The toolbar title comes from a shared constant rather than from the layout.
        header_title.setText(Constant.SOCIAL_NAME);

        networking = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING);

        // Built here so callProfileApi can show and dismiss it later.
        progressHud = new GenericProgressHud(getActivity());

        // Leave room for the bottom bar when it is shown
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relative_container.getLayoutParams();
        // The host activity reports its bottom bar as the string VISIBLE or otherwise. The margin
        // is 70dp when the bar is visible and 15dp when it is not. On a display with density 3.0
        // that is 210 or 45 pixels, and the int cast truncates any fraction.
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
            relative_container.setLayoutParams(layoutParams);
        } else {
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            relative_container.setLayoutParams(layoutParams);
        }

        // The theme color is read from preferences and applied only when it is non-empty. It tints
        // the toolbar, the search icon and the load-more spinner. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, and nothing here catches that.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

            String eventTheme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventTheme));
            global_search_icon.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            mProgressMoreItem.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }

        // userid and eventid are read once here. Later requests read the event id from preferences
        // again when they build their filters, while adapters and new likes use the userid
        // captured here.
        try {
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both the menu view and the activity's static instance are checked for null before the
        // navigation menu is opened.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                    }
                }
            });
        }

        popUpView = mView.findViewById(R.id.viewSocial);
        // Returns true, which consumes every touch on the overlay, so taps do not reach the feed
        // beneath while a popup is open. It relies on callback having set popupWindow first;
        // callback is also what makes the overlay visible.
        popUpView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                popupWindow.dismiss();
                popUpView.setVisibility(View.GONE);
                return true;
            }
        });

        refresh_social = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_social);
        // The refresh work is posted to the main thread's queue rather than run directly inside
        // onRefresh. Without a connection the spinner is stopped at once, because no request will
        // be sent to stop it later.
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is checked when the posted work runs, not when the swipe
                        // happened.
                        if (Utils.isConnected()) {
                            refreshAllPrivateSocialPost();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg_refresh), Toast.LENGTH_SHORT).show();
                            refresh_social.setRefreshing(false);
                        }
                    }
                });
            }
        });

        // The create-post card and the add icon both open the same create screen through
        // displayCreatePost.
        cardCreatePost.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                displayCreatePost();

            }
        });
        img_add_post.setOnClickListener(view -> {
            displayCreatePost();
        });


        // Runs on every scroll step of the outer NestedScrollView, which holds the list. The
        // scroll direction decides the jump button: scrolling down shows it, scrolling up hides
        // it, and reaching the top hides it whatever the direction.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                    tv_jump_to_top.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                    tv_jump_to_top.setVisibility(View.GONE);
                }

                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                    tv_jump_to_top.setVisibility(View.GONE);

                }

                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; with a 3000px child in an 1800px view that is scrollY 1200. The test is
                // exact equality. A page is only requested when none is pending and the last page
                // has not been seen.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    tv_jump_to_top.setVisibility(View.VISIBLE);
                    if (Utils.isConnected()) {
                        //Pagination
                        if (!isLoading && !isLastPage) {
                            loadMoreSocialPost();
                        }
                    } else {
                        // Offline, a bottom scroll only shows a toast; paging state is left
                        // untouched, so the next bottom scroll while online pages normally.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

                    }

                }


            }
        });

        tv_jump_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the outer NestedScrollView, not the RecyclerView, since that view is the
                // one tracked by the scroll listener.
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });


        return mView;
    }


    /**
     * Static setter for the shared dismiss listener. The field is static, so the most recent
     * caller's listener is used by every instance of this fragment.
     */
    public static void PopupDismissListener(PopupDismissListener listener) {
        SocialFeedFragment.listener = listener;
    }


    /**
     * Moves to the next page and starts its request. The offset is derived from the new page:
     * going from page 1 to page 2 gives (2 - 1) * 10 = 10, so the server skips the ten posts
     * already shown. isLoading is set before the request, so the scroll listener starts no other
     * page request until a callback clears it.
     */
    private void loadMoreSocialPost() {
        if (Utils.isConnected()) {
            isLoading = true;
            currentPage += 1;
            offSet = (currentPage - 1) * pageLimit;
            mProgressMoreItem.setVisibility(View.VISIBLE);
            getAllPrivateSocialPostPagination();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Requests the page at offSet, newest updatedon first and filtered to the stored event id,
     * then appends its posts to arrSocialList. Afterwards it builds a new adapter over the whole
     * list and sets it on the RecyclerView, so all posts are rebound rather than the new ones
     * being inserted. An empty page sets isLastPage.
     */
    private void getAllPrivateSocialPostPagination() {
        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The filter is an expression string sent as is; a stored event id of 42 gives
        // (eventid=42).
        String mFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        // Sorting on updatedon DESC puts the most recently updated post first, and offset and
        // limit are sent as strings. All loaders use the same filter and sort, so their pages line
        // up.
        restApi.getSocialData(mFilter, "updatedon DESC", String.valueOf(offSet), String.valueOf(pageLimit)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    int code = response.code();
                    if (code == 200) {
                        // string() consumes the response body, so it is read once into resObject
                        // and everything below works from that text.
                        String resObject = response.body().string();
                        System.out.println("GetPostDataResponse---->" + resObject);

                        JSONObject jsonObjectRoot = new JSONObject(resObject);
                        // getJSONArray throws JSONException if the root has no resource array.
                        // That handler clears isLoading and hides the footer spinner, but
                        // currentPage stays advanced.
                        JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");


                        if (resourceArray.length() > 0) {
                            for (int i = 0; i < resourceArray.length(); i++) {
                                // Fresh lists for each post; the model keeps the list object it is
                                // given.
                                arrAttachments = new ArrayList<>();
                                pollAttachments = new ArrayList<>();
                                JSONObject resourceObject = resourceArray.getJSONObject(i);
                                SocialPostModel socialPostModel = new SocialPostModel();

                                socialPostModel.setSocialfeedid(resourceObject.getString("socialfeedid"));
                                socialPostModel.setEventid(resourceObject.getString("eventid"));
                                socialPostModel.setPostedbyid(resourceObject.getString("postedbyid"));
                                socialPostModel.setDescription(resourceObject.getString("description"));
                                socialPostModel.setTitle(resourceObject.getString("title"));
                                socialPostModel.setSource(resourceObject.getString("source"));
                                socialPostModel.setLinkurl(resourceObject.getString("linkurl"));
                                // Collects attachement1 to attachement10 in order. Empty values
                                // are skipped, and so is the text null, which getString returns
                                // for a JSON null. For example, attachement1 set, attachement2
                                // empty and the rest null gives a one-item list. A missing key
                                // makes getString throw, which ends the loop before the adapter is
                                // rebuilt.
                                for (int j = 1; j < 11; j++) {

                                    if (!resourceObject.getString("attachement" + j).equals("null") && !resourceObject.getString("attachement" + j).equals("")) {
                                        arrAttachments.add(resourceObject.getString("attachement" + j));
                                    }

                                }

                                // Poll options option1 to option4 are kept unless empty, so a post
                                // with two filled options gets a two-item poll list. Each option
                                // value is also logged.
                                for (int j = 1; j < 5; j++) {
                                    System.out.println("validate poll---->" + resourceObject.getString("option" + j));
                                    if (!resourceObject.getString("option" + j).equals("")) {

                                        pollAttachments.add(resourceObject.getString("option" + j));
                                    }
                                }
                                socialPostModel.setArrayList(arrAttachments);
                                socialPostModel.setPollList(pollAttachments);
                                socialPostModel.setFeeddate(resourceObject.getString("feeddate"));
                                socialPostModel.setIsvisible(resourceObject.getString("isvisible"));
                                socialPostModel.setCreatedon(resourceObject.getString("createdon"));
                                socialPostModel.setUpdatedon(resourceObject.getString("updatedon"));


                                // The three nested arrays must exist on every post, even when
                                // empty, or getJSONArray throws and parsing stops at this post.
                                JSONArray socialFeedLikesArray = resourceObject.getJSONArray("socialfeedlikes_by_socialfeedid");
                                JSONArray socialFeedCommentsArray = resourceObject.getJSONArray("socialfeedcomments_by_socialfeedid");
                                JSONArray socialFeedPollArray = resourceObject.getJSONArray("socialfeedpollresult_by_socialfeedidfk");


                                //Social Feed Like Array Start

                                if (socialFeedLikesArray.length() > 0) {

                                    socialLikeArrayList = new ArrayList<>();

                                    for (int m = 0; m < socialFeedLikesArray.length(); m++) {
                                        JSONObject socialFeedLikesJson = socialFeedLikesArray.getJSONObject(m);

                                        SocialLike socialLike = new SocialLike();
                                        socialLike.setSocialfeedlikeid(socialFeedLikesJson.getString("socialfeedlikeid"));
                                        socialLike.setEventid(socialFeedLikesJson.getString("eventid"));
                                        socialLike.setLikedbyid(socialFeedLikesJson.getString("likedbyid"));

                                        // In this loader, each like is flagged with setLike(true)
                                        // when its likedbyid equals the userid captured in
                                        // onCreateView, and with false otherwise.
                                        if (socialFeedLikesJson.getString("likedbyid").equals(userid))
                                            socialLike.setLike(true);
                                        else
                                            socialLike.setLike(false);

                                        socialLike.setSocialfeedid(socialFeedLikesJson.getString("socialfeedid"));
                                        socialLike.setCreatedon(socialFeedLikesJson.getString("createdon"));
                                        socialLike.setUpdatedon(socialFeedLikesJson.getString("updatedon"));

                                        socialLikeArrayList.add(socialLike);
                                    }

                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                } else {
                                    // A post with no likes still gets its own new empty list,
                                    // rather than keeping the previous post's list through the
                                    // shared field.
                                    socialLikeArrayList = new ArrayList<>();
                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                }
                                //Social Feed Like Array Ends

                                //Social Feed Comments Array Start

                                if (socialFeedCommentsArray.length() > 0) {

                                    socialCommentArrayList = new ArrayList<>();

                                    for (int n = 0; n < socialFeedCommentsArray.length(); n++) {
                                        JSONObject socialFeedCommentsJson = socialFeedCommentsArray.getJSONObject(n);

                                        SocialComment socialComment = new SocialComment();
                                        socialComment.setSocialfeedcommentid(socialFeedCommentsJson.getString("socialfeedcommentid"));
                                        socialComment.setEventid(socialFeedCommentsJson.getString("eventid"));
                                        socialComment.setSocialfeedid(socialFeedCommentsJson.getString("socialfeedid"));
                                        socialComment.setComments(socialFeedCommentsJson.getString("comments"));
                                        socialComment.setCommentbyid(socialFeedCommentsJson.getString("commentbyid"));
                                        socialComment.setCreatedon(socialFeedCommentsJson.getString("createdon"));
                                        socialComment.setUpdatedon(socialFeedCommentsJson.getString("updatedon"));

                                        socialCommentArrayList.add(socialComment);
                                    }

                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                } else {
                                    socialCommentArrayList = new ArrayList<>();
                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                }


                                // Poll results are stored as the raw list of who chose which
                                // option, one entry per vote, without being counted here.
                                if (socialFeedPollArray.length() > 0) {

                                    socialPollArrayList = new ArrayList<>();

                                    for (int p = 0; p < socialFeedPollArray.length(); p++) {
                                        JSONObject socialFeedPollJson = socialFeedPollArray.getJSONObject(p);

                                        System.out.println("poll---->>" + socialFeedPollJson.toString());
                                        SocialPoll socialPoll = new SocialPoll();
                                        socialPoll.setPollresultid(socialFeedPollJson.getString("pollresultid"));
                                        socialPoll.setSocialfeedidfk(socialFeedPollJson.getString("socialfeedidfk"));
                                        socialPoll.setAppuserid(socialFeedPollJson.getString("appuserid"));
                                        socialPoll.setChoice(socialFeedPollJson.getString("choice"));
                                        socialPoll.setCreatedon(socialFeedPollJson.getString("createdon"));

                                        socialPollArrayList.add(socialPoll);
                                    }

                                    socialPostModel.setSocialPolls(socialPollArrayList);
                                } else {
                                    socialPollArrayList = new ArrayList<>();
                                    socialPostModel.setSocialPolls(socialPollArrayList);
                                }


                                // The author's profile is embedded in every post. Each of these
                                // keys must exist, since getString throws on a missing one.
                                JSONObject appUserObject = resourceObject.getJSONObject("appuser_by_postedbyid");

                                socialPostModel.setUserName(appUserObject.getString("username"));
                                socialPostModel.setProfileUrl(appUserObject.getString("profileurl"));
                                socialPostModel.setFirstname(appUserObject.getString("firstname"));
                                socialPostModel.setLastname(appUserObject.getString("lastname"));

                                socialPostModel.setEmail(appUserObject.getString("email"));
                                socialPostModel.setPhone(appUserObject.getString("phone"));
                                socialPostModel.setBiography(appUserObject.getString("biography"));
                                socialPostModel.setDisplayfullname(appUserObject.getString("displayfullname"));
                                socialPostModel.setInstitution(appUserObject.getString("institution"));
                                socialPostModel.setJobtitle(appUserObject.getString("jobtitle"));
                                socialPostModel.setTwitterlink(appUserObject.getString("twitterlink"));
                                socialPostModel.setLinkedinlink(appUserObject.getString("linkedinlink"));
                                socialPostModel.setFacebooklink(appUserObject.getString("facebooklink"));

                                socialPostModel.setAppuserid(appUserObject.getString("appuserid"));

                                socialPostModel.setIsnetworking(appUserObject.getString("isnetworking"));


                                // The interests setter runs on every pass with the same list
                                // object, so the model ends up holding all of the author's
                                // interests. With no interests it gets an empty list.
                                JSONArray userInterestsArray = appUserObject.getJSONArray("userinterests_by_appuserid");
                                if (userInterestsArray.length() > 0) {
                                    interestsItems = new ArrayList<>();

                                    for (int q = 0; q < userInterestsArray.length(); q++) {
                                        JSONObject usetInterestJson = userInterestsArray.getJSONObject(q);
                                        InterestsItem interestsItem = new InterestsItem();
                                        interestsItem.setInterest(usetInterestJson.getString("interest"));
                                        interestsItem.setInterestid(usetInterestJson.getString("interestid"));

                                        interestsItems.add(interestsItem);

                                        socialPostModel.setInterestsItems(interestsItems);
                                    }
                                } else {
                                    interestsItems = new ArrayList<>();

                                    socialPostModel.setInterestsItems(interestsItems);
                                }
                                //userinterests_by_appuserid End

                                arrSocialList.add(socialPostModel);
                            }


                            //new updated item added to sociallist
                            socialFeedAdapter = new SocialFeedAdapter(arrSocialList, socialPostItemClickListener, new SocialFeedAdapter.PostCallback() {
                                @Override
                                public void onDeletePost(ArrayList<SocialPostModel> feedList) {
                                    if (feedList.size() == 0) {
                                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                        isLastPage = true;
                                    }

                                }

                                @Override
                                public void onReportPost(ArrayList<SocialPostModel> feedList) {
                                    if (feedList.size() == 0) {
                                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                        isLastPage = true;
                                    }
                                }

                                @Override
                                public void onProfileCallback() {
                                    Intent intent = new Intent(getActivity(), NewProfile.class);
                                    startActivityForResult(intent, 200);
                                }

                                @Override
                                public void onUserCallback() {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_LONG).show();
                                }
                            }, getActivity(), userid, SocialFeedFragment.this::callback);

                            // The new adapter replaces the previous one on every page, so the
                            // RecyclerView rebinds every post in arrSocialList;
                            // notifyDataSetChanged then runs on the new adapter.
                            mRecyclerView.setAdapter(socialFeedAdapter);
                            socialFeedAdapter.notifyDataSetChanged();

                        } else {
                            // An empty page means there are no posts past offSet. isEmpty keeps
                            // the list showing when earlier pages are already loaded, and only
                            // shows the no-data message when arrSocialList is empty. isLastPage
                            // stops further paging in both cases.
                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                            isLastPage = true;
                        }


                        // The footer spinner is hidden 700 ms later rather than at once. onTick
                        // fires every 100 ms and does nothing, and any exception from hiding the
                        // view is swallowed.
                        new CountDownTimer(700, 100) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception ex) {

                                }
                            }
                        }.start();
                        // Cleared right after the timer starts, so the next bottom scroll can page
                        // again without waiting for the spinner to hide.
                        isLoading = false;

                    } else {
                        // A non-200 answer rolls currentPage back by one. offSet keeps its value
                        // until loadMoreSocialPost recomputes it from the restored page. So if
                        // page 2 fails, the next try again asks for offset 10.
                        currentPage -= 1;
                        SocialFeedFragment.this.isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));

                        new CountDownTimer(700, 100) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception ex) {

                                }
                            }
                        }.start();
                        isLoading = false;
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    // A body that cannot be read also rolls the page back, so the next bottom
                    // scroll asks for the same page.
                    currentPage -= 1;
                    isLoading = false;
                    mProgressMoreItem.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // A parse error clears isLoading and hides the spinner at once, but keeps
                    // currentPage advanced.
                    e.printStackTrace();
                    isLoading = false;
                    mProgressMoreItem.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure, with no response at all, rolls the page back like a non-200
                // answer. Posts already shown stay in place, since isEmpty only shows the no-data
                // view for an empty list.
                currentPage -= 1;
                isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));

                new CountDownTimer(700, 100) {

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        try {
                            mProgressMoreItem.setVisibility(View.GONE);
                        } catch (Exception ex) {

                        }
                    }
                }.start();
                isLoading = false;
            }
        });
    }

    /**
     * First-page loader, used when no cached response exists. It shows the shimmer placeholder,
     * requests the page at offSet, writes the raw body to the cache file, appends the parsed posts
     * to arrSocialList and builds the first adapter. Offline, it sends no request and shows the
     * no-internet message and image through isEmptyNew.
     */
    private void getAllPrivateSocialPost() {

        if (Utils.isConnected()) {

            // The shimmer runs while the request is out. It is stopped when posts arrive, when
            // none arrive, on a non-200 answer and on failure. The background colors switch here
            // and are set again once posts are shown.
            live_shimmer_frame.startShimmer();
            live_shimmer_frame.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            parent_frame.setBackgroundColor(Color.parseColor("#FFFFFF"));
            nestedScrollView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            CommonHelperClass.hideSoftKeyboard(getActivity());
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            String mFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            // On first start nothing has advanced offSet yet, so this asks for offset 0 and
            // pageLimit posts.
            restApi.getSocialData(mFilter, "updatedon DESC", String.valueOf(offSet), String.valueOf(pageLimit)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {

                        int code = response.code();
                        if (code == 200) {
                            String resObject = response.body().string();
                            new ObjectMapper();
                            System.out.println("GetPostDataResponse---->" + resObject);

                            // Cache the response for the next start
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.SOCIAL_RESPONSE.tableName(), resObject);

                            // The body was written to the cache just before this parse, so a body
                            // that fails to parse here still replaces the cached copy.
                            JSONObject jsonObjectRoot = new JSONObject(resObject);
                            JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");

                            // Posts are appended to arrSocialList, so anything already in the list
                            // stays ahead of them.
                            if (resourceArray.length() > 0) {
                                for (int i = 0; i < resourceArray.length(); i++) {
                                    pollAttachments = new ArrayList<>();
                                    arrAttachments = new ArrayList<>();
                                    JSONObject resourceObject = resourceArray.getJSONObject(i);
                                    SocialPostModel socialPostModel = new SocialPostModel();

                                    socialPostModel.setSocialfeedid(resourceObject.getString("socialfeedid"));
                                    socialPostModel.setEventid(resourceObject.getString("eventid"));
                                    socialPostModel.setPostedbyid(resourceObject.getString("postedbyid"));
                                    socialPostModel.setDescription(resourceObject.getString("description"));
                                    socialPostModel.setTitle(resourceObject.getString("title"));
                                    socialPostModel.setSource(resourceObject.getString("source"));
                                    socialPostModel.setLinkurl(resourceObject.getString("linkurl"));
                                    // Ten attachment slots: j runs from 1 while it is below 11.
                                    // Empty values and the text null are dropped.
                                    for (int j = 1; j < 11; j++) {

                                        if (!resourceObject.getString("attachement" + j).equals("null") && !resourceObject.getString("attachement" + j).equals("")) {
                                            arrAttachments.add(resourceObject.getString("attachement" + j));
                                        }

                                    }

                                    // k covers the four option keys, 1 to 4. Options are checked
                                    // only against empty text.
                                    for (int k = 1; k < 5; k++) {

                                        if (!resourceObject.getString("option" + k).equals("")) {

                                            pollAttachments.add(resourceObject.getString("option" + k));
                                        }

                                    }
                                    socialPostModel.setPollList(pollAttachments);
                                    socialPostModel.setArrayList(arrAttachments);
                                    socialPostModel.setFeeddate(resourceObject.getString("feeddate"));
                                    socialPostModel.setIsvisible(resourceObject.getString("isvisible"));
                                    socialPostModel.setCreatedon(resourceObject.getString("createdon"));
                                    socialPostModel.setUpdatedon(resourceObject.getString("updatedon"));


                                    // Likes, comments and poll results are read from arrays nested
                                    // in each post; a missing array throws and ends parsing for
                                    // the whole response.
                                    JSONArray socialFeedLikesArray = resourceObject.getJSONArray("socialfeedlikes_by_socialfeedid");
                                    JSONArray socialFeedCommentsArray = resourceObject.getJSONArray("socialfeedcomments_by_socialfeedid");
                                    JSONArray socialFeedPollArray = resourceObject.getJSONArray("socialfeedpollresult_by_socialfeedidfk");

                                    //Social Feed Like Array Start

                                    if (socialFeedLikesArray.length() > 0) {

                                        // Likes here are stored as the server sent them, without
                                        // setting the like flag.
                                        socialLikeArrayList = new ArrayList<>();

                                        for (int m = 0; m < socialFeedLikesArray.length(); m++) {
                                            JSONObject socialFeedLikesJson = socialFeedLikesArray.getJSONObject(m);

                                            SocialLike socialLike = new SocialLike();
                                            socialLike.setSocialfeedlikeid(socialFeedLikesJson.getString("socialfeedlikeid"));
                                            socialLike.setEventid(socialFeedLikesJson.getString("eventid"));
                                            socialLike.setLikedbyid(socialFeedLikesJson.getString("likedbyid"));
                                            socialLike.setSocialfeedid(socialFeedLikesJson.getString("socialfeedid"));
                                            socialLike.setCreatedon(socialFeedLikesJson.getString("createdon"));
                                            socialLike.setUpdatedon(socialFeedLikesJson.getString("updatedon"));

                                            socialLikeArrayList.add(socialLike);
                                        }

                                        socialPostModel.setSocialLikes(socialLikeArrayList);
                                    } else {
                                        socialLikeArrayList = new ArrayList<>();
                                        socialPostModel.setSocialLikes(socialLikeArrayList);
                                    }
                                    //Social Feed Like Array Ends

                                    //Social Feed Comments Array Start

                                    if (socialFeedCommentsArray.length() > 0) {

                                        socialCommentArrayList = new ArrayList<>();

                                        for (int n = 0; n < socialFeedCommentsArray.length(); n++) {
                                            JSONObject socialFeedCommentsJson = socialFeedCommentsArray.getJSONObject(n);

                                            SocialComment socialComment = new SocialComment();
                                            socialComment.setSocialfeedcommentid(socialFeedCommentsJson.getString("socialfeedcommentid"));
                                            socialComment.setEventid(socialFeedCommentsJson.getString("eventid"));
                                            socialComment.setSocialfeedid(socialFeedCommentsJson.getString("socialfeedid"));
                                            socialComment.setComments(socialFeedCommentsJson.getString("comments"));
                                            socialComment.setCommentbyid(socialFeedCommentsJson.getString("commentbyid"));
                                            socialComment.setCreatedon(socialFeedCommentsJson.getString("createdon"));
                                            socialComment.setUpdatedon(socialFeedCommentsJson.getString("updatedon"));

                                            socialCommentArrayList.add(socialComment);
                                        }

                                        socialPostModel.setSocialComments(socialCommentArrayList);
                                    } else {
                                        socialCommentArrayList = new ArrayList<>();
                                        socialPostModel.setSocialComments(socialCommentArrayList);
                                    }


                                    if (socialFeedPollArray.length() > 0) {

                                        socialPollArrayList = new ArrayList<>();

                                        for (int p = 0; p < socialFeedPollArray.length(); p++) {
                                            JSONObject socialFeedPollJson = socialFeedPollArray.getJSONObject(p);

                                            System.out.println("poll---->>" + socialFeedPollJson.toString());
                                            SocialPoll socialPoll = new SocialPoll();
                                            socialPoll.setPollresultid(socialFeedPollJson.getString("pollresultid"));
                                            socialPoll.setSocialfeedidfk(socialFeedPollJson.getString("socialfeedidfk"));
                                            socialPoll.setAppuserid(socialFeedPollJson.getString("appuserid"));
                                            socialPoll.setChoice(socialFeedPollJson.getString("choice"));
                                            socialPoll.setCreatedon(socialFeedPollJson.getString("createdon"));

                                            socialPollArrayList.add(socialPoll);
                                        }

                                        socialPostModel.setSocialPolls(socialPollArrayList);
                                    } else {
                                        socialPollArrayList = new ArrayList<>();
                                        socialPostModel.setSocialPolls(socialPollArrayList);
                                    }


                                    // Author details are copied onto the post model, so the
                                    // adapter can show the author without a separate profile
                                    // request.
                                    JSONObject appUserObject = resourceObject.getJSONObject("appuser_by_postedbyid");

                                    socialPostModel.setUserName(appUserObject.getString("username"));
                                    socialPostModel.setProfileUrl(appUserObject.getString("profileurl"));
                                    socialPostModel.setFirstname(appUserObject.getString("firstname"));
                                    socialPostModel.setLastname(appUserObject.getString("lastname"));

                                    socialPostModel.setEmail(appUserObject.getString("email"));
                                    socialPostModel.setPhone(appUserObject.getString("phone"));
                                    socialPostModel.setBiography(appUserObject.getString("biography"));
                                    socialPostModel.setDisplayfullname(appUserObject.getString("displayfullname"));
                                    socialPostModel.setInstitution(appUserObject.getString("institution"));
                                    socialPostModel.setJobtitle(appUserObject.getString("jobtitle"));
                                    socialPostModel.setTwitterlink(appUserObject.getString("twitterlink"));
                                    socialPostModel.setLinkedinlink(appUserObject.getString("linkedinlink"));
                                    socialPostModel.setFacebooklink(appUserObject.getString("facebooklink"));

                                    socialPostModel.setAppuserid(appUserObject.getString("appuserid"));

                                    socialPostModel.setIsnetworking(appUserObject.getString("isnetworking"));


                                    // Interests come from the author object, not from the post. An
                                    // empty array still gives the model an empty list.
                                    JSONArray userInterestsArray = appUserObject.getJSONArray("userinterests_by_appuserid");
                                    if (userInterestsArray.length() > 0) {
                                        interestsItems = new ArrayList<>();

                                        for (int q = 0; q < userInterestsArray.length(); q++) {
                                            JSONObject usetInterestJson = userInterestsArray.getJSONObject(q);
                                            InterestsItem interestsItem = new InterestsItem();
                                            interestsItem.setInterest(usetInterestJson.getString("interest"));
                                            interestsItem.setInterestid(usetInterestJson.getString("interestid"));

                                            interestsItems.add(interestsItem);

                                            socialPostModel.setInterestsItems(interestsItems);
                                        }
                                    } else {
                                        interestsItems = new ArrayList<>();

                                        socialPostModel.setInterestsItems(interestsItems);
                                    }
                                    //userinterests_by_appuserid End

                                    arrSocialList.add(socialPostModel);
                                }

                                // The shimmer stops and the feed background changes only after the
                                // whole page has parsed, so a parse error part way leaves the
                                // placeholder showing.
                                live_shimmer_frame.stopShimmer();
                                live_shimmer_frame.setVisibility(View.GONE);
                                parent_frame.setBackgroundColor(Color.parseColor("#ECF0F9"));
                                nestedScrollView.setBackgroundColor(Color.parseColor("#ECF0F9"));
                                // Built once per loaded page over the shared list. Its callbacks
                                // work like the pagination loader's: an emptied list shows the
                                // no-data message and stops paging, the profile callback opens
                                // NewProfile, and the user callback asks the user to turn on
                                // networking.
                                socialFeedAdapter = new SocialFeedAdapter(arrSocialList, socialPostItemClickListener, new SocialFeedAdapter.PostCallback() {
                                    @Override
                                    public void onDeletePost(ArrayList<SocialPostModel> feedList) {
                                        if (feedList.size() == 0) {
                                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                            isLastPage = true;
                                        }

                                    }

                                    @Override
                                    public void onReportPost(ArrayList<SocialPostModel> feedList) {
                                        if (feedList.size() == 0) {
                                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                            isLastPage = true;
                                        }
                                    }

                                    @Override
                                    public void onProfileCallback() {
                                        Intent intent = new Intent(SocialFeedFragment.this.getActivity(), NewProfile.class);
                                        startActivityForResult(intent, 200);
                                    }

                                    @Override
                                    public void onUserCallback() {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_LONG).show();
                                    }
                                }, getActivity(), userid, SocialFeedFragment.this::callback);

                                // Setting a new adapter discards any rows bound by an earlier one.
                                mRecyclerView.setAdapter(socialFeedAdapter);
                                socialFeedAdapter.notifyDataSetChanged();


                                //save state for scrolling

                                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

                            } else {
                                // With an empty first page there is nothing to page through, so
                                // isLastPage is set along with the no-data message.
                                live_shimmer_frame.stopShimmer();
                                live_shimmer_frame.setVisibility(View.GONE);
                                isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                isLastPage = true;
                            }

                            // Hides the footer spinner after 700 ms, the same delayed hide every
                            // loader uses.
                            new CountDownTimer(700, 100) {

                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        mProgressMoreItem.setVisibility(View.GONE);
                                    } catch (Exception ex) {

                                    }
                                }
                            }.start();
                            isLoading = false;


                        } else {

                            // On a non-200 answer the status code and body are only logged. Any
                            // exception while reading them is swallowed, so the reset of the view
                            // below still runs.
                            try {
                                int code1 = response.code();

                                String resObject = response.body().string();
                                System.out.println("GetPostDataResponse---->" + resObject);
                                System.out.println("Code------>" + code1);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);

                            // isEmpty decides what shows: on first start the list is normally
                            // empty, so the no-data message appears.
                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                            new CountDownTimer(700, 100) {

                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        mProgressMoreItem.setVisibility(View.GONE);
                                    } catch (Exception ex) {

                                    }
                                }
                            }.start();

                            isLoading = false;

                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    live_shimmer_frame.stopShimmer();
                    live_shimmer_frame.setVisibility(View.GONE);

                    isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                    new CountDownTimer(700, 100) {

                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            try {
                                mProgressMoreItem.setVisibility(View.GONE);
                            } catch (Exception ex) {

                            }
                        }
                    }.start();

                    isLoading = false;
                }
            });
        } else {
            // Offline start: only the no-internet message with the no-wifi image is shown, and
            // nothing is requested or cached. A swipe refresh once back online loads the feed.
            isEmptyNew(getActivity().getResources().getString(R.string.no_internet_msg_social), R.drawable.no_wifi);

        }

    }


    /**
     * Path for swipe-to-refresh and updateSocialFeed. It resets paging, requests the first page
     * and writes it to the cache. On a non-empty answer it replaces arrSocialList, rebuilds the
     * adapter and restores the saved scroll state. An empty answer keeps the old list, shows the
     * no-data view only if that list is empty, and sets isLastPage.
     */
    private void refreshAllPrivateSocialPost() {
        mRecyclerView.setVisibility(View.VISIBLE);

        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String mFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        // Reset before the call so that the request asks for offset 0 and the next bottom scroll
        // asks for page 2.
        offSet = 0;
        currentPage = 1;
        // The page size is forced back to 10 and both paging flags are cleared, so the next bottom
        // scroll after this refresh can page again.
        pageLimit = 10;
        isLastPage = false;
        isLoading = false;
        restApi.getSocialData(mFilter, "updatedon DESC", String.valueOf(offSet), String.valueOf(pageLimit)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    int code = response.code();
                    // Only a 200 is parsed; every other code goes to the branch that keeps the
                    // current list.
                    if (code == 200) {

                        if(arrAttachments != null && arrAttachments.size() != 0){
                            arrAttachments.clear();
                        }


                        String resObject = response.body().string();
                        System.out.println("Refresh---->" + resObject);

                        // Cache the response for the next start
                        FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.SOCIAL_RESPONSE.tableName(), resObject);

                        // The body was cached just before this, even if the parse below fails.
                        JSONObject jsonObjectRoot = new JSONObject(resObject);
                        JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");


                        if (resourceArray.length() > 0) {
                            // Cleared only here, once a non-empty first page is in hand, so an
                            // empty or failed refresh keeps the posts already on screen.
                            arrSocialList.clear();
                            for (int i = 0; i < resourceArray.length(); i++) {

                                arrAttachments = new ArrayList<>();
                                pollAttachments = new ArrayList<>();
                                JSONObject resourceObject = resourceArray.getJSONObject(i);
                                SocialPostModel socialPostModel = new SocialPostModel();

                                socialPostModel.setSocialfeedid(resourceObject.getString("socialfeedid"));
                                socialPostModel.setEventid(resourceObject.getString("eventid"));
                                socialPostModel.setPostedbyid(resourceObject.getString("postedbyid"));
                                socialPostModel.setDescription(resourceObject.getString("description"));
                                socialPostModel.setTitle(resourceObject.getString("title"));
                                socialPostModel.setSource(resourceObject.getString("source"));
                                socialPostModel.setLinkurl(resourceObject.getString("linkurl"));
                                // Same slot rules as the other loaders: ten attachment keys, and
                                // empty values and the text null are dropped.
                                for (int j = 1; j < 11; j++) {

                                    if (!resourceObject.getString("attachement" + j).equals("null") && !resourceObject.getString("attachement" + j).equals("")) {
                                        arrAttachments.add(resourceObject.getString("attachement" + j));
                                    }

                                }

                                // The four option keys are kept unless empty; the order of the
                                // list follows the key numbers.
                                for (int j = 1; j < 5; j++) {

                                    if (!resourceObject.getString("option" + j).equals("")) {

                                        pollAttachments.add(resourceObject.getString("option" + j));
                                    }
                                }
                                socialPostModel.setPollList(pollAttachments);
                                socialPostModel.setArrayList(arrAttachments);
                                socialPostModel.setFeeddate(resourceObject.getString("feeddate"));
                                socialPostModel.setIsvisible(resourceObject.getString("isvisible"));
                                socialPostModel.setCreatedon(resourceObject.getString("createdon"));
                                socialPostModel.setUpdatedon(resourceObject.getString("updatedon"));


                                JSONArray socialFeedLikesArray = resourceObject.getJSONArray("socialfeedlikes_by_socialfeedid");
                                JSONArray socialFeedCommentsArray = resourceObject.getJSONArray("socialfeedcomments_by_socialfeedid");
                                JSONArray socialFeedPollArray = resourceObject.getJSONArray("socialfeedpollresult_by_socialfeedidfk");

                                //Social Feed Like Array Start

                                if (socialFeedLikesArray.length() > 0) {

                                    // Every post gets new like, comment and poll lists, so
                                    // replacing arrSocialList's contents cannot leave a new post
                                    // holding an old post's lists.
                                    socialLikeArrayList = new ArrayList<>();

                                    for (int m = 0; m < socialFeedLikesArray.length(); m++) {
                                        JSONObject socialFeedLikesJson = socialFeedLikesArray.getJSONObject(m);

                                        SocialLike socialLike = new SocialLike();
                                        socialLike.setSocialfeedlikeid(socialFeedLikesJson.getString("socialfeedlikeid"));
                                        socialLike.setEventid(socialFeedLikesJson.getString("eventid"));
                                        socialLike.setLikedbyid(socialFeedLikesJson.getString("likedbyid"));
                                        socialLike.setSocialfeedid(socialFeedLikesJson.getString("socialfeedid"));
                                        socialLike.setCreatedon(socialFeedLikesJson.getString("createdon"));
                                        socialLike.setUpdatedon(socialFeedLikesJson.getString("updatedon"));

                                        socialLikeArrayList.add(socialLike);
                                    }

                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                } else {
                                    socialLikeArrayList = new ArrayList<>();
                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                }
                                //Social Feed Like Array Ends

                                //Social Feed Comments Array Start

                                if (socialFeedCommentsArray.length() > 0) {

                                    socialCommentArrayList = new ArrayList<>();

                                    for (int n = 0; n < socialFeedCommentsArray.length(); n++) {
                                        JSONObject socialFeedCommentsJson = socialFeedCommentsArray.getJSONObject(n);

                                        SocialComment socialComment = new SocialComment();
                                        socialComment.setSocialfeedcommentid(socialFeedCommentsJson.getString("socialfeedcommentid"));
                                        socialComment.setEventid(socialFeedCommentsJson.getString("eventid"));
                                        socialComment.setSocialfeedid(socialFeedCommentsJson.getString("socialfeedid"));
                                        socialComment.setComments(socialFeedCommentsJson.getString("comments"));
                                        socialComment.setCommentbyid(socialFeedCommentsJson.getString("commentbyid"));
                                        socialComment.setCreatedon(socialFeedCommentsJson.getString("createdon"));
                                        socialComment.setUpdatedon(socialFeedCommentsJson.getString("updatedon"));

                                        socialCommentArrayList.add(socialComment);
                                    }

                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                } else {
                                    socialCommentArrayList = new ArrayList<>();
                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                }


                                if (socialFeedPollArray.length() > 0) {

                                    socialPollArrayList = new ArrayList<>();

                                    for (int p = 0; p < socialFeedPollArray.length(); p++) {
                                        JSONObject socialFeedPollJson = socialFeedPollArray.getJSONObject(p);

                                        System.out.println("poll---->>" + socialFeedPollJson.toString());
                                        SocialPoll socialPoll = new SocialPoll();
                                        socialPoll.setPollresultid(socialFeedPollJson.getString("pollresultid"));
                                        socialPoll.setSocialfeedidfk(socialFeedPollJson.getString("socialfeedidfk"));
                                        socialPoll.setAppuserid(socialFeedPollJson.getString("appuserid"));
                                        socialPoll.setChoice(socialFeedPollJson.getString("choice"));
                                        socialPoll.setCreatedon(socialFeedPollJson.getString("createdon"));

                                        socialPollArrayList.add(socialPoll);
                                    }

                                    socialPostModel.setSocialPolls(socialPollArrayList);
                                } else {
                                    socialPollArrayList = new ArrayList<>();
                                    socialPostModel.setSocialPolls(socialPollArrayList);
                                }


                                // A post without the embedded author object makes getJSONObject
                                // throw. The JSONException handler then only stops the spinner,
                                // with arrSocialList already cleared and partly refilled.
                                JSONObject appUserObject = resourceObject.getJSONObject("appuser_by_postedbyid");

                                socialPostModel.setUserName(appUserObject.getString("username"));
                                socialPostModel.setProfileUrl(appUserObject.getString("profileurl"));
                                socialPostModel.setFirstname(appUserObject.getString("firstname"));
                                socialPostModel.setLastname(appUserObject.getString("lastname"));

                                socialPostModel.setEmail(appUserObject.getString("email"));
                                socialPostModel.setPhone(appUserObject.getString("phone"));
                                socialPostModel.setBiography(appUserObject.getString("biography"));
                                socialPostModel.setDisplayfullname(appUserObject.getString("displayfullname"));
                                socialPostModel.setInstitution(appUserObject.getString("institution"));
                                socialPostModel.setJobtitle(appUserObject.getString("jobtitle"));
                                socialPostModel.setTwitterlink(appUserObject.getString("twitterlink"));
                                socialPostModel.setLinkedinlink(appUserObject.getString("linkedinlink"));
                                socialPostModel.setFacebooklink(appUserObject.getString("facebooklink"));

                                socialPostModel.setAppuserid(appUserObject.getString("appuserid"));
                                socialPostModel.setIsnetworking(appUserObject.getString("isnetworking"));

                                JSONArray userInterestsArray = appUserObject.getJSONArray("userinterests_by_appuserid");
                                if (userInterestsArray.length() > 0) {
                                    interestsItems = new ArrayList<>();

                                    for (int q = 0; q < userInterestsArray.length(); q++) {
                                        JSONObject usetInterestJson = userInterestsArray.getJSONObject(q);
                                        InterestsItem interestsItem = new InterestsItem();
                                        interestsItem.setInterest(usetInterestJson.getString("interest"));
                                        interestsItem.setInterestid(usetInterestJson.getString("interestid"));

                                        interestsItems.add(interestsItem);

                                        socialPostModel.setInterestsItems(interestsItems);
                                    }
                                } else {
                                    interestsItems = new ArrayList<>();

                                    socialPostModel.setInterestsItems(interestsItems);
                                }
                                //userinterests_by_appuserid End

                                arrSocialList.add(socialPostModel);
                            }

                            // The swipe spinner stops as soon as parsing finishes, before the
                            // adapter is rebuilt.
                            refresh_social.setRefreshing(false);

                            parent_frame.setBackgroundColor(Color.parseColor("#ECF0F9"));
                            nestedScrollView.setBackgroundColor(Color.parseColor("#ECF0F9"));

                            // A fresh adapter over the refilled list, with the same delete,
                            // report, profile and user callbacks as the other loaders.
                            socialFeedAdapter = new SocialFeedAdapter(arrSocialList, socialPostItemClickListener, new SocialFeedAdapter.PostCallback() {
                                @Override
                                public void onDeletePost(ArrayList<SocialPostModel> feedList) {
                                    if (feedList.size() == 0) {
                                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                        isLastPage = true;
                                    }

                                }

                                @Override
                                public void onReportPost(ArrayList<SocialPostModel> feedList) {
                                    if (feedList.size() == 0) {
                                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                        isLastPage = true;
                                    }
                                }

                                @Override
                                public void onProfileCallback() {
                                    Intent intent = new Intent(SocialFeedFragment.this.getActivity(), NewProfile.class);
                                    startActivityForResult(intent, 200);
                                }

                                @Override
                                public void onUserCallback() {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_LONG).show();
                                }
                            }, getActivity(), userid, SocialFeedFragment.this::callback);

                            // Setting the new adapter resets the list's position, which the
                            // restore below puts back.
                            mRecyclerView.setAdapter(socialFeedAdapter);
                            socialFeedAdapter.notifyDataSetChanged();

                            //restore the saved scroll state

                            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                        } else {
                            // An empty refresh answer stops paging and stops the spinner, but
                            // leaves the posts already in the list.
                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                            isLastPage = true;
                            refresh_social.setRefreshing(false);
                        }

                        // The footer spinner hide runs on both the non-empty and empty branches.
                        new CountDownTimer(700, 100) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception ex) {

                                }
                            }
                        }.start();
                        isLoading = false;


                    } else {
                        // A non-200 refresh keeps the current list, shows no-data only if it is
                        // empty, and stops the spinner. Paging keeps the values reset before the
                        // request.
                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                        new CountDownTimer(700, 100) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception ex) {

                                }
                            }
                        }.start();
                        isLoading = false;
                        refresh_social.setRefreshing(false);
                    }


                } catch (IOException e) {
                    // Read and parse errors only stop the spinner; paging keeps the values reset
                    // before the request.
                    e.printStackTrace();
                    refresh_social.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    refresh_social.setRefreshing(false);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed refresh stops the spinner first, then falls back to the no-data view
                // only for an empty list.
                refresh_social.setRefreshing(false);
                isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                new CountDownTimer(700, 100) {

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        try {
                            mProgressMoreItem.setVisibility(View.GONE);
                        } catch (Exception ex) {

                        }
                    }
                }.start();
                isLoading = false;
            }
        });
    }


    /**
     * Reload reached through onRefresh, which is registered with CreatePostFragment. It works like
     * refreshAllPrivateSocialPost, except that it shows mLoadingBar instead of the swipe spinner
     * and does not write the cache. On success it also hides the no-data views, which may still be
     * showing if the feed was empty before.
     */
    private void callbackrefreshPrivateSocialPost() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // mLoadingBar is bound in initViews, so this method must not run before onActivityCreated.
        mLoadingBar.setVisibility(View.VISIBLE);
        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String mFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        // Paging is reset exactly as in refreshAllPrivateSocialPost: offset 0, page 1, limit 10,
        // and both flags cleared.
        offSet = 0;
        currentPage = 1;
        pageLimit = 10;
        isLastPage = false;
        isLoading = false;
        restApi.getSocialData(mFilter, "updatedon DESC", String.valueOf(offSet), String.valueOf(pageLimit)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    int code = response.code();
                    if (code == 200) {
                        // The loading bar is hidden as soon as a 200 arrives, before the body is
                        // read or parsed.
                        mLoadingBar.setVisibility(View.GONE);

                        if(arrAttachments != null && arrAttachments.size() != 0){
                            arrAttachments.clear();
                        }


                        String resObject = response.body().string();
                        System.out.println("Refresh---->" + resObject);

                        JSONObject jsonObjectRoot = new JSONObject(resObject);
                        JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");


                        if (resourceArray.length() > 0) {
                            // Cleared only when the reload returns posts, so an empty answer
                            // leaves the current feed in place.
                            arrSocialList.clear();
                            for (int i = 0; i < resourceArray.length(); i++) {

                                arrAttachments = new ArrayList<>();
                                pollAttachments = new ArrayList<>();
                                JSONObject resourceObject = resourceArray.getJSONObject(i);
                                SocialPostModel socialPostModel = new SocialPostModel();

                                socialPostModel.setSocialfeedid(resourceObject.getString("socialfeedid"));
                                socialPostModel.setEventid(resourceObject.getString("eventid"));
                                socialPostModel.setPostedbyid(resourceObject.getString("postedbyid"));
                                socialPostModel.setDescription(resourceObject.getString("description"));
                                socialPostModel.setTitle(resourceObject.getString("title"));
                                socialPostModel.setSource(resourceObject.getString("source"));
                                socialPostModel.setLinkurl(resourceObject.getString("linkurl"));
                                // Ten attachment keys with the same skip rules as the other
                                // loaders.
                                for (int j = 1; j < 11; j++) {

                                    if (!resourceObject.getString("attachement" + j).equals("null") && !resourceObject.getString("attachement" + j).equals("")) {
                                        arrAttachments.add(resourceObject.getString("attachement" + j));
                                    }

                                }

                                // The four option keys, kept unless empty.
                                for (int j = 1; j < 5; j++) {

                                    if (!resourceObject.getString("option" + j).equals("")) {

                                        pollAttachments.add(resourceObject.getString("option" + j));
                                    }
                                }
                                socialPostModel.setPollList(pollAttachments);
                                socialPostModel.setArrayList(arrAttachments);
                                socialPostModel.setFeeddate(resourceObject.getString("feeddate"));
                                socialPostModel.setIsvisible(resourceObject.getString("isvisible"));
                                socialPostModel.setCreatedon(resourceObject.getString("createdon"));
                                socialPostModel.setUpdatedon(resourceObject.getString("updatedon"));


                                JSONArray socialFeedLikesArray = resourceObject.getJSONArray("socialfeedlikes_by_socialfeedid");
                                JSONArray socialFeedCommentsArray = resourceObject.getJSONArray("socialfeedcomments_by_socialfeedid");
                                JSONArray socialFeedPollArray = resourceObject.getJSONArray("socialfeedpollresult_by_socialfeedidfk");

                                //Social Feed Like Array Start

                                if (socialFeedLikesArray.length() > 0) {

                                    // New like, comment and poll lists for each post, as in the
                                    // other loaders.
                                    socialLikeArrayList = new ArrayList<>();

                                    for (int m = 0; m < socialFeedLikesArray.length(); m++) {
                                        JSONObject socialFeedLikesJson = socialFeedLikesArray.getJSONObject(m);

                                        SocialLike socialLike = new SocialLike();
                                        socialLike.setSocialfeedlikeid(socialFeedLikesJson.getString("socialfeedlikeid"));
                                        socialLike.setEventid(socialFeedLikesJson.getString("eventid"));
                                        socialLike.setLikedbyid(socialFeedLikesJson.getString("likedbyid"));
                                        socialLike.setSocialfeedid(socialFeedLikesJson.getString("socialfeedid"));
                                        socialLike.setCreatedon(socialFeedLikesJson.getString("createdon"));
                                        socialLike.setUpdatedon(socialFeedLikesJson.getString("updatedon"));

                                        socialLikeArrayList.add(socialLike);
                                    }

                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                } else {
                                    socialLikeArrayList = new ArrayList<>();
                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                }
                                //Social Feed Like Array Ends

                                //Social Feed Comments Array Start

                                if (socialFeedCommentsArray.length() > 0) {

                                    socialCommentArrayList = new ArrayList<>();

                                    for (int n = 0; n < socialFeedCommentsArray.length(); n++) {
                                        JSONObject socialFeedCommentsJson = socialFeedCommentsArray.getJSONObject(n);

                                        SocialComment socialComment = new SocialComment();
                                        socialComment.setSocialfeedcommentid(socialFeedCommentsJson.getString("socialfeedcommentid"));
                                        socialComment.setEventid(socialFeedCommentsJson.getString("eventid"));
                                        socialComment.setSocialfeedid(socialFeedCommentsJson.getString("socialfeedid"));
                                        socialComment.setComments(socialFeedCommentsJson.getString("comments"));
                                        socialComment.setCommentbyid(socialFeedCommentsJson.getString("commentbyid"));
                                        socialComment.setCreatedon(socialFeedCommentsJson.getString("createdon"));
                                        socialComment.setUpdatedon(socialFeedCommentsJson.getString("updatedon"));

                                        socialCommentArrayList.add(socialComment);
                                    }

                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                } else {
                                    socialCommentArrayList = new ArrayList<>();
                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                }


                                if (socialFeedPollArray.length() > 0) {

                                    socialPollArrayList = new ArrayList<>();

                                    for (int p = 0; p < socialFeedPollArray.length(); p++) {
                                        JSONObject socialFeedPollJson = socialFeedPollArray.getJSONObject(p);

                                        System.out.println("poll---->>" + socialFeedPollJson.toString());
                                        SocialPoll socialPoll = new SocialPoll();
                                        socialPoll.setPollresultid(socialFeedPollJson.getString("pollresultid"));
                                        socialPoll.setSocialfeedidfk(socialFeedPollJson.getString("socialfeedidfk"));
                                        socialPoll.setAppuserid(socialFeedPollJson.getString("appuserid"));
                                        socialPoll.setChoice(socialFeedPollJson.getString("choice"));
                                        socialPoll.setCreatedon(socialFeedPollJson.getString("createdon"));

                                        socialPollArrayList.add(socialPoll);
                                    }

                                    socialPostModel.setSocialPolls(socialPollArrayList);
                                } else {
                                    socialPollArrayList = new ArrayList<>();
                                    socialPostModel.setSocialPolls(socialPollArrayList);
                                }


                                // The embedded author object must exist on every post, or parsing
                                // stops at this post.
                                JSONObject appUserObject = resourceObject.getJSONObject("appuser_by_postedbyid");

                                socialPostModel.setUserName(appUserObject.getString("username"));
                                socialPostModel.setProfileUrl(appUserObject.getString("profileurl"));
                                socialPostModel.setFirstname(appUserObject.getString("firstname"));
                                socialPostModel.setLastname(appUserObject.getString("lastname"));

                                socialPostModel.setEmail(appUserObject.getString("email"));
                                socialPostModel.setPhone(appUserObject.getString("phone"));
                                socialPostModel.setBiography(appUserObject.getString("biography"));
                                socialPostModel.setDisplayfullname(appUserObject.getString("displayfullname"));
                                socialPostModel.setInstitution(appUserObject.getString("institution"));
                                socialPostModel.setJobtitle(appUserObject.getString("jobtitle"));
                                socialPostModel.setTwitterlink(appUserObject.getString("twitterlink"));
                                socialPostModel.setLinkedinlink(appUserObject.getString("linkedinlink"));
                                socialPostModel.setFacebooklink(appUserObject.getString("facebooklink"));

                                socialPostModel.setAppuserid(appUserObject.getString("appuserid"));

                                socialPostModel.setIsnetworking(appUserObject.getString("isnetworking"));


                                // Interests come from the author object. An empty array still
                                // gives the post its own empty list.
                                JSONArray userInterestsArray = appUserObject.getJSONArray("userinterests_by_appuserid");
                                if (userInterestsArray.length() > 0) {
                                    interestsItems = new ArrayList<>();

                                    for (int q = 0; q < userInterestsArray.length(); q++) {
                                        JSONObject usetInterestJson = userInterestsArray.getJSONObject(q);
                                        InterestsItem interestsItem = new InterestsItem();
                                        interestsItem.setInterest(usetInterestJson.getString("interest"));
                                        interestsItem.setInterestid(usetInterestJson.getString("interestid"));

                                        interestsItems.add(interestsItem);

                                        socialPostModel.setInterestsItems(interestsItems);
                                    }
                                } else {
                                    interestsItems = new ArrayList<>();

                                    socialPostModel.setInterestsItems(interestsItems);
                                }
                                //userinterests_by_appuserid End

                                arrSocialList.add(socialPostModel);
                            }

                            // Hidden explicitly because isEmpty is not called on success. Without
                            // this, a feed that was empty before would keep the no-data message
                            // over the new list.
                            mNoDataDetails.setVisibility(View.GONE);
                            mNoDataImageFeed.setVisibility(View.GONE);
                            linear_no_social_data.setVisibility(View.GONE);

                            parent_frame.setBackgroundColor(Color.parseColor("#ECF0F9"));
                            nestedScrollView.setBackgroundColor(Color.parseColor("#ECF0F9"));

                            // Same adapter callbacks as the other loaders.
                            socialFeedAdapter = new SocialFeedAdapter(arrSocialList, socialPostItemClickListener, new SocialFeedAdapter.PostCallback() {
                                @Override
                                public void onDeletePost(ArrayList<SocialPostModel> feedList) {
                                    if (feedList.size() == 0) {
                                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                        isLastPage = true;
                                    }

                                }

                                @Override
                                public void onReportPost(ArrayList<SocialPostModel> feedList) {
                                    if (feedList.size() == 0) {
                                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                                        isLastPage = true;
                                    }
                                }

                                @Override
                                public void onProfileCallback() {
                                    Intent intent = new Intent(SocialFeedFragment.this.getActivity(), NewProfile.class);
                                    startActivityForResult(intent, 200);
                                }

                                @Override
                                public void onUserCallback() {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_LONG).show();
                                }
                            }, getActivity(), userid, SocialFeedFragment.this::callback);

                            mRecyclerView.setAdapter(socialFeedAdapter);
                            socialFeedAdapter.notifyDataSetChanged();

                            //restore the saved scroll state

                            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                        } else {
                            // An empty answer stops paging; the list keeps whatever it held.
                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                            isLastPage = true;
                            refresh_social.setRefreshing(false);
                        }

                        new CountDownTimer(700, 100) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception ex) {

                                }
                            }
                        }.start();
                        isLoading = false;


                    } else {
                        // A non-200 hides the loading bar and leaves the list as it is, showing
                        // no-data only if the list is empty.
                        mLoadingBar.setVisibility(View.GONE);

                        isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                        new CountDownTimer(700, 100) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception ex) {

                                }
                            }
                        }.start();
                        isLoading = false;

                    }


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the loading bar is hidden and the no-data view appears only for an
                // empty list.
                mLoadingBar.setVisibility(View.GONE);
                isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                new CountDownTimer(700, 100) {

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        try {
                            mProgressMoreItem.setVisibility(View.GONE);
                        } catch (Exception ex) {

                        }
                    }
                }.start();
                isLoading = false;
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Cast only when not already set, so a second call keeps the first host.
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }

        initViews(mView);

        setRecyclerView();

        // Show the cached feed first and refresh the cache in the background
        if (FileWritterJson.isFilePresent(getActivity(), JsonFileName.SOCIAL_RESPONSE.tableName())) {
            try {
                // The cached body is read on the main thread and handed to the task. The thread
                // pool executor lets the parse run beside other AsyncTasks instead of queuing
                // behind them on the serial executor.
                String socialPost = FileWritterJson.read(getActivity(), JsonFileName.SOCIAL_RESPONSE.tableName());
                System.out.println("TotalSocialResponse::::::" + socialPost);

                SocialFeedFragment.SocialPostBackgroundTask socialPostBackgroundTask = new SocialFeedFragment.SocialPostBackgroundTask();
                socialPostBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, socialPost);

                // Only rewrites the cache. The screen keeps showing the cached posts until a
                // refresh or a page load, and the first bottom scroll asks for offset 10 after
                // them.
                getAllPrivateSocialPostInBackground();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // With no cache file, the network first page is shown, and getAllPrivateSocialPost
            // writes it to the cache itself.
            getAllPrivateSocialPost();
        }
    }

    /**
     * Parses the cached body off the main thread into a separate list, then adds it to
     * arrSocialList, the same list the network loaders use, and shows it from onPostExecute on
     * the main thread.
     */
    private class SocialPostBackgroundTask extends AsyncTask<String, Void, ArrayList<SocialPostModel>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<SocialPostModel> doInBackground(String... feeds) {
            String resObjectJson = feeds[0];
            ArrayList<SocialPostModel> cachedList = new ArrayList<>();

            try {
                JSONObject jsonObjectRoot = new JSONObject(resObjectJson);
                JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");

                if (resourceArray.length() > 0) {
                    // Same per-post parse as the network loaders, so a cached body of any of them
                    // can be shown.
                    for (int i = 0; i < resourceArray.length(); i++) {

                        pollAttachments = new ArrayList<>();
                        arrAttachments = new ArrayList<>();
                        JSONObject resourceObject = resourceArray.getJSONObject(i);
                        SocialPostModel socialPostModel = new SocialPostModel();

                        socialPostModel.setSocialfeedid(resourceObject.getString("socialfeedid"));
                        socialPostModel.setEventid(resourceObject.getString("eventid"));
                        socialPostModel.setPostedbyid(resourceObject.getString("postedbyid"));
                        socialPostModel.setDescription(resourceObject.getString("description"));
                        socialPostModel.setTitle(resourceObject.getString("title"));
                        socialPostModel.setSource(resourceObject.getString("source"));
                        socialPostModel.setLinkurl(resourceObject.getString("linkurl"));

                        // Ten attachment keys; empty values and the text null are dropped.
                        for (int j = 1; j < 11; j++) {

                            if (!resourceObject.getString("attachement" + j).equals("null") && !resourceObject.getString("attachement" + j).equals("")) {
                                arrAttachments.add(resourceObject.getString("attachement" + j));
                            }

                        }

                        // The four poll option keys, kept unless empty.
                        for (int j = 1; j < 5; j++) {

                            if (!resourceObject.getString("option" + j).equals("")) {

                                pollAttachments.add(resourceObject.getString("option" + j));
                            }
                        }
                        socialPostModel.setPollList(pollAttachments);
                        socialPostModel.setArrayList(arrAttachments);
                        socialPostModel.setFeeddate(resourceObject.getString("feeddate"));
                        socialPostModel.setIsvisible(resourceObject.getString("isvisible"));
                        socialPostModel.setCreatedon(resourceObject.getString("createdon"));
                        socialPostModel.setUpdatedon(resourceObject.getString("updatedon"));


                        JSONArray socialFeedLikesArray = resourceObject.getJSONArray("socialfeedlikes_by_socialfeedid");
                        JSONArray socialFeedCommentsArray = resourceObject.getJSONArray("socialfeedcomments_by_socialfeedid");
                        JSONArray socialFeedPollArray = resourceObject.getJSONArray("socialfeedpollresult_by_socialfeedidfk");

                        //Social Feed Like Array Start

                        if (socialFeedLikesArray.length() > 0) {

                            // Like, comment and poll lists are created new for each cached post.
                            socialLikeArrayList = new ArrayList<>();

                            for (int m = 0; m < socialFeedLikesArray.length(); m++) {
                                JSONObject socialFeedLikesJson = socialFeedLikesArray.getJSONObject(m);

                                SocialLike socialLike = new SocialLike();
                                socialLike.setSocialfeedlikeid(socialFeedLikesJson.getString("socialfeedlikeid"));
                                socialLike.setEventid(socialFeedLikesJson.getString("eventid"));
                                socialLike.setLikedbyid(socialFeedLikesJson.getString("likedbyid"));
                                socialLike.setSocialfeedid(socialFeedLikesJson.getString("socialfeedid"));
                                socialLike.setCreatedon(socialFeedLikesJson.getString("createdon"));
                                socialLike.setUpdatedon(socialFeedLikesJson.getString("updatedon"));

                                socialLikeArrayList.add(socialLike);
                            }

                            socialPostModel.setSocialLikes(socialLikeArrayList);
                        } else {
                            socialLikeArrayList = new ArrayList<>();
                            socialPostModel.setSocialLikes(socialLikeArrayList);
                        }
                        //Social Feed Like Array Ends

                        //Social Feed Comments Array Start

                        if (socialFeedCommentsArray.length() > 0) {

                            socialCommentArrayList = new ArrayList<>();

                            for (int n = 0; n < socialFeedCommentsArray.length(); n++) {
                                JSONObject socialFeedCommentsJson = socialFeedCommentsArray.getJSONObject(n);

                                SocialComment socialComment = new SocialComment();
                                socialComment.setSocialfeedcommentid(socialFeedCommentsJson.getString("socialfeedcommentid"));
                                socialComment.setEventid(socialFeedCommentsJson.getString("eventid"));
                                socialComment.setSocialfeedid(socialFeedCommentsJson.getString("socialfeedid"));
                                socialComment.setComments(socialFeedCommentsJson.getString("comments"));
                                socialComment.setCommentbyid(socialFeedCommentsJson.getString("commentbyid"));
                                socialComment.setCreatedon(socialFeedCommentsJson.getString("createdon"));
                                socialComment.setUpdatedon(socialFeedCommentsJson.getString("updatedon"));

                                socialCommentArrayList.add(socialComment);
                            }

                            socialPostModel.setSocialComments(socialCommentArrayList);
                        } else {
                            socialCommentArrayList = new ArrayList<>();
                            socialPostModel.setSocialComments(socialCommentArrayList);
                        }


                        if (socialFeedPollArray.length() > 0) {

                            socialPollArrayList = new ArrayList<>();

                            for (int p = 0; p < socialFeedPollArray.length(); p++) {
                                JSONObject socialFeedPollJson = socialFeedPollArray.getJSONObject(p);

                                System.out.println("poll---->>" + socialFeedPollJson.toString());
                                SocialPoll socialPoll = new SocialPoll();
                                socialPoll.setPollresultid(socialFeedPollJson.getString("pollresultid"));
                                socialPoll.setSocialfeedidfk(socialFeedPollJson.getString("socialfeedidfk"));
                                socialPoll.setAppuserid(socialFeedPollJson.getString("appuserid"));
                                socialPoll.setChoice(socialFeedPollJson.getString("choice"));
                                socialPoll.setCreatedon(socialFeedPollJson.getString("createdon"));

                                socialPollArrayList.add(socialPoll);
                            }

                            socialPostModel.setSocialPolls(socialPollArrayList);
                        } else {
                            socialPollArrayList = new ArrayList<>();
                            socialPostModel.setSocialPolls(socialPollArrayList);
                        }


                        // Author details and interests come from the embedded author object, as in
                        // the network loaders.
                        JSONObject appUserObject = resourceObject.getJSONObject("appuser_by_postedbyid");

                        socialPostModel.setUserName(appUserObject.getString("username"));
                        socialPostModel.setProfileUrl(appUserObject.getString("profileurl"));
                        socialPostModel.setFirstname(appUserObject.getString("firstname"));
                        socialPostModel.setLastname(appUserObject.getString("lastname"));

                        socialPostModel.setEmail(appUserObject.getString("email"));
                        socialPostModel.setPhone(appUserObject.getString("phone"));
                        socialPostModel.setBiography(appUserObject.getString("biography"));
                        socialPostModel.setDisplayfullname(appUserObject.getString("displayfullname"));
                        socialPostModel.setInstitution(appUserObject.getString("institution"));
                        socialPostModel.setJobtitle(appUserObject.getString("jobtitle"));
                        socialPostModel.setTwitterlink(appUserObject.getString("twitterlink"));
                        socialPostModel.setLinkedinlink(appUserObject.getString("linkedinlink"));
                        socialPostModel.setFacebooklink(appUserObject.getString("facebooklink"));

                        socialPostModel.setAppuserid(appUserObject.getString("appuserid"));

                        socialPostModel.setIsnetworking(appUserObject.getString("isnetworking"));


                        JSONArray userInterestsArray = appUserObject.getJSONArray("userinterests_by_appuserid");
                        if (userInterestsArray.length() > 0) {
                            interestsItems = new ArrayList<>();

                            for (int q = 0; q < userInterestsArray.length(); q++) {
                                JSONObject usetInterestJson = userInterestsArray.getJSONObject(q);
                                InterestsItem interestsItem = new InterestsItem();
                                interestsItem.setInterest(usetInterestJson.getString("interest"));
                                interestsItem.setInterestid(usetInterestJson.getString("interestid"));

                                interestsItems.add(interestsItem);

                                socialPostModel.setInterestsItems(interestsItems);
                            }
                        } else {
                            interestsItems = new ArrayList<>();

                            socialPostModel.setInterestsItems(interestsItems);
                        }
                        //userinterests_by_appuserid End

                        cachedList.add(socialPostModel);
                    }


                } else {
                    // An empty cached page stops paging, and isLoading is cleared as well.
                    isLastPage = true;
                    isLoading = false;
                }

            } catch (JSONException e) {
                // On a parse error, the posts parsed so far stay in the list and are
                // returned.
                e.printStackTrace();
            }

            // Returns the parsed posts; onPostExecute adds them to arrSocialList on the main
            // thread.
            return cachedList;
        }

        @Override
        protected void onPostExecute(ArrayList<SocialPostModel> socialPostModels) {
            super.onPostExecute(socialPostModels);
            arrSocialList.addAll(socialPostModels);

            new CountDownTimer(700, 100) {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    try {
                        mProgressMoreItem.setVisibility(View.GONE);
                    } catch (Exception ex) {

                    }
                }
            }.start();


            new CountDownTimer(700, 100) {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    try {
                        mLoadingBar.setVisibility(View.GONE);
                    } catch (Exception ex) {

                    }
                }
            }.start();

            // The adapter is only rebuilt when the cache held posts, and the scroll state is saved
            // right after it is set, for the refresh methods to restore.
            if (socialPostModels.size() > 0) {
                parent_frame.setBackgroundColor(Color.parseColor("#ECF0F9"));
                nestedScrollView.setBackgroundColor(Color.parseColor("#ECF0F9"));
                socialFeedAdapter = new SocialFeedAdapter(arrSocialList, socialPostItemClickListener, new SocialFeedAdapter.PostCallback() {
                    @Override
                    public void onDeletePost(ArrayList<SocialPostModel> feedList) {
                        if (feedList.size() == 0) {
                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                            isLastPage = true;
                        }

                    }

                    @Override
                    public void onReportPost(ArrayList<SocialPostModel> feedList) {
                        if (feedList.size() == 0) {
                            isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
                            isLastPage = true;
                        }
                    }

                    @Override
                    public void onProfileCallback() {
                        Intent intent = new Intent(SocialFeedFragment.this.getActivity(), NewProfile.class);
                        startActivityForResult(intent, 200);
                    }

                    @Override
                    public void onUserCallback() {
                        Toast.makeText(getActivity(), getResources().getString(R.string.turn_on_networking_myprofile), Toast.LENGTH_LONG).show();
                    }
                }, getActivity(), userid, SocialFeedFragment.this::callback);

                mRecyclerView.setAdapter(socialFeedAdapter);
                socialFeedAdapter.notifyDataSetChanged();

                //save state for scrolling

                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

            } else {
                // An empty cache falls back to isEmpty, which shows the no-data message only when
                // arrSocialList is empty as well.
                isEmpty(getActivity().getResources().getString(R.string.create_a_new_posts_or_feeds));
            }
        }
    }

    /**
     * Fetches the first page and only overwrites the cache file, which holds what the next start
     * shows first. The screen and arrSocialList are left alone, and a failure is just logged. It
     * also runs after each like or unlike, so the cache picks up the change.
     */
    private void getAllPrivateSocialPostInBackground() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String mFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        // The offset is the literal 0, not offSet, so the cache always holds the first page,
        // however far the user has paged.
        restApi.getSocialData(mFilter, "updatedon DESC", "0", String.valueOf(pageLimit)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    int code = response.code();
                    // Non-200 answers are ignored, and the previous cache file stays.
                    if (code == 200) {
                        String resObject = response.body().string();
                        System.out.println("GetPostDataResponse---->" + resObject);

                        // Cache the response for the next start
                        FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.SOCIAL_RESPONSE.tableName(), resObject);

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
     * Binds the no-data image and text and the loading bar from the inflated root. When a theme
     * color is stored, it tints the image and the bar with it. Every loader's empty and loading
     * handling depends on these being bound first.
     */
    private void initViews(View view) {

        mNoDataImageFeed = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);

        mLoadingBar = view.findViewById(R.id.feeds_loading_pb);


        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

            String eventTheme = PrefUtil.getString(getActivity(), "eventtheme");
            mNoDataImageFeed.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            mLoadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);

        }


    }

    /**
     * Binds the list view, gives it a vertical LinearLayoutManager and the host activity, and
     * installs the touch hook. setHasFixedSize tells the RecyclerView that its own size does not
     * change with the adapter's contents, so data changes need no relayout of the view itself.
     */
    private void setRecyclerView() {
        mRecyclerView = (AAH_CustomRecyclerView) mView.findViewById(R.id.feed_friends_list);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setActivity(getActivity());
        // Returns false, so the RecyclerView still scrolls and handles taps. The hook only asks
        // the shared listener, if one is set, to dismiss its popup on down, move and up; other
        // actions are ignored.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("motionEvent", "motion " + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (listener != null) {
                            listener.popupDismissCallback();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.popupDismissCallback();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (listener != null) {
                            listener.popupDismissCallback();
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });


    }

    /**
     * Removes every fragment the activity's support manager holds, each in its own transaction,
     * then replaces base_container with the given fragment, optionally adding it to the back stack
     * under its simple class name. This fragment is among those removed. commitAllowingStateLoss
     * lets these transactions go through even after the activity has saved its state.
     */
    private void changeFragment(Fragment fragment, boolean addToBackStack, int... views) {
        CommonHelperClass.hideSoftKeyboard(getActivity());

        List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            for (int i = 0, j = list.size(); i < j; i++) {
                Fragment _fragment = list.get(i);
                getActivity().getSupportFragmentManager().beginTransaction().remove(_fragment).commitAllowingStateLoss();
            }
        }
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack) transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.replace(R.id.base_container, fragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment into base_container without removing anything, so earlier fragments stay
     * underneath it. The back stack entry is optional and named after the simple class name.
     */
    private void changeFragment1(Fragment fragment, boolean addToBackStack, int... views) {
        CommonHelperClass.hideSoftKeyboard(getActivity());
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack) transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.add(R.id.base_container, fragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds CreatePostFragment over this one in base_container and keeps this fragment alive
     * underneath to receive its callbacks. commit only schedules the transaction, so the listeners
     * set just after it are in place before the new fragment's lifecycle runs. Plain commit throws
     * IllegalStateException if called after the activity has saved its state.
     */
    public void displayCreatePost() {

        CreatePostFragment createPostFragment = new CreatePostFragment();
        FragmentTransaction fragmentTransactions = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransactions.add(R.id.base_container, createPostFragment);
        fragmentTransactions.commit();
        CommonHelperClass.hideSoftKeyboard(getActivity());
        createPostFragment.setBottomListener(this);
        createPostFragment.setOnRefreshListener(this);

    }

    @Override
    public void onClickLike(View view, int pos, boolean b, ArrayList<SocialPostModel> actualList) {
        System.out.println("clicked-->" + pos + "liked--->" + b);

        if (b) // like activity call from here
        {
            System.out.println("true-->" + pos + "liked--->" + b);
            if (Utils.isConnected()) {

                // The user's like goes at the head of the post's like list before the server
                // answers, so it shows straight away. postApiCallForLike later swaps in an entry
                // that carries the server id.
                actualList.get(pos).getSocialLikes().add(0, new SocialLike(PrefUtil.getString(TalteTraApplication.getAppContext(),
                        TalteTraApplication.KEYUSERID)));
                System.out.println("SocialFeedFragment.onClickLike===size after add " + actualList.get(pos).getSocialLikes().size());
                // The request is skipped while likeid is non-empty, that is while an earlier like
                // or unlike is still being handled. The local list change above is kept either
                // way.
                if (likeid.isEmpty()) {
                    postApiCallForLike(actualList.get(pos).getEventid(), actualList.get(pos).getSocialfeedid(), userid, actualList.get(pos).getSocialLikes()); //api call for like is called here
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }

        } else if (!b) {   //dislike activity called from here
            System.out.println("false-->" + pos + "liked--->" + b);
            if (Utils.isConnected()) {

                System.out.println("SocialFeedFragment.onClickLike===size after delele " + actualList.get(pos).getSocialLikes().size());
                // Offline, neither branch touches the list; only a toast is shown.
                if (actualList.get(pos).getSocialLikes() != null && actualList.get(pos).getSocialLikes().size() > 0) {
                    // Walks backwards so that removing index i does not shift entries not yet
                    // checked. With three likes and the user's at index 1, i runs 2, 1, 0, and
                    // after the removal at 1, index 0 is still visited. Each match sends its own
                    // delete and overwrites likeid.
                    for (int i = actualList.get(pos).getSocialLikes().size() - 1; i >= 0; i--) {
                        if (actualList.get(pos).getSocialLikes().get(i).getLikedbyid().equals(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID))) {
                            likeid = actualList.get(pos).getSocialLikes().get(i).getSocialfeedlikeid();
                            System.out.println("LikeIdGet------->" + likeid);
                            // An entry whose socialfeedlikeid is empty is removed from the list
                            // without any delete request.
                            if (!likeid.isEmpty()) {
                                deleteApiCallForLike(likeid);
                            }

                            actualList.get(pos).getSocialLikes().remove(i);

                        }

                    }
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onClickComment(SocialPostModel socialPostModel) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("eventid", socialPostModel.getEventid());
        intent.putExtra("socialfeedid", socialPostModel.getSocialfeedid());

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
    }

    @Override
    public void onClickPoll(String socialFeedId, String userid, String choice) {
        pollApi(socialFeedId, userid, choice);
    }

    /**
     * Sends a single vote. pollid receives the socialFeedId passed from onClickPoll, together with
     * the voter's id and the choice. Failures are ignored, and the feed is not reloaded after
     * voting.
     */
    private void pollApi(String pollid, String appuserid, String choice){
        System.out.println("param for vote---->" + pollid + "----" + choice+"------"+appuserid);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        RequestModel<PollVoteSocial> requestModel = new RequestModel<>();
        // The request body is a RequestModel with a single PollVoteSocial entry.
        requestModel.add(new PollVoteSocial(pollid, appuserid, choice));
        restApi.pollVoteSocial(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                String resString = response.body().string();

                                System.out.println("vote response---->" + resString);

                                // The vote response is only logged and parsed; the posts on screen
                                // are not changed.
                                JSONObject jsonObjectRoot = new JSONObject(resString);

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Creates the like on the server. On a 200, it replaces the placeholder that onClickLike put
     * in the post's like list with a like carrying the server's socialfeedlikeid,
     * so a later unlike can delete it by id. It then refreshes the cache file.
     */
    private void postApiCallForLike(String eventid, String socialfeedid, String likedbyid, ArrayList<SocialLike> chnage) {


        System.out.println("like param--->" + socialfeedid + "---like===>" + likedbyid);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<SocialFeedLikes> requestModel = new RequestModel<>();
        // The request body is a RequestModel with one SocialFeedLikes entry built from the event,
        // post and user ids.
        requestModel.add(new SocialFeedLikes(eventid, socialfeedid, likedbyid));
        restApi.addSocialFeedLikes(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                String resString = response.body().string();
                                System.out.println("Like response---->" + resString);

                                JSONObject jsonObjectRoot = new JSONObject(resString);
                                JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");

                                // The server answers with a resource array; its first element
                                // carries the new socialfeedlikeid.
                                likeid = resourceArray.getJSONObject(0).getString("socialfeedlikeid");

                                String uid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                // chnage is the post's own like list, passed in from onClickLike,
                                // so replacing the entry here changes the post model the adapter
                                // holds. The break stops after the first entry by this user with
                                // an empty id.
                                for (int k = 0; k < chnage.size(); k++) {
                                    if (chnage.get(k).getLikedbyid().equals(uid) && chnage.get(k).getSocialfeedlikeid().isEmpty()) {
                                        chnage.set(k, new SocialLike(uid, likeid)); // here is the ID
                                        break;
                                    }
                                }

                                likeid = "";

                                // Refreshes only the cache file; the screen is not reloaded.
                                getAllPrivateSocialPostInBackground();

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {

                            try {

                                // Non-200 answers only log the error body.
                                String resString = response.errorBody().string();
                                System.out.println("Like error response---->" + resString);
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
     * Deletes one like by id, with a filter such as (socialfeedlikeid=57). A 200 clears likeid and
     * refreshes the cache, while any other answer or a failure only clears likeid. onClickLike has
     * already removed the like from the local list.
     */
    private void deleteApiCallForLike(String socialfeedlikeid) {


        System.out.println("like id delete---->" + socialfeedlikeid);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String mFilter = "(socialfeedlikeid=" + socialfeedlikeid + ")";
        restApi.deleteSocialFeedLikes(mFilter)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                String resString = response.body().string();
                                System.out.println("delete response---->" + resString);

                                JSONObject jsonObjectRoot = new JSONObject(resString);
                                JSONArray resourceArray = jsonObjectRoot.getJSONArray("resource");

                                likeid = "";

                                // As after a like, only the cache is refreshed, so the next start
                                // shows the unlike.
                                getAllPrivateSocialPostInBackground();

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            try {

                                String resString = response.errorBody().string();
                                System.out.println("Like delete error response---->" + resString);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            likeid = "";

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        likeid = "";
                    }
                });

    }

    /**
     * Chooses between the feed and the no-data panel from arrSocialList alone, not from the
     * response that led here. With posts, it shows the list and hides the panel. With none, it
     * hides the list and shows the panel with the empty-feed image and the given message. The
     * shimmer is hidden in both cases.
     */
    private void isEmpty(String msg) {
        if (arrSocialList != null && arrSocialList.size() != 0) {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.GONE);
            live_shimmer_frame.setVisibility(View.GONE);
            linear_no_social_data.setVisibility(View.GONE);

        } else {
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.VISIBLE);
            linear_no_social_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            live_shimmer_frame.setVisibility(View.GONE);
            mNoDataImageFeed.setImageResource(R.drawable.empty_news);
            mNoDataDetails.setText(msg);
        }
    }

    /**
     * Makes the same choice as isEmpty, but the caller picks the image; the offline start uses it
     * with the no-wifi drawable.
     */
    private void isEmptyNew(String msg, int drawable) {
        if (arrSocialList != null && arrSocialList.size() != 0) {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.GONE);
            live_shimmer_frame.setVisibility(View.GONE);
            linear_no_social_data.setVisibility(View.GONE);

        } else {
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.VISIBLE);
            linear_no_social_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            live_shimmer_frame.setVisibility(View.GONE);
            mNoDataImageFeed.setImageResource(drawable);
            mNoDataDetails.setText(msg);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        QuaretroActivity.instance().updateNavigationBarState("Social");

    }

    /**
     * Loads the current user's profile by APP_USER_ID while the progress overlay is shown. It maps
     * the first resource entry to a ResourceItem with Jackson and attaches the interest lists when
     * present. It then stores the networking, QR and deleted flags and the user category, and sets
     * the profile as the event data's app user.
     */
    public void callProfileApi() {
        progressHud.showProgress();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        String mFilter = "(appuserid=" + QuaretroApplication.APP_USER_ID + ")";
        restApi.profileDetails(
                mFilter)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            // The overlay is dismissed before the body is read, so any later
                            // exception does not leave it showing; the catch dismisses it again
                            // anyway.
                            progressHud.dismissProgress();
                            String response1 = response.body().string();
                            System.out.println("response---->" + response1);

                            ObjectMapper mapper = new ObjectMapper();
                            // With ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, an empty JSON array where an
                            // object is expected maps to null instead of failing.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode node = mapper.readTree(response1);
                            System.out.println(node.toString());

                            // Only the first resource entry is used. With an empty array, get(0)
                            // returns null and the toString below throws, which lands in the
                            // catch.
                            JsonNode resourceNode = node.get("resource").get(0);

                            resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);

                            if (resourceNode.has("interests_by_userinterests")) {
                                Interests interests = mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class);
                                resourceItem.setInterests(interests);
                            }

                            if (resourceNode.has("userinterests_by_appuserid")) {
                                UserInterestsList userInterestsList = mapper.readValue(resourceNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                                resourceItem.setUserInterestsList(userInterestsList);
                            }


                            if (resourceItem != null) {

                                // The flag is kept both in Constant and in preferences. Any value
                                // other than 1 is stored as not networking, with the string 0.
                                if (resourceItem.getIsnetworking() == 1) {
                                    Constant.ISNETWORKING = 1;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");


                                } else {
                                    Constant.ISNETWORKING = 0;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");

                                }

                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR, resourceItem.isShow_qr());
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISDELETEPROFILE, resourceItem.isAccountdeleted());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, resourceItem.getUsercategory());

                                // The stored app user is cleared first and then set to the new
                                // profile.
                                QuaretroApplication.getEventData().setAppUser(null);

                                QuaretroApplication.getEventData().setAppUser(resourceItem);

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                            progressHud.dismissProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        progressHud.dismissProgress();

                    }
                });
    }


    @Override
    public void updateSocialFeed() {
        if (Utils.isConnected()) {
            refreshAllPrivateSocialPost();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg_refresh), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void callback(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        popUpView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBottomBarVisible() {
        QuaretroActivity.instance().BottomBarCallback("VISIBLE");
    }

    @Override
    public void onRefresh() {
        callbackrefreshPrivateSocialPost();
    }
}
