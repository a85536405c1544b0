/*
 * Shows an event's schedule as a strip of date tabs, each holding a pager of tracks, and each
 * track page lists its sessions in start-time order. Schedules come from QuaretroApplication's
 * cached event data or, when it has none, from a background database read. The same sorted list
 * drives the date strip, the track strip and the session rows, linked through mDatePagerPosition
 * and scheduleIndex. While online, a second task fetches the event from the server, rewrites the
 * database tables and fills sessionUsers, which decides which restricted sessions appear. Rows
 * open a detail screen or toggle bookmarks, and bus messages raise chat and meeting banners.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.AppAnalyticsApi;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RecyclerViewMargin;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters here. onCreate fills schedules, synchronously or through a background
 * task. onCreateView inflates the layout, themes the header and starts the server fetch.
 * onActivityCreated looks up the pagers and builds the tabs. onStart and onStop bracket bus
 * delivery to post. Views found in onActivityCreated are used by the database task's onPostExecute
 * and by every loadView call.
 */
public class NewScheduleFragment2 extends Fragment {

    /**
     * Set to the new state each time a row's bookmark icon is toggled. Being static, it is one
     * value shared by every instance of this fragment and outlives any one of them.
     */
    public static boolean sIsBookmarked;
    /**
     * Set by a row tap just before the detail screen starts. onResume treats a non-null value as
     * the cue to reload the current date's tracks, then clears it, so the reload happens once per
     * return from details.
     */
    public static Session sSelectedSession;
    ViewPager date_viewPager;
    ViewPager schedule_date_pager;
    /**
     * Holds one page per track of the selected date. loadView gives it a new adapter whenever the
     * date changes, which makes it instantiate fresh track pages.
     */
    ViewPager tracke_name_pager;
    SchedulePagerSlider pagerSlidingTabStrip;
    TracksPagerSlidingTabStrip tracksPagerStrip;
    /**
     * schedules is sorted in place by setupPickerLayout and drives the tabs and track pages.
     * schedules_temp receives the same items in load order and is the copy published to
     * QuaretroApplication.
     */
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    /**
     * Holds one label per active schedule, in the sorted order of schedules: upper-cased month
     * name, a newline, then the day number. When parsing fails an empty label is still added, so
     * tab positions keep matching the active schedules.
     */
    ArrayList<String> event_dates = new ArrayList<>();
    /**
     * Index of the selected date tab, counted among active schedules only. scheduleIndex converts
     * it to an index into schedules, and TrackPagerAdapter reads it when filling pages.
     */
    int mDatePagerPosition = 0;
    /**
     * Holds the last selected track page. The per-date choice that loadView restores is kept in
     * hashMaps, not here.
     */
    int mTracksPagerPosition = 0;
    boolean isBookmark;
    /**
     * Holds the adapter of the most recently instantiated track page. Each
     * TrackPagerAdapter.instantiateItem call replaces it, and the pull-to-refresh listener
     * notifies whichever adapter is held here at that time.
     */
    TracksAdapter tracksAdapter;
    /**
     * Like tracksAdapter, it is overwritten by every instantiated track page, so it refers to the
     * last page built, not the page on screen.
     */
    RecyclerView recyclerView;
    TextView noTracks;
    /**
     * Track titles for the selected date, cleared and refilled by loadView. TrackPagerAdapter
     * stores a reference to this same list, not a copy, so clearing it also empties the adapter's
     * titles.
     */
    ArrayList<String> tracksList;
    @Inject
    Bus mBus;
    /**
     * Retrofit service for the bookmark and chat calls. It is fetched in onActivityCreated and
     * again before each chat call and server refresh.
     */
    RestApi restApi;
    ProgressBar progressBar;
    int position;
    MontserratTextView header_title;
    /**
     * Maps a date tab index to the track page last chosen on it, so switching to another date and
     * back lands on the same track. Seeded with 0 -> 0 in onActivityCreated.
     */
    HashMap<Integer, Integer> hashMaps;
    RelativeLayout pager1;
    ImageView menu_icon;
    ImageView global_search_icon;
    LinearLayout go_to_live_btn;
    RelativeLayout rel;
    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Theme colour string from preferences, used to tint company names in rows. An empty value
     * means no tint is applied.
     */
    String themecolor = "";
    private View mView;
    /**
     * The banner currently shown from a bus message. Accept, decline and the 5 second timer all
     * dismiss whatever this field holds when they run.
     */
    private Flashbar flashbar = null;
    /**
     * Session-to-user links parsed from the server response. It is null until that response
     * arrives, and while it is null TracksAdapter hides restricted rows.
     */
    SessionUsers sessionUsers = null;
    /**
     * Scratch counter for the restricted-row match in onBindViewHolder. It is reset at the start
     * of each such bind.
     */
    int itemcount = 0;
    /**
     * Both listeners are kept so setupPickerLayout can remove the previous one before adding a new
     * one. Without that, each rebuild would add another listener, and loadView would run several
     * times per swipe.
     */
    private ViewPager.OnPageChangeListener mDatePageListener;
    private ViewPager.OnPageChangeListener mTrackPageListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates schedule_main and caches the header views. The pager and tab-strip lookups
        // happen later, in onActivityCreated.
        mView = inflater.inflate(R.layout.schedule_main, container, false);
        menu_icon = mView.findViewById(R.id.menu_icon);
        toolbar = mView.findViewById(R.id.toolbar);
        rel = mView.findViewById(R.id.rel);
        pager1 = mView.findViewById(R.id.pager1);
        go_to_live_btn = mView.findViewById(R.id.go_to_live_btn);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        header_title = mView.findViewById(R.id.header_title);
        progressBar = mView.findViewById(R.id.schedule_progress);
        header_title.setText(Constant.SCHEDULE_NAME);

        // Offline, the menu icon opens navigation straight away. Online, it gets an empty handler,
        // so taps do nothing until the server response in LoadEventDataForSessionAndSpeaker
        // attaches the navigation handler.
        if (!Utils.isConnected()) {
            if (menu_icon != null) {
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                    }
                });
            }
        } else {
            if (menu_icon != null) {
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // eventtheme holds a colour string for Color.parseColor, which throws
        // IllegalArgumentException for text it cannot read. An empty value leaves the layout's own
        // colours in place.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(theme));
            rel.setBackgroundColor(Color.parseColor(theme));
            pager1.setBackgroundColor(Color.parseColor(theme));

            // set theme color to the global variable
            themecolor = PrefUtil.getString(getActivity(), "eventtheme");
        }
        // Starts the server refresh on the thread pool so it can run alongside
        // LoadScheduleDataFromDB instead of queuing behind it. The task receives the application
        // context, which it hands to DBAccessHelper.
        if (Utils.isConnected()) {
            new LoadEventDataForSessionAndSpeaker(getActivity().getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return mView;
    }

    /**
     * Reports leaving the previously recorded screen. "schedules" is stored as the last screen
     * only after this call succeeds, so a failure leaves the old name for the next attempt.
     */
    private void exitOfLastScreen(String lastscreen) {
        AppAnalyticsApi mApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {

            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
            }

            @Override
            public void onFailure() {

            }
        });
        mApi.callAnalytics("exit", lastscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tab strips, the refresh layout and the service are looked up here, after onCreateView
        // has set mView.
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "ScheduleList");
        pagerSlidingTabStrip = mView.findViewById(R.id.schedule_pager_tab);
        tracksPagerStrip = mView.findViewById(R.id.trackes_pager);
        swipeRefreshLayout = mView.findViewById(R.id.pull_to_refresh);
        // Fetched here so updateBookMark has a service before any row can be tapped.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        date_viewPager = (ViewPager) mView.findViewById(R.id.schedule_date_pager);
        tracke_name_pager = (ViewPager) mView.findViewById(R.id.tracke_name_pager);
        noTracks = mView.findViewById(R.id.no_tracks);

        // Applies the same theme colour to the pagers and date strip found above. onCreateView
        // already coloured the toolbar and header areas.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(theme));
            tracke_name_pager.setBackgroundColor(Color.parseColor(theme));
            date_viewPager.setBackgroundColor(Color.parseColor(theme));
            pagerSlidingTabStrip.setBackgroundColor(Color.parseColor(theme));
        }

        // Builds the date tabs from whatever schedules holds now. While the database read is still
        // running this gives an empty strip, and LoadScheduleDataFromDB.onPostExecute later
        // rebuilds it.
        if (schedules != null) {
            setupPickerLayout();
        }

        // hashMaps and tracksList are created here, before loadView first uses them. The page
        // listeners set in setupPickerLayout touch hashMaps only once a page is selected.
        hashMaps = new HashMap<>();
        tracksList = new ArrayList<>();
        hashMaps.put(0, 0);
        // Shows the first date. With no schedules yet, loadView shows the no-tracks label.
        loadView(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onStart, which registers mBus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);

        // Loads data before any view exists. The fast path fills the lists synchronously, so
        // onActivityCreated can build the tabs at once.
        loadScheduleDataFromDB();
        if (Utils.isConnected()) {
            sendAnalytics();
        }
    }

    /**
     * Sends an entry event for the schedule screen. When a different screen was recorded last, a
     * successful entry is followed by an exit event for that screen, which then records
     * "schedules". Otherwise a successful entry records "schedules" directly. Analytics failures
     * are ignored.
     */
    private void sendAnalytics() {

        try {
            // Example: a last screen of "speakers" takes the first branch. "Schedules" or an empty
            // value takes the second branch, since the test ignores case.
            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty() &&
                    !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("schedules")) {

                AppAnalyticsApi mApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {

                    @Override
                    public void onSuccess() {
                        // The exit for the previous screen is sent only after the entry call
                        // reports success.
                        exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                mApi.callAnalytics("entry", "schedules");
            } else {
                AppAnalyticsApi mApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {

                    @Override
                    public void onSuccess() {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                mApi.callAnalytics("entry", "schedules");
            }
        } catch (Exception e) {
            // Any exception from the preference reads or the analytics setup is printed, and the
            // screen carries on.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading gives the track pager a new adapter. Its pages bind fresh rows, which read
        // bookmark state from the database again after the detail screen.
        if (sSelectedSession != null) {

            /**
             * Keep current position in the array , to make sure the proper
             * adapter item get updated
             */
            loadView(mDatePagerPosition);
            // Cleared after the reload, so a later resume without a new tap does not reload again.
            sSelectedSession = null;
        }
    }

    private void loadScheduleDataFromDB() {
        Event eventdata = QuaretroApplication.getEventData();
        // Fast path: use the schedules QuaretroApplication already holds. Only when there are none
        // is the database read on a background task.
        if (eventdata != null && eventdata.getSchedules() != null && eventdata.getSchedules().size() > 0) {
            if (eventdata.getSchedules() != null) {
                schedules.addAll(eventdata.getSchedules());
                schedules_temp.addAll(eventdata.getSchedules());
            }
        } else {
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Rebuilds the date strip from schedules. Sorting comes first so tab order, event_dates and
     * scheduleIndex all follow one order. The method is called again when data arrives later.
     */
    private void setupPickerLayout() {
        // Set up the date tabs
        event_dates.clear();

        // The schedules are shown in order of date
        if (this.schedules != null && this.schedules.size() > 0) {
            Collections.sort(this.schedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule s1, Schedule s2) {
                    // Dates are compared as strings, so the order is chronological only when every
                    // scheduledate uses the same fixed-width, year-first, zero-padded form.
                    return (s1.getScheduledate().compareTo(s2.getScheduledate()));
                }
            });
        }

        if (this.schedules != null && this.schedules.size() > 0) {

            for (int i = 0; i < this.schedules.size(); i++) {
                System.out.println("NewScheduleFragment2.setupPickerLayout aa" +
                        this.schedules.get(i).getScheduledate() + "and" + this.schedules.get(i).getIsactive());

                // Inactive schedules get no tab. scheduleIndex skips them the same way, so tab i
                // maps to the i-th active schedule.
                if (this.schedules.get(i).getIsactive() == 1) {
                    String fullDateSchedule = this.schedules.get(i).getScheduledate();
                    System.out.println("FullDateSchedule=====>" + fullDateSchedule);
                    // get month name
                    String dateLabel = "";
                    // The label is the month name in upper case, a newline, then the day number.
                    // Any exception leaves the label empty.
                    try {
                        String monthName = new Utils().getMonthNameFromDate(fullDateSchedule).toUpperCase();
                        String dayNumber = "" + new Utils().getDayNumFromDate(fullDateSchedule);
                        dateLabel = monthName + "\n" + dayNumber;
                    } catch (Exception e) {
                    }

                    // The label is added even when empty, so the tab count equals the number of
                    // active schedules.
                    event_dates.add(dateLabel);
                }
            }
        }

        // A new adapter is made on each call. Its pages are empty LinearLayouts, so the strip's
        // titles are the only content the user sees.
        DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
        date_viewPager.setAdapter(datePagerAdapter);
        datePagerAdapter.notifyDataSetChanged();
        pagerSlidingTabStrip.setViewPager(date_viewPager);

        if (mDatePageListener != null) {
            date_viewPager.removeOnPageChangeListener(mDatePageListener);
        }
        mDatePageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The date is stored before loadView runs, so TrackPagerAdapter.instantiateItem,
                // which reads mDatePagerPosition, fills the pages for the new date.
                mDatePagerPosition = position;
                loadView(position);
            }
        };
        date_viewPager.addOnPageChangeListener(mDatePageListener);

        if (mTrackPageListener != null) {
            tracke_name_pager.removeOnPageChangeListener(mTrackPageListener);
        }
        mTrackPageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTracksPagerPosition = position;
                // Remembers the chosen track for the current date, so loadView can return to it
                // when the date is shown again.
                hashMaps.put(mDatePagerPosition, position);
            }
        };
        tracke_name_pager.addOnPageChangeListener(mTrackPageListener);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Maps a date tab index to an index in schedules by counting active entries only. The
     * post-increment compares the count before adding one, and inactive entries never reach it.
     * Example: for schedules [active, inactive, active] and tab 1, i=0 compares 0 with 1 and
     * counts to 1, i=1 is skipped, and i=2 compares 1 with 1 and returns 2. With no match, the tab
     * index itself is returned.
     */
    private int scheduleIndex(int tabIndex) {
        int activeCount = 0;
        for (int i = 0; i < schedules.size(); i++) {
            if (schedules.get(i).getIsactive() == 1 && activeCount++ == tabIndex) {
                return i;
            }
        }
        return tabIndex;
    }

    /**
     * Shows the track pager for one date tab, or the no-tracks label when there are no schedules
     * or the mapped schedule has null tracks. Setting a new adapter makes the pager drop the old
     * pages and build pages for this date.
     */
    private void loadView(final int position) {
        if (this.schedules != null && this.schedules.size() > 0 && this.schedules.get(scheduleIndex(position)).getTracks() != null) {
            tracke_name_pager.setVisibility(View.VISIBLE);
            tracksPagerStrip.setVisibility(View.VISIBLE);
            noTracks.setVisibility(View.GONE);
            Tracks tracks = this.schedules.get(scheduleIndex(position)).getTracks();

            tracksList.clear();
            // Collect the track names of the selected date
            if (tracks != null) {

                for (int i = 0; i < tracks.size(); i++) {
                    // Blank or whitespace-only names become "No Track", so no tab is left without
                    // a title.
                    String trackName = tracks.get(i).getTrackname().toString();
                    if (TextUtils.isEmpty(trackName.trim())) {
                        trackName = "No Track";
                    }
                    tracksList.add(trackName);
                }

                // The adapter is set before setCurrentItem, which needs it in place. ViewPager
                // clamps an index past the last page to the last page.
                TrackPagerAdapter pagerAdapter = new TrackPagerAdapter(tracksList);
                tracke_name_pager.setAdapter(pagerAdapter);
                // A date never visited has no entry, and the pager then stays on its first page.
                if (hashMaps.get(mDatePagerPosition) != null) {
                    tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                }

                pagerAdapter.notifyDataSetChanged();
                // The strip is bound last, so it reads its titles from the new adapter.
                tracksPagerStrip.setViewPager(tracke_name_pager);
            }
            /**
             * There is no data for the current date
             */
        } else {
            tracksPagerStrip.setVisibility(View.GONE);
            tracke_name_pager.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps bookmark state to the filled or outline drawable.
     */
    private void changeBookMark(boolean isBookmark, ImageView bookmark) {
        if (isBookmark) {
            bookmark.setImageResource(R.drawable.bookmark_fillerd);
        } else {
            bookmark.setImageResource(R.drawable.bookmark_outline);
        }
    }

    /**
     * Updates the icon first for immediate feedback. It then records the change locally through
     * BookmarkHelper and sends it to the server with type "schedule", the lower-cased SCHEDULE
     * name. A null or empty id changes only the icon.
     */
    private void updateBookMark(boolean isChecked, String sessionid, ImageView mBookmarkIcon) {
        changeBookMark(isChecked, mBookmarkIcon);

        if (sessionid != null && !TextUtils.isEmpty(sessionid)) {
            if (isChecked) {
                BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), sessionid);
            } else {
                BookmarkHelper.instance().removeScheduleBookmark(sessionid);
            }
            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), sessionid, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isChecked);
            changeBookMark(isChecked, mBookmarkIcon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus delivery is limited to the started state. The unregister call in onStop balances
        // this one.
        mBus.register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Once unregistered, messages posted while the fragment is stopped are not delivered to
        // post.
        mBus.unregister(this);
    }

    // Receive the message posted on the bus
    @Subscribe
    public void post(String message) {
        // Messages are underscore-separated with at least four parts, and the fourth part selects
        // the banner. Example: "Hello_42_7_chat" gives title "Hello", thread id "42", id "7" and a
        // chat banner. A title containing an underscore shifts every later part. For "req", the
        // parts are passed as thread id, id, then the first part as the message text.
        String[] data = message.split("_");
        System.out.println("QuaretroActivity.post" + data.toString());
        if (flashbar == null) {
            // Chat and meeting banners also ask QuaretroActivity to refresh its unread count, when
            // that activity instance exists.
            if (data[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance()!=null)
                QuaretroActivity.instance().getUnreadCountMethod();
            } else if (data[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + data[1] + data[2] + data[0]);
                // When KEYCHATINVITES is "false" in any case, the banner has empty action labels.
                // Otherwise it shows Accept and Decline.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() &&
                        PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), data[1], data[2], data[0]);
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), data[1], data[2], data[0]);
                }
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() !=null)
                QuaretroActivity.instance().getUnreadCountMethod();
            }
        } else {
            if (data[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() !=null)
                QuaretroActivity.instance().getUnreadCountMethod();
            } else if (data[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + data[1] + data[2] + data[0]);
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() &&
                        PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), data[1], data[2], data[0]);
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), data[1], data[2], data[0]);
                }
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() !=null)
                QuaretroActivity.instance().getUnreadCountMethod();
            }
        }

        // The banner is dismissed 5000 ms later on the main thread through header_title's handler,
        // whichever banner the field holds at that moment.
        header_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                // then Dismiss the Flashbar
                flashbar.dismiss();
            }
        }, 5000);

    }


    // Showing Flashbar with PrimaryAction Listener
    public Flashbar primaryActionAdvanced(final Context context, String message, final String threadid, String id) {
        // Builds, but does not show, a top banner whose title is the sender text and whose View
        // action opens ChatActivity on the given thread. The context argument is used only for the
        // Intent; the banner itself is built from getActivity().
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(message)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", threadid);
                        intent.putExtra("block_stat","no");
                        intent.putExtra("from","home");
                        startActivity(intent);
                    }
                })
                .build();
        return flashbar;
    }


    /**
     * Builds the same banner as primaryActionAdvanced, but with a meeting-request message. View
     * likewise opens the chat thread.
     */
    public Flashbar primaryActionAdvanced2(final Context context, String message, final String threadid, String id) {
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(message)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a meeting request.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", threadid);
                        intent.putExtra("block_stat","no");
                        intent.putExtra("from","home");
                        startActivity(intent);
                    }
                })
                .build();
        return flashbar;
    }

    // Showing Flashbar with PrimaryAction Listener
    public Flashbar primaryActionAdvanced1(final Context context, final String threadid, final String id, String message) {
        // Builds a request banner with no title. Accept marks the chat thread "accepted" on the
        // server, and Decline deletes the thread. Either call dismisses the banner only after a
        // 200 response.
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(message)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                                              @Override
                                              public void onActionTapped(@NotNull Flashbar flashbar) {
                                                  callFriendRequestApi("accepted", threadid, id);
                                              }
                                          }
                )
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                                               @Override
                                               public void onActionTapped(@NotNull Flashbar flashbar) {
                                                   deleteIntrest(threadid);
                                               }
                                           }
                )
                .build();
        return flashbar;
    }


    // Showing Flashbar with PrimaryAction Listener
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(final Context context, final String threadid, final String id, String message) {
        // This variant is chosen when KEYCHATINVITES is "false". Its action labels are empty
        // strings, and its tap handlers act only while connected, otherwise doing nothing.
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(message)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                                              @Override
                                              public void onActionTapped(@NotNull Flashbar flashbar) {
                                                  if (Utils.isConnected()) {
                                                      callFriendRequestApi("accepted", threadid, id);
                                                  }
                                              }
                                          }
                )
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                                               @Override
                                               public void onActionTapped(@NotNull Flashbar flashbar) {
                                                   if (Utils.isConnected()) {
                                                       deleteIntrest(threadid);
                                                   }
                                               }
                                           }
                )
                .build();
        return flashbar;
    }

    // update the status of the chat thread
    private void callFriendRequestApi(String status, String threadid, String id) {
        // Sends one ChatThreadEditDataModel carrying the status, filtered to the thread. enqueue
        // returns at once, and the callback runs later.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String fromId = QuaretroApplication.APP_USER_ID;
        String from_user = "" + id;
        String to_user = String.valueOf(id);
        String timestamp = "" + Utils.getCurrentTimeStamp();
        ChatThreadEditDataModel editDataModel = new ChatThreadEditDataModel(status);

        RequestModel requestModel = new RequestModel();
        requestModel.add(editDataModel);
        // Example: thread id "42" gives the filter "chatthreadid=42".
        String filter = "chatthreadid=" + threadid;
        Call<ResponseBody> call = restApi.updateChatThread(filter, requestModel);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a 200 response dismisses the banner; other codes leave it to the 5
                    // second timer. The body is parsed only so it can be logged.
                    if (response.code() == 200) {

                        // An OkHttp response body can be read once, so it is kept in a string
                        // before parsing.
                        String response11 = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(response11);
                        System.out.println(jsonNode.toString());
                        if (flashbar != null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only printed, and the banner stays until its timer
                // dismisses it.
                t.printStackTrace();
            }
        });
    }


    // delete destroy thread
    private void deleteIntrest(String threadid) {
        // Deletes the chat thread matched by the same chatthreadid filter. A 200 response
        // dismisses the banner, and a network failure shows its message in a toast.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "chatthreadid=" + threadid;
        Call<ResponseBody> call = restApi.chatThreadDelete(filter);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        if (flashbar != null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pager for the date strip. Every page is an empty LinearLayout, so only the titles, taken
     * from the event_dates list it holds by reference, carry content.
     */
    private class DatePagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        ArrayList<String> dates;

        public DatePagerAdapter(ArrayList<String> dates) {

            this.dates = dates;
            inflater = LayoutInflater.from(getContext());

        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the LinearLayouts made in instantiateItem, so the key object is the view
            // itself.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LinearLayout view;
            view = new LinearLayout(getContext());

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((LinearLayout) object));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String dateString = "";
            try {
                // An index outside the list gives an empty title instead of throwing.
                dateString = dates.get(position);
            } catch (Exception e) {

            }
            return dateString;
        }
    }

    /**
     * Binds the sessions of one track. Rows follow one of three paths by session type. "general"
     * rows open details and can be bookmarked. "additional" rows show an upgrade message on tap.
     * All other types are shown only when sessionUsers links the stored user id to the session.
     */
    public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {

        Bookmark bookmark;
        /**
         * Shared by checkIsBookMark and every bind, so it holds the result of the latest lookup
         * rather than one value per row.
         */
        boolean isBookmark;
        /**
         * Sessions of one track, sorted by start time in TrackPagerAdapter before this adapter is
         * built. Row positions index into this list.
         */
        private Sessions tracksList;
        private Context mContext;
        private LayoutInflater inflater;
        /**
         * The page's list and no-data label, handed in so restricted rows can swap one for the
         * other.
         */
        RecyclerView recycler_data;
        MontserratTextView tv_no_data;

        public TracksAdapter(Sessions tracksList, RecyclerView recyclerView, MontserratTextView tv_no_data) {
            this.tracksList = tracksList;
            this.inflater = LayoutInflater.from(getActivity());
            this.recycler_data = recyclerView;
            this.tv_no_data = tv_no_data;

        }

        @Override
        public TracksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates track_names_inflate, whose ids the ViewHolder binds.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.track_names_inflate, parent, false);
            return new ViewHolder(v);
        }

        @Override
        @RequiresApi(api = 26)
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Collect speaker names and thumbnails of the session
            final ArrayList<String> speaker_names = new ArrayList<>();
            ArrayList<String> speaker_thumbnails = new ArrayList<>();
            final Session item = tracksList.get(position);

            // Exact, case-sensitive match on "general".
            if (item.getSessiontype().equals("general")) {
                holder.sche_lin.setVisibility(View.VISIBLE);

                System.out.println("StartTime====>" + item.getStarttime() + "EndTime=====>" + item.getEndtime());
                // Shows "start - end", each end formatted by Utils.getTimeFromString.
                holder.time.setText(Utils.getTimeFromString(item.getStarttime()) + " - " + Utils.getTimeFromString(item.getEndtime()));

                // The text before the first space of starttime is its raw date part. When
                // getDateFromStringDateNew gives a different value, the row shows the day from
                // that value and a note that the session falls on that day.
                String OldDate = item.getStarttime().split(" ")[0];
                System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(item.getStarttime()) + "/" + OldDate);

                if (Utils.getDateFromStringDateNew(item.getStarttime()).equals(OldDate)) {
                    holder.lin_timezone_note.setVisibility(View.GONE);
                } else {
                    holder.lin_timezone_note.setVisibility(View.VISIBLE);
                    try {
                        String monthName = "";
                        String dayNumber = "";
                        // Both helpers read the same converted date. A ParseException leaves the
                        // note visible with whatever text it already had.
                        monthName = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(item.getStarttime()));
                        dayNumber = "" + new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(item.getStarttime()));
                        String dateLabel = dayNumber + " " + monthName;
                        holder.date.setText(dateLabel);
                        holder.note.setText("This session is on " + dateLabel + " as per your local timezone");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                holder.title.setText(item.getTitle());

                // An empty location hides the room label instead of showing a blank line.
                if (item.getLocation().equals("")) {
                    holder.room.setVisibility(View.GONE);
                } else {
                    holder.room.setVisibility(View.VISIBLE);
                    holder.room.setText(item.getLocation());
                    System.out.println("TracksAdapter.onBindViewHolder" + item.getLocation());
                }

                // When present, the main speaker goes first. A name reads "first last, company"
                // when company has non-blank text, else "first last". The comma marks where the
                // display below splits the name from the company.
                if (item.getSpeaker() != null) {
                    String firstname = item.getSpeaker().getFirstname();
                    String lastname = item.getSpeaker().getLastname();
                    String company = item.getSpeaker().getCompany();
                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                        speaker_names.add(firstname + " " + lastname + ", " + company);
                    else
                        speaker_names.add(firstname + " " + lastname);
                    // Thumbnails are added in step with names, so index i of both lists is the
                    // same person.
                    speaker_thumbnails.add(item.getSpeaker().getProfileimage());
                }

                // Tapping the row stores the session in sSelectedSession, so onResume reloads the
                // date on return. It then packs the session into EventData inside
                // CalenderEventData for ScheduleDetailNewChanges.
                holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The session is read from the list again by the bound position rather
                        // than taken from the captured item.
                        Session item = tracksList.get(position);
                        sSelectedSession = item;

                        System.out.println("Desc====>" + item.getDescription() + "Location====>" + item.getLocation() + "RoomNo====>" + item.getRoom_id());

                        EventData data = new EventData();
                        CalenderEventData calanderEventData = new CalenderEventData();
                        data.setDate(item.getCreatedby());
                        data.setDescription(item.getDescription());
                        data.setEndDate(item.getEndtime());
                        data.setLocation(item.getLocation());
                        data.setRoom_no(item.getRoom_id());
                        data.setSessionColor(item.getColor());
                        // Without a main speaker the speaker name is empty. The supporting speaker
                        // name and id are set only when one exists.
                        if (item.getSpeaker() != null) {
                            data.setSpeaker_name(item.getSpeaker().getFirstname() + " " + item.getSpeaker().getLastname());
                            data.setSpeaker(item.getSpeaker());
                        } else {
                            data.setSpeaker_name("");
                        }
                        data.setSessionId(String.valueOf(item.getSessionid()));
                        data.setTitle(item.getTitle());
                        data.setSessionFiles(item.getFiles());
                        data.setSpeakerId(item.getSpeakerid());
                        data.setSupportingSpeakers(item.getSupportinSpeakers());
                        data.setStartDate(item.getStarttime());
                        data.setVideo_link(item.getVideolink());
                        data.setAdditionalvideo1(item.getAdditionalvideo1());
                        data.setAdditionalvideo2(item.getAdditionalvideo2());
                        data.setAdditionalvideo3(item.getAdditionalvideo3());
                        data.setAdditionalvideo4(item.getAdditionalvideo4());
                        data.setFile1(item.getFile1());
                        data.setFile2(item.getFile2());
                        data.setFile3(item.getFile3());
                        data.setFile4(item.getFile4());
                        data.setFile5(item.getFile5());
                        data.setRestrictstarttime1(item.getRestrictstarttime1());
                        data.setRestrictstarttime2(item.getRestrictstarttime2());
                        data.setRestrictstarttime3(item.getRestrictstarttime3());
                        data.setRestrictstarttime4(item.getRestrictstarttime4());
                        data.setRestrictstarttime5(item.getRestrictstarttime5());
                        if (item.getSupportinSpeaker() != null) {
                            data.setSupport_speaker_name(item.getSupportinSpeaker().getFirstname() + " " + item.getSupportinSpeaker().getLastname());
                            data.setSupportingSpeakerId(item.getSupportinSpeaker().getSpeakerid());
                        }
                        calanderEventData.setEventData(data);

                        Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        // The whole CalenderEventData goes under the "CalenderEventData" key, so
                        // its type must fit one of putExtra's Serializable or Parcelable
                        // overloads.
                        intent.putExtra("CalenderEventData", calanderEventData);
                        startActivity(intent);
                    }
                });
                // The speaker area opens the same detail screen as the row itself, with identical
                // data.
                holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Session item = tracksList.get(position);
                        sSelectedSession = item;
                        EventData data = new EventData();
                        CalenderEventData calanderEventData = new CalenderEventData();
                        data.setDate(item.getCreatedby());
                        data.setDescription(item.getDescription());
                        data.setEndDate(item.getEndtime());
                        data.setLocation(item.getLocation());
                        data.setRoom_no(item.getRoom_id());
                        data.setSessionColor(item.getColor());
                        if (item.getSpeaker() != null) {
                            data.setSpeaker_name(item.getSpeaker().getFirstname() + " " + item.getSpeaker().getLastname());
                            data.setSpeaker(item.getSpeaker());
                        } else {
                            data.setSpeaker_name("");
                        }
                        data.setSessionId(String.valueOf(item.getSessionid()));
                        data.setTitle(item.getTitle());
                        data.setSessionFiles(item.getFiles());
                        data.setSpeakerId(item.getSpeakerid());
                        data.setSupportingSpeakers(item.getSupportinSpeakers());
                        data.setStartDate(item.getStarttime());
                        data.setVideo_link(item.getVideolink());
                        data.setAdditionalvideo1(item.getAdditionalvideo1());
                        data.setAdditionalvideo2(item.getAdditionalvideo2());
                        data.setAdditionalvideo3(item.getAdditionalvideo3());
                        data.setAdditionalvideo4(item.getAdditionalvideo4());
                        data.setFile1(item.getFile1());
                        data.setFile2(item.getFile2());
                        data.setFile3(item.getFile3());
                        data.setFile4(item.getFile4());
                        data.setFile5(item.getFile5());
                        data.setRestrictstarttime1(item.getRestrictstarttime1());
                        data.setRestrictstarttime2(item.getRestrictstarttime2());
                        data.setRestrictstarttime3(item.getRestrictstarttime3());
                        data.setRestrictstarttime4(item.getRestrictstarttime4());
                        data.setRestrictstarttime5(item.getRestrictstarttime5());
                        if (item.getSupportinSpeaker() != null) {
                            data.setSupport_speaker_name(item.getSupportinSpeaker().getFirstname() + " " + item.getSupportinSpeaker().getLastname());
                            data.setSupportingSpeakerId(item.getSupportinSpeaker().getSpeakerid());
                        }
                        calanderEventData.setEventData(data);
                        Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calanderEventData);
                        startActivity(intent);
                    }
                });

                // Supporting speakers follow the main speaker, each named by the same "name,
                // company" rule.
                if (item.getSupportinSpeakers() != null) {
                    for (int i = 0; i < item.getSupportinSpeakers().size(); i++) {
                        String company = item.getSupportinSpeakers().get(i).getCompany();
                        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                            speaker_names.add(item.getSupportinSpeakers().get(i).getFirstname() + " " + item.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                        else
                            speaker_names.add(item.getSupportinSpeakers().get(i).getFirstname() + " " + item.getSupportinSpeakers().get(i).getLastname());
                        speaker_thumbnails.add(item.getSupportinSpeakers().get(i).getProfileimage());
                    }
                }

                // For one speaker, a name with a company is split at the comma into a name line
                // and a company line tinted with themecolor. Example: "A B, Lab" shows "A B" then
                // "Lab" below it.
                if (speaker_names.size() == 1) {

                    String s = speaker_names.get(0);

                    if (s.contains(",")) {

                        // split cuts at every comma and only the first two pieces are shown.
                        // Example: "A B, Lab, West" shows "A B" then "Lab".
                        String spe[] = s.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);


                            try {
                                SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                // The tint is applied only when a theme colour is stored. If
                                // Color.parseColor cannot read it, the exception skips the append,
                                // and the catch leaves the company out.
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(s);
                    }

                    // The text view img1 is hidden with INVISIBLE, which keeps its space, while
                    // Picasso loads the picture into image1.
                    holder.img1.setVisibility(View.INVISIBLE);
                    // The picture URL is INSTANCE_URL + "files/" + the profile image name + the
                    // api_key query. Picasso resizes to 200 by 200, centre-crops, and shows the
                    // placeholder while loading and on error.
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    // Only the first picture slot is shown. The other slots and the overflow label
                    // are hidden, which also clears state left by a recycled row.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speaker_names.size() == 2) {

                    // For two speakers, each name is split and tinted as in the single-speaker
                    // case, in its own text view.
                    String s = speaker_names.get(0);
                    String s1 = speaker_names.get(1);

                    if (s.contains(",")) {

                        String spe[] = s.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(s);
                    }
                    if (s1.contains(",")) {
                        String spe[] = s1.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else
                        holder.speaker2_name.setText(s1);

                    // Both picture slots are shown; the third slot and the overflow label are
                    // hidden.
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speaker_names.size() == 3) {

                    // For three speakers, the company stays on the same line, joined back with a
                    // comma instead of a newline.
                    String s = speaker_names.get(0);
                    String s1 = speaker_names.get(1);
                    String s2 = speaker_names.get(2);

                    if (s.contains(",")) {

                        String spe[] = s.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                // Example: "A B, Lab" becomes "A B" followed by ",Lab", since trim
                                // removes the space after the comma.
                                SpannableString string2 = new SpannableString("," + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(s);
                    }

                    if (s1.contains(",")) {

                        String spe[] = s1.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("," + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker2_name.setText(s1);
                    }


                    if (s2.contains(",")) {

                        String spe[] = s2.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("," + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }

                    } else {
                        holder.speaker3_name.setText(s2);
                    }

                    // All three picture slots are shown, and the overflow label is hidden.
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speaker_names.size() > 3) {

                    // For more than three speakers, the first three names are shown as given,
                    // without the name and company split, and img4 shows how many more there are.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);

                    // Example: five speakers give n = 2 and the label "+2".
                    int n = speaker_names.size() - 3;
                    holder.img4.setText("+" + n);
                    String s = speaker_names.get(0);
                    String s1 = speaker_names.get(1);
                    String s2 = speaker_names.get(2);
                    holder.speaker1_name.setText(s);
                    holder.speaker2_name.setText(s1);
                    holder.speaker3_name.setText(s2);
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);

                } else {
                    // With no speakers, all picture slots and the overflow label are hidden.
                    holder.img1_lay.setVisibility(View.GONE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }

                /**
                 * Bookmark implementation
                 */
                isBookmark = checkIsBookMark(item.getSessionid());
                // The icon reflects the database state at bind time.
                if (isBookmark) {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }
                // The tag carries the session bound now, so a recycled view's click reads the
                // current row's session.
                holder.mBookmarkIcon.setTag(item);
                holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bookmarking needs a signed-in user. With an empty APP_USER_ID the login
                        // screen opens instead.
                        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                            Session item = (Session) v.getTag();
                            // State is read again from the database at tap time, and the new state
                            // is its inverse.
                            boolean isFavourited = checkIsBookMark(item.getSessionid());
                            Log.d("Bookmark", String.valueOf(bookmark));
                            boolean isChecked = !isFavourited;
                            updateBookMark(isChecked, String.valueOf(item.getSessionid()), holder.mBookmarkIcon);
                            try {
                                sIsBookmarked = isChecked;
                            } catch (Exception e) {

                            }
                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });
            } else if (item.getSessiontype().equals("additional")) {

                // Additional sessions display like general ones, but their taps only show the
                // upgrade_to_premium message.
                holder.sche_lin.setVisibility(View.VISIBLE);
                System.out.println("StartTime====>" + item.getStarttime() + "EndTime=====>" + item.getEndtime());
                holder.time.setText(Utils.getTimeFromString(item.getStarttime()) + " - " + Utils.getTimeFromString(item.getEndtime()));
                holder.title.setText(item.getTitle());

                // Same timezone check as for general sessions: the raw date part against the
                // converted date.
                String OldDate = item.getStarttime().split(" ")[0];
                System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(item.getStarttime()) + "/" + OldDate);

                if (Utils.getDateFromStringDateNew(item.getStarttime()).equals(OldDate)) {
                    holder.lin_timezone_note.setVisibility(View.GONE);
                } else {
                    holder.lin_timezone_note.setVisibility(View.VISIBLE);
                    try {
                        String monthName = "";
                        String dayNumber = "";
                        monthName = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(item.getStarttime()));
                        dayNumber = "" + new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(item.getStarttime()));
                        String dateLabel = dayNumber + " " + monthName;
                        holder.date.setText(dateLabel);
                        holder.note.setText("This session is on " + dateLabel + " as per your local timezone");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (item.getLocation().equals("")) {
                    holder.room.setVisibility(View.GONE);
                } else {
                    holder.room.setVisibility(View.VISIBLE);
                    holder.room.setText(item.getLocation());
                    System.out.println("TracksAdapter.onBindViewHolder" + item.getLocation());
                }

                if (item.getSpeaker() != null) {
                    String firstname = item.getSpeaker().getFirstname();
                    String lastname = item.getSpeaker().getLastname();
                    String company = item.getSpeaker().getCompany();
                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                        speaker_names.add(firstname + " " + lastname + ", " + company);
                    else
                        speaker_names.add(firstname + " " + lastname);
                    speaker_thumbnails.add(item.getSpeaker().getProfileimage());
                }

                // A tap stores the session in sSelectedSession and shows the upgrade_to_premium
                // toast. No detail screen is started here.
                holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Session item = tracksList.get(position);
                        sSelectedSession = item;
                        System.out.println("Desc====>" + item.getDescription() + "Location====>" + item.getLocation() + "RoomNo====>" + item.getRoom_id());
                        EventData data = new EventData();
                        CalenderEventData calanderEventData = new CalenderEventData();
                        data.setDate(item.getCreatedby());
                        data.setDescription(item.getDescription());
                        data.setEndDate(item.getEndtime());
                        data.setLocation(item.getLocation());
                        data.setRoom_no(item.getRoom_id());
                        data.setSessionColor(item.getColor());
                        if (item.getSpeaker() != null) {
                            data.setSpeaker_name(item.getSpeaker().getFirstname() + " " + item.getSpeaker().getLastname());
                            data.setSpeaker(item.getSpeaker());
                        } else {
                            data.setSpeaker_name("");
                        }
                        data.setSessionId(String.valueOf(item.getSessionid()));
                        data.setTitle(item.getTitle());
                        data.setSessionFiles(item.getFiles());
                        data.setSpeakerId(item.getSpeakerid());
                        data.setSupportingSpeakers(item.getSupportinSpeakers());
                        data.setStartDate(item.getStarttime());
                        data.setVideo_link(item.getVideolink());
                        data.setAdditionalvideo1(item.getAdditionalvideo1());
                        data.setAdditionalvideo2(item.getAdditionalvideo2());
                        data.setAdditionalvideo3(item.getAdditionalvideo3());
                        data.setAdditionalvideo4(item.getAdditionalvideo4());
                        data.setFile1(item.getFile1());
                        data.setFile2(item.getFile2());
                        data.setFile3(item.getFile3());
                        data.setFile4(item.getFile4());
                        data.setFile5(item.getFile5());
                        data.setRestrictstarttime1(item.getRestrictstarttime1());
                        data.setRestrictstarttime2(item.getRestrictstarttime2());
                        data.setRestrictstarttime3(item.getRestrictstarttime3());
                        data.setRestrictstarttime4(item.getRestrictstarttime4());
                        data.setRestrictstarttime5(item.getRestrictstarttime5());
                        if (item.getSupportinSpeaker() != null) {
                            data.setSupport_speaker_name(item.getSupportinSpeaker().getFirstname() + " " + item.getSupportinSpeaker().getLastname());
                            data.setSupportingSpeakerId(item.getSupportinSpeaker().getSpeakerid());
                        }
                        calanderEventData.setEventData(data);
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                });

                // The speaker area behaves like the row: it shows the premium message and starts
                // no detail screen.
                holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Session item = tracksList.get(position);
                        sSelectedSession = item;
                        EventData data = new EventData();
                        CalenderEventData calanderEventData = new CalenderEventData();
                        data.setDate(item.getCreatedby());
                        data.setDescription(item.getDescription());
                        data.setEndDate(item.getEndtime());
                        data.setLocation(item.getLocation());
                        data.setRoom_no(item.getRoom_id());
                        data.setSessionColor(item.getColor());
                        if (item.getSpeaker() != null) {
                            data.setSpeaker_name(item.getSpeaker().getFirstname() + " " + item.getSpeaker().getLastname());
                            data.setSpeaker(item.getSpeaker());
                        } else {
                            data.setSpeaker_name("");
                        }
                        data.setSessionId(String.valueOf(item.getSessionid()));
                        data.setTitle(item.getTitle());
                        data.setSessionFiles(item.getFiles());
                        data.setSpeakerId(item.getSpeakerid());
                        data.setSupportingSpeakers(item.getSupportinSpeakers());
                        data.setStartDate(item.getStarttime());
                        data.setVideo_link(item.getVideolink());
                        data.setAdditionalvideo1(item.getAdditionalvideo1());
                        data.setAdditionalvideo2(item.getAdditionalvideo2());
                        data.setAdditionalvideo3(item.getAdditionalvideo3());
                        data.setAdditionalvideo4(item.getAdditionalvideo4());
                        data.setFile1(item.getFile1());
                        data.setFile2(item.getFile2());
                        data.setFile3(item.getFile3());
                        data.setFile4(item.getFile4());
                        data.setFile5(item.getFile5());
                        data.setRestrictstarttime1(item.getRestrictstarttime1());
                        data.setRestrictstarttime2(item.getRestrictstarttime2());
                        data.setRestrictstarttime3(item.getRestrictstarttime3());
                        data.setRestrictstarttime4(item.getRestrictstarttime4());
                        data.setRestrictstarttime5(item.getRestrictstarttime5());
                        if (item.getSupportinSpeaker() != null) {
                            data.setSupport_speaker_name(item.getSupportinSpeaker().getFirstname() + " " + item.getSupportinSpeaker().getLastname());
                            data.setSupportingSpeakerId(item.getSupportinSpeaker().getSpeakerid());
                        }
                        calanderEventData.setEventData(data);
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                });

                // Supporting speakers are gathered as for general sessions, so the name and
                // picture slots below follow the same rules.
                if (item.getSupportinSpeakers() != null) {
                    for (int i = 0; i < item.getSupportinSpeakers().size(); i++) {
                        String company = item.getSupportinSpeakers().get(i).getCompany();
                        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                            speaker_names.add(item.getSupportinSpeakers().get(i).getFirstname() + " " + item.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                        else
                            speaker_names.add(item.getSupportinSpeakers().get(i).getFirstname() + " " + item.getSupportinSpeakers().get(i).getLastname());
                        speaker_thumbnails.add(item.getSupportinSpeakers().get(i).getProfileimage());
                    }
                }

                // Same speaker display as the general branch: split name and company for one or
                // two speakers, comma join for three, an overflow count above three.
                if (speaker_names.size() == 1) {

                    String s = speaker_names.get(0);

                    if (s.contains(",")) {

                        String spe[] = s.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);


                            try {
                                SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(s);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speaker_names.size() == 2) {

                    String s = speaker_names.get(0);
                    String s1 = speaker_names.get(1);

                    if (s.contains(",")) {

                        String spe[] = s.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(s);
                    }
                    if (s1.contains(",")) {
                        String spe[] = s1.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else
                        holder.speaker2_name.setText(s1);

                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speaker_names.size() == 3) {

                    String s = speaker_names.get(0);
                    String s1 = speaker_names.get(1);
                    String s2 = speaker_names.get(2);

                    if (s.contains(",")) {

                        String spe[] = s.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("," + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(s);
                    }

                    if (s1.contains(",")) {

                        String spe[] = s1.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("," + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker2_name.setText(s1);
                    }


                    if (s2.contains(",")) {

                        String spe[] = s2.split(",");

                        if (spe != null && spe.length > 1) {

                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            SpannableString string1 = new SpannableString(spe[0]);
                            builder.append(string1);

                            try {
                                SpannableString string2 = new SpannableString("," + spe[1].trim());
                                if (!themecolor.isEmpty()) {
                                    string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                }
                                builder.append(string2);
                            } catch (Exception e) {

                            }
                            holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }

                    } else {
                        holder.speaker3_name.setText(s2);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speaker_names.size() > 3) {

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);

                    int n = speaker_names.size() - 3;
                    holder.img4.setText("+" + n);
                    String s = speaker_names.get(0);
                    String s1 = speaker_names.get(1);
                    String s2 = speaker_names.get(2);
                    holder.speaker1_name.setText(s);
                    holder.speaker2_name.setText(s1);
                    holder.speaker3_name.setText(s2);
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);

                } else {
                    holder.img1_lay.setVisibility(View.GONE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }

                /**
                 * Bookmark implementation
                 */
                isBookmark = checkIsBookMark(item.getSessionid());
                // The icon still shows any stored bookmark, but tapping it does not change
                // bookmarks in this branch.
                changeBookMark(isBookmark, holder.mBookmarkIcon);
                holder.mBookmarkIcon.setTag(item);
                holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is the session captured by this bind. Its type is "additional" in
                        // this branch, so the premium message is shown.
                        if (item.getSessiontype().equals("additional")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });
            } else {

                // For other session types, the sessionUsers entries of this row's session are
                // matched against the user id stored in preferences, counted afresh for each row.
                // While sessionUsers is null, the row is hidden.
                itemcount = 0;
                if (sessionUsers != null) {
                    for (int i = 0; i < sessionUsers.size(); i++) {
                        System.out.println("GetSessionUserId=====>" + sessionUsers.get(i).getAppuserid() + "\n");
                        // The user id is read from preferences under KEYUSERID, not from the
                        // APP_USER_ID used for bookmark taps.
                        String GetAppUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                        System.out.println("GetAppUserId=====>" + GetAppUserId);

                        // Both ids are compared as strings. The session id is the number turned
                        // into text, so "7" matches only "7", not "07".
                        if (sessionUsers.get(i).getAppuserid().equals(GetAppUserId) && sessionUsers.get(i).getSessionid().equals(String.valueOf(item.getSessionid()))) {
                            itemcount++;
                        }
                    }
                } else {
                    holder.sche_lin.setVisibility(View.GONE);
                }

                // When at least one match has been counted, the row is bound like a general
                // session and the list replaces the no-data label. Otherwise only this row is
                // hidden; when it is the only row, the list gives way to that label.
                if (itemcount > 0) {
                    // Everything in this branch is in one try block. An exception is printed, and
                    // the row keeps whatever was set before it.
                    try {
                        // showing the recycler where you have session data
                        recycler_data.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);

                        holder.sche_lin.setVisibility(View.VISIBLE);
                        // linear_schedule is made visible only in this branch.
                        holder.linear_schedule.setVisibility(View.VISIBLE);
                        System.out.println("StartTime====>" + item.getStarttime() + "EndTime=====>" + item.getEndtime());
                        holder.time.setText(Utils.getTimeFromString(item.getStarttime()) + " - " + Utils.getTimeFromString(item.getEndtime()));
                        holder.title.setText(item.getTitle());

                        String OldDate = item.getStarttime().split(" ")[0];
                        System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(item.getStarttime()) + "/" + OldDate);

                        if (Utils.getDateFromStringDateNew(item.getStarttime()).equals(OldDate)) {
                            holder.lin_timezone_note.setVisibility(View.GONE);
                        } else {
                            holder.lin_timezone_note.setVisibility(View.VISIBLE);
                            try {
                                String monthName = "";
                                String dayNumber = "";
                                monthName = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(item.getStarttime()));
                                dayNumber = "" + new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(item.getStarttime()));
                                String dateLabel = dayNumber + " " + monthName;
                                holder.date.setText(dateLabel);
                                holder.note.setText("This session is on " + dateLabel + " as per your local timezone");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (item.getLocation().equals("")) {
                            holder.room.setVisibility(View.GONE);
                        } else {
                            holder.room.setVisibility(View.VISIBLE);
                            holder.room.setText(item.getLocation());
                            System.out.println("TracksAdapter.onBindViewHolder" + item.getLocation());
                        }

                        if (item.getSpeaker() != null) {
                            String firstname = item.getSpeaker().getFirstname();
                            String lastname = item.getSpeaker().getLastname();
                            String company = item.getSpeaker().getCompany();
                            if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                                speaker_names.add(firstname + " " + lastname + ", " + company);
                            else
                                speaker_names.add(firstname + " " + lastname);
                            speaker_thumbnails.add(item.getSpeaker().getProfileimage());
                        }

                        // A matched restricted session opens the detail screen, like a general
                        // one.
                        holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Session item = tracksList.get(position);
                                sSelectedSession = item;
                                EventData data = new EventData();
                                CalenderEventData calanderEventData = new CalenderEventData();
                                data.setDate(item.getCreatedby());
                                data.setDescription(item.getDescription());
                                data.setEndDate(item.getEndtime());
                                data.setLocation(item.getLocation());
                                data.setRoom_no(item.getRoom_id());
                                data.setSessionColor(item.getColor());
                                if (item.getSpeaker() != null) {
                                    data.setSpeaker_name(item.getSpeaker().getFirstname() + " " + item.getSpeaker().getLastname());
                                    data.setSpeaker(item.getSpeaker());
                                } else {
                                    data.setSpeaker_name("");
                                }
                                data.setSessionId(String.valueOf(item.getSessionid()));
                                data.setTitle(item.getTitle());
                                data.setSessionFiles(item.getFiles());
                                data.setSpeakerId(item.getSpeakerid());
                                data.setSupportingSpeakers(item.getSupportinSpeakers());
                                data.setStartDate(item.getStarttime());
                                data.setVideo_link(item.getVideolink());
                                data.setAdditionalvideo1(item.getAdditionalvideo1());
                                data.setAdditionalvideo2(item.getAdditionalvideo2());
                                data.setAdditionalvideo3(item.getAdditionalvideo3());
                                data.setAdditionalvideo4(item.getAdditionalvideo4());
                                data.setFile1(item.getFile1());
                                data.setFile2(item.getFile2());
                                data.setFile3(item.getFile3());
                                data.setFile4(item.getFile4());
                                data.setFile5(item.getFile5());
                                data.setRestrictstarttime1(item.getRestrictstarttime1());
                                data.setRestrictstarttime2(item.getRestrictstarttime2());
                                data.setRestrictstarttime3(item.getRestrictstarttime3());
                                data.setRestrictstarttime4(item.getRestrictstarttime4());
                                data.setRestrictstarttime5(item.getRestrictstarttime5());
                                if (item.getSupportinSpeaker() != null) {
                                    data.setSupport_speaker_name(item.getSupportinSpeaker().getFirstname() + " " + item.getSupportinSpeaker().getLastname());
                                    data.setSupportingSpeakerId(item.getSupportinSpeaker().getSpeakerid());
                                }
                                calanderEventData.setEventData(data);

                                Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                intent.putExtra("CalenderEventData", calanderEventData);
                                startActivity(intent);
                            }
                        });
                        holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Session item = tracksList.get(position);
                                sSelectedSession = item;
                                EventData data = new EventData();
                                CalenderEventData calanderEventData = new CalenderEventData();
                                data.setDate(item.getCreatedby());
                                data.setDescription(item.getDescription());
                                data.setEndDate(item.getEndtime());
                                data.setLocation(item.getLocation());
                                data.setRoom_no(item.getRoom_id());
                                data.setSessionColor(item.getColor());
                                if (item.getSpeaker() != null) {
                                    data.setSpeaker_name(item.getSpeaker().getFirstname() + " " + item.getSpeaker().getLastname());
                                    data.setSpeaker(item.getSpeaker());
                                } else {
                                    data.setSpeaker_name("");
                                }
                                data.setSessionId(String.valueOf(item.getSessionid()));
                                data.setTitle(item.getTitle());
                                data.setSessionFiles(item.getFiles());
                                data.setSpeakerId(item.getSpeakerid());
                                data.setSupportingSpeakers(item.getSupportinSpeakers());
                                data.setStartDate(item.getStarttime());
                                data.setVideo_link(item.getVideolink());
                                data.setAdditionalvideo1(item.getAdditionalvideo1());
                                data.setAdditionalvideo2(item.getAdditionalvideo2());
                                data.setAdditionalvideo3(item.getAdditionalvideo3());
                                data.setAdditionalvideo4(item.getAdditionalvideo4());
                                data.setFile1(item.getFile1());
                                data.setFile2(item.getFile2());
                                data.setFile3(item.getFile3());
                                data.setFile4(item.getFile4());
                                data.setFile5(item.getFile5());
                                data.setRestrictstarttime1(item.getRestrictstarttime1());
                                data.setRestrictstarttime2(item.getRestrictstarttime2());
                                data.setRestrictstarttime3(item.getRestrictstarttime3());
                                data.setRestrictstarttime4(item.getRestrictstarttime4());
                                data.setRestrictstarttime5(item.getRestrictstarttime5());
                                if (item.getSupportinSpeaker() != null) {
                                    data.setSupport_speaker_name(item.getSupportinSpeaker().getFirstname() + " " + item.getSupportinSpeaker().getLastname());
                                    data.setSupportingSpeakerId(item.getSupportinSpeaker().getSpeakerid());
                                }
                                calanderEventData.setEventData(data);
                                Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                intent.putExtra("CalenderEventData", calanderEventData);
                                startActivity(intent);
                            }
                        });

                        if (item.getSupportinSpeakers() != null) {
                            for (int i = 0; i < item.getSupportinSpeakers().size(); i++) {
                                String company = item.getSupportinSpeakers().get(i).getCompany();
                                if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                                    speaker_names.add(item.getSupportinSpeakers().get(i).getFirstname() + " " + item.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                                else
                                    speaker_names.add(item.getSupportinSpeakers().get(i).getFirstname() + " " + item.getSupportinSpeakers().get(i).getLastname());
                                speaker_thumbnails.add(item.getSupportinSpeakers().get(i).getProfileimage());
                            }
                        }

                        // Speaker display follows the same size rules as the general branch.
                        if (speaker_names.size() == 1) {

                            String s = speaker_names.get(0);

                            if (s.contains(",")) {

                                String spe[] = s.split(",");

                                if (spe != null && spe.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();

                                    SpannableString string1 = new SpannableString(spe[0]);
                                    builder.append(string1);


                                    try {
                                        SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                        if (!themecolor.isEmpty()) {
                                            string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                        }
                                        builder.append(string2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(s);
                            }

                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);
                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.GONE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);

                        } else if (speaker_names.size() == 2) {

                            String s = speaker_names.get(0);
                            String s1 = speaker_names.get(1);

                            if (s.contains(",")) {

                                String spe[] = s.split(",");

                                if (spe != null && spe.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    SpannableString string1 = new SpannableString(spe[0]);
                                    builder.append(string1);

                                    try {
                                        SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                        if (!themecolor.isEmpty()) {
                                            string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                        }
                                        builder.append(string2);
                                    } catch (Exception e) {

                                    }
                                    holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(s);
                            }
                            if (s1.contains(",")) {
                                String spe[] = s1.split(",");

                                if (spe != null && spe.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    SpannableString string1 = new SpannableString(spe[0]);
                                    builder.append(string1);

                                    try {
                                        SpannableString string2 = new SpannableString("\n" + spe[1].trim());
                                        if (!themecolor.isEmpty()) {
                                            string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                        }
                                        builder.append(string2);
                                    } catch (Exception e) {

                                    }
                                    holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else
                                holder.speaker2_name.setText(s1);

                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);
                            holder.img2.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image2);
                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);

                        } else if (speaker_names.size() == 3) {

                            String s = speaker_names.get(0);
                            String s1 = speaker_names.get(1);
                            String s2 = speaker_names.get(2);

                            if (s.contains(",")) {

                                String spe[] = s.split(",");

                                if (spe != null && spe.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();

                                    SpannableString string1 = new SpannableString(spe[0]);
                                    builder.append(string1);

                                    try {
                                        SpannableString string2 = new SpannableString("," + spe[1].trim());
                                        if (!themecolor.isEmpty()) {
                                            string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                        }
                                        builder.append(string2);
                                    } catch (Exception e) {

                                    }
                                    holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(s);
                            }

                            if (s1.contains(",")) {

                                String spe[] = s1.split(",");

                                if (spe != null && spe.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();

                                    SpannableString string1 = new SpannableString(spe[0]);
                                    builder.append(string1);

                                    try {
                                        SpannableString string2 = new SpannableString("," + spe[1].trim());
                                        if (!themecolor.isEmpty()) {
                                            string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                        }
                                        builder.append(string2);
                                    } catch (Exception e) {

                                    }
                                    holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker2_name.setText(s1);
                            }


                            if (s2.contains(",")) {

                                String spe[] = s2.split(",");

                                if (spe != null && spe.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();

                                    SpannableString string1 = new SpannableString(spe[0]);
                                    builder.append(string1);

                                    try {
                                        SpannableString string2 = new SpannableString("," + spe[1].trim());
                                        if (!themecolor.isEmpty()) {
                                            string2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, spe[1].length(), 0);
                                        }
                                        builder.append(string2);
                                    } catch (Exception e) {

                                    }
                                    holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }

                            } else {
                                holder.speaker3_name.setText(s2);
                            }

                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);
                            holder.img2.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image2);
                            holder.img3.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image3);
                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.VISIBLE);
                            holder.img4.setVisibility(View.GONE);

                        } else if (speaker_names.size() > 3) {

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.VISIBLE);
                            holder.img4.setVisibility(View.VISIBLE);

                            int n = speaker_names.size() - 3;
                            holder.img4.setText("+" + n);
                            String s = speaker_names.get(0);
                            String s1 = speaker_names.get(1);
                            String s2 = speaker_names.get(2);
                            holder.speaker1_name.setText(s);
                            holder.speaker2_name.setText(s1);
                            holder.speaker3_name.setText(s2);
                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);
                            holder.img2.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image2);
                            holder.img3.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_thumbnails.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200, 200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image3);

                        } else {
                            holder.img1_lay.setVisibility(View.GONE);
                            holder.img2_lay.setVisibility(View.GONE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);
                        }

                        /**
                         * Bookmark implementation
                         */
                        isBookmark = checkIsBookMark(item.getSessionid());
                        if (isBookmark) {
                            holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);

                        } else {
                            holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                        }
                        holder.mBookmarkIcon.setTag(item);
                        holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                                    Session item = (Session) v.getTag();
                                    boolean isFavourited = checkIsBookMark(item.getSessionid());
                                    Log.d("Bookmark", String.valueOf(bookmark));
                                    boolean isChecked = !isFavourited;
                                    updateBookMark(isChecked, String.valueOf(item.getSessionid()), holder.mBookmarkIcon);
                                    try {
                                        sIsBookmarked = isChecked;
                                    } catch (Exception e) {

                                    }
                                } else {
                                    QuaretroActivity.instance().displayLogin();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // When two or more rows all fail the match, every row is hidden, but the
                        // list stays visible and the label stays gone.
                        if (tracksList.size() == 1) {
                            recycler_data.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                        holder.sche_lin.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        public Session getItem(int position) {
            return tracksList.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (tracksList != null) {
                return tracksList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Queries the bookmarks stored for this session id under type "schedule", and reports true
         * when any returned entry has that type. A null or empty result gives false. The answer is
         * written to the adapter's isBookmark field as well as returned.
         */
        private boolean checkIsBookMark(int sessionid) {

            // Look up the schedule bookmarks stored for this session
            Bookmarks bookmarkList = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), String.valueOf(sessionid));
            if (bookmarkList != null && bookmarkList.size() > 0) {

                for (int i = 0; i < bookmarkList.size(); i++) {
                    if (bookmarkList.get(i).getType().equals(BookMarkTyp.SCHEDULE.name().toLowerCase())) {
                        isBookmark = true;
                    }
                }

            } else {
                isBookmark = false;
            }
            return isBookmark;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.sche_lin)
            RelativeLayout sche_lin;
            @BindView(R.id.linear_schedule)
            LinearLayout linear_schedule;
            @BindView(R.id.time)
            MontserratTextView time;
            @BindView(R.id.date)
            MontserratTextView date;
            @BindView(R.id.title)
            MontserratTextView title;
            @BindView(R.id.room)
            MontserratTextView room;
            @BindView(R.id.note)
            MontserratTextView note;
            @BindView(R.id.lin_timezone_note)
            LinearLayout lin_timezone_note;

            @BindView(R.id.status)
            MontserratTextView status;
            @BindView(R.id.speaker1_name_tv)
            MontserratTextView speaker1_name;
            @BindView(R.id.speaker2_name_tv)
            MontserratTextView speaker2_name;
            @BindView(R.id.speaker3_name_tv)
            MontserratTextView speaker3_name;
            @BindView(R.id.image1)
            ImageView image1;
            @BindView(R.id.image2)
            ImageView image2;
            @BindView(R.id.image3)
            ImageView image3;
            @BindView(R.id.image4)
            ImageView image4;
            @BindView(R.id.img1_lay)
            LinearLayout img1_lay;
            @BindView(R.id.img2_lay)
            LinearLayout img2_lay;
            @BindView(R.id.img3_lay)
            LinearLayout img3_lay;
            @BindView(R.id.bookmark_icon)
            ImageView mBookmarkIcon;
            @BindView(R.id.speaker_visibilty)
            LinearLayout speaker_visibilty;
            /**
             * img1 to img4 are text views. img1 to img3 are hidden during binds, and img4 shows
             * the overflow count.
             */
            @BindView(R.id.img1)
            MontserratTextView img1;
            @BindView(R.id.img2)
            MontserratTextView img2;
            @BindView(R.id.img3)
            MontserratTextView img3;
            @BindView(R.id.img4)
            MontserratTextView img4;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }


        }
    }

    /**
     * Reads the schedules from the database off the main thread, for the case where
     * QuaretroApplication holds none yet.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {

        Schedules _noTrackSchedules;
        Schedules _trackSchedules;

        /**
         * Runs on a worker thread and only reads. The fields written here are read by
         * onPostExecute on the main thread, which AsyncTask runs after this method returns.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // Load No Track data
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            // Load schedule data
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a non-empty result is added. schedules_temp then becomes the schedules held by
            // the shared event data, so later screens can take the fast path in
            // loadScheduleDataFromDB.
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);

                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            // Rebuilds the date tabs and track pages even when nothing was loaded. This
            // relies on the views looked up in onActivityCreated.
            setupPickerLayout();
            loadView(mDatePagerPosition);
        }
    }

    /**
     * Pager with one page per track of the selected date. Each page is inflated with its own
     * RecyclerView and no-data label, and filled with that track's sessions from the schedule at
     * scheduleIndex(mDatePagerPosition).
     */
    private class TrackPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        ArrayList<String> tracks;

        public TrackPagerAdapter(ArrayList<String> tracks) {

            this.tracks = tracks;
            inflater = LayoutInflater.from(getActivity());

        }

        @Override
        public int getCount() {
            if (tracks != null) {
                return tracks.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // tracks_pager_list must have a RelativeLayout root, as this cast and the one in
            // destroyItem assume.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view;
            // Inflated without a parent, then added to the container below, as PagerAdapter
            // expects instantiateItem to do.
            view = inflater.inflate(R.layout.tracks_pager_list, null, false);
            // Overwrites the fragment's recyclerView field, so that field refers to the page
            // instantiated last.
            recyclerView = (RecyclerView) view.findViewById(R.id.listview);
            MontserratTextView tv_no_data = (MontserratTextView) view.findViewById(R.id.text_no_data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            RecyclerView.ItemDecoration itemDecoration = new
                    RecyclerViewMargin(5, 1);
            recyclerView.addItemDecoration(itemDecoration);

            final Sessions trackSessionsList = new Sessions();

            // Sessions are copied into a new list, so the sort below does not reorder the
            // schedule's own track data. get(position) relies on the page count having come from
            // this same schedule's tracks in loadView, since every loadView call passes the value
            // held in mDatePagerPosition.
            if (schedules.get(scheduleIndex(mDatePagerPosition)).getTracks() != null &&
                    schedules.get(scheduleIndex(mDatePagerPosition)).getTracks().size() > 0 &&
                    schedules.get(scheduleIndex(mDatePagerPosition)).getTracks().get(position).getSessions() != null &&
                    schedules.get(scheduleIndex(mDatePagerPosition)).getTracks().get(position).getSessions().size() > 0) {
                try {
                    trackSessionsList.addAll(schedules.get(scheduleIndex(mDatePagerPosition)).getTracks().get(position).getSessions());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (trackSessionsList.size() > 0) {
                // Sort the sessions by start time
                Collections.sort(trackSessionsList, new Comparator<Session>() {
                    // Parses both start times with "yyyy-MM-dd HH:mm:ss" and compares them. If
                    // either does not parse, the pair counts as equal.
                    @Override
                    public int compare(Session o1, Session o2) {

                        SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        String start = o1.getStarttime();
                        String end = o2.getStarttime();

                        Date dateObj1 = null;
                        try {
                            dateObj1 = sdfmt1.parse(start);

                            Date dateObj2 = sdfmt1.parse(end);
                            return dateObj1.compareTo(dateObj2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            }
            // A page with sessions gets a new TracksAdapter, which also replaces the fragment's
            // tracksAdapter field. An empty track shows the no-data label instead.
            if (trackSessionsList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                tracksAdapter = new TracksAdapter(trackSessionsList, recyclerView, tv_no_data);
                recyclerView.setAdapter(tracksAdapter);
                tracksAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);

            }

            container.addView(view);
            // SwipeRefreshLayout keeps one listener, so each instantiated page replaces the
            // previous one. A refresh does not reload data: it re-notifies the adapter in
            // tracksAdapter, shows the list or the label by this page's session count, and stops
            // the spinner.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (trackSessionsList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);
                        tracksAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                        if (tracksAdapter != null) {
                            tracksAdapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((RelativeLayout) object));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An index outside the list gives an empty title.
            String trackName = "";
            try {
                trackName = tracks.get(position);
            } catch (Exception e) {
            }
            return trackName;
        }
    }

    /**
     * Fetches the whole event from the server, stores each section in the database, rebuilds
     * schedules with their sessions, speakers and colours, and asks QuaretroApplication to reload
     * its cached data. doInBackground only enqueues the Retrofit call, so the task ends at once
     * and the work happens in the callback.
     */
    class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void, Void, Void> {
        Context activity;

        public LoadEventDataForSessionAndSpeaker(Context activity) {
            this.activity = activity;
        }

        private void loadDataAgain() {

            // The progress bar is shown through post because this method runs on the AsyncTask
            // worker thread, and views may only change on the main thread.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Example: a stored event id "12" gives the filter "(eventid=12)".
            String restrictedFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            Call<ResponseBody> call = restApi.event2(restrictedFilter);
            call.enqueue(new Callback<ResponseBody>() {
                // On Android, Retrofit delivers this callback on the main thread, so the parsing
                // and database writes below run there, and the view changes at the end are
                // allowed.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.code() == 200) {

                        ResponseBody responseBody = response.body();

                        if (responseBody != null) {
                            try {

                                String responseString = responseBody.string();
                                System.out.println("dddddd??? " + responseString);

                                ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode jsonNode = mapper.readTree(responseString);
                                // The event is the first element of the "resource" array. A null
                                // element ends the callback early.
                                JsonNode eventData = jsonNode.get("resource").get(0);
                                if (eventData == null) return;
                                EventConfig eventconfig = mapper.readValue(eventData.toString(), EventConfig.class);

                                // Each section present in the response replaces its table: flush
                                // first, then insert. A missing key leaves that table as it was.
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventconfig);
                                Speakers speakers = null;
                                Schedules scheList = null;
                                if (eventData.has("eventTabs")) {

                                    EventTabs eventtabs = mapper.readValue(eventData.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(eventtabs);
                                    // The cached tabs are cleared, then set to the parsed tabs.
                                    QuaretroApplication.getEventData().setEventTabs(null);


                                    QuaretroApplication.getEventData().setEventTabs(eventtabs);
                                }

                                if (eventData.has("speaker_by_eventid")) {

                                    speakers = mapper.readValue(eventData.get("speaker_by_eventid").toString(), Speakers.class);

                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);

                                }
                                if (eventData.has("scheduledates_by_eventid")) {
                                    // Schedules are not stored yet; they are first linked with
                                    // their sessions below.
                                    scheList = mapper.readValue(eventData.get("scheduledates_by_eventid").toString(), Schedules.class);
                                }
                                if (eventData.has("scheduletracks_by_eventid")) {
                                    Tracks tracks = mapper.readValue(eventData.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(activity).flushTracks();

                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }
                                if (eventData.has("session_associated_users_by_eventid")) {
                                    // Assigned to the fragment field that TracksAdapter reads when
                                    // binding restricted sessions. Rows already bound keep their
                                    // state until they are bound again.
                                    sessionUsers = mapper.readValue(eventData.get("session_associated_users_by_eventid").toString(), SessionUsers.class);

                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);

                                }
                                Sessions sessionList = null;
                                if (eventData.has("session_by_eventid")) {
                                    sessionList = mapper.readValue(eventData.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(activity).flushSessions();

                                    DBAccessHelper.instance(activity).insertSessions(sessionList);

                                }
                                SessionColors sessionColors = null;

                                if (eventData.has("sessioncolors_by_session")) {

                                    sessionColors = mapper.readValue(eventData.get("sessioncolors_by_session").toString(), SessionColors.class);

                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);

                                }

                                SessionSpeakersList sessionSpeakers = null;

                                if (eventData.has("sessionspeakers_by_eventid")) {

                                    sessionSpeakers = mapper.readValue(eventData.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);

                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakers);


                                }

                                try {
                                    // Links the data: each track gets the sessions whose track id
                                    // matches, and each session gets its supporting speakers from
                                    // sessionSpeakers, plus its main speaker, supporting speaker
                                    // and colour by id.
                                    for (Schedule schedule : scheList) {
                                        for (Track track : schedule.getTracks()) {
                                            track.setSessions(sessionList.getSessionsById(track.getScheduletrackid()));

                                            for (Session session : track.getSessions()) {
                                                //this condition avoid NULL
                                                if (sessionSpeakers != null && sessionSpeakers.size() > 0) {
                                                    Speakers speakersSessions = new Speakers();

                                                    for (SessionSpeakers sessionSpeaker : sessionSpeakers) {

                                                        if (sessionSpeaker.getSessionid() == session.getSessionid()) {

                                                            // Example: two sessionSpeakers rows with this
                                                            // session's id give a supporting list of two
                                                            // speakers, in the order of sessionSpeakers.
                                                            speakersSessions.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(speakersSessions);
                                                }
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));

                                            }
                                        }
                                    }

                                    // Schedules are stored only after linking finishes. Any
                                    // exception in the loop, such as a section missing from the
                                    // response, skips both calls and keeps the stored schedules.
                                    DBAccessHelper.instance(activity).flushSchedules();
                                    DBAccessHelper.instance(activity).insertSchedules(scheList);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Clears the cached sections of the shared event data before the
                                // two load calls below. The fragment's own schedules list and its
                                // pagers are not changed by this response.
                                QuaretroApplication.getEventData().setSchedules(null);
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                QuaretroApplication.getEventData().setTracks(null);

                                QuaretroApplication.loadSchedulesInBackground(2);
                                QuaretroApplication.loadSpeakersInBackground();

                                Schedules schedules1 = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(schedules1);

                                // Only now does the menu icon open navigation while online,
                                // replacing the empty handler set in onCreateView.
                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                progressBar.setVisibility(View.GONE);
                            } catch (IOException e) {
                                // An IOException from reading or parsing skips every later step,
                                // including the menu handler and hiding the progress bar.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure logs the message and hides the progress bar. The database
                    // and the cached data stay as they were.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Returns once the call is enqueued, so onPostExecute runs before any response arrives
            // and has nothing to do.
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

}
