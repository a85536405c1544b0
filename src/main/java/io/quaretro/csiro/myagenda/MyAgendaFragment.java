/*
 * Shows bookmarked sessions as a day-by-day agenda. A date pager lists each active schedule date,
 * and picking a date filters the bookmarked sessions to that day, groups them by track and draws
 * them as positioned cards over a calendar view. Schedules come from the cached event data or,
 * when that is empty, from a background database load. Bookmarks come from a background
 * BookmarkHelper load whose completion builds the pager. Pull-to-refresh fetches the whole event
 * from the REST service, rewrites the local tables, reloads caches and redraws the current date,
 * while tapping a card opens the detail screen whose result decides whether to redraw.
 */
package io.quaretro.csiro.myagenda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lifecycle order matters here. onCreate injects dependencies and starts filling schedules, and
 * onCreateView binds views and starts the bookmark load. Only LoadBookmarks or LoadSchedules
 * finishing calls setupPickerLayout, so the date pager stays empty until one of those background
 * steps has ended.
 */
public class MyAgendaFragment extends Fragment {

    /**
     * Schedule dates that drive the pager. They are filled in onCreate or by
     * LoadScheduleDataFromDB, and setupPickerLayout sorts this list in place.
     */
    Schedules schedules=new Schedules();
    /**
     * Receives the same schedules as schedules. The database path stores this list, not schedules,
     * in the application's event data, so the later in-place sort of schedules does not reorder
     * the cached list.
     */
    Schedules schedules_temp = new Schedules();
    private ViewPager myAgenda_date_pager;
    /**
     * Holds one DateModel per active schedule, in sorted order. Page i of the date pager and index
     * i here name the same date, and onActivityResult and the refresh path rely on that when they
     * index this list with mDatePagerPosition.
     */
    ArrayList<DateModel> event_dates=new ArrayList<>();
    /**
     * Index of the selected date page, starting at 0 for the first page. It is updated on page
     * selection, used to pick the date to redraw after the detail screen or a refresh, and sent to
     * the detail screen as "pos".
     */
    int mDatePagerPosition = 0;
    private MyAgendaPagerSlider myAgenda_date_pager_tab;
    MontserratTextView header_title;
    ImageView global_search_icon;
    RelativeLayout menu_icon;
    Toolbar toolbar;
    TextView noTracks;
    HorizontalScrollView hscrll1;
    /**
     * Both frames are emptied before each redraw. Only mTracksEventFrameLayout receives the
     * calendar view and the session cards.
     */
    FrameLayout mNoTracksEventFrameLayout;
    FrameLayout mTracksEventFrameLayout;
    private View mView;
    /**
     * A new instance is built on every redraw. Its scheduleCalenderData supplies the size and
     * position of each session card.
     */
    DrawMyAgendaScheduleCalendar mDrawScheduleCalendar;
    NestedScrollView scrollView1;
    /**
     * Pull-to-refresh container. The refresh path clears its spinner in several cases: after a
     * parsed response, after a read or parse error, on a non-200 status, on a network failure, or
     * at once when there is no connection.
     */
    SwipeRefreshLayout load_refresh;
    String date;
    String meetingTime;
    int d,m,h,mi,y;
    ArrayList<String> time= new ArrayList<>();
    ArrayList<CalenderEventData> bookMarkScheduleDataModelArrayList=new ArrayList<>();
    ArrayList<CalenderEventData> myAgendaModelArrayList=new ArrayList<>();
    ArrayList<MyAgendaModel> myAgendaModelList=new ArrayList<>();
    /**
     * Assigned in loadDataAgain each time a refresh runs.
     */
    RestApi restApi;

    /**
     * Written on the refresh worker thread from the response's session_associated_users_by_eventid
     * section. It stays null until a refresh includes that section.
     */
    SessionUsers sessionUsers = null;
    /**
     * Container for the agenda content. loadBookmarks shows it when the selected date has
     * bookmarked sessions, and otherwise hides it in favour of the noTracks message.
     */
    RelativeLayout rel;

    /**
     * loadScheduleDataFromDB runs here, before any view exists, so the schedule list can fill
     * while the layout is being inflated. Only its asynchronous branch reaches views, and it does
     * so later on the main thread through setupPickerLayout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        loadScheduleDataFromDB();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.activity_my_agenda_1,container,false);

        myAgenda_date_pager = (ViewPager) mView.findViewById(R.id.myAgenda_date_pager);
        myAgenda_date_pager_tab = (MyAgendaPagerSlider) mView.findViewById(R.id.myAgenda_date_pager_tab);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);
        menu_icon = (RelativeLayout) mView.findViewById(R.id.cross_rela1Log);
        toolbar = (Toolbar)mView.findViewById(R.id.toolbar);
        noTracks=(TextView)mView. findViewById(R.id.no_tracks);
        hscrll1=(HorizontalScrollView)mView. findViewById(R.id.hscrll1);
        mNoTracksEventFrameLayout=(FrameLayout)mView. findViewById(R.id.no_track_schedule_event_frame_layout);
        mTracksEventFrameLayout=(FrameLayout)mView. findViewById(R.id.track_schedule_event_frame_layout);
        scrollView1=(NestedScrollView)mView. findViewById(R.id.scrollView1);
        load_refresh = (SwipeRefreshLayout)mView. findViewById(R.id.load_refresh);
        rel=(RelativeLayout)mView. findViewById(R.id.rel);


        // The header colour is applied only when the "eventtheme" preference is non-empty.
        // Color.parseColor throws IllegalArgumentException for text that is neither a #RRGGBB or
        // #AARRGGBB form nor a colour name it knows.
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            String colr=PrefUtil.getString(getActivity(),"eventtheme");
            header_title.setTextColor(Color.parseColor(colr));
        }
        // Runs the bookmark fetch on the thread pool, and its onPostExecute builds the date pager,
        // so the pager appears only after bookmarks are loaded. Because THREAD_POOL_EXECUTOR is
        // used, this task can run alongside LoadScheduleDataFromDB instead of queueing behind it
        // on the default serial executor.
        new LoadBookmarks(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The menu button hands navigation to the host activity through
        // QuaretroActivity.instance().
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().onNavigationMenuIconClick();
            }
        });

        load_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts only when Utils.isConnected() reports a connection. Otherwise
                // the spinner that the swipe gesture just started is stopped at once, so it does
                // not keep spinning with no request behind it.
                if (Utils.isConnected())
                {
                    new LoadEventDataForSessionAndSpeakerRefresh(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else {
                    load_refresh.setRefreshing(false);
                }
            }
        });

        return mView;
    }

    /**
     * Chooses the schedule source. When the cached Event holds a non-empty schedule list, it is
     * copied synchronously into both lists. When the event is missing, or its schedules are null
     * or empty, LoadScheduleDataFromDB loads them in the background. The synchronous branch does
     * not build the pager; that is left to LoadBookmarks finishing.
     */
    private void loadScheduleDataFromDB() {

        final Event event = QuaretroApplication.getEventData();
        if (event != null) {
            if (event.getSchedules() != null &&  event.getSchedules().size() > 0 ) {
                final Schedules _schedules = event.getSchedules();
                if (_schedules != null) {
                    schedules.addAll(_schedules);
                    schedules_temp.addAll(_schedules);
                }
            } else {
                new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Rebuilds event_dates from schedules, binds a new DatePagerAdapter and draws the first date.
     * event_dates is cleared first, so calls from both LoadBookmarks and LoadSchedules replace the
     * dates instead of duplicating them. A schedule whose date cannot be turned into a label still
     * gets a page, with its DateModel fields left unset.
     */
    private void setupPickerLayout() {

        event_dates.clear();

        if (schedules!=null && schedules.size() > 0) {
            // Orders by comparing the date strings, so the order is lexical. For the yyyy-MM-dd
            // form that loadBookmarks matches against, lexical and chronological order agree,
            // because year, month and day are fixed width with the most significant field first.
            Collections.sort(schedules, new Comparator<Schedule>() {
                @Override
                public int compare(final Schedule object1, final Schedule object2) {
                    return object1.getScheduledate().compareTo(object2.getScheduledate());
                }
            });
        }

        if (schedules!=null && schedules.size() > 0) {


            for (int i = 0; i < schedules.size(); i++) {
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());

                // Only schedules whose isactive is exactly 1 get a page, so page indexes count
                // active dates only.
                if (schedules.get(i).getIsactive() == 1) {
                    String FullDateSchedule = schedules.get(i).getScheduledate();

                    System.out.println("FullDateSchedule=====>" + FullDateSchedule);

                    DateModel dateModel=new DateModel();


                    String final_date="";
                    try {
                        // The page label is the upper-cased day name, a newline and the day
                        // number, both from Utils. The full date is stored separately for matching
                        // sessions. If either Utils call throws, neither setter runs.
                        String day=new Utils().getDayNameFromDate(FullDateSchedule).toUpperCase();
                        String date=""+new Utils().getDayNumFromDate(FullDateSchedule);

                        final_date = day + "\n" + date;

                        dateModel.setFulldate(FullDateSchedule);
                        dateModel.setShortdate(final_date);

                    } catch (Exception e) {

                    }




                    event_dates.add(dateModel);
                }
            }
        }

        // The first date is drawn right away, so page 0 shows its sessions without waiting for a
        // selection event. With no active dates, nothing is drawn here.
        if (!event_dates.isEmpty()) {
            loadBookmarks(event_dates.get(0).getFulldate());
        }

        // The adapter keeps a reference to event_dates itself, not a copy, so the pager reads
        // whatever that list holds at the time.
        final DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
        myAgenda_date_pager.setAdapter(datePagerAdapter);
        datePagerAdapter.notifyDataSetChanged();

        myAgenda_date_pager_tab.setViewPager(myAgenda_date_pager);

        if (mDatePagerPosition < event_dates.size()) {
            System.out.println("GetOnSelectPageDate====>"+datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
        }

        myAgenda_date_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mDatePagerPosition = i;

                System.out.println("GetOnSelectPageDate====>"+datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());

                // The redraw is posted 300 ms later on a Handler created on the main thread. The
                // runnable reads mDatePagerPosition only when it fires, so after quick successive
                // swipes each pending runnable draws the most recently selected date.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {

                        loadBookmarks(datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());

                    }
                };

                handler.postDelayed(r, 300);

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }


    /**
     * Draws the agenda for one day. s must be a yyyy-MM-dd string, because each bookmarked
     * session's start time is parsed as yyyy-MM-dd HH:mm:ss and reformatted to yyyy-MM-dd before
     * the equality test. Matching sessions are grouped into one Track per distinct track id, named
     * from the database, and handed to addScheduleCalender. With no bookmarks at all, or none on
     * that day, both frames are emptied and a "Session not Bookmarked" message replaces the
     * content.
     */
    public void loadBookmarks(String s){

        // The first format reads the full stored start time; the second reduces the parsed value
        // to the calendar day that is compared with s.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        final ArrayList<Session> sessionForTrack = new ArrayList<>();
        ArrayList<Integer> listTracks = new ArrayList<>();
        final DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());

        // Reads the bookmark map that BookmarkHelper keeps in a static field. Each key maps to a
        // Sessions list, and every list is scanned regardless of its key. The LoadBookmarks and
        // refresh paths run the helper's bookmark load before calling here.
        HashMap<String, Sessions> mrScheduleBookmarksList = BookmarkHelper.sScheduleBookmarksList;
        if (mrScheduleBookmarksList != null && !mrScheduleBookmarksList.isEmpty()) {
            Set<String> keys = mrScheduleBookmarksList.keySet();
            for (String key : keys) {
                Sessions list = mrScheduleBookmarksList.get(key);
                if (list != null && list.size() > 0) {
                    for (Session session : list) {
                        // Sessions with an empty start time cannot be placed on a day, so they are
                        // left out.
                        if (!session.getStarttime().equals("")) {
                            Date date = null;
                            try {
                                date = dateFormat.parse(session.getStarttime());
                            } catch (final ParseException e) {
                                e.printStackTrace();
                            }
                           String GetScheduleDate=dateFormat2.format(date);

                            System.out.println("GetScheduleDate====>"+GetScheduleDate);

                            // For example, with s equal to a day D, a session starting at "D
                            // 09:30:00" is kept, and one starting on the following day is not.
                            if (s.equals(GetScheduleDate)){

                                // listTracks records the track id once per matching session, so it
                                // can hold repeats. removeDuplicates below reduces it to distinct
                                // ids.
                                listTracks.add(session.getScheduletrackid());
                                sessionForTrack.add(session);

                            }




                        }


                    }
                }
            }



            if (sessionForTrack.size()>0){
                rel.setVisibility(View.VISIBLE);
                noTracks.setVisibility(View.GONE);

                // removeDuplicates works in place, so newListSize is listTracks itself, with
                // repeats removed in first-seen order.
                List<Integer> newListSize = removeDuplicates(listTracks);
                System.out.println("NewListSize====>"+newListSize);
                Tracks tracks = new Tracks();
                ArrayList<Track > arrayList=new ArrayList<>();
                // For example, matching sessions with track ids 4, 2, 4 give ids [4, 2]. Track 4
                // receives the first and third sessions, track 2 receives the second, and the
                // tracks are passed on in that order.
                for (int i=0;i<newListSize.size();i++){

                    Track track=new Track();
                    track.setScheduletrackid(newListSize.get(i));

                    // The track name comes from the first row the database returns for that id. If
                    // there is none, the track is drawn without a name.
                    Tracks t = dbAccessHelper.getTracks(""+newListSize.get(i));
                    if (t != null && t.size() > 0) {
                        Track tracks1 = t.get(0);
                        if (tracks1 != null) {
                            track.setTrackname(tracks1.getTrackname());
                        }
                    }

                    // A new list is made for each track, so every Track gets its own Sessions
                    // wrapper holding only that track's sessions.
                    ArrayList<Session> trackSessions = new ArrayList<>();

                    trackSessions.clear();
                    for (Session session:sessionForTrack){

                        if (session.getScheduletrackid()==newListSize.get(i)){
                            trackSessions.add(session);
                        }

                    }

                    Sessions sessions = new Sessions();
                    sessions.addAll(trackSessions);
                    track.setSessions(sessions);
                    arrayList.add(track);


                }

                tracks.addAll(arrayList);

                addScheduleCalender(tracks);

            }else {
                // Both frames are emptied so that cards from the previously shown date do not stay
                // beneath the message.
                mNoTracksEventFrameLayout.removeAllViews();
                mTracksEventFrameLayout.removeAllViews();
                rel.setVisibility(View.GONE);
                noTracks.setVisibility(View.VISIBLE);
                noTracks.setText("Session not Bookmarked");
            }
        }else {
            mNoTracksEventFrameLayout.removeAllViews();
            mTracksEventFrameLayout.removeAllViews();
            rel.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
            noTracks.setText("Session not Bookmarked");
        }







    }

    /**
     * Keeps the first occurrence of each element and drops later ones, preserving order, using
     * equals and hashCode through the LinkedHashSet. For example, [3, 1, 3, 2, 1] becomes [3, 1,
     * 2]. The argument itself is cleared and refilled and then returned, so callers that need the
     * original order with repeats must copy it first.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        Set<T> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        return list;
    }


    /**
     * Builds a new calendar view for the given tracks and posts the placement to scrollView1, so
     * it runs on the main thread after pending layout work. The session cards are added in the
     * same runnable, after the calendar view.
     */
    private void addScheduleCalender(Tracks tracks) {
        // add schedule calender
        mDrawScheduleCalendar = new DrawMyAgendaScheduleCalendar(QuaretroApplication.getAppContext());
        // setData passes the tracks to the calendar view. addTracksCalenderEvents later reads them
        // back through the view's scheduleCalenderData.
        final MyAgendaScheduleCalenderData mData = new MyAgendaScheduleCalenderData();
        mData.setTracks(tracks);
        mDrawScheduleCalendar.setData(mData);

        // once view is generated, post it to the layout after that add schedule events
        scrollView1.post(new Runnable() {
            @Override
            public void run() {
                final int parentWidth = scrollView1.getWidth();
                final int parentHeight = scrollView1.getHeight();

                // Clearing both frames first removes the previous date's calendar and cards, since
                // each redraw creates a new calendar view.
                mNoTracksEventFrameLayout.removeAllViews();
                mTracksEventFrameLayout.removeAllViews();
                // FrameLayout draws children in the order they are added, so the calendar goes in
                // first and the cards added afterwards sit on top of it.
                mTracksEventFrameLayout.addView(mDrawScheduleCalendar);
                mTracksEventFrameLayout.invalidate();
                mDrawScheduleCalendar.invalidate();

                addTracksCalenderEvents();
            }
        });
    }

    /**
     * Calls setupCalenderEventData with the calendar view, then inflates one card per entry from
     * getCalenderEventDatas into the tracks frame. Nothing is added when the data object is null
     * or the list is null or empty. It must run after the calendar view is in the frame, which
     * addScheduleCalender ensures by calling it from the same posted runnable.
     */
    private void addTracksCalenderEvents() {
        if (mDrawScheduleCalendar.scheduleCalenderData != null ) {
            mDrawScheduleCalendar.scheduleCalenderData.setupCalenderEventData(mDrawScheduleCalendar);
            mDrawScheduleCalendar.invalidate();
            ArrayList<CalenderEventData> calenderEventDatas = mDrawScheduleCalendar.scheduleCalenderData.getCalenderEventDatas();
            if (calenderEventDatas != null) {
                if(calenderEventDatas.size() > 0) {
                    final int size = calenderEventDatas.size();
                    // Each entry carries its own start coordinates and size, so a card's placement
                    // does not depend on the order of the others.
                    for (int i = 0; i < size; i++) {
                        CalenderEventData calenderEventData = calenderEventDatas.get(i);
                        inflateEventFrame(QuaretroApplication.getAppContext(), calenderEventData, mTracksEventFrameLayout);
                    }
                }
            }
        }
    }

    /**
     * Builds one session card. It inflates the card layout, sizes it from the entry, fills the
     * title, location and time range, and colours it from the session's colour row. It then shows
     * up to three supporting-speaker avatars, positions the card by the entry's start coordinates
     * and adds it to layout. Taps on the card, its speaker list or the main speaker image all lead
     * to the detail screen unless the session type is "additional".
     */
    private void inflateEventFrame(final Context context, final CalenderEventData calenderEventData, final FrameLayout layout) {
        final int height = calenderEventData.getHeight();
        final int width = calenderEventData.getWidth();
        // Width and height come straight from the computed entry, so the card's pixel size is
        // whatever the calendar data produced.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout root's own size attributes are not applied.
        // The lp built above supplies size and margins instead.
        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.layout_event_frame_new, null);
        final TextView eventTitle = (TextView) frameLayout.findViewById(R.id.calender_event_title_tv);
        final TextView speakerName = (TextView) frameLayout.findViewById(R.id.calender_event_track_name_title_tv);
        final TextView roomNumber = (TextView) frameLayout.findViewById(R.id.calender_event_location_tv);
        final TextView lastName = (TextView) frameLayout.findViewById(R.id.calender_event_time_tv);
        RecyclerView speaker_recycler = (RecyclerView) frameLayout.findViewById(R.id.speaker_recycler);

        CircleImageView circle_speaker_image=(CircleImageView)frameLayout. findViewById(R.id.circle_speaker_image);

        CircleImageView imageView1=(CircleImageView)frameLayout. findViewById(R.id.circle_speaker_image_1);
        CircleImageView imageView2=(CircleImageView)frameLayout. findViewById(R.id.circle_speaker_image_2);
        CircleImageView imageView3=(CircleImageView)frameLayout. findViewById(R.id.circle_speaker_image_3);


        LinearLayout lin_timezone_note=(LinearLayout)frameLayout.findViewById(R.id.lin_timezone_note);
        MontserratTextView date=(MontserratTextView)frameLayout.findViewById(R.id.date);
        MontserratTextView note=(MontserratTextView)frameLayout.findViewById(R.id.note);


        final EventData eventData = calenderEventData.getEventData();
        String eventTitleText = eventData.getTitle();
        eventData.getRoom_no();
        eventData.getSpeaker_name();
        final String roomNumberString = eventData.getLocation();
        final String eventStartTime = eventData.getStartDate();
        final String eventEndTime = eventData.getEndDate();
        // The time row shows the start and end converted by Utils.getTimeFromString, joined as
        // "start - end".
        final String eventTime = Utils.getTimeFromString(eventStartTime);
        final String evntEndTime = Utils.getTimeFromString(eventEndTime);

        try {
            new Utils().getHourFromDate(eventStartTime);
            new Utils().getMinutesFromDate(eventStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // update data for bookmarked event
        eventTitle.setText(eventTitleText);
        // The location row shows only for a non-null, non-empty location. Otherwise it is set to
        // GONE so it takes no space.
        if (roomNumberString != null && !roomNumberString.isEmpty()) {
            roomNumber.setVisibility(View.VISIBLE);
            roomNumber.setText(roomNumberString);
        } else {
            roomNumber.setVisibility(View.GONE);
        }
        lastName.setText(eventTime + " - " + evntEndTime);

        String colorId = eventData.getColorId();
        // Takes the first colour row for the session's colour id. get(0) needs at least one row
        // for that id; the null check below covers only a null entry.
        final SessionColor _sessionColor = DBAccessHelper.instance(context).getSessionColors(colorId).get(0);
        if (_sessionColor != null) {
            final String bgColor = _sessionColor.getBackgroundcolor();
            final String primaryTextColor = _sessionColor.getPrimarytextcolor();
            final String secondaryTextColor = _sessionColor.getSecondarytextcolor();

            final String secondaryTextColor1 = _sessionColor.getSecondarytextcolor();

            // Each colour string goes through Color.parseColor, so the stored values must be in a
            // form it accepts, such as #RRGGBB. The secondary colour is used for both the location
            // row and the time row.
            eventTitle.setTextColor(Color.parseColor(primaryTextColor));
            roomNumber.setTextColor(Color.parseColor(secondaryTextColor1));
            lastName.setTextColor(Color.parseColor(secondaryTextColor1));

            // The background is a rectangle in the session's background colour with a corner
            // radius of 13 pixels. setBackgroundDrawable replaces whatever background the inflated
            // layout had.
            final GradientDrawable gradientDrawableSession = new GradientDrawable();
            gradientDrawableSession.setShape(GradientDrawable.RECTANGLE);
            gradientDrawableSession.setColor(Color.parseColor(bgColor));
            gradientDrawableSession.setCornerRadius(13);
            frameLayout.setBackgroundDrawable(gradientDrawableSession);


            // GetOnlyDate is the text before the first space of the start time, that is, its date
            // part. The time-zone note is hidden when Utils.getDateFromStringDateNew returns the
            // same text. When the two differ, the note is shown with that date's day and month.
            String[] words = eventStartTime.split(" ");
            String GetOnlyDate=words[0];

            System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(eventStartTime)+"/"+GetOnlyDate);


            if (Utils.getDateFromStringDateNew(eventStartTime).equals(GetOnlyDate)) {
                lin_timezone_note.setVisibility(View.GONE);
            } else {
                lin_timezone_note.setVisibility(View.VISIBLE);
                try {
                    String month = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(eventStartTime));
                    String day=""+new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(eventStartTime));
                    // The label is the day number, a space and the month name from Utils. The same
                    // text goes into both the date field and the note sentence.
                    String AllAlignedDate=day+" "+month;
                    date.setText(AllAlignedDate);

                    note.setText("This session is on "+AllAlignedDate+" as per your local timezone");

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The main speaker avatar loads from the instance URL's "files/" path with the profile
            // image name and the API key as a query parameter. Picasso shows the placeholder until
            // the image arrives. With no speaker, the avatar is set to GONE.
            if (eventData.getSpeaker()!=null){
                circle_speaker_image.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSpeaker().getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                        placeholder(R.drawable.placeholder).into(circle_speaker_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }else {
                circle_speaker_image.setVisibility(View.GONE);
            }

            // Avatars follow the number of supporting speakers. One speaker shows slot 1, two show
            // slots 1 and 2, and three or more show all three slots with speakers 0, 1 and 2. For
            // example, five supporting speakers fill the three slots with the first three, and the
            // rest get no avatar. With none, all three slots are set to GONE.
            if (eventData.getSupportingSpeakers()!=null && eventData.getSupportingSpeakers().size()>0){

                if (eventData.getSupportingSpeakers().size()==1){
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView1, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else if (eventData.getSupportingSpeakers().size()==2){
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.GONE);
                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView1, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView2, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else if (eventData.getSupportingSpeakers().size()==3){
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView1, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView2, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(2).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView3, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView3.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else {
                    // This branch covers four or more supporting speakers and shows the same first
                    // three as the three-speaker case.
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView1, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView2, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(2).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                            placeholder(R.drawable.placeholder).into(imageView3, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView3.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }


            }else {
                imageView1.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
            }

            // The position inside the frame comes from the entry's start coordinates, truncated to
            // int, with 15 pixels added to the top. For example, startX 40.6 and startY 120.7 give
            // leftMargin 40 and topMargin 135.
            lp.leftMargin = (int) calenderEventData.getStartX();
            lp.topMargin = (int) calenderEventData.getStartY()+15;
            frameLayout.setLayoutParams(lp);
            // The entry is stored as the view's tag, so code holding the card view can recover its
            // data.
            frameLayout.setTag(calenderEventData);

            // inflate a name view for each supporting speaker
            Speakers speakers = eventData.getSupportingSpeakers();
            if(speakers != null && speakers.size() > 0) {
                final int speakerSize = speakers.size();
                for (int i = 0; i < speakerSize; i++) {
                    Speaker speaker = speakers.get(i);
                    String supportingSpeakerName = speaker.getFirstname() + " " + speaker.getLastname();
                    MontserratTextView speakerTextView = (MontserratTextView) LayoutInflater.from(context).inflate(R.layout.layout_supporting_speaker_tv, null, true).findViewById(R.id.calender_event_support_speaker_name_tv);
                    if (speakerTextView != null) {
                        speakerTextView.setText(supportingSpeakerName);
                        speakerTextView.setTextColor(Color.parseColor(secondaryTextColor));
                    }
                }
            }
        }

        // A tap opens the detail screen with request code 200, which onActivityResult handles. A
        // new CalenderEventData carries only the event data, "refresh" is sent empty and "pos" is
        // the current date page. Sessions whose type is "additional" only show the upgrade
        // message. getSessionType() must return a non-null value, since equals is called on it.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (eventData.getSessionType().equals("additional")){
                    Toast.makeText(getActivity(),getResources().getString(R.string.upgrade_to_premium),Toast.LENGTH_SHORT).show();
                }else {
                    CalenderEventData eventData1 = new CalenderEventData();
                    eventData1.setEventData(eventData);
                    Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", eventData1);
                    intent.putExtra("refresh","");
                    intent.putExtra("pos",mDatePagerPosition);
                    startActivityForResult(intent,200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }


            }
        });

        // Taps on rows of the card's speaker list take the same path as a tap on the card itself.
        speaker_recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(context, speaker_recycler, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        if (eventData.getSessionType().equals("additional")){
                            Toast.makeText(getActivity(),getResources().getString(R.string.upgrade_to_premium),Toast.LENGTH_SHORT).show();
                        }else {
                            CalenderEventData eventData1 = new CalenderEventData();
                            eventData1.setEventData(eventData);
                            Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                            intent.putExtra("CalenderEventData", eventData1);
                            intent.putExtra("refresh","");
                            intent.putExtra("pos",mDatePagerPosition);
                            startActivityForResult(intent,200);
                            CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                        }

                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // The main speaker avatar repeats the card's click behaviour, so a tap on it leads to the
        // same screen or message.
        circle_speaker_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (eventData.getSessionType().equals("additional")){
                    Toast.makeText(getActivity(),getResources().getString(R.string.upgrade_to_premium),Toast.LENGTH_SHORT).show();
                }else {
                    CalenderEventData eventData1 = new CalenderEventData();
                    eventData1.setEventData(eventData);
                    Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", eventData1);
                    intent.putExtra("refresh","");
                    intent.putExtra("pos",mDatePagerPosition);
                    startActivityForResult(intent,200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }



            }
        });

        // The card is added to the frame passed in, on top of any earlier children.
        layout.addView(frameLayout);
        layout.invalidate();
    }

    /**
     * Handles the detail screen opened with request code 200 and acts only on RESULT_OK. A
     * non-empty "bookmark" extra redraws the current date from the bookmark map as it stands.
     * Otherwise, a "refresh" extra equal to "refresh" reloads bookmarks through BookmarkHelper,
     * redraws, and sets SCHEDULE_REFRESH. Both redraws index event_dates with mDatePagerPosition,
     * so a date must exist at that position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==200){
            if (resultCode==Activity.RESULT_OK){
                String Remove=data.getStringExtra("bookmark");
                String refresh=data.getStringExtra("refresh");
                System.out.println("PositionGet.onActivityResult====>"+Remove);
                if (Remove!=null && !Remove.isEmpty()){

                    loadBookmarks(event_dates.get(mDatePagerPosition).getFulldate());


                }
                else if (refresh!=null && !refresh.isEmpty() && refresh.equals("refresh")) {

                    BookmarkHelper.instance().getScheduleBookmarks(getActivity());
                    loadBookmarks(event_dates.get(mDatePagerPosition).getFulldate());

                    // SCHEDULE_REFRESH is set to the schedule fragment's name when that is the
                    // current fragment, and cleared otherwise. When CURRENT_FRAGMENT is empty, it
                    // is left unchanged.
                    if ( !QuaretroApplication.CURRENT_FRAGMENT.isEmpty() ) {
                        if ( QuaretroApplication.CURRENT_FRAGMENT.equals(FragmentBaseEnum.SCHEDULE.name()) ) {

                            QuaretroApplication.SCHEDULE_REFRESH = FragmentBaseEnum.SCHEDULE.name();

                        }
                        else {
                            QuaretroApplication.SCHEDULE_REFRESH = "" ;

                        }
                    }
                }
            }
        }
    }

    /**
     * Loads schedule bookmarks off the main thread through the application's BookmarkHelper, then
     * builds the date pager on the main thread. That build also draws the first date using the
     * bookmarks just loaded.
     */
    class LoadBookmarks extends AsyncTask<Void, Void, Void>
    {
        Context context ;
        public LoadBookmarks(Context context)
        {
            this.context = context ;
        }
        @Override
        protected Void doInBackground(Void... params) {
            QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(context);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            if (schedules !=null) {
                setupPickerLayout();
            }
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Loads untracked and tracked schedule data through the application's loaders in the
     * background. Back on the main thread, it appends only the tracked schedules to both lists and
     * stores schedules_temp in the cached event, then chains LoadSchedules to build the pager.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void>
    {
        Schedules _noTrackSchedules ;
        Schedules _trackSchedules ;
        @Override
        protected Void doInBackground(Void... params)
        {

            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if(_trackSchedules != null)
            {
                if(_trackSchedules.size() > 0) {
                    schedules.addAll(_trackSchedules);
                    schedules_temp.addAll(_trackSchedules);
                    QuaretroApplication.getEventData().setSchedules(schedules_temp);
                }
            }
            // LoadSchedules is started even when no tracked schedules were found, so the pager is
            // rebuilt either way.
            new LoadSchedules().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }



    /**
     * Does no background work. Its onPostExecute gives a main-thread call to setupPickerLayout
     * after LoadScheduleDataFromDB has filled schedules, and any exception from that call is
     * caught and ignored.
     */
    class LoadSchedules extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                setupPickerLayout();

            }
            catch(Exception e)
            {

            }
        }
    }

    /**
     * Pull-to-refresh task. doInBackground only enqueues a Retrofit call, so the task finishes at
     * once, and the real work happens in the call's callbacks and a thread they start. The
     * response is parsed, each section replaces its database table, and schedules are linked to
     * their sessions, speakers and colours. Cached lists are then cleared and reloaded, and the
     * current date is redrawn on the main thread.
     */
    class LoadEventDataForSessionAndSpeakerRefresh extends AsyncTask<Void, Void, Void>
    {
        Context activity ;
        public LoadEventDataForSessionAndSpeakerRefresh(Context activity)
        {
            this.activity = activity;
        }

        /// Load Data Again
        private void loadDataAgain() {
            // load event data from server

            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The query filters by the stored event id; for example, id 42 gives "(eventid=42)".
            final String query = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID)+")";

            Call<ResponseBody> call = restApi.event2(query);
            // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse
            // and onFailure on the main thread, which is why the spinner is changed directly in
            // those callbacks.
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    int statusCode = response.code();
                    // Only HTTP 200 is processed; any other status just stops the spinner.
                    if (statusCode == 200) {
                        // The Handler is created on the main thread inside onResponse. After 200
                        // ms it starts a plain Thread, so JSON parsing and database writes stay
                        // off the main thread.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Speakers speakers = null;
                                        try {

                                            ResponseBody resp = response.body();
                                            String json = null;
                                            if (resp != null) {
                                                // string() reads the whole body into memory and
                                                // closes it, so the body can be consumed only once.
                                                json = resp.string();
                                                System.out.println("dddddd??? " + json);

                                                ObjectMapper mapper = new ObjectMapper();
                                                // With ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, an empty
                                                // JSON array where an object is expected maps to
                                                // null instead of failing deserialisation.
                                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                                JsonNode rootNode = mapper.readTree(json);
                                                // All data comes from element 0 of the "resource"
                                                // array; each section read below is a field of that
                                                // one object.
                                                JsonNode resourceNode = rootNode.get("resource");
                                                resourceNode = resourceNode.get(0);

                                                // EventConfig is mapped from the whole resource
                                                // object, nested sections included, before the
                                                // stored configuration is replaced.
                                                EventConfig eventConfig = mapper.readValue(resourceNode.toString(), EventConfig.class);
                                                // clear existing table data
                                                DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushEventConfig();

                                                // updated event data
                                                DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertEventConfig(eventConfig);

                                                // extract Event tabs
                                                if (resourceNode.has("eventTabs")) {
                                                    // Each optional section follows the same pattern:
                                                    // read into its model, flush the matching table,
                                                    // insert the new rows. A section missing from the
                                                    // response leaves its table as it was.
                                                    JsonNode eventTabs = resourceNode.get("eventTabs");
                                                    EventTabs tabsList = mapper.readValue(eventTabs.toString(), EventTabs.class);
                                                    // clear existing table data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushEventTabs();
                                                    // updated tabs data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertEventTabs(tabsList);
                                                }

                                                // extract speaker list
                                                if (resourceNode.has("speaker_by_eventid")) {
                                                    JsonNode speakersJsonNode = resourceNode.get("speaker_by_eventid");
                                                    // speakers stays null when this section is absent,
                                                    // and the linking loop below reads it for every
                                                    // session.
                                                    speakers = mapper.readValue(speakersJsonNode.toString(), Speakers.class);
                                                    // clear old speakers table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSpeakers();
                                                    // insert updated speakers into table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSpeakers(speakers);
                                                    // update object in class
                                                    QuaretroApplication.getEventData().setSpeakers(null);
                                                    QuaretroApplication.getEventData().setSpeakers(speakers);
                                                }

                                                Schedules schedules = null;
                                                if (resourceNode.has("scheduledates_by_eventid")) {
                                                    JsonNode schedulesJsonNode = resourceNode.get("scheduledates_by_eventid");
                                                    // The schedules are only parsed here. They are
                                                    // written to the database further down, after their
                                                    // tracks have been linked to sessions.
                                                    schedules = mapper.readValue(schedulesJsonNode.toString(), Schedules.class);
                                                }

                                                if (resourceNode.has("scheduletracks_by_eventid")) {
                                                    JsonNode tracksJsonNode = resourceNode.get("scheduletracks_by_eventid");
                                                    Tracks tracks = mapper.readValue(tracksJsonNode.toString(), Tracks.class);
                                                    // clear existing table data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushTracks();
                                                    // updated tracks data to database
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertTracks(tracks);
                                                }

                                                if (resourceNode.has("session_associated_users_by_eventid")) {
                                                    JsonNode sessionAssociatedUsersJsonNode = resourceNode.get("session_associated_users_by_eventid");
                                                    // Assigns the fragment field sessionUsers from this
                                                    // worker thread.
                                                    sessionUsers = mapper.readValue(sessionAssociatedUsersJsonNode.toString(), SessionUsers.class);
                                                    // clear old session users table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessionUsers();
                                                    // insert updated session users into table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessionUsersOneByOne(sessionUsers);
                                                }

                                                Sessions sessions = null;
                                                if (resourceNode.has("session_by_eventid")) {
                                                    JsonNode sessionJsonNode = resourceNode.get("session_by_eventid");
                                                    // Kept in a local because the linking step looks up
                                                    // each track's sessions in it by track id.
                                                    sessions = mapper.readValue(sessionJsonNode.toString(), Sessions.class);
                                                    // clear existing table data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessions();
                                                    // insert updated data into session table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessions(sessions);
                                                }

                                                SessionColors sessionColors = null;
                                                if (resourceNode.has("sessioncolors_by_session")) {
                                                    JsonNode scJsonNode = resourceNode.get("sessioncolors_by_session");
                                                    sessionColors = mapper.readValue(scJsonNode.toString(), SessionColors.class);
                                                    // clear existing table data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessionColors();
                                                    // insert updated data into session colors table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessionColors(sessionColors);
                                                }

                                                SessionSpeakersList sessionSpeakersList = null;
                                                // Pairs of session id and speaker id, used below to
                                                // build each session's list of supporting speakers.
                                                if (resourceNode.has("sessionspeakers_by_eventid")) {
                                                    JsonNode ssJsonNode = resourceNode.get("sessionspeakers_by_eventid");
                                                    sessionSpeakersList = mapper.readValue(ssJsonNode.toString(), SessionSpeakersList.class);
                                                    // clear session speakers list table data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessionSpeakers();
                                                    // insert updated contents to session speakers table
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessionSpeakersList(sessionSpeakersList);
                                                }

                                                // update dates
                                                try {
                                                    // Links the parsed objects. Each track receives its
                                                    // sessions by track id, and each session receives
                                                    // its supporting-speaker list, main speaker, single
                                                    // supporting speaker and colour. A null schedules
                                                    // throws at once, and a null sessions, speakers or
                                                    // sessionColors throws once a track or session needs
                                                    // it. The catch logs the exception, and the
                                                    // schedules table is then neither flushed nor
                                                    // rewritten.
                                                    for (Schedule schedule : schedules) {
                                                        Tracks tracks = schedule.getTracks();
                                                        // update tracks with sessions
                                                        for (Track track : tracks) {
                                                            // add sessions in track
                                                            Sessions tracksSessions = sessions.getSessionsById(track.getScheduletrackid());
                                                            track.setSessions(tracksSessions);

                                                            // update speaker and color info to session
                                                            for (Session session : track.getSessions()) {
                                                                // add supporting speakers data to session
                                                                if(sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                                    // For example, the pairs (session 7, speaker 3) and
                                                                    // (session 7, speaker 9) give session 7 the
                                                                    // supporting speakers 3 and 9, in list order, each
                                                                    // added as getSpeakerById returns it.
                                                                    Speakers supportingSpeakers = new Speakers();
                                                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                                                        if(sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                                            supportingSpeakers.add(speakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                                                        }
                                                                    }
                                                                    session.setSupportinSpeakers(supportingSpeakers);
                                                                }

                                                                Speaker speaker = speakers.getSpeakerById(session.getSpeakerid());
                                                                session.setSpeaker(speaker);

                                                                Speaker supportingSpeaker = speakers.getSpeakerById(session.getSupportingspeakerid());
                                                                session.setSupportinSpeaker(supportingSpeaker);

                                                                SessionColor color = sessionColors.getColorByColorId(session.getColorid());
                                                                session.setColor(color);
                                                            }
                                                        }
                                                    }

                                                    // clear existing table data
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSchedules();
                                                    // insert new data to databae
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSchedules(schedules);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // The cached event lists are cleared so the loaders
                                                // below rebuild them from the tables just written.
                                                QuaretroApplication.getEventData().setSchedules(null);
                                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                                QuaretroApplication.getEventData().setSpeakers(null);
                                                QuaretroApplication.getEventData().setSessionColors(null);
                                                QuaretroApplication.getEventData().setSessions(null);
                                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                                QuaretroApplication.getEventData().setTracks(null);

                                                // Cached schedules and speakers are then reloaded
                                                // through the application's background loaders.
                                                QuaretroApplication.loadSchedulesInBackground(2);
                                                QuaretroApplication.loadSpeakersInBackground();

                                                final Schedules schedules1 = QuaretroApplication.getEventData().getSchedules();
                                                QuaretroApplication.getEventData().setSchedules(schedules1);

                                                if (menu_icon != null) {
                                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                                        }
                                                    });
                                                }


                                                // UPDATE Event UI
                                                BookmarkHelper.instance().getScheduleBookmarks(LoadEventDataForSessionAndSpeakerRefresh.this.activity);

                                                // The refresh spinner is stopped on the UI thread
                                                // after a successful parse or a read error. Nothing
                                                // on this path stops it when the body is null.
                                                final Activity hostActivity = getActivity();
                                                // The redraw and spinner stop must run on the main
                                                // thread, because views may only be changed there.
                                                // The host activity is checked because the fragment
                                                // can be detached while this thread runs.
                                                if (hostActivity != null) hostActivity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        // Redraws the date at mDatePagerPosition, so the
                                                        // page the user was on is what shows the refreshed
                                                        // data.
                                                        loadBookmarks(event_dates.get(mDatePagerPosition).getFulldate());
                                                        // stop the refresh indicator
                                                        if (load_refresh != null) {
                                                            if (load_refresh.isRefreshing()) {
                                                                load_refresh.setRefreshing(false);
                                                            }
                                                        }
                                                    }
                                                });


                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // A read or parse failure stops the spinner through
                                            // load_refresh.post, which runs it on the main thread.
                                            // Jackson's parse exceptions are IOException
                                            // subclasses, so malformed JSON ends up here too.
                                            load_refresh.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    load_refresh.setRefreshing(false);
                                                }
                                            });
                                        }

                                    }
                                });
                                // start refresh background thread
                                thread.start();
                            }
                        };
                        handler.postDelayed(r, 200);
                    } else {
                        load_refresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Log error
                    Log.e("Error EventTable", t.getLocalizedMessage() + "");
                    // Network-level failures are logged and stop the spinner, and the database is
                    // left untouched.
                    load_refresh.setRefreshing(false);
                }
            });
        }

        /**
         * Only enqueues the request and returns, so onPostExecute runs before the response arrives
         * and does nothing beyond the superclass.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // load event data from server
            loadDataAgain();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Binds each speaker's profile image into a row layout; the item count is the size of the list
     * given at construction.
     */
    private class SpeakersRecyclerAdapter extends RecyclerView.Adapter<SpeakersRecyclerAdapter.SpeakersViewHolder>
    {
        Context context;
        ArrayList<Speaker> arrayList;

        public SpeakersRecyclerAdapter(Context context, ArrayList<Speaker> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public SpeakersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SpeakersViewHolder(layoutInflater.inflate(R.layout.speaker_schedule_row_layout_new, parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull final SpeakersViewHolder holder, int position) {


            // Builds the same URL form as the card avatars: instance URL, "files/", profile image
            // name and API key.
            Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + arrayList.get(position).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).
                    placeholder(R.drawable.placeholder).into(holder.circle_speaker_image, new Callback() {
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
            return arrayList.size();
        }

        /**
         * Holds the avatar view found once per row, so binding does not search the layout again.
         */
        public class SpeakersViewHolder extends RecyclerView.ViewHolder
        {
            CircleImageView circle_speaker_image;
            public SpeakersViewHolder(@NonNull View itemView)
            {
                super(itemView);

                circle_speaker_image = (CircleImageView)itemView.findViewById(R.id.circle_speaker_image);

            }
        }
    }


    /**
     * The pager's pages are empty LinearLayouts. What the user sees are the page titles, taken
     * from each DateModel's short date, and the page count is the size of event_dates.
     */
    private class DatePagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        ArrayList<DateModel> dates;

        public DatePagerAdapter(ArrayList<DateModel> dates) {
            this.dates = dates;
            // getContext() is read at construction, so the adapter must be built while the
            // fragment is attached.
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches its key by identity, because instantiateItem returns the view
            // itself as the key.
            return view == ((LinearLayout) object);
        }



        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page adds its own view to the container and returns it as the key; destroyItem
            // removes that same view.
            final LinearLayout layout = new LinearLayout(getActivity());
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * Returns the two-line day label for the page. If reading it throws, for example for an
         * index outside the list, the title is an empty string.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            try
            {
                title = dates.get(position).getShortdate();
            }
            catch (Exception e)
            {

            }

            return title;
        }
    }
}
