/*
 * Shows an event schedule as a strip of date tabs over a strip of track tabs, with each track page
 * listing its sessions by start time. onCreate fills the schedules list from shared event data or
 * the local database. When online, onActivityCreated and pull-to-refresh fetch the event from the
 * server, rewrite the database and shared data, and then reload. setupPickerLayout turns the list
 * into date titles, loadView builds track titles for one date, and the track adapters read the
 * date at mDatePagerPosition to fill pages. Rows open a detail screen for result or toggle
 * bookmarks, and bus strings received while started become Flashbar notices.
 */
package io.quaretro.csiro.schedules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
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
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewScheduleFragment3 extends Fragment {

    /**
     * Written by the row bookmark handlers with the state each tap switches to, after
     * updateBookMark has run. Nothing in this class reads it back, so it serves only as a record
     * of the last toggle.
     */
    public static boolean sIsBookmarked;
    /**
     * The session a row tap opened last. Row handlers set it before starting the detail screen.
     * onResume, finding it non-null, rebuilds the current date's track pages and clears it, so one
     * rebuild follows each opened session.
     */
    public static Session sSelectedSession;

    /**
     * Retrofit service for the event, chat thread and bookmark calls. onActivityCreated assigns
     * it, and each network helper assigns it again before use. updateBookMark uses it without
     * reassigning, so bookmark sync relies on onActivityCreated having run first.
     */
    RestApi restApi;
    /**
     * The date pager's pages are empty layouts whose only job is to give the date tab strip its
     * titles and selection events. The track pager's pages are the actual session lists.
     */
    ViewPager date_viewPager,tracke_name_pager;
    ViewPager schedule_date_pager;
    /**
     * Maps a date page index to the track page last chosen on that date, so going back to a date
     * reopens that track. onActivityCreated seeds it with 0 to 0, the track pager listener writes
     * it, and loadView and loadViewRefresh read it.
     */
    HashMap<Integer, Integer> hashMaps;
    /**
     * schedules starts with the same elements as schedules_temp. setupPickerLayout sorts it in
     * place and drops inactive dates, and the pagers index it. schedules_temp is what gets stored
     * as the shared event data.
     */
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    /**
     * Titles of the current date's tracks. loadView clears and refills this one list and hands it
     * to a new adapter, so any earlier adapter holding the same list sees the change too.
     */
    ArrayList<String> tracksList;
    /**
     * One title per active schedule, in the same order as schedules, so date tab i always names
     * schedules.get(i); setupPickerLayout keeps the two aligned.
     */
    ArrayList<String> event_dates = new ArrayList<>();
    /**
     * Injected in onCreate through the application's component. It is registered only between
     * onStart and onStop, which limits when post can run.
     */
    @Inject
    Bus mBus;
    /**
     * Index into schedules of the selected date. TrackPagerAdapter reads it when building pages,
     * and its rows send it to the detail screen as the pos extra. The refresh paths reset it to 0.
     */
    int mDatePagerPosition = 0;
    /**
     * Last selected track page, written by the track pager listener alongside the hashMaps entry.
     */
    int mTracksPagerPosition = 0;
    /**
     * Every track page that gets built stores its own list here. The field therefore holds the
     * most recently built page's list, which is not always the one on screen.
     */
    RecyclerView recyclerView;
    /**
     * Likewise replaced by every track page that gets built, so it refers to the newest page's
     * adapter.
     */
    TracksAdapter tracksAdapter;

    /**
     * Outer pull-to-refresh. onActivityCreated gives it a listener that runs the server reload,
     * and TrackPagerAdapterRefresh replaces that listener on each page it builds.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    private View mView;
    TextView noTracks;
    /**
     * Theme color string from the eventtheme preference. While it is empty, speaker company lines
     * are left uncolored. When it is set, it must be a string Color.parseColor accepts.
     */
    String themecolor="";

    /**
     * The notice post showed last. A new bus string replaces it, and it is dismissed by the
     * five-second timer or when an accept or decline call returns HTTP 200.
     */
    private Flashbar flashbar=null;

    /**
     * Session-user links from the latest server response. It stays null until a fetch brings that
     * section. While it is null, rows whose type is neither general nor additional are hidden.
     */
    SessionUsers sessionUsers=null;
    DatePagerAdapter datePagerAdapter=null;
    TrackPagerAdapter trackPagerAdapter=null;
    TrackPagerAdapterRefresh trackPagerAdapterRefresh=null;
    ProgressBar progressBar;
    /**
     * Extras returned by the detail screen. onActivityResult uses them to choose between a server
     * reload, a database reload, or no reload.
     */
    String pos="";
    String refresh="";
    boolean isBookmark;
    // counts the session users linking the user to the special session being bound
    int itemcount=0;
    ImageView menu_icon;
    Toolbar toolbar;
    RelativeLayout rel;
    RelativeLayout pager1;
    LinearLayout go_to_live_btn;
    ImageView global_search_icon;
    MontserratTextView header_title;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views looked up here are used by onActivityCreated and by later callbacks, so all of
        // those depend on this method having run first.
        mView = inflater.inflate(R.layout.schedule_main, container, false);
        menu_icon=(ImageView) mView.findViewById(R.id.menu_icon);
        toolbar=(Toolbar) mView.findViewById(R.id.toolbar);
        rel=(RelativeLayout) mView.findViewById(R.id.rel);
        pager1=(RelativeLayout) mView.findViewById(R.id.pager1);
        go_to_live_btn=(LinearLayout) mView.findViewById(R.id.go_to_live_btn);
        global_search_icon = (ImageView)mView.findViewById(R.id.global_search_icon);
        header_title = (MontserratTextView)mView.findViewById(R.id.header_title);
        progressBar=(ProgressBar)mView.findViewById(R.id.schedule_progress);
        header_title.setText(Constant.SCHEDULE_NAME);
        // Offline, no fetch will run, so the menu icon opens navigation at once. Online, it first
        // gets a listener that does nothing, and each network loader replaces it with the
        // navigation listener after storing a server response.
        if (!Utils.isConnected()){
            if (menu_icon!=null)
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        QuaretroActivity.instance().onNavigationMenuIconClick();

                    }
                });
        }else {
            if (menu_icon!=null)
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                });
        }

        // Opens the activity's global search. QuaretroActivity.instance() must return the running
        // activity when the icon is tapped.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();

            }
        });
        // An empty eventtheme preference keeps the layout colors and leaves themecolor empty. A
        // stored value must be a format Color.parseColor accepts, such as #RRGGBB, or parseColor
        // throws while the view is being created.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            rel.setBackgroundColor(Color.parseColor(color));
            pager1.setBackgroundColor(Color.parseColor(color));
            themecolor=PrefUtil.getString(getActivity(), "eventtheme");

        }

        return mView;
    }

    /**
     * Reports leaving prScreen to analytics. Only if that call succeeds is the last-screen
     * preference set to schedules, so a failed call leaves the earlier screen recorded.
     */
    private void exitOfLastScreen(String prScreen) {
        // session analytics
        AppAnalyticsApi analyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
            }

            @Override
            public void onFailure() {}
        });
        analyticsApi.callAnalytics("exit", prScreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen view is reported under the name ScheduleList before any data or view work
        // starts.
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "ScheduleList");

        // These lookups must come before setupPickerLayout and loadView below, which use the
        // pagers, both tab strips and the no-tracks text.
        pagerSlidingTabStrip = (SchedulePagerSlider) mView.findViewById(R.id.schedule_pager_tab);
        tracksPagerStrip = (TracksPagerSlidingTabStrip) mView.findViewById(R.id.trackes_pager);
        swipeRefreshLayout = (SwipeRefreshLayout)mView.findViewById(R.id.pull_to_refresh);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        date_viewPager = (ViewPager) mView.findViewById(R.id.schedule_date_pager);
        tracke_name_pager = (ViewPager) mView.findViewById(R.id.tracke_name_pager);
        noTracks = (TextView) mView.findViewById(R.id.no_tracks);

        // The first fetch passes the outer swipe layout as its loadRefresh. That loader reloads
        // the lists only if the layout is refreshing when the response arrives. Without a pull in
        // between, it only updates the database and the shared event data.
        if (Utils.isConnected()){


            LoadEventDataForSessionAndSpeaker loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeaker(getActivity().getApplicationContext(),swipeRefreshLayout);

            loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Offline, no request would ever end the spinner, so it is stopped at once.
                if (Utils.isConnected()){

                    LoadEventDataForSessionAndSpeakerRefresh loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeakerRefresh(NewScheduleFragment3.this.getActivity().getApplicationContext(),swipeRefreshLayout);

                    loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }else {

                    swipeRefreshLayout.setRefreshing(false);

                }

            }
        });

        // Same theme rule as in onCreateView, applied here to the views this method looked up.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

            String color = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            tracke_name_pager.setBackgroundColor(Color.parseColor(color));
            date_viewPager.setBackgroundColor(Color.parseColor(color));
            pagerSlidingTabStrip.setBackgroundColor(Color.parseColor(color));
        }


        // schedules starts non-null and is only ever replaced by new lists, so this runs on every
        // call. With an empty list it yields no date tabs; when LoadScheduleDataFromDB finishes,
        // it runs setupPickerLayout again with the loaded data.
        if (schedules != null) {
            setupPickerLayout();
        }
        // hashMaps and tracksList are created after setupPickerLayout because its listeners only
        // use them when a page is selected. loadView below needs both to exist.
        hashMaps = new HashMap<>();
        tracksList = new ArrayList<>();
        hashMaps.put(0, 0);
        loadView(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so that mBus is ready for onStart. The schedule load then fills
        // the lists from shared data before onActivityCreated builds the pickers. If shared data
        // has no schedules, a database task is started that rebuilds the pickers itself.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        loadScheduleDataFromDB();



        if (Utils.isConnected()){
            sendAnalytics();
        }
    }

    /**
     * Sends an entry event for schedules. If the recorded last screen is some other screen, a
     * successful entry call is followed by an exit call for that screen, and only that call's
     * success records schedules. Example: with speakers stored, it sends entry(schedules), then
     * exit(speakers), and then the preference becomes schedules. With the preference empty or
     * already schedules, the entry call's success records schedules directly. Any exception is
     * printed and dropped.
     */
    private void sendAnalytics() {
        try {
            if (PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty() || PrefUtil.getString(getActivity(),TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("schedules")){
                AppAnalyticsApi analyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
                    }

                    @Override
                    public void onFailure() {}
                });
                analyticsApi.callAnalytics("entry", "schedules");
            }else {
                AppAnalyticsApi analyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                    }

                    @Override
                    public void onFailure() {}
                });
                analyticsApi.callAnalytics("entry", "schedules");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // sSelectedSession is non-null only after a row opened the detail screen. The rebuild
        // therefore happens once on return: it rebinds the current date's rows so their bookmark
        // icons are read again from the database, and then clears the flag.
        if (sSelectedSession != null) {
            loadView(mDatePagerPosition);
            sSelectedSession = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // post receives bus strings only while the fragment is registered, so notices appear only
        // between onStart and onStop.
        mBus.register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }


    /**
     * Appends to both lists instead of replacing them, so it expects them to be empty, as they are
     * when onCreate calls it. With shared schedules present it finishes at once. Otherwise
     * LoadScheduleDataFromDB fills the lists later and rebuilds the pickers and first date itself.
     */
    private void loadScheduleDataFromDB() {
        Event eventData = QuaretroApplication.getEventData();
        if (eventData != null && eventData.getSchedules() != null && eventData.getSchedules().size() > 0) {
            Schedules schedules = eventData.getSchedules();
            if (schedules != null) {
                // Both lists receive the same Schedule objects. setupPickerLayout later sorts and
                // trims only schedules and leaves schedules_temp as loaded.
                this.schedules.addAll(schedules);
                this.schedules_temp.addAll(schedules);


            }
        } else {
            LoadScheduleDataFromDB loadScheduleDataFromDB = new LoadScheduleDataFromDB();
            loadScheduleDataFromDB.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }



    /**
     * Like loadScheduleDataFromDB, but it first swaps in new lists so earlier entries are dropped.
     * The shared-data branch only refills the lists. The database branch also rebuilds the date
     * tabs and shows the first date.
     */
    private void loadScheduleDataFromDBRefresh() {
        Event eventData = QuaretroApplication.getEventData();
        if (eventData != null && eventData.getSchedules() != null && eventData.getSchedules().size() > 0) {
            Schedules schedules = eventData.getSchedules();
            this.schedules = new Schedules();
            this.schedules_temp = new Schedules();

            if (schedules != null) {
                this.schedules.addAll(schedules);
                this.schedules_temp.addAll(schedules);


            }
            System.out.println("ScheduleSize=====>"+this.schedules.size());
        } else {
            LoadScheduleDataFromDBRefresh loadScheduleDataFromDB = new LoadScheduleDataFromDBRefresh();
            loadScheduleDataFromDB.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Loads schedules from the database on a pool thread and then applies them on the main thread
     * in onPostExecute.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void,Void,Void>{
        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {


            // doInBackground runs on a pool thread, so only the database loads happen here. All
            // list and view changes wait for onPostExecute, which runs on the main thread.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // When nothing is loaded, the lists stay as they were and the pickers are still
            // rebuilt from them. When tracks exist, getEventData must be non-null, since
            // setSchedules is called on it.
            if (_trackSchedules != null && _trackSchedules.size() > 0) {

                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);

                QuaretroApplication.getEventData().setSchedules(schedules_temp);

            }





            // Building the date tabs before loadView(0) keeps the first date's track pages matched
            // with the first date tab.
            setupPickerLayout();
            loadView(0);
        }
    }

    /**
     * Database reload used after network fetches and after detail results. It discards the current
     * lists and brings the screen back to the first date.
     */
    class LoadScheduleDataFromDBRefresh extends AsyncTask<Void,Void,Void>{
        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {


            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // The lists are replaced before the size check. An empty database result therefore
            // leaves empty lists, and setupPickerLayout shows no date tabs.
            schedules=new Schedules();
            schedules_temp=new Schedules();

            if (_trackSchedules != null && _trackSchedules.size() > 0) {

                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);

                QuaretroApplication.getEventData().setSchedules(schedules_temp);

            }

            System.out.println("ScheduleSize=====>"+schedules.size());



            setupPickerLayout();

            // Reset so that pages built by the track adapter, and the pos extra their rows send,
            // refer to the first date, which is the one loadViewRefresh(0) shows.
            mDatePagerPosition = 0;
            loadViewRefresh(0);
        }
    }


    /**
     * Sorts and filters schedules, then rebuilds the date titles, the date adapter and the
     * listeners on both pagers. It needs date_viewPager, pagerSlidingTabStrip and
     * tracke_name_pager from onActivityCreated. Each call adds one more listener to each pager.
     */
    private void setupPickerLayout() {

        event_dates.clear();

        // SORT the dates in ASC
        if (this.schedules != null && this.schedules.size() > 0) {
            // Compares the date strings as text, so the order is chronological when they share a
            // zero-padded, year-first layout; in that layout a month field of 03 sorts before 10.
            // Each getScheduledate must be non-null, or the sort throws.
            Collections.sort(this.schedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule lhs, Schedule rhs) {
                    return lhs.getScheduledate().compareTo(rhs.getScheduledate());
                }
            });
            // Inactive dates get no tab, so they are dropped to keep tab positions equal to list
            // indexes.
            for (Iterator<Schedule> it = this.schedules.iterator(); it.hasNext(); ) {
                if (it.next().getIsactive() != 1) {
                    it.remove();
                }
            }
        }


        // After the filter, every remaining entry is active. The check therefore passes for each
        // one, and event_dates gets exactly one title per entry in schedules.
        if (this.schedules != null && this.schedules.size() > 0) {

            for (int i=0; i<this.schedules.size();i++) {

                System.out.println("NewScheduleFragment1.setupPickerLayout aa"+this.schedules.get(i).getScheduledate()+"and"+this.schedules.get(i).getIsactive());


                if (this.schedules.get(i).getIsactive() == 1) {
                    String scheduleDate = this.schedules.get(i).getScheduledate();
                    System.out.println("FullDateSchedule=====>"+scheduleDate);
                    String _date = "";
                    try {
                        // The title is the month name from Utils in upper case, a line break, then
                        // the day number. If either call throws, the empty title is still added,
                        // so tab i still matches schedules.get(i).
                        String month = new Utils().getMonthNameFromDate(scheduleDate).toUpperCase();
                        String day = new Utils().getDayNumFromDate(scheduleDate) + "";
                        _date = month + "\n" + day;
                    } catch (Exception e) {
                    }

                    event_dates.add(_date);
                }

            }
        }



        // A new adapter over event_dates is installed on each call. event_dates is the same list
        // that was cleared and refilled above, so notifying the fresh adapter and then attaching
        // the strip makes both read the new titles.
        DatePagerAdapter dateAdapter = new DatePagerAdapter(event_dates);
        date_viewPager.setAdapter(dateAdapter);




        dateAdapter.notifyDataSetChanged();

        pagerSlidingTabStrip.setViewPager(date_viewPager);

        date_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // The position is stored before loadView so that the track pages built for this
                // date and the restored track index both use the new date.
                mDatePagerPosition = position;
                loadView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tracke_name_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mTracksPagerPosition = position;
                // Records the track chosen on the current date. For example, choosing track 3
                // while on date 2 puts 2 to 3, and loadView reopens track 3 the next time date 2
                // is shown.
                hashMaps.put(mDatePagerPosition, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Request 200 is the code row taps use. refresh equal to refresh runs a full server reload
        // whatever pos is. With pos 0 and any other non-null refresh, the lists are reloaded from
        // the database instead. Any other combination leaves the screen as it is. On RESULT_OK,
        // data and its pos extra must both be non-null.
        if (requestCode== 200 && resultCode==Activity.RESULT_OK) {

            pos = data.getStringExtra("pos");
            refresh=data.getStringExtra("refresh");
            System.out.println("PositionGet.onActivityResult====>"+pos);


            if (pos.equals("0")) {
                if (refresh!=null){
                    if (refresh.equals("refresh")) {
                        // The server reload gets the outer swipe layout. After storing a response
                        // it reloads the lists from the database whether or not that layout is
                        // spinning, and it stops the spinner if it is.
                        LoadEventDataForSessionAndSpeakerNew loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeakerNew(NewScheduleFragment3.this.getActivity().getApplicationContext(), swipeRefreshLayout);

                        loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {

                        LoadScheduleDataFromDBRefresh loadScheduleDataFromDB = new LoadScheduleDataFromDBRefresh();
                        loadScheduleDataFromDB.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                }
            } else {

                if (refresh != null) {

                    if (refresh.equals("refresh")) {
                        LoadEventDataForSessionAndSpeakerNew loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeakerNew(NewScheduleFragment3.this.getActivity().getApplicationContext(), swipeRefreshLayout);

                        loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }



        }
    }

    SchedulePagerSlider pagerSlidingTabStrip;
    TracksPagerSlidingTabStrip tracksPagerStrip;

    public void setPosition(int position) {
        this.position = position;
    }

    int position;


    /**
     * Pager adapter for Date
     */
    private class DatePagerAdapter extends PagerAdapter {

        /**
         * The list is event_dates itself. The page views carry nothing, so the adapter supplies
         * only the page count and the titles the date tab strip draws.
         */
        ArrayList<String> dates;
        LayoutInflater inflater;

        public DatePagerAdapter(ArrayList<String> dates) {
            super();
            this.dates = dates;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity with the layout instantiateItem returned for them.
            return arg0 == (LinearLayout) arg1;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            // Each date gets an empty layout. Selecting a page matters only through the page
            // change listener, which reloads the tracks for that date.
            LinearLayout linearLayout = new LinearLayout(getContext());

            container.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An index outside dates gives an empty title instead of an exception.
            String title = "";
            try {
                title = dates.get(position);
            } catch (Exception e) {
            }
            return title;
        }

    }

    /**
     * set the layout for fragment
     *
     * @param pos for page position
     */
    private void loadView(final int pos) {

        // Requires pos to be a valid index when schedules is non-empty, and requires tracksList
        // and hashMaps to exist. Titles come from pos but pages read mDatePagerPosition, so
        // callers keep the two equal. A null track list shows the no-tracks text. An empty but
        // non-null list takes this branch and gives a strip with no tabs.
        if (schedules != null && schedules.size() > 0 && schedules.get(pos).getTracks() != null) {
            tracke_name_pager.setVisibility(View.VISIBLE);
            tracksPagerStrip.setVisibility(View.VISIBLE);
            noTracks.setVisibility(View.GONE);
            Tracks schedules_tracks = schedules.get(pos).getTracks();
            tracksList.clear();
            if (schedules_tracks != null) {
                for (int j = 0; j < schedules_tracks.size(); j++) {
                    String trackL = schedules_tracks.get(j).getTrackname();
                    // Blank or whitespace-only names get the title No Track. A null name throws at
                    // trim.
                    if (TextUtils.isEmpty(trackL.trim())) {
                        trackL = "No Track";
                    }
                    tracksList.add(trackL);
                }
                // A fresh adapter on each call drops every page built so far, so each track page
                // is rebuilt from the current schedules list and current bookmark state.
                trackPagerAdapter = new TrackPagerAdapter(tracksList);
                tracke_name_pager.setAdapter(trackPagerAdapter);

                // Restores the track last chosen on this date. The lookup uses mDatePagerPosition,
                // and a date that was never visited has no entry, so no item is set.
                if (hashMaps.get(mDatePagerPosition) != null) {
                    tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                }


                trackPagerAdapter.notifyDataSetChanged();
                // The strip is attached after the adapter and current item are set, so it reads
                // the new titles and selection.
                tracksPagerStrip.setViewPager(tracke_name_pager);

            }
        } else {
            tracksPagerStrip.setVisibility(View.GONE);
            tracke_name_pager.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same as loadView, but it uses TrackPagerAdapterRefresh, whose pages always read the first
     * date. Its only caller passes 0 right after resetting mDatePagerPosition to 0.
     */
    private void loadViewRefresh(final int pos) {

        if (schedules != null && schedules.size() > 0 && schedules.get(pos).getTracks() != null) {
            tracke_name_pager.setVisibility(View.VISIBLE);
            tracksPagerStrip.setVisibility(View.VISIBLE);
            noTracks.setVisibility(View.GONE);
            Tracks schedules_tracks = schedules.get(pos).getTracks();
            tracksList.clear();
            if (schedules_tracks != null) {
                for (int j = 0; j < schedules_tracks.size(); j++) {
                    String trackL = schedules_tracks.get(j).getTrackname();
                    if (TextUtils.isEmpty(trackL.trim())) {
                        trackL = "No Track";
                    }
                    tracksList.add(trackL);
                }
                trackPagerAdapterRefresh = new TrackPagerAdapterRefresh(tracksList);
                tracke_name_pager.setAdapter(trackPagerAdapterRefresh);

                if (hashMaps.get(mDatePagerPosition) != null) {
                    tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                }


                trackPagerAdapterRefresh.notifyDataSetChanged();
                tracksPagerStrip.setViewPager(tracke_name_pager);

            }
        } else {
            tracksPagerStrip.setVisibility(View.GONE);
            tracke_name_pager.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one session-list page per track title of the date at mDatePagerPosition. tracks holds
     * only titles; the sessions themselves are read from schedules when each page is created.
     */
    private class TrackPagerAdapter extends PagerAdapter {

        ArrayList<String> tracks;
        LayoutInflater inflater;

        public TrackPagerAdapter(ArrayList<String> tracks) {
            super();
            this.tracks = tracks;
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // A null title list gives zero pages.
            if (tracks != null) {
                return tracks.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The root of tracks_pager_list must be a RelativeLayout, because this cast and the
            // one in destroyItem fail on anything else.
            return arg0 == (RelativeLayout) arg1;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated without a parent and added to the container below. position indexes the
            // date's track list and must lie within it.
            View view = inflater.inflate(R.layout.tracks_pager_list, null, false);
            // The page's list also replaces the fragment-wide recyclerView field.
            recyclerView = (RecyclerView) view.findViewById(R.id.listview);

            MontserratTextView tv_no_data = (MontserratTextView) view.findViewById(R.id.text_no_data);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            // The decoration is added once per page, since every page inflates a new list view.
            RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
            recyclerView.addItemDecoration(decoration);
            SwipeRefreshLayout loadRefresh=(SwipeRefreshLayout)view.findViewById(R.id.swipeSchedule);

            // Sessions are copied into a new list so that the sort below reorders only this copy
            // and leaves the track's stored order alone.
            Sessions sessionAvailability = new Sessions();
            // Reads the date at mDatePagerPosition, not necessarily the date whose titles built
            // this adapter; the two match when callers keep them equal. A missing or empty track
            // list, or a track without sessions, gives an empty page.
            if (schedules.get(mDatePagerPosition).getTracks() != null && schedules.get(mDatePagerPosition).getTracks().size()>0) {

                if (schedules.get(mDatePagerPosition).getTracks().get(position).getSessions() != null && schedules.get(mDatePagerPosition).getTracks().get(position).getSessions().size() > 0) {
                    try {
                        sessionAvailability.addAll(schedules.get(mDatePagerPosition).getTracks().get(position).getSessions());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }




            if (sessionAvailability.size() > 0) {

                // Orders sessions by start time parsed in yyyy-MM-dd HH:mm:ss form, so a 09:30:00
                // start sorts before a 10:00:00 start on the same day. A time that fails to parse
                // compares equal to the other time, and a null time throws.
                Collections.sort(sessionAvailability, new Comparator<Session>() {

                    public int compare(Session o1, Session o2) {

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentTime = o1.getStarttime();
                        String nextTime = o2.getStarttime();

                        try {
                            return  formatter.parse(currentTime).compareTo( formatter.parse(nextTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });



            }


            // A non-empty page gets a TracksAdapter with the date index as a string, which its
            // rows send on as the pos extra. An empty page hides its list and shows the no-data
            // text instead.
            if (sessionAvailability.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                tracksAdapter = new TracksAdapter(sessionAvailability, recyclerView, tv_no_data,String.valueOf(mDatePagerPosition));

                recyclerView.setAdapter(tracksAdapter);
                tracksAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }



            // Pulling this page's own refresh layout runs the server reload with both the outer
            // and the page layout, so whichever one is spinning is stopped when the server
            // answers. Offline, only this page's spinner is stopped.
            loadRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (Utils.isConnected()){

                        LoadEventDataForSessionAndSpeakerRefresh loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeakerRefresh(NewScheduleFragment3.this.getActivity().getApplicationContext(),swipeRefreshLayout,loadRefresh);

                        loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }else {

                        loadRefresh.setRefreshing(false);
                    }

                }
            });

            // The inflated view is added to the container and returned as the page key that
            // isViewFromObject and destroyItem expect.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside the title list give an empty title.
            String title = "";
            try {
                title = tracks.get(position);
            } catch (Exception e) {
            }
            return title;
        }

    }

    /**
     * Same page builder as TrackPagerAdapter, but fixed to the first date. Sessions come from
     * schedules.get(0) and rows report pos 0, which makes onActivityResult take its pos 0 branch.
     */
    private class TrackPagerAdapterRefresh extends PagerAdapter {

        ArrayList<String> tracks;
        LayoutInflater inflater;

        public TrackPagerAdapterRefresh(ArrayList<String> tracks) {
            super();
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
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (RelativeLayout) arg1;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.tracks_pager_list, null, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.listview);

            MontserratTextView tv_no_data = (MontserratTextView) view.findViewById(R.id.text_no_data);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
            recyclerView.addItemDecoration(decoration);
            SwipeRefreshLayout loadRefresh=(SwipeRefreshLayout)view.findViewById(R.id.swipeSchedule);

            Sessions sessionAvailability = new Sessions();
            // Fixed to date 0, so building a page requires schedules to be non-empty.
            if (schedules.get(0).getTracks() != null && schedules.get(0).getTracks().size()>0) {

                if (schedules.get(0).getTracks().get(position).getSessions() != null && schedules.get(0).getTracks().get(position).getSessions().size() > 0) {
                    try {
                        sessionAvailability.addAll(schedules.get(0).getTracks().get(position).getSessions());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }




            if (sessionAvailability.size() > 0) {

                Collections.sort(sessionAvailability, new Comparator<Session>() {

                    public int compare(Session o1, Session o2) {

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentTime = o1.getStarttime();
                        String nextTime = o2.getStarttime();

                        try {
                            return  formatter.parse(currentTime).compareTo( formatter.parse(nextTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });



            }


            if (sessionAvailability.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                // Rows get pos 0 to match the fixed date.
                tracksAdapter = new TracksAdapter(sessionAvailability, recyclerView, tv_no_data,String.valueOf(0));

                recyclerView.setAdapter(tracksAdapter);
                tracksAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }


            // Each page built also replaces the outer swipe layout's listener with one that passes
            // this page's layout to the loader. After several pages have been built, the last one
            // built is the one passed.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (Utils.isConnected()){

                        LoadEventDataForSessionAndSpeakerRefresh loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeakerRefresh(NewScheduleFragment3.this.getActivity().getApplicationContext(),swipeRefreshLayout,loadRefresh);

                        loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }else {

                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            });



            // A pull on this page's own layout runs the same reload and passes the same two
            // layouts.
            loadRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (Utils.isConnected()){

                        LoadEventDataForSessionAndSpeakerRefresh loadEventDataForSessionAndSpeaker = new LoadEventDataForSessionAndSpeakerRefresh(NewScheduleFragment3.this.getActivity().getApplicationContext(),swipeRefreshLayout,loadRefresh);

                        loadEventDataForSessionAndSpeaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }else {

                        loadRefresh.setRefreshing(false);
                    }

                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            try {
                title = tracks.get(position);
            } catch (Exception e) {
            }
            return title;
        }

    }

    /**
     * Binds one row per session in three modes chosen by the session type. General rows open
     * details and toggle bookmarks, additional rows show an upgrade notice instead, and any other
     * type is shown only when sessionUsers links the stored user to the session. recycler_data and
     * tv_no_data are the list and empty-text views of the page that owns this adapter.
     */
    public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {
        private LayoutInflater inflater;
        private Sessions tracksList;
        private Context mContext;
        Bookmark bookmark;
        boolean isBookmark;
        RecyclerView recycler_data;
        MontserratTextView tv_no_data;
        /**
         * Date index as a string, sent to the detail screen as the pos extra.
         */
        String pos;
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife binds every annotated field below from the row view, so each id must
                // exist in track_names_inflate or binding fails.
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.sche_lin)
            RelativeLayout sche_lin;

            @BindView(R.id.title)
            MontserratTextView title;

            @BindView(R.id.status)
            MontserratTextView status;

            @BindView(R.id.time)
            MontserratTextView time;

            @BindView(R.id.room)
            MontserratTextView room;

            @BindView(R.id.bookmark_icon)
            ImageView mBookmarkIcon;

            @BindView(R.id.linear_schedule)
            LinearLayout linear_schedule;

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

            @BindView(R.id.img1)
            MontserratTextView img1;

            @BindView(R.id.img2)
            MontserratTextView img2;

            @BindView(R.id.img3)
            MontserratTextView img3;

            @BindView(R.id.img4)
            MontserratTextView img4;

            @BindView(R.id.img1_lay)
            LinearLayout img1_lay;

            @BindView(R.id.img2_lay)
            LinearLayout img2_lay;

            @BindView(R.id.img3_lay)
            LinearLayout img3_lay;


            @BindView(R.id.speaker_visibilty)
            LinearLayout speaker_visibilty;

            @BindView(R.id.date)
            MontserratTextView date;


            @BindView(R.id.lin_timezone_note)
            LinearLayout lin_timezone_note;

            @BindView(R.id.note)
            MontserratTextView note;

        }


        /**
         * The sessions list is held rather than copied. Taps look sessions up by bound position,
         * so the list must keep the order the page sorted it in.
         */
        public TracksAdapter(Sessions tracksList, RecyclerView recycler_data, MontserratTextView tv_no_data,String str_pos) {
            this.tracksList = tracksList;
            inflater = LayoutInflater.from(getActivity());
            this.recycler_data = recycler_data;
            this.tv_no_data = tv_no_data;
            this.pos=str_pos;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout parameters but not attached, as RecyclerView
            // requires of item views.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.track_names_inflate, parent, false);
            return new ViewHolder(itemView);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // session and schedule below refer to the same list element; the bind uses both names
            // for it.
            final Session session = tracksList.get(position);

            // name and image are filled in step, lead speaker first and then supporting speakers,
            // so index i in one matches index i in the other. name's size chooses the speaker
            // layout further down.
            final ArrayList<String> name=new ArrayList<>();
            ArrayList<String> image=new ArrayList<>();

            Session schedule = tracksList.get(position);

            // getSessiontype must be non-null. General rows get the full display, a detail screen
            // on tap, and working bookmarks.
            if (schedule.getSessiontype().equals("general")){

                holder.sche_lin.setVisibility(View.VISIBLE);

                System.out.println("StartTime====>"+ schedule.getStarttime()+"EndTime=====>"+session.getEndtime());

                // Shows start and end as times through Utils.getTimeFromString, joined by a dash.
                holder.time.setText(Utils.getTimeFromString(schedule.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime()));

                // dateOnly is the text before the first space, which is the date part of the raw
                // start time. When the date Utils.getDateFromStringDateNew derives differs from
                // it, the row shows a note naming that day and month. When they match, the note is
                // hidden.
                String dateOnly=schedule.getStarttime().split(" ")[0];

                System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(schedule.getStarttime())+"/"+dateOnly);

                if (Utils.getDateFromStringDateNew(schedule.getStarttime()).equals(dateOnly)){

                    holder.lin_timezone_note.setVisibility(View.GONE);

                }else {

                    holder.lin_timezone_note.setVisibility(View.VISIBLE);

                    try {
                        // Day number then month name from the derived date, used in both the small
                        // date label and the note text. If parsing fails, the trace is printed and
                        // the holder keeps whatever texts it had before.
                        String monthNameFromDate = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(schedule.getStarttime()));

                        String day = new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(schedule.getStarttime()))+"";

                        String date=day+" "+monthNameFromDate;

                        holder.date.setText(date);

                        holder.note.setText("This session is on "+date+" as per your local timezone");

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                holder.title.setText(schedule.getTitle());


                // getLocation must be non-null. An empty location hides the room label; any other
                // value is shown.
                if (schedule.getLocation().equals("")){

                    holder.room.setVisibility(View.GONE);

                }else {


                    holder.room.setVisibility(View.VISIBLE);
                    holder.room.setText(schedule.getLocation());
                    System.out.println("TracksAdapter.onBindViewHolder"+schedule.getLocation());

                }

                // Without a lead speaker, only supporting speakers are listed. A blank company,
                // including one made only of spaces, drops the comma part, so the entry is just
                // First Last.
                if (schedule.getSpeaker()!=null){


                    String firstname=schedule.getSpeaker().getFirstname();
                    String lastname=schedule.getSpeaker().getLastname();
                    String company=schedule.getSpeaker().getCompany();
                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                        name.add(firstname+" "+lastname+", "+company);
                    }else {
                        name.add(firstname+" "+lastname);
                    }

                    image.add(schedule.getSpeaker().getProfileimage());

                }

                // A row tap reads the session at the bound position and stores it in
                // sSelectedSession for onResume. It then copies the session's fields into an
                // EventData wrapped in CalenderEventData and opens ScheduleDetailNewChanges for
                // request 200, with pos and an empty refresh extra.
                holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Session schedulesItem = tracksList.get(position);
                        sSelectedSession = schedulesItem;
                        System.out.println("Desc====>"+sSelectedSession.getDescription()+"Location====>"+sSelectedSession.getLocation()+"RoomNo====>"+sSelectedSession.getRoom_id());

                        EventData eventData=new EventData();
                        CalenderEventData calenderEventData=new CalenderEventData();

                        eventData.setDate(sSelectedSession.getCreatedby());
                        eventData.setDescription(sSelectedSession.getDescription());
                        eventData.setEndDate(sSelectedSession.getEndtime());
                        eventData.setLocation(sSelectedSession.getLocation());
                        eventData.setRoom_no(sSelectedSession.getRoom_id());
                        eventData.setSessionColor(sSelectedSession.getColor());
                        // The speaker name sent is first plus last name without the company. A
                        // session with no lead speaker sends an empty name and no speaker object.
                        if (sSelectedSession.getSpeaker()!=null){
                            eventData.setSpeaker_name(sSelectedSession.getSpeaker().getFirstname()+" "+sSelectedSession.getSpeaker().getLastname());
                            eventData.setSpeaker(sSelectedSession.getSpeaker());
                        }else {
                            eventData.setSpeaker_name("");
                        }

                        eventData.setSessionId(String.valueOf(sSelectedSession.getSessionid()));
                        eventData.setTitle(sSelectedSession.getTitle());
                        eventData.setSessionFiles(sSelectedSession.getFiles());
                        eventData.setSpeakerId(sSelectedSession.getSpeakerid());
                        eventData.setSupportingSpeakers(sSelectedSession.getSupportinSpeakers());
                        eventData.setStartDate(sSelectedSession.getStarttime());
                        eventData.setVideo_link(sSelectedSession.getVideolink());
                        eventData.setAdditionalvideo1(sSelectedSession.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(sSelectedSession.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(sSelectedSession.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(sSelectedSession.getAdditionalvideo4());
                        eventData.setFile1(sSelectedSession.getFile1());
                        eventData.setFile2(sSelectedSession.getFile2());
                        eventData.setFile3(sSelectedSession.getFile3());
                        eventData.setFile4(sSelectedSession.getFile4());
                        eventData.setFile5(sSelectedSession.getFile5());

                        eventData.setRestrictstarttime1(sSelectedSession.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(sSelectedSession.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(sSelectedSession.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(sSelectedSession.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(sSelectedSession.getRestrictstarttime5());

                        // The single supporting speaker's name and id are sent only when that
                        // speaker is present.
                        if (sSelectedSession.getSupportinSpeaker()!=null){
                            eventData.setSupport_speaker_name(sSelectedSession.getSupportinSpeaker().getFirstname()+" "+sSelectedSession.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(sSelectedSession.getSupportinSpeaker().getSpeakerid());
                        }

                        calenderEventData.setEventData(eventData);

                        Intent intent=new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        // When the detail screen returns RESULT_OK with pos and refresh extras,
                        // onActivityResult uses them to decide whether and how to reload.
                        intent.putExtra("CalenderEventData",calenderEventData);
                        intent.putExtra("pos",pos);
                        intent.putExtra("refresh","");
                        startActivityForResult(intent,200);
                    }
                });


                // The speaker area opens the same detail screen with the same extras as a tap on
                // the row itself.
                holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Session schedulesItem = tracksList.get(position);
                        sSelectedSession = schedulesItem;

                        EventData eventData=new EventData();
                        CalenderEventData calenderEventData=new CalenderEventData();

                        eventData.setDate(sSelectedSession.getCreatedby());
                        eventData.setDescription(sSelectedSession.getDescription());
                        eventData.setEndDate(sSelectedSession.getEndtime());
                        eventData.setLocation(sSelectedSession.getLocation());
                        eventData.setRoom_no(sSelectedSession.getRoom_id());
                        eventData.setSessionColor(sSelectedSession.getColor());
                        if (sSelectedSession.getSpeaker()!=null){
                            eventData.setSpeaker_name(sSelectedSession.getSpeaker().getFirstname()+" "+sSelectedSession.getSpeaker().getLastname());
                            eventData.setSpeaker(sSelectedSession.getSpeaker());
                        }else {
                            eventData.setSpeaker_name("");
                        }

                        eventData.setSessionId(String.valueOf(sSelectedSession.getSessionid()));
                        eventData.setTitle(sSelectedSession.getTitle());
                        eventData.setSessionFiles(sSelectedSession.getFiles());
                        eventData.setSpeakerId(sSelectedSession.getSpeakerid());
                        eventData.setSupportingSpeakers(sSelectedSession.getSupportinSpeakers());
                        eventData.setStartDate(sSelectedSession.getStarttime());
                        eventData.setVideo_link(sSelectedSession.getVideolink());
                        eventData.setAdditionalvideo1(sSelectedSession.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(sSelectedSession.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(sSelectedSession.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(sSelectedSession.getAdditionalvideo4());
                        eventData.setFile1(sSelectedSession.getFile1());
                        eventData.setFile2(sSelectedSession.getFile2());
                        eventData.setFile3(sSelectedSession.getFile3());
                        eventData.setFile4(sSelectedSession.getFile4());
                        eventData.setFile5(sSelectedSession.getFile5());

                        eventData.setRestrictstarttime1(sSelectedSession.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(sSelectedSession.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(sSelectedSession.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(sSelectedSession.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(sSelectedSession.getRestrictstarttime5());

                        if (sSelectedSession.getSupportinSpeaker()!=null){
                            eventData.setSupport_speaker_name(sSelectedSession.getSupportinSpeaker().getFirstname()+" "+sSelectedSession.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(sSelectedSession.getSupportinSpeaker().getSpeakerid());
                        }

                        calenderEventData.setEventData(eventData);

                        Intent intent=new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData",calenderEventData);
                        intent.putExtra("pos",pos);
                        intent.putExtra("refresh","");
                        startActivityForResult(intent,200);
                    }
                });


                // Supporting speakers follow the lead speaker, each formatted as First Last, or
                // First Last, Company, by the same blank-company rule.
                if (schedule.getSupportinSpeakers()!=null){

                    for (int i=0;i<schedule.getSupportinSpeakers().size();i++) {

                        String company = schedule.getSupportinSpeakers().get(i).getCompany();

                        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                            name.add(schedule.getSupportinSpeakers().get(i).getFirstname()+" "+ schedule.getSupportinSpeakers().get(i).getLastname() +", "+company);
                        }else {
                            name.add(schedule.getSupportinSpeakers().get(i).getFirstname()+" "+ schedule.getSupportinSpeakers().get(i).getLastname());
                        }

                        image.add(schedule.getSupportinSpeakers().get(i).getProfileimage());

                    }

                }

                // With one speaker, a name containing a comma is split. The first part stays
                // plain, and the trimmed company goes on a new line in themecolor. Example: A B,
                // Org splits into A B and a space plus Org; the second text becomes a line break
                // plus Org, four characters, and the span from 0 to 4, the untrimmed part's
                // length, covers all of it.
                if (name.size()==1){

                    String value = name.get(0);
                    String firstname=value;
                    if (value.contains(",")) {
                        String[] split = value.split(",");
                        if (split!=null && split.length>1){

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split[0]));

                            try {
                                SpannableString commaspace = new SpannableString("\n" + split[1].trim());

                                if (!themecolor.isEmpty()) {
                                    // If the span end runs past the text, setSpan throws. The
                                    // catch then leaves only the name part in the builder, which
                                    // is still shown.
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    }else {
                        holder.speaker1_name.setText(firstname);
                    }

                    // The text overlay img1 is hidden and the photo is loaded into image1 from the
                    // server's files path with the api_key query, resized to 200 by 200 and
                    // center-cropped. The placeholder shows while loading and on error. The
                    // profile image value must be non-null, since toString is called on it.
                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    // Only the first speaker slot is shown, and the overflow counter is hidden.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                }else if (name.size()==2){

                    // With two speakers, each name gets the same split as in the single case, with
                    // the company on its own colored line, filling slots one and two.
                    String get0 = name.get(0);

                    String get1 = name.get(1);

                    String firstname=get0;
                    if (get0.contains(",")) {
                        String[] split = get0.split(",");
                        if (split!=null && split.length>1){

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split[0]));
                            try {
                                SpannableString commaspace = new SpannableString("\n" + split[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                }

                                builder.append(commaspace);

                            }catch (Exception e){}
                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker1_name.setText(firstname);
                    }

                    // The second name is handled on its own, so a second speaker without a company
                    // shows plain text even when the first has a colored company line.
                    String firstName=get1;
                    if (get1.contains(",")) {
                        String[] split1 = get1.split(",");
                        if (split1!=null && split1.length>1){
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split1[0]));
                            try {
                                SpannableString commaspace = new SpannableString("\n" + split1[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split1[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}

                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker2_name.setText(firstName);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(1).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image2);


                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                }else if (name.size()==3){

                    // With three speakers, each company stays on the same line after a comma
                    // instead of moving to a new line.
                    String get0 = name.get(0);

                    String get1 = name.get(1);

                    String firstname=get0;
                    if (get0.contains(",")) {

                        String[] split = get0.split(",");
                        if (split!=null && split.length>1){
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split[0]));
                            try {
                                // Example: A B, Org becomes A B followed by ,Org, and the span
                                // from 0 to 4 covers exactly ,Org.
                                SpannableString commaspace = new SpannableString("," + split[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}

                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker1_name.setText(firstname);
                    }

                    String firstname1=get1;
                    if (get1.contains(",")) {
                        String[] split1 = get1.split(",");
                        if (split1!=null && split1.length>1){
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split1[0]));

                            try {
                                SpannableString commaspace = new SpannableString("," + split1[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split1[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}
                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker2_name.setText(firstname1);
                    }

                    String firstname2=name.get(2);
                    if (name.get(2).contains(",")) {
                        String[] split2 = name.get(2).split(",");
                        if (split2!=null && split2.length>1){

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split2[0]));
                            try {
                                SpannableString commaspace = new SpannableString("," + split2[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split2[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}
                            holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker3_name.setText(firstname2);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(1).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image2);

                    holder.img3.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(2).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image3);

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);

                }else if (name.size()>3){

                    // With more than three speakers, the first three names are shown as built,
                    // without the split or coloring, and img4 shows how many speakers are left
                    // over.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);

                    // The count leaves out the three speakers shown, so five names display +2.
                    int value=name.size()-3;
                    holder.img4.setText("+"+value);

                    String string = name.get(0);

                    String second = name.get(1);

                    String s = name.get(2);

                    holder.speaker1_name.setText(string);
                    holder.speaker2_name.setText(second);
                    holder.speaker3_name.setText(s);


                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(1).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image2);

                    holder.img3.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(2).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image3);

                }else {
                    // With no speakers, all speaker slots and the counter are hidden.
                    holder.img1_lay.setVisibility(View.GONE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }


                // Bookmark state is read from the local database on every bind through
                // checkIsBookMark, which also updates the adapter's isBookmark field.
                isBookmark=checkIsBookMark(session.getSessionid());
                if (isBookmark) {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }
                // The session is stored as the icon's tag, so the tap handler reads the session
                // this view is currently bound to.
                holder.mBookmarkIcon.setTag(session);
                holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap needs a non-empty APP_USER_ID; otherwise it opens login. The new
                        // state is the opposite of what the database holds now, not of the icon as
                        // drawn. updateBookMark then redraws the icon, stores the change and syncs
                        // it.
                        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                            Session item = (Session) v.getTag();
                            boolean isBookmarked = checkIsBookMark(item.getSessionid());
                            Log.d("Bookmark", String.valueOf(bookmark));
                            isBookmarked = !isBookmarked;
                            updateBookMark(isBookmarked, String.valueOf(item.getSessionid()),holder.mBookmarkIcon);
                            try {
                                sIsBookmarked = isBookmarked;
                            } catch (Exception ignored) {
                            }
                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });


            }else if (schedule.getSessiontype().equals("additional")){

                // Additional rows show the same time, date note, title, room and speakers as
                // general rows. Every tap on them shows the upgrade_to_premium notice instead of
                // opening details or changing a bookmark.
                holder.sche_lin.setVisibility(View.VISIBLE);

                System.out.println("StartTime====>"+ schedule.getStarttime()+"EndTime=====>"+session.getEndtime());

                holder.time.setText(Utils.getTimeFromString(schedule.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime()));

                holder.title.setText(schedule.getTitle());

                // Same date check as for general rows: the note appears only when the derived date
                // and the raw date part differ.
                String dateOnly=schedule.getStarttime().split(" ")[0];

                System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(schedule.getStarttime())+"/"+dateOnly);

                if (Utils.getDateFromStringDateNew(schedule.getStarttime()).equals(dateOnly)){

                    holder.lin_timezone_note.setVisibility(View.GONE);

                }else {

                    holder.lin_timezone_note.setVisibility(View.VISIBLE);

                    try {
                        String monthNameFromDate = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(schedule.getStarttime()));

                        String day = new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(schedule.getStarttime()))+"";

                        String date=day+" "+monthNameFromDate;

                        holder.date.setText(date);

                        holder.note.setText("This session is on "+date+" as per your local timezone");

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // An empty location hides the room label, and a null location throws, as in
                // general rows.
                if (schedule.getLocation().equals("")){

                    holder.room.setVisibility(View.GONE);

                }else {


                    holder.room.setVisibility(View.VISIBLE);
                    holder.room.setText(schedule.getLocation());
                    System.out.println("TracksAdapter.onBindViewHolder"+schedule.getLocation());

                }

                // The lead speaker is formatted and paired with its profile image as in general
                // rows.
                if (schedule.getSpeaker()!=null){

                    String firstname=schedule.getSpeaker().getFirstname();
                    String lastname=schedule.getSpeaker().getLastname();
                    String company=schedule.getSpeaker().getCompany();
                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                        name.add(firstname+" "+lastname+", "+company);
                    }else {
                        name.add(firstname+" "+lastname);
                    }

                    image.add(schedule.getSpeaker().getProfileimage());

                }

                // The tap builds the same detail data as a general row but only shows the upgrade
                // notice. sSelectedSession is still set, so the next onResume rebuilds the current
                // date's tracks.
                holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Session schedulesItem = tracksList.get(position);
                        sSelectedSession = schedulesItem;
                        System.out.println("Desc====>"+sSelectedSession.getDescription()+"Location====>"+sSelectedSession.getLocation()+"RoomNo====>"+sSelectedSession.getRoom_id());

                        EventData eventData=new EventData();
                        CalenderEventData calenderEventData=new CalenderEventData();

                        eventData.setDate(sSelectedSession.getCreatedby());
                        eventData.setDescription(sSelectedSession.getDescription());
                        eventData.setEndDate(sSelectedSession.getEndtime());
                        eventData.setLocation(sSelectedSession.getLocation());
                        eventData.setRoom_no(sSelectedSession.getRoom_id());
                        eventData.setSessionColor(sSelectedSession.getColor());
                        if (sSelectedSession.getSpeaker()!=null){
                            eventData.setSpeaker_name(sSelectedSession.getSpeaker().getFirstname()+" "+sSelectedSession.getSpeaker().getLastname());
                            eventData.setSpeaker(sSelectedSession.getSpeaker());
                        }else {
                            eventData.setSpeaker_name("");
                        }

                        eventData.setSessionId(String.valueOf(sSelectedSession.getSessionid()));
                        eventData.setTitle(sSelectedSession.getTitle());
                        eventData.setSessionFiles(sSelectedSession.getFiles());
                        eventData.setSpeakerId(sSelectedSession.getSpeakerid());
                        eventData.setSupportingSpeakers(sSelectedSession.getSupportinSpeakers());
                        eventData.setStartDate(sSelectedSession.getStarttime());
                        eventData.setVideo_link(sSelectedSession.getVideolink());
                        eventData.setAdditionalvideo1(sSelectedSession.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(sSelectedSession.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(sSelectedSession.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(sSelectedSession.getAdditionalvideo4());
                        eventData.setFile1(sSelectedSession.getFile1());
                        eventData.setFile2(sSelectedSession.getFile2());
                        eventData.setFile3(sSelectedSession.getFile3());
                        eventData.setFile4(sSelectedSession.getFile4());
                        eventData.setFile5(sSelectedSession.getFile5());

                        eventData.setRestrictstarttime1(sSelectedSession.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(sSelectedSession.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(sSelectedSession.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(sSelectedSession.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(sSelectedSession.getRestrictstarttime5());

                        if (sSelectedSession.getSupportinSpeaker()!=null){
                            eventData.setSupport_speaker_name(sSelectedSession.getSupportinSpeaker().getFirstname()+" "+sSelectedSession.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(sSelectedSession.getSupportinSpeaker().getSpeakerid());
                        }

                        calenderEventData.setEventData(eventData);

                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                });


                // A tap on the speaker area behaves exactly like a tap on the row here.
                holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Session schedulesItem = tracksList.get(position);
                        sSelectedSession = schedulesItem;

                        EventData eventData=new EventData();
                        CalenderEventData calenderEventData=new CalenderEventData();

                        eventData.setDate(sSelectedSession.getCreatedby());
                        eventData.setDescription(sSelectedSession.getDescription());
                        eventData.setEndDate(sSelectedSession.getEndtime());
                        eventData.setLocation(sSelectedSession.getLocation());
                        eventData.setRoom_no(sSelectedSession.getRoom_id());
                        eventData.setSessionColor(sSelectedSession.getColor());
                        if (sSelectedSession.getSpeaker()!=null){
                            eventData.setSpeaker_name(sSelectedSession.getSpeaker().getFirstname()+" "+sSelectedSession.getSpeaker().getLastname());
                            eventData.setSpeaker(sSelectedSession.getSpeaker());
                        }else {
                            eventData.setSpeaker_name("");
                        }

                        eventData.setSessionId(String.valueOf(sSelectedSession.getSessionid()));
                        eventData.setTitle(sSelectedSession.getTitle());
                        eventData.setSessionFiles(sSelectedSession.getFiles());
                        eventData.setSpeakerId(sSelectedSession.getSpeakerid());
                        eventData.setSupportingSpeakers(sSelectedSession.getSupportinSpeakers());
                        eventData.setStartDate(sSelectedSession.getStarttime());
                        eventData.setVideo_link(sSelectedSession.getVideolink());
                        eventData.setAdditionalvideo1(sSelectedSession.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(sSelectedSession.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(sSelectedSession.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(sSelectedSession.getAdditionalvideo4());
                        eventData.setFile1(sSelectedSession.getFile1());
                        eventData.setFile2(sSelectedSession.getFile2());
                        eventData.setFile3(sSelectedSession.getFile3());
                        eventData.setFile4(sSelectedSession.getFile4());
                        eventData.setFile5(sSelectedSession.getFile5());

                        eventData.setRestrictstarttime1(sSelectedSession.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(sSelectedSession.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(sSelectedSession.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(sSelectedSession.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(sSelectedSession.getRestrictstarttime5());

                        if (sSelectedSession.getSupportinSpeaker()!=null){
                            eventData.setSupport_speaker_name(sSelectedSession.getSupportinSpeaker().getFirstname()+" "+sSelectedSession.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(sSelectedSession.getSupportinSpeaker().getSpeakerid());
                        }

                        calenderEventData.setEventData(eventData);

                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                });


                // Supporting speakers are appended after the lead, as in general rows.
                if (schedule.getSupportinSpeakers()!=null){

                    for (int i=0;i<schedule.getSupportinSpeakers().size();i++) {

                        String company = schedule.getSupportinSpeakers().get(i).getCompany();

                        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                            name.add(schedule.getSupportinSpeakers().get(i).getFirstname()+" "+ schedule.getSupportinSpeakers().get(i).getLastname() +", "+company);
                        }else {
                            name.add(schedule.getSupportinSpeakers().get(i).getFirstname()+" "+ schedule.getSupportinSpeakers().get(i).getLastname());
                        }

                        image.add(schedule.getSupportinSpeakers().get(i).getProfileimage());

                    }

                }

                // The speaker slot layout follows the same counts as in general rows. One or two
                // speakers put the company on its own line, three keep it after a comma, and more
                // than three show plain names and a counter.
                if (name.size()==1){

                    String value = name.get(0);
                    String firstname=value;
                    if (value.contains(",")) {
                        String[] split = value.split(",");
                        if (split!=null && split.length>1){

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split[0]));

                            try {
                                SpannableString commaspace = new SpannableString("\n" + split[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    }else {
                        holder.speaker1_name.setText(firstname);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                }else if (name.size()==2){

                    String get0 = name.get(0);

                    String get1 = name.get(1);

                    String firstname=get0;
                    if (get0.contains(",")) {
                        String[] split = get0.split(",");
                        if (split!=null && split.length>1){

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split[0]));
                            try {
                                SpannableString commaspace = new SpannableString("\n" + split[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                }

                                builder.append(commaspace);

                            }catch (Exception e){}
                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker1_name.setText(firstname);
                    }

                    String firstName=get1;
                    if (get1.contains(",")) {
                        String[] split1 = get1.split(",");
                        if (split1!=null && split1.length>1){
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split1[0]));
                            try {
                                SpannableString commaspace = new SpannableString("\n" + split1[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split1[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}

                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker2_name.setText(firstName);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(1).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image2);


                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);

                }else if (name.size()==3){

                    String get0 = name.get(0);

                    String get1 = name.get(1);

                    String firstname=get0;
                    if (get0.contains(",")) {

                        String[] split = get0.split(",");
                        if (split!=null && split.length>1){
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split[0]));
                            try {
                                SpannableString commaspace = new SpannableString("," + split[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}

                            holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker1_name.setText(firstname);
                    }

                    String firstname1=get1;
                    if (get1.contains(",")) {
                        String[] split1 = get1.split(",");
                        if (split1!=null && split1.length>1){
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split1[0]));

                            try {
                                SpannableString commaspace = new SpannableString("," + split1[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split1[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}
                            holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker2_name.setText(firstname1);
                    }

                    String firstname2=name.get(2);
                    if (name.get(2).contains(",")) {
                        String[] split2 = name.get(2).split(",");
                        if (split2!=null && split2.length>1){

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(new SpannableString(split2[0]));
                            try {
                                SpannableString commaspace = new SpannableString("," + split2[1].trim());

                                if (!themecolor.isEmpty()) {
                                    commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split2[1].length(), 0);
                                }

                                builder.append(commaspace);
                            }catch (Exception e){}
                            holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        holder.speaker3_name.setText(firstname2);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(1).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image2);

                    holder.img3.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(2).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image3);

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);

                }else if (name.size()>3){

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);

                    int value=name.size()-3;
                    holder.img4.setText("+"+value);

                    String string = name.get(0);

                    String second = name.get(1);

                    String s = name.get(2);

                    holder.speaker1_name.setText(string);
                    holder.speaker2_name.setText(second);
                    holder.speaker3_name.setText(s);


                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(0).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(1).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image2);

                    holder.img3.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/"+image.get(2).toString()+"?api_key="+ TalteTraApplication.API_KEY).resize(200,200).centerCrop().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.image3);

                }else {
                    holder.img1_lay.setVisibility(View.GONE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }


                // The icon reflects the stored state, though taps on additional rows never change
                // it.
                isBookmark=checkIsBookMark(session.getSessionid());
                if (isBookmark) {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }

                holder.mBookmarkIcon.setTag(session);
                holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The session was additional at bind time, so a tap shows the upgrade
                        // notice unless the object's type has changed since. The login branch
                        // applies to any other type.
                        if (session.getSessiontype().equals("additional")){
                            Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();

                        }else {
                            QuaretroActivity.instance().displayLogin();
                        }

                    }
                });


            }else {
                // This counts, afresh for each row, entries in sessionUsers whose app user id
                // equals the stored KEYUSERID preference and whose session id is this row's.
                // getAppuserid must be non-null.
                itemcount=0;
                if (sessionUsers!=null){

                    // Example: of three links, two belong to the stored user and one of those has
                    // session id "42". Binding session 42 compares it as the string "42", counts
                    // 1, and shows the row.
                    for (int i=0;i<sessionUsers.size();i++) {

                        System.out.println("GetSessionUserId=====>"+sessionUsers.get(i).getAppuserid()+"\n");

                        String appUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);

                        System.out.println("GetAppUserId=====>"+appUserId);

                        if (sessionUsers.get(i).getAppuserid().equals(appUserId) && sessionUsers.get(i).getSessionid().equals(String.valueOf(session.getSessionid()))) {

                            itemcount=itemcount+1;

                        }
                    }


                }else {

                    // Without any session-user data, the row is hidden and itemcount stays 0, so
                    // the hiding branch below runs as well.
                    holder.sche_lin.setVisibility(View.GONE);
                }


                if (itemcount>0){
                    try {

                        // A visible row turns the page's list back on and hides its empty text,
                        // undoing what a hidden single row may have done on an earlier bind.
                        recycler_data.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);

                        holder.sche_lin.setVisibility(View.VISIBLE);

                        holder.linear_schedule.setVisibility(View.VISIBLE);



                        // From here on, the display and taps match general rows. The whole block
                        // is inside one try, so an exception partway through leaves the row partly
                        // filled and only prints the trace.
                        System.out.println("StartTime====>" + session.getStarttime() + "EndTime=====>" + session.getEndtime());

                        holder.time.setText(Utils.getTimeFromString(session.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime()));

                        holder.title.setText(session.getTitle());


                        String dateOnly = session.getStarttime().split(" ")[0];

                        System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(session.getStarttime()) + "/" + dateOnly);

                        if (Utils.getDateFromStringDateNew(session.getStarttime()).equals(dateOnly)) {

                            holder.lin_timezone_note.setVisibility(View.GONE);

                        } else {

                            holder.lin_timezone_note.setVisibility(View.VISIBLE);

                            try {
                                String monthNameFromDate = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));

                                String day = new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(session.getStarttime())) + "";

                                String date = day + " " + monthNameFromDate;

                                holder.date.setText(date);

                                holder.note.setText("This session is on " + date + " as per your local timezone");

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }


                        if (session.getLocation().equals("")) {

                            holder.room.setVisibility(View.GONE);

                        } else {


                            holder.room.setVisibility(View.VISIBLE);
                            holder.room.setText(session.getLocation());
                            System.out.println("TracksAdapter.onBindViewHolder" + session.getLocation());

                        }

                        if (session.getSpeaker() != null) {


                            String firstname = session.getSpeaker().getFirstname();
                            String lastname = session.getSpeaker().getLastname();
                            String company = session.getSpeaker().getCompany();
                            if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                                name.add(firstname + " " + lastname + ", " + company);
                            } else {
                                name.add(firstname + " " + lastname);
                            }


                            image.add(session.getSpeaker().getProfileimage());

                        }

                        // A row tap opens details for request 200 with the pos and empty refresh
                        // extras, as for general rows.
                        holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                Session schedulesItem = tracksList.get(position);
                                sSelectedSession = schedulesItem;

                                EventData eventData = new EventData();
                                CalenderEventData calenderEventData = new CalenderEventData();

                                eventData.setDate(sSelectedSession.getCreatedby());
                                eventData.setDescription(sSelectedSession.getDescription());
                                eventData.setEndDate(sSelectedSession.getEndtime());
                                eventData.setLocation(sSelectedSession.getLocation());
                                eventData.setRoom_no(sSelectedSession.getRoom_id());
                                eventData.setSessionColor(sSelectedSession.getColor());
                                if (sSelectedSession.getSpeaker() != null) {
                                    eventData.setSpeaker_name(sSelectedSession.getSpeaker().getFirstname() + " " + sSelectedSession.getSpeaker().getLastname());
                                    eventData.setSpeaker(sSelectedSession.getSpeaker());
                                } else {
                                    eventData.setSpeaker_name("");
                                }

                                eventData.setSessionId(String.valueOf(sSelectedSession.getSessionid()));
                                eventData.setTitle(sSelectedSession.getTitle());
                                eventData.setSessionFiles(sSelectedSession.getFiles());
                                eventData.setSpeakerId(sSelectedSession.getSpeakerid());
                                eventData.setSupportingSpeakers(sSelectedSession.getSupportinSpeakers());
                                eventData.setStartDate(sSelectedSession.getStarttime());
                                eventData.setVideo_link(sSelectedSession.getVideolink());
                                eventData.setAdditionalvideo1(sSelectedSession.getAdditionalvideo1());
                                eventData.setAdditionalvideo2(sSelectedSession.getAdditionalvideo2());
                                eventData.setAdditionalvideo3(sSelectedSession.getAdditionalvideo3());
                                eventData.setAdditionalvideo4(sSelectedSession.getAdditionalvideo4());
                                eventData.setFile1(sSelectedSession.getFile1());
                                eventData.setFile2(sSelectedSession.getFile2());
                                eventData.setFile3(sSelectedSession.getFile3());
                                eventData.setFile4(sSelectedSession.getFile4());
                                eventData.setFile5(sSelectedSession.getFile5());

                                eventData.setRestrictstarttime1(sSelectedSession.getRestrictstarttime1());
                                eventData.setRestrictstarttime2(sSelectedSession.getRestrictstarttime2());
                                eventData.setRestrictstarttime3(sSelectedSession.getRestrictstarttime3());
                                eventData.setRestrictstarttime4(sSelectedSession.getRestrictstarttime4());
                                eventData.setRestrictstarttime5(sSelectedSession.getRestrictstarttime5());

                                if (sSelectedSession.getSupportinSpeaker() != null) {
                                    eventData.setSupport_speaker_name(sSelectedSession.getSupportinSpeaker().getFirstname() + " " + sSelectedSession.getSupportinSpeaker().getLastname());
                                    eventData.setSupportingSpeakerId(sSelectedSession.getSupportinSpeaker().getSpeakerid());
                                }

                                calenderEventData.setEventData(eventData);

                                Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                intent.putExtra("CalenderEventData", calenderEventData);
                                intent.putExtra("pos", pos);
                                intent.putExtra("refresh", "");
                                startActivityForResult(intent, 200);
                            }
                        });


                        // The speaker area opens the same detail screen as the row.
                        holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Session schedulesItem = tracksList.get(position);
                                sSelectedSession = schedulesItem;

                                EventData eventData = new EventData();
                                CalenderEventData calenderEventData = new CalenderEventData();

                                eventData.setDate(sSelectedSession.getCreatedby());
                                eventData.setDescription(sSelectedSession.getDescription());
                                eventData.setEndDate(sSelectedSession.getEndtime());
                                eventData.setLocation(sSelectedSession.getLocation());
                                eventData.setRoom_no(sSelectedSession.getRoom_id());
                                eventData.setSessionColor(sSelectedSession.getColor());
                                if (sSelectedSession.getSpeaker() != null) {
                                    eventData.setSpeaker_name(sSelectedSession.getSpeaker().getFirstname() + " " + sSelectedSession.getSpeaker().getLastname());
                                    eventData.setSpeaker(sSelectedSession.getSpeaker());
                                } else {
                                    eventData.setSpeaker_name("");
                                }

                                eventData.setSessionId(String.valueOf(sSelectedSession.getSessionid()));
                                eventData.setTitle(sSelectedSession.getTitle());
                                eventData.setSessionFiles(sSelectedSession.getFiles());
                                eventData.setSpeakerId(sSelectedSession.getSpeakerid());
                                eventData.setSupportingSpeakers(sSelectedSession.getSupportinSpeakers());
                                eventData.setStartDate(sSelectedSession.getStarttime());
                                eventData.setVideo_link(sSelectedSession.getVideolink());
                                eventData.setAdditionalvideo1(sSelectedSession.getAdditionalvideo1());
                                eventData.setAdditionalvideo2(sSelectedSession.getAdditionalvideo2());
                                eventData.setAdditionalvideo3(sSelectedSession.getAdditionalvideo3());
                                eventData.setAdditionalvideo4(sSelectedSession.getAdditionalvideo4());
                                eventData.setFile1(sSelectedSession.getFile1());
                                eventData.setFile2(sSelectedSession.getFile2());
                                eventData.setFile3(sSelectedSession.getFile3());
                                eventData.setFile4(sSelectedSession.getFile4());
                                eventData.setFile5(sSelectedSession.getFile5());

                                eventData.setRestrictstarttime1(sSelectedSession.getRestrictstarttime1());
                                eventData.setRestrictstarttime2(sSelectedSession.getRestrictstarttime2());
                                eventData.setRestrictstarttime3(sSelectedSession.getRestrictstarttime3());
                                eventData.setRestrictstarttime4(sSelectedSession.getRestrictstarttime4());
                                eventData.setRestrictstarttime5(sSelectedSession.getRestrictstarttime5());

                                if (sSelectedSession.getSupportinSpeaker() != null) {
                                    eventData.setSupport_speaker_name(sSelectedSession.getSupportinSpeaker().getFirstname() + " " + sSelectedSession.getSupportinSpeaker().getLastname());
                                    eventData.setSupportingSpeakerId(sSelectedSession.getSupportinSpeaker().getSpeakerid());
                                }

                                calenderEventData.setEventData(eventData);

                                Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                intent.putExtra("CalenderEventData", calenderEventData);
                                intent.putExtra("pos", pos);
                                intent.putExtra("refresh", "");
                                startActivityForResult(intent, 200);
                            }
                        });


                        if (session.getSupportinSpeakers() != null) {
                            for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {


                                String company = session.getSupportinSpeakers().get(i).getCompany();

                                if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                                    name.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                                } else {
                                    name.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());
                                }

                                image.add(session.getSupportinSpeakers().get(i).getProfileimage());

                            }
                        }

                        // The speaker slot layout uses the same counts and formatting as general
                        // rows.
                        if (name.size() == 1) {

                            String value = name.get(0);
                            String firstname = value;
                            if (value.contains(",")) {
                                String[] split = value.split(",");
                                if (split != null && split.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(new SpannableString(split[0]));

                                    try {
                                        SpannableString commaspace = new SpannableString("\n" + split[1].trim());

                                        if (!themecolor.isEmpty()) {
                                            commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                        }

                                        builder.append(commaspace);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);

                                }
                            } else {
                                holder.speaker1_name.setText(firstname);
                            }

                            holder.img1.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image1);

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.GONE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);


                        } else if (name.size() == 2) {

                            String get0 = name.get(0);

                            String get1 = name.get(1);

                            String firstname = get0;
                            if (get0.contains(",")) {
                                String[] split = get0.split(",");
                                if (split != null && split.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(new SpannableString(split[0]));
                                    try {
                                        SpannableString commaspace = new SpannableString("\n" + split[1].trim());

                                        if (!themecolor.isEmpty()) {
                                            commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                        }

                                        builder.append(commaspace);

                                    } catch (Exception e) {
                                    }
                                    holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(firstname);
                            }

                            String firstName = get1;
                            if (get1.contains(",")) {
                                String[] split1 = get1.split(",");
                                if (split1 != null && split1.length > 1) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(new SpannableString(split1[0]));
                                    try {
                                        SpannableString commaspace = new SpannableString("\n" + split1[1].trim());

                                        if (!themecolor.isEmpty()) {
                                            commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split1[1].length(), 0);
                                        }

                                        builder.append(commaspace);
                                    } catch (Exception e) {
                                    }

                                    holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker2_name.setText(firstName);
                            }

                            holder.img1.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image1);

                            holder.img2.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image2);


                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);

                        } else if (name.size() == 3) {

                            String get0 = name.get(0);

                            String get1 = name.get(1);

                            String firstname = get0;
                            if (get0.contains(",")) {

                                String[] split = get0.split(",");
                                if (split != null && split.length > 1) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(new SpannableString(split[0]));
                                    try {
                                        SpannableString commaspace = new SpannableString("," + split[1].trim());

                                        if (!themecolor.isEmpty()) {
                                            commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split[1].length(), 0);
                                        }

                                        builder.append(commaspace);
                                    } catch (Exception e) {
                                    }

                                    holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(firstname);
                            }

                            String firstname1 = get1;
                            if (get1.contains(",")) {
                                String[] split1 = get1.split(",");
                                if (split1 != null && split1.length > 1) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(new SpannableString(split1[0]));

                                    try {
                                        SpannableString commaspace = new SpannableString("," + split1[1].trim());

                                        if (!themecolor.isEmpty()) {
                                            commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split1[1].length(), 0);
                                        }

                                        builder.append(commaspace);
                                    } catch (Exception e) {
                                    }
                                    holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker2_name.setText(firstname1);
                            }

                            String firstname2 = name.get(2);
                            if (name.get(2).contains(",")) {
                                String[] split2 = name.get(2).split(",");
                                if (split2 != null && split2.length > 1) {

                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(new SpannableString(split2[0]));
                                    try {
                                        SpannableString commaspace = new SpannableString("," + split2[1].trim());

                                        if (!themecolor.isEmpty()) {
                                            commaspace.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, split2[1].length(), 0);
                                        }

                                        builder.append(commaspace);
                                    } catch (Exception e) {
                                    }
                                    holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker3_name.setText(firstname2);
                            }

                            holder.img1.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image1);

                            holder.img2.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image2);

                            holder.img3.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image3);

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.VISIBLE);
                            holder.img4.setVisibility(View.GONE);

                        } else if (name.size() > 3) {

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.VISIBLE);
                            holder.img4.setVisibility(View.VISIBLE);

                            int value = name.size() - 3;
                            holder.img4.setText("+" + value);

                            String string = name.get(0);

                            String second = name.get(1);

                            String s = name.get(2);

                            holder.speaker1_name.setText(string);
                            holder.speaker2_name.setText(second);
                            holder.speaker3_name.setText(s);


                            holder.img1.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image1);

                            holder.img2.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image2);

                            holder.img3.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + image.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(holder.image3);

                        } else {
                            holder.img1_lay.setVisibility(View.GONE);
                            holder.img2_lay.setVisibility(View.GONE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);
                        }


                        // Bookmark icon and toggle work as in general rows.
                        isBookmark = checkIsBookMark(session.getSessionid());
                        if (isBookmark) {
                            holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                        } else {
                            holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                        }
                        holder.mBookmarkIcon.setTag(session);
                        holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Toggling needs a logged-in user, as in general rows; without
                                // one, login opens.
                                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                                    Session item = (Session) v.getTag();
                                    boolean isBookmarked = checkIsBookMark(item.getSessionid());
                                    Log.d("Bookmark", String.valueOf(bookmark));
                                    isBookmarked = !isBookmarked;
                                    updateBookMark(isBookmarked, String.valueOf(item.getSessionid()), holder.mBookmarkIcon);
                                    try {
                                        sIsBookmarked = isBookmarked;
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    QuaretroActivity.instance().displayLogin();
                                }
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    // With no match the row is hidden. When it is the only row, the list gives way
                    // to the no-data text.
                    try {
                        if (tracksList.size() == 1) {
                            recycler_data.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }

                        holder.sche_lin.setVisibility(View.GONE);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        }



        @Override
        public long getItemId(int position) {
            return position;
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

        public Session getItem(int location) {
            return tracksList.get(location);
        }


        /**
         * Looks up schedule bookmarks for the id in the local database and stores the answer in
         * the adapter's isBookmark field before returning it. A null or empty result gives false.
         * A row whose type is schedule, the lowercase name of BookMarkTyp.SCHEDULE, gives true.
         */
        private boolean checkIsBookMark(int id) {
            Bookmarks bookmarks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), String.valueOf(id));
            if (bookmarks != null && bookmarks.size() > 0) {
                for (int i = 0; i < bookmarks.size(); i++) {
                    if (bookmarks.get(i).getType().equals(BookMarkTyp.SCHEDULE.name().toLowerCase())) {
                        isBookmark = true;
                    }
                }
            } else {
                isBookmark = false;
            }
            return isBookmark;
        }
    }

    /**
     * Draws the filled icon for true and the outline for false.
     */
    private void changeBookMark(boolean isBookMark, ImageView bookMarkImageView) {
        if (isBookMark) {
            bookMarkImageView.setImageResource(R.drawable.bookmark_fillerd);
        } else {
            bookMarkImageView.setImageResource(R.drawable.bookmark_outline);
        }
    }

    /**
     * Redraws the icon first so the tap shows at once. Then, for a non-empty id, it adds or
     * removes the local bookmark and asks BookmarkHelper to sync it through restApi, which must
     * already be set. An empty or null id only changes the icon.
     */
    private void updateBookMark(boolean isBookmark, String id, ImageView bookMarkImageView) {
        changeBookMark(isBookmark, bookMarkImageView);
        if (id != null && !TextUtils.isEmpty(id)) {
            if (isBookmark) {
                BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), id);
            } else {
                BookmarkHelper.instance().removeScheduleBookmark(id);
            }
            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), id, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isBookmark);
            changeBookMark(isBookmark, bookMarkImageView);
        }
    }


    /**
     * Otto calls this for each String posted on the bus while the fragment is registered. The
     * string needs at least four parts separated by underscores, and the fourth part, matched in
     * any case, picks chat, req or meet. Example: Text_17_5_chat shows a chat notice titled Text
     * for thread 17. Extra underscores inside the text shift the parts.
     */
    @Subscribe
    public void post(String value){

        String[] str=value.split("_");
        System.out.println("QuaretroActivity.post"+str.toString());
        // Both sides of this check build and show a new notice in the same way. A notice still on
        // screen is not dismissed first; it is only replaced in the field.
        if (flashbar==null) {

            // chat and meet use parts 0, 1 and 2 as title, thread id and user id, and they refresh
            // the unread count when the activity exists.
            if (str[3].toString().equalsIgnoreCase("chat")){
                flashbar = primaryActionAdvanced(getActivity(),str[0],str[1],str[2]);
                flashbar.show();
                if (QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }else if (str[3].toString().equalsIgnoreCase("req")){
                System.out.println("EventifyActivity.post>>>>>>>>"+str[1]+str[2]+str[0]);

                // req passes parts 1, 2 and 0 as thread id, user id and body. When KEYCHATINVITES
                // holds false, in any case, the notice has empty action texts. An empty or any
                // other value gives Accept and Decline.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){

                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(),str[1],str[2],str[0]);
                }else {
                    flashbar = primaryActionAdvanced1(getActivity(),str[1],str[2],str[0]);
                }
                flashbar.show();
            }else if (str[3].toString().equalsIgnoreCase("meet")){
                flashbar = primaryActionAdvanced2(getActivity(),str[0],str[1],str[2]);
                flashbar.show();
                if (QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }

        }else {

            if (str[3].toString().equalsIgnoreCase("chat")){
                flashbar = primaryActionAdvanced(getActivity(),str[0],str[1],str[2]);
                flashbar.show();

                if (QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }else if (str[3].toString().equalsIgnoreCase("req")){
                System.out.println("EventifyActivity.post>>>>>>>>"+str[1]+str[2]+str[0]);

                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){

                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(),str[1],str[2],str[0]);
                }else {
                    flashbar = primaryActionAdvanced1(getActivity(),str[1],str[2],str[0]);
                }
                flashbar.show();
            }else if (str[3].toString().equalsIgnoreCase("meet")){
                flashbar = primaryActionAdvanced2(getActivity(),str[0],str[1],str[2]);
                flashbar.show();
                if (QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }

        }


        // Five seconds later, the notice held by the field at that moment is dismissed; if another
        // string arrived in the meantime, that is the newer notice. The timer is posted on
        // header_title, so it runs on the main thread.
        header_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flashbar != null) {
                    flashbar.dismiss();
                }

            }
        }, 5000);


    }

    /**
     * Builds a notice at the top, titled with the message text. Its View action opens ChatActivity
     * for the thread with block_stat set to no and from set to home.
     */
    public Flashbar primaryActionAdvanced(final Context context, final String body, final String threadId, final String chatUserId) {
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(body)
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

                        Intent intent=new Intent(context, ChatActivity.class);

                        intent.putExtra("threadid",threadId);
                        intent.putExtra("block_stat","no");
                        intent.putExtra("from","home");
                        startActivity(intent);

                    }
                })
                .build();

        return flashbar;
    }

    /**
     * Same as primaryActionAdvanced, but with the meeting request message.
     */
    public Flashbar primaryActionAdvanced2(final Context context, final String body, final String threadId, final String chatUserId) {
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(body)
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

                        Intent intent=new Intent(context, ChatActivity.class);

                        intent.putExtra("threadid",threadId);
                        intent.putExtra("block_stat","no");
                        intent.putExtra("from","home");
                        startActivity(intent);

                    }
                })
                .build();

        return flashbar;
    }
    /**
     * Invite notice with body as its message. Accept marks the thread accepted through
     * callFriendRequestApi, and Decline deletes it through deleteIntrest. The parameters come in
     * thread id, user id, body order, matching the order in which post passes the parts.
     */
    public Flashbar primaryActionAdvanced1(final Context context, final String threadId, final String chatUserId, final String body) {
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(body)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        callFriendRequestApi("accepted",threadId,chatUserId);

                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        deleteIntrest(threadId);
                    }
                })
                .build();

        return flashbar;
    }
    /**
     * Invite notice for the case where KEYCHATINVITES holds false. Both action texts are empty,
     * and each action makes its call only while connected.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(final Context context, final String threadId, final String chatUserId, final String body) {
        Flashbar flashbar = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(body)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        if (Utils.isConnected()) {

                            callFriendRequestApi("accepted",threadId,chatUserId);

                        }
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        if (Utils.isConnected()) {
                            deleteIntrest(threadId);
                        }
                    }
                })
                .build();

        return flashbar;
    }
    /**
     * Sends a chat thread update filtered by chatthreadid, with one record holding the given
     * status, such as accepted. On HTTP 200 the body is parsed as JSON and printed, then the
     * current notice is dismissed. A parse error skips the dismiss, and other response codes are
     * ignored.
     */
    private void callFriendRequestApi(String interested,String threadid,String chatUserId) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String _apid = QuaretroApplication.APP_USER_ID;
        String userId = "" + chatUserId;
        String interestedOf = String.valueOf(chatUserId);
        String timestamp = "" + Utils.getCurrentTimeStamp();
        String filter = "chatthreadid=" + threadid;
        ChatThreadEditDataModel contactCreate = new ChatThreadEditDataModel(interested);

        RequestModel<ChatThreadEditDataModel> model = new RequestModel<>();
        model.add(contactCreate);
        Call<ResponseBody> call = restApi.updateChatThread(filter, model);

        // Retrofit runs the call asynchronously and delivers these callbacks on the main thread on
        // Android, so dismissing the notice here happens on the view's own thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {


                        ResponseBody responseBody = response.body();
                        String strJSONOBJECT = responseBody.string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode json = mapper.readTree(strJSONOBJECT);

                        System.out.println(json.toString());


                        if (flashbar!=null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes the chat thread matching chatthreadid. HTTP 200 dismisses the current notice, and a
     * network failure shows its message as a toast.
     */
    private void deleteIntrest(String threadid) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "chatthreadid="+threadid;
        Call<ResponseBody> call = restApi.chatThreadDelete(filter);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        if (flashbar!=null) {
                            flashbar.dismiss();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {

                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Server reload started from onActivityResult. After storing a response, both of its branches
     * reload the lists from the database and send analytics, and a running spinner is also
     * stopped.
     */
    class LoadEventDataForSessionAndSpeakerNew extends AsyncTask<Void,Void,Void> {
        SwipeRefreshLayout refreshLayout;
        Context activity;
        SwipeRefreshLayout loadRefresh;

        public LoadEventDataForSessionAndSpeakerNew(Context activity, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.loadRefresh = loadRefresh;
        }

        /**
         * doInBackground calls this on a pool thread, but enqueue returns at once and Retrofit
         * delivers the response on the main thread. The parsing and database writes below
         * therefore run there, and onPostExecute runs before they do.
         */
        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The filter selects the stored event id, in the form (eventid=id).
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            restApi.event2(filter).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            try {
                                String strJSONOBJECT = responseBody.string();
                                System.out.println("dddddd??? " + strJSONOBJECT);
                                ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                // The event is the first element of the resource array. An empty
                                // array makes get(0) return null, and the handler stops here. The
                                // whole element is also mapped as the EventConfig record.
                                JsonNode json = mapper.readTree(strJSONOBJECT).get("resource").get(0);
                                if (json == null) return;
                                EventConfig eventConfig = mapper.readValue(json.toString(), EventConfig.class);
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);

                                // Each optional section that is present replaces its table by a
                                // flush and then an insert. A missing section leaves that table as
                                // it was.
                                if (json.has("eventTabs")) {
                                    EventTabs eventTabs = mapper.readValue(json.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(eventTabs);
                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                }

                                Speakers speakers;
                                if (json.has("speaker_by_eventid")) {
                                    speakers = mapper.readValue(json.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                } else {
                                    speakers = null;
                                }

                                Schedules scheduleList;
                                // Schedule dates are not stored yet; they are written below after
                                // their tracks are linked to sessions, speakers and colors.
                                if (json.has("scheduledates_by_eventid")) {
                                    scheduleList = mapper.readValue(json.get("scheduledates_by_eventid").toString(), Schedules.class);
                                } else {
                                    scheduleList = null;
                                }

                                if (json.has("scheduletracks_by_eventid")) {
                                    Tracks tracks = mapper.readValue(json.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(activity).flushTracks();
                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }

                                // The links go to the fragment's sessionUsers as well as the
                                // database, so rows that are neither general nor additional see
                                // them on their next bind.
                                if (json.has("session_associated_users_by_eventid")) {
                                    sessionUsers = mapper.readValue(json.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                }

                                Sessions sessions;
                                if (json.has("session_by_eventid")) {
                                    sessions = mapper.readValue(json.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(activity).flushSessions();
                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                } else {
                                    sessions = null;
                                }

                                SessionColors sessionColors;
                                if (json.has("sessioncolors_by_session")) {
                                    sessionColors = mapper.readValue(json.get("sessioncolors_by_session").toString(), SessionColors.class);
                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                } else {
                                    sessionColors = null;
                                }

                                SessionSpeakersList sessionSpeakersList;
                                if (json.has("sessionspeakers_by_eventid")) {
                                    sessionSpeakersList = mapper.readValue(json.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                } else {
                                    sessionSpeakersList = null;
                                }

                                // attach sessions, speakers and colors to each track before storing the schedules
                                try {
                                    // For each track, sessions are picked by the track's id. Each
                                    // session then gets supporting speakers from the
                                    // session-speaker rows with its id, plus its lead speaker,
                                    // single supporting speaker and color. Example: two rows for
                                    // session 42 give it two supporting speakers. If a section the
                                    // loop dereferences is missing, the exception lands in the
                                    // catch before flushSchedules, and the stored schedules stay
                                    // unchanged.
                                    Iterator<Schedule> iterator = scheduleList.iterator();
                                    while (iterator.hasNext()) {
                                        for (Track track : iterator.next().getTracks()) {
                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                            for (Session session : track.getSessions()) {
                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                    Speakers supportingSpeakers = new Speakers();
                                                    for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                                        if (sessionSpeaker.getSessionid() == session.getSessionid()) {
                                                            supportingSpeakers.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(supportingSpeakers);
                                                }
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                            }
                                        }
                                    }
                                    DBAccessHelper.instance(activity).flushSchedules();
                                    DBAccessHelper.instance(activity).insertSchedules(scheduleList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Clears the cached parts of the shared event data, then calls the
                                // application's schedule and speaker loaders so those caches are
                                // filled again from the database just written.
                                QuaretroApplication.getEventData().setSchedules(null);
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                QuaretroApplication.getEventData().setTracks(null);
                                QuaretroApplication.loadSchedulesInBackground(2);
                                QuaretroApplication.loadSpeakersInBackground();
                                Schedules loadedSchedules = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(loadedSchedules);

                                // Only now does the menu icon get its working listener. While
                                // online, it opens navigation once the first response has been
                                // stored.
                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                // Both branches reload the lists from the database and send
                                // analytics. When the layout is spinning, it is also stopped.
                                if (loadRefresh != null && loadRefresh.isRefreshing()) {
                                    loadScheduleDataFromDBRefresh();
                                    if (Utils.isConnected()) {
                                        sendAnalytics();
                                    }
                                    loadRefresh.setRefreshing(false);
                                } else {
                                    loadScheduleDataFromDBRefresh();
                                    if (Utils.isConnected()) {
                                        sendAnalytics();
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A network failure is only logged. The screen and any spinner stay as they were.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Server reload for pull-to-refresh, started from either the outer layout or a page's own
     * layout. The lists are reloaded once for each of the two layouts that is still refreshing
     * when the response has been stored, and a failure stops both spinners.
     */
    class LoadEventDataForSessionAndSpeakerRefresh extends AsyncTask<Void,Void,Void> {
        Context activity;
        SwipeRefreshLayout refreshLayout;
        SwipeRefreshLayout loadRefresh;

        public LoadEventDataForSessionAndSpeakerRefresh(Context activity, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.refreshLayout = refreshLayout;
            this.loadRefresh = loadRefresh;
        }

        /**
         * Two-argument form used by the outer layout; loadRefresh stays null, so only the outer
         * spinner is checked later.
         */
        public LoadEventDataForSessionAndSpeakerRefresh(Context activity, SwipeRefreshLayout refreshLayout) {
            this.activity = activity;
            this.refreshLayout = refreshLayout;
        }

        /**
         * Same request and storage as the other loaders; only the handling after storage and on
         * failure differs.
         */
        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            restApi.event2(filter).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            try {
                                String strJSONOBJECT = responseBody.string();
                                System.out.println("dddddd??? " + strJSONOBJECT);
                                ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                // An empty resource array returns here before any spinner is
                                // touched, so the spinners keep running.
                                JsonNode json = mapper.readTree(strJSONOBJECT).get("resource").get(0);
                                if (json == null) return;
                                EventConfig eventConfig = mapper.readValue(json.toString(), EventConfig.class);
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);

                                if (json.has("eventTabs")) {
                                    EventTabs eventTabs = mapper.readValue(json.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(eventTabs);
                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                }

                                Speakers speakers;
                                if (json.has("speaker_by_eventid")) {
                                    speakers = mapper.readValue(json.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                } else {
                                    speakers = null;
                                }

                                Schedules scheduleList;
                                if (json.has("scheduledates_by_eventid")) {
                                    scheduleList = mapper.readValue(json.get("scheduledates_by_eventid").toString(), Schedules.class);
                                } else {
                                    scheduleList = null;
                                }

                                if (json.has("scheduletracks_by_eventid")) {
                                    Tracks tracks = mapper.readValue(json.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(activity).flushTracks();
                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }

                                // sessionUsers is replaced only when this section is present;
                                // otherwise it keeps the links from an earlier response.
                                if (json.has("session_associated_users_by_eventid")) {
                                    sessionUsers = mapper.readValue(json.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                }

                                Sessions sessions;
                                if (json.has("session_by_eventid")) {
                                    sessions = mapper.readValue(json.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(activity).flushSessions();
                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                } else {
                                    sessions = null;
                                }

                                SessionColors sessionColors;
                                if (json.has("sessioncolors_by_session")) {
                                    sessionColors = mapper.readValue(json.get("sessioncolors_by_session").toString(), SessionColors.class);
                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                } else {
                                    sessionColors = null;
                                }

                                SessionSpeakersList sessionSpeakersList;
                                if (json.has("sessionspeakers_by_eventid")) {
                                    sessionSpeakersList = mapper.readValue(json.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                } else {
                                    sessionSpeakersList = null;
                                }

                                // attach sessions, speakers and colors to each track before storing the schedules
                                try {
                                    // Same linking as in the other loaders. The stored schedules
                                    // are replaced only if the whole loop completes.
                                    Iterator<Schedule> iterator = scheduleList.iterator();
                                    while (iterator.hasNext()) {
                                        for (Track track : iterator.next().getTracks()) {
                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                            for (Session session : track.getSessions()) {
                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                    Speakers supportingSpeakers = new Speakers();
                                                    for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                                        if (sessionSpeaker.getSessionid() == session.getSessionid()) {
                                                            supportingSpeakers.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(supportingSpeakers);
                                                }
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                            }
                                        }
                                    }
                                    DBAccessHelper.instance(activity).flushSchedules();
                                    DBAccessHelper.instance(activity).insertSchedules(scheduleList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The shared caches are cleared and reloaded as in the other
                                // loaders.
                                QuaretroApplication.getEventData().setSchedules(null);
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                QuaretroApplication.getEventData().setTracks(null);
                                QuaretroApplication.loadSchedulesInBackground(2);
                                QuaretroApplication.loadSpeakersInBackground();
                                Schedules loadedSchedules = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(loadedSchedules);

                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                // If both layouts are spinning, the lists are reloaded and
                                // analytics sent twice, once for each layout.
                                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                    loadScheduleDataFromDBRefresh();
                                    if (Utils.isConnected()) {
                                        sendAnalytics();
                                    }
                                    refreshLayout.setRefreshing(false);
                                }
                                if (loadRefresh != null && loadRefresh.isRefreshing()) {
                                    loadScheduleDataFromDBRefresh();
                                    if (Utils.isConnected()) {
                                        sendAnalytics();
                                    }
                                    loadRefresh.setRefreshing(false);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A failed request stops whichever spinners are running, so the user can pull
                // again.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (loadRefresh != null && loadRefresh.isRefreshing()) {
                        loadRefresh.setRefreshing(false);
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * First server load, started from onActivityCreated. It shows the progress bar while waiting
     * and hides it on success or failure. It rebuilds the lists only when the layout given as
     * loadRefresh is refreshing when the response arrives.
     */
    class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void,Void,Void> {
        SwipeRefreshLayout refreshLayout;
        Context activity;
        SwipeRefreshLayout loadRefresh;

        public LoadEventDataForSessionAndSpeaker(Context activity, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.loadRefresh = loadRefresh;
        }

        private void loadDataAgain() {
            // doInBackground runs this on a pool thread, so showing the progress bar is posted to
            // the view's thread instead of done directly.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            restApi.event2(filter).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            try {
                                String strJSONOBJECT = responseBody.string();
                                System.out.println("dddddd??? " + strJSONOBJECT);
                                ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                // An empty resource array returns here before the progress bar is
                                // hidden.
                                JsonNode json = mapper.readTree(strJSONOBJECT).get("resource").get(0);
                                if (json == null) return;
                                EventConfig eventConfig = mapper.readValue(json.toString(), EventConfig.class);
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);

                                if (json.has("eventTabs")) {
                                    EventTabs eventTabs = mapper.readValue(json.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(eventTabs);
                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                }

                                Speakers speakers;
                                if (json.has("speaker_by_eventid")) {
                                    speakers = mapper.readValue(json.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                } else {
                                    speakers = null;
                                }

                                Schedules scheduleList;
                                if (json.has("scheduledates_by_eventid")) {
                                    scheduleList = mapper.readValue(json.get("scheduledates_by_eventid").toString(), Schedules.class);
                                } else {
                                    scheduleList = null;
                                }

                                if (json.has("scheduletracks_by_eventid")) {
                                    Tracks tracks = mapper.readValue(json.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(activity).flushTracks();
                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }

                                // From here on, the stored sections and the sessionUsers update
                                // match the other loaders.
                                if (json.has("session_associated_users_by_eventid")) {
                                    sessionUsers = mapper.readValue(json.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                }

                                Sessions sessions;
                                if (json.has("session_by_eventid")) {
                                    sessions = mapper.readValue(json.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(activity).flushSessions();
                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                } else {
                                    sessions = null;
                                }

                                SessionColors sessionColors;
                                if (json.has("sessioncolors_by_session")) {
                                    sessionColors = mapper.readValue(json.get("sessioncolors_by_session").toString(), SessionColors.class);
                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                } else {
                                    sessionColors = null;
                                }

                                SessionSpeakersList sessionSpeakersList;
                                if (json.has("sessionspeakers_by_eventid")) {
                                    sessionSpeakersList = mapper.readValue(json.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                } else {
                                    sessionSpeakersList = null;
                                }

                                // attach sessions, speakers and colors to each track before storing the schedules
                                try {
                                    // Same linking as in the other loaders. A missing section
                                    // leaves the stored schedules as they were.
                                    Iterator<Schedule> iterator = scheduleList.iterator();
                                    while (iterator.hasNext()) {
                                        for (Track track : iterator.next().getTracks()) {
                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                            for (Session session : track.getSessions()) {
                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                    Speakers supportingSpeakers = new Speakers();
                                                    for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                                        if (sessionSpeaker.getSessionid() == session.getSessionid()) {
                                                            supportingSpeakers.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(supportingSpeakers);
                                                }
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                            }
                                        }
                                    }
                                    DBAccessHelper.instance(activity).flushSchedules();
                                    DBAccessHelper.instance(activity).insertSchedules(scheduleList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                QuaretroApplication.getEventData().setSchedules(null);
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                QuaretroApplication.getEventData().setTracks(null);
                                QuaretroApplication.loadSchedulesInBackground(2);
                                QuaretroApplication.loadSpeakersInBackground();
                                Schedules loadedSchedules = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(loadedSchedules);

                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                // Hidden directly, because Retrofit callbacks arrive on the main
                                // thread.
                                progressBar.setVisibility(View.GONE);

                                if (loadRefresh != null && loadRefresh.isRefreshing()) {
                                    loadScheduleDataFromDBRefresh();
                                    if (Utils.isConnected()) {
                                        sendAnalytics();
                                    }
                                    loadRefresh.setRefreshing(false);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failure hides the progress bar without touching the screen's data.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only starts the request; the work happens in the callbacks.
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs right after the request is queued, before any response arrives, so nothing is
            // done here.
            super.onPostExecute(aVoid);
        }
    }


}
