package io.quaretro.csiro;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import io.quaretro.csiro.adpater.HomeNewsAdapter;
import io.quaretro.csiro.adpater.OverviewMapAdapter1;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;

/**
 * Home overview screen with two sliders, social news and maps, each paired with a row of dot
 * indicators that follows the selected page.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    LinearLayout map_lin, home_news_lin;
    MontserratTextView view_all_map;
    LinearLayout dot_lay_home_news, dot_lay_add_map;
    ViewPager map_add_slider, home_news_add_slider;
    /**
     * Both drawables are passed to every map adapter, whichever list branch builds it.
     */
    Integer[] mapsDrawableArray = {
            R.drawable.booth_map,
            R.drawable.map_location
    };
    OverviewMapAdapter1 mAdapter;
    HomeNewsAdapter homeNewsAdapter;
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    ArrayList<MapTypeDataModel> mapsTypeArrayList1 = new ArrayList<>();
    /**
     * Six more entries are appended on each setHomeNewsAdapter call, and this list is passed to
     * every HomeNewsAdapter.
     */
    ArrayList<String> nlist = new ArrayList<>();
    SocialFeeds mSocialFeeds = new SocialFeeds();
    /**
     * The capped copy the news slider pages over. mSocialFeeds is replaced from the application on
     * each call.
     */
    SocialFeeds feeds = new SocialFeeds();
    private ImageView[] dotsMap;
    private int dotsCountMap;
    private ImageView[] news_dots;
    private int news_dots_count;
    /**
     * Starts as null. Adapters built below capture its value at construction time.
     */
    PollDialogCallback callback = null;

    /**
     * Fills the news slider from the application's social feeds and hides the section when there
     * are none.
     */
    private void setHomeNewsAdapter() {

        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        mSocialFeeds = QuaretroApplication.getInstance().getSocialFeeds();

        try {
            // mSocialFeeds may be null here. size() would then throw, and the catch stops this
            // debug print from aborting the method before the null check below.
            System.out.println("OverviewFragment.setHomeNewsAdapter" + mSocialFeeds.size());
        } catch (Exception e) {

        }
        // Cleared first, so each call rebuilds feeds from scratch instead of appending to the
        // previous run.
        feeds.clear();
        if (mSocialFeeds != null) {
            if (mSocialFeeds.size() > 0) {
                // Feeds are capped at the first five. From two items up, a null entry is appended
                // after the real ones and counted as a page and a dot. For example, 8 feeds give 5
                // + 1 = 6.
                if (mSocialFeeds != null && mSocialFeeds.size() > 4) {
                    for (int i = 0; i < 5; i++) {
                        feeds.add(mSocialFeeds.get(i));
                    }
                    feeds.add(null);

                    homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                            nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                        @Override
                        public void socialCallback() {
                            try {
                                // callback is read when the item is tapped, not when the adapter
                                // is built. If it is null, the exception lands in the catch below
                                // and none of the navigation steps run.
                                callback.OnApiCall();

                                QuaretroActivity.instance().allowMultipleLoginCheck();
                                QuaretroActivity.instance().loadEventDataEventSettings();
                                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                // This same menu entry is built in every size branch of this
                                // method, so a change here must be repeated in all five copies.
                                MenuData data = new MenuData();
                                data.setPosition(9);
                                data.setMenuType(MenuType.SOCIAL_FEED);
                                data.setSelectedIcon(R.drawable.soicial_feed_white);
                                data.setIcon(R.drawable.socialfeed_icon_selector);
                                data.setSelectedMenuType(data.getMenuType());
                                // previousMenuData is replaced only when it already holds an
                                // entry. A null value is left null.
                                if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                }
                                // main_menu_data is updated before the switch to the social feed
                                // fragment.
                                QuaretroActivity.instance().main_menu_data = data;

                                QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    home_news_add_slider.setAdapter(homeNewsAdapter);
                    setNewstUiPagerController();

                } else {
                    if (mSocialFeeds != null && mSocialFeeds.size() == 4) {
                        for (int i = 0; i < 4; i++) {
                            feeds.add(mSocialFeeds.get(i));
                        }
                        feeds.add(null);
                        homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                            @Override
                            public void socialCallback() {
                                try {
                                    callback.OnApiCall();

                                    QuaretroActivity.instance().allowMultipleLoginCheck();
                                    QuaretroActivity.instance().loadEventDataEventSettings();
                                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                    MenuData data = new MenuData();
                                    data.setPosition(9);
                                    data.setMenuType(MenuType.SOCIAL_FEED);
                                    data.setSelectedIcon(R.drawable.soicial_feed_white);
                                    data.setIcon(R.drawable.socialfeed_icon_selector);
                                    data.setSelectedMenuType(data.getMenuType());
                                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                    }
                                    QuaretroActivity.instance().main_menu_data = data;

                                    QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        home_news_add_slider.setAdapter(homeNewsAdapter);
                        setNewstUiPagerController();

                    } else {
                        if (mSocialFeeds != null && mSocialFeeds.size() == 3) {
                            for (int i = 0; i < 3; i++) {
                                feeds.add(mSocialFeeds.get(i));
                            }
                            feeds.add(null);
                            homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                    nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                                @Override
                                public void socialCallback() {
                                    try {
                                        callback.OnApiCall();

                                        QuaretroActivity.instance().allowMultipleLoginCheck();
                                        QuaretroActivity.instance().loadEventDataEventSettings();
                                        QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                        MenuData data = new MenuData();
                                        data.setPosition(9);
                                        data.setMenuType(MenuType.SOCIAL_FEED);
                                        data.setSelectedIcon(R.drawable.soicial_feed_white);
                                        data.setIcon(R.drawable.socialfeed_icon_selector);
                                        data.setSelectedMenuType(data.getMenuType());
                                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                        }
                                        QuaretroActivity.instance().main_menu_data = data;
                                        QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            home_news_add_slider.setAdapter(homeNewsAdapter);
                            setNewstUiPagerController();

                        } else {
                            if (mSocialFeeds != null && mSocialFeeds.size() == 2) {
                                for (int i = 0; i < 2; i++) {
                                    feeds.add(mSocialFeeds.get(i));
                                }
                                feeds.add(null);
                                homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                        nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                                    @Override
                                    public void socialCallback() {
                                        try {
                                            callback.OnApiCall();

                                            QuaretroActivity.instance().allowMultipleLoginCheck();
                                            QuaretroActivity.instance().loadEventDataEventSettings();
                                            QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                            MenuData data = new MenuData();
                                            data.setPosition(9);
                                            data.setMenuType(MenuType.SOCIAL_FEED);
                                            data.setSelectedIcon(R.drawable.soicial_feed_white);
                                            data.setIcon(R.drawable.socialfeed_icon_selector);
                                            data.setSelectedMenuType(data.getMenuType());
                                            if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                            }
                                            QuaretroActivity.instance().main_menu_data = data;

                                            QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                home_news_add_slider.setAdapter(homeNewsAdapter);
                                setNewstUiPagerController();

                            } else {
                                // A single feed gets no trailing null, so the slider has exactly
                                // one page and one dot.
                                if (mSocialFeeds != null && mSocialFeeds.size() == 1) {
                                    for (int i = 0; i < 1; i++) {
                                        feeds.add(mSocialFeeds.get(i));
                                    }
                                    homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                            nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                                        @Override
                                        public void socialCallback() {
                                            try {
                                                callback.OnApiCall();

                                                QuaretroActivity.instance().allowMultipleLoginCheck();
                                                QuaretroActivity.instance().loadEventDataEventSettings();
                                                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                                MenuData data = new MenuData();
                                                data.setPosition(9);
                                                data.setMenuType(MenuType.SOCIAL_FEED);
                                                data.setSelectedIcon(R.drawable.soicial_feed_white);
                                                data.setIcon(R.drawable.socialfeed_icon_selector);
                                                data.setSelectedMenuType(data.getMenuType());
                                                if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                                }
                                                QuaretroActivity.instance().main_menu_data = data;
                                                QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                    home_news_add_slider.setAdapter(homeNewsAdapter);
                                    setNewstUiPagerController();

                                } else {
                                    if (mSocialFeeds != null && mSocialFeeds.size() == 0) {
                                        home_news_lin.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // An empty feed list hides the news section, and no adapter is set.
                home_news_lin.setVisibility(View.GONE);
            }
        } else {
            // A null feed list is handled the same way as an empty one.
            home_news_lin.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the news dots, one per entry in feeds, with the null slot included. Old dots are
     * removed first.
     */
    private void setNewstUiPagerController() {
        try {
            dot_lay_home_news.removeAllViews();
            // (size + 1) > 1 is the same test as size > 0, so the dot count always equals
            // feeds.size().
            if ((feeds.size() + 1) > 1) {
                news_dots_count = feeds.size();
            } else {
                news_dots_count = 0;

            }
            news_dots = new ImageView[news_dots_count];

            for (int i = 0; i < news_dots_count; i++) {
                news_dots[i] = new ImageView(getActivity());
                // Every dot starts deselected. Only the first is then marked selected and tinted.
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                dot_lay_home_news.addView(news_dots[i], params);


            }

            if (news_dots.length > 0) {
                news_dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            // The theme value is stored under "eventtheme" and must be accepted by
            // Color.parseColor, for example "#RRGGBB". An unparsable value throws, and the catch
            // below absorbs it.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                // With zero dots, index 0 throws ArrayIndexOutOfBoundsException, which the
                // surrounding catch absorbs.
                news_dots[0].getDrawable().setColorFilter(Color.parseColor(themecolor),PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call adds another listener to the news slider rather than replacing one.
     */
    private void viewNewspagerSwipeHandlingMethod() {
        home_news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resets every dot, then marks only page i. Index i must fall inside news_dots,
                // which holds while the dots are built from the same list the adapter pages over.
                for (int j = 0; j < news_dots_count; j++) {
                    news_dots[j].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                    news_dots[i].getDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Each call adds another listener to the map slider rather than replacing one.
     */
    private void viewpagerSwipeHandlingMethodMap() {
        map_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same reset-then-select pattern as the news dots. position must be below
                // dotsCountMap, which is counted from mapsTypeArrayList1.
                for (int i = 0; i < dotsCountMap; i++) {
                    dotsMap[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }

                dotsMap[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                    dotsMap[position].getDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Rebuilds the map dots, one per entry in mapsTypeArrayList1, with the null slot included.
     */
    private void setUiAPagerMap() {
        try {
            dot_lay_add_map.removeAllViews();
            // Same test as size > 0. An empty mapsTypeArrayList1 gives zero dots.
            if ((mapsTypeArrayList1.size() + 1) > 1) {
                dotsCountMap = mapsTypeArrayList1.size();
            } else {
                dotsCountMap = 0;

            }
            dotsMap = new ImageView[dotsCountMap];

            for (int i = 0; i < dotsCountMap; i++) {
                dotsMap[i] = new ImageView(getActivity());
                dotsMap[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                dot_lay_add_map.addView(dotsMap[i], params);
            }

            if (dotsMap.length > 0) {
                dotsMap[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                // With zero dots, as in the single-map case, this index throws. The catch absorbs
                // it, so setMapAdpater still goes on to set visibility.
                dotsMap[0].getDrawable().setColorFilter(Color.parseColor(themecolor),PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks which map list the slider shows and how many pages it gets, then applies the
     * NEED_TO_SHOW_MAPS switch.
     */
    private void setMapAdpater() {
        // Cleared so a repeated call does not stack copies from an earlier run.
        mapsTypeArrayList1.clear();
        // A single map is handed over as the full list with no null slot. mapsTypeArrayList1 stays
        // empty, so setUiAPagerMap builds zero dots. The dot row and the view-all link are hidden
        // to match.
        if (((mapsTypeArrayList.size()) == 1)) {

            dot_lay_add_map.setVisibility(View.GONE);
            view_all_map.setVisibility(View.GONE);
            // The adapter captures callback's current value. A later assignment to the field does
            // not reach this adapter.
            mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList, callback);
            map_add_slider.setAdapter(mAdapter);
            try {
                setUiAPagerMap();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The slider is filled first. NEED_TO_SHOW_MAPS only decides whether the section is
            // shown.
            if (Constant.NEED_TO_SHOW_MAPS) {
                map_lin.setVisibility(View.VISIBLE);
            } else {
                map_lin.setVisibility(View.GONE);
            }
        } else {
            // With no maps, the whole section is hidden and no new adapter is set, so any earlier
            // adapter stays on the slider.
            if ((mapsTypeArrayList.size()) == 0) {
                map_lin.setVisibility(View.GONE);
            } else {
                // More than four maps are cut to the first five plus a trailing null. For example,
                // 9 maps give 6 pages and 6 dots.
                if ((mapsTypeArrayList.size()) > 4) {

                    for (int i = 0; i < 5; i++) {
                        mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                    }
                    mapsTypeArrayList1.add(null);
                    mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                    map_add_slider.setAdapter(mAdapter);
                    try {
                        setUiAPagerMap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (Constant.NEED_TO_SHOW_MAPS) {
                        map_lin.setVisibility(View.VISIBLE);
                    } else {
                        map_lin.setVisibility(View.GONE);
                    }
                } else {
                    // Two maps are copied in full, plus a null slot, giving three pages and three
                    // dots.
                    if ((mapsTypeArrayList.size()) == 2) {
                        for (int i = 0; i < 2; i++) {
                            mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                        }
                        mapsTypeArrayList1.add(null);
                        mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                        map_add_slider.setAdapter(mAdapter);
                        try {
                            setUiAPagerMap();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (Constant.NEED_TO_SHOW_MAPS) {
                            map_lin.setVisibility(View.VISIBLE);
                        } else {
                            map_lin.setVisibility(View.GONE);
                        }
                    } else {
                        if ((mapsTypeArrayList.size()) == 3) {
                            // For three maps the loop still copies only the first two, so the
                            // slider shows two maps plus the null slot: three pages.
                            for (int i = 0; i < 2; i++) {
                                mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                            }
                            mapsTypeArrayList1.add(null);
                            mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                            map_add_slider.setAdapter(mAdapter);
                            try {
                                setUiAPagerMap();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (Constant.NEED_TO_SHOW_MAPS) {
                                map_lin.setVisibility(View.VISIBLE);
                            } else {
                                map_lin.setVisibility(View.GONE);
                            }
                        } else {
                            if ((mapsTypeArrayList.size()) == 4) {
                                // Four maps are also cut to the first two plus the null slot.
                                // Sizes 2, 3 and 4 all give the same three-page slider.
                                for (int i = 0; i < 2; i++) {
                                    mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                                }
                                mapsTypeArrayList1.add(null);
                                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                                map_add_slider.setAdapter(mAdapter);
                                try {
                                    setUiAPagerMap();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (Constant.NEED_TO_SHOW_MAPS) {
                                    map_lin.setVisibility(View.VISIBLE);
                                } else {
                                    map_lin.setVisibility(View.GONE);
                                }
                            } else {

                                mapsTypeArrayList.add(null);
                                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList, callback);
                                map_add_slider.setAdapter(mAdapter);
                                try {
                                    setUiAPagerMap();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (Constant.NEED_TO_SHOW_MAPS) {
                                    map_lin.setVisibility(View.VISIBLE);
                                } else {
                                    map_lin.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
