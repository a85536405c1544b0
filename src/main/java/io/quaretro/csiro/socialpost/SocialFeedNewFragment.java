/*
 * Builds the social feed screen: onCreateView inflates the layout, applies the optional event
 * theme colour and reads the user and event ids from preferences, and onActivityCreated then finds
 * the empty-state views, configures the RecyclerView and requests the first page of posts. The
 * request filters by the stored event id, orders by most recent update and pages with offSet and
 * pageLimit. The reply is parsed with Jackson from its "resource" node into socialPostList. An
 * unsuccessful reply, a missing body, a read or parse IOException and a network failure all show
 * the no-data layout.
 */
package io.quaretro.csiro.socialpost;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.SocialPost.SocialPostList;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.model.ResourceItem;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.feed.FeedAdapter;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialFeedNewFragment extends Fragment {

    private BaseActivity mActivity;
    private View mView;
    ProgressBar mLoadingBar;
    ImageView global_search_icon;
    ProgressBar mProgressMoreItem;
    RestApi restApi;
    ResourceItem resourceItem;

    private MontserratTextView mNoDataDetails;
    private ImageView mNoDataImageFeed;
    private ImageView menu_icon;

    Toolbar toolbar;
    ShimmerFrameLayout live_shimmer_frame;
    FrameLayout frame_create_post, parent_frame;
    CardView cardCreatePost;
    LinearLayout linear_no_social_data;
    private MontserratTextView header_title;
    NestedScrollView nestedScrollView;

    FeedAdapter mAdapter;
    AAH_CustomRecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout refresh_social;
    HashMap<String, String> mQueryMap1 = new HashMap<String, String>();
    HashMap<String, String> mQueryMap = new HashMap<String, String>();
    ArrayList<String> arrAttachments = null;
    ArrayList<SocialPostModel> arrSocialList = new ArrayList<>();
    ArrayList<SocialLike> socialLikeArrayList = new ArrayList<>();
    ArrayList<SocialComment> socialCommentArrayList = new ArrayList<>();
    SocialFeeds mSocialFeeds;
    SocialPostItemClickListener socialPostItemClickListener = null;
    String likeid = "";
    String userid = "";
    String eventid = "";

    /**
     * Paging state: offSet and pageLimit are sent as strings with each request, starting at offset
     * 0 with 10 items; the scroll listener checks isLoading and isLastPage.
     */
    private boolean isLastPage=false;
    private boolean isLoading=false;
    private int currentPage=1;
    private int pageLimit=10;
    private int offSet = 0;


        private SocialLinks socialLinks;
    String mAppendURL;
    SocialFeedAdapter socialFeedAdapter;
    private SocialPostList socialPostList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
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
        nestedScrollView=mView.findViewById(R.id.nested_scroll);
        mProgressMoreItem = mView.findViewById(R.id.progressloadMoreItems);

        header_title.setText(Constant.SOCIAL_NAME);

        // "eventtheme" must be a colour string that Color.parseColor accepts, or it throws
        // IllegalArgumentException; the same colour tints the toolbar, the search icon and the
        // load-more spinner.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String currMediaType = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(currMediaType));
            global_search_icon.setColorFilter(Color.parseColor(currMediaType), PorterDuff.Mode.SRC_IN);
            mProgressMoreItem.getIndeterminateDrawable().setColorFilter((Color.parseColor(currMediaType)), android.graphics.PorterDuff.Mode.SRC_IN);

        }
        // If reading preferences throws, the exception is printed and userid and eventid keep
        // their "" defaults.
        try {
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QuaretroActivity.instance() can return null, so the menu click does nothing
                    // in that case.
                    if (QuaretroActivity.instance() != null)
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }

        cardCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                }

                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                }

                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; for example, 2400 px of content in an 1800 px viewport reaches it at
                // scrollY 600. The test is exact equality.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    if(!isLoading){
                        if(!isLastPage){
                        }

                    }
                }

            }
        });




        return mView;
    }
    /**
     * Runs in order: the cached activity, the empty-state views, the list setup, then the first
     * request, so the RecyclerView exists before any data arrives. The cast requires the host
     * activity to be a BaseActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity == null)
            mActivity = (BaseActivity) getActivity();


        initViews(mView);
        setRecyclerView();
        getAllPrivateSocialPost();
    }
    private void setRecyclerView() {
        mRecyclerView = (AAH_CustomRecyclerView) mView.findViewById(R.id.feed_friends_list);
        // Fixed size tells the RecyclerView that adapter content changes do not resize it, so it
        // can skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setActivity(getActivity());

    }
    private void initViews(View _view) {
        mNoDataImageFeed = (ImageView) _view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = (MontserratTextView) _view.findViewById(R.id.no_data_details_notification);
        mLoadingBar = (ProgressBar) _view.findViewById(R.id.feeds_loading_pb);

        // The no-data image takes the same optional theme colour as the toolbar.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String currMediaType = PrefUtil.getString(getActivity(), "eventtheme");
            mNoDataImageFeed.setColorFilter(Color.parseColor(currMediaType), PorterDuff.Mode.SRC_IN);
        }
    }

    private void getAllPrivateSocialPost(){

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Only posts of the stored event are requested; for example, event id 7 gives
        // "(eventid=7)", sorted by "updatedon DESC".
        String str_filter_private = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        String str_order = "updatedon DESC";


        // With the defaults, offset "0" and limit "10" ask for the first ten posts.
        Call<ResponseBody> call = restApi.getSocialData(str_filter_private, str_order, String.valueOf(offSet), String.valueOf(pageLimit));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    String jsonData = "";
                    System.out.println("NewSocialPostFragment.onResponse1"+response);
                    // Any non-2xx code or an empty body shows the no-data layout and stops without
                    // parsing.
                    if (!response.isSuccessful() || response.body() == null) {
                        linear_no_social_data.setVisibility(View.VISIBLE);
                        return;
                    }
                    // string() consumes the body, so the JSON is read into jsonData once and then
                    // reused.
                    jsonData = response.body().string();
                    System.out.println("FirstActivity.onResponse1" + jsonData);

                    ObjectMapper mapper = new ObjectMapper();
                    // This lets an empty JSON array sent where an object is expected map to null
                    // instead of failing.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(jsonData);

                    // The posts sit under the top-level "resource" key; that node is turned back
                    // into text and mapped to SocialPostList.
                    socialPostList = mapper.readValue(jsonNode.get("resource").toString(), SocialPostList.class);

                    // A non-empty list is only logged here.
                    if (socialPostList!=null && socialPostList.size()>0){
                        System.out.println("GotListSize------>"+socialPostList.size());

                    }




                } catch (IOException e) {
                    e.printStackTrace();
                    linear_no_social_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                linear_no_social_data.setVisibility(View.VISIBLE);
            }
        });

    }


}
