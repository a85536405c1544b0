/*
 * Shows an event's suggested users in a two-column grid or a single-column list, with pending
 * invitations above them, a search box, an interest or text filter, and a confirm dialog that
 * blocks a user. The suggestion list starts from the copy cached in LocalPreferences under
 * "ovlist", and the first server page is appended to it. Scrolling the NestedScrollView to its
 * bottom fetches further pages until an empty page arrives, and then the blocked users are
 * appended at the end. Search and filter replies replace the adapter with a separate list held in
 * resultList, which also stops paging until loadPaginationData brings the suggestions back. Each
 * refresh path (swipe, unblock, block) first fetches the whole suggestion list and writes it to
 * the cache, and only then rebuilds from that cache. Paging state is shared through current_page,
 * isLoading and isDupBlock, and every network step is an enqueued Retrofit call whose callback
 * updates the views.
 */
package io.quaretro.csiro.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.NewConnectionList;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.DialogActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.ListenFromActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.RecyclerViewClickListener;
import io.quaretro.csiro.adpater.InvitationRequestAdpater;
import io.quaretro.csiro.adpater.MutualInterestAdapterOne;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkFragmentTwo extends Fragment implements RecyclerViewClickListener, ListenFromActivity {
    /**
     * Callback through which invitations report two counts as strings: the number of invitations
     * received and QuaretroApplication.getUnreadCount(). loadNewInvitations calls it only when the
     * invitation list is non-empty.
     */
    public interface MyFragmentInterfacer {
        public void onButtonClick(String newConnectionCount, String unreadCount);
    }
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterChatThreads = new ChatThreads(true);
    /**
     * Static, so one listener is shared by every instance of this fragment, and setListener
     * replaces it. It must be non-null when a non-empty invitation reply arrives:
     * loadNewInvitations calls it without a check, and the exception would end that reply's try
     * block before the pull spinner is stopped.
     */
    public static MyFragmentInterfacer fragmentInterfacer;
    private ImageView linear_img,grid_img;
    NestedScrollView nested;
    LinearLayout reset_filter_lin;
    ProgressBar spbar;
    RelativeLayout pbar_rela, rl_parent;
    MontserratEditText search_edit_g;
    ImageView cross_se;
    private ImageView filter_image,cross_img,noDataImageNotificaiton;
    private MontserratTextView similar_txt,filter, invitation_txt,noDataDetailsNotification,noDataNotification;
    LinearLayout empty_view, filter_lay;
    LinearLayout app_filter_lin;
    /**
     * Built anew by each non-empty invitations reply, over newConnectionList.
     */
    InvitationRequestAdpater invitationRequestAdpater;
    boolean onresume,aBoolean;
    ChatMgr chatMgr;
    ArrayList<String> arrayList = new ArrayList<>();
    RestApi restApi;
    ProgressBar rploader,pagi_loader;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Page number sent to the suggestions_paginated request. loadPaginationData sets it to 1 and
     * requests that page. loadMoreItems raises it before each further request, a failed request
     * lowers it again, and an empty page sets it to 0.
     */
    int current_page = 1;
    boolean check_pagi_dup = false;
    /**
     * Backing list of the adapter in the default mode. It holds the cached "ovlist" suggestions,
     * then each server page, then the blocked users once paging ends. While a page is in flight, a
     * null entry at its end stands for the loading row.
     */
    OverviewSuggestionList overviewSuggestionsList = new OverviewSuggestionList();
    OverviewSuggestionList checkOnlyForDuplicacy = new OverviewSuggestionList();
    OverviewSuggestionList overviewSuggestionsListDup = new OverviewSuggestionList();
    /**
     * Users from the blocked_users request. They are appended to the end of
     * overviewSuggestionsList, and isDupBlock records that this has happened for the current
     * reload.
     */
    OverviewSuggestionList blockeduserlist = new OverviewSuggestionList();
    OverviewSuggestionList overviewSuggestionListApplication = new OverviewSuggestionList();
    /**
     * Pending invitations. The search watcher reads their count to decide whether to hide or
     * restore the invitation header and list.
     */
    NewConnectionList newConnectionList = new NewConnectionList();
    RecyclerView mRecyclerView,invitation_recycler;
    OverviewSuggestionList main_list = new OverviewSuggestionList();
    // Search or filter results on screen, or null while the suggestions are shown.
    OverviewSuggestionList resultList;
    RelativeLayout progress_rela;
    /**
     * Page size for suggestions_paginated, sent as text. A page with fewer users than this still
     * counts as a page; only a page of zero users ends paging.
     */
    String  limit = "20";
    int page = 1;
    MutualInterestAdapterOne mutualInterestAdapter;
    SwipeRefreshLayout swipeRefreshLayout,swipe_recyler;
    LinearLayoutManager mLayoutManager;
    RecyclerView mutual_recycler;
    /**
     * isLoading blocks a new page request while one is in flight. It stays true after an empty
     * page, so scrolling stops requesting until loadPaginationData clears it. isDupBlock is true
     * once the blocked users have been appended to the current suggestions.
     */
    boolean isLastPage = false,isLoading = false,isDupBlock = false;
    LinearLayoutManager layoutManager;
    View rootView;
    /**
     * Layout mode, "grid" or "linear". It is passed to every adapter this fragment builds, so a
     * rebuilt adapter keeps the mode chosen with the toggle icons.
     */
    String listview ="grid";

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastPage && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                loadMoreItems();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Binds every view first, then sets layout, theme colours and listeners, and starts the
       // three initial loads only at the end. The load callbacks and loadPaginationData touch
       // these views directly, so they must be bound before the loads start.
       rootView = inflater.inflate(R.layout.fragment_network_fragment_two, container, false);
        mutual_recycler = (RecyclerView)rootView.findViewById(R.id.mutual_recycler);
        progress_rela = (RelativeLayout)rootView.findViewById(R.id.progress_rela);
        swipe_recyler = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_recyler);
       nested = (NestedScrollView) rootView.findViewById(R.id.nested);
        pagi_loader = (ProgressBar)rootView.findViewById(R.id.pagi_loader);
        rploader = (ProgressBar)rootView.findViewById(R.id.rploader);
        filter_lay = (LinearLayout)rootView.findViewById(R.id.filter_lay);
        invitation_recycler = (RecyclerView)rootView.findViewById(R.id.invitation_recycler);
        invitation_txt = (MontserratTextView)rootView.findViewById(R.id.invitation_txt);
        reset_filter_lin = (LinearLayout)rootView.findViewById(R.id.reset_filter_lin);
        similar_txt = (MontserratTextView)rootView.findViewById(R.id.similar_txt);
        app_filter_lin = (LinearLayout)rootView.findViewById(R.id.app_filter_lin);
        filter_image = (ImageView)rootView.findViewById(R.id.filter_image);
       cross_img = (ImageView)rootView.findViewById(R.id.cross_img);
        noDataImageNotificaiton = (ImageView)rootView.findViewById(R.id.no_data_image_notificaiton) ;
       empty_view =(LinearLayout) rootView.findViewById(R.id.empty_view);

       search_edit_g = (MontserratEditText)rootView.findViewById(R.id.search_edit_g);
        spbar = (ProgressBar)rootView.findViewById(R.id.spbar);
        cross_se = (ImageView)rootView.findViewById(R.id.cross_se);
        pbar_rela = (RelativeLayout)rootView.findViewById(R.id.pbar_rela);
        rl_parent = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        grid_img = (ImageView)rootView.findViewById(R.id.grid_image);
        linear_img = (ImageView)rootView.findViewById(R.id.linear_image);
        // Invitations use a single vertical column. Their nested scrolling is turned off once an
        // adapter is set, so the outer NestedScrollView scrolls the whole page.
        invitation_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        invitation_recycler.setHasFixedSize(true);
        System.out.println("let see --->"+ QuaretroActivity.getBottomVisibility());

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) filter_lay.getLayoutParams();

        // The filter button sits 65 dp above the bottom while the host's bottom bar is visible,
        // and 15 dp otherwise. applyDimension converts with the screen density and the cast drops
        // any fraction: at density 2.625, 65 dp is 170.625 px and becomes 170.
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {

            int pixel65 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f,
                    getResources().getDisplayMetrics());
            lp1.bottomMargin = pixel65;
            filter_lay.setLayoutParams(lp1);

        } else {
            int pixel15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                    getResources().getDisplayMetrics());
            lp1.bottomMargin = pixel15;
            filter_lay.setLayoutParams(lp1);

        }

        mutual_recycler.setHasFixedSize(true);
        // Two columns, matching the initial listview value "grid". The layoutManager field is also
        // read by the scroll listener, so each toggle reassigns it together with the adapter.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mutual_recycler.setLayoutManager(layoutManager);

        final ViewTreeObserver observer = nested.getViewTreeObserver();
        // Runs on every layout pass of the window, so the filter button follows the soft keyboard
        // as it opens and closes without a separate keyboard callback.
        rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_parent.getWindowVisibleDisplayFrame(r);
                int screenHeight = rl_parent.getRootView().getHeight();

       // r.bottom is the position above soft keypad or device button.
       // if keypad is shown, the r.bottom is smaller than that the screen height

                int keypadHeight = screenHeight - r.bottom;

                // The threshold is 15 percent of the root height. On a 2000 px screen that is 300
                // px: r.bottom 1200 leaves 800 px and hides the button, while r.bottom 1880 leaves
                // 120 px for the system bar and shows it.
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    System.out.println("UserListFragment.onGlobalLayout opened ");
                    filter_lay.setVisibility(View.GONE);
                } else {
                    // keyboard is closed
                    System.out.println("UserListFragment.onGlobalLayout closed ");
                    filter_lay.setVisibility(View.VISIBLE);
                }
            }
        });
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if((nested.getMeasuredHeight() - nested.getChildAt(0).getHeight()) < 0) {
                    //scrollable
                    System.out.println("NetworkFragmentTwo.onGlobalLayout scrollable");

                } else {
                    //not scrollable
                    System.out.println("NetworkFragmentTwo.onGlobalLayout not scrollable");

                }
            }
        });


        // The theme colour is applied only when the preference is non-empty, and Color.parseColor
        // throws on a malformed value. The grid/list toggle listeners are registered either way.
        String color= PrefUtil.getString(getActivity(),"eventtheme");
        if (!color.isEmpty()) {

            filter_image.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            cross_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            grid_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            // The initial state marks grid as the active mode: the grid icon takes the theme
            // colour and the list icon is grey.
            linear_img.setColorFilter(ContextCompat.getColor(getActivity(),R.color.grey), PorterDuff.Mode.SRC_IN);
            noDataImageNotificaiton.setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            pagi_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.MULTIPLY);
            rploader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.MULTIPLY);
        }
            // Switches to two columns. The new adapter is built over resultList when search or
            // filter results are showing, and over the suggestions otherwise, so switching mode
            // never brings back a list the user has replaced.
            grid_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!color.isEmpty()) grid_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    linear_img.setColorFilter(ContextCompat.getColor(getActivity(),R.color.grey), PorterDuff.Mode.SRC_IN);
                    listview = "grid";
                    mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), resultList != null ? resultList : overviewSuggestionsList, recyclerViewClickListener,mutual_recycler,listview);

                    // Reassigned so that scroll paging reads the manager that is attached now, not
                    // the one it replaced.
                    layoutManager = new GridLayoutManager(getActivity(), 2);
                    mutual_recycler.setLayoutManager(layoutManager);
                    mutual_recycler.setAdapter(mutualInterestAdapter);
                }
            });
            // Same as the grid toggle, but with a single-column LinearLayoutManager. The listview
            // value it stores is used by every later adapter rebuild, including those in the
            // network callbacks.
            linear_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!color.isEmpty()) linear_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    grid_img.setColorFilter(ContextCompat.getColor(getActivity(),R.color.grey), PorterDuff.Mode.SRC_IN);
                    listview = "linear";
                    mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), resultList != null ? resultList : overviewSuggestionsList, recyclerViewClickListener,mutual_recycler,listview);
                    layoutManager = new LinearLayoutManager(getActivity());
                    mutual_recycler.setLayoutManager(layoutManager);
                    mutual_recycler.setAdapter(mutualInterestAdapter);
                }
            });
        // One button with two roles, told apart by which of its two inner layouts is visible. In
        // filter mode it opens the filter screen. In reset mode, entered after a filter result, it
        // reloads the cached suggestions and the invitations, and loadPaginationData switches it
        // back to filter mode.
        filter_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app_filter_lin.getVisibility() == View.VISIBLE) {

                    Intent iu = new Intent(getActivity(),
                            InterestFilterActivity.class);
                    // onActivityResult matches request code 200 to read the chosen filter.
                    startActivityForResult(iu, 200);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim,
                            R.anim.stay);
                } else {
                        // Only the filter and cross icons are recoloured here. An empty theme
                        // preference leaves them as they are.
                        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
                            String color= PrefUtil.getString(getActivity(),"eventtheme");
                            filter_image.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                            cross_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                        }
                    current_page =1;
                    loadPaginationData();
                    loadNewInvitations();
                }
            }
        });

        // Swipe-to-refresh clears any search text and then runs the full suggestion refresh. One
        // of that chain's callbacks ends the pull spinner.
        swipe_recyler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The full-screen progress is hidden while the pull spinner shows and shown
                // otherwise, so only one of the two indicators is visible.
                if(swipe_recyler.isRefreshing()){
                    progress_rela.setVisibility(View.GONE);
                }else {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                progress_rela.setVisibility(View.VISIBLE);
                            }
                        });
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                // Clearing a non-blank box fires the search watcher's empty branch, which calls
                // loadPaginationData at once from the cache. The network refresh below then
                // rebuilds the list again when its reply arrives.
                try {
                    if(!search_edit_g.getText().toString().trim().isEmpty()){
                        search_edit_g.setText("");
                    }
                }catch (Exception exe){
                    exe.printStackTrace();
                }

                refreshOverviewSuggestion1();

            }
        });

        // Drives pagination. The RecyclerView has nested scrolling turned off inside this
        // NestedScrollView, so the page's own scroll position tells when the bottom is reached,
        // not the list's. Any scroll hides the filter button, and only scrolling up shows it
        // again.
        nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ){
                if (filter_lay.getVisibility() == View.VISIBLE) {
                    filter_lay.setVisibility(View.GONE);
                }
                System.out.println("NetworkFragmentTwo.onScrollChange ??????");

                // The last child is the scrolled content. A null child means there is nothing to
                // measure.
                if(v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, and only while moving down. With 3000 px of content in an
                    // 1800 px viewport, the trigger starts at scrollY 1200; scrolling up past that
                    // point does not fire it.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code for fetch data
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        // Search and filter results set resultList and are not paged, so only the
                        // suggestions get more pages. The placeholder index is the list size after
                        // the add: 40 rows become 41, and position 40 is inserted.
                        if (!isLoading && !isLastPage && resultList == null) {
                            // null item shows the loading row at the end of the list
                            overviewSuggestionsList.add(null);
                            mutualInterestAdapter.notifyItemInserted(overviewSuggestionsList.size() - 1);
                            loadMoreItems();
                        }else{
                            System.out.println("NetworkFragmentTwo.onScrollChange hfhhfhfh");
                        }
                    }else{
                        System.out.println("NetworkFragmentTwo.onScrollChange yeyeyeyeyey");
                    }

                }else{
                    System.out.println("NetworkFragmentTwo.onScrollChange ???????/???");
                }


                if (scrollY > oldScrollY) {
                    if (filter_lay.getVisibility() == View.VISIBLE) {
                        filter_lay.setVisibility(View.GONE);

                    }
                }
                // Scrolling up brings the filter button back.
                if (scrollY < oldScrollY) {
                    filter_lay.setVisibility(View.VISIBLE);

                    pagi_loader.getVisibility();
                }
            }

        });

        // Text of one or two non-space characters does nothing. From three characters on, a search
        // is sent and the invitations are hidden. For example, typing "ann" sends "ann", and
        // adding "a" sends "anna". Clearing the box to blank restores the cached suggestions and,
        // when there are invitations, their section.
        search_edit_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so a box holding only spaces counts as empty and reloads
                // the suggestions.
                if(search_edit_g.getText().toString().trim().isEmpty()){
                    pbar_rela.setVisibility(View.GONE);
                    if(newConnectionList!=null && newConnectionList.size() > 0){
                        invitation_txt.setVisibility(View.VISIBLE);
                        invitation_recycler.setVisibility(View.VISIBLE);
                    }
                    loadPaginationData();
                }else{
                    String task = search_edit_g.getText().toString().trim();
                    if(task.length()>2){
                        // Each change beyond two characters starts its own request. The grid shows
                        // only the response for the text currently in the box.
                        getSearchApi(task);
                        pbar_rela.setVisibility(View.VISIBLE);
                        spbar.setVisibility(View.VISIBLE);
                        if(newConnectionList!=null && newConnectionList.size() > 0) {
                            invitation_txt.setVisibility(View.GONE);
                            invitation_recycler.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Only a non-blank box is cleared. The keyboard is hidden first, and the emptied text lets
        // the watcher reload the suggestions.
        cross_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!search_edit_g.getText().toString().trim().isEmpty()){
                    CommonHelperClass.hideSoftKeyboard(getActivity());
                    search_edit_g.setText("");
                }
            }
        });
        // Three independent requests start here, and their replies can arrive in any order: the
        // cached list with its first page, the invitations, and the blocked users.
        // loadBlockedUsersFirstTime checks whether an adapter already exists and acts on either
        // case.
        loadPaginationData();
        loadNewInvitations();
        loadBlockedUsersFirstTime();
        return rootView;
    }

    /**
     * Text search with the "filter_by_search" type, using the event id from preferences and the
     * app user id. The reply goes into resultList with its own adapter and leaves
     * overviewSuggestionsList untouched.
     */
    private void getSearchApi(String task) {


        String strEventId = "", usrId = "";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        try {
            strEventId = PrefUtil.getString(getActivity(), "eventid");
            usrId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> userProfileCall = restApi.getFilterForTextSearch(strEventId, "filter_by_search",usrId,task);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Drops the reply when the box no longer holds the text it was sent for. After
                // "abc" and then "abcd", the reply for "abc" compares unequal and is ignored, so
                // an older reply that lands late cannot overwrite newer results.
                if (!task.equals(search_edit_g.getText().toString().trim())) return;
                try {
                    if (response.code() == 200) {
                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);
                        OverviewSuggestionList newConnectionList = new OverviewSuggestionList();
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        // The body is read once into a string, because an OkHttp response body can
                        // be consumed only once. The tree read below takes its "users" array.
                        String resp = response.body().string();
                        System.out.println("helloo" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, Jackson turns an empty JSON array found where an
                        // object is expected into null.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        // A reply without a "users" member makes get return null and the toString
                        // call throw. The catch below swallows that after the views above have
                        // already been switched.
                        newConnectionList = mapper.readValue(jsonNode.get("users").toString(),OverviewSuggestionList.class);


                        // A non-empty result becomes the shown list: a fresh adapter in the
                        // current layout mode, with resultList set so the toggles rebuild over it
                        // and the scroll listener stops paging. The layout toggle icons are made
                        // visible again, undoing an earlier empty result that hid them.
                        if (newConnectionList != null && newConnectionList.size() > 0) {
                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), newConnectionList, recyclerViewClickListener,mutual_recycler,listview);
                            resultList = newConnectionList;
                            mutual_recycler.setAdapter(mutualInterestAdapter);
                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                            spbar.setVisibility(View.GONE);
                            grid_img.setVisibility(View.VISIBLE);
                            linear_img.setVisibility(View.VISIBLE);
                        } else {
                            spbar.setVisibility(View.GONE);
                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                            grid_img.setVisibility(View.GONE);
                            linear_img.setVisibility(View.GONE);
                        }
                    } else if (response.code() == 500) {
                        String errorResponse = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorResponse);
                        JSONObject arrData = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + arrData.getString("message"));
                    }
                } catch (Exception e1) {

                    e1.printStackTrace();


                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }


        });
    }

    /**
     * Loads the blocked users for the first screen, and the reply decides where they go. If the
     * page is too short to scroll, they are appended to the shown suggestions, because no scroll
     * would ever reach the empty last page. If no adapter exists yet, they alone build the list.
     */
    private void loadBlockedUsersFirstTime() {
        if (blockeduserlist == null) {
            blockeduserlist = new OverviewSuggestionList();
        } else {
            blockeduserlist.clear();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String strEventId = "", usrId = "";
        try {
            strEventId = PrefUtil.getString(getActivity(), "eventid");
            usrId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForBlocked(strEventId, "blocked_users",usrId);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("next page ressss???? blockk" + resp);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        // Replaces the list object, so the clear at the top only emptied the
                        // previous one.
                        blockeduserlist = mapper.readValue(jsonNode.get("users").toString(),OverviewSuggestionList.class);
                        System.out.println("next page ressss???? blockk" + blockeduserlist.size());


                        try {
                            // The content is taller than the viewport when viewport height minus
                            // content height is negative. An 1800 px viewport over 2400 px of
                            // content gives -600, which is scrollable; over 1500 px of content it
                            // gives 300, which is not.
                            if((nested.getMeasuredHeight() - nested.getChildAt(0).getHeight()) < 0) {
                                //scrollable
                                System.out.println("NetworkFragmentTwo.onGlobalLayout scrollable after pagina");

                            } else {
                                //not scrollable
                                System.out.println("NetworkFragmentTwo.onGlobalLayout not scrollable after pagina");
                                // The flag is set even when no adapter exists yet, so
                                // loadNextPage's empty-page path won't append the blocked users
                                // again before the next reload.
                                isDupBlock = true;
                                if(mutualInterestAdapter!=null) {

                                    overviewSuggestionsList.addAll(blockeduserlist);
                                    mutualInterestAdapter.notifyDataSetChanged();
                                }

                            }

                            // No adapter at this point means loadPaginationData found an empty
                            // cache and built none. The blocked users then become the whole list.
                            if(mutualInterestAdapter == null && blockeduserlist != null && blockeduserlist.size() >0){

                                if (overviewSuggestionsList == null){
                                    overviewSuggestionsList = new OverviewSuggestionList();
                                }
                                overviewSuggestionsList.addAll(blockeduserlist);
                                mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), overviewSuggestionsList, recyclerViewClickListener,mutual_recycler,listview);
                                mutual_recycler.setAdapter(mutualInterestAdapter);
                                similar_txt.setVisibility(View.VISIBLE);
                                mutual_recycler.setVisibility(View.VISIBLE);
                                progress_rela.setVisibility(View.GONE);
                                nested.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Stops the pull spinner if a swipe started this load.
                        if(swipe_recyler.isRefreshing()){
                            swipe_recyler.setRefreshing(false);
                        }
                    }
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
     * Swipe-refresh chain. It restarts paging, empties the blocked list and fetches the complete
     * "suggestions" list, which it caches under "ovlist". It then rebuilds the screen from that
     * cache and reloads the invitations and the blocked users.
     */
    private void refreshOverviewSuggestion1() {

        current_page =1;
        // Until loadBlockedUsers replies, any append of blocked users adds nothing.
        blockeduserlist.clear();

        String eventId = "";
        String usrid = "";
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
            usrid = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForSuggestion(eventId, "suggestions", usrid);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();

                        System.out.println("NetworkFragmentTwo.onResponse refresh....."+resp);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        userProfileData = mapper.readValue(resp, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(resp);


                         OverviewSuggestionList suggestionList = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);
                        try {
                            System.out.println("NetworkFragmentTwo.onResponse sizee" + suggestionList.size());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(),null,"ovlist");
                        // The cache must hold the new list before loadPaginationData runs, because
                        // that method takes its first rows only from "ovlist".
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), suggestionList,"ovlist");


                        // loadPaginationData runs to completion before any of the three replies
                        // can be handled. When loadBlockedUsers replies with users, they are
                        // appended to the list just built and the adapter is rebuilt once more.
                        loadPaginationData();
                        loadNewInvitations();
                        loadBlockedUsers();
                    } else {
                        // Any non-200 reply ends the pull spinner and shows the connection toast.
                        // The list on screen stays as it was.
                        swipe_recyler.setRefreshing(false);
                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();



                }
            }
            // A transport failure does the same. The toast takes its context from the swipe
            // layout.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                swipe_recyler.setRefreshing(false);
                Toast.makeText(swipe_recyler.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * Refresh used after an unblock. It shows the full-screen progress, fetches and caches the
     * whole suggestion list, then requests the blocked users and rebuilds from the cache.
     * Invitations are not reloaded on this path.
     */
    private void refreshOverviewSuggestion() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    progress_rela.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
        String eventId = "";
        String usrid = "";
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
            usrid = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForSuggestion(eventId, "suggestions", usrid);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("helloo" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        userProfileData = mapper.readValue(resp, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(resp);

                        OverviewSuggestionList suggestionList = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);

                        LocalPreferences.saveAOverviewSuggestionList(getActivity(),null,"ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), suggestionList,"ovlist");

                        // loadBlockedUsers is only enqueued here, so loadPaginationData below
                        // builds the list first. The blocked users are appended to that list when
                        // their reply arrives.
                        loadBlockedUsers();
                        loadPaginationData();
                    } else {

                        // A non-200 reply hides the progress and shows the connection toast.
                        progress_rela.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_rela.setVisibility(View.GONE);
            }


        });
    }

    /**
     * Replaces the one static listener shared by every instance.
     */
    public static void setListener(MyFragmentInterfacer listener) {
        NetworkFragmentTwo.fragmentInterfacer = listener;
    }
    /**
     * An adapter click on the user at position asks for confirmation in a dialog that back and
     * outside taps cannot close. Confirm hands over to blockUser, which closes the dialog from its
     * callbacks; cancel closes it at once.
     */
    @Override
    public void onClick(View view, int position) {
        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);


        TextView tvYes, tvNo;

        dialog.show();

        // The modal-in animation plays on the dialog's content view after show, when the dialog's
        // window exists.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);

        // tvYes first holds the title view so the question can be set, then is reassigned to the
        // confirm button.
        tvYes = (TextView) dialog.findViewById(R.id.title_logout);
        tvYes.setText("Are you sure you want to remove this user?");
        tvYes = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        tvNo = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);

        // The confirm button takes the event theme colour when one is stored.
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
            String color= PrefUtil.getString(getActivity(),"eventtheme");
            tvYes.setBackgroundColor(Color.parseColor(color));
        }
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockUser(position,dialog);

            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Unblock from an adapter row. It resets paging and empties the shown and blocked lists at
     * once, so the old rows disappear, then runs refreshOverviewSuggestion to rebuild.
     * mutualInterestAdapter must exist here, because it is notified without a check.
     */
    @Override
    public void onClickForUnblock(View view, int position) {

        current_page = 1;
        overviewSuggestionsList.clear();
        blockeduserlist.clear();
        mutualInterestAdapter.notifyDataSetChanged();
        refreshOverviewSuggestion();
    }

    /**
     * Invitation removal callback. It shows the full-screen progress and reloads the invitations,
     * whose 200 reply hides it again.
     */
    @Override
    public void onClickForDeleteUser(int position) {

        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    progress_rela.setVisibility(View.VISIBLE);

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
        loadNewInvitations();

    }

    /**
     * position indexes the list the current adapter shows (suggestions, search or filter
     * results). The block is sent as a chat-thread record whose read state is "blocked", stamped
     * with the current time.
     */
    private void blockUser(int position, final Dialog dialog) {

        String strEventId, strEventStartTime,currUserId,recvUserId,readFrom;
        progress_rela.setVisibility(View.VISIBLE);
        currUserId = QuaretroApplication.APP_USER_ID;
        strEventId = PrefUtil.getString(getActivity(), "eventid");
        strEventStartTime = String.valueOf(Utils.getCurrentTimeStamp());
        // The user is resolved from the adapter before the request, so position must still index
        // the list that adapter shows.
        recvUserId = String.valueOf(mutualInterestAdapter.getItem(position).getAppuserid());
        readFrom = "blocked";
        // The current user id fills several arguments and the other user is recvUserId. The
        // timestamp is the current time as text.
        CustomChatThread customChatThread = new CustomChatThread(strEventId,currUserId, recvUserId, currUserId,readFrom,currUserId,"yes",strEventStartTime);

        com.taltetra.quaretro.model.RequestModel<CustomChatThread> obj = new com.taltetra.quaretro.model.RequestModel<>();
        obj.add(customChatThread);
        // Uses the restApi instance set in onCreate or by an earlier load.
        restApi.newrequestchatthreat(obj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        response.body().string();
                        // After a successful block, paging is reset and both lists are emptied.
                        // The refresh chain then rebuilds them.
                        current_page = 1;
                        dialog.dismiss();
                        overviewSuggestionsList.clear();
                        blockeduserlist.clear();
                        mutualInterestAdapter.notifyDataSetChanged();
                        // Rebuild chain for a block. refreshOverviewSuggestion2 caches the full
                        // list, loadBlockedUsersForCross then fetches the blocked users, and only
                        // after that does loadPaginationData rebuild. blockeduserlist therefore
                        // holds the server's current blocked users before the list is rebuilt.
                        refreshOverviewSuggestion2();
                    } else {
                        progress_rela.setVisibility(View.GONE);
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_rela.setVisibility(View.GONE);
                dialog.dismiss();
                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Second step of the block chain. It fetches and caches the whole suggestion list, then hands
     * over to loadBlockedUsersForCross instead of rebuilding directly.
     */
    private void refreshOverviewSuggestion2() {




        String eventId = "";
        String usrid = "";
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
            usrid = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForSuggestion(eventId, "suggestions", usrid);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("helloo" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        userProfileData = mapper.readValue(resp, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(resp);


                         OverviewSuggestionList suggestionList = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);

                        LocalPreferences.saveAOverviewSuggestionList(getActivity(),null,"ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), suggestionList,"ovlist");


                        // Rebuilding here would run before the blocked users arrive, so the
                        // rebuild is left to the next step.
                        loadBlockedUsersForCross();
                    } else {

                        progress_rela.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();



                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_rela.setVisibility(View.GONE);
            }


        });


    }

    /**
     * Third step of the block chain. It replaces blockeduserlist from the server without touching
     * the adapter, then calls loadPaginationData, which reads the cache written by
     * refreshOverviewSuggestion2. The rebuild happens only on a 200 reply that parses.
     */
    private void loadBlockedUsersForCross() {
        if (blockeduserlist == null) {
            blockeduserlist = new OverviewSuggestionList();
        } else {
            blockeduserlist.clear();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String strEventId = "", usrId = "";
        try {
            strEventId = PrefUtil.getString(getActivity(), "eventid");
            usrId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForBlocked(strEventId, "blocked_users",usrId);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("next page ressss???? blockk" + resp);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        // As in the other blocked-user loads, a new object replaces the one
                        // cleared above.
                        blockeduserlist = mapper.readValue(jsonNode.get("users").toString(),OverviewSuggestionList.class);
                        System.out.println("next page ressss???? blockk" + blockeduserlist.size());
                        loadPaginationData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();



                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_rela.setVisibility(View.GONE);
            }


        });
    }

    /**
     * Prepares state that later callbacks rely on. It sets restApi, the static app user id, and
     * recyclerViewClickListener pointing at this fragment, and registers with DialogActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // An empty stored id leaves QuaretroApplication.APP_USER_ID as it was.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
            QuaretroApplication.APP_USER_ID = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);


        }
        // Passed to every adapter built here, so adapter events reach onClick, onClickForUnblock
        // and onClickForDeleteUser on this fragment.
        recyclerViewClickListener = this;

        try {
            DialogActivity.setActivityListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("NetworkFragmentTwo.onCreate called");

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Request 200 is the filter screen started from filter_lay. On
     * success the filter button turns into a reset button and invitations are hidden while
     * filtered results show.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                app_filter_lin.setVisibility(View.GONE);
                reset_filter_lin.setVisibility(View.VISIBLE);

                // The extras carry both forms of filter, and filter_type decides which one is
                // sent.
                String text = data.getStringExtra("filter_val_email");
                ArrayList<String> arrayList = (ArrayList<String>) data.getSerializableExtra("filter_val_email_list");
                String filter_ty = data.getStringExtra("filter_type");
                // "tag" in any letter case sends the interest list. Any other type sends the text
                // through the same request the search box uses.
                if (filter_ty.equalsIgnoreCase("tag")) {
                    loadFilterForList(arrayList);
                } else {
                    loadFilterForText(text);
                }
                invitation_txt.setVisibility(View.GONE);
                invitation_recycler.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Filter by selected interests. It joins them into one comma-separated parameter for
     * "filter_by_interests" and shows the reply like a search result, in resultList with its own
     * adapter.
     */
    private void loadFilterForList(ArrayList<String> arrayList) {

        System.out.println("NetworkFragment.onResponse sizeee"+arrayList.size());
        String interests = "";
        overviewSuggestionsListDup = new OverviewSuggestionList();

        // comma-separated list of the selected interests
        for(int m=0;m<arrayList.size();m++){
            // No comma follows the last entry: ["music","art"] becomes "music,art", a single entry
            // stays as it is, and an empty list sends "".
            interests = interests+ arrayList.get(m)+ (m == arrayList.size()-1 ? "":",");
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String strEventId = "", usrId = "";
        try {
            strEventId = PrefUtil.getString(getActivity(), "eventid");
            usrId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> userProfileCall = restApi.getFilterForInterestList(strEventId, "filter_by_interests",usrId,interests);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);
                        OverviewSuggestionList newConnectionList = new OverviewSuggestionList();
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("helloo" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        newConnectionList = mapper.readValue(jsonNode.get("users").toString(),OverviewSuggestionList.class);


                        // The layout toggle icons are left as they are here, unlike in the search
                        // reply.
                        if (newConnectionList != null && newConnectionList.size() > 0) {
                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), newConnectionList, recyclerViewClickListener,mutual_recycler,listview);
                            resultList = newConnectionList;
                            mutual_recycler.setAdapter(mutualInterestAdapter);
                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                        } else {
                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);

                        }
                    } else if (response.code() == 500) {
                        String errorResponse = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorResponse);
                        JSONObject arrData = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + arrData.getString("message"));
                    }
                } catch (Exception e1) {

                    e1.printStackTrace();


                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }


        });


    }
    /**
     * Text filter from the filter screen, through the same request as the search box. The reply is
     * not compared with the search box text, so it is shown whatever the box holds.
     */
    private void loadFilterForText(String text){



        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String strEventId = "", usrId = "";
        try {
            strEventId = PrefUtil.getString(getActivity(), "eventid");
            usrId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> userProfileCall = restApi.getFilterForTextSearch(strEventId, "filter_by_search",usrId,text);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);
                        OverviewSuggestionList newConnectionList = new OverviewSuggestionList();
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("helloo" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        newConnectionList = mapper.readValue(jsonNode.get("users").toString(),OverviewSuggestionList.class);


                        if (newConnectionList != null && newConnectionList.size() > 0) {
                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), newConnectionList, recyclerViewClickListener,mutual_recycler,listview);
                            resultList = newConnectionList;
                            mutual_recycler.setAdapter(mutualInterestAdapter);
                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                        } else {
                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);

                        }
                    } else if (response.code() == 500) {
                        String errorResponse = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorResponse);
                        JSONObject arrData = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + arrData.getString("message"));
                    }
                } catch (Exception e1) {

                    e1.printStackTrace();


                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }


        });
    }

    /**
     * The field gets an empty list before the request. Until the response arrives, the search
     * watcher sees no invitations and won't toggle their views; the shown rows keep the list they had.
     */
    private void loadNewInvitations(){
        String eventId = "";
        String usrid = "";

        newConnectionList = new NewConnectionList();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
            usrid = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Invitations come from the suggestion endpoint with the "new_connections" type.
        Call<ResponseBody> newConnectionsCall = restApi.getNetworkUserForSuggestion(eventId, "new_connections", usrid);
        newConnectionsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code() == 200) {
                        String resp = response.body().string();
                        System.out.println("NetworkFragmentTwo.onResponse"+resp);

                        // Any 200 reply shows the page and hides the full-screen progress,
                        // including the progress shown by onClickForDeleteUser.
                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        newConnectionList = mapper.readValue(jsonNode.get("users").toString(),NewConnectionList.class);
                        // A null or empty list hides the header and the list. A non-empty one gets
                        // a fresh adapter with the shared listeners.
                        if(newConnectionList!=null && newConnectionList.size() > 0) {

                            invitation_txt.setVisibility(View.VISIBLE);
                            invitation_recycler.setVisibility(View.VISIBLE);
                            invitationRequestAdpater = new InvitationRequestAdpater(getActivity(), newConnectionList,fragmentInterfacer,recyclerViewClickListener);
                            invitation_recycler.setAdapter(invitationRequestAdpater);
                            // Nested scrolling is off so the invitations scroll with the outer
                            // page.
                            invitation_recycler.setNestedScrollingEnabled(false);
                            // Reports the count as text: 3 invitations give "3".
                            fragmentInterfacer.onButtonClick(String.valueOf(newConnectionList.size()),QuaretroApplication.getUnreadCount());
                        }else{
                            invitation_txt.setVisibility(View.GONE);
                            invitation_recycler.setVisibility(View.GONE);
                        }



                        // Also ends the pull spinner started by a swipe refresh.
                        if(swipe_recyler.isRefreshing()){
                            swipe_recyler.setRefreshing(false);
                        }

                    } else if(response.code() == 500) {
                        String errorResponse = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorResponse);
                        JSONObject arrData = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + arrData.getString("message"));
                    }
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
     * Starts the next page. isLoading is set before the page number rises, so further scroll
     * events are skipped until the reply comes; page 2 follows page 1, and so on.
     */
    private void loadMoreItems() {
        progress_rela.setVisibility(View.GONE);
        isLoading = true;

        System.out.println("countItem--->" + mutualInterestAdapter.getItemCount());
        System.out.println("NetworkFragmentTwo.loadMoreItems current page" +current_page);
        current_page ++;
        System.out.println("NetworkFragmentTwo.loadMoreItems current page after inc" +current_page);
        // The task's background step only enqueues loadNextPage's request. Results arrive in that
        // request's callback, not in onPostExecute.
        new getAsyncLoadMore().execute();
    }
    /**
     * Fetches page current_page of suggestions_paginated and appends it to
     * overviewSuggestionsList, after the cached rows and the earlier pages.
     */
    private void loadNextPage() {

        System.out.println("next page count" + current_page);




        String eventId = "";
        String usrid = "";
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
            usrid = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        overviewSuggestionsListDup = new OverviewSuggestionList();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("page number--->"+current_page);
        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForPagination(eventId, "suggestions_paginated", usrid, String.valueOf(current_page), limit);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every reply hides the progress that getAsyncLoadMore's onPreExecute showed.
                progress_rela.setVisibility(View.GONE);
                try {
                    if (response.code() == 200) {
                        // Called before any rows are appended, paired with the null placeholder
                        // the scroll listener added.
                        mutualInterestAdapter.removeNull();
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("next page ressss????" + resp);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        JSONObject response1 = new JSONObject(resp);
                        // The page size is read with org.json, while the rows are mapped with
                        // Jackson.
                        JSONArray jsonArray = response1.getJSONArray("users");

                        int pageUserCount = jsonArray.length();

                        // An empty page ends paging. isLoading stays true, so the scroll listener
                        // stops asking, and current_page 0 marks the end until loadPaginationData
                        // resets both.
                        if(pageUserCount==0){
                            // last page reached: stop paging and append the blocked users
                            isLoading = true;
                            current_page = 0;

                            // The blocked users go to the end of the list exactly once. isDupBlock
                            // is true when they were already appended because the content was too
                            // short to scroll.
                            if(!isDupBlock) {

                                overviewSuggestionsList.addAll(blockeduserlist);
                                mutualInterestAdapter.notifyDataSetChanged();
                            }
                        }else {

                            if (overviewSuggestionsList != null) {
                                overviewSuggestionsList.size();
                            }
                            // The page's rows follow the rows already in the list, so page 3 lands
                            // after the cache, page 1 and page 2.
                            overviewSuggestionsList.addAll(mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class));//getting next pagination data here
                            overviewSuggestionsListDup.addAll(mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class));//getting next pagination data here

                            // Half a second later the recycled view pool is cleared, and the same
                            // adapter is notified and set again, so every row is bound again from
                            // the grown list.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mutual_recycler.getRecycledViewPool().clear();
                                    mutualInterestAdapter.notifyDataSetChanged();

                                    mutual_recycler.setAdapter(mutualInterestAdapter);


                                }
                            }, 500);
                            // Set right after posting, so the next page can be requested before
                            // the delayed rebind runs.
                            isLoading = false;
                        }
                    }
                    else if (response.code() == 500) {


                        progress_rela.setVisibility(View.GONE);

                    } else {

                        progress_rela.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    progress_rela.setVisibility(View.GONE);
                }
            }
            // On failure the placeholder row goes, the page number steps back and loading is
            // enabled again, so the next scroll to the bottom asks for the same page. A failed
            // page 3 leaves current_page at 2, and the retry requests 3.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_rela.setVisibility(View.GONE);
                mutualInterestAdapter.removeNull();
                mutualInterestAdapter.notifyDataSetChanged();
                current_page--;
                isLoading = false;
            }


        });
    }
    /**
     * Fetches the blocked users and, when there are any, appends them to the suggestions and
     * rebuilds the adapter over the grown list. isDupBlock then stops the empty-page paths from
     * adding them again. An empty reply changes nothing on screen apart from stopping the pull
     * spinner.
     */
    private void loadBlockedUsers() {
        if (blockeduserlist == null) {
            blockeduserlist = new OverviewSuggestionList();
        } else {
            blockeduserlist.clear();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String strEventId = "", usrId = "";
        try {
            strEventId = PrefUtil.getString(getActivity(), "eventid");
            usrId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> userProfileCall = restApi.getNetworkUserForBlocked(strEventId, "blocked_users",usrId);
        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        NetworkDataOne userProfileData = new NetworkDataOne();
                        String resp = response.body().string();
                        System.out.println("next page ressss???? blockk" + resp);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(resp);
                        // A new object replaces the one cleared at the top.
                        blockeduserlist = mapper.readValue(jsonNode.get("users").toString(),OverviewSuggestionList.class);


                        if (blockeduserlist != null && blockeduserlist.size() > 0) {
                            if (overviewSuggestionsList == null){
                                overviewSuggestionsList = new OverviewSuggestionList();
                            }
                            overviewSuggestionsList.addAll(blockeduserlist);
                            isDupBlock = true;

                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), overviewSuggestionsList, recyclerViewClickListener,mutual_recycler,listview);
                            mutual_recycler.setAdapter(mutualInterestAdapter);
                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                        }



                        if(swipe_recyler.isRefreshing()){
                            swipe_recyler.setRefreshing(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();



                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }


        });
    }

    // Shows the cached suggestion list, then appends the first page from the server.
    private void loadPaginationData() {
        // Every full reload restarts paging at page 1 and clears the end-of-list state. A scroll
        // after a refresh can then page again even if an earlier pass hit the empty last page.
        // The reloaded list holds no blocked users yet.
        current_page = 1;
        isLoading = false;
        isDupBlock = false;
        resultList = null;
        // The clears reach whichever list objects the fields hold now, before the cache reads
        // below replace them.
        try {
            if (overviewSuggestionsList == null) {
                overviewSuggestionsList = new OverviewSuggestionList();
            } else {
                overviewSuggestionsList.clear();
            }
            if (overviewSuggestionsListDup == null) {
                overviewSuggestionsListDup = new OverviewSuggestionList();
            } else {
                overviewSuggestionsListDup.clear();
            }
            if (checkOnlyForDuplicacy == null) {
                checkOnlyForDuplicacy = new OverviewSuggestionList();
            } else {
                checkOnlyForDuplicacy.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("NetworkFragmentTwo.loadNextPage" + current_page);
        // Puts the filter button back into filter mode, ending any reset mode left by a filter
        // result.
        if (app_filter_lin != null && reset_filter_lin != null) {
            app_filter_lin.setVisibility(View.VISIBLE);
            reset_filter_lin.setVisibility(View.GONE);
        }
        // All three fields are replaced by reads of the "ovlist" cache, so the rows shown first
        // are whatever the last refresh stored. A null or empty read takes the branch at the end.
        overviewSuggestionsList = LocalPreferences.getOverviewSuggestionList(getActivity(), "ovlist");
        overviewSuggestionsListDup = LocalPreferences.getOverviewSuggestionList(getActivity(), "ovlist");
        checkOnlyForDuplicacy = LocalPreferences.getOverviewSuggestionList(getActivity(), "ovlist");
        // Only a non-empty cache builds the adapter and requests page 1. With an empty cache no
        // page is fetched and the empty view shows.
        if (overviewSuggestionsList != null && overviewSuggestionsList.size() > 0) {
            progress_rela.setVisibility(View.GONE);
            if (swipe_recyler.isRefreshing()) {
                swipe_recyler.setRefreshing(false);
            }
            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), overviewSuggestionsList, recyclerViewClickListener,mutual_recycler,listview);
            mutual_recycler.setAdapter(mutualInterestAdapter);
            // Nested scrolling is off so the outer NestedScrollView does the scrolling and its
            // listener drives paging.
            ViewCompat.setNestedScrollingEnabled(mutual_recycler, false);
            similar_txt.setVisibility(View.VISIBLE);
            mutual_recycler.setVisibility(View.VISIBLE);
            progress_rela.setVisibility(View.GONE);
            nested.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            check_pagi_dup = true;
            // current_page was set to 1 at the top of this method, so this branch always requests
            // the first page.
            if (current_page == 1) {
                String eventId = "";
                String usrid = "";
                try {
                    eventId = PrefUtil.getString(getActivity(), "eventid");
                    usrid = QuaretroApplication.APP_USER_ID;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                // Page 1 is appended after the cached rows. Later pages come from loadNextPage
                // through the scroll listener.
                Call<ResponseBody> userProfileCall = restApi.getNetworkUserForPagination(eventId, "suggestions_paginated", usrid, String.valueOf(current_page), limit);
                userProfileCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                NetworkDataOne userProfileData = new NetworkDataOne();
                                String resp = response.body().string();
                                System.out.println("next page ressss????" + resp);

                                ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode jsonNode = mapper.readTree(resp);
                                // An empty first page ends paging at once, the same way an empty
                                // page does in loadNextPage, blocked users included.
                                if (new JSONObject(resp).getJSONArray("users").length() == 0) {
                                    isLoading = true;
                                    current_page = 0;
                                    // This path sets isDupBlock itself when it appends, so later
                                    // empty pages skip the blocked users.
                                    if (!isDupBlock) {
                                        isDupBlock = true;
                                        overviewSuggestionsList.addAll(blockeduserlist);
                                        mutualInterestAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    checkOnlyForDuplicacy.addAll(mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class));
                                    overviewSuggestionsList.addAll(mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class));
                                    mutualInterestAdapter.notifyDataSetChanged();
                                    // Lets the scroll listener request page 2.
                                    isLoading = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
            try {
                // Measured at call time, before page 1 arrives. When the cached rows don't fill
                // the viewport, the blocked users are appended now, because no scroll could reach
                // the empty last page. This append does not check isDupBlock, which the top of
                // this method cleared, and blockeduserlist may still be empty if its request has
                // not replied.
                if ((nested.getMeasuredHeight() - nested.getChildAt(0).getHeight()) < 0) {
                    //scrollable
                    System.out.println("NetworkFragmentTwo.onGlobalLayout scrollable after pagina");
                } else {
                    //not scrollable
                    System.out.println("NetworkFragmentTwo.onGlobalLayout not scrollable after pagina");
                    isDupBlock = true;
                    overviewSuggestionsList.addAll(blockeduserlist);
                    mutualInterestAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Empty cache: the list and its header are hidden and the empty view shows.
            similar_txt.setVisibility(View.GONE);
            mutual_recycler.setVisibility(View.GONE);
            progress_rela.setVisibility(View.GONE);
            nested.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs a page load through AsyncTask. onPreExecute shows the full-screen progress on the main
     * thread, and the background step only starts loadNextPage's asynchronous request, whose
     * callbacks hide that progress again.
     */
    class getAsyncLoadMore extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress
            System.out.println("started ah ha");
            progress_rela.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("doing yum yum");

            loadNextPage();
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("Finished yo yo");

        }
    }

    @Override
    public void doRefreshINFragment() {

    }
}
