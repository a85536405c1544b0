/*
 * Shows the signed-in user's bookmarked sessions as a one-day calendar, with one date tab per
 * active schedule day. Schedules come from the cached event object or, failing that, from a
 * background database load, while a separate task fills the bookmark map; whichever finishes with
 * schedules present builds the date tabs in setupPickerLayout. Selecting a tab calls
 * loadBookmarks, which keeps the bookmarked sessions starting on that day, groups them by track
 * and passes them to addScheduleCalender, where a drawing view lays them out and inflateEventFrame
 * places one clickable card per session. Pull-to-refresh downloads the whole event again, replaces
 * the stored tables, relinks sessions to speakers and colors, reloads bookmarks and redraws the
 * selected day. The activity fields schedules, event_dates and mDatePagerPosition are shared by
 * all of these paths, and mDatePagerPosition must stay a valid index into event_dates.
 */
package io.quaretro.csiro.myagenda;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyAgendaActivity2 extends AppCompatActivity {
    ArrayList<MyAgendaModel> myAgendaModelList=new ArrayList<>();
    /**
     * One entry per active schedule day, in the sorted order of schedules, rebuilt from scratch by
     * each setupPickerLayout call; a tab's position in the pager is its index here.
     */
    ArrayList<DateModel> event_dates=new ArrayList<DateModel>();
    private ViewPager myAgenda_date_pager;
    RelativeLayout menu_icon;
    private MyAgendaPagerSlider myAgenda_date_pager_tab;
    MontserratTextView header_title;
    ImageView global_search_icon;
    Toolbar toolbar;
    TextView noTracks;
    DrawMyAgendaScheduleCalendar mDrawScheduleCalendar;
    HorizontalScrollView hscrll1;
    FrameLayout mNoTracksEventFrameLayout;
    FrameLayout mTracksEventFrameLayout;
    NestedScrollView scrollView1;
    /**
     * Index of the selected date tab, kept in step with the pager by onPageSelected and read by
     * the refresh task, by onActivityResult and by the "pos" extra of the detail screen; it starts
     * at 0, matching the first date that setupPickerLayout draws.
     */
    int mDatePagerPosition=0;
    /**
     * Kept so setupPickerLayout can detach the old listener before it adds a new one; that method
     * can run more than once (from LoadSchedules and from LoadBookmarks), and without the removal
     * each run would stack another listener and redraw the day once per listener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    ArrayList<String> time = new ArrayList<>();
    ArrayList<CalenderEventData> bookMarkScheduleDataModelArrayList = new ArrayList<>();
    ArrayList<CalenderEventData> myAgendaModelArrayList = new ArrayList<>();

    int y,m,mi,d,h;
    RestApi restApi;
    String date,meetingTime;
    SessionUsers sessionUsers = null;
    SwipeRefreshLayout load_refresh;
    RelativeLayout rel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agenda_1);
        myAgenda_date_pager = (ViewPager) findViewById(R.id.myAgenda_date_pager);
        myAgenda_date_pager_tab = (MyAgendaPagerSlider) findViewById(R.id.myAgenda_date_pager_tab);
        header_title=(MontserratTextView)findViewById(R.id.header_title);
        global_search_icon = (ImageView) findViewById(R.id.global_search_icon);
        menu_icon = (RelativeLayout) findViewById(R.id.cross_rela1Log);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        noTracks = (TextView) findViewById(R.id.no_tracks);
        hscrll1 = (HorizontalScrollView) findViewById(R.id.hscrll1);

        mNoTracksEventFrameLayout = findViewById(R.id.no_track_schedule_event_frame_layout);
        mTracksEventFrameLayout = findViewById(R.id.track_schedule_event_frame_layout);
        scrollView1 = (NestedScrollView) findViewById(R.id.scrollView1);
        load_refresh = (SwipeRefreshLayout) findViewById(R.id.load_refresh);
        rel = (RelativeLayout) findViewById(R.id.rel);

        // The event theme color is read from preferences and applied only when it is set;
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and a few color names, and throws
        // IllegalArgumentException on any other string.
        if(!PrefUtil.getString(MyAgendaActivity2.this, "eventtheme").isEmpty()){
            final String themeColor=PrefUtil.getString(this,"eventtheme");
            header_title.setTextColor(Color.parseColor(themeColor));
        }
        // Either fills schedules at once from the cached event or starts the database load. On the
        // cached path the schedules are already in place when LoadBookmarks finishes, so that task
        // builds the date tabs.
        loadScheduleDataFromDB();
        // Runs on the thread pool, so it may overlap the database load. Both LoadBookmarks and
        // LoadSchedules call setupPickerLayout once schedules exist, and the tabs can be built
        // twice without harm because event_dates is cleared and the page listener replaced each
        // time.
        new LoadBookmarks(MyAgendaActivity2.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit animation is registered before finish so that closing the screen uses
                // the fade-in and top-to-bottom transition instead of the default one.
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
            }
        });

        load_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs only while a connection is reported. Otherwise the spinner is
                // stopped here, because no request will be made that could stop it later.
                if (Utils.isConnected()) {
                    new LoadEventDataForSessionAndSpeakerRefresh(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    load_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Both lists receive the same schedule items. schedules is sorted in place by
     * setupPickerLayout and drives the tabs, while schedules_temp is handed to the shared event
     * object, so sorting one does not reorder the other.
     */
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    /**
     * The cached path is taken only when the shared event already holds at least one schedule.
     * Then no LoadSchedules task runs, and LoadBookmarks.onPostExecute builds the picker instead.
     */
    private void loadScheduleDataFromDB(){
        Event event = QuaretroApplication.getEventData();

        if(event != null && event.getSchedules() != null && event.getSchedules().size() > 0){
            Schedules eventSchedules = event.getSchedules();
            if(eventSchedules != null){
                schedules.addAll(eventSchedules);
                schedules_temp.addAll(eventSchedules);
            }
        }else{
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reads schedules from the local database off the UI thread, then merges them into the
     * activity lists on the UI thread in onPostExecute.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {

        Schedules _noTrackSchedules;
        Schedules _trackSchedules;

        @Override
        protected Void doInBackground(Void... params) {
            // Both loads run on the background thread; only the track schedules are merged below.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no track schedules the lists stay empty, yet LoadSchedules still runs;
            // setupPickerLayout then finds no active date and returns without building tabs.
            if(_trackSchedules != null && _trackSchedules.size() > 0){
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                // Publishing the merged list to the shared event lets a later call of
                // loadScheduleDataFromDB take the cached path instead of going back to the
                // database.
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            // Chained here rather than started in onCreate, so the picker is built only after the
            // merge above has filled schedules.
            new LoadSchedules().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Builds the date picker after the database load, on the UI thread as it changes views. Any
     * exception thrown while doing so is caught and dropped, so the task always completes.
     */
    class LoadSchedules extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try{

                setupPickerLayout();


            }catch(Exception e){}
        }
    }

    /**
     * Turns the active schedules into date tabs and draws the first date. It must run on the UI
     * thread because it sets the pager adapter and can reach loadBookmarks, which changes views.
     */
    private void setupPickerLayout(){

        // Cleared first so that a second call, from LoadBookmarks after LoadSchedules or the other
        // way round, does not add every date twice.
        event_dates.clear();

        if(schedules != null && schedules.size() > 0){
            // Dates are compared as plain strings. That gives chronological order only for a
            // fixed-width, most-significant-first text such as yyyy-MM-dd, where zero padding
            // makes "…-09" sort before "…-10".
            Collections.sort(schedules, new Comparator<Schedule>(){
                public int compare(Schedule obj1, Schedule obj2){
                    return obj1.getScheduledate().compareTo(obj2.getScheduledate());
                }
            });
        }

        if (schedules != null && schedules.size() > 0){
            for (int i = 0; i < schedules.size(); i++) {
                DateModel mDateModel;
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate()+"and"+schedules.get(i).getIsactive());
                // Only schedules whose isactive flag is exactly 1 become tabs; any other value is
                // skipped.
                if(schedules.get(i).getIsactive() == 1){
                    mDateModel = new DateModel();

                    String FullDateSchedule = schedules.get(i).getScheduledate();

                    System.out.println("FullDateSchedule=====>"+FullDateSchedule);

                    String DateShort = "";
                    // Both labels are set only when both day-name and day-number lookups succeed.
                    // On an exception the model is still added with no full or short date, so its
                    // tab title is blank.
                    try {
                        String day_of_week = new Utils().getDayNameFromDate(FullDateSchedule).toUpperCase();
                        String date_format = "" + new Utils().getDayNumFromDate(FullDateSchedule);
                        // The tab label has two lines, the uppercased day name above the day
                        // number; for instance a day name of "Mon" and a number of 5 give
                        // "MON\n5".
                        DateShort = day_of_week + "\n" + date_format;
                        mDateModel.setFulldate(FullDateSchedule);
                        mDateModel.setShortdate(DateShort);
                    } catch (Exception e) {
                    }
                    event_dates.add(mDateModel);
                }

            }
        }
        // With no active schedule there are no date tabs to build. Otherwise the first date is
        // drawn right away, whatever page the pager will show.
        if (event_dates.isEmpty()) {
            return;
        }
        // The full date passed here must have the same form as the yyyy-MM-dd text that
        // loadBookmarks builds from each session's start time, since the two are matched with
        // equals.
        loadBookmarks(event_dates.get(0).getFulldate());

        // The pages hold no content. The adapter exists so the pager and its tab strip have a
        // count and titles, while the day's sessions are drawn in the separate frames.
        final DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
        myAgenda_date_pager.setAdapter(datePagerAdapter);
        datePagerAdapter.notifyDataSetChanged();
        myAgenda_date_pager_tab.setViewPager(myAgenda_date_pager);



        System.out.println("GetOnSelectPageDate====>"+datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
        if (mPageChangeListener != null) myAgenda_date_pager.removeOnPageChangeListener(mPageChangeListener);
        // On each page change the new index is stored at once, and the day is redrawn after a
        // short delay.
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the delay, and the delayed runnable reads the field when it runs.
                // After quick swipes every pending runnable draws the latest selected date, not
                // the one from its own event.
                mDatePagerPosition = position;
                System.out.println("GetOnSelectPageDate====>"+datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
                Handler mDelayPagerAdapterLoad = new Handler();
                // The 300 ms delay lets the page change settle before the calendar views are torn
                // down and rebuilt. Each selection posts its own runnable, so rapid changes redraw
                // the same final day several times.
                mDelayPagerAdapterLoad.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBookmarks(datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());

                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        myAgenda_date_pager.addOnPageChangeListener(mPageChangeListener);

    }

    /**
     * Fills the shared bookmark map off the UI thread through the application's bookmark helper,
     * so that loadBookmarks can read it later without touching the database for bookmarks.
     */
    class LoadBookmarks extends AsyncTask<Void, Void, Void>{

        Context context;
        public LoadBookmarks(Context context){
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The result is not returned. The helper keeps it, and loadBookmarks reads
            // BookmarkHelper.sScheduleBookmarksList afterwards.
            QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Schedules still loading from the database build the picker once they are there.
            if(schedules != null && schedules.size() > 0){
                setupPickerLayout();

            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Redraws the calendar for one day. It scans every bookmarked session, keeps those whose start
     * time falls on fulldate, collects their track ids, builds one Track per distinct id with the
     * matching sessions and hands the set to addScheduleCalender. With no bookmarks, or none on
     * that day, it clears both frames and shows the "not bookmarked" message instead.
     */
    public void loadBookmarks(String fulldate){
        // The first pattern reads a session's full start time; the second reduces it to its date
        // part, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd" with the clock time dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<Session> sessionsList = new ArrayList<Session>();
        ArrayList<Session> sessionsList1 = new ArrayList<Session>();
        ArrayList<Integer> trackIds = new ArrayList<>();
        DBAccessHelper dbHelper = DBAccessHelper
                .instance(QuaretroApplication.getAppContext());

        // This is the shared map that LoadBookmarks or BookmarkHelper.getScheduleBookmarks fills.
        // Each value holds a Sessions list, and every entry is scanned because the map is not
        // grouped by day.
        HashMap<String, Sessions> sessionsHashMap = BookmarkHelper.sScheduleBookmarksList;
        if (sessionsHashMap != null  && !sessionsHashMap.isEmpty()) {
            for (String sessionID : sessionsHashMap.keySet()) {
                Sessions sessions = sessionsHashMap.get(sessionID);

                if (sessions == null || sessions.size() <= 0)
                    continue;

                for (Session session : sessions) {
                    Date result;
                    String FullDateSchedule;
                    // Sessions with an empty start time are skipped before parsing. A start time
                    // that does not fit the full pattern throws ParseException, which is logged
                    // and that session skipped, so one malformed row does not stop the scan.
                    if(!session.getStarttime().equals("")) {

                        try
                        {
                            result = dateFormat.parse(session.getStarttime());
                            FullDateSchedule = df.format(result);
                            System.out.println("GetScheduleDate====>" + FullDateSchedule);
                            if (fulldate.equals(FullDateSchedule)) {
                                // One id is added per matching session, so the same track id
                                // repeats here; removeDuplicates reduces them later.
                                trackIds.add(session.getScheduletrackid());
                                sessionsList.add(session);
                            }
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }

                    }

                }

            }
            if(sessionsList != null && sessionsList.size() > 0){
                rel.setVisibility(View.VISIBLE);
                noTracks.setVisibility(View.GONE);

                // Keeps the first appearance of each id in encounter order; for example [4, 7, 4,
                // 2] becomes [4, 7, 2]. Because the bookmark map is a HashMap, that encounter
                // order and so the order of tracks handed to the calendar follow the map's
                // iteration order.
                trackIds = removeDuplicates(trackIds);
                System.out.println("NewListSize====>" + trackIds);

                Tracks tracks = new Tracks();
                ArrayList<Track> mTracks = new ArrayList<>();
                for (int i = 0; i < trackIds.size(); i++) {
                    Track track = new Track();
                    track.setScheduletrackid(trackIds.get(i));

                    // The track name comes from the first database row for that id. With no row
                    // the Track keeps only its id and no name.
                    Tracks track1 = dbHelper.getTracks(trackIds.get(i) + "");
                    if (track1 != null && track1.size() > 0) {
                        Track track2 = track1.get(0);
                        if (track2 != null) {
                            track.setTrackname(track2.getTrackname());
                        }
                    }
                    // The scratch list is reused for every track. That is sound because mSessions
                    // copies its elements through addAll, so clearing it for the next track leaves
                    // the earlier tracks' sessions in place.
                    sessionsList1.clear();

                    for (Session session : sessionsList) {
                        if (session.getScheduletrackid() == trackIds.get(i)) {
                            // An "additional" session is flagged for this user only when a stored
                            // session-user row matches both the user id saved in preferences and
                            // this session's id. Without a match the flag is left as it was, and
                            // the card later shows the upgrade toast instead of opening details.
                            if (session.getSessiontype().equals("additional")) {
                                // The session-user rows are read from the database again for each
                                // additional session of the day.
                                SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                                        .getSessionUsers();
                                for (int j = 0; j < sessionUsers.size(); j++) {
                                    if (sessionUsers.get(j).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) &&
                                            sessionUsers.get(j).getSessionid().equals(String.valueOf(session.getSessionid()))) {
                                        System.out.println("userMatched====" + sessionUsers.get(j).getAppuserid());
                                        session.setAdditionalSession(true);
                                    }
                                }
                            }
                            sessionsList1.add(session);

                        }

                    }
                    Sessions mSessions = new Sessions();
                    mSessions.addAll(sessionsList1);
                    track.setSessions(mSessions);

                    mTracks.add(track);
                }
                tracks.addAll(mTracks);
                // By this point every Track holds only this day's bookmarked sessions for its id.
                addScheduleCalender(tracks);
            }else{
                // Both frames are emptied, so a day with no bookmarks does not keep showing the
                // cards of the day drawn before it.
                mNoTracksEventFrameLayout.removeAllViews();
                mTracksEventFrameLayout.removeAllViews();
                rel.setVisibility(View.GONE);
                noTracks.setVisibility(View.VISIBLE);
                noTracks.setText(getResources().getString(R.string.session_not_bookmarked));
            }
        }else{
            mNoTracksEventFrameLayout.removeAllViews();
            mTracksEventFrameLayout.removeAllViews();
            rel.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
            noTracks.setText(getResources().getString(R.string.session_not_bookmarked));
        }

    }
    /**
     * Works in place and returns the same list object it was given. The LinkedHashSet drops
     * repeats by equals while keeping first-seen order.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list)
    {

        Set<T> set = new LinkedHashSet<T>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Each call makes a new drawing view. The old views are removed only inside the posted
     * runnable, so only the latest day's calendar and cards stay attached.
     */
    private void addScheduleCalender(Tracks item){
        mDrawScheduleCalendar = new DrawMyAgendaScheduleCalendar((QuaretroApplication.getAppContext()));
        MyAgendaScheduleCalenderData data = new MyAgendaScheduleCalenderData();
        data.setTracks(item);
        mDrawScheduleCalendar.setData(data);

        // Posting to the scroll view queues the swap until after any pending layout pass on the UI
        // thread, instead of changing the frames in the middle of the current call.
        scrollView1.post(new Runnable() {
            @Override
            public void run() {
                int width = scrollView1.getWidth();
                int height = scrollView1.getHeight();

                // The no-track frame is cleared as well, so nothing from a previous layout remains
                // beside the new calendar.
                mNoTracksEventFrameLayout.removeAllViews();
                mTracksEventFrameLayout.removeAllViews();

                // The calendar is added before the cards. In a FrameLayout later children draw on
                // top, so the session cards appear above the grid.
                mTracksEventFrameLayout.addView(mDrawScheduleCalendar);
                mTracksEventFrameLayout.invalidate();
                mDrawScheduleCalendar.invalidate();


                // Called after the calendar is attached because the event geometry is computed
                // from the drawing view.
                addTracksCalenderEvents();

            }
        });
    }

    /**
     * Asks the calendar data to compute each event's size and position against the drawing view,
     * then inflates one card per computed event into the track frame. Nothing is added when the
     * data or its event list is null or empty.
     */
    private void addTracksCalenderEvents(){
        if(mDrawScheduleCalendar.scheduleCalenderData != null){
            // The setup must run before getCalenderEventDatas below, because the width, height and
            // start coordinates each card uses come from this step.
            mDrawScheduleCalendar.scheduleCalenderData.setupCalenderEventData(mDrawScheduleCalendar);
            mDrawScheduleCalendar.invalidate();
            ArrayList<CalenderEventData> calenderEventDatas = mDrawScheduleCalendar.scheduleCalenderData.getCalenderEventDatas();
            if(calenderEventDatas != null && calenderEventDatas.size() > 0){
                int len = calenderEventDatas.size();

                for (int i = 0; i < len; i++) {
                    CalenderEventData data = calenderEventDatas.get(i);
                    inflateEventFrame(QuaretroApplication.getAppContext(), data, mTracksEventFrameLayout);
                }
            }

        }
    }

    /**
     * Builds one session card at the size and position computed for it, fills its text, colors,
     * speaker avatars and time-zone note, sets the same open-or-toast click rule on the card, the
     * speaker list and the main avatar, and adds it to the given frame.
     */
    private void inflateEventFrame(Context mContext, final CalenderEventData data, FrameLayout mTrackEventFrameLayout){
        int height = data.getHeight();
        int width = data.getWidth();
        // The card's size is taken from the computed event data, in pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // The layout is inflated with no parent, so the size in the XML root is not applied; the
        // card is sized only through the explicit layout parameters set further down.
        LinearLayout eventFrameNewLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.layout_event_frame_new, null);

        TextView calenderEventTitleTv = (TextView) eventFrameNewLayout.findViewById(R.id.calender_event_title_tv);
        TextView calenderEventTrackNameTv = (TextView)eventFrameNewLayout.findViewById(R.id.calender_event_track_name_title_tv);
        TextView calenderEventLocationTv = (TextView) eventFrameNewLayout.findViewById(R.id.calender_event_location_tv);
        TextView calenderEventTimeTv = (TextView) eventFrameNewLayout.findViewById(R.id.calender_event_time_tv);
        RecyclerView speakerRecyclerView = (RecyclerView) eventFrameNewLayout.findViewById(R.id.speaker_recycler);
        CircleImageView circle_speaker_image = (CircleImageView) eventFrameNewLayout.findViewById(R.id.circle_speaker_image);
        CircleImageView circle_speaker_image_1 = (CircleImageView) eventFrameNewLayout.findViewById(R.id.circle_speaker_image_1);
        CircleImageView circle_speaker_image_2 = (CircleImageView) eventFrameNewLayout.findViewById(R.id.circle_speaker_image_2);
        CircleImageView circle_speaker_image_3 = (CircleImageView) eventFrameNewLayout.findViewById(R.id.circle_speaker_image_3);

        final LinearLayout lin_timezone_note = (LinearLayout) eventFrameNewLayout
                .findViewById(R.id.lin_timezone_note);

        MontserratTextView date = (MontserratTextView) eventFrameNewLayout
                .findViewById(R.id.date);
        MontserratTextView note = (MontserratTextView) eventFrameNewLayout
                .findViewById(R.id.note);

        final LinearLayout vw_vertical = (LinearLayout) eventFrameNewLayout
                .findViewById(R.id.vw);

        final EventData eventData = data.getEventData();
        String title = eventData.getTitle();
        eventData.getRoom_no();
        eventData.getSpeaker_name();
        String location = eventData.getLocation();

        String startTime1 = eventData.getStartDate();
        String endTime1 = eventData.getEndDate();
        // Only the clock part of each timestamp is shown, joined as "start - end" in the time
        // label below.
        String startTime = Utils.getTimeFromString(startTime1);
        String endTime = Utils.getTimeFromString(endTime1);
        try {
            new Utils().getHourFromDate(startTime1);
            new Utils().getMinutesFromDate(startTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /**
         * Set and show title and location data
         */
        calenderEventTitleTv.setText(title);

        // The location line is hidden when the location is null or empty, so an event without a
        // room takes no space on the card.
        if(location != null && !location.isEmpty()){
            calenderEventLocationTv.setVisibility(View.VISIBLE);
            calenderEventLocationTv.setText(location);
        }else {
            calenderEventLocationTv.setVisibility(View.GONE);
        }

        calenderEventTimeTv.setText(startTime+" - "+endTime);

        /**
         * Set the colors information to the inflated UI layout
         * of the event before adding it to the UI layout*/
        String mColorId = eventData.getColorId();
        // Only the first color row for the session's color id is used.
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(mContext);
        SessionColors sessionColors = dbAccessHelper.getSessionColors(mColorId);
        SessionColor color = (sessionColors != null && sessionColors.size() > 0) ? sessionColors.get(0) : null;
        // Everything up to the click listeners depends on this color row being present, including
        // the colors, the speaker avatars, the time-zone note and the card's left and top margins.
        // Without it the card keeps its XML look and no margins are set.
        if (color != null) {
            final String backColor = color.getBackgroundcolor();
            final String headertextcolor = color.getPrimarytextcolor();
            final String titletextcolor = color.getSecondarytextcolor();
            // The title uses the primary text color, while the location, the time and the vertical
            // bar share the secondary color. Color.parseColor throws on any string it cannot read.
            final String titlesubtextcolor = color.getSecondarytextcolor();



            /**
             * Add the primary text color to the title TextView of the event layout
             * */
            calenderEventTitleTv.setTextColor(Color.parseColor(headertextcolor));

            calenderEventLocationTv.setTextColor(Color.parseColor(titlesubtextcolor));
            calenderEventTimeTv.setTextColor(Color.parseColor(titlesubtextcolor));


            /**
             * Add background color to the eventFrameNewLayout layout*/
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor(backColor));
            // GradientDrawable takes the radius in pixels, so the corner curve appears smaller on
            // denser screens.
            shape.setCornerRadius(13);
            eventFrameNewLayout.setBackgroundDrawable(shape);

            // SRC_IN keeps the shape and alpha of the bar's existing background and replaces only
            // its color with the secondary text color.
            vw_vertical.getBackground().setColorFilter(Color.parseColor(titlesubtextcolor), PorterDuff.Mode.SRC_IN);

            // This takes the date part of the raw start string, the text before its first space.
            // It is compared with the date Utils derives from the same string; when they differ
            // the session falls on another day in local time, and a note is shown.
            final String myDateData = startTime1.split(" ")[0];
            System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(startTime1)+"/"+myDateData);

            if (Utils.getDateFromStringDateNew(startTime1).equals(myDateData)) {
                lin_timezone_note.setVisibility(View.GONE);

            } else {
                lin_timezone_note.setVisibility(View.VISIBLE);
                try {
                    String month_of_year = new Utils()
                            .getMonthNameFromDate(Utils.getDateFromStringDateNew(startTime1));
                    String date_format = ""
                            + new Utils()
                            .getDayNumFromDate(Utils.getDateFromStringDateNew(startTime1));
                    // The note reads the day number, a space, then the month name taken from the
                    // converted date. A parse failure is only logged, leaving the note's text
                    // fields as they were inflated.
                    String dateset = date_format + " " + month_of_year;
                    date.setText(dateset);
                    note.setText("This session is on " + dateset
                            + " as per your local timezone");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            if(eventData.getSpeaker() != null){
                circle_speaker_image.setVisibility(View.VISIBLE);
                // The avatar URL is the instance base URL plus "files/", the profile image id and
                // an api_key query parameter. Picasso shows the placeholder until the image loads,
                // and on error the placeholder simply stays.
                Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSpeaker().getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }else{
                circle_speaker_image.setVisibility(View.GONE);
            }
            // There are three slots for supporting speakers. With one, two or three speakers that
            // many slots are shown; with more, only the first three are loaded, so five speakers
            // fill the slots with speakers 0, 1 and 2.
            if(eventData.getSupportingSpeakers() != null  && eventData.getSupportingSpeakers().size() > 0){
                if(eventData.getSupportingSpeakers().size() ==1){
                    circle_speaker_image_1.setVisibility(View.VISIBLE);
                    circle_speaker_image_2.setVisibility(View.GONE);
                    circle_speaker_image_3.setVisibility(View.GONE);
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_1, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else if(eventData.getSupportingSpeakers().size() ==2){
                    circle_speaker_image_1.setVisibility(View.VISIBLE);
                    circle_speaker_image_2.setVisibility(View.VISIBLE);
                    circle_speaker_image_3.setVisibility(View.GONE);
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_1, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_2, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else if(eventData.getSupportingSpeakers().size() ==3){
                    circle_speaker_image_1.setVisibility(View.VISIBLE);
                    circle_speaker_image_2.setVisibility(View.VISIBLE);
                    circle_speaker_image_3.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_1, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_2, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(2).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_3, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_3.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else {
                    circle_speaker_image_1.setVisibility(View.VISIBLE);
                    circle_speaker_image_2.setVisibility(View.VISIBLE);
                    circle_speaker_image_3.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_1, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_2, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(2).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image_3, new Callback() {
                        @Override
                        public void onSuccess() {
                            circle_speaker_image_3.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }

            }else{
                circle_speaker_image_1.setVisibility(View.GONE);
                circle_speaker_image_2.setVisibility(View.GONE);
                circle_speaker_image_3.setVisibility(View.GONE);
            }
            // The coordinates are truncated to whole pixels, and the top margin is shifted down 15
            // pixels; for instance a startY of 120.7 gives a top margin of 135.
            layoutParams.leftMargin = (int) data.getStartX();
            layoutParams.topMargin = (int) data.getStartY() + 15;
            eventFrameNewLayout.setLayoutParams(layoutParams);
            // The card is tagged with its computed event data, so the view can be traced back to
            // the event it shows.
            eventFrameNewLayout.setTag(data);


            Speakers mSpeakers = eventData.getSupportingSpeakers();

            if(mSpeakers != null && mSpeakers.size() > 0){
                int len = mSpeakers.size();

                for (int i = 0; i < len; i++) {
                    Speaker speaker = mSpeakers.get(i);
                    // The name is built as first name, a space, then last name.
                    String speakerFullName = speaker.getFirstname() + " " + speaker.getLastname();

                    //Inflate additional speaker layout
                    View additionalSpeakerLayout = mLayoutInflater.inflate(R.layout.layout_supporting_speaker_tv, null, true);
                    MontserratTextView additionSpeakerTv = (MontserratTextView) additionalSpeakerLayout.findViewById(R.id.calender_event_support_speaker_name_tv);
                    if(additionSpeakerTv != null){
                        additionSpeakerTv.setText(speakerFullName);
                        additionSpeakerTv.setTextColor(Color.parseColor(titlesubtextcolor));
                    }
                }
            }

        }

        // Opens the session's details on click. Ordinary sessions always open. An "additional"
        // session opens only when loadBookmarks flagged it for this user; otherwise an upgrade
        // toast is shown. The intent carries a new wrapper around this event, an empty "refresh"
        // extra and the current date index, and request code 200 matches onActivityResult.
        eventFrameNewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eventData.getSessionType().equals("additional")){
                    if(eventData.getAdditionalSession()){
                        CalenderEventData data = new CalenderEventData();
                        data.setEventData(eventData);
                        Intent detail_activity = new Intent(getApplicationContext(), ScheduleDetailNewChanges.class);
                        detail_activity.putExtra("CalenderEventData", data);
                        detail_activity.putExtra("refresh", "");
                        detail_activity.putExtra("pos",mDatePagerPosition);
                        startActivityForResult(detail_activity, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast toast = Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.upgrade_to_premium),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }else{
                    CalenderEventData data = new CalenderEventData();
                    data.setEventData(eventData);
                    Intent detail_activity = new Intent(getApplicationContext(), ScheduleDetailNewChanges.class);
                    detail_activity.putExtra("CalenderEventData", data);
                    detail_activity.putExtra("refresh", "");
                    detail_activity.putExtra("pos",mDatePagerPosition);
                    startActivityForResult(detail_activity, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }

            }
        });
        // A tap on a row of the speaker list follows the same open-or-toast rule as a tap on the
        // card itself.
        speakerRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(mContext, speakerRecyclerView,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        if(eventData.getSessionType().equals("additional")){
                            if(eventData.getAdditionalSession()){
                                CalenderEventData data = new CalenderEventData();
                                data.setEventData(eventData);
                                Intent detail_activity = new Intent(getApplicationContext(), ScheduleDetailNewChanges.class);
                                detail_activity.putExtra("CalenderEventData", data);
                                detail_activity.putExtra("refresh", "");
                                detail_activity.putExtra("pos",mDatePagerPosition);
                                startActivityForResult(detail_activity, 200);
                                CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                            }else{
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.upgrade_to_premium),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }else{
                            CalenderEventData data = new CalenderEventData();
                            data.setEventData(eventData);
                            Intent detail_activity = new Intent(getApplicationContext(), ScheduleDetailNewChanges.class);
                            detail_activity.putExtra("CalenderEventData", data);
                            detail_activity.putExtra("refresh", "");
                            detail_activity.putExtra("pos",mDatePagerPosition);
                            startActivityForResult(detail_activity, 200);
                            CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                        }

                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );
        // A tap on the main speaker's avatar follows the same rule again, so it leads to the same
        // place as a tap on the card.
        circle_speaker_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventData.getSessionType().equals("additional")){
                    if(eventData.getAdditionalSession()){
                        CalenderEventData data = new CalenderEventData();
                        data.setEventData(eventData);
                        Intent detail_activity = new Intent(getApplicationContext(), ScheduleDetailNewChanges.class);
                        detail_activity.putExtra("CalenderEventData", data);
                        detail_activity.putExtra("refresh", "");
                        detail_activity.putExtra("pos",mDatePagerPosition);
                        startActivityForResult(detail_activity, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast toast = Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.upgrade_to_premium),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }else{
                    CalenderEventData data = new CalenderEventData();
                    data.setEventData(eventData);
                    Intent detail_activity = new Intent(getApplicationContext(), ScheduleDetailNewChanges.class);
                    detail_activity.putExtra("CalenderEventData", data);
                    detail_activity.putExtra("refresh", "");
                    detail_activity.putExtra("pos",mDatePagerPosition);
                    startActivityForResult(detail_activity, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }
            }
        });

        // The card is appended after the calendar, so it draws above the grid at its computed
        // margins.
        mTrackEventFrameLayout.addView(eventFrameNewLayout);
        mTrackEventFrameLayout.invalidate();
    }
    /**
     * Handles the return from the detail screen, but only for request code 200 with RESULT_OK. A
     * non-empty "bookmark" extra wins over "refresh".
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                String PositionGet = data.getStringExtra("bookmark");
                String SessionRefresh = data.getStringExtra("refresh");
                System.out.println("PositionGet.onActivityResult====>"+PositionGet);
                if(PositionGet != null && !PositionGet.isEmpty()){
                    // A bookmark change only needs the current day redrawn from the bookmark map.
                    // This assumes at least one date tab exists, because mDatePagerPosition
                    // indexes event_dates.
                    loadBookmarks(event_dates.get(mDatePagerPosition).getFulldate());
                }else if(SessionRefresh != null && !SessionRefresh.isEmpty()){
                    if(SessionRefresh.equals("refresh")){
                        // For a "refresh" result the bookmarks are reloaded here on the UI thread,
                        // not through LoadBookmarks, so the redraw that follows already sees the
                        // new map.
                        BookmarkHelper.instance().getScheduleBookmarks(getApplicationContext());
                        loadBookmarks(event_dates.get(mDatePagerPosition).getFulldate());
                        // The schedule-refresh flag is set only when the current fragment is the
                        // schedule screen, and is cleared for any other non-empty fragment name;
                        // with an empty name it is left unchanged.
                        if(!QuaretroApplication.CURRENT_FRAGMENT.isEmpty()){
                            if (QuaretroApplication.CURRENT_FRAGMENT.equals(FragmentBaseEnum.SCHEDULE.name())) {
                                QuaretroApplication.SCHEDULE_REFRESH = FragmentBaseEnum.SCHEDULE.name();
                            }else {
                                QuaretroApplication.SCHEDULE_REFRESH = "";
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each page is an empty LinearLayout. The pager supplies only the page count, the tab titles
     * and the selection events, while the day's content lives in the frames outside it.
     */
    private class DatePagerAdapter extends PagerAdapter{
        LayoutInflater inflater;
        ArrayList<DateModel> dates;
        public DatePagerAdapter(ArrayList<DateModel> dates){
            this.dates = dates;
            this.inflater = LayoutInflater.from(getApplicationContext());
        }
        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the very view it
            // added to the container.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout item = new LinearLayout(getApplicationContext());
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * The title is the two-line short date. A missing index or a model without a label gives
         * an empty title instead of an exception.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            try{
                title = dates.get(position).getShortdate();
            }catch(Exception e){}
            return title;
        }

    }

    /**
     * Starts a full refresh of the event from the server. doInBackground only enqueues the
     * Retrofit call, so the task ends at once and all the work happens in the callbacks.
     */
    class LoadEventDataForSessionAndSpeakerRefresh extends AsyncTask<Void, Void, Void> {

        Context activity;

        public LoadEventDataForSessionAndSpeakerRefresh(Context activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        private void loadDataAgain() {

            // The service is obtained from the shared API client each time a refresh starts and
            // stored in the activity field.
            restApi = TalteTraAPI.getInstance()
                    .getService(RestApi.class);

            String keyEventID = PrefUtil.getString(getApplicationContext(),
                    TalteTraApplication.KEYEVENTID);

            // The event id saved in preferences is wrapped in the server's filter syntax, so an id
            // of 42 gives "(eventid=42)".
            String filter = "(eventid=" + keyEventID + ")";

            Call<ResponseBody> call = restApi.event2(filter);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    // Only HTTP 200 is processed. Any other code is logged, and the spinner is
                    // stopped directly, because Retrofit on Android delivers this callback on the
                    // main thread.
                    if (response.code() == 200) {
                        Handler handler = new Handler();
                        // The Handler is created in the main-thread callback, so after 200 ms it
                        // starts a plain worker thread; the body reading, parsing and database
                        // writes all happen off the UI thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Thread mThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResponseBody responseBody = response
                                                .body();

                                        if (responseBody != null) {
                                            try {
                                                // string() reads the whole response body into memory
                                                // in one go.
                                                String resp = responseBody
                                                        .string();
                                                System.out.println("dddddd??? "+resp);

                                                ObjectMapper mapper = new ObjectMapper();
                                                // With this feature an empty JSON array found where
                                                // an object is expected maps to null instead of
                                                // failing the parse.
                                                mapper.configure(
                                                        DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT,
                                                        true);

                                                JsonNode rootNode = mapper
                                                        .readTree(resp);

                                                // The event is the first element of the "resource"
                                                // array, and every section below is read from that
                                                // one object.
                                                JsonNode resourceObj = rootNode
                                                        .get("resource").get(0);
                                                if (resourceObj == null) return;

                                                EventConfig eventConfig = mapper
                                                        .readValue(resourceObj
                                                                        .toString(),
                                                                EventConfig.class);
                                                {
                                                    // Each section below follows the same rule: the
                                                    // table is flushed and then rewritten from the
                                                    // response, so stored rows always mirror the latest
                                                    // download for the sections that are present. A
                                                    // section missing from the response leaves its table
                                                    // untouched.
                                                    DBAccessHelper.instance(activity).flushEventConfig();
                                                    DBAccessHelper.instance(activity).insertEventConfig(eventConfig);
                                                }

                                                // Insert or Update EventTabs in SQLite DB
                                                if (resourceObj.has("eventTabs")) {
                                                    JsonNode eventTabs = resourceObj.get("eventTabs");
                                                    EventTabs eventTabsObj = mapper
                                                            .readValue(eventTabs
                                                                            .toString(),
                                                                    EventTabs.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushEventTabs();
                                                        DBAccessHelper.instance(activity).insertEventTabs(eventTabsObj);
                                                    }
                                                }

                                                // These locals shadow the activity's fields of the
                                                // same names, so this parse never touches the
                                                // schedules that drive the date tabs.
                                                Speakers speakers = null;
                                                Schedules schedules = null;
                                                Sessions sessions = null;
                                                SessionColors sessionColors = null;
                                                SessionSpeakersList sessionSpeakersList = null;
                                                Tracks tracks = null;

                                                // Insert or Update EventSpeakers in SQLite DB
                                                if (resourceObj.has("speaker_by_eventid")) {
                                                    JsonNode speakersinfo = resourceObj.get("speaker_by_eventid");
                                                    speakers = mapper
                                                            .readValue(speakersinfo
                                                                            .toString(),
                                                                    Speakers.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushSpeakers();
                                                        DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                                        // The speakers are also replaced on the shared
                                                        // event, so screens reading it see the new list
                                                        // without a reload.
                                                        QuaretroApplication.getEventData().setSpeakers(null);
                                                        QuaretroApplication.getEventData().setSpeakers(speakers);
                                                    }
                                                }

                                                // Parse EventSchedules; they are stored after linking below
                                                if (resourceObj.has("scheduledates_by_eventid")) {
                                                    JsonNode schedulesinfo = resourceObj.get("scheduledates_by_eventid");
                                                    schedules = mapper
                                                            .readValue(schedulesinfo
                                                                            .toString(),
                                                                    Schedules.class);
                                                }

                                                // Insert or Update EventTracks in SQLite DB
                                                if (resourceObj.has("scheduletracks_by_eventid")) {
                                                    JsonNode tracksinfo = resourceObj.get("scheduletracks_by_eventid");
                                                    tracks = mapper
                                                            .readValue(tracksinfo
                                                                            .toString(),
                                                                    Tracks.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushTracks();
                                                        DBAccessHelper.instance(activity).insertTracks(tracks);
                                                    }
                                                }

                                                // Insert or Update Session AppUser List in SQLite DB
                                                if (resourceObj.has("session_associated_users_by_eventid")) {
                                                    JsonNode sessionUserssinfo = resourceObj
                                                            .get("session_associated_users_by_eventid");
                                                    // This writes the activity field, not a local, so
                                                    // the parsed session users stay on the activity
                                                    // after the refresh.
                                                    sessionUsers = mapper
                                                            .readValue(sessionUserssinfo
                                                                            .toString(),
                                                                    SessionUsers.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushSessionUsers();
                                                        DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                                    }
                                                }

                                                // Insert or Update EventSessions in SQLite DB
                                                if (resourceObj.has("session_by_eventid")) {
                                                    JsonNode sessionsinfo = resourceObj
                                                            .get("session_by_eventid");
                                                    sessions = mapper
                                                            .readValue(sessionsinfo
                                                                            .toString(),
                                                                    Sessions.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushSessions();
                                                        DBAccessHelper.instance(activity).insertSessions(sessions);
                                                    }
                                                }

                                                // Insert or Update EventSessionColors in SQLite DB
                                                if (resourceObj.has("sessioncolors_by_session")) {
                                                    JsonNode sessionColorsinfo = resourceObj
                                                            .get("sessioncolors_by_session");
                                                    sessionColors = mapper
                                                            .readValue(sessionColorsinfo
                                                                            .toString(),
                                                                    SessionColors.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushSessionColors();
                                                        DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                                    }
                                                }

                                                // Insert or Update EventSessionSpeakers in SQLite DB
                                                if (resourceObj.has("sessionspeakers_by_eventid")) {
                                                    JsonNode sessionSpeakersinfo = resourceObj
                                                            .get("sessionspeakers_by_eventid");
                                                    sessionSpeakersList = mapper
                                                            .readValue(sessionSpeakersinfo
                                                                            .toString(),
                                                                    SessionSpeakersList.class);
                                                    {
                                                        DBAccessHelper.instance(activity).flushSessionSpeakers();
                                                        DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                                    }
                                                }

                                                // Data connectivity between the loaded objects
                                                try{
                                                    // Each track of each schedule is given the sessions
                                                    // with its track id; each session then gets its
                                                    // supporting speakers from the session-speaker rows
                                                    // with the same session id, plus its main speaker,
                                                    // one supporting speaker and its color. If any step
                                                    // throws, the exception is printed and the schedule
                                                    // table is not rewritten, leaving the stored
                                                    // schedules as they were.
                                                    for (Schedule schedule : schedules) {
                                                        for (Track t : schedule.getTracks()) {
                                                            t.setSessions(sessions.getSessionsById(t.getScheduletrackid()));

                                                            Sessions sxx = t.getSessions();
                                                            for (Session s : sxx) {

                                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                                    Speakers sx = new Speakers();

                                                                    for (SessionSpeakers ss : sessionSpeakersList) {
                                                                        if (ss.getSessionid() == s
                                                                                .getSessionid()) {
                                                                            sx.add(speakers
                                                                                    .getSpeakerById(ss
                                                                                            .getSpeakerid()));
                                                                        }
                                                                    }

                                                                    s.setSupportinSpeakers(sx);
                                                                }

                                                                s.setSpeaker(speakers
                                                                        .getSpeakerById(s
                                                                                .getSpeakerid()));

                                                                s.setSupportinSpeaker(speakers
                                                                        .getSpeakerById(s
                                                                                .getSupportingspeakerid()));

                                                                s.setColor(sessionColors
                                                                        .getColorByColorId(s
                                                                                .getColorid()));
                                                            }
                                                        }
                                                    }

                                                    // Stored only after linking, so the schedules passed
                                                    // in carry their tracks' linked sessions.
                                                    DBAccessHelper.instance(activity).flushSchedules();
                                                    DBAccessHelper.instance(activity).insertSchedules(schedules);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                // The shared event's cached pieces are cleared so
                                                // the reload calls below rebuild them from the
                                                // updated database.
                                                QuaretroApplication.getEventData().setSchedules(null);
                                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                                QuaretroApplication.getEventData().setSpeakers(null);
                                                QuaretroApplication.getEventData().setSessionColors(null);
                                                QuaretroApplication
                                                        .getEventData()
                                                        .setSessions(null);
                                                QuaretroApplication
                                                        .getEventData()
                                                        .setSessionSpeakersList(null);
                                                QuaretroApplication
                                                        .getEventData()
                                                        .setTracks(null);
                                                QuaretroApplication.loadSchedulesInBackground(2);
                                                QuaretroApplication.loadSpeakersInBackground();
                                                Schedules schedules1 = QuaretroApplication.getEventData().getSchedules();
                                                QuaretroApplication.getEventData().setSchedules(schedules1);
                                                if (menu_icon != null){
                                                    // After a refresh the close button also calls the
                                                    // main activity's navigation-menu handler before
                                                    // finishing with the same transition.
                                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                                            overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

                                                            finish();
                                                        }
                                                    });
                                                }


                                                // Bookmarks are reloaded on this worker thread, and
                                                // then the current day is redrawn on the UI thread.
                                                // The index check skips the redraw when no date tabs
                                                // exist.
                                                BookmarkHelper.instance().getScheduleBookmarks(getApplicationContext());
                                                // Views may only be touched on the UI thread
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        if (mDatePagerPosition < event_dates.size()) {
                                                            loadBookmarks(event_dates.get(mDatePagerPosition).getFulldate());
                                                        }
                                                    }
                                                });

                                                // The spinner is stopped only after the redraw has
                                                // been queued, so the user sees the new data as the
                                                // refresh ends.
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        if (load_refresh != null && load_refresh.isRefreshing()) {
                                                            load_refresh.setRefreshing(false);
                                                        }
                                                    }
                                                });
                                                // The schedule-refresh flag is set to the schedule
                                                // screen's name once the refresh has finished.
                                                QuaretroApplication.SCHEDULE_REFRESH = FragmentBaseEnum.SCHEDULE.name();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        if (load_refresh != null && load_refresh.isRefreshing()) {
                                                            load_refresh.setRefreshing(false);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });

                                mThread.start();
                            }
                        }, 200);
                    } else {
                        Log.e("Error EventTable", "HTTP " + response.code());
                        if (load_refresh != null && load_refresh.isRefreshing()) {
                            load_refresh.setRefreshing(false);
                        }
                    }
                }

                // Called when the request fails before any response arrives. The message is logged
                // and the spinner is stopped through runOnUiThread.
                @Override
                public void onFailure(Call<ResponseBody> call,
                                      Throwable throwable) {
                    Log.e("Error EventTable", throwable.getLocalizedMessage()
                            + "");

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (load_refresh != null && load_refresh.isRefreshing()) {
                                load_refresh.setRefreshing(false);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Binds one round avatar per speaker, loading each image from the same files URL form that the
     * session cards use.
     */
    private class SpeakersRecyclerAdapter extends RecyclerView.Adapter<SpeakersRecyclerAdapter.SpeakersViewHolder>{

        ArrayList<Speaker> arrayList;

        public SpeakersRecyclerAdapter(ArrayList<Speaker> arrayList){
            this.arrayList = arrayList;
        }

        @Override
        @NonNull
        public SpeakersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated against the parent without attaching it, so the layout
            // parameters from its XML root are kept for the RecyclerView to attach.
            View view = layoutInflater.inflate(R.layout.speaker_schedule_row_layout_new, parent, false);
            return new SpeakersViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SpeakersViewHolder holder, int position) {
            // The placeholder is shown until the image arrives. Only success changes the view, by
            // making the avatar visible.
            Picasso.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + arrayList.get(position).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(holder.circle_speaker_image, new Callback() {
                @Override
                public void onSuccess() {
                    holder.circle_speaker_image.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list passed to the constructor, so items added to that list
            // later are counted too.
            return arrayList.size();
        }

        public class SpeakersViewHolder extends RecyclerView.ViewHolder {

            CircleImageView circle_speaker_image;

            public SpeakersViewHolder(@NonNull View itemView) {
                super(itemView);
                circle_speaker_image = (CircleImageView) itemView.findViewById(R.id.circle_speaker_image);
            }
        }
    }
}
