/*
 * Shows an event's schedule as a calendar of session cards, one date tab and one track at a time.
 * Schedules come from the shared event data or, when it has none, from the database on a
 * background task. setupPickerLayout turns the active schedules into date tabs, loadView builds
 * the track strip for the selected date, and addScheduleCalender filters that track's sessions for
 * the signed-in user and hands them to DrawScheduleCalendar, whose computed boxes
 * inflateEventFrame turns into tappable cards. Pull-to-refresh downloads the whole event, replaces
 * the stored tables, reloads from the database and redraws the date the user was on.
 * mDatePagerPosition, tabposition and the schedules list are shared by all these paths and by the
 * UI callbacks, so each redraw reads their values at the moment it runs.
 */
package io.quaretro.csiro.schedules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.flashbar.Flashbar;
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
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.quaretro.csiro.AppAnalyticsApi;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lifecycle order matters here. onCreate fills schedules, onCreateView binds the header views, and
 * onActivityCreated binds the pagers and creates tracksList and hashMaps before the first
 * loadView. A database load started in onCreate ends with setupPickerLayout and loadView as well,
 * so it relies on those same views and lists.
 */
public class UpdatedNewScheduleFragment extends Fragment {


    /**
     * Root of the inflated layout; onActivityCreated looks up the pagers, the tab strips and the
     * refresh layout in it, so onCreateView must have set it first.
     */
    private View mView;
    Toolbar toolbar;
    /**
     * Schedules being displayed, sorted in place by scheduledate in setupPickerLayout. Inactive
     * entries stay in this list but get no tab, which is why date tab positions are mapped into it
     * through scheduleIndexForTab. The refresh paths replace the instance rather than clearing it.
     */
    Schedules schedules = new Schedules();
    /**
     * Holds the same schedule items as schedules. The database tasks pass this instance to the
     * event data through setSchedules, so the fragment and the shared event data work on one list
     * until the next refresh replaces it.
     */
    Schedules schedules_temp = new Schedules();
    /**
     * Tab labels, one per active schedule, kept parallel to full_dates: index i of both lists
     * describes date tab i.
     */
    ArrayList<String> event_dates = new ArrayList<>();
    /**
     * Raw scheduledate strings of the active schedules in tab order; addScheduleCalender reads
     * full_dates.get(mDatePagerPosition) to stamp the calendar with its date.
     */
    ArrayList<String> full_dates = new ArrayList<>();
    ViewPager date_viewPager;
    RecyclerView recyclerView;
    ViewPager tracke_name_pager;
    ViewPager schedule_date_pager;
    /**
     * The date pager that already carries this fragment's page listeners; setupPickerLayout
     * compares against it so that repeated rebuilds do not stack listeners.
     */
    ViewPager mListenedDatePager;
    /**
     * True only while a refresh moves the rebuilt date pager back to its saved page, so the date
     * listener skips its own redraw during that call.
     */
    boolean mRestoringDate;
    int position;
    /**
     * Index into full_dates, and into the active entries of schedules, for the selected date page.
     * A refresh keeps it while that date still exists.
     */
    int mDatePagerPosition = 0;
    /**
     * Last page chosen on the track name pager; the same value is also recorded per date tab in
     * hashMaps.
     */
    int mTracksPagerPosition = 0;
    /**
     * Calendar view for the current track, recreated by every addScheduleCalender run;
     * addTracksCalenderEvents reads its scheduleCalenderData to place the session cards.
     */
    DrawScheduleCalendar mDrawScheduleCalendar;
    /**
     * Both frames are emptied before every redraw; the calendar view and the session cards are
     * added to mTracksEventFrameLayout.
     */
    FrameLayout mNoTracksEventFrameLayout;
    FrameLayout mTracksEventFrameLayout;
    NestedScrollView scrollView1;

    ImageView menu_icon, global_search_icon;
    UpdatedSchedulePagerSlider pagerSlidingTabStrip;
    String themecolor = "";
    private Flashbar flashbar = null;
    SessionUsers sessionUsers = null;
    String pos = "";
    TextView noTracks;
    /**
     * Holds the refresh extra of the last detail result; onActivityResult reloads only when it
     * equals refresh.
     */
    String refresh = "";
    /**
     * Midpoint index of the visible part of the track strip, recomputed on every track tap.
     */
    int avg = 0;
    ArrayList<Session> sessionArrayList = new ArrayList<>();
    /**
     * Maps a date tab index to the track page last selected on it; seeded with 0 to 0 in
     * onActivityCreated and updated by the track pager listener.
     */
    HashMap<Integer, Integer> hashMaps;
    /**
     * Display names of the tracks of the selected date, with blank names replaced by No Track;
     * created in onActivityCreated and refilled by loadView and loadViewRefresh.
     */
    ArrayList<String> tracksList;
    RestApi restApi;
    RecyclerView track_recycler;
    /**
     * Adapter of the horizontal track strip, rebuilt by each loadView; loadViewRefresh reuses it
     * and falls back to loadView while it is still null.
     */
    TrackRecyclerAdapter trackRecyclerAdapter;
    SnapHelper snapHelper;
    LinearLayoutManager layoutManager;
    public static Session sSelectedSession;
    public static boolean sIsBookmarked;
    UpdatedTracksPagerSlidingTabStrip tracksPagerStrip;
    ImageView normal_schedules;
    LinearLayout lin_normal_schedule;
    LinearLayout lin_space;
    RelativeLayout rel, pager1;
    HorizontalScrollView hscrll1;
    SwipeRefreshLayout swipeRefreshLayout;
    private Runnable runnable, runnable1;
    private Handler handler = new Handler(),handler1 = new Handler();
    /**
     * Time of the last accepted tap on any session card, avatar or speaker list, from
     * SystemClock.elapsedRealtime. All card handlers share it, so a tap within 1000 ms of an
     * accepted tap on a different card is ignored too.
     */
    private long mLastClickTime = 0;
    /**
     * tabposition is the track index the calendar shows, reset to 0 by loadView and reused by
     * loadViewRefresh; tabindexposition follows the last tapped track for the spacer logic. The
     * two refresh fields are set back to -1 after each network refresh.
     */
    private int tabposition = 0, tabindexposition = 0, refreshPagerPosition = -1, refreshTabPosition = -1;
    ProgressBar progressBar;
    LinearLayout go_to_live_btn;
    MontserratTextView header_title;
    /**
     * Background thread of the last pull-to-refresh, which parses the response and writes the
     * database.
     */
    Thread thread = null;
    Thread thread1 = null;

    /**
     * Starts the data load before any view exists: schedules are copied from memory here, or a
     * database task is started that builds the date pager itself when it finishes. Analytics are
     * sent only when a network is available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        loadScheduleDataFromDB();

        if (Utils.isConnected()) {
            sendAnalytics();
        }
    }

    //Modify schedule view
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binds only the header, the track strip and the calendar containers; the date pager, its
        // tab strip and the refresh layout are bound later in onActivityCreated, which also draws
        // the first date.
        mView = inflater.inflate(R.layout.fragment_updated_new_schedule, container, false);
        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        normal_schedules = (ImageView) mView.findViewById(R.id.normal_schedules);
        lin_normal_schedule = (LinearLayout) mView.findViewById(R.id.lin_normal_schedule);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        rel = (RelativeLayout) mView.findViewById(R.id.rel);
        pager1 = (RelativeLayout) mView.findViewById(R.id.pager1);
        go_to_live_btn = (LinearLayout) mView.findViewById(R.id.go_to_live_btn);
        hscrll1 = (HorizontalScrollView) mView.findViewById(R.id.hscrll1);
        mNoTracksEventFrameLayout = (FrameLayout) mView.findViewById(R.id.no_track_schedule_event_frame_layout);
        mTracksEventFrameLayout = (FrameLayout) mView.findViewById(R.id.track_schedule_event_frame_layout);
        scrollView1 = (NestedScrollView) mView.findViewById(R.id.scrollView1);
        track_recycler = (RecyclerView) mView.findViewById(R.id.track_recyler);
        lin_space = (LinearLayout) mView.findViewById(R.id.lin_space);
        // The track strip scrolls horizontally; loadView's tap handling reads visible positions
        // from this same layout manager.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        track_recycler.setLayoutManager(layoutManager);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);

        progressBar = (ProgressBar) mView.findViewById(R.id.schedule_progress);

        header_title.setText(Constant.SCHEDULE_NAME);

        // The list-view switch is shown and enabled only when the stored schedule view style is
        // exactly both; an empty or any other value hides and disables it.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE).isEmpty()) {
            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("both")) {
                normal_schedules.setVisibility(View.VISIBLE);
                lin_normal_schedule.setEnabled(true);
            } else {
                normal_schedules.setVisibility(View.GONE);
                lin_normal_schedule.setEnabled(false);
            }
        } else {
            normal_schedules.setVisibility(View.GONE);
            lin_normal_schedule.setEnabled(false);
        }

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().onNavigationMenuIconClick();
            }
        });

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        lin_normal_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the list form of the schedule: the activity's menu state is set to a
                // SCHEDULE entry at position 1 before displaySchedulesNormal runs, and ListView is
                // saved as the preferred schedule view.
                QuaretroActivity.instance().allowMultipleLoginCheck();
                QuaretroActivity.instance().loadEventDataEventSettings();
                QuaretroActivity.instance().BottomMenuVisibilityCheck();

                MenuData MScheduleData = new MenuData();
                MScheduleData.setMenuType(MenuType.SCHEDULE);
                MScheduleData.setIcon(R.drawable.schedule_background);
                MScheduleData.setSelectedIcon(R.drawable.schedule_white);
                MScheduleData.setPosition(1);
                MScheduleData.setSelectedMenuType(MScheduleData.getMenuType());

                // previousMenuData is replaced only when the adapter already has one; when it is
                // null it stays null.
                if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = MScheduleData;
                }

                QuaretroActivity.instance().main_menu_data = MScheduleData;

                QuaretroActivity.instance().displaySchedulesNormal(Constant.SCHEDULE_NAME);
                QuaretroActivity.instance().updateNavigationBarState("Schedule");
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEW, "ListView");
            }
        });

        // The saved event theme colour tints the header title and the progress spinner;
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            themecolor = PrefUtil.getString(getActivity(), "eventtheme");
            header_title.setTextColor(Color.parseColor(themecolor));
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println("OnResumeIsCalling======>hurray!!!!!!!");

        // SCHEDULE_REFRESH acts as a one-shot flag: when it names the schedule fragment, the
        // schedules are reloaded from the database and the flag is cleared, so the next resume
        // does not reload again unless the flag is set anew.
        if (!QuaretroApplication.SCHEDULE_REFRESH.isEmpty()) {
            if (QuaretroApplication.SCHEDULE_REFRESH.equals(FragmentBaseEnum.SCHEDULE.name())) {
                LoadScheduleDataFromDBRefresh loadScheduleDataFromDBRefresh = new LoadScheduleDataFromDBRefresh();
                loadScheduleDataFromDBRefresh.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                QuaretroApplication.SCHEDULE_REFRESH = "";
            }
        }
    }

    /**
     * Asks for confirmation before switching from the calendar view to the list view. The dialog
     * cannot be cancelled by back or outside taps, so it closes only through its two buttons;
     * confirm performs the same menu and preference updates as the list-view switch in
     * onCreateView, inside a try that prints any failure.
     */
    private void openScheduleViewDialog() {
        final AnimationSet modalIn = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalIn);
        TextView dialog_text_title = (TextView) dialog.findViewById(R.id.title_logout);
        dialog_text_title.setText("Are you sure you want to change CalendarView to ListView");
        TextView confirm_dialog_btn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel_dialog_btn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);

        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            // The confirm button takes the event theme colour when one is saved.
            confirm_dialog_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getActivity(), "eventtheme")));
        }

        confirm_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                    MenuData MScheduleData = new MenuData();
                    MScheduleData.setMenuType(MenuType.SCHEDULE);
                    MScheduleData.setIcon(R.drawable.schedule_background);
                    MScheduleData.setSelectedIcon(R.drawable.schedule_white);
                    MScheduleData.setPosition(1);
                    MScheduleData.setSelectedMenuType(MScheduleData.getMenuType());

                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = MScheduleData;
                    }

                    QuaretroActivity.instance().main_menu_data = MScheduleData;
                    QuaretroActivity.instance().displaySchedulesNormal(Constant.SCHEDULE_NAME);
                    QuaretroActivity.instance().updateNavigationBarState("Schedule");
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEW, "ListView");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //Submit Analytics to server
    private void sendAnalytics() {
        // Logs an entry to schedules. If the last recorded screen is empty or already schedules,
        // only the entry is sent and schedules is saved on success; otherwise, once the entry
        // succeeds, exitOfLastScreen logs the exit of the screen saved before. Any exception while
        // building the calls is printed and ignored.
        try {
            if (PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty() || PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("schedules")) {
                new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
                    }

                    @Override
                    public void onFailure() {

                    }
                }).callAnalytics("entry", "schedules");

            } else {
                new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        // KEYLASTSCREEN still holds the previous screen here, because this branch
                        // writes schedules only after the exit call succeeds.
                        exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                    }

                    @Override
                    public void onFailure() {

                    }
                }).callAnalytics("entry", "schedules");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the exit event for lastscreen and records schedules as the last screen only on
     * success; a failure leaves the old value, so the next sendAnalytics takes this exit path
     * again.
     */
    private void exitOfLastScreen(final String lastscreen) {
        new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
            }

            @Override
            public void onFailure() {

            }
        }).callAnalytics("exit", lastscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen is reported to Google Analytics under ScheduleList each time the activity is
        // created.
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "ScheduleList");
        pagerSlidingTabStrip = (UpdatedSchedulePagerSlider) mView.findViewById(R.id.schedule_pager_tab);
        tracksPagerStrip = (UpdatedTracksPagerSlidingTabStrip) mView.findViewById(R.id.trackes_pager);
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        date_viewPager = (ViewPager) mView.findViewById(R.id.schedule_date_pager);
        tracke_name_pager = (ViewPager) mView.findViewById(R.id.tracke_name_pager);
        noTracks = (TextView) mView.findViewById(R.id.no_tracks);
        // Pull-to-refresh starts the network refresh only when connected; offline it stops the
        // spinner at once so it does not keep spinning.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isConnected()) {
                    LoadEventDataForSessionAndSpeakerRefresh loadEventDataForSessionAndSpeakerRefresh = new LoadEventDataForSessionAndSpeakerRefresh(getActivity().getApplicationContext(), swipeRefreshLayout);
                    loadEventDataForSessionAndSpeakerRefresh.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Builds the date tabs from whatever schedules already holds; with an empty list the pager
        // gets no pages, and the database task started in onCreate builds them again when it
        // finishes.
        if (schedules != null) {
            setupPickerLayout();
        }
        // tracksList and hashMaps must exist before the first loadView, which clears tracksList;
        // date tab 0 starts on track page 0.
        hashMaps = new HashMap<>();
        tracksList = new ArrayList<>();
        hashMaps.put(0, 0);
        // mDatePagerPosition is 0 on a fresh fragment, so the first date tab is drawn.
        loadView(mDatePagerPosition);
    }

    /**
     * Fills schedules and schedules_temp from the shared event data when it already has schedules.
     * When the event data is missing or has none, a LoadScheduleDataFromDB task loads them from
     * the database and rebuilds the pager itself. Items are appended, so both lists are expected
     * to be empty here.
     */
    private void loadScheduleDataFromDB() {

        Event event = QuaretroApplication.getEventData();
        if (event != null) {
            if (event.getSchedules() != null && event.getSchedules().size() > 0) {
                Schedules schedules2 = event.getSchedules();
                if (schedules2 != null) {
                    schedules.addAll(schedules2);
                    schedules_temp.addAll(schedules2);
                }
            } else {
                LoadScheduleDataFromDB loadEventData = new LoadScheduleDataFromDB();
                loadEventData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            LoadScheduleDataFromDB loadEventData = new LoadScheduleDataFromDB();
            loadEventData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Like loadScheduleDataFromDB, but replaces both lists with new instances before copying, so
     * dates from the previous data do not remain. It only updates the lists; the pager is redrawn
     * only when the fallback database task runs and reaches its onPostExecute.
     */
    private void loadScheduleDataFromDBRefresh() {

        Event event = QuaretroApplication.getEventData();
        if (event != null) {
            if (event.getSchedules() != null && event.getSchedules().size() > 0) {
                Schedules schedules2 = event.getSchedules();
                schedules = new Schedules();
                schedules_temp = new Schedules();
                if (schedules2 != null) {
                    schedules.addAll(schedules2);
                    schedules_temp.addAll(schedules2);
                }
                System.out.println("ScheduleSize=====>"+schedules.size());
            } else {
                LoadScheduleDataFromDBRefresh loadEventData = new LoadScheduleDataFromDBRefresh();
                loadEventData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            LoadScheduleDataFromDBRefresh loadEventData = new LoadScheduleDataFromDBRefresh();
            loadEventData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Rebuilds the date tabs from schedules. The list is sorted by the scheduledate string with
     * String.compareTo, which matches date order only when the stored text sorts that way, as a
     * year-month-day form does. The sort is in place, so the indexes scheduleIndexForTab returns
     * refer to the sorted list.
     */
    private void setupPickerLayout() {
        event_dates.clear();
        full_dates.clear();

        if(schedules != null && schedules.size() > 0) {
            Collections.sort(schedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule lhs, Schedule rhs) {
                    return lhs.getScheduledate().compareTo(rhs.getScheduledate());
                }
            });
        }

        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());
                // Only active schedules (isactive == 1) get a tab and a full_dates entry. loadView
                // and addScheduleCalender map the pager position to the matching active schedule
                // through scheduleIndexForTab.
                if (schedules.get(i).getIsactive() == 1) {
                    String sDate = schedules.get(i).getScheduledate();
                    System.out.println("FullDateSchedule=====>"+sDate);
                    // A label is the upper-cased day name, a line break and the day number; for
                    // helpers returning Mon and 5 the tab reads MON above 5. If parsing throws,
                    // the label stays empty but the date is still added, keeping event_dates and
                    // full_dates aligned.
                    String day = "";
                    try {
                        String dayName = new Utils().getDayNameFromDate(sDate).toUpperCase();
                        day = dayName+"\n"+new Utils().getDayNumFromDate(sDate);
                    } catch (Exception e) {
                    }
                    event_dates.add(day);
                    full_dates.add(sDate);
                }
            }
        }

        // Each call installs a new adapter; ViewPager.setAdapter puts the pager back on page 0
        // when it replaces an adapter, which is why the refresh task moves it back to the saved
        // page afterwards.
        DatePagerAdapter dpA = new DatePagerAdapter(event_dates);

        date_viewPager.setAdapter(dpA);
        dpA.notifyDataSetChanged();
        // The tab strip takes its labels from the adapter's page titles.
        pagerSlidingTabStrip.setViewPager(date_viewPager);

        // The listeners are added once per pager view, so a later call on the same view does not
        // add them again.
        if (mListenedDatePager == date_viewPager) {
            return;
        }
        mListenedDatePager = date_viewPager;
        date_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // A refresh that puts the rebuilt pager back on its date redraws that date itself
                // and keeps its track.
                if (mRestoringDate) {
                    return;
                }
                // Selecting a date starts it on its first track: tabindexposition is cleared for
                // the spacer logic, the frames are emptied so the old date's cards do not stay
                // while the new calendar is built, and loadView draws track 0.
                tabindexposition = 0;
                mDatePagerPosition = pos;
                mNoTracksEventFrameLayout.removeAllViews();
                mTracksEventFrameLayout.removeAllViews();
                loadView(pos);
                tabindexposition = 0;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tracke_name_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Only records the choice and does not redraw; hashMaps keys the track page by the
                // date tab selected at that moment.
                mTracksPagerPosition = pos;
                hashMaps.put(mDatePagerPosition, pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void setPosition(int position) {
        // The stored value is separate from the position parameters of loadView and
        // addScheduleCalender, which shadow this field.
        this.position = position;
    }

    /**
     * Returns the index in schedules of the active schedule shown on the given date tab.
     */
    private int scheduleIndexForTab(int tabPos) {
        // Counts active schedules in list order. Example: with isactive flags 1, 0, 1, tab 0 maps
        // to index 0 and tab 1 to index 2. A tab beyond the active count falls through to return
        // tabPos unchanged, so tab 2 would return 2.
        int active = 0;
        for (int i = 0; i < schedules.size(); i++) {
            if (schedules.get(i).getIsactive() == 1) {
                if (active == tabPos) {
                    return i;
                }
                active++;
            }
        }
        return tabPos;
    }

    // Modify DateWise TabCalender
    private void loadView(int position) {
        // Draws the track strip for date tab position and the calendar of its first track. Every
        // failure branch, whether no schedules, a null track list or an empty one, shows No Track
        // Available and hides the track strip; loadView itself does not empty the calendar frames.
        tabposition = 0;
        if (schedules != null && schedules.size() > 0) {
            if (schedules.get(scheduleIndexForTab(position)).getTracks() != null) {
                rel.setVisibility(View.VISIBLE);
                track_recycler.setVisibility(View.VISIBLE);
                noTracks.setVisibility(View.GONE);
                Tracks tracks = schedules.get(scheduleIndexForTab(position)).getTracks();
                tracksList.clear();
                if (tracks.size() > 0) {
                    for (int i = 0; i < tracks.size(); i++) {
                        // Blank names after trimming become No Track; tracksList keeps one entry
                        // per track in the same order, so the index a tap reports is also the
                        // track index passed to addScheduleCalender.
                        String trackName = tracks.get(i).getTrackname().toString();

                        if (TextUtils.isEmpty(trackName.trim())) {
                            trackName = "No Track";
                        }

                        tracksList.add(trackName);
                    }
                    // A tap on a track makes it current for both the calendar and the spacer
                    // logic, scrolls the strip to it, and redraws that track for the current date.
                    trackRecyclerAdapter = new TrackRecyclerAdapter(getActivity(), tracksList, track_recycler, new TrackRecyclerAdapter.OnTrackClickListener() {
                        @Override
                        public void onClick(int position) {
                            tabposition = position;


                            tabindexposition = position;

                            System.out.println("findFirstCompletelyVisibleItemPosition===>" + layoutManager.findFirstCompletelyVisibleItemPosition());
                            System.out.println("findLastCompletelyVisibleItemPosition===>" + layoutManager.findLastCompletelyVisibleItemPosition());
                            // avg is the integer mean of the first fully visible item, the item
                            // after it and the last fully visible item; with items 2 to 4 fully
                            // visible it is (2 + 3 + 4) / 3 = 3. When none is fully visible both
                            // calls return RecyclerView.NO_POSITION, giving (-1 + 0 - 1) / 3 = 0.
                            avg = (layoutManager.findFirstCompletelyVisibleItemPosition() + (layoutManager.findFirstCompletelyVisibleItemPosition() + 1) + layoutManager.findLastCompletelyVisibleItemPosition()) / 3;

                            if (position > avg) {
                                track_recycler.getLayoutManager().smoothScrollToPosition(track_recycler, null, position);

                            } else if (position == avg) {
                                track_recycler.getLayoutManager().smoothScrollToPosition(track_recycler, null, position);

                            } else {

                                if (position == 0) {
                                    track_recycler.getLayoutManager().smoothScrollToPosition(track_recycler, null, 0);

                                } else {
                                    track_recycler.getLayoutManager().smoothScrollToPosition(track_recycler, null, position);
                                }

                            }

                            // The spacer is shown only while the first track is selected.
                            if (position == 0) {
                                lin_space.setVisibility(View.VISIBLE);
                            } else {
                                lin_space.setVisibility(View.GONE);
                            }

                            // The frames are emptied before the redraw so the previous track's
                            // cards do not remain while the new calendar is built on its thread.
                            mNoTracksEventFrameLayout.removeAllViews();
                            mTracksEventFrameLayout.removeAllViews();
                            addScheduleCalender(position);


                        }
                    });

                    // SnapHelper.attachToRecyclerView throws IllegalStateException when the
                    // RecyclerView already has an OnFlingListener, so the helper is attached only
                    // when none is set, which is the case on the first loadView.
                    snapHelper = new PagerSnapHelper();
                    if (track_recycler.getOnFlingListener() == null)
                        snapHelper.attachToRecyclerView(track_recycler);

                    // The adapter is set on a later pass of the recycler's message queue, after
                    // the current layout work; until that runs the strip still shows the previous
                    // adapter.
                    track_recycler.post(new Runnable() {

                        @Override
                        public void run() {
                            track_recycler.setAdapter(trackRecyclerAdapter);
                            trackRecyclerAdapter.notifyDataSetChanged();
                        }
                    });


                    // A new date always opens on its first track, matching tabposition being reset
                    // at the start of loadView.
                    addScheduleCalender(0);
                    System.out.println("TabIndexPosition::::::" + tabindexposition);
                    // After a date change tabindexposition is 0, so the spacer is shown; otherwise
                    // it follows whether the first track item is on screen.
                    if (tabindexposition == 0) {
                        lin_space.setVisibility(View.VISIBLE);
                    } else {
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            lin_space.setVisibility(View.VISIBLE);
                        } else {
                            lin_space.setVisibility(View.GONE);
                        }

                    }
                } else {
                    rel.setVisibility(View.GONE);
                    track_recycler.setVisibility(View.GONE);
                    noTracks.setVisibility(View.VISIBLE);
                    noTracks.setText("No Track Available");
                }
            } else {
                rel.setVisibility(View.GONE);
                track_recycler.setVisibility(View.GONE);
                noTracks.setVisibility(View.VISIBLE);
                noTracks.setText("No Track Available");
            }
        } else {
            rel.setVisibility(View.GONE);
            track_recycler.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
            noTracks.setText("No Track Available");
        }

    }

    /**
     * Redraws the selected date and track (tabposition) with the existing track adapter. When
     * loadView has not built trackRecyclerAdapter yet, loadView runs instead. tracksList is
     * refilled in place rather than replaced.
     */
    private void loadViewRefresh(int mDatePagerPosition) {
        if (trackRecyclerAdapter == null) {
            loadView(mDatePagerPosition);
            return;
        }
        if (schedules != null && schedules.size() > 0) {
            // The schedule is found the same way as in loadView, through scheduleIndexForTab, so
            // both methods agree on which schedule a tab shows.
            if (schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks() != null) {
                rel.setVisibility(View.VISIBLE);
                track_recycler.setVisibility(View.VISIBLE);
                noTracks.setVisibility(View.GONE);
                Tracks tracks = schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks();
                tracksList.clear();
                if (tracks.size() > 0) {
                    for (int i = 0; i < tracks.size(); i++) {
                        String trackName = tracks.get(i).getTrackname().toString();

                        if (TextUtils.isEmpty(trackName.trim())) {
                            trackName = "No Track";
                        }

                        tracksList.add(trackName);
                    }

                    // tabposition is kept from the last track tap, so a refresh redraws the same
                    // track index. An index beyond the new track count makes get(position) throw
                    // inside the calendar thread, where it is caught and printed.
                    addScheduleCalender(tabposition);
                    trackRecyclerAdapter.notifyDataSetChanged();
                } else {
                    rel.setVisibility(View.GONE);
                    track_recycler.setVisibility(View.GONE);
                    noTracks.setVisibility(View.VISIBLE);
                    noTracks.setText("No Track Available");
                }
            } else {
                rel.setVisibility(View.GONE);
                track_recycler.setVisibility(View.GONE);
                noTracks.setVisibility(View.VISIBLE);
                noTracks.setText("No Track Available");
            }
        } else {
            rel.setVisibility(View.GONE);
            track_recycler.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
            noTracks.setText("No Track Available");
        }
    }


    // Add Schedule Calendar with Track Detail
    Thread t = null;

    /**
     * Builds the calendar for track position of the date in mDatePagerPosition on a new thread,
     * then updates views on the UI thread. The date is read from the field when the thread runs,
     * while the track index is fixed when the method is called. Any exception on the thread is
     * caught and printed, leaving the frames as they were.
     */
    private void addScheduleCalender(final int position) {

        t = new Thread(new Runnable() {
            @Override
            public void run() {
                mDrawScheduleCalendar = new DrawScheduleCalendar(QuaretroApplication.getAppContext());
                ObjectMapper objectMapperEventData = new ObjectMapper();
                objectMapperEventData.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                // Session memberships are read from the database on every call; the current user's
                // rows decide which private sessions appear and which additional sessions are
                // unlocked.
                SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
                System.out.println("getDatePagerPosition======>" + mDatePagerPosition);
                try {
                    // Nothing is posted to the UI when the date has no tracks or an empty track
                    // list, so the frames keep whatever they held.
                    if (schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks() != null && schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks().size() > 0) {
                        final Sessions sessions = schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks().get(position).getSessions();
                        final ArrayList<Session> sessionArrayList = new ArrayList<>();
                        if (sessions != null) {

                            // sessionArrayList is a new list for every call. The UI runnable below
                            // hands this instance to ScheduleCalenderData, so a later call cannot
                            // change the list the current calendar was given.
                            sessionArrayList.clear();
                            for (int i = 0; i < sessions.size(); i++) {
                                System.out.println("GetSessionIDDDD::::" + sessions.get(i).getSessionid() + "-----" + i);
                                // A private session is added once for every session-user row
                                // matching both the stored userid and its id, so users without a
                                // row do not see it; an additional session is always added and
                                // flagged when such a row exists; any other type is added as is.
                                // Example: for userid 42 and private session 7, a row (42, 7)
                                // makes it visible, while a row (13, 7) alone hides it. A null
                                // session type throws here and is caught.
                                if (sessions.get(i).getSessiontype().equals("private")) {
                                    for (int j = 0; j < sessionUsers.size(); j++) {
                                        // Both ids are compared as strings: the session id goes
                                        // through String.valueOf before it is matched against the
                                        // row's sessionid.
                                        if (sessionUsers.get(j).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) && sessionUsers.get(j).getSessionid().equals(String.valueOf(sessions.get(i).getSessionid()))) {
                                            System.out.println("userMatched====" + sessionUsers.get(j).getAppuserid());
                                            sessionArrayList.add(sessions.get(i));
                                        }
                                    }
                                } else if (sessions.get(i).getSessiontype().equals("additional")) {
                                    for (int j = 0; j < sessionUsers.size(); j++) {
                                        System.out.println("SessionUser:::" + sessionUsers.get(j).getAppuserid() + "----SessionID:::::" + sessions.get(i).getSessionid() + "-----AssociatedSessions:::" + sessionUsers.get(j).getSessionid());
                                        if (sessionUsers.get(j).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) && sessionUsers.get(j).getSessionid().equals(String.valueOf(sessions.get(i).getSessionid()))) {
                                            System.out.println("userMatched====" + sessionUsers.get(j).getAppuserid());
                                            // The flag marks the additional session as open to
                                            // this user; sessions of this type without a matching
                                            // row are still listed but stay unflagged.
                                            sessions.get(i).setAdditionalSession(true);
                                            sessions.set(i, sessions.get(i));
                                        }
                                    }

                                    sessionArrayList.add(sessions.get(i));
                                } else {
                                    sessionArrayList.add(sessions.get(i));

                                }
                            }
                        }
                        // The fragment can be detached while the thread runs; with no activity
                        // there is nowhere to post, and the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sessions that exist but where none was kept for this user show
                                // No Session Available with both frames emptied, the same as a
                                // track without sessions.
                                if (sessions != null) {
                                    if (sessionArrayList.size() > 0) {
                                        rel.setVisibility(View.VISIBLE);
                                        noTracks.setVisibility(View.GONE);
                                        ScheduleCalenderData eventData = new ScheduleCalenderData();
                                        // Track, name and date are read again on the UI thread
                                        // from mDatePagerPosition, so they describe the date
                                        // selected when this runnable runs; full_dates is indexed
                                        // by tab, not by schedule index.
                                        eventData.setTrackName(schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks().get(position).getTrackname());
                                        eventData.setSessions(sessionArrayList);
                                        eventData.setTrack(schedules.get(scheduleIndexForTab(mDatePagerPosition)).getTracks().get(position));
                                        eventData.setFullDate(full_dates.get(mDatePagerPosition));
                                        System.out.println("ViewPagerSelectedDate:::::" + full_dates.get(mDatePagerPosition));
                                        mDrawScheduleCalendar.setData(eventData);
                                        // The view swap is posted to the scroll view so it runs
                                        // after pending layout; old views are removed first, then
                                        // the calendar is added and addTracksCalenderEvents lays
                                        // the session cards over it.
                                        scrollView1.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int scrollViewWidth = scrollView1.getWidth();
                                                int scrollViewHeight = scrollView1.getHeight();
                                                mNoTracksEventFrameLayout.removeAllViews();
                                                mTracksEventFrameLayout.removeAllViews();
                                                mTracksEventFrameLayout.addView(mDrawScheduleCalendar);
                                                mTracksEventFrameLayout.invalidate();
                                                mDrawScheduleCalendar.invalidate();
                                                addTracksCalenderEvents();
                                            }
                                        });
                                    } else {
                                        mNoTracksEventFrameLayout.removeAllViews();
                                        mTracksEventFrameLayout.removeAllViews();
                                        rel.setVisibility(View.GONE);
                                        noTracks.setVisibility(View.VISIBLE);
                                        noTracks.setText("No Session Available");
                                    }
                                } else {
                                    mNoTracksEventFrameLayout.removeAllViews();
                                    mTracksEventFrameLayout.removeAllViews();
                                    rel.setVisibility(View.GONE);
                                    noTracks.setVisibility(View.VISIBLE);
                                    noTracks.setText("No Session Available");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        t.start();
    }

    /**
     * Runs on the UI thread after the calendar view has been added. setupCalenderEventData
     * computes each session's box from the calendar, then every box becomes a card 200 ms later
     * through a Handler on the current thread's looper. With no scheduleCalenderData or no events
     * nothing is added.
     */
    private void addTracksCalenderEvents() {
        if (mDrawScheduleCalendar.scheduleCalenderData != null) {
            mDrawScheduleCalendar.scheduleCalenderData.setupCalenderEventData(mDrawScheduleCalendar);
            mDrawScheduleCalendar.invalidate();
            final ArrayList<CalenderEventData> calenderEventDatas = mDrawScheduleCalendar.scheduleCalenderData.getCalenderEventDatas();
            if (calenderEventDatas != null && calenderEventDatas.size() > 0) {
                int eventCounts = calenderEventDatas.size();

                for (int i = 0; i < eventCounts; i++) {
                    final CalenderEventData calenderEventData = calenderEventDatas.get(i);
                    // Every card gets the same 200 ms delay, so the cards are added in list order
                    // at about the same time rather than staggered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inflateEventFrame(QuaretroApplication.getAppContext(), calenderEventData, mTracksEventFrameLayout);
                        }
                    }, 200);

                }
            }
        }
    }

    /**
     * Builds one session card: size and position come from the computed box, text and colours from
     * the session's colour set, avatars from the main and up to three supporting speakers, a row
     * per supporting speaker name, and tap handlers that open the session detail. The card is
     * tagged with its CalenderEventData and added to the given frame last.
     */
    private void inflateEventFrame(final Context context, final CalenderEventData calenderEventData, FrameLayout schedule_mTracksEventFrameLayout) {
        // Width and height are the pixel size the calendar computed for this session's box.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(calenderEventData.getWidth(), calenderEventData.getHeight());
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final LinearLayout event_frame = (LinearLayout) layoutInflater.inflate(R.layout.layout_event_frame_new, null);
        final TextView titleTv = (TextView) event_frame.findViewById(R.id.calender_event_title_tv);
        TextView trackNameTv = (TextView) event_frame.findViewById(R.id.calender_event_track_name_title_tv);
        TextView locationTv = (TextView) event_frame.findViewById(R.id.calender_event_location_tv);
        TextView calender_event_time_tv = (TextView) event_frame.findViewById(R.id.calender_event_time_tv);
        RecyclerView speaker_recycler = (RecyclerView) event_frame.findViewById(R.id.speaker_recycler);
        CircleImageView circle_speaker_image = (CircleImageView) event_frame.findViewById(R.id.circle_speaker_image);

        CircleImageView circle_speaker_image1 =(CircleImageView)event_frame.findViewById(R.id.circle_speaker_image_1);
        CircleImageView circle_speaker_image2 =(CircleImageView)event_frame.findViewById(R.id.circle_speaker_image_2);
        CircleImageView circle_speaker_image3 =(CircleImageView)event_frame.findViewById(R.id.circle_speaker_image_3);


        LinearLayout lin_timezone_note = (LinearLayout) event_frame.findViewById(R.id.lin_timezone_note);
        LinearLayout lin_speaker = (LinearLayout) event_frame.findViewById(R.id.lin_speaker);
        LinearLayout vw = (LinearLayout) event_frame.findViewById(R.id.vw);
        MontserratTextView date = (MontserratTextView) event_frame.findViewById(R.id.date);
        MontserratTextView note = (MontserratTextView) event_frame.findViewById(R.id.note);

        final EventData eventData = calenderEventData.getEventData();

        String eTitle = eventData.getTitle();
        String mLocationId = eventData.getRoom_no();

        String speakerName = eventData.getSpeaker_name();
        String location = eventData.getLocation();

        String sDateTime = eventData.getStartDate();
        String eDateTime = eventData.getEndDate();
        String sTime = "12:00 AM";
        String eTime = "12:00 AM";
        sTime = Utils.getTimeFromString(sDateTime);
        eTime = Utils.getTimeFromString(eDateTime);

        // Hour and minute of the start keep 12 when the start cannot be parsed; the ParseException
        // is printed.
        int sHour = 12;
        int sMinute = 12;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            sHour = new Utils().getHourFromDate(sDateTime);
            sMinute = new Utils().getMinutesFromDate(sDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleTv.setText(eTitle);
        // The location line is hidden when the location is null or empty, so the card shows no
        // empty row.
        if (location != null && !location.isEmpty()) {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(location);
        } else {
            locationTv.setVisibility(View.GONE);
        }
        // The time line shows start and end as a range, each formatted by Utils.getTimeFromString.
        calender_event_time_tv.setText(sTime + " - " + eTime);

        SessionColor sessionColor = eventData.getSessionColor();
        // The background colour fills a rounded rectangle with a 13 px corner radius, the primary
        // text colour is used for the title, and the secondary text colour, also held in
        // session_button_bg_color, for the location, the time and the colour filter of that
        // layout's background. A null SessionColor or an unparseable value throws, since
        // Color.parseColor rejects it.
        String session_background_color = sessionColor.getBackgroundcolor();
        String session_primary_text_color = sessionColor.getPrimarytextcolor();
        String session_secondary_text_color = sessionColor.getSecondarytextcolor();
        String session_button_bg_color = sessionColor.getSecondarytextcolor();

        titleTv.setTextColor(Color.parseColor(session_primary_text_color));
        locationTv.setTextColor(Color.parseColor(session_button_bg_color));
        calender_event_time_tv.setTextColor(Color.parseColor(session_button_bg_color));
        vw.getBackground().setColorFilter(Color.parseColor(session_button_bg_color), PorterDuff.Mode.SRC_IN);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(session_background_color));
        gradientDrawable.setCornerRadius(13f);
        event_frame.setBackgroundDrawable(gradientDrawable);

        // The raw start's date part is the text before the first space. When the date from
        // Utils.getDateFromStringDateNew differs from that part, the note is shown with the day
        // and month of the former and tells the user the session falls on that day in the local
        // timezone; a parse failure leaves the note without text.
        String st[] = sDateTime.split(" ");
        System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(sDateTime)+"/"+st[0]);
        if(Utils.getDateFromStringDateNew(sDateTime).equals(st[0])){

            lin_timezone_note.setVisibility(View.GONE);
        }else{
            lin_timezone_note.setVisibility(View.VISIBLE);
            try {
                String month = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(sDateTime));
                String day = ""+new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(sDateTime));
                date.setText(day+" "+month);

                note.setText("This session is on "+day+" "+month+" as per your local timezone");

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The main speaker avatar loads through Picasso from the instance's files path with the
        // profile image id and the API key as a query parameter, showing a placeholder until it
        // arrives; with no speaker the avatar is hidden.
        if (eventData.getSpeaker() != null){
            circle_speaker_image.setVisibility(View.VISIBLE);
            final CircleImageView circle_speaker_image_new = circle_speaker_image;
            Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSpeaker().getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image, new Callback() {
                @Override
                public void onSuccess() {
                    circle_speaker_image_new.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            });
        }else{
            circle_speaker_image.setVisibility(View.GONE);
        }

        // One, two or three supporting speakers show that many avatars; a list of four or more
        // shows only the first three, each loaded the same way as the main avatar. A null or empty
        // list hides all three.
        if(eventData.getSupportingSpeakers() != null && eventData.getSupportingSpeakers().size() > 0) {

            if(eventData.getSupportingSpeakers().size() == 1){
                circle_speaker_image1.setVisibility(View.VISIBLE);
                circle_speaker_image2.setVisibility(View.GONE);
                circle_speaker_image3.setVisibility(View.GONE);

                final CircleImageView circle_speaker_image1_new = circle_speaker_image1;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image1, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image1_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }else if(eventData.getSupportingSpeakers().size() == 2){

                circle_speaker_image1.setVisibility(View.VISIBLE);
                circle_speaker_image2.setVisibility(View.VISIBLE);
                circle_speaker_image3.setVisibility(View.GONE);

                final CircleImageView circle_speaker_image1_new = circle_speaker_image1;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image1, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image1_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

                final CircleImageView circle_speaker_image2_new = circle_speaker_image2;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image2, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image2_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }else if(eventData.getSupportingSpeakers().size() == 3){

                circle_speaker_image1.setVisibility(View.VISIBLE);
                circle_speaker_image2.setVisibility(View.VISIBLE);
                circle_speaker_image3.setVisibility(View.VISIBLE);

                final CircleImageView circle_speaker_image1_new = circle_speaker_image1;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image1, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image1_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

                final CircleImageView circle_speaker_image2_new = circle_speaker_image2;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image2, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image2_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

                final CircleImageView circle_speaker_image3_new = circle_speaker_image3;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(2).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image3, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image3_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }else{

                circle_speaker_image1.setVisibility(View.VISIBLE);
                circle_speaker_image2.setVisibility(View.VISIBLE);
                circle_speaker_image3.setVisibility(View.VISIBLE);

                final CircleImageView circle_speaker_image1_new = circle_speaker_image1;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image1, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image1_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

                final CircleImageView circle_speaker_image2_new = circle_speaker_image2;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(1).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image2, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image2_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

                final CircleImageView circle_speaker_image3_new = circle_speaker_image3;

                Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventData.getSupportingSpeakers().get(2).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(circle_speaker_image3, new Callback() {
                    @Override
                    public void onSuccess() {
                        circle_speaker_image3_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }

        }else{
            circle_speaker_image1.setVisibility(View.GONE);
            circle_speaker_image2.setVisibility(View.GONE);
            circle_speaker_image3.setVisibility(View.GONE);

        }

        // The final left margin is startX cast to int minus 5 and the top margin is startY cast to
        // int plus 15, the cast truncating first. Example: startX 120.7 and startY 300 give
        // leftMargin 115 and topMargin 315.
        layoutParams.leftMargin = (int) calenderEventData.getStartX()-10;
        layoutParams.leftMargin = (int) calenderEventData.getStartX()-5;
        layoutParams.topMargin = (int) calenderEventData.getStartY()+15;

        System.out.println("GetTopMargin:::::"+layoutParams.topMargin+" GetLeftMargin:::::"+layoutParams.leftMargin);
        event_frame.setLayoutParams(layoutParams);
        event_frame.setTag(calenderEventData);

        // Every supporting speaker, including those past the third avatar, gets a name row in
        // lin_speaker in the secondary text colour; a row whose layout lacks the name view is
        // skipped.
        Speakers supportingSpeakers = eventData.getSupportingSpeakers();
        if (supportingSpeakers != null) {
            int spkCnt = supportingSpeakers.size();
            for (int i = 0; i < spkCnt; i++) {
                Speaker spk = supportingSpeakers.get(i);
                String spkName = spk.getFirstname() + " " + spk.getLastname();
                LayoutInflater layoutInflaterSpeaker = LayoutInflater.from(context);
                View speakerTVLayout = layoutInflaterSpeaker.inflate(R.layout.layout_supporting_speaker_tv, null, true);
                MontserratTextView calender_event_support_speaker_name_tv = (MontserratTextView) speakerTVLayout.findViewById(R.id.calender_event_support_speaker_name_tv);
                if (calender_event_support_speaker_name_tv != null) {
                    calender_event_support_speaker_name_tv.setText(spkName);
                    calender_event_support_speaker_name_tv.setTextColor(Color.parseColor(session_secondary_text_color));
                    lin_speaker.addView(speakerTVLayout);
                }
            }
        }

        // Rules shared by every tap target on the card: taps within 1000 ms of the last accepted
        // one are ignored; an additional session opens ScheduleDetailNewChanges only when flagged
        // for this user and otherwise shows the upgrade toast; any other session opens directly.
        // The detail starts with request code 200 and an empty refresh extra, which
        // onActivityResult checks.
        event_frame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A null session type would throw here, since equals is called on it.
                if(eventData.getSessionType().equals("additional")) {
                    if (eventData.getAdditionalSession()) {
                        System.out.println("SessionID:::::" + eventData.getSessionId());
                        // A new CalenderEventData is sent with only its event data set, so the
                        // extra carries the session, not the card's layout values.
                        CalenderEventData calenderEventData = new CalenderEventData();
                        calenderEventData.setEventData(eventData);
                        Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                        System.out.println("SessionID:::::" + eventData.getSessionId());
                    }
                }else {
                    CalenderEventData calenderEventData = new CalenderEventData();
                    calenderEventData.setEventData(eventData);
                    Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    intent.putExtra("refresh", "");
                    startActivityForResult(intent, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }
            }
        });

        // Taps on the speaker list follow the same rules as a tap on the card body and share the
        // same debounce time.
        speaker_recycler.addOnItemTouchListener(new RecyclerItemClickListener(context, speaker_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(eventData.getSessionType().equals("additional")) {
                    if (eventData.getAdditionalSession()) {
                        CalenderEventData calenderEventData = new CalenderEventData();
                        calenderEventData.setEventData(eventData);
                        Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CalenderEventData calenderEventData = new CalenderEventData();
                    calenderEventData.setEventData(eventData);
                    Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    intent.putExtra("refresh", "");
                    startActivityForResult(intent, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }
            }

            @Override
            public void onLongItemClick(View view, int i) {

            }
        }));

        // The main avatar repeats the card's opening rules, so a tap on it opens the session just
        // like the card body.
        circle_speaker_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(eventData.getSessionType().equals("additional")) {
                    if (eventData.getAdditionalSession()) {
                        CalenderEventData calenderEventData = new CalenderEventData();
                        calenderEventData.setEventData(eventData);
                        Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CalenderEventData calenderEventData = new CalenderEventData();
                    calenderEventData.setEventData(eventData);
                    Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    intent.putExtra("refresh", "");
                    startActivityForResult(intent, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }

            }
        });

        // The three supporting avatars each carry the same handler as the main avatar.
        circle_speaker_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(eventData.getSessionType().equals("additional")) {
                    if (eventData.getAdditionalSession()) {
                        CalenderEventData calenderEventData = new CalenderEventData();
                        calenderEventData.setEventData(eventData);
                        Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CalenderEventData calenderEventData = new CalenderEventData();
                    calenderEventData.setEventData(eventData);
                    Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    intent.putExtra("refresh", "");
                    startActivityForResult(intent, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }

            }
        });

        circle_speaker_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(eventData.getSessionType().equals("additional")) {
                    if (eventData.getAdditionalSession()) {
                        CalenderEventData calenderEventData = new CalenderEventData();
                        calenderEventData.setEventData(eventData);
                        Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CalenderEventData calenderEventData = new CalenderEventData();
                    calenderEventData.setEventData(eventData);
                    Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    intent.putExtra("refresh", "");
                    startActivityForResult(intent, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }

            }
        });

        circle_speaker_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(eventData.getSessionType().equals("additional")) {
                    if (eventData.getAdditionalSession()) {
                        CalenderEventData calenderEventData = new CalenderEventData();
                        calenderEventData.setEventData(eventData);
                        Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CalenderEventData calenderEventData = new CalenderEventData();
                    calenderEventData.setEventData(eventData);
                    Intent intent = new Intent(getContext(), ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    intent.putExtra("refresh", "");
                    startActivityForResult(intent, 200);
                    CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                }

            }
        });


        // The card joins the frame only after its size, position, tag and handlers are set.
        schedule_mTracksEventFrameLayout.addView(event_frame);
        schedule_mTracksEventFrameLayout.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 200 with RESULT_OK and a refresh extra equal to refresh
        // reloads from the database, which redraws the same date through
        // LoadScheduleDataFromDBRefresh; a null extra or any other value leaves the view as it is.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                refresh = data.getStringExtra("refresh");
                System.out.println("PositionGet.onActivityResult====>" + refresh);
                if (refresh != null && refresh.equals("refresh")) {
                    LoadScheduleDataFromDBRefresh loadScheduleDataFromDBRefresh = new LoadScheduleDataFromDBRefresh();
                    loadScheduleDataFromDBRefresh.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }
        }
    }


    //Date Pager
    private class DatePagerAdapter extends PagerAdapter {
        /**
         * The tab labels; the adapter keeps the list it is given, which is event_dates in
         * setupPickerLayout.
         */
        ArrayList<String> dates;
        LayoutInflater inflater;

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
            return view == (LinearLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is an empty LinearLayout: the pager only drives the tab strip and
            // page-change events, while the schedule itself is drawn in the calendar frames.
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
            // An index outside dates yields an empty title instead of an exception.
            String pageTitle = "";
            try {
                pageTitle = dates.get(position);
            } catch (Exception e) {
            }
            return pageTitle;
        }
    }

    /**
     * Shows one round avatar per speaker, loaded with Picasso from the instance's files path with
     * a placeholder until the image arrives.
     */
    private class SpeakersRecyclerAdapter extends RecyclerView.Adapter<SpeakersRecyclerAdapter.SpeakersViewHolder> {


        ArrayList<Speaker> arrayList;

        public SpeakersRecyclerAdapter(ArrayList<Speaker> arrayList) {
            this.arrayList = arrayList;
        }


        @NonNull
        @Override
        public SpeakersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SpeakersViewHolder(inflater.inflate(R.layout.speaker_schedule_row_layout_new, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final SpeakersViewHolder speakersViewHolder, int i) {

            Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + arrayList.get(i).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(speakersViewHolder.circle_speaker_image, new Callback() {
                @Override
                public void onSuccess() {
                    speakersViewHolder.circle_speaker_image.setVisibility(View.VISIBLE);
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

        public class SpeakersViewHolder extends RecyclerView.ViewHolder {

            CircleImageView circle_speaker_image;

            public SpeakersViewHolder(@NonNull View itemView) {
                super(itemView);
                circle_speaker_image = (CircleImageView) itemView.findViewById(R.id.circle_speaker_image);


            }
        }
    }

    /**
     * Loads schedules from the database off the main thread, then builds the date pager and draws
     * the selected date on it.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... aVoid) {
            // The no-track schedules are loaded as well, but only the track schedules reach the
            // display.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The result is appended to both lists, and schedules_temp becomes the event data's
            // schedule list, so a later loadScheduleDataFromDB can take it from memory.
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            // This runs even with an empty result, so the date pager and the selected date are
            // rebuilt either way.
            setupPickerLayout();
            loadView(mDatePagerPosition);
        }
    }

    /**
     * Reload path used after detail results, resume flags and network refreshes: reads the
     * schedules again, replaces both lists and redraws the date the user was on.
     */
    class LoadScheduleDataFromDBRefresh extends AsyncTask<Void, Void, Schedules> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Schedules doInBackground(Void... aVoid) {
            // loadTrackScheduleDataRefresh supplies the track schedules; the returned list reaches
            // onPostExecute as schedul.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleDataRefresh();
            return _trackSchedules;
        }

        @Override
        protected void onPostExecute(Schedules schedul) {
            super.onPostExecute(schedul);
            // Both lists become new instances even for a null or empty result, so such a result
            // clears the display instead of keeping the previous dates.
            schedules = new Schedules();
            schedules_temp = new Schedules();
            if (schedul != null && schedul.size() > 0) {
                schedules.addAll(schedul);
                schedules_temp.addAll(schedul);
                if (schedules != null && schedules.size() > 0) {
                    // Both copies are sorted by the scheduledate string, and setupPickerLayout
                    // sorts schedules again before building the tabs.
                    Collections.sort(schedules, new Comparator<Schedule>() {
                        @Override
                        public int compare(Schedule lhs, Schedule rhs) {
                            return lhs.getScheduledate().compareTo(rhs.getScheduledate());
                        }
                    });
                }
                if (schedules_temp != null && schedules_temp.size() > 0) {
                    Collections.sort(schedules_temp, new Comparator<Schedule>() {
                        @Override
                        public int compare(Schedule lhs, Schedule rhs) {
                            return lhs.getScheduledate().compareTo(rhs.getScheduledate());
                        }
                    });
                }
                // The event data receives the sorted schedules_temp; a null or empty result leaves
                // the event data's previous schedules in place.
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }

            System.out.println("ScheduleSize=====>"+schedules.size());
            System.out.println("GetDatePagerPos:::::"+mDatePagerPosition);
            // The date pager is rebuilt for the new dates. mDatePagerPosition is kept while that
            // date still exists, so the refresh redraws the date the user was on. An empty result
            // shows "No Track Available".
            setupPickerLayout();
            // Example: a user on date tab 3 when the refresh leaves three active dates, tabs 0 to
            // 2, is moved to tab 0 and track 0; a user on tab 1 stays there with the same track.
            if (mDatePagerPosition >= event_dates.size()) {
                mDatePagerPosition = 0;
                tabposition = 0;
            }
            // setCurrentItem with smoothScroll false calls onPageSelected before returning, so
            // setting mRestoringDate around it keeps the listener from resetting the track and
            // drawing track 0 on top of loadViewRefresh.
            mRestoringDate = true;
            date_viewPager.setCurrentItem(mDatePagerPosition, false);
            mRestoringDate = false;
            loadViewRefresh(mDatePagerPosition);
        }
    }

    /**
     * Downloads the full event record and rebuilds the stored schedule data. doInBackground only
     * enqueues the Retrofit call, so the task ends at once; the work happens in the callback,
     * which Retrofit delivers on the main thread on Android by default, 100 ms after a 200
     * response.
     */
    class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void, Void, Void> {
        Context activity;
        SwipeRefreshLayout refreshLayout;
        SwipeRefreshLayout loadRefresh;

        public LoadEventDataForSessionAndSpeaker(Context activity, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.loadRefresh = loadRefresh;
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
            progressBar.setVisibility(View.VISIBLE);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            // The query selects the event by the stored event id, in the form (eventid=id).
            String sessionQuery = "(eventid=" + eventId + ")";
            restApi.event2(sessionQuery).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        progressBar.setVisibility(View.GONE);
                        // The body is read and parsed 100 ms later on the same thread; all parsing
                        // and database writes happen inside this runnable.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                ResponseBody body = response.body();
                                if (body != null) {
                                    try {
                                        // ResponseBody.string() consumes the body, which can be
                                        // read only once, so the text is kept in resposeString.
                                        String resposeString = body.string();
                                        System.out.println("dddddd??? " + resposeString);
                                        ObjectMapper objectMapper = new ObjectMapper();
                                        // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON
                                        // array stand for a null value where a section maps to a
                                        // single object.
                                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                        JsonNode jsonNode = objectMapper.readTree(resposeString);
                                        // The event is the first element of the resource array;
                                        // JsonNode.get returns null for an empty array, and the
                                        // method then stops before touching the database.
                                        JsonNode event = jsonNode.get("resource").get(0);
                                        if (event == null) return;
                                        EventConfig eventConfig = objectMapper.readValue(event.toString(), EventConfig.class);
                                        // Each section below except the schedules is stored by a
                                        // flush followed by an insert, so the table holds only
                                        // this response's rows; a section absent from the response
                                        // keeps its old rows and leaves its local variable null.
                                        DBAccessHelper.instance(activity).flushEventConfig();
                                        DBAccessHelper.instance(activity).insertEventConfig(eventConfig);

                                        //get EventTabs
                                        if (event.has("eventTabs")) {
                                            EventTabs tabs = objectMapper.readValue(event.get("eventTabs").toString(), EventTabs.class);
                                            DBAccessHelper.instance(activity).flushEventTabs();
                                            DBAccessHelper.instance(activity).insertEventTabs(tabs);

                                            QuaretroApplication.getEventData().setEventTabs(null);
                                            QuaretroApplication.getEventData().setEventTabs(tabs);
                                        }

                                        //get Speaker
                                        Speakers speakers = null;
                                        if (event.has("speaker_by_eventid")) {
                                            speakers = objectMapper.readValue(event.get("speaker_by_eventid").toString(), Speakers.class);
                                            DBAccessHelper.instance(activity).flushSpeakers();
                                            DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                        }

                                        //get Schedules
                                        Schedules schedules = null;
                                        // Schedules are parsed but not stored yet: they are
                                        // written only after their tracks have been given
                                        // sessions, speakers and colours below.
                                        if (event.has("scheduledates_by_eventid")) {
                                            schedules = objectMapper.readValue(event.get("scheduledates_by_eventid").toString(), Schedules.class);
                                        }

                                        //get Tracks
                                        if (event.has("scheduletracks_by_eventid")) {
                                            Tracks tracks = objectMapper.readValue(event.get("scheduletracks_by_eventid").toString(), Tracks.class);

                                            DBAccessHelper.instance(activity).flushTracks();
                                            DBAccessHelper.instance(activity).insertTracks(tracks);
                                        }

                                        //get Session Users
                                        if (event.has("session_associated_users_by_eventid")) {
                                            // These rows feed the private and additional session
                                            // filter in addScheduleCalender, which reads them back
                                            // from the database; they are also written to a JSON
                                            // file and set on the event data.
                                            sessionUsers = objectMapper.readValue(event.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                            DBAccessHelper.instance(activity).flushSessionUsers();
                                            DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                            FileWritterJson.create(activity, JsonFileName.SESSION_USERS.tableName(), event.get("session_associated_users_by_eventid").toString());
                                            SessionUsers users = objectMapper.readValue(event.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                            QuaretroApplication.getEventData().setSessionUsers(users);
                                        }

                                        //get Sessions
                                        Sessions sessions = null;
                                        if (event.has("session_by_eventid")) {
                                            sessions = objectMapper.readValue(event.get("session_by_eventid").toString(), Sessions.class);

                                            DBAccessHelper.instance(activity).flushSessions();
                                            DBAccessHelper.instance(activity).insertSessions(sessions);
                                        }

                                        //get Session Colors
                                        SessionColors sessionColors = null;
                                        if (event.has("sessioncolors_by_session")) {
                                            sessionColors = objectMapper.readValue(event.get("sessioncolors_by_session").toString(), SessionColors.class);

                                            DBAccessHelper.instance(activity).flushSessionColors();
                                            DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                        }

                                        // get all the session speakers
                                        SessionSpeakersList spks = null;
                                        if (event.has("sessionspeakers_by_eventid")) {
                                            spks = objectMapper.readValue(event.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);

                                            DBAccessHelper.instance(activity).flushSessionSpeakers();
                                            DBAccessHelper.instance(activity).insertSessionSpeakersList(spks);
                                        }

                                        // Nested loop structuring the schedule json data
                                        try {
                                            // Each track gets the sessions with its track id, and
                                            // each session gets supporting speakers from the
                                            // session-speaker rows, plus its main and supporting
                                            // speaker and colour by id. Example: rows (session 7,
                                            // speaker 3) and (7, 5) give session 7 supporting
                                            // speakers 3 and 5. A missing section leaves its
                                            // variable null, the loop throws, and the catch skips
                                            // the flush and insert, so the stored schedules stay
                                            // as they were.
                                            for (Schedule schedule : schedules) {
                                                for (Track trk : schedule.getTracks()) {
                                                    Sessions sessionsById = sessions.getSessionsById(trk.getScheduletrackid());
                                                    trk.setSessions(sessionsById);
                                                    for (Session sesn : trk.getSessions()) {

                                                        if (spks != null && spks.size() > 0) {
                                                            Speakers suplmntSpks = new Speakers();
                                                            for (SessionSpeakers spk : spks) {
                                                                if (spk.getSessionid() == sesn.getSessionid()) {
                                                                    suplmntSpks.add(speakers.getSpeakerById(spk.getSpeakerid()));
                                                                }
                                                            }
                                                            sesn.setSupportinSpeakers(suplmntSpks);
                                                        }
                                                        Speaker speakerById = speakers.getSpeakerById(sesn.getSpeakerid());
                                                        sesn.setSpeaker(speakerById);
                                                        Speaker supportinSpeaker = speakers.getSpeakerById(sesn.getSupportingspeakerid());
                                                        sesn.setSupportinSpeaker(supportinSpeaker);
                                                        SessionColor sessiocolr = sessionColors.getColorByColorId(sesn.getColorid());
                                                        sesn.setColor(sessiocolr);
                                                    }
                                                }
                                            }
                                            DBAccessHelper.instance(activity).flushSchedules();
                                            DBAccessHelper.instance(activity).insertSchedules(schedules);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The cached event data is cleared so later reads come
                                        // from the database, and loadSchedulesInBackground and
                                        // loadSpeakersInBackground are started to fill it again.
                                        QuaretroApplication.getEventData().setSchedules(null);
                                        QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                        QuaretroApplication.getEventData().setSpeakers(null);
                                        QuaretroApplication.getEventData().setSessionColors(null);
                                        QuaretroApplication.getEventData().setSessions(null);
                                        QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                        QuaretroApplication.getEventData().setTracks(null);

                                        QuaretroApplication.loadSchedulesInBackground(2);
                                        QuaretroApplication.loadSpeakersInBackground();

                                        Schedules dbSchedules = QuaretroApplication.getEventData().getSchedules();
                                        QuaretroApplication.getEventData().setSchedules(dbSchedules);

                                        // The menu icon listener is set again whenever the view
                                        // exists.
                                        if (menu_icon != null) {
                                            menu_icon.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    QuaretroActivity.instance().onNavigationMenuIconClick();
                                                }
                                            });
                                        }

                                        // Only a pull-to-refresh still in progress leads to the
                                        // reload from the database, the analytics call and
                                        // stopping the spinner.
                                        if (loadRefresh != null && loadRefresh.isRefreshing()) {
                                            loadScheduleDataFromDBRefresh();

                                            if(Utils.isConnected()){
                                                sendAnalytics();
                                            }
                                            loadRefresh.setRefreshing(false);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 100);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    Log.e("Error EventTable", "" + throwable.getLocalizedMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same download and rebuild as LoadEventDataForSessionAndSpeaker, but processed directly in
     * the response callback without a delay, without the JSON file and event data copy of the
     * session users, and with a reload from the database even when no refresh layout is given.
     */
    class LoadEventDataForSessionAndSpeakerNew extends AsyncTask<Void, Void, Void> {
        Context activity;
        SwipeRefreshLayout refreshLayout;
        SwipeRefreshLayout loadRefresh;

        public LoadEventDataForSessionAndSpeakerNew(Context activity, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.loadRefresh = loadRefresh;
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
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            String sessionQuery = "(eventid=" + eventId + ")";
            restApi.event2(sessionQuery).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                String resposeString = body.string();
                                System.out.println("dddddd??? " + resposeString);
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                JsonNode jsonNode = objectMapper.readTree(resposeString);
                                JsonNode event = jsonNode.get("resource").get(0);
                                if (event == null) return;
                                EventConfig eventConfig = objectMapper.readValue(event.toString(), EventConfig.class);
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);

                                //get EventTabs
                                if (event.has("eventTabs")) {
                                    EventTabs tabs = objectMapper.readValue(event.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(tabs);

                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(tabs);
                                }

                                //get Speaker
                                Speakers speakers = null;
                                if (event.has("speaker_by_eventid")) {
                                    speakers = objectMapper.readValue(event.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                }

                                //get Schedules
                                Schedules schedules = null;
                                if (event.has("scheduledates_by_eventid")) {
                                    schedules = objectMapper.readValue(event.get("scheduledates_by_eventid").toString(), Schedules.class);
                                }

                                //get Tracks
                                if (event.has("scheduletracks_by_eventid")) {
                                    Tracks tracks = objectMapper.readValue(event.get("scheduletracks_by_eventid").toString(), Tracks.class);

                                    DBAccessHelper.instance(activity).flushTracks();
                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }

                                //get Session Users
                                if (event.has("session_associated_users_by_eventid")) {
                                    sessionUsers = objectMapper.readValue(event.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    System.out.println();
                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                }

                                //get Sessions
                                Sessions sessions = null;
                                if (event.has("session_by_eventid")) {
                                    sessions = objectMapper.readValue(event.get("session_by_eventid").toString(), Sessions.class);

                                    DBAccessHelper.instance(activity).flushSessions();
                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                }

                                //get Session Colors
                                SessionColors sessionColors = null;
                                if (event.has("sessioncolors_by_session")) {
                                    sessionColors = objectMapper.readValue(event.get("sessioncolors_by_session").toString(), SessionColors.class);

                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                }

                                // get all the session speakers
                                SessionSpeakersList spks = null;
                                if (event.has("sessionspeakers_by_eventid")) {
                                    spks = objectMapper.readValue(event.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);

                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(spks);
                                }

                                // Nested loop structuring the schedule json data
                                try {
                                    for (Schedule schedule : schedules) {
                                        for (Track trk : schedule.getTracks()) {
                                            Sessions sessionsById = sessions.getSessionsById(trk.getScheduletrackid());
                                            trk.setSessions(sessionsById);
                                            for (Session sesn : trk.getSessions()) {

                                                if (spks != null && spks.size() > 0) {
                                                    Speakers suplmntSpks = new Speakers();
                                                    for (SessionSpeakers spk : spks) {
                                                        if (spk.getSessionid() == sesn.getSessionid()) {
                                                            suplmntSpks.add(speakers.getSpeakerById(spk.getSpeakerid()));
                                                        }
                                                    }
                                                    sesn.setSupportinSpeakers(suplmntSpks);
                                                }
                                                Speaker speakerById = speakers.getSpeakerById(sesn.getSpeakerid());
                                                sesn.setSpeaker(speakerById);
                                                Speaker supportinSpeaker = speakers.getSpeakerById(sesn.getSupportingspeakerid());
                                                sesn.setSupportinSpeaker(supportinSpeaker);
                                                SessionColor sessiocolr = sessionColors.getColorByColorId(sesn.getColorid());
                                                sesn.setColor(sessiocolr);
                                            }
                                        }
                                    }
                                    DBAccessHelper.instance(activity).flushSchedules();
                                    DBAccessHelper.instance(activity).insertSchedules(schedules);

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

                                Schedules dbSchedules = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(dbSchedules);

                                // The progress bar is hidden after all processing here, while the
                                // other variant hides it as soon as the 200 arrives.
                                progressBar.setVisibility(View.GONE);

                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                // With a refresh layout the reload happens only while it is
                                // refreshing; with none the schedules are reloaded directly.
                                if (loadRefresh != null) {
                                    if (loadRefresh.isRefreshing()) {
                                        loadRefresh.setRefreshing(false);
                                        loadScheduleDataFromDBRefresh();

                                        if(Utils.isConnected()){
                                            sendAnalytics();
                                        }
                                    }

                                }else{
                                    loadScheduleDataFromDBRefresh();
                                }

                                if(Utils.isConnected()){
                                    sendAnalytics();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    Log.e("Error EventTable", "" + throwable.getLocalizedMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Variant used by pull-to-refresh. After a 200 response it waits 200 ms, parses and writes the
     * database on a separate thread, reloads the display through LoadScheduleDataFromDBRefresh and
     * stops the spinner on the UI thread.
     */
    class LoadEventDataForSessionAndSpeakerRefresh extends AsyncTask<Void, Void, Void> {
        Context activity;
        SwipeRefreshLayout refreshLayout;
        SwipeRefreshLayout loadRefresh;

        public LoadEventDataForSessionAndSpeakerRefresh(Context activity, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.loadRefresh = loadRefresh;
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
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            String sessionQuery = "(eventid=" + eventId + ")";
            restApi.event2(sessionQuery).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.code() == 200) {

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Parsing and database writes run on this thread, keeping the UI
                                // thread free while they take place; the field holds the last
                                // thread started.
                                thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        ResponseBody body = response.body();
                                        if (body != null) {
                                            try {
                                                String resposeString = body.string();
                                                System.out.println("dddddd??? " + resposeString);
                                                ObjectMapper objectMapper = new ObjectMapper();
                                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                                JsonNode jsonNode = objectMapper.readTree(resposeString);
                                                JsonNode event = jsonNode.get("resource").get(0);
                                                if (event == null) return;
                                                EventConfig eventConfig = objectMapper.readValue(event.toString(), EventConfig.class);
                                                DBAccessHelper.instance(activity).flushEventConfig();
                                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);

                                                //get EventTabs
                                                if (event.has("eventTabs")) {
                                                    EventTabs tabs = objectMapper.readValue(event.get("eventTabs").toString(), EventTabs.class);
                                                    DBAccessHelper.instance(activity).flushEventTabs();
                                                    DBAccessHelper.instance(activity).insertEventTabs(tabs);
                                                }

                                                //get Speaker
                                                Speakers speakers = null;
                                                if (event.has("speaker_by_eventid")) {
                                                    speakers = objectMapper.readValue(event.get("speaker_by_eventid").toString(), Speakers.class);
                                                    DBAccessHelper.instance(activity).flushSpeakers();
                                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                                    QuaretroApplication.getEventData().setSpeakers(null);
                                                    // Here the new speakers are also put into the event
                                                    // data right away; the clearing below sets them to
                                                    // null again before loadSpeakersInBackground runs.
                                                    QuaretroApplication.getEventData().setSpeakers(speakers);
                                                }

                                                //get Schedules
                                                Schedules schedules = null;
                                                if (event.has("scheduledates_by_eventid")) {
                                                    schedules = objectMapper.readValue(event.get("scheduledates_by_eventid").toString(), Schedules.class);
                                                }

                                                //get Tracks
                                                if (event.has("scheduletracks_by_eventid")) {
                                                    Tracks tracks = objectMapper.readValue(event.get("scheduletracks_by_eventid").toString(), Tracks.class);

                                                    DBAccessHelper.instance(activity).flushTracks();
                                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                                }

                                                //get Session Users
                                                if (event.has("session_associated_users_by_eventid")) {
                                                    sessionUsers = objectMapper.readValue(event.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);

                                                }

                                                //get Sessions
                                                Sessions sessions = null;
                                                if (event.has("session_by_eventid")) {
                                                    sessions = objectMapper.readValue(event.get("session_by_eventid").toString(), Sessions.class);

                                                    DBAccessHelper.instance(activity).flushSessions();
                                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                                }

                                                //get Session Colors
                                                SessionColors sessionColors = null;
                                                if (event.has("sessioncolors_by_session")) {
                                                    sessionColors = objectMapper.readValue(event.get("sessioncolors_by_session").toString(), SessionColors.class);

                                                    DBAccessHelper.instance(activity).flushSessionColors();
                                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                                }

                                                // get all the session speakers
                                                SessionSpeakersList spks = null;
                                                if (event.has("sessionspeakers_by_eventid")) {
                                                    spks = objectMapper.readValue(event.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);

                                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(spks);
                                                }

                                                // Nested loop structuring the schedule json data
                                                try {
                                                    // Same linking as in the other variants: a missing
                                                    // section makes the loop throw, and the catch keeps
                                                    // the previously stored schedules.
                                                    for (Schedule schedule : schedules) {
                                                        for (Track trk : schedule.getTracks()) {
                                                            Sessions sessionsById = sessions.getSessionsById(trk.getScheduletrackid());
                                                            trk.setSessions(sessionsById);
                                                            for (Session sesn : trk.getSessions()) {

                                                                if (spks != null && spks.size() > 0) {
                                                                    Speakers suplmntSpks = new Speakers();
                                                                    for (SessionSpeakers spk : spks) {
                                                                        if (spk.getSessionid() == sesn.getSessionid()) {
                                                                            suplmntSpks.add(speakers.getSpeakerById(spk.getSpeakerid()));
                                                                        }
                                                                    }
                                                                    sesn.setSupportinSpeakers(suplmntSpks);
                                                                }
                                                                Speaker speakerById = speakers.getSpeakerById(sesn.getSpeakerid());
                                                                sesn.setSpeaker(speakerById);
                                                                Speaker supportinSpeaker = speakers.getSpeakerById(sesn.getSupportingspeakerid());
                                                                sesn.setSupportinSpeaker(supportinSpeaker);
                                                                SessionColor sessiocolr = sessionColors.getColorByColorId(sesn.getColorid());
                                                                sesn.setColor(sessiocolr);
                                                            }
                                                        }
                                                    }
                                                    DBAccessHelper.instance(activity).flushSchedules();
                                                    DBAccessHelper.instance(activity).insertSchedules(schedules);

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

                                                Schedules dbSchedules = QuaretroApplication.getEventData().getSchedules();
                                                QuaretroApplication.getEventData().setSchedules(dbSchedules);

                                                if (menu_icon != null) {
                                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                                        }
                                                    });
                                                }

                                                if (Utils.isConnected()) {
                                                    sendAnalytics();
                                                }

                                                // The display reload starts after the tables have
                                                // been written, so it reads the new rows and redraws
                                                // the saved date.
                                                LoadScheduleDataFromDBRefresh loadScheduleDataFromDBRefresh = new LoadScheduleDataFromDBRefresh();
                                                loadScheduleDataFromDBRefresh.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                // Both refresh markers go back to -1 after each
                                                // completed refresh.
                                                refreshTabPosition = -1;
                                                refreshPagerPosition = -1;

                                                // If the fragment has been detached by now, there is
                                                // no activity to post to and the method ends here.
                                                if (getActivity() == null) {
                                                    return;
                                                }

                                                // The refresh layout is a view, so stopping it is
                                                // posted to the UI thread from this background
                                                // thread.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (loadRefresh != null && loadRefresh.isRefreshing()) {
                                                            loadRefresh.setRefreshing(false);
                                                        }

                                                    }
                                                });

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                                thread.start();


                            }
                        }, 200);


                    } else if (loadRefresh != null) {
                        // A response other than 200 stops the spinner without changing any stored
                        // data.
                        loadRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    // A network failure is logged and only stops the spinner; stored data and the
                    // display stay as they were.
                    Log.e("Error EventTable", "" + throwable.getLocalizedMessage());
                    if (loadRefresh != null) {
                        loadRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }
}
