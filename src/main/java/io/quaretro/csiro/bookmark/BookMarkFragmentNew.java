/*
 * Builds the bookmarks screen: a toolbar themed from stored preferences and a swipeable tab pager
 * whose pages list the user's bookmarked items by kind. onCreateView binds the views, then starts
 * LoadBookmarksTabs. That task reads the event's tab configuration from the local database off the
 * main thread and keeps only schedule, sponsor, speaker, exhibitor and news tabs. On the main
 * thread it publishes the result to the static fields and, while the fragment is attached,
 * installs a SectionsPagerAdapter. The same method starts LoadBookmarks so the bookmark helper
 * fetches stored bookmarks, and, when online, sends one request whose success records this screen
 * as the last one visited.
 */
package io.quaretro.csiro.bookmark;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.bookmarknews.BookmarkNewsFragment;
import io.quaretro.csiro.bookmark.bookmarkschedule.BookmarkScheduleFragment;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.sponsors.NewSponsorFragment;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.PagerSlidingTabStrip;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bookmarks screen: a tab strip with one page per bookmarkable tab type (schedule, sponsors,
 * speakers, exhibitors, news) configured for the current event. The tab lists are static, so they
 * are shared by every instance, and the most recently finished tab load wins.
 */
public class BookMarkFragmentNew extends Fragment {
    private View mView;
    private ViewPager mViewPager;
    /**
     * Sized by LoadBookmarksTabs to the number of bookmarkable tabs it found and replaced as a
     * whole when a load finishes; a load that finds no tabs keeps the previous arrays.
     */
    public static String[] tabs;
    /**
     * Display names of the bookmarkable tabs in database order, used as page titles; index-aligned
     * with maintabList.
     */
    public static ArrayList<String> tabList = new ArrayList<String>();
    /**
     * Type strings of the same tabs, compared against MenuType values, at the same indexes as
     * tabList.
     */
    public static ArrayList<String> maintabList = new ArrayList<String>();
    public static String[] mainTabs = null;
    /**
     * Number of tabs whose type is one of the five bookmarkable types; equals the size of tabList
     * after a load that finishes without an exception.
     */
    public static int count = 0;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Placeholder animation shown while the tab list loads; started in onPreExecute and hidden in
     * onPostExecute once the pager is set.
     */
    private ShimmerFrameLayout live_shimmer_frame;
    ImageView menu_icon;
    MontserratTextView header_title;
    ImageView global_search_icon;
    Toolbar toolbar;
    /**
     * Retrofit service taken from the shared TalteTraAPI instance; obtained in onCreate and again
     * in onCreateView just before the request.
     */
    RestApi restApi;
    /**
     * Latest news page the adapter built; getItem overwrites it each time it creates one.
     */
    BookmarkNewsFragment newsMainFragment;
    /**
     * Latest schedule page the adapter built; overwritten the same way as newsMainFragment.
     */
    BookmarkScheduleFragment mBookmarkScheduleFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        mView = inflater.inflate(R.layout.activity_book_mark_fragment, container, false);
        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);
        toolbar = mView.findViewById(R.id.toolbar);
        mViewPager = (ViewPager) mView.findViewById(R.id.bookmarks_pager_container);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.bookmarks_pager_tab);
        live_shimmer_frame = (ShimmerFrameLayout) mView.findViewById(R.id.live_shimmer_frame);
        // Theme colour is applied only when a non-empty value is stored; Color.parseColor needs a
        // form such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on text it cannot
        // read.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String eventColor = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventColor));
        }

        // The listener is attached only when the layout has a menu icon; a click hands off to the
        // hosting activity's navigation menu.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }
        // Header text changes only when the stored event id equals "791", ignoring case; any other
        // or empty id keeps the layout's title.
        if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()) {
            if (PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                header_title.setText("Favoritos");
            }
        }

        // Opens the activity's global search from this screen.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });
        // Runs on the shared thread pool so it can overlap with other AsyncTasks. AsyncTask runs
        // onPreExecute at once on this main thread, so every view above must already be bound, and
        // the shimmer is showing when the view is returned.
        new LoadBookmarksTabs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Bookmark fetching runs alongside the tab load; neither waits for the other.
        loadBookmarks();
        // Reports a screen view named "Bookmarks" through the helper.
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "Bookmarks");
        // The request is made only when Utils.isConnected returns true; offline, the last-screen
        // preference stays as it was.
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Filter is the event id wrapped in the server's expression form, e.g. event id 42
            // gives "(eventid=42)".
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            // The last-screen value is read now, before the success handler overwrites it with
            // "bookmarks", so this request carries the earlier value.
            Call<ResponseBody> call = restApi.getNewForBookmarks(filter, Utils.getAlDeviceDetails(getActivity()),
                    PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                    PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
            // enqueue runs the call asynchronously, and Retrofit delivers these callbacks on the
            // Android main thread.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only status 200 counts as success; any other code, other 2xx included,
                        // leaves the preference untouched. The application context is used because
                        // the fragment may be detached when the response arrives.
                        if (response.code() == 200) {
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "bookmarks");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call is only logged; nothing on screen changes.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }


        return mView;
    }


    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Inner class, so it reaches this fragment's views and getActivity directly; the database scan
     * runs in doInBackground and every view change happens in onPreExecute and onPostExecute.
     */
    class LoadBookmarksTabs extends AsyncTask<Void, Void, Void> {
        // Filled by this task alone; onPostExecute copies them to the static fields on the main thread.
        private final ArrayList<String> tabList = new ArrayList<String>();
        private final ArrayList<String> maintabList = new ArrayList<String>();
        private int count = 0;
        /**
         * Starts from the current static arrays so they carry over unchanged when the database
         * returns no tabs.
         */
        private String[] tabs = BookMarkFragmentNew.tabs;
        private String[] mainTabs = BookMarkFragmentNew.mainTabs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Start from empty lists so reopening does not duplicate tabs
            count = 0;
            tabList.clear();
            maintabList.clear();
            live_shimmer_frame.startShimmer();
            live_shimmer_frame.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Both passes below walk this one list read from the local database.
                EventTabs eventTabs1 = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventTabs();

                // First pass only counts tabs whose type matches one of the five bookmarkable
                // MenuType values, so the arrays can be sized; other types are skipped. Example:
                // tabs of types schedule, a non-bookmark type, and news give count 2.
                if (eventTabs1 != null && eventTabs1.size() > 0) {
                    for (int i = 0; i < eventTabs1.size(); i++) {
                        EventTab eventTab1 = eventTabs1.get(i);
                        String name1 = eventTab1.getTabslected();
                        String diplayname = eventTab1.getDisplaytabname();

                        if (name1.equals(MenuType.SCHEDULE.type())) {
                            count += 1;
                        } else if (name1.equals(MenuType.SPONSORS.type())) {
                            count += 1;
                        } else if (name1.equals(MenuType.SPEAKERS.type())) {
                            count += 1;
                        } else if (name1.equals(MenuType.EXHIBITOR.type())) {
                            count += 1;
                        } else if (name1.equals(MenuType.NEWS.type())) {
                            count += 1;
                        }


                    }
                    System.out.println("BookMarkFragment.onCreate vvv" + count);
                    // Arrays are replaced only in this branch, so a missing or empty tab table
                    // keeps the previous arrays while count stays 0.
                    tabs = new String[count];
                    mainTabs = new String[count];

                }
                QuaretroApplication.getEventData();

                EventTabs eventTabs = eventTabs1;

                if (eventTabs != null) {

                    System.out.println("BookMarkFragment.onCreate" + eventTabs);

                    // Second pass appends the display name and the type together for each matching
                    // tab, keeping both lists index-aligned in database order; with the example
                    // above, tabList holds the schedule and news display names at 0 and 1.
                    if (eventTabs != null && eventTabs.size() > 0) {
                        for (int i = 0, size = eventTabs.size(); i < size; i++) {
                            EventTab eventTab = eventTabs.get(i);
                            String name = eventTab.getTabslected();
                            String diplayname = eventTab.getDisplaytabname();
                            if (name.equals(MenuType.SCHEDULE.type())) {
                                tabList.add(diplayname);
                                maintabList.add(name);

                            } else if (name.equals(MenuType.SPONSORS.type())) {
                                tabList.add(diplayname);
                                maintabList.add(name);
                            } else if (name.equals(MenuType.SPEAKERS.type())) {
                                tabList.add(diplayname);
                                maintabList.add(name);
                            } else if (name.equals(MenuType.EXHIBITOR.type())) {
                                tabList.add(diplayname);
                                maintabList.add(name);
                            } else if (name.equals(MenuType.NEWS.type())) {
                                tabList.add(diplayname);
                                maintabList.add(name);
                            }

                        }

                    }
                }
            } catch (Exception e) {
                // Any exception stops the scan, and onPostExecute still publishes whatever was
                // collected up to that point.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            // Copying here rather than in doInBackground keeps every write to the statics on the
            // main thread; they are updated even when the fragment has been detached, because the
            // activity check comes after.
            BookMarkFragmentNew.count = count;
            BookMarkFragmentNew.tabs = tabs;
            BookMarkFragmentNew.mainTabs = mainTabs;
            BookMarkFragmentNew.tabList.clear();
            BookMarkFragmentNew.tabList.addAll(tabList);
            BookMarkFragmentNew.maintabList.clear();
            BookMarkFragmentNew.maintabList.addAll(maintabList);
            // Once detached, getActivity returns null and the child fragment manager and views can
            // no longer be used, so the pager is left untouched.
            if (getActivity() == null) {
                return;
            }
            // FragmentPagerAdapter looks up an existing page in this manager by pager id and
            // position before it calls getItem. A page still held by this fragment's child manager
            // is therefore reattached instead of created again.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), tabs, mainTabs, tabList, maintabList);
            // The adapter holds this task's own lists, since tabList and maintabList in this class
            // resolve to the task's fields, so a later load by another instance rewriting the
            // statics does not change this pager's pages.
            mViewPager.setAdapter(mSectionsPagerAdapter);
            // Keeps every other page alive: n pages give a limit of n - 1, e.g. 5 tabs give 4 so
            // all 5 stay created; with 0 or 1 page the limit is 1.
            int pageCount = (mSectionsPagerAdapter.getCount() > 1) ? mSectionsPagerAdapter.getCount() - 1 : 1;
            mViewPager.setOffscreenPageLimit(pageCount);
            // The tab strip reads titles and count from the pager's adapter, so it is bound after
            // setAdapter.
            pagerSlidingTabStrip.setViewPager(mViewPager);
            live_shimmer_frame.stopShimmer();
            live_shimmer_frame.setVisibility(View.GONE);


        }
    }


    /**
     * Pager adapter whose page count and titles come from the display-name list and whose pages
     * are chosen by the type string at the same index.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        String[] titles, main_titles;
        ArrayList<String> lists, mainlists;

        /**
         * Keeps the given arrays and lists by reference rather than copying them.
         */
        public SectionsPagerAdapter(FragmentManager fm, String tabs[], String[] mainTab, ArrayList<String> tabList, ArrayList<String> maintabList) {
            super(fm);
            titles = tabs;
            main_titles = mainTab;
            lists = tabList;
            mainlists = maintabList;
        }

        /**
         * FragmentPagerAdapter calls this only when no page for that position is already held by
         * the fragment manager. Positions 0 to 4 each read mainlists at the same index: schedule
         * and news get their bookmark fragments, while sponsor, speaker and exhibitor get the
         * general fragments with the boolean argument "bookmark" set to true.
         */
        @Override
        public Fragment getItem(int position) {

            // Example: with mainlists holding the schedule type then the news type, position 0
            // gives a new BookmarkScheduleFragment and position 1 a new BookmarkNewsFragment.
            if (position == 0) {

                if (mainlists.get(0).equals(MenuType.SCHEDULE.type())) {
                    mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                    return mBookmarkScheduleFragment;
                } else if (mainlists.get(0).equals(MenuType.SPONSORS.type())) {
                    NewSponsorFragment sMainFragment = new NewSponsorFragment();
                    Bundle bundle = new Bundle();
                    // A fresh Bundle per page; the same key and value are used for the speaker and
                    // exhibitor pages.
                    bundle.putBoolean("bookmark", true);
                    sMainFragment.setArguments(bundle);
                    return sMainFragment;

                } else if (mainlists.get(0).equals(MenuType.SPEAKERS.type())) {
                    SpeakerFragment1 s_main_fragment = new SpeakerFragment1();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;


                } else if (mainlists.get(0).equals(MenuType.NEWS.type())) {
                    newsMainFragment = new BookmarkNewsFragment();
                    return newsMainFragment;


                } else if (mainlists.get(0).equals(MenuType.EXHIBITOR.type())) {
                    NewExhibitorFragment s_main_fragment = new NewExhibitorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;
                }
            }
            // Same mapping as position 0, read from index 1.
            if (position == 1) {

                if (mainlists.get(1).equals(MenuType.SCHEDULE.type())) {
                    mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                    return mBookmarkScheduleFragment;
                } else if (mainlists.get(1).equals(MenuType.SPONSORS.type())) {
                    NewSponsorFragment sMainFragment = new NewSponsorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    sMainFragment.setArguments(bundle);
                    return sMainFragment;

                } else if (mainlists.get(1).equals(MenuType.SPEAKERS.type())) {
                    SpeakerFragment1 s_main_fragment = new SpeakerFragment1();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;


                } else if (mainlists.get(1).equals(MenuType.NEWS.type())) {
                    newsMainFragment = new BookmarkNewsFragment();
                    return newsMainFragment;

                } else if (mainlists.get(1).equals(MenuType.EXHIBITOR.type())) {
                    NewExhibitorFragment s_main_fragment = new NewExhibitorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;
                }
            }
            if (position == 2) {

                if (mainlists.get(2).equals(MenuType.SCHEDULE.type())) {
                    mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                    return mBookmarkScheduleFragment;
                } else if (mainlists.get(2).equals(MenuType.SPONSORS.type())) {
                    NewSponsorFragment sMainFragment = new NewSponsorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    sMainFragment.setArguments(bundle);
                    return sMainFragment;

                } else if (mainlists.get(2).equals(MenuType.SPEAKERS.type())) {
                    SpeakerFragment1 s_main_fragment = new SpeakerFragment1();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;


                } else if (mainlists.get(2).equals(MenuType.NEWS.type())) {
                    newsMainFragment = new BookmarkNewsFragment();
                    return newsMainFragment;

                } else if (mainlists.get(2).equals(MenuType.EXHIBITOR.type())) {
                    NewExhibitorFragment s_main_fragment = new NewExhibitorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;
                }
            }
            if (position == 3) {

                if (mainlists.get(3).equals(MenuType.SCHEDULE.type())) {
                    mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                    return mBookmarkScheduleFragment;
                } else if (mainlists.get(3).equals(MenuType.SPONSORS.type())) {
                    NewSponsorFragment sMainFragment = new NewSponsorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    sMainFragment.setArguments(bundle);
                    return sMainFragment;

                } else if (mainlists.get(3).equals(MenuType.SPEAKERS.type())) {
                    SpeakerFragment1 s_main_fragment = new SpeakerFragment1();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;


                } else if (mainlists.get(3).equals(MenuType.NEWS.type())) {
                    newsMainFragment = new BookmarkNewsFragment();
                    return newsMainFragment;
                } else if (mainlists.get(3).equals(MenuType.EXHIBITOR.type())) {
                    NewExhibitorFragment s_main_fragment = new NewExhibitorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;
                }
            }

            // Five positions are handled, one per bookmarkable type.
            if (position == 4) {

                if (mainlists.get(4).equals(MenuType.SCHEDULE.type())) {
                    mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                    return mBookmarkScheduleFragment;
                } else if (mainlists.get(4).equals(MenuType.SPONSORS.type())) {
                    NewSponsorFragment sMainFragment = new NewSponsorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    sMainFragment.setArguments(bundle);
                    return sMainFragment;

                } else if (mainlists.get(4).equals(MenuType.SPEAKERS.type())) {
                    SpeakerFragment1 s_main_fragment = new SpeakerFragment1();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;


                } else if (mainlists.get(4).equals(MenuType.NEWS.type())) {
                    newsMainFragment = new BookmarkNewsFragment();
                    return newsMainFragment;

                } else if (mainlists.get(4).equals(MenuType.EXHIBITOR.type())) {
                    NewExhibitorFragment s_main_fragment = new NewExhibitorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bookmark", true);
                    s_main_fragment.setArguments(bundle);
                    return s_main_fragment;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Page count is the number of display names; mainlists has the same size, since each
            // matching tab adds one entry to both lists together.
            return lists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Title is the display name from the database, not the type string.
            return lists.get(position);
        }
    }

    /**
     * Static so it can be called without a fragment instance; the application context means the
     * background task holds no fragment or activity.
     */
    public static void loadBookmarks() {
        new BookMarkFragmentNew.LoadBookmarks(QuaretroApplication.getAppContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static nested class, unlike LoadBookmarksTabs, so it keeps no link to the fragment.
     */
    static class LoadBookmarks extends AsyncTask<Void, Void, Void> {
        Context context;

        public LoadBookmarks(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Asks the shared bookmark helper for schedule, speaker, sponsor and exhibitor
            // bookmarks in turn on the worker thread; news bookmarks are not requested here, and
            // the return values are not kept.
            BookmarkHelper bookmarkHelper = QuaretroApplication.getBookMarkHelper();
            bookmarkHelper.getScheduleBookmarks(context);
            bookmarkHelper.getSpeakerBookmarks(context);
            bookmarkHelper.getSponsorBookmarks(context);
            bookmarkHelper.getExhibitorBookmarks(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Consumes the settings item by returning true with no further action; any other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only calls through to the superclass; the tab list is loaded from onCreateView, not on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
