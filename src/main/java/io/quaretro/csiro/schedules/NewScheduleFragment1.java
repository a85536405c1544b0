/*
 * Shows an event's schedule as two nested pagers: a tab for each active schedule date, and inside
 * each date a tab for each track, whose page lists that track's sessions sorted by start time.
 * Schedules come from the application's cached event data or, when that is empty, from the local
 * database through LoadScheduleDataFromDB. Pull-to-refresh downloads the whole event, rewrites the
 * database tables and reloads the tabs. The fragment field schedules is the list every adapter
 * indexes, mDatePagerPosition names the current date, and hashMaps remembers each date's last
 * track tab. Rows open a detail screen for result 200, toggle bookmarks or show an upgrade
 * message, depending on session type, and Otto bus strings raise chat, meeting and request
 * banners.
 */
package io.quaretro.csiro.schedules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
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
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RecyclerViewMargin;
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

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose lifecycle drives loading. onCreate fills schedules, onCreateView builds the
 * toolbar, onActivityCreated wires the pagers and shows date 0, and onStart/onStop attach and
 * detach the bus. Most state lives in package-private fields that the inner adapters and load
 * tasks read and replace directly, so a task finishing late changes what every adapter sees on its
 * next page build.
 */
public class NewScheduleFragment1 extends Fragment {
    ViewPager date_viewPager;
    SchedulePagerSlider pagerSlidingTabStrip;
    ViewPager schedule_date_pager;
    int position;
    /**
     * Schedule dates behind the pagers. After setupPickerLayout it holds only active schedules
     * sorted by date string, so date tab n and schedules.get(n) name the same date; loadView and
     * TrackPagerAdapter index it with mDatePagerPosition, and the refresh adapter with 0.
     */
    Schedules schedules = new Schedules();
    /**
     * Filled from the same source as schedules but kept as a separate list; the load tasks hand
     * this one to the application's event data, so the sorting and removals setupPickerLayout
     * applies to schedules do not reorder or shrink the cached list.
     */
    Schedules schedules_temp = new Schedules();
    /**
     * Tab labels for the date strip, one per active schedule in schedules order: the month name in
     * capitals, a newline, then the day number. A date Utils cannot read still gets an entry, the
     * empty string, so labels stay aligned with schedules.
     */
    ArrayList<String> event_dates = new ArrayList<>();
    /**
     * Reassigned by every track page as the ViewPager instantiates it, so it refers to the most
     * recently built page's list, which is not necessarily the page on screen.
     */
    RecyclerView recyclerView;
    /**
     * Static, so it outlives this fragment instance. A row tap stores the tapped session here just
     * before leaving; onResume sees it, rebuilds the current date's tracks and clears it, so an
     * ordinary resume does not rebuild.
     */
    public static Session sSelectedSession;
    SwipeRefreshLayout swipeRefreshLayout;
    RestApi restApi;
    private View mView;
    ViewPager tracke_name_pager;
    TracksPagerSlidingTabStrip tracksPagerStrip;
    TracksAdapter tracksAdapter;
    MontserratTextView header_title;
    RelativeLayout pager1;
    TextView noTracks;
    LinearLayout go_to_live_btn;
    /**
     * mDatePagerPosition is the selected date tab and decides which schedule TrackPagerAdapter
     * reads when it builds a page; mTracksPagerPosition is the last selected track tab.
     */
    int mDatePagerPosition = 0, mTracksPagerPosition = 0;
    ImageView menu_icon, global_search_icon, nav_icon, normal_schedules;
    Toolbar toolbar;
    RelativeLayout rel;
    /**
     * Track titles for the current date. The same list object is cleared and refilled by loadView
     * and loadViewRefresh and handed to each new track adapter as its titles, so a refill changes
     * the titles of the adapter in use.
     */
    ArrayList<String> tracksList;
    /**
     * Maps a date tab index to the track tab last chosen on that date, so going back to a date
     * reopens the same track. onActivityCreated seeds date 0 with track 0; dates never visited
     * have no entry and open on their first track.
     */
    HashMap<Integer, Integer> hashMaps;
    boolean isBookmark;
    /**
     * Static flag set to the new bookmark state after each bookmark tap in any list row.
     */
    public static boolean sIsBookmarked;
    /**
     * Otto bus filled by the injection in onCreate. onStart registers this fragment so post()
     * receives String events, and onStop unregisters it, so banners only arrive while the fragment
     * is started.
     */
    @Inject
    Bus mBus;

    /**
     * Theme color text copied from the "eventtheme" preference in onCreateView. Speaker rows tint
     * the company part with it; while it is empty the company keeps the default text color.
     */
    String themecolor = "";

    /**
     * The banner currently shown, or null before the first one. post() dismisses it before
     * building a new one, and the request callbacks dismiss it after a 200 reply.
     */
    private Flashbar flashbar= null;
    /**
     * Links between app users and sessions. It starts null and only the three LoadEventData tasks
     * assign it, from a server reply; until one of them has run, every member-only row binds as
     * hidden.
     */
    SessionUsers sessionUsers = null;
    DatePagerAdapter datePagerAdapter = null;
    TrackPagerAdapter trackPagerAdapter = null;
    TrackPagerAdapterRefresh trackPagerAdapterRefresh = null;
    /**
     * Count of sessionUsers entries matching the member-only row being bound; only whether it is
     * above zero is used.
     */
    int itemcount = 0;

    /**
     * Inflates schedule_main, finds the toolbar views and styles them. Pager and list setup waits
     * for onActivityCreated, which searches the mView kept here.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.schedule_main, container, false);
        menu_icon = mView.findViewById(R.id.menu_icon);
        toolbar = mView.findViewById(R.id.toolbar);
        rel = mView.findViewById(R.id.rel);
        pager1 = mView.findViewById(R.id.pager1);
        go_to_live_btn = (LinearLayout) mView.findViewById(R.id.go_to_live_btn);
        global_search_icon =(ImageView) mView.findViewById(R.id.global_search_icon);
        nav_icon=(ImageView) mView.findViewById(R.id.nav_icon);
        normal_schedules=(ImageView) mView.findViewById(R.id.normal_schedules);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        // Found here although declared further down; LoadEventDataForSessionAndSpeaker shows and
        // hides this bar, and the theme block below tints it.
        progressBar = (ProgressBar) mView.findViewById(R.id.schedule_progress);
        header_title.setText(Constant.SCHEDULE_NAME);


        // The list/calendar switch icon is shown only when the stored schedule view style is
        // exactly "both"; an empty value or any other style hides it.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE).isEmpty()){
            if(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("both")){
                normal_schedules.setVisibility(View.VISIBLE);
            }else{

                normal_schedules.setVisibility(View.GONE);
            }
        }else{
            normal_schedules.setVisibility(View.GONE);

        }


        // The menu, search and view-switch icons act through the host activity's singleton
        // instance, so that activity must exist when they are tapped.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().onNavigationMenuIconClick();
            }
        });

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        normal_schedules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before switching the schedule screen to the calendar view.
                openScheduleViewDialog();
            }
        });


       /*
       Here we getting event detail/theme color .
        Then condition for empty or not
        */
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {


            // The stored theme must be text Color.parseColor accepts, such as a hex color;
            // anything else makes parseColor throw IllegalArgumentException and view creation
            // stops here.
            String Colorcode = PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(Colorcode));
            rel.setBackgroundColor(Color.parseColor(Colorcode));
            pager1.setBackgroundColor(Color.parseColor(Colorcode));

            // SRC_IN keeps the icon's shape but replaces its pixels with the theme color; the
            // progress bar's indeterminate drawable is tinted the same way.
            nav_icon.setColorFilter(Color.parseColor(Colorcode), PorterDuff.Mode.SRC_IN);

            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(Colorcode), android.graphics.PorterDuff.Mode.SRC_IN);


            // Kept for the session rows, which tint each speaker's company with this color.
            themecolor = PrefUtil.getString(getActivity(),"eventtheme");
        }

        return mView;
    }


    /**
     * Modal confirmation for leaving this list view for the calendar view. It is not cancelable,
     * so back presses and outside taps do nothing and it closes only through its two buttons.
     */
    private void openScheduleViewDialog() {
        final AnimationSet animationSet = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The modal_in animation is started on the dialog's content view after show(), so it plays
        // as the dialog appears.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animationSet);
        final TextView title_logout, cancel, confirm;


        title_logout = (TextView) dialog.findViewById(R.id.title_logout);

        title_logout.setText("Are you sure you want to change ListView to CalendarView");

        confirm = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);

        cancel = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);


        // The confirm button takes the theme color when one is stored; otherwise it keeps the
        // layout's own background.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){

            confirm.setBackgroundColor(Color.parseColor(PrefUtil.getString(getActivity(),"eventtheme")));

        }

        // Confirm dismisses first, then has the host activity re-check login and event settings,
        // rebuilds the schedule menu entry, shows the schedules screen and stores CalenderView as
        // the chosen view. Any exception is printed, and the steps after the failing one are
        // skipped.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    dialog.dismiss();

                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                    // Menu entry describing the schedule item at menu position 1, marked as the
                    // selected entry, with its plain and white icons.
                    MenuData menudata=new MenuData();

                    menudata.setMenuType(MenuType.SCHEDULE);
                    menudata.setIcon(R.drawable.schedule_background);
                    menudata.setSelectedIcon(R.drawable.schedule_white);
                    menudata.setPosition(1);
                    menudata.setSelectedMenuType(menudata.getMenuType());

                    // The navigation adapter's previous selection is replaced only when one is
                    // already set; when it is null it stays null.
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {



                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData=menudata;
                    }

                    QuaretroActivity.instance().main_menu_data =menudata;

                    // The screen title passed along is the same Constant.SCHEDULE_NAME this
                    // fragment shows in its header.
                    QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);

                    QuaretroActivity.instance().updateNavigationBarState("Schedule");

                    // Stores "CalenderView" under KEYSCHEDULEVIEW once the activity calls above
                    // have returned, recording the calendar as the chosen schedule view.
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEW,"CalenderView");


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Reports an exit event for pagename. Only a successful report stores "schedules" as the last
     * screen; on failure the stored last screen keeps its old value, so the next sendAnalytics
     * still sees that screen.
     */
    private void exitOfLastScreen(String pagename){

        new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {

                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");


            }

            @Override
            public void onFailure() {


            }
        }).callAnalytics("exit",pagename);
    }





    /**
     * Finishes setup that needs the inflated view: finds the pagers and the top refresh layout,
     * themes the bars, builds the date tabs and shows the first date's tracks.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sends a screen view named "ScheduleList" through CommonHelperClass, using the host
        // activity instance.
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(),"ScheduleList");

        pagerSlidingTabStrip = (SchedulePagerSlider) mView.findViewById(R.id.schedule_pager_tab);
        tracksPagerStrip = (TracksPagerSlidingTabStrip) mView.findViewById(R.id.trackes_pager);
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        // Service used for bookmark syncing; the load tasks and request callbacks fetch it again
        // before their own calls.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        date_viewPager = (ViewPager) mView.findViewById(R.id.schedule_date_pager);
        tracke_name_pager = (ViewPager) mView.findViewById(R.id.tracke_name_pager);
        noTracks = (TextView) mView.findViewById(R.id.no_tracks);
        // Pulling the top layout while offline just stops its spinner. Online, a refresh task is
        // started with only this layout, so the task's page-spinner reference stays null and only
        // this spinner is stopped later.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isConnected()) {
                    new LoadEventDataForSessionAndSpeakerRefresh(getActivity().getApplicationContext(), swipeRefreshLayout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        /*
         * Here we getting event detail/theme color .
         *  Then condition for empty or not
         *   */
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {


            // Same theme color applied to the pagers and the date tab strip, which do not exist in
            // onCreateView's lookups.
            String Colorcode = PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(Colorcode));
            tracke_name_pager.setBackgroundColor(Color.parseColor(Colorcode));
            date_viewPager.setBackgroundColor(Color.parseColor(Colorcode));
            pagerSlidingTabStrip.setBackgroundColor(Color.parseColor(Colorcode));

        }

        // Builds the date tabs from whatever onCreate already loaded. When onCreate started
        // LoadScheduleDataFromDB instead, schedules may still be empty here and that task builds
        // the tabs again when it finishes.
        if (schedules != null) {
            setupPickerLayout();
        }

        // hashMaps and tracksList are created only after setupPickerLayout; the listeners it
        // registers touch them only when a page is selected later, while loadView below needs both
        // right away.
        hashMaps = new HashMap<>();
        tracksList = new ArrayList<>();




        // Date 0 starts on track 0, so the first loadView has a saved track tab to restore.
        hashMaps.put(0, 0);

        // Shows the tracks of the first date, matching the date pager's initial tab.
        loadView(0);
    }

    /**
     * Loading starts here, before any view exists, so on the cached-data path schedules are
     * already filled when onActivityCreated builds the tabs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mBus and must happen before onStart registers this fragment on it.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        loadScheduleDataFromDB();
        if (Utils.isConnected()) {
            // Analytics are sent only while Utils reports a connection; offline, no entry event is
            // sent and the stored last screen is not changed.
            sendAnalytics();
        }
    }

    /**
     * Sends an entry event for this screen, then records this screen as the last one. Example: a
     * stored last screen "speakers" gives entry(schedules), then, on success, exit(speakers), and
     * that success stores "schedules". A stored "schedules" or an empty value gives
     * entry(schedules) only, whose success stores "schedules". Any exception, such as one from a
     * missing activity context, is printed and nothing is sent.
     */
    private void sendAnalytics() {


        try {
            // The comparison ignores case, so "Schedules" also counts as this screen and takes the
            // plain path.
            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty()
                    && !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("schedules")){


                new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {

                        // KEYLASTSCREEN is read when the entry report succeeds; it still holds the
                        // previous screen, because only exitOfLastScreen's success overwrites it.
                        exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));


                    }

                    @Override
                    public void onFailure() {


                    }
                }).callAnalytics("entry","schedules");

            }else{

                new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");




                    }

                    @Override
                    public void onFailure() {


                    }
                }).callAnalytics("entry","schedules");




            }
        }catch (Exception e){

            e.printStackTrace();

        }
    }

    /**
     * A non-null sSelectedSession means a row was tapped before this fragment was left, so the
     * current date's track pages are rebuilt on return and the marker cleared; the first resume
     * and other returns leave the pagers as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sSelectedSession != null) {
            loadView(mDatePagerPosition);
            sSelectedSession = null;
        }
    }

    /**
     * Uses the application's in-memory schedules when it holds at least one, copying them into new
     * schedules and schedules_temp lists; it builds no tabs itself, onActivityCreated does.
     * Otherwise LoadScheduleDataFromDB reads them from the database in the background and builds
     * the tabs when done.
     */
    private void loadScheduleDataFromDB() {
        Event event = QuaretroApplication.getEventData();
        if (event != null && event.getSchedules() != null && event.getSchedules().size() > 0) {
            // This local shadows the field, which is why the field is reached through
            // this.schedules below.
            Schedules schedules = event.getSchedules();
            this.schedules = new Schedules();
            schedules_temp = new Schedules();
            if (schedules != null) {
                this.schedules.addAll(schedules);
                schedules_temp.addAll(schedules);
            }

        } else {
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Same choice as loadScheduleDataFromDB, but the database fallback is
     * LoadScheduleDataFromDBRefresh, which rebuilds the tabs and shows schedule 0. On the cached
     * path only the lists are replaced; the pagers keep their adapters until another call rebuilds
     * them.
     */
    private void loadScheduleDataFromDBRefresh() {
        Event event = QuaretroApplication.getEventData();
        if (event != null && event.getSchedules() != null && event.getSchedules().size() > 0) {
            Schedules schedules = event.getSchedules();
            this.schedules = new Schedules();
            schedules_temp = new Schedules();

            if (schedules != null) {
                this.schedules.addAll(schedules);
                schedules_temp.addAll(schedules);
            }

            System.out.println("ScheduleSize=====>"+this.schedules.size());
        } else {
            new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Turns schedules into the date strip: sorts by date string, removes inactive schedules from
     * the list itself, makes one label per remaining schedule and attaches a new DatePagerAdapter.
     * It also adds the date and track page listeners that keep mDatePagerPosition and hashMaps
     * current.
     */
    private void setupPickerLayout() {
        // Cleared first so labels from an earlier call do not stay in front of the new ones.
        event_dates.clear();


        if (schedules != null && schedules.size() > 0) {
            // Dates are compared as plain strings, so the order is chronological only when the
            // stored format sorts that way as text, such as year first with fixed-width fields.
            Collections.sort(schedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule item, Schedule t1) {
                    return item.getScheduledate().compareTo(t1.getScheduledate());
                }
            });
        }

        if (schedules != null && schedules.size() > 0) {
            // Walks from the end so removing index i never shifts an index still to be visited.
            // With active flags 1, 0, 1 it keeps i=2, removes i=1 and keeps i=0, leaving two
            // schedules whose order matches the tabs.
            for (int i = schedules.size() - 1; i >= 0; i--) {
                if (schedules.get(i).getIsactive() != 1) {
                    schedules.remove(i);
                }
            }
            for (int i = 0; i < schedules.size(); i++) {
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());
                // Only active schedules (isactive == 1) get a date tab. loadView and the track
                // adapters index schedules by tab position; inactive schedules were removed from
                // schedules above, so tab n and schedules.get(n) refer to the same date.
                if (schedules.get(i).getIsactive() == 1) {

                    String GetSchedule=schedules.get(i).getScheduledate();

                    System.out.println("FullDateSchedule=====>"+GetSchedule);

                    String dateCombine = "";

                    try{

                        // Month name and day number come from Utils; any exception from either,
                        // for example an unreadable date, leaves the label empty, and the tab is
                        // still added.
                        String month = new Utils().getMonthNameFromDate(GetSchedule).toUpperCase() ;

                        String day = new Utils().getDayNumFromDate(GetSchedule)+"";

                        // The label puts the capitalised month above the day number; the newline
                        // is what places them on two lines in the tab.
                        String combine = month+"\n"+day;
                        dateCombine = combine;




                    }
                    catch (Exception e)
                    {
                        dateCombine = "";
                    }


                    // Added even when empty, so tab positions stay equal to schedules indexes.
                    event_dates.add(dateCombine);
                }
            }
        }


            // A new local adapter each call; re-pointing the tab strip at the pager makes it
            // redraw from the new titles.
            DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
            date_viewPager.setAdapter(datePagerAdapter);
            datePagerAdapter.notifyDataSetChanged();
            pagerSlidingTabStrip.setViewPager(date_viewPager);

            date_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(final int posi) {


                        thread2= new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Must be written before loadView, because TrackPagerAdapter reads
                                // mDatePagerPosition when the track pager builds its pages.
                                mDatePagerPosition = posi;
                                loadView(posi);
                            }
                        });
                        thread2.start();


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
                public void onPageSelected(int i) {


                    // Remembers the chosen track for the current date. Example: picking track 1
                    // while date 2 is selected stores 2 → 1, and the next loadView for date 2
                    // reopens track 1.
                    mTracksPagerPosition = i;
                    hashMaps.put(mDatePagerPosition, i);

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });





    }

    /**
     * Handles the detail screen the rows start with request code 200. With pos "0", any non-null
     * refresh value reloads; with another pos, only refresh equal to "refresh" reloads, and a null
     * refresh never does. Example: pos "2" with refresh "" reloads nothing. Every reload is
     * LoadScheduleDataFromDBRefresh, which ends showing schedule 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==200 && resultCode==Activity.RESULT_OK){
            pos = data.getStringExtra("pos");
            refresh = data.getStringExtra("refresh");
            System.out.println("PositionGet.onActivityResult====>"+pos);
            // Both inner branches start the same reload, so for pos "0" only whether refresh is
            // null matters.
            if(pos.equals("0")){
                if(refresh != null){
                    if(refresh.equals("refresh")){
                        new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }else{
                if(refresh != null){
                    if(refresh.equals("refresh")){
                        new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }

            }
        }
    }

    /**
     * Stores a position handed in by the caller.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Extras read from the last detail result in onActivityResult.
     */
    String pos="",refresh="";
    /**
     * Worker threads kept so onPause and onStop can try to stop them: thread parses a refresh
     * reply, thread1 starts loadViewRefresh, and thread2 handles a date selection.
     */
    Thread thread=null,thread1=null,thread2=null;

    /**
     * Rebuilds the track tabs for date position on the UI thread, so worker threads such as
     * thread2 may call it. position must be a valid schedules index whenever schedules is
     * non-empty. A null track list, or an empty schedules, hides the track pager and its strip and
     * shows the no-tracks text instead.
     */
    private void loadView(final int position) {

       getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schedules != null && schedules.size() > 0) {
                    if (schedules.get(position).getTracks() != null) {
                        tracke_name_pager.setVisibility(View.VISIBLE);
                        tracksPagerStrip.setVisibility(View.VISIBLE);
                        noTracks.setVisibility(View.GONE);
                        Tracks tracks = schedules.get(position).getTracks();
                        tracksList.clear();
                        if (tracks != null) {
                            for (int i = 0; i < tracks.size(); i++) {
                                // Blank or space-only names get the title "No Track"; for tracks
                                // named "Main" and "  " the titles become "Main" and "No Track".
                                String track = tracks.get(i).getTrackname().toString() ;
                                if(TextUtils.isEmpty(track.trim())){
                                    track = "No Track" ;
                                }
                                tracksList.add(track);
                            }
                            // A new adapter every time, so its pages read the current schedules
                            // and mDatePagerPosition when built. It is set before setCurrentItem
                            // so the saved track tab is restored on the new adapter.
                            trackPagerAdapter = new TrackPagerAdapter(tracksList);
                            tracke_name_pager.setAdapter(trackPagerAdapter);
                            // With no saved track for this date the pager stays on its first tab.
                            if (hashMaps.get(mDatePagerPosition) != null)
                                tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                            trackPagerAdapter.notifyDataSetChanged();
                            // The strip is re-pointed after the adapter change so its titles match
                            // the new tracks.
                            tracksPagerStrip.setViewPager(tracke_name_pager);
                        }
                    } else {
                        tracksPagerStrip.setVisibility(View.GONE);
                        tracke_name_pager.setVisibility(View.GONE);
                        noTracks.setVisibility(View.VISIBLE);
                    }
                } else {
                    tracksPagerStrip.setVisibility(View.GONE);
                    tracke_name_pager.setVisibility(View.GONE);
                    noTracks.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Tries to stop each worker thread still referenced. An exception from stopping one is printed
     * and the next thread is still handled; the references are left in place.
     */
    @Override
    public void onPause() {
        super.onPause();



        if(thread1!=null){

            try{
                if (!thread1.isInterrupted()){
                    thread1.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(thread2!=null){

            try{
                if (!thread2.isInterrupted()){
                    thread2.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(thread!=null){

            try{
                if (!thread.isInterrupted()){
                    thread.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Same rebuild as loadView, but it is launched from a new thread kept in thread1, which posts
     * straight back to the UI thread, and it uses TrackPagerAdapterRefresh, whose pages always
     * read schedule 0. LoadScheduleDataFromDBRefresh calls it with 0 after a reload.
     */
    private void loadViewRefresh(final int position) {

        thread1= new Thread(new Runnable() {
            @Override
            public void run() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (schedules != null && schedules.size() > 0) {
                            if (schedules.get(position).getTracks() != null) {
                                tracke_name_pager.setVisibility(View.VISIBLE);
                                tracksPagerStrip.setVisibility(View.VISIBLE);
                                noTracks.setVisibility(View.GONE);
                                Tracks tracks = schedules.get(position).getTracks();
                                tracksList.clear();
                                if (tracks != null) {
                                    for (int i = 0; i < tracks.size(); i++) {
                                        String track = tracks.get(i).getTrackname().toString() ;
                                        if(TextUtils.isEmpty(track.trim())){
                                            track = "No Track" ;
                                        }
                                        tracksList.add(track);
                                    }
                                    trackPagerAdapterRefresh = new TrackPagerAdapterRefresh(tracksList);
                                    tracke_name_pager.setAdapter(trackPagerAdapterRefresh);
                                    if (hashMaps.get(mDatePagerPosition) != null)
                                        tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                                    trackPagerAdapterRefresh.notifyDataSetChanged();
                                    tracksPagerStrip.setViewPager(tracke_name_pager);
                                }
                            } else {
                                tracksPagerStrip.setVisibility(View.GONE);
                                tracke_name_pager.setVisibility(View.GONE);
                                noTracks.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tracksPagerStrip.setVisibility(View.GONE);
                            tracke_name_pager.setVisibility(View.GONE);
                            noTracks.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });

        thread1.start();

    }

    /**
     * Supplies only titles to the date tab strip. Each page is an empty LinearLayout, because the
     * session lists live in the track pager below it.
     */
    private class DatePagerAdapter extends PagerAdapter {

        LayoutInflater inflater;
        ArrayList<String> dates;

        public DatePagerAdapter(ArrayList<String> dates) {

            this.dates = dates;
            this.inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            // One page per label, so the date pager has exactly as many pages as active schedules.
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Matches the layout instantiateItem added and returned, which lets the ViewPager pair
            // views with pages.
            return view == ((LinearLayout) o);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            container.addView(linearLayout);
            return linearLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * An index outside the labels gives an empty title instead of throwing.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = "";
            try {
                pageTitle = dates.get(position);
            } catch (Exception ignore) {
            }
            return pageTitle;
        }
    }


    /**
     * One page per track of the current date. Pages are built when the ViewPager asks for them and
     * read schedules.get(mDatePagerPosition) at that moment, so the date position must be set
     * before the adapter is attached.
     */
    private class TrackPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        ArrayList<String> tracks;

        public TrackPagerAdapter(ArrayList<String> tracks) {

            this.tracks = tracks;
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // A null title list gives zero pages rather than an exception.
            if(tracks!=null)
            return tracks.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == (RelativeLayout) o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and added to container at the end; instantiateItem must add
            // the view and return that same object for isViewFromObject to match it.
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.tracks_pager_list, null, false);
            recyclerView = (RecyclerView) relativeLayout.findViewById(R.id.listview);

            MontserratTextView tv_no_data = (MontserratTextView) relativeLayout.findViewById(R.id.text_no_data);

            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            // Each page's list is new, so each gets its own layout manager and margin decoration.
            RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
            recyclerView.addItemDecoration(decoration);
            final SwipeRefreshLayout loadRefresh = (SwipeRefreshLayout) relativeLayout.findViewById(R.id.swipeSchedule);
            Sessions sessions = new Sessions();
            // Sessions are copied only when the date has tracks and the track for this page has at
            // least one session; otherwise the page shows its no-data text. Copying into a new
            // list keeps the sort below from reordering the track's own session list.
            if (schedules.get(mDatePagerPosition).getTracks() != null && schedules.get(mDatePagerPosition).getTracks().size() > 0 &&
                    schedules.get(mDatePagerPosition).getTracks().get(position).getSessions() != null &&
                    schedules.get(mDatePagerPosition).getTracks().get(position).getSessions().size() > 0) {

                try {
                    sessions.addAll(schedules.get(mDatePagerPosition).getTracks().get(position).getSessions());
                } catch (Exception e){
                    e.printStackTrace();
                }

            }

            if (sessions.size() > 0) {
                // Start times are parsed with yyyy-MM-dd HH:mm:ss and compared as dates. A pair
                // with an unparseable time compares as 0, so it keeps no defined order. On one
                // day, a 09:00:00 session sorts before a 10:30:00 one.
                Collections.sort(sessions, new Comparator<Session>() {
                    @Override
                    public int compare(Session s1, Session s2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String startTime1 = s1.getStarttime();
                        String startTime2 = s2.getStarttime();
                        int value = 0;
                        try {
                            value = sdf.parse(startTime1).compareTo(sdf.parse(startTime2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return value;
                    }
                });
            }
            if (sessions.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                // The date index goes to the adapter as text; rows pass it to the detail screen as
                // "pos", which onActivityResult reads back.
                tracksAdapter = new TracksAdapter(sessions, recyclerView, tv_no_data,String.valueOf(mDatePagerPosition));
                recyclerView.setAdapter(tracksAdapter);
                tracksAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }

            // A pull on this page refreshes with both the top and page layouts, so the task can
            // stop whichever spinner is running; offline, only this page's spinner is stopped.
            loadRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utils.isConnected()) {
                        new LoadEventDataForSessionAndSpeakerRefresh(getActivity().getApplicationContext(), swipeRefreshLayout, loadRefresh).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        loadRefresh.setRefreshing(false);
                    }
                }
            });


            container.addView(relativeLayout);
            return relativeLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view instantiateItem added; the cast relies on every page being a
            // RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = "";
            try {
                // An index outside the titles gives an empty tab title instead of throwing.
                pageTitle = tracks.get(position);
            } catch (Exception ignore) {
            }
            return pageTitle;
        }
    }


    /**
     * Variant used after a reload: every page reads schedule 0 instead of mDatePagerPosition, and
     * rows report pos "0" to the detail screen. Building any page also replaces the top refresh
     * listener with one that passes both spinners.
     */
    private class TrackPagerAdapterRefresh extends PagerAdapter {
        LayoutInflater inflater;
        ArrayList<String> tracks;

        public TrackPagerAdapterRefresh(ArrayList<String> tracks) {

            this.tracks = tracks;
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            if(tracks!=null)
            return tracks.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == (RelativeLayout) o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.tracks_pager_list, null, false);
            recyclerView = (RecyclerView) relativeLayout.findViewById(R.id.listview);

            MontserratTextView tv_no_data = (MontserratTextView) relativeLayout.findViewById(R.id.text_no_data);

            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
            recyclerView.addItemDecoration(decoration);
            final SwipeRefreshLayout loadRefresh = (SwipeRefreshLayout) relativeLayout.findViewById(R.id.swipeSchedule);
            Sessions sessions = new Sessions();
            // Fixed to schedule 0, the date loadViewRefresh shows after a reload.
            if (schedules.get(0).getTracks() != null && schedules.get(0).getTracks().size() > 0 &&
                    schedules.get(0).getTracks().get(position).getSessions() != null &&
                    schedules.get(0).getTracks().get(position).getSessions().size() > 0) {

                try {
                    sessions.addAll(schedules.get(0).getTracks().get(position).getSessions());
                } catch (Exception e){
                    e.printStackTrace();
                }

            }

            if (sessions.size() > 0) {
                Collections.sort(sessions, new Comparator<Session>() {
                    @Override
                    public int compare(Session s1, Session s2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String startTime1 = s1.getStarttime();
                        String startTime2 = s2.getStarttime();
                        int value = 0;
                        try {
                            value = sdf.parse(startTime1).compareTo(sdf.parse(startTime2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return value;
                    }
                });
            }
            if (sessions.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                // pos is always "0" here, so a detail result from these rows reloads whenever its
                // refresh extra is non-null.
                tracksAdapter = new TracksAdapter(sessions, recyclerView, tv_no_data,String.valueOf(0));
                recyclerView.setAdapter(tracksAdapter);
                tracksAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }
            // Replaces the top layout's listener set in onActivityCreated; the last page built
            // decides which page spinner a top pull also passes to the refresh task.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utils.isConnected()) {
                        new LoadEventDataForSessionAndSpeakerRefresh(getActivity().getApplicationContext(), swipeRefreshLayout, loadRefresh).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            loadRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utils.isConnected()) {
                        new LoadEventDataForSessionAndSpeakerRefresh(getActivity().getApplicationContext(), swipeRefreshLayout, loadRefresh).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        loadRefresh.setRefreshing(false);
                    }
                }
            });


            container.addView(relativeLayout);
            return relativeLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = "";
            try {
                pageTitle = tracks.get(position);
            } catch (Exception ignore) {

            }

            return pageTitle;
        }
    }

    /**
     * Loading indicator found and tinted in onCreateView; LoadEventDataForSessionAndSpeaker shows
     * it while its request is out and hides it on the reply or a failure.
     */
    ProgressBar progressBar ;

    /**
     * Binds one track page's sessions to rows. recycler_data and tv_no_data are that page's list
     * and empty text, which member-only rows switch, and pos is the date index as text, sent to
     * the detail screen and returned in its result.
     */
    public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {

        RecyclerView recycler_data;
        MontserratTextView tv_no_data;
        Bookmark bookmark;
        /**
         * Result of the latest checkIsBookMark; shared by every row of this adapter and
         * overwritten on each bind.
         */
        boolean isBookmark;
        String pos;



        /**
         * Views bound by id through ButterKnife when the holder is created. Three speaker slots
         * each have an image view, a name view and a text view; img4 shows how many speakers do
         * not fit.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            MontserratTextView title;
            @BindView(R.id.time)
            MontserratTextView time;
            @BindView(R.id.note)
            MontserratTextView note;
            @BindView(R.id.date)
            MontserratTextView date;
            @BindView(R.id.room)
            MontserratTextView room;
            @BindView(R.id.status)
            MontserratTextView status;
            @BindView(R.id.sche_lin)
            RelativeLayout sche_lin;
            @BindView(R.id.image1)
            ImageView image1;

            @BindView(R.id.image2)
            ImageView image2;

            @BindView(R.id.image3)
            ImageView image3;

            @BindView(R.id.image4)
            ImageView image4;

            @BindView(R.id.speaker1_name_tv)
            MontserratTextView speaker1_name;

            @BindView(R.id.speaker2_name_tv)
            MontserratTextView speaker2_name;

            @BindView(R.id.speaker3_name_tv)
            MontserratTextView speaker3_name;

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

            @BindView(R.id.linear_schedule)
            LinearLayout linear_schedule;

            @BindView(R.id.speaker_visibilty)
            LinearLayout speaker_visibilty;

            @BindView(R.id.lin_timezone_note)
            LinearLayout lin_timezone_note;

            @BindView(R.id.bookmark_icon)
            ImageView mBookmarkIcon;



            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private Context mContext;
        private LayoutInflater inflater;
        /**
         * The sessions of this page in display order; unlike the fragment's tracksList this holds
         * Session objects, not titles.
         */
        private Sessions tracksList;

        public TracksAdapter(Sessions tracksList, RecyclerView recycler_data, MontserratTextView tv_no_data,String pos) {
            this.tracksList = tracksList;
            this.inflater = LayoutInflater.from(getActivity());
            this.recycler_data = recycler_data;
            this.tv_no_data = tv_no_data;
            this.pos = pos;
        }



        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but not attached; the RecyclerView
            // attaches the row itself.
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_names_inflate, parent, false);
            return new ViewHolder(mView);
        }

        /**
         * Marked as needing API 26 or later. Each bind rebuilds the speaker lists, picks the row
         * behaviour from the session type, fills time, title, location and speakers, and sets the
         * tap and bookmark listeners.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Parallel lists: entry i of both belongs to the same speaker, the main speaker first
            // and then supporting speakers in their list order. They are local, so nothing carries
            // over from the previous session bound to this holder.
            final ArrayList<String> speakernames = new ArrayList<>();
            final ArrayList<String> speakerimages = new ArrayList<>();


            // position indexes this adapter's sorted copy, so it matches the row order on screen.
            final Session session =tracksList.get(position);



            // Rows come in three kinds, chosen by session type. "general" rows open the detail
            // screen and can be bookmarked. "additional" rows are listed, but their taps only show
            // the upgrade message. Any other type is shown only to users sessionUsers links to it.
            if (session.getSessiontype().equals("general")) {

                // Shown explicitly because a recycled holder may come from a member-only row that
                // was hidden.
                holder.sche_lin.setVisibility(View.VISIBLE);
                System.out.println("StartTime====>" + session.getStarttime() + "EndTime=====>" + session.getEndtime());

                // Start and end are formatted by Utils.getTimeFromString and joined as "start -
                // end".
                String startTime = Utils.getTimeFromString(session.getStarttime());
                String endTime = Utils.getTimeFromString(session.getEndtime());
                holder.time.setText(startTime + " - " + endTime);


                // The time-zone note appears when the date Utils.getDateFromStringDateNew derives
                // from the start differs from the raw start's text before its first space; when
                // they match, the note is hidden.
                String CheckSameDate =session.getStarttime();

                String splitsted = CheckSameDate.split(" ")[0];

                System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(session.getStarttime())+"/"+splitsted);

                if(Utils.getDateFromStringDateNew(session.getStarttime()).equals(splitsted)){

                    holder.lin_timezone_note.setVisibility(View.GONE);


                }else{

                    holder.lin_timezone_note.setVisibility(View.VISIBLE);


                    // The note names the day number, a space and the month name, and repeats it in
                    // a sentence; a ParseException from Utils is printed and the texts are not
                    // set.
                    String month,day,combineDate;

                    try{

                        month = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));

                        day =""+new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(session.getStarttime()))+" ";

                        combineDate = day+month;

                        holder.date.setText(combineDate);

                        holder.note.setText("This session is on "+combineDate+ " as per your local timezone");



                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                }

                holder.title.setText(session.getTitle());
                // An empty location hides the room line; any other text is shown.
                if (session.getLocation().equals("")) {
                    holder.room.setVisibility(View.GONE);
                } else {
                    holder.room.setVisibility(View.VISIBLE);
                    holder.room.setText(session.getLocation());
                    System.out.println("TracksAdapter.onBindViewHolder"+session.getLocation());
                }
                // The main speaker entry is "First Last, Company" when the company has non-blank
                // text, else "First Last"; that comma is what later moves the company into its own
                // styled part.
                if (session.getSpeaker() != null) {
                    String first_name = session.getSpeaker().getFirstname();
                    String last_name = session.getSpeaker().getLastname();
                    String comp_name = session.getSpeaker().getCompany();
                    if(!TextUtils.isEmpty(comp_name) && !TextUtils.isEmpty(comp_name.trim()))
                        speakernames.add(first_name + " " + last_name + ", " + comp_name);
                    else
                        speakernames.add(first_name + " " + last_name);
                    speakerimages.add(session.getSpeaker().getProfileimage());

                }

                // A row tap rebuilds the detail payload from the session at this position, stores
                // it in sSelectedSession so onResume rebuilds the tracks on return, and opens
                // ScheduleDetailNewChanges for result 200 with this page's pos and an empty
                // refresh extra.
                holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Read from tracksList when tapped, at the position captured when the row
                        // was bound.
                        Session s = tracksList.get(position);

                        sSelectedSession = s;

                        System.out.println("Desc====>"+s.getDescription()+"Location====>"+s.getLocation()+"RoomNo====>"+s.getRoom_id());

                        EventData eventData = new EventData();
                        CalenderEventData calendarEventData = new CalenderEventData();

                        eventData.setDate(s.getCreatedby());
                        eventData.setDescription(s.getDescription());
                        eventData.setEndDate(s.getEndtime());
                        eventData.setLocation(s.getLocation());
                        eventData.setRoom_no(s.getRoom_id());
                        eventData.setSessionColor(s.getColor());



                        // The payload's speaker name is "First Last" without the company, and the
                        // empty string when the session has no main speaker.
                        if (s.getSpeaker() != null) {
                            eventData.setSpeaker_name(s.getSpeaker().getFirstname() + " " + s.getSpeaker().getLastname());
                            eventData.setSpeaker(s.getSpeaker());
                        } else {
                            eventData.setSpeaker_name("");
                        }
                        eventData.setSessionId(String.valueOf(s.getSessionid()));
                        eventData.setTitle(s.getTitle());
                        eventData.setSessionFiles(s.getFiles());
                        eventData.setSpeakerId(s.getSpeakerid());
                        eventData.setSupportingSpeakers(s.getSupportinSpeakers());
                        eventData.setStartDate(s.getStarttime());
                        eventData.setVideo_link(s.getVideolink());
                        eventData.setAdditionalvideo1(s.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(s.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(s.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(s.getAdditionalvideo4());
                        eventData.setFile1(s.getFile1());
                        eventData.setFile2(s.getFile2());
                        eventData.setFile3(s.getFile3());
                        eventData.setFile4(s.getFile4());
                        eventData.setFile5(s.getFile5());
                        eventData.setRestrictstarttime1(s.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(s.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(s.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(s.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(s.getRestrictstarttime5());


                        // Supporting speaker name and id are set only when the session has one;
                        // otherwise those payload fields are left unset.
                        if (s.getSupportinSpeaker() != null) {
                            eventData.setSupport_speaker_name(s.getSupportinSpeaker().getFirstname() + " " + s.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(s.getSupportinSpeaker().getSpeakerid());
                        }
                        // The session fields travel inside one CalenderEventData extra named
                        // "CalenderEventData".
                        calendarEventData.setEventData(eventData);

                        Intent i = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        i.putExtra("CalenderEventData", calendarEventData);
                        i.putExtra("pos",pos);
                        i.putExtra("refresh","");
                        // Request code 200 is the code onActivityResult handles.
                        startActivityForResult(i,200);


                    }
                });

                // A tap on the speaker area opens the same detail screen with the same payload as
                // a tap on the row.
                holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Session s = tracksList.get(position);

                        sSelectedSession = s;

                        EventData eventData = new EventData();
                        CalenderEventData calendarEventData = new CalenderEventData();

                        eventData.setDate(s.getCreatedby());
                        eventData.setDescription(s.getDescription());
                        eventData.setEndDate(s.getEndtime());
                        eventData.setLocation(s.getLocation());
                        eventData.setRoom_no(s.getRoom_id());
                        eventData.setSessionColor(s.getColor());



                        if (s.getSpeaker() != null) {
                            eventData.setSpeaker_name(s.getSpeaker().getFirstname() + " " + s.getSpeaker().getLastname());
                            eventData.setSpeaker(s.getSpeaker());
                        } else {
                            eventData.setSpeaker_name("");
                        }
                        eventData.setSessionId(String.valueOf(s.getSessionid()));
                        eventData.setTitle(s.getTitle());
                        eventData.setSessionFiles(s.getFiles());
                        eventData.setSpeakerId(s.getSpeakerid());
                        eventData.setSupportingSpeakers(s.getSupportinSpeakers());
                        eventData.setStartDate(s.getStarttime());
                        eventData.setVideo_link(s.getVideolink());
                        eventData.setAdditionalvideo1(s.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(s.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(s.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(s.getAdditionalvideo4());
                        eventData.setFile1(s.getFile1());
                        eventData.setFile2(s.getFile2());
                        eventData.setFile3(s.getFile3());
                        eventData.setFile4(s.getFile4());
                        eventData.setFile5(s.getFile5());
                        eventData.setRestrictstarttime1(s.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(s.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(s.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(s.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(s.getRestrictstarttime5());


                        if (s.getSupportinSpeaker() != null) {
                            eventData.setSupport_speaker_name(s.getSupportinSpeaker().getFirstname() + " " + s.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(s.getSupportinSpeaker().getSpeakerid());
                        }
                        calendarEventData.setEventData(eventData);

                        Intent i = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        i.putExtra("CalenderEventData", calendarEventData);
                        i.putExtra("pos",pos);
                        i.putExtra("refresh","");
                        startActivityForResult(i,200);

                    }
                });


                // Supporting speakers are added after the main speaker in the same "First Last,
                // Company" form, each with its profile image name.
                if (session.getSupportinSpeakers() != null) {
                    for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {
                        String comp_name = session.getSupportinSpeakers().get(i).getCompany();
                        if(!TextUtils.isEmpty(comp_name) && !TextUtils.isEmpty(comp_name.trim()))
                            speakernames.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + comp_name);
                        else
                            speakernames.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());
                        speakerimages.add(session.getSupportinSpeakers().get(i).getProfileimage());
                    }
                }
                // With one speaker, a name holding a comma is split at every comma: the first
                // piece stays plain, then a newline and the trimmed second piece tinted with the
                // theme. "First Last, Org" splits into "First Last" and " Org"; the appended
                // "\nOrg" and the untrimmed " Org" are both 4 characters long, so the tint covers
                // the whole company line.
                if (speakernames.size() == 1) {

                    String participantDetail = speakernames.get(0);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        // Only the first two pieces of the split are shown, so text after a second
                        // comma is left out.
                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                // With no theme color the company is appended without a span and
                                // keeps the default text color.
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }

                                str.append(boldNormal);

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(participantDetail);
                    }
                    // The text view img1 is hidden but keeps its space, while image1 receives the
                    // speaker photo.
                    holder.img1.setVisibility(View.INVISIBLE);

                    // The photo address joins INSTANCE_URL, "files/", the speaker's image name and
                    // the api_key query parameter. Picasso scales it to 200 by 200 with a centre
                    // crop and shows the placeholder both while loading and when loading fails.
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    // Only the first speaker slot is shown, and the overflow count is hidden.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                } else if (speakernames.size() == 2) {

                    // With two speakers, both names get the same split, newline and tint as the
                    // single-speaker case, in the first and second slots.
                    String participantDetail = speakernames.get(0);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }

                                str.append(boldNormal);

                            } catch (Exception e){
                            }
                            holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(participantDetail);
                    }

                    participantDetail = speakernames.get(1);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }

                                str.append(boldNormal);

                            } catch (Exception e){
                            }

                            holder.speaker2_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker2_name.setText(participantDetail);
                    }




                    // Both photos load in the same way, into the first and second image views.
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);

                    // The first two slots are shown; the third slot and the overflow count are
                    // hidden.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);


                } else if (speakernames.size() == 3) {
                    // With three speakers the company is joined with "," instead of a newline, so
                    // each name stays on one line. "First Last, Org" shows as "First Last,Org",
                    // and the span length of the untrimmed " Org", 4, covers ",Org".
                    String participantDetail = speakernames.get(0);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);

                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }
                                str.append(boldNormal);

                            } catch (Exception e){
                            }
                            holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(participantDetail);
                    }

                    participantDetail = speakernames.get(1);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);

                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }
                                str.append(boldNormal);

                            } catch (Exception e){
                            }

                            holder.speaker2_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker2_name.setText(participantDetail);
                    }

                    participantDetail = speakernames.get(2);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);
                            try {
                                SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }

                                str.append(boldNormal);

                            } catch (Exception e){
                            }

                            holder.speaker3_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker3_name.setText(participantDetail);
                    }

                    // All three photos load in the same way, one per slot.
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);


                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);

                    // All three slots are shown and the overflow count is hidden.
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speakernames.size() > 3) {
                    // Beyond three speakers, only the first three names are shown, as plain text
                    // without the company styling, and img4 shows the rest as a count: five
                    // speakers give "+2".
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    int count = speakernames.size() - 3;
                    holder.img4.setText("+" + count);
                    String spk_name1 = speakernames.get(0);
                    String spk_name2 = speakernames.get(1);
                    String spk_name3 = speakernames.get(2);
                    holder.speaker1_name.setText(spk_name1);
                    holder.speaker2_name.setText(spk_name2);
                    holder.speaker3_name.setText(spk_name3);
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);
                } else {
                    // With no speakers, all three slots and the overflow count are hidden.
                    holder.img1_lay.setVisibility(View.GONE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }



                // Bookmark state is read from the local database on every bind, so the icon
                // follows changes made elsewhere.
                isBookmark = checkIsBookMark(tracksList.get(position).getSessionid());
                if (isBookmark) {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }

                // The tag holds the session bound now; the click reads it back through the view,
                // so a rebound holder acts on its current session.
                holder.mBookmarkIcon.setTag(tracksList.get(position));
                holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a stored app user id the tap opens the login screen instead of
                        // changing the bookmark.
                        if(!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                            Session session = (Session) v.getTag();
                            // Re-reads the stored state at tap time, so repeated taps alternate
                            // between adding and removing.
                            boolean isBookmarked = checkIsBookMark(session.getSessionid());
                            Log.d("Bookmark",String.valueOf(bookmark));
                            updateBookMark(!isBookmarked, String.valueOf(session.getSessionid()), holder.mBookmarkIcon);
                            try {
                                sIsBookmarked = !isBookmarked;
                            } catch (Exception e){
                            }
                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }

                    }
                });

            }

            else if(session.getSessiontype().equals("additional")){

                // Additional sessions show time, title, location and speakers exactly like general
                // ones; only their taps differ.
                holder.sche_lin.setVisibility(View.VISIBLE);

                System.out.println("StartTime====>" + session.getStarttime() + "EndTime=====>" + session.getEndtime());

                String startTime = Utils.getTimeFromString(session.getStarttime());
                String endTime = Utils.getTimeFromString(session.getEndtime());
                holder.time.setText(startTime + " - " + endTime);
                holder.title.setText(session.getTitle());

                String CheckSameDate =session.getStarttime();

                String splitsted = CheckSameDate.split(" ")[0];

                System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(session.getStarttime())+"/"+splitsted);

                if(Utils.getDateFromStringDateNew(session.getStarttime()).equals(splitsted)){

                    holder.lin_timezone_note.setVisibility(View.GONE);


                }else{

                    holder.lin_timezone_note.setVisibility(View.VISIBLE);


                    String month,day,combineDate;

                    try{

                        month = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));

                        day =""+new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(session.getStarttime()))+" ";

                        combineDate = day+month;

                        holder.date.setText(combineDate);

                        holder.note.setText("This session is on "+combineDate+ " as per your local timezone");



                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                }

                if (session.getLocation().equals("")) {
                    holder.room.setVisibility(View.GONE);
                } else {
                    holder.room.setVisibility(View.VISIBLE);
                    holder.room.setText(session.getLocation());
                    System.out.println("TracksAdapter.onBindViewHolder"+session.getLocation());
                }



                if (session.getSpeaker() != null) {
                    String first_name = session.getSpeaker().getFirstname();
                    String last_name = session.getSpeaker().getLastname();
                    String comp_name = session.getSpeaker().getCompany();
                    if(!TextUtils.isEmpty(comp_name) && !TextUtils.isEmpty(comp_name.trim()))
                        speakernames.add(first_name + " " + last_name + ", " + comp_name);
                    else
                        speakernames.add(first_name + " " + last_name);
                    speakerimages.add(session.getSpeaker().getProfileimage());

                }

                // A tap on an additional row only shows the upgrade message; no detail screen
                // opens. It still sets sSelectedSession, so the next onResume rebuilds the current
                // date's tracks.
                holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Session s = tracksList.get(position);

                        sSelectedSession = s;

                        System.out.println("Desc====>"+s.getDescription()+"Location====>"+s.getLocation()+"RoomNo====>"+s.getRoom_id());

                        EventData eventData = new EventData();
                        CalenderEventData calendarEventData = new CalenderEventData();

                        eventData.setDate(s.getCreatedby());
                        eventData.setDescription(s.getDescription());
                        eventData.setEndDate(s.getEndtime());
                        eventData.setLocation(s.getLocation());
                        eventData.setRoom_no(s.getRoom_id());
                        eventData.setSessionColor(s.getColor());



                        if (s.getSpeaker() != null) {
                            eventData.setSpeaker_name(s.getSpeaker().getFirstname() + " " + s.getSpeaker().getLastname());
                            eventData.setSpeaker(s.getSpeaker());
                        } else {
                            eventData.setSpeaker_name("");
                        }
                        eventData.setSessionId(String.valueOf(s.getSessionid()));
                        eventData.setTitle(s.getTitle());
                        eventData.setSessionFiles(s.getFiles());
                        eventData.setSpeakerId(s.getSpeakerid());
                        eventData.setSupportingSpeakers(s.getSupportinSpeakers());
                        eventData.setStartDate(s.getStarttime());
                        eventData.setVideo_link(s.getVideolink());
                        eventData.setAdditionalvideo1(s.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(s.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(s.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(s.getAdditionalvideo4());
                        eventData.setFile1(s.getFile1());
                        eventData.setFile2(s.getFile2());
                        eventData.setFile3(s.getFile3());
                        eventData.setFile4(s.getFile4());
                        eventData.setFile5(s.getFile5());
                        eventData.setRestrictstarttime1(s.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(s.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(s.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(s.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(s.getRestrictstarttime5());


                        if (s.getSupportinSpeaker() != null) {
                            eventData.setSupport_speaker_name(s.getSupportinSpeaker().getFirstname() + " " + s.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(s.getSupportinSpeaker().getSpeakerid());
                        }
                        calendarEventData.setEventData(eventData);


                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.upgrade_to_premium),
                                Toast.LENGTH_SHORT).show();



                    }
                });

                // The speaker area of an additional row behaves like the row itself: upgrade
                // message, no detail screen.
                holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Session s = tracksList.get(position);

                        sSelectedSession = s;

                        EventData eventData = new EventData();
                        CalenderEventData calendarEventData = new CalenderEventData();

                        eventData.setDate(s.getCreatedby());
                        eventData.setDescription(s.getDescription());
                        eventData.setEndDate(s.getEndtime());
                        eventData.setLocation(s.getLocation());
                        eventData.setRoom_no(s.getRoom_id());
                        eventData.setSessionColor(s.getColor());



                        if (s.getSpeaker() != null) {
                            eventData.setSpeaker_name(s.getSpeaker().getFirstname() + " " + s.getSpeaker().getLastname());
                            eventData.setSpeaker(s.getSpeaker());
                        } else {
                            eventData.setSpeaker_name("");
                        }
                        eventData.setSessionId(String.valueOf(s.getSessionid()));
                        eventData.setTitle(s.getTitle());
                        eventData.setSessionFiles(s.getFiles());
                        eventData.setSpeakerId(s.getSpeakerid());
                        eventData.setSupportingSpeakers(s.getSupportinSpeakers());
                        eventData.setStartDate(s.getStarttime());
                        eventData.setVideo_link(s.getVideolink());
                        eventData.setAdditionalvideo1(s.getAdditionalvideo1());
                        eventData.setAdditionalvideo2(s.getAdditionalvideo2());
                        eventData.setAdditionalvideo3(s.getAdditionalvideo3());
                        eventData.setAdditionalvideo4(s.getAdditionalvideo4());
                        eventData.setFile1(s.getFile1());
                        eventData.setFile2(s.getFile2());
                        eventData.setFile3(s.getFile3());
                        eventData.setFile4(s.getFile4());
                        eventData.setFile5(s.getFile5());
                        eventData.setRestrictstarttime1(s.getRestrictstarttime1());
                        eventData.setRestrictstarttime2(s.getRestrictstarttime2());
                        eventData.setRestrictstarttime3(s.getRestrictstarttime3());
                        eventData.setRestrictstarttime4(s.getRestrictstarttime4());
                        eventData.setRestrictstarttime5(s.getRestrictstarttime5());


                        if (s.getSupportinSpeaker() != null) {
                            eventData.setSupport_speaker_name(s.getSupportinSpeaker().getFirstname() + " " + s.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(s.getSupportinSpeaker().getSpeakerid());
                        }
                        calendarEventData.setEventData(eventData);


                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.upgrade_to_premium),
                                Toast.LENGTH_SHORT).show();

                    }
                });


                if (session.getSupportinSpeakers() != null) {
                    for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {
                        String comp_name = session.getSupportinSpeakers().get(i).getCompany();
                        if(!TextUtils.isEmpty(comp_name) && !TextUtils.isEmpty(comp_name.trim()))
                            speakernames.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + comp_name);
                        else
                            speakernames.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());
                        speakerimages.add(session.getSupportinSpeakers().get(i).getProfileimage());
                    }
                }
                if (speakernames.size() == 1) {

                    String participantDetail = speakernames.get(0);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }


                                str.append(boldNormal);

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(participantDetail);
                    }
                    holder.img1.setVisibility(View.INVISIBLE);

                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.GONE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                } else if (speakernames.size() == 2) {

                    String participantDetail = speakernames.get(0);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }


                                str.append(boldNormal);

                            } catch (Exception e){
                            }
                            holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(participantDetail);
                    }

                    participantDetail = speakernames.get(1);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);
                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }


                                str.append(boldNormal);

                            } catch (Exception e){
                            }

                            holder.speaker2_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker2_name.setText(participantDetail);
                    }




                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);


                } else if (speakernames.size() == 3) {
                    String participantDetail = speakernames.get(0);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);

                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());
                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }

                                str.append(boldNormal);

                            } catch (Exception e){
                            }
                            holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker1_name.setText(participantDetail);
                    }

                    participantDetail = speakernames.get(1);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);

                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());

                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }


                                str.append(boldNormal);

                            } catch (Exception e){
                            }

                            holder.speaker2_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker2_name.setText(participantDetail);
                    }

                    participantDetail = speakernames.get(2);
                    if(participantDetail.contains(",")) {
                        String[] participantDetailList = participantDetail.split(",");

                        if(participantDetailList != null && participantDetailList.length > 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder();
                            // Simple text with no style
                            SpannableString simple = new SpannableString(participantDetailList[0]);

                            str.append(simple);

                            try {
                                SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());

                                if(!themecolor.isEmpty()) {
                                    boldNormal
                                            .setSpan(
                                                    new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                    0,
                                                    participantDetailList[1].length(),
                                                    0);
                                }


                                str.append(boldNormal);

                            } catch (Exception e){
                            }

                            holder.speaker3_name.setText(str, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        holder.speaker3_name.setText(participantDetail);
                    }

                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);


                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);

                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);

                } else if (speakernames.size() > 3) {
                    holder.img1_lay.setVisibility(View.VISIBLE);
                    holder.img2_lay.setVisibility(View.VISIBLE);
                    holder.img3_lay.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    int count = speakernames.size() - 3;
                    holder.img4.setText("+" + count);
                    String spk_name1 = speakernames.get(0);
                    String spk_name2 = speakernames.get(1);
                    String spk_name3 = speakernames.get(2);
                    holder.speaker1_name.setText(spk_name1);
                    holder.speaker2_name.setText(spk_name2);
                    holder.speaker3_name.setText(spk_name3);
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);

                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200,200)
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



                // The bookmark icon still shows the stored state for additional sessions.
                isBookmark = checkIsBookMark(tracksList.get(position).getSessionid());
                if (isBookmark) {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }


                holder.mBookmarkIcon.setTag(tracksList.get(position));
                // The captured session is an additional one, so a bookmark tap on this row shows
                // the upgrade message.
                holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (session.getSessiontype().equals("additional")) {

                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.upgrade_to_premium),
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }

                    }
                });


            }
            else {

                // Any session type other than "general" and "additional" is member-only. A row
                // counts as visible once sessionUsers holds an entry whose app user id equals the
                // stored user id and whose session id is this row's.
                itemcount = 0;
                // With no sessionUsers loaded, the row is hidden and itemcount stays 0, so the
                // no-match handling below also runs.
                if (sessionUsers != null) {

                    for(int k=0 ; k<sessionUsers.size();k++){



                        System.out.println("GetSessionUserId=====>"+sessionUsers.get(k).getAppuserid()+"\n");

                        // The user id stored under KEYUSERID is compared as text with each entry's
                        // app user id, and the session id as the text form of this session's
                        // number; session 42 matches an entry whose session id is "42".
                        String getSessionUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                        System.out.println("GetAppUserId=====>"+getSessionUserId);

                        if(sessionUsers.get(k).getAppuserid().equals(getSessionUserId) && sessionUsers.get(k).getSessionid().equals(String.valueOf(session.getSessionid()))){



                            // itemcount is a fragment field, reset at the start of each
                            // member-only bind, so it counts matches for this row only.
                            itemcount++;



                        }




                    }


                } else {

                    holder.sche_lin.setVisibility(View.GONE);

                }

                // A matching entry shows the row exactly like a general session and makes this
                // page's list visible, even if an earlier member-only row had hidden it.
                if(itemcount>0){

                    try {

                        recycler_data.setVisibility(View.VISIBLE);

                        tv_no_data.setVisibility(View.GONE);



                        // Both the row and its inner schedule layout are made visible, since a
                        // recycled holder may have had either hidden.
                        holder.sche_lin.setVisibility(View.VISIBLE);

                        holder.linear_schedule.setVisibility(View.VISIBLE);

                        System.out.println("StartTime====>" + session.getStarttime() + "EndTime=====>" + session.getEndtime());


                        String startTime = Utils.getTimeFromString(session.getStarttime());
                        String endTime = Utils.getTimeFromString(session.getEndtime());
                        holder.time.setText(startTime + " - " + endTime);
                        holder.title.setText(session.getTitle());

                        String CheckSameDate =session.getStarttime();

                        String splitsted = CheckSameDate.split(" ")[0];

                        System.out.println("GetOnlyDate=====>"+Utils.getDateFromStringDateNew(session.getStarttime())+"/"+splitsted);

                        if(Utils.getDateFromStringDateNew(session.getStarttime()).equals(splitsted)){

                            holder.lin_timezone_note.setVisibility(View.GONE);


                        }else{

                            holder.lin_timezone_note.setVisibility(View.VISIBLE);


                            String month,day,combineDate;

                            try{

                                month = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));

                                day =""+new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(session.getStarttime()))+" ";

                                combineDate = day+month;

                                holder.date.setText(combineDate);

                                holder.note.setText("This session is on "+combineDate+ " as per your local timezone");



                            } catch (ParseException e) {
                                e.printStackTrace();
                            }



                        }

                        if (session.getLocation().equals("")) {
                            holder.room.setVisibility(View.GONE);
                        } else {
                            holder.room.setVisibility(View.VISIBLE);
                            holder.room.setText(session.getLocation());
                            System.out.println("TracksAdapter.onBindViewHolder"+session.getLocation());
                        }



                        if (session.getSpeaker() != null) {
                            String first_name = session.getSpeaker().getFirstname();
                            String last_name = session.getSpeaker().getLastname();
                            String comp_name = session.getSpeaker().getCompany();
                            if(!TextUtils.isEmpty(comp_name) && !TextUtils.isEmpty(comp_name.trim()))
                                speakernames.add(first_name + " " + last_name + ", " + comp_name);
                            else
                                speakernames.add(first_name + " " + last_name);
                            speakerimages.add(session.getSpeaker().getProfileimage());

                        }

                        // For a listed user, taps open the detail screen with the same payload and
                        // request code as general rows.
                        holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Session s = tracksList.get(position);

                                sSelectedSession = s;

                                EventData eventData = new EventData();
                                CalenderEventData calendarEventData = new CalenderEventData();

                                eventData.setDate(s.getCreatedby());
                                eventData.setDescription(s.getDescription());
                                eventData.setEndDate(s.getEndtime());
                                eventData.setLocation(s.getLocation());
                                eventData.setRoom_no(s.getRoom_id());
                                eventData.setSessionColor(s.getColor());



                                if (s.getSpeaker() != null) {
                                    eventData.setSpeaker_name(s.getSpeaker().getFirstname() + " " + s.getSpeaker().getLastname());
                                    eventData.setSpeaker(s.getSpeaker());
                                } else {
                                    eventData.setSpeaker_name("");
                                }
                                eventData.setSessionId(String.valueOf(s.getSessionid()));
                                eventData.setTitle(s.getTitle());
                                eventData.setSessionFiles(s.getFiles());
                                eventData.setSpeakerId(s.getSpeakerid());
                                eventData.setSupportingSpeakers(s.getSupportinSpeakers());
                                eventData.setStartDate(s.getStarttime());
                                eventData.setVideo_link(s.getVideolink());
                                eventData.setAdditionalvideo1(s.getAdditionalvideo1());
                                eventData.setAdditionalvideo2(s.getAdditionalvideo2());
                                eventData.setAdditionalvideo3(s.getAdditionalvideo3());
                                eventData.setAdditionalvideo4(s.getAdditionalvideo4());
                                eventData.setFile1(s.getFile1());
                                eventData.setFile2(s.getFile2());
                                eventData.setFile3(s.getFile3());
                                eventData.setFile4(s.getFile4());
                                eventData.setFile5(s.getFile5());
                                eventData.setRestrictstarttime1(s.getRestrictstarttime1());
                                eventData.setRestrictstarttime2(s.getRestrictstarttime2());
                                eventData.setRestrictstarttime3(s.getRestrictstarttime3());
                                eventData.setRestrictstarttime4(s.getRestrictstarttime4());
                                eventData.setRestrictstarttime5(s.getRestrictstarttime5());


                                if (s.getSupportinSpeaker() != null) {
                                    eventData.setSupport_speaker_name(s.getSupportinSpeaker().getFirstname() + " " + s.getSupportinSpeaker().getLastname());
                                    eventData.setSupportingSpeakerId(s.getSupportinSpeaker().getSpeakerid());
                                }
                                calendarEventData.setEventData(eventData);

                                Intent i = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                i.putExtra("CalenderEventData", calendarEventData);
                                i.putExtra("pos",pos);
                                i.putExtra("refresh","");
                                startActivityForResult(i,200);


                            }
                        });

                        holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Session s = tracksList.get(position);

                                sSelectedSession = s;

                                EventData eventData = new EventData();
                                CalenderEventData calendarEventData = new CalenderEventData();

                                eventData.setDate(s.getCreatedby());
                                eventData.setDescription(s.getDescription());
                                eventData.setEndDate(s.getEndtime());
                                eventData.setLocation(s.getLocation());
                                eventData.setRoom_no(s.getRoom_id());
                                eventData.setSessionColor(s.getColor());



                                if (s.getSpeaker() != null) {
                                    eventData.setSpeaker_name(s.getSpeaker().getFirstname() + " " + s.getSpeaker().getLastname());
                                    eventData.setSpeaker(s.getSpeaker());
                                } else {
                                    eventData.setSpeaker_name("");
                                }
                                eventData.setSessionId(String.valueOf(s.getSessionid()));
                                eventData.setTitle(s.getTitle());
                                eventData.setSessionFiles(s.getFiles());
                                eventData.setSpeakerId(s.getSpeakerid());
                                eventData.setSupportingSpeakers(s.getSupportinSpeakers());
                                eventData.setStartDate(s.getStarttime());
                                eventData.setVideo_link(s.getVideolink());
                                eventData.setAdditionalvideo1(s.getAdditionalvideo1());
                                eventData.setAdditionalvideo2(s.getAdditionalvideo2());
                                eventData.setAdditionalvideo3(s.getAdditionalvideo3());
                                eventData.setAdditionalvideo4(s.getAdditionalvideo4());
                                eventData.setFile1(s.getFile1());
                                eventData.setFile2(s.getFile2());
                                eventData.setFile3(s.getFile3());
                                eventData.setFile4(s.getFile4());
                                eventData.setFile5(s.getFile5());
                                eventData.setRestrictstarttime1(s.getRestrictstarttime1());
                                eventData.setRestrictstarttime2(s.getRestrictstarttime2());
                                eventData.setRestrictstarttime3(s.getRestrictstarttime3());
                                eventData.setRestrictstarttime4(s.getRestrictstarttime4());
                                eventData.setRestrictstarttime5(s.getRestrictstarttime5());


                                if (s.getSupportinSpeaker() != null) {
                                    eventData.setSupport_speaker_name(s.getSupportinSpeaker().getFirstname() + " " + s.getSupportinSpeaker().getLastname());
                                    eventData.setSupportingSpeakerId(s.getSupportinSpeaker().getSpeakerid());
                                }
                                calendarEventData.setEventData(eventData);

                                Intent i = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                i.putExtra("CalenderEventData", calendarEventData);
                                i.putExtra("pos",pos);
                                i.putExtra("refresh","");
                                startActivityForResult(i,200);


                            }
                        });


                        if (session.getSupportinSpeakers() != null) {
                            for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {
                                String comp_name = session.getSupportinSpeakers().get(i).getCompany();
                                if(!TextUtils.isEmpty(comp_name) && !TextUtils.isEmpty(comp_name.trim()))
                                    speakernames.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + comp_name);
                                else
                                    speakernames.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());
                                speakerimages.add(session.getSupportinSpeakers().get(i).getProfileimage());
                            }
                        }
                        if (speakernames.size() == 1) {

                            String participantDetail = speakernames.get(0);
                            if(participantDetail.contains(",")) {
                                String[] participantDetailList = participantDetail.split(",");

                                if(participantDetailList != null && participantDetailList.length > 1) {
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    // Simple text with no style
                                    SpannableString simple = new SpannableString(participantDetailList[0]);
                                    str.append(simple);

                                    try {
                                        SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                        if(!themecolor.isEmpty()) {
                                            boldNormal
                                                    .setSpan(
                                                            new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                            0,
                                                            participantDetailList[1].length(),
                                                            0);
                                        }


                                        str.append(boldNormal);

                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(participantDetail);
                            }
                            holder.img1.setVisibility(View.INVISIBLE);

                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.GONE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);
                        } else if (speakernames.size() == 2) {

                            String participantDetail = speakernames.get(0);
                            if(participantDetail.contains(",")) {
                                String[] participantDetailList = participantDetail.split(",");

                                if(participantDetailList != null && participantDetailList.length > 1) {
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    // Simple text with no style
                                    SpannableString simple = new SpannableString(participantDetailList[0]);
                                    str.append(simple);

                                    try {
                                        SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());

                                        if(!themecolor.isEmpty()) {
                                            boldNormal
                                                    .setSpan(
                                                            new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                            0,
                                                            participantDetailList[1].length(),
                                                            0);
                                        }

                                        str.append(boldNormal);

                                    } catch (Exception e){
                                    }
                                    holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(participantDetail);
                            }

                            participantDetail = speakernames.get(1);
                            if(participantDetail.contains(",")) {
                                String[] participantDetailList = participantDetail.split(",");

                                if(participantDetailList != null && participantDetailList.length > 1) {
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    // Simple text with no style
                                    SpannableString simple = new SpannableString(participantDetailList[0]);
                                    str.append(simple);

                                    try {
                                        SpannableString boldNormal = new SpannableString("\n"+participantDetailList[1].trim());
                                        if(!themecolor.isEmpty()) {
                                            boldNormal
                                                    .setSpan(
                                                            new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                            0,
                                                            participantDetailList[1].length(),
                                                            0);
                                        }


                                        str.append(boldNormal);

                                    } catch (Exception e){
                                    }

                                    holder.speaker2_name.setText(str, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker2_name.setText(participantDetail);
                            }




                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);

                            holder.img2.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image2);

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.GONE);
                            holder.img4.setVisibility(View.GONE);


                        } else if (speakernames.size() == 3) {
                            String participantDetail = speakernames.get(0);
                            if(participantDetail.contains(",")) {
                                String[] participantDetailList = participantDetail.split(",");

                                if(participantDetailList != null && participantDetailList.length > 1) {
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    // Simple text with no style
                                    SpannableString simple = new SpannableString(participantDetailList[0]);

                                    str.append(simple);

                                    try {
                                        SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());
                                        if(!themecolor.isEmpty()) {
                                            boldNormal
                                                    .setSpan(
                                                            new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                            0,
                                                            participantDetailList[1].length(),
                                                            0);
                                        }

                                        str.append(boldNormal);

                                    } catch (Exception e){
                                    }
                                    holder.speaker1_name.setText(str, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker1_name.setText(participantDetail);
                            }

                            participantDetail = speakernames.get(1);
                            if(participantDetail.contains(",")) {
                                String[] participantDetailList = participantDetail.split(",");

                                if(participantDetailList != null && participantDetailList.length > 1) {
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    // Simple text with no style
                                    SpannableString simple = new SpannableString(participantDetailList[0]);

                                    str.append(simple);

                                    try {
                                        SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());

                                        if(!themecolor.isEmpty()) {
                                            boldNormal
                                                    .setSpan(
                                                            new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                            0,
                                                            participantDetailList[1].length(),
                                                            0);
                                        }


                                        str.append(boldNormal);

                                    } catch (Exception e){
                                    }

                                    holder.speaker2_name.setText(str, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker2_name.setText(participantDetail);
                            }

                            participantDetail = speakernames.get(2);
                            if(participantDetail.contains(",")) {
                                String[] participantDetailList = participantDetail.split(",");

                                if(participantDetailList != null && participantDetailList.length > 1) {
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    // Simple text with no style
                                    SpannableString simple = new SpannableString(participantDetailList[0]);

                                    str.append(simple);

                                    try {
                                        SpannableString boldNormal = new SpannableString(","+participantDetailList[1].trim());
                                        if(!themecolor.isEmpty()) {
                                            boldNormal
                                                    .setSpan(
                                                            new ForegroundColorSpan(Color.parseColor(themecolor)),
                                                            0,
                                                            participantDetailList[1].length(),
                                                            0);
                                        }

                                        str.append(boldNormal);

                                    } catch (Exception e){
                                    }

                                    holder.speaker3_name.setText(str, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                holder.speaker3_name.setText(participantDetail);
                            }

                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);

                            holder.img2.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image2);


                            holder.img3.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image3);

                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.VISIBLE);
                            holder.img4.setVisibility(View.GONE);

                        } else if (speakernames.size() > 3) {
                            holder.img1_lay.setVisibility(View.VISIBLE);
                            holder.img2_lay.setVisibility(View.VISIBLE);
                            holder.img3_lay.setVisibility(View.VISIBLE);
                            holder.img4.setVisibility(View.VISIBLE);
                            int count = speakernames.size() - 3;
                            holder.img4.setText("+" + count);
                            String spk_name1 = speakernames.get(0);
                            String spk_name2 = speakernames.get(1);
                            String spk_name3 = speakernames.get(2);
                            holder.speaker1_name.setText(spk_name1);
                            holder.speaker2_name.setText(spk_name2);
                            holder.speaker3_name.setText(spk_name3);
                            holder.img1.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image1);

                            holder.img2.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(holder.image2);
                            holder.img3.setVisibility(View.INVISIBLE);
                            Picasso.with(getContext())
                                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakerimages.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                                    .resize(200,200)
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



                        // Bookmark state and tap handling match general rows, including the login
                        // screen when no user id is stored.
                        isBookmark = checkIsBookMark(tracksList.get(position).getSessionid());
                        if (isBookmark) {
                            holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                        } else {
                            holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                        }

                        holder.mBookmarkIcon.setTag(tracksList.get(position));
                        holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                                    Session session = (Session) v.getTag();
                                    boolean isBookmarked = checkIsBookMark(session.getSessionid());
                                    Log.d("Bookmark",String.valueOf(bookmark));
                                    updateBookMark(!isBookmarked, String.valueOf(session.getSessionid()), holder.mBookmarkIcon);
                                    try {
                                        sIsBookmarked = !isBookmarked;
                                    } catch (Exception e){
                                    }
                                } else {
                                    QuaretroActivity.instance().displayLogin();
                                }

                            }
                        });



            }catch (Exception e){

                        e.printStackTrace();
                    }


                }else{


                    // Any exception while hiding is printed and the bind ends without rethrowing.
                    try {

                        // No match hides this row. The whole page list is hidden and its no-data
                        // text shown only when the page has no general or additional session.
                        // recycler_data and tv_no_data belong to the track page, not to the row.
                        if (!hasOpenSession()) {
                            recycler_data.setVisibility(View.GONE);

                            tv_no_data.setVisibility(View.VISIBLE);
                        }

                        // Hides only this row; other rows on the page are bound separately.
                        holder.sche_lin.setVisibility(View.GONE);



                    } catch (Exception e) {
                        e.printStackTrace();
                    }




                }





            }


        }

        /**
         * True as soon as any session on this page is general or additional; those rows are shown
         * whenever bound, so the page is not empty even if every member-only row is hidden.
         * Comparing from the literal makes a null type count as neither.
         */
        private boolean hasOpenSession() {
            for (int i = 0; i < tracksList.size(); i++) {
                String type = tracksList.get(i).getSessiontype();
                if ("general".equals(type) || "additional".equals(type)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Session at a row position, in the sorted order the rows use.
         */
        public Session getItem(int position) {
            return tracksList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the item id.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null session list counts as zero rows.
            if (tracksList!=null)
                return tracksList.size();
            else
                return 0;
        }


        /**
         * Looks up local bookmarks of the schedule type for this session id, matching the
         * lower-case name of BookMarkTyp.SCHEDULE, and returns true when a returned row has that
         * type and false when none come back. The answer is also kept in the adapter's isBookmark
         * field.
         */
        private boolean checkIsBookMark(int sessionId) {
            Bookmarks dbBookmarks =
                    DBAccessHelper.instance(QuaretroApplication.getAppContext()).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(),String.valueOf(sessionId));
            if (dbBookmarks != null && dbBookmarks.size() > 0) {
                for (int i = 0; i < dbBookmarks.size(); i++) {
                    if (dbBookmarks.get(i).getType().equals(BookMarkTyp.SCHEDULE.name().toLowerCase())) {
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
     * Filled icon for a bookmarked session, outline for one that is not.
     */
    private void changeBookMark(boolean bookmark, ImageView bookmarkIcon) {

        if (bookmark) {

            bookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
        } else {

            bookmarkIcon.setImageResource(R.drawable.bookmark_outline);
        }
    }

    /**
     * Updates the icon first so the tap shows at once, then adds or removes the local bookmark and
     * has BookmarkHelper send the change to the server through restApi. A null or empty sessionId
     * changes only the icon. restApi must be set before this runs, which onActivityCreated does.
     */
    private void updateBookMark(boolean isChecked, String sessionId, ImageView bookmarkIcon) {
        changeBookMark(isChecked, bookmarkIcon);
        if (sessionId != null && !TextUtils.isEmpty(sessionId)) {
            if (isChecked) {
                BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), sessionId);
            } else {
                BookmarkHelper.instance().removeScheduleBookmark(sessionId);
            }

            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), sessionId, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isChecked);

            // Sets the icon again to the requested state once the helper calls have returned.
            changeBookMark(isChecked, bookmarkIcon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering on start pairs with unregistering in onStop, so post() runs only while the
        // fragment is started.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters before trying to stop the worker threads, so no bus message arrives during
        // teardown.
        mBus.unregister(this);




        if(thread1!=null){

            try{
                if (!thread1.isInterrupted()){
                    thread1.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(thread2!=null){

            try{
                if (!thread2.isInterrupted()){
                    thread2.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(thread!=null){

            try{
                if (!thread.isInterrupted()){
                    thread.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives every String posted on the bus. The message is split on "_" and needs at least four
     * parts; parts[3], compared ignoring case, picks the banner. chat and meet read name, thread
     * id and text from parts 0 to 2, while req reads name from parts[0], thread id from parts[1]
     * and user id from parts[2]. Example: "N_7_hi_chat" shows a message banner from "N" for thread
     * "7". Other kinds show nothing.
     */
    @Subscribe
    public void post(String msg) {

        String string = msg;
        String[] parts = string.split("_");

        System.out.println("QuaretroActivity.post"+parts.toString());

        // First banner: nothing needs dismissing before it is shown.
        if (flashbar == null){


            if(parts[3].toString().equalsIgnoreCase("chat")){



                flashbar = primaryActionAdvanced(getActivity(),parts[0],parts[1],parts[2]);
                flashbar.show();




                // After chat and meeting banners the activity re-reads the unread count, when its
                // instance exists.
                if(QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();
                }

            }else if(parts[3].toString().equalsIgnoreCase("req")){

                System.out.println("EventifyActivity.post>>>>>>>>"+parts[1]+parts[2]+parts[0]);

                // When the chat-invites setting is exactly "false", ignoring case, the request
                // banner has no action labels; an empty or any other value gives the Accept and
                // Decline version.
                if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).isEmpty()&&
                        PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){

                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(),parts[1],parts[2],parts[0]);

                }else{

                    flashbar = primaryActionAdvanced1(getActivity(),parts[1],parts[2],parts[0]);

                }



                flashbar.show();

            }
            else if(parts[3].toString().equalsIgnoreCase("meet")){

                flashbar = primaryActionAdvanced2(getActivity(),parts[0],parts[1],parts[2]);
                flashbar.show();

                if(QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();

                }
            }



        }else {

            // The banner already shown is closed before the new one is built.
            flashbar.dismiss();

            // Handles the same three kinds as the branch above. The old bar is dismissed first and
            // its reference is then replaced, so later code, including the timer, reaches only the
            // newest bar.
            if (parts[3].toString().equalsIgnoreCase("chat")) {


                flashbar = primaryActionAdvanced(getActivity(),parts[0],parts[1],parts[2]);
                flashbar.show();

                if(QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();

                }


            }else if(parts[3].toString().equalsIgnoreCase("req")){


                System.out.println("EventifyActivity.post>>>>>>>>"+parts[1]+parts[2]+parts[0]);

                if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).isEmpty()&&
                        PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){

                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(),parts[1],parts[2],parts[0]);

                }else{

                    flashbar = primaryActionAdvanced1(getActivity(),parts[1],parts[2],parts[0]);

                }
                flashbar.show();

            }else if(parts[3].toString().equalsIgnoreCase("meet")){

                flashbar = primaryActionAdvanced2(getActivity(),parts[0],parts[1],parts[2]);
                flashbar.show();
                if(QuaretroActivity.instance()!=null){
                    QuaretroActivity.instance().getUnreadCountMethod();

                }
            }
        }



        // header_title only supplies the message queue for the 5000 ms delay before the dismiss
        // runs.
        header_title.postDelayed(new Runnable() {
            public void run() {
                flashbar.dismiss();

            }
        }, 5000);

    }

    /**
     * Builds, but does not show, a top banner saying the named sender sent a message. Its View
     * action opens ChatActivity on that thread with block_stat "no" and from "home"; the caller
     * shows the banner and keeps it in flashbar.
     */
    public Flashbar primaryActionAdvanced(Context context,String name,String thread,String text) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(name)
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
                        // The intent is built from the context argument, but started through this
                        // fragment's startActivity.
                        Intent in = new Intent(context, ChatActivity.class);
                        in.putExtra("threadid",thread);
                        in.putExtra("block_stat","no");
                        in.putExtra("from","home");
                        startActivity(in);


                    }
                })
                .build();
    }

    /**
     * Same banner and View action as primaryActionAdvanced, with a meeting request message.
     */
    public Flashbar primaryActionAdvanced2(Context context,String name,String thread,String text) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(name)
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
                        Intent in = new Intent(context, ChatActivity.class);
                        in.putExtra("threadid",thread);
                        in.putExtra("block_stat","no");
                        in.putExtra("from","home");
                        startActivity(in);


                    }
                })
                .build();
    }

    /**
     * Chat request banner with no title and the name as its message. Accept sends status
     * "accepted" for the thread with the sender's user id, Decline deletes the thread; either
     * closes the banner only after a 200 reply.
     */
    public Flashbar primaryActionAdvanced1(Context context,String threadid,String userid,String name) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(name)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        callFriendRequestApi("accepted",threadid,userid);



                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        deleteIntrest(threadid);

                    }
                })
                .build();
    }


    /**
     * Same two actions as primaryActionAdvanced1 but with empty action labels, and each action
     * runs only while Utils.isConnected() is true. post() picks this variant when the chat-invites
     * setting is "false".
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(Context context,String threadid,String userid,String name) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(name)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted",threadid,userid);
                        }




                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        if (Utils.isConnected()) {
                            deleteIntrest(threadid);
                        }


                    }
                })
                .build();
    }


    /**
     * Sends status for one chat thread as a single-item RequestModel through updateChatThread,
     * selecting the thread with the filter "chatthreadid=<id>". On a 200 reply the body is parsed
     * as JSON and printed, then the current banner is closed. Any other code or a parse error
     * leaves the banner up, and a network failure is only printed.
     */
    private void callFriendRequestApi(String status,String chatthreadid,String sendby){

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String app_userId = QuaretroApplication.APP_USER_ID;

        String id = ""+sendby;
        String sendto = String.valueOf(sendby);
        String timeStamp = Utils.getCurrentTimeStamp()+"";


        ChatThreadEditDataModel chatThreadEditDataModel = new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> request = new RequestModel<>();
        request.add(chatThreadEditDataModel);

        Call<ResponseBody> call = restApi.updateChatThread("chatthreadid"+"="+chatthreadid,request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){

                        String chatthread = response.body().string();
                        ObjectMapper objectMapper1 = new ObjectMapper();
                        // An empty JSON array is read as null wherever an object is expected.
                        objectMapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode chatthrea = null;
                        chatthrea = objectMapper1.readTree(chatthread);
                        System.out.println(chatthrea.toString());

                        if(flashbar!=null){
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
     * Deletes a chat thread through chatThreadDelete with the filter "chatthreadid=<id>". A 200
     * reply closes the banner, a network failure shows its message as a toast, and other codes
     * change nothing.
     */
    private void deleteIntrest(String chatid){
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        Call<ResponseBody> call = restApi.chatThreadDelete("chatthreadid"+"="+chatid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){

                        if(flashbar!=null){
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
     * Task whose background work only enqueues the event request. Retrofit's enqueue returns at
     * once, so the task ends before the reply and all parsing and database writes happen in the
     * callback. The page spinner passed in is stopped after a reload, when it is still running.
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
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The event is selected with the filter "(eventid=<stored event id>)", using the id
            // saved under KEYEVENTID.
            Call<ResponseBody> call = restApi.event2("(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody eventData = response.body();
                        if (eventData != null) {
                            try {
                                String strEvent = eventData.string();
                                System.out.println("dddddd??? " + strEvent);
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                // The reply is expected to hold a "resource" array whose first
                                // element is the event object; each data set sits under its own
                                // key on that object.
                                JsonNode rootNode = objectMapper.readTree(strEvent);
                                JsonNode resourceNode = rootNode.get("resource");
                                JsonNode eventObject = resourceNode.get(0);
                                EventConfig eventConfig = objectMapper.readValue(eventObject.toString(), EventConfig.class);
                                // The event config is always replaced: the table is flushed, then
                                // the new row inserted.
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);
                                // Each optional section that is present replaces its table with
                                // flush then insert; an absent section leaves that table and its
                                // variable as they were.
                                if (eventObject.has("eventTabs")) {
                                    EventTabs eventTabs = objectMapper.readValue(eventObject.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(eventTabs);
                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                }

                                Speakers speakers = null;
                                if (eventObject.has("speaker_by_eventid")) {
                                    speakers = objectMapper.readValue(eventObject.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                }

                                // Schedules are not stored yet; they are written only after the
                                // join below fills in their tracks and sessions.
                                Schedules schedules = null;
                                if (eventObject.has("scheduledates_by_eventid")) {
                                    schedules = objectMapper.readValue(eventObject.get("scheduledates_by_eventid").toString(), Schedules.class);
                                }

                                Tracks tracks;
                                if (eventObject.has("scheduletracks_by_eventid")) {
                                    tracks = objectMapper.readValue(eventObject.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(activity).flushTracks();
                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }

                                if (eventObject.has("session_associated_users_by_eventid")) {
                                    // Assigns the fragment's sessionUsers, which member-only rows
                                    // check on their next bind.
                                    sessionUsers = objectMapper.readValue(eventObject.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                }

                                Sessions sessions = null;
                                if (eventObject.has("session_by_eventid")) {
                                    sessions = objectMapper.readValue(eventObject.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(activity).flushSessions();
                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                }

                                SessionColors sessionColors = null;
                                if (eventObject.has("sessioncolors_by_session")) {
                                    sessionColors = objectMapper.readValue(eventObject.get("sessioncolors_by_session").toString(), SessionColors.class);
                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                }

                                SessionSpeakersList sessionSpeakersList = null;
                                if (eventObject.has("sessionspeakers_by_eventid")) {
                                    sessionSpeakersList = objectMapper.readValue(eventObject.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                }

                                // Builds the full schedule tree before storing it: each track gets
                                // the sessions whose track id matches, and each session gets
                                // supporting speakers, main and supporting speaker, and color. A
                                // missing schedules section, or a missing sessions, speakers or
                                // colors section once a track is reached, throws inside this try;
                                // it is printed and the schedule tables keep their previous rows.
                                try {
                                    for (Schedule schedule : schedules) {
                                        for (Track track : schedule.getTracks()) {
                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                            for (Session session : track.getSessions()) {
                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                    Speakers speakersNew = new Speakers();
                                                    // Supporting speakers come from the session-speaker
                                                    // links whose session id equals this session's, in
                                                    // link order; the list is replaced only when links
                                                    // were received.
                                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                            speakersNew.add(speakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(speakersNew);
                                                }
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                            }
                                        }
                                    }
                                    // Schedules are written last, flushed then inserted, so the
                                    // stored tree already holds the joined sessions and speakers.
                                    DBAccessHelper.instance(activity).flushSchedules();
                                    DBAccessHelper.instance(activity).insertSchedules(schedules);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Clears the cached sections on the application's event data, then
                                // asks the application to reload schedules and speakers in the
                                // background.
                                QuaretroApplication.getEventData().setSchedules(null);
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                QuaretroApplication.getEventData().setTracks(null);
                                QuaretroApplication.loadSchedulesInBackground(2);
                                QuaretroApplication.loadSpeakersInBackground();

                                Schedules exhibitors = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(exhibitors);

                                // Re-attaches the menu handler, which opens the navigation menu
                                // through the host activity.
                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                // While the page spinner is running, schedules are reloaded,
                                // analytics sent and the spinner stopped; the lines after this
                                // block reload and send analytics again in every case.
                                if(loadRefresh!=null&&loadRefresh.isRefreshing()){
                                    loadScheduleDataFromDBRefresh();

                                    if (Utils.isConnected()) {
                                        sendAnalytics();
                                    }

                                    loadRefresh.setRefreshing(false);
                                }

                                loadScheduleDataFromDBRefresh();

                                if (Utils.isConnected()) {
                                    sendAnalytics();
                                }



                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());

                }
            });
        }
    }

    /**
     * Refresh used by both pull-to-refresh layouts. On a 200 reply the spinners stop at once, and
     * 300 ms later a worker thread kept in thread parses the body, rewrites the database like the
     * other load tasks, sends analytics and starts LoadScheduleDataFromDBRefresh to rebuild the
     * tabs. A network failure only stops the spinners.
     */
    class LoadEventDataForSessionAndSpeakerRefresh extends AsyncTask<Void, Void, Void> {
        Context activity;
        SwipeRefreshLayout refreshLayout;
        SwipeRefreshLayout loadRefresh;

        /**
         * Used by track pages, which pass the top layout and their own; the two-argument form
         * below leaves loadRefresh null.
         */
        public LoadEventDataForSessionAndSpeakerRefresh(Context activity, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout loadRefresh) {
            this.activity = activity;
            this.refreshLayout = refreshLayout;
            this.loadRefresh = loadRefresh;
        }

        public LoadEventDataForSessionAndSpeakerRefresh(Context activity, SwipeRefreshLayout refreshLayout) {
            this.activity = activity;
            this.refreshLayout = refreshLayout;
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

        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Same event filter as the other load tasks, built from the stored event id.
            Call<ResponseBody> call = restApi.event2("(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {

                        // The parse is not started right away: the Handler waits 300 ms and then
                        // starts the worker thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Kept in the field so onPause and onStop can try to stop a parse
                                // still running.
                                thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The body is read inside the worker thread, so the
                                        // network read and JSON parsing stay off the UI thread.
                                        ResponseBody eventData = response.body();
                                        if (eventData != null) {
                                            try {
                                                String strEvent = eventData.string();
                                                System.out.println("dddddd??? " + strEvent);
                                                ObjectMapper objectMapper = new ObjectMapper();
                                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                                JsonNode rootNode = objectMapper.readTree(strEvent);
                                                JsonNode resourceNode = rootNode.get("resource");
                                                JsonNode eventObject = resourceNode.get(0);
                                                EventConfig eventConfig = objectMapper.readValue(eventObject.toString(), EventConfig.class);
                                                DBAccessHelper.instance(activity).flushEventConfig();
                                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);
                                                if (eventObject.has("eventTabs")) {
                                                    EventTabs eventTabs = objectMapper.readValue(eventObject.get("eventTabs").toString(), EventTabs.class);
                                                    DBAccessHelper.instance(activity).flushEventTabs();
                                                    DBAccessHelper.instance(activity).insertEventTabs(eventTabs);
                                                    QuaretroApplication.getEventData().setEventTabs(null);
                                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                                }

                                                Speakers speakers = null;
                                                if (eventObject.has("speaker_by_eventid")) {
                                                    speakers = objectMapper.readValue(eventObject.get("speaker_by_eventid").toString(), Speakers.class);
                                                    DBAccessHelper.instance(activity).flushSpeakers();
                                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                                }

                                                Schedules schedules = null;
                                                if (eventObject.has("scheduledates_by_eventid")) {
                                                    schedules = objectMapper.readValue(eventObject.get("scheduledates_by_eventid").toString(), Schedules.class);
                                                }

                                                Tracks tracks;
                                                if (eventObject.has("scheduletracks_by_eventid")) {
                                                    tracks = objectMapper.readValue(eventObject.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                                    DBAccessHelper.instance(activity).flushTracks();
                                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                                }

                                                if (eventObject.has("session_associated_users_by_eventid")) {
                                                    sessionUsers = objectMapper.readValue(eventObject.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                                }

                                                Sessions sessions = null;
                                                if (eventObject.has("session_by_eventid")) {
                                                    sessions = objectMapper.readValue(eventObject.get("session_by_eventid").toString(), Sessions.class);
                                                    DBAccessHelper.instance(activity).flushSessions();
                                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                                }

                                                SessionColors sessionColors = null;
                                                if (eventObject.has("sessioncolors_by_session")) {
                                                    sessionColors = objectMapper.readValue(eventObject.get("sessioncolors_by_session").toString(), SessionColors.class);
                                                    DBAccessHelper.instance(activity).flushSessionColors();
                                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                                }

                                                SessionSpeakersList sessionSpeakersList = null;
                                                if (eventObject.has("sessionspeakers_by_eventid")) {
                                                    sessionSpeakersList = objectMapper.readValue(eventObject.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                                }

                                                // Same join as in the other load tasks; a missing
                                                // section throws here, is printed, and the schedule
                                                // tables keep their previous rows.
                                                try {
                                                    for (Schedule schedule : schedules) {
                                                        for (Track track : schedule.getTracks()) {
                                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                                            for (Session session : track.getSessions()) {
                                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                                    Speakers speakersNew = new Speakers();
                                                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                                            speakersNew.add(speakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                                                        }
                                                                    }
                                                                    session.setSupportinSpeakers(speakersNew);
                                                                }
                                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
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

                                                Schedules exhibitors = QuaretroApplication.getEventData().getSchedules();
                                                QuaretroApplication.getEventData().setSchedules(exhibitors);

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

                                                // Reloads schedules from the database; that task's
                                                // onPostExecute rebuilds the date tabs and shows
                                                // schedule 0 through loadViewRefresh.
                                                new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);



                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                });

                                thread.start();


                            }
                        }, 300);





                        // Spinners are stopped as soon as the parse is scheduled, not when it
                        // finishes.
                        if (refreshLayout != null && refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                        if (loadRefresh != null && loadRefresh.isRefreshing())
                            loadRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    // On a network failure the spinners stop and nothing else changes.
                    if (refreshLayout != null && refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (loadRefresh != null && loadRefresh.isRefreshing())
                        loadRefresh.setRefreshing(false);
                }
            });
        }
    }


    /**
     * Same download, database rewrite and join as the other load tasks, with the progress bar
     * shown while the request is out and hidden on the reply or a failure. Only when the given
     * page spinner is still running does it reload schedules, send analytics and stop that
     * spinner.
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
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        private void loadDataAgain() {
            // Shown before the request is sent; hidden again in both callbacks, unless a parse
            // error interrupts the success path first.
            progressBar.setVisibility(View.VISIBLE);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            Call<ResponseBody> call = restApi.event2("(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody eventData = response.body();
                        if (eventData != null) {
                            try {
                                String strEvent = eventData.string();
                                System.out.println("dddddd??? " + strEvent);
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                JsonNode rootNode = objectMapper.readTree(strEvent);
                                JsonNode resourceNode = rootNode.get("resource");
                                JsonNode eventObject = resourceNode.get(0);
                                EventConfig eventConfig = objectMapper.readValue(eventObject.toString(), EventConfig.class);
                                DBAccessHelper.instance(activity).flushEventConfig();
                                DBAccessHelper.instance(activity).insertEventConfig(eventConfig);
                                if (eventObject.has("eventTabs")) {
                                    EventTabs eventTabs = objectMapper.readValue(eventObject.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(activity).flushEventTabs();
                                    DBAccessHelper.instance(activity).insertEventTabs(eventTabs);
                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                }

                                Speakers speakers = null;
                                if (eventObject.has("speaker_by_eventid")) {
                                    speakers = objectMapper.readValue(eventObject.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(activity).flushSpeakers();
                                    DBAccessHelper.instance(activity).insertSpeakers(speakers);
                                }

                                Schedules schedules = null;
                                if (eventObject.has("scheduledates_by_eventid")) {
                                    schedules = objectMapper.readValue(eventObject.get("scheduledates_by_eventid").toString(), Schedules.class);
                                }

                                Tracks tracks;
                                if (eventObject.has("scheduletracks_by_eventid")) {
                                    tracks = objectMapper.readValue(eventObject.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(activity).flushTracks();
                                    DBAccessHelper.instance(activity).insertTracks(tracks);
                                }

                                if (eventObject.has("session_associated_users_by_eventid")) {
                                    sessionUsers = objectMapper.readValue(eventObject.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    DBAccessHelper.instance(activity).flushSessionUsers();
                                    DBAccessHelper.instance(activity).insertSessionUsersOneByOne(sessionUsers);
                                }

                                Sessions sessions = null;
                                if (eventObject.has("session_by_eventid")) {
                                    sessions = objectMapper.readValue(eventObject.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(activity).flushSessions();
                                    DBAccessHelper.instance(activity).insertSessions(sessions);
                                }

                                SessionColors sessionColors = null;
                                if (eventObject.has("sessioncolors_by_session")) {
                                    sessionColors = objectMapper.readValue(eventObject.get("sessioncolors_by_session").toString(), SessionColors.class);
                                    DBAccessHelper.instance(activity).flushSessionColors();
                                    DBAccessHelper.instance(activity).insertSessionColors(sessionColors);
                                }

                                SessionSpeakersList sessionSpeakersList = null;
                                if (eventObject.has("sessionspeakers_by_eventid")) {
                                    sessionSpeakersList = objectMapper.readValue(eventObject.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                    DBAccessHelper.instance(activity).flushSessionSpeakers();
                                    DBAccessHelper.instance(activity).insertSessionSpeakersList(sessionSpeakersList);
                                }

                                try {
                                    for (Schedule schedule : schedules) {
                                        for (Track track : schedule.getTracks()) {
                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                            for (Session session : track.getSessions()) {
                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                    Speakers speakersNew = new Speakers();
                                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                            speakersNew.add(speakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(speakersNew);
                                                }
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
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

                                Schedules exhibitors = QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(exhibitors);

                                if (menu_icon != null) {
                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                        }
                                    });
                                }

                                // Hidden once the database writes and cache reset are done.
                                progressBar.setVisibility(View.GONE);


                                // With no page spinner given, or one already stopped, the data is
                                // stored but the on-screen schedules are not reloaded.
                                if(loadRefresh!=null&&loadRefresh.isRefreshing()){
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
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    // A network failure hides the bar and stores nothing.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Reads schedules from the database off the main thread, then appends the track schedules to
     * both lists, publishes schedules_temp as the application's schedules, rebuilds the date tabs
     * and shows date 0. Appending relies on the lists being empty, as they are when onCreate
     * starts this task.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {
        Schedules _trackSchedules, _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null or empty result leaves both lists and the cached schedules untouched; the
            // tabs are still rebuilt, from the empty list.
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            setupPickerLayout();
            loadView(0);
        }
    }

    /**
     * Like LoadScheduleDataFromDB, but both lists are replaced with new ones before filling, so
     * schedules no longer stored drop out, and schedule 0 is shown through loadViewRefresh and its
     * TrackPagerAdapterRefresh pages. An empty database result leaves both lists empty and shows
     * the no-tracks text.
     */
    class LoadScheduleDataFromDBRefresh extends AsyncTask<Void, Void, Void> {
        Schedules _trackSchedules, _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // New lists instead of clearing, so anything still holding the old lists keeps its
            // contents.
            schedules = new Schedules();
            schedules_temp = new Schedules();
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }


            System.out.println("ScheduleSize=====>" + schedules.size());

            setupPickerLayout();
            // Always shows schedule 0 after a reload, whichever date tab was selected before.
            loadViewRefresh(0);


        }
    }


}
