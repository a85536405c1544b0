/*
 * Shows an event's schedule as two linked pagers: a date strip built from the active schedule days
 * and, for the selected day, a track pager whose pages list that track's sessions sorted by start
 * time. Schedule data comes from the in-memory event data or, when that is empty, from an
 * AsyncTask that reads the database. A pull-to-refresh downloads the whole event from the REST
 * API, rewrites the database tables, rebuilds the in-memory event and reloads the pages. The
 * selected date position and a map from date position to last track position are shared state, so
 * returning to a date restores its track. While started, the fragment also listens on the event
 * bus for chat, meeting and request strings and shows them as top banners.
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

import androidx.annotation.NonNull;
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
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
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
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters: onCreate injects the bus and starts loading schedules, onCreateView
 * finds every view, onActivityCreated builds the date strip and the first track pager, and
 * onStart/onStop register and release the bus. Views, both schedule lists and the date-to-track
 * map are fields shared by the lifecycle methods, the inner adapters and the background tasks.
 */
public class NewScheduleOptimizeFragment extends Fragment {
     /**
      * Reassigned by every TrackPagerAdapter.instantiateItem call, so it refers to the list of the
      * most recently created track page, which ViewPager may have built for a neighbouring,
      * off-screen track.
      */
     RecyclerView recyclerView;
     /**
      * Injected in onCreate; registered in onStart and unregistered in onStop, so post() receives
      * bus strings only while the fragment is started.
      */
     @Inject
     Bus mBus;
     /**
      * Filled by the refresh task from the server response; track pages read their own copy of
      * session users from the database instead of this field.
      */
     SessionUsers sessionUsers = null;
     DatePagerAdapter datePagerAdapter = null;
     TrackPagerAdapter trackPagerAdapter = null;
     /**
      * Shown in place of the track strip and pager whenever the selected date has no tracks or no
      * schedules are loaded.
      */
     TextView noTracks;
     boolean isBookmark;
     ViewPager date_viewPager,tracke_name_pager;
     TracksPagerSlidingTabStrip tracksPagerStrip;
     int position;
     LinearLayout go_to_live_btn;
     /**
      * Theme colour string from the "eventtheme" preference; it stays empty when none is stored,
      * and TracksAdapter then leaves company names uncoloured.
      */
     String themecolor = "";
     ImageView normal_schedules;
     TracksAdapter tracksAdapter;
     ImageView menu_icon, global_search_icon,nav_icon;
     Toolbar toolbar;
     /**
      * Dates shown by the pagers; setupPickerLayout and the refresh loader sort it by date and
      * drop inactive entries, so its indexes match the date pager positions.
      */
     Schedules schedules = new Schedules();
     /**
      * The same schedules, sorted but never filtered; this unfiltered list is the one handed to
      * the shared event data.
      */
     Schedules schedules_temp = new Schedules();
     /**
      * Maps a date pager position to the track position last selected on that date, so loadView
      * can reopen the same track when the user returns to the date. Example: choosing track 2
      * while date 1 is selected stores 1 -> 2.
      */
     HashMap<Integer, Integer> hashMaps;
     /**
      * Track titles for the selected date; the current TrackPagerAdapter holds this same list
      * object, which loadView clears and refills before installing a new adapter.
      */
     ArrayList<String> tracksList;
     RelativeLayout rel, pager1;
     SchedulePagerSlider pagerSlidingTabStrip;
     /**
      * One label per active schedule, added in the same pass that filters schedules, so date page
      * i is titled for schedules.get(i).
      */
     ArrayList<String> event_dates = new ArrayList<>();
     /**
      * Outer pull-to-refresh layout; each track page also has its own, and both start the same
      * refresh task.
      */
     SwipeRefreshLayout swipeRefreshLayout;
     RestApi restApi;
     private View mView;
     private Flashbar flashbar = null;
     LinearLayout lin_calendar_schedule;
     /**
      * mDatePagerPosition is the selected date page and decides which schedule every track page
      * reads; mTracksPagerPosition is the last selected track page.
      */
     int mDatePagerPosition = 0, mTracksPagerPosition = 0;

    /**
     * Set to the tapped session just before the detail screen starts; being static, it outlives
     * this fragment instance.
     */
    public static Session sSelectedSession;
    /**
     * Set to the new bookmark state after a bookmark icon tap.
     */
    public static boolean sIsBookmarked;
    MontserratTextView header_title;

    /**
     * Filled from the detail screen's result extras in onActivityResult.
     */
    String pos="", refresh = "";

    /**
     * thread holds the worker started by the refresh callback so that onStop can stop it.
     */
    Thread thread = null, thread1 = null, thread2 = null;

    ProgressBar progressBar;


    /**
     * Only finds views, wires the toolbar icons and applies colours; the pagers are filled later
     * in onActivityCreated, which depends on every field assigned here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.schedule_main, container, false);


        // The REST service is fetched again in the refresh task and in both chat request calls
        // before each use.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        menu_icon = mView.findViewById(R.id.menu_icon);
        toolbar = mView.findViewById(R.id.toolbar);
        rel = mView.findViewById(R.id.rel);
        pager1 = mView.findViewById(R.id.pager1);
        go_to_live_btn = mView.findViewById(R.id.go_to_live_btn);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        nav_icon = mView.findViewById(R.id.nav_icon);
        normal_schedules = mView.findViewById(R.id.normal_schedules);
        lin_calendar_schedule = mView.findViewById(R.id.lin_calander_schedule);

        header_title = mView.findViewById(R.id.header_title);
        progressBar = mView.findViewById(R.id.schedule_progress);
        header_title.setText(Constant.SCHEDULE_NAME);


        pagerSlidingTabStrip = mView.findViewById(R.id.schedule_pager_tab);
        tracksPagerStrip = mView.findViewById(R.id.trackes_pager);
        swipeRefreshLayout = mView.findViewById(R.id.pull_to_refresh);
        date_viewPager = mView.findViewById(R.id.schedule_date_pager);
        tracke_name_pager = mView.findViewById(R.id.tracke_name_pager);
        noTracks = mView.findViewById(R.id.no_tracks);

        // The calendar switch icon is shown and its container enabled only when the stored view
        // style is exactly "both"; an empty or any other value hides the icon and disables the
        // container.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE).isEmpty()) {
            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("both")) {
                normal_schedules.setVisibility(View.VISIBLE);
                lin_calendar_schedule.setEnabled(true);
            } else {
                normal_schedules.setVisibility(View.GONE);
                lin_calendar_schedule.setEnabled(false);
            }

        } else {
            normal_schedules.setVisibility(View.GONE);
            lin_calendar_schedule.setEnabled(false);
        }

        // Both toolbar icons delegate to the hosting activity through its static instance, which
        // must exist while this fragment is shown.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                QuaretroActivity.instance().onNavigationMenuIconClick();
            }
        });
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // Switching to the calendar view rebuilds the schedule menu entry (position 1, schedule
        // icons), makes it the activity's main menu data, redisplays schedules and stores
        // "CalenderView" under KEYSCHEDULEVIEW.
        lin_calendar_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().allowMultipleLoginCheck();
                QuaretroActivity.instance().loadEventDataEventSettings();
                QuaretroActivity.instance().BottomMenuVisibilityCheck();

                MenuData menuData = new MenuData();
                menuData.setMenuType(MenuType.SCHEDULE);
                menuData.setIcon(R.drawable.schedule_background);
                menuData.setSelectedIcon(R.drawable.schedule_white);
                menuData.setPosition(1);
                menuData.setSelectedMenuType(menuData.getMenuType());

                // previousMenuData is replaced only when it already holds an entry; a null value
                // is left null.
                if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                }
                QuaretroActivity.instance().main_menu_data = menuData;
                QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                QuaretroActivity.instance().updateNavigationBarState("Schedule");
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEW, "CalenderView");


            }
        });

        // The stored theme must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB"; any other non-empty value makes parseColor throw IllegalArgumentException.
        // The same colour tints the toolbar, both header blocks, the navigation icon and the
        // progress spinner.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(theme));
            rel.setBackgroundColor(Color.parseColor(theme));
            pager1.setBackgroundColor(Color.parseColor(theme));
            nav_icon.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
            // Kept for TracksAdapter, which colours company names with it.
            themecolor = PrefUtil.getString(getActivity(), "eventtheme");
        }

        return mView;
    }

    /**
     * Builds a non-cancelable confirmation dialog, so only its two buttons close it. Confirm
     * performs the same calendar switch as the calendar container's click listener; cancel only
     * dismisses the dialog.
     */
    private void openScheduleViewDialog() {

        AnimationSet modalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();

        // The modal_in animation runs on the dialog's content view once the dialog is showing.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);

        TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        title.setText("Are you sure you want to change ListView to CalendarView");

        TextView confirm_dialog_btn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel_dialog_btn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);

        // The confirm button takes the theme colour only when one is stored; otherwise it keeps
        // the layout's colour.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            confirm_dialog_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getActivity(), "eventtheme")));
        }


        confirm_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed first, so it closes even if a later step throws; any
                // exception from the switch steps is printed and otherwise ignored.
                try {
                    dialog.dismiss();

                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                    MenuData menuData = new MenuData();
                    menuData.setMenuType(MenuType.SCHEDULE);
                    menuData.setIcon(R.drawable.schedule_background);
                    menuData.setSelectedIcon(R.drawable.schedule_white);
                    menuData.setPosition(1);
                    menuData.setSelectedMenuType(menuData.getMenuType());

                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                    }
                    QuaretroActivity.instance().main_menu_data = menuData;
                    QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                    QuaretroActivity.instance().updateNavigationBarState("Schedule");
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEW, "CalenderView");

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Order is fixed: colours first, then setupPickerLayout builds the date strip and registers
     * the page listeners, then hashMaps and tracksList are created, and only then does loadView(0)
     * read them. Both page listeners and loadView use hashMaps, so it must exist before the first
     * page is shown.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(theme));
            tracke_name_pager.setBackgroundColor(Color.parseColor(theme));
            date_viewPager.setBackgroundColor(Color.parseColor(theme));
            pagerSlidingTabStrip.setBackgroundColor(Color.parseColor(theme));
        }

        // schedules is assigned at its declaration and only ever replaced by new lists, so this
        // check always passes; with no data yet the date strip is built empty, and when the cache
        // was empty LoadScheduleDataFromDB rebuilds it once its load finishes.
        if (schedules != null)
            setupPickerLayout();
        hashMaps = new HashMap<>();
        tracksList = new ArrayList<>();
        // Seeds date 0 with track 0 so the first loadView finds an entry to restore.
        hashMaps.put(0, 0);
        // Shows the first date's tracks, or the "no tracks" label when schedules is still empty
        // because the database load is running.
        loadView(0);
        // The outer refresh passes the application context and only this layout; offline, the
        // spinner is stopped at once and nothing is loaded.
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
    }

    /**
     * The injection must run before onStart, which registers mBus. Loading starts before any view
     * exists: cached schedules are copied synchronously so onActivityCreated can build the pagers,
     * and otherwise an AsyncTask fills the lists and rebuilds the pagers itself.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        loadScheduleDataFromDB();

        // Analytics are sent only when a network connection is reported.
        if (Utils.isConnected()) {
            sendAnalytics();
        }

    }

    /**
     * Every branch sends an "entry" event for "schedules" and differs only in its success step.
     * When the stored last screen is non-empty and is not "schedules" (case ignored), success also
     * sends an "exit" event for that screen, which then records "schedules". Example: last screen
     * "speakers" sends entry/schedules, then exit/speakers, then stores "schedules". In the other
     * two cases success stores "schedules" directly; a failure leaves the preference unchanged.
     */
    private void sendAnalytics() {
        try{
            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty()) {
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("schedules")) {
                    AppAnalyticsApi appAnalyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    appAnalyticsApi.callAnalytics("entry", "schedules");
                } else {
                    AppAnalyticsApi appAnalyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    appAnalyticsApi.callAnalytics("entry", "schedules");
                }
            } else {
                AppAnalyticsApi appAnalyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");


                    }

                    @Override
                    public void onFailure() {

                    }
                });
                appAnalyticsApi.callAnalytics("entry", "schedules");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends an "exit" event for the given previous screen; only after it succeeds is "schedules"
     * recorded as the last screen, so a failed exit keeps the old value and the next sendAnalytics
     * call sends the exit again.
     */
    private void exitOfLastScreen(String lastScreen) {
        AppAnalyticsApi appAnalyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
            }

            @Override
            public void onFailure() {

            }
        });
        appAnalyticsApi.callAnalytics("exit", lastScreen);


    }

    /**
     * Reads schedules from the application's in-memory event data. The local variable shadows the
     * field; both fields get new lists holding the same Schedule objects, so the filtering in
     * setupPickerLayout removes entries only from this fragment's list, not from the cached one.
     */
    private void loadScheduleDataFromDB() {
        Event eventData = QuaretroApplication.getEventData();
        if (eventData != null && eventData.getSchedules() != null && eventData.getSchedules().size() > 0) {
            Schedules schedules = eventData.getSchedules();
            this.schedules = new Schedules();
            this.schedules_temp = new Schedules();
            if (schedules != null) {
                this.schedules.addAll(schedules);
                this.schedules_temp.addAll(schedules);
            }
        } else {
            // With no cached event data or an empty schedule list, the schedules are loaded from
            // the database off the main thread; the task's onPostExecute appends them and rebuilds
            // the date strip and tracks.
            LoadScheduleDataFromDB eventDataLoader = new LoadScheduleDataFromDB();
            eventDataLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Runs from onActivityCreated and again after the first database load. Sorting compares the
     * scheduledate strings, so the order is chronological only when those strings sort that way,
     * as year-first formats do.
     */
    private void setupPickerLayout() {
        // Labels are rebuilt from scratch on each call so they never pile up across calls.
        event_dates.clear();
        if (schedules != null && schedules.size() > 0) {

            Collections.sort(schedules, new Comparator<Schedule>() {
                public int compare(final Schedule object1, final Schedule object2) {
                    return object1.getScheduledate().compareTo(object2.getScheduledate());
                }
            });
        }

        if (schedules != null && schedules.size() > 0) {
            // Active schedules (isactive 1) get a label; any other value removes the entry and
            // decrements i so the element that moved into index i is checked next. Example: [A
            // active, B inactive, C active] removes B at i=1, i becomes 0, the loop moves to 1 and
            // checks C.
            for (int i = 0; i < schedules.size(); i++) {
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());
                if (schedules.get(i).getIsactive() == 1) {
                    String FullDateSchedule = schedules.get(i).getScheduledate();
                    System.out.println("FullDateSchedule=====>" + FullDateSchedule);
                    String MONTH_DATE = "";
                    try {
                        // The label is the upper-cased month name, a newline, then the day number,
                        // both from Utils. If either call throws, the empty label is still added,
                        // which keeps event_dates aligned with schedules.
                        String month_name = new Utils().getMonthNameFromDate(FullDateSchedule).toUpperCase();
                        String date = "" + new Utils().getDayNumFromDate(FullDateSchedule);
                        MONTH_DATE = month_name + "\n" + date;
                    } catch (Exception e) {
                    }
                    event_dates.add(MONTH_DATE);
                } else {
                    schedules.remove(i--);
                }
            }
        }



        // A new local adapter is set on every call; the tab strip is attached after the adapter so
        // it reads the new titles.
        DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
        date_viewPager.setAdapter(datePagerAdapter);
        datePagerAdapter.notifyDataSetChanged();
        pagerSlidingTabStrip.setViewPager(date_viewPager);

        // A date change records the position first, because each new track page reads
        // mDatePagerPosition rather than the argument passed to loadView.
        date_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                mDatePagerPosition = position;
                loadView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // Each track change is stored for the current date, which loadView later uses to restore
        // the track.
        tracke_name_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                mTracksPagerPosition = position;
                hashMaps.put(mDatePagerPosition, mTracksPagerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Rebuilds the track strip and pager for the date at position, which must be a valid index of
     * schedules whenever schedules is non-empty. Track pages read mDatePagerPosition, not this
     * argument; every caller either sets that field first or passes it directly, so the two agree.
     */
    private void loadView(int position) {
        if (schedules != null && schedules.size() > 0
                && schedules.get(position).getTracks() != null && schedules.get(position).getTracks().size() > 0) {
            tracke_name_pager.setVisibility(View.VISIBLE);
            tracksPagerStrip.setVisibility(View.VISIBLE);
            noTracks.setVisibility(View.GONE);

            Tracks tracks = schedules.get(position).getTracks();
            tracksList.clear();
            if (tracks != null) {
                for (int i = 0; i < tracks.size(); i++) {
                    String TrackTitleName = tracks.get(i).getTrackname().toString();
                    // A title that is blank after trimming is shown as "No Track" so every tab has
                    // visible text.
                    if (TextUtils.isEmpty(TrackTitleName.trim()))
                        TrackTitleName = "No Track";
                    tracksList.add(TrackTitleName);
                }
                // A new adapter is installed every time, so all track pages are re-created from
                // the current schedules.
                trackPagerAdapter = new TrackPagerAdapter(tracksList);
                tracke_name_pager.setAdapter(trackPagerAdapter);
                // Restores the track last chosen on this date; a date with no stored entry keeps
                // the new adapter's first track.
                if (hashMaps.get(mDatePagerPosition) != null) {
                    tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                }
                trackPagerAdapter.notifyDataSetChanged();
                tracksPagerStrip.setViewPager(tracke_name_pager);
            }
        } else {
            // No schedules, or a date without tracks, hides the track strip and pager and shows
            // the "no tracks" label.
            tracksPagerStrip.setVisibility(View.GONE);
            tracke_name_pager.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only swaps the icon between filled and outline; it stores nothing.
     */
    private void changeBookMark(boolean isBookmark, ImageView iconView) {
        if (isBookmark) {
            iconView.setImageResource(R.drawable.bookmark_fillerd);
        } else {
            iconView.setImageResource(R.drawable.bookmark_outline);
        }
    }

    /**
     * The icon changes first, so it updates even when bookmarkId is null or empty; only a
     * non-empty id is saved locally through BookmarkHelper and then passed with the REST service
     * and the type "schedule", the lower-cased enum name, to BookmarkHelper.updateBookMark.
     */
    private void updateBookMark(boolean isBookmark, String bookmarkId, ImageView iconView) {
        changeBookMark(isBookmark, iconView);
        if (bookmarkId != null && !TextUtils.isEmpty(bookmarkId)) {
            if (isBookmark) {
                BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), bookmarkId);
            } else {
                BookmarkHelper.instance().removeScheduleBookmark(bookmarkId);
            }
            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), bookmarkId, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isBookmark);
            changeBookMark(isBookmark, iconView);
        }
    }

    /**
     * doInBackground only enqueues the Retrofit call, so the task itself ends at once. The work
     * happens in the callback: after a 300 ms delay a new thread parses the whole event, rewrites
     * the database tables, links sessions to tracks, speakers and colours, clears and reloads the
     * in-memory event, starts LoadScheduleDataFromDBRefresh and stops the spinners on the UI
     * thread.
     */
    class LoadEventDataForSessionAndSpeakerRefresh extends AsyncTask<Void, Void, Void> {

        /**
         * Despite its name this holds a Context; both callers pass the application context, which
         * the database helper receives.
         */
        Context activity;
        SwipeRefreshLayout refreshLayout;
        SwipeRefreshLayout loadRefresh;

        /**
         * Used from a track page, so that both the page's own spinner and the outer one are
         * stopped when the call ends.
         */
        public LoadEventDataForSessionAndSpeakerRefresh(Context context, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout loadRefresh) {
            this.activity = context;
            this.refreshLayout = refreshLayout;
            this.loadRefresh = loadRefresh;
        }


        /**
         * Used from the outer layout; loadRefresh stays null and the null checks below skip it.
         */
        public LoadEventDataForSessionAndSpeakerRefresh(Context context, SwipeRefreshLayout refreshLayout) {
            this.activity = context;
            this.refreshLayout = refreshLayout;
        }

        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The filter wraps the stored event id; for example, id 15 becomes "(eventid=15)".
            String eventId = "(eventid=" + PrefUtil.getString(NewScheduleOptimizeFragment.this.getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            Call<ResponseBody> callEvent1 = restApi.event2(eventId);

            callEvent1.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    // Only a 200 response is parsed.
                    if (response.code() == 200) {
                        // Retrofit on Android runs this callback on the main thread, so the
                        // Handler posts to it; after 300 ms the parsing moves to a new thread kept
                        // in the thread field, which onStop stops.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        final ResponseBody responseBody = response.body();
                                        if (responseBody != null) {
                                            try {
                                                SessionSpeakersList sessionSpeakersList = null;
                                                Tracks tracks;
                                                Sessions sessions = null;
                                                SessionColors sessionColors = null;
                                                Speakers speakers = null;
                                                Schedules schedulesTemp = null;


                                                // The body can be read only once, so it is read into
                                                // a string and every later step parses that string.
                                                String strResponse = responseBody.string();
                                                System.out.println("dddddd??? " + strResponse);

                                                ObjectMapper objectMapper = new ObjectMapper();
                                                // With this feature an empty JSON array where an
                                                // object is expected is read as null instead of
                                                // failing.
                                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                                JsonNode rootNode = objectMapper.readTree(strResponse);

                                                // The event record is the first element of the
                                                // "resource" array; the related tables are nested
                                                // arrays under its keys.
                                                JsonNode resourceNode = rootNode.get("resource").get(0);
                                                if (resourceNode == null) return;
                                                EventConfig eventConfig = objectMapper.readValue(resourceNode.toString(), EventConfig.class);

                                                // Each table is flushed and then refilled; a key
                                                // missing from the response skips both steps, so
                                                // that table's old rows stay.
                                                DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushEventConfig();
                                                DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertEventConfig(eventConfig);

                                                if (resourceNode.has("eventTabs")) {
                                                    EventTabs eventTabs = objectMapper.readValue(resourceNode.get("eventTabs").toString(), EventTabs.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushEventTabs();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertEventTabs(eventTabs);
                                                    // The in-memory tabs are replaced as well as the
                                                    // database rows.
                                                    QuaretroApplication.getEventData().setEventTabs(null);
                                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                                }

                                                if (resourceNode.has("speaker_by_eventid")) {
                                                    speakers = objectMapper.readValue(resourceNode.get("speaker_by_eventid").toString(), Speakers.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSpeakers();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSpeakers(speakers);
                                                }

                                                // Schedules are parsed but not stored yet; they are
                                                // written only after their tracks have been linked
                                                // to sessions below.
                                                if (resourceNode.has("scheduledates_by_eventid")) {
                                                    schedulesTemp = objectMapper.readValue(resourceNode.get("scheduledates_by_eventid").toString(), Schedules.class);
                                                }


                                                if (resourceNode.has("scheduletracks_by_eventid")) {

                                                    tracks = objectMapper.readValue(resourceNode.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushTracks();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertTracks(tracks);
                                                }

                                                // Session users go to the database, to a JSON file
                                                // and, parsed a second time into a separate object,
                                                // to the in-memory event.
                                                if (resourceNode.has("session_associated_users_by_eventid")) {
                                                    sessionUsers = objectMapper.readValue(resourceNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessionUsers();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessionUsersOneByOne(sessionUsers);
                                                    FileWritterJson.create(LoadEventDataForSessionAndSpeakerRefresh.this.activity, JsonFileName.SESSION_USERS.tableName(), resourceNode.get("session_associated_users_by_eventid").toString());

                                                    SessionUsers sessionUsers1 = objectMapper.readValue(resourceNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);

                                                    QuaretroApplication.getEventData().setSessionUsers(sessionUsers1);
                                                }

                                                if (resourceNode.has("session_by_eventid")) {
                                                    sessions = objectMapper.readValue(resourceNode.get("session_by_eventid").toString(), Sessions.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessions();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessions(sessions);
                                                }

                                                if (resourceNode.has("sessioncolors_by_session")) {
                                                    sessionColors = objectMapper.readValue(resourceNode.get("sessioncolors_by_session").toString(), SessionColors.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessionColors();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessionColors(sessionColors);
                                                }

                                                if (resourceNode.has("sessionspeakers_by_eventid")) {
                                                    sessionSpeakersList = objectMapper.readValue(resourceNode.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSessionSpeakers();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSessionSpeakersList(sessionSpeakersList);
                                                }

                                                // Links the parsed data: each track gets the
                                                // sessions whose track id matches, and each session
                                                // gets its speaker, supporting speaker, colour and
                                                // supporting speaker list by id. If schedules,
                                                // sessions, speakers or colours were absent, a
                                                // NullPointerException can be thrown and caught
                                                // here, and then the schedule table is neither
                                                // flushed nor refilled, so the old schedules stay.
                                                try {

                                                    for (Schedule schedule : schedulesTemp) {
                                                        for (Track track : schedule.getTracks()) {
                                                            track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));
                                                            for (Session session : track.getSessions()) {
                                                                // Example: with rows (session 7, speaker 3) and
                                                                // (session 7, speaker 5), session 7 gets speakers 3
                                                                // and 5 as its supporting list; when the list is
                                                                // empty or absent, setSupportinSpeakers is not
                                                                // called at all.
                                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                                    Speakers listSpeakers = new Speakers();
                                                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                                            listSpeakers.add(speakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                                                        }
                                                                    }
                                                                    session.setSupportinSpeakers(listSpeakers);
                                                                }
                                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                                            }
                                                        }
                                                    }
                                                    // The schedule table is replaced only after every
                                                    // track has been linked.
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).flushSchedules();
                                                    DBAccessHelper.instance(LoadEventDataForSessionAndSpeakerRefresh.this.activity).insertSchedules(schedulesTemp);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Clearing the cached parts makes the two background
                                                // loads rebuild them from the tables just written.
                                                QuaretroApplication.getEventData().setSchedules(null);
                                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                                QuaretroApplication.getEventData().setSpeakers(null);
                                                QuaretroApplication.getEventData().setSessionColors(null);
                                                QuaretroApplication.getEventData().setSessions(null);
                                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                                QuaretroApplication.getEventData().setTracks(null);
                                                QuaretroApplication.loadSchedulesInBackground(2);
                                                QuaretroApplication.loadSpeakersInBackground();
                                                Schedules schedules = QuaretroApplication.getEventData().getSchedules();
                                                QuaretroApplication.getEventData().setSchedules(schedules);

                                                // The menu icon listener is set again with the same
                                                // action as in onCreateView.
                                                if (menu_icon != null) {
                                                    menu_icon.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View view) {
                                                            QuaretroActivity.instance().onNavigationMenuIconClick();
                                                        }
                                                    });
                                                }
                                                // Sends the entry analytics again after a refresh,
                                                // when connected.
                                                if (Utils.isConnected()) {
                                                    sendAnalytics();
                                                }
                                                // Rebuilds this fragment's lists from the refreshed
                                                // database and redraws the current date's tracks.
                                                LoadScheduleDataFromDBRefresh eventDataLoader = new LoadScheduleDataFromDBRefresh();
                                                eventDataLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                // A detached fragment has no activity; the spinners
                                                // are then left as they are.
                                                if (getActivity() == null)
                                                    return;
                                                // Views may be changed only on the UI thread, so the
                                                // spinners are stopped there.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                                            refreshLayout.setRefreshing(false);
                                                        }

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
                        }, 300);
                    }
                }

                // On a network failure the error is logged and both spinners stop; nothing is
                // loaded.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", t.getLocalizedMessage() + "");
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (loadRefresh != null && loadRefresh.isRefreshing()) {
                        loadRefresh.setRefreshing(false);
                    }

                }
            });
        }

        /**
         * Returns as soon as the call is queued; onPostExecute therefore runs before any data
         * arrives and does nothing.
         */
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

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so each start/stop cycle registers the fragment once.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        // After unregistering, the running refresh worker, if any, is stopped; any exception from
        // stopping it is printed and ignored.
        super.onStop();
        mBus.unregister(this);
        if (thread != null) {
            try{
                if(!thread.isInterrupted()){
                    thread.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * A message needs at least four parts, or arrOfStr[3] throws. For "chat" and "meet", parts 0,
     * 1 and 2 are title, thread id and tin; for example "Title_42_7_chat" opens thread "42". For
     * "req" the order differs: part 0 is the message, part 1 the thread id and part 2 the tin, so
     * "Hello_42_7_req" shows "Hello" for thread "42". Any other type creates no new bar. When a
     * bar already exists, it is dismissed first; otherwise both outer branches do the same thing.
     */
    @Subscribe
    public void post(String s) {

        // Parts are separated by '_'; the fourth part is the notification type
        String data = s;
        String[] arrOfStr = data.split("_");
        System.out.println("QuaretroActivity.post" + arrOfStr.toString());

        // flashbar is never set back to null, so only the first notification of a known type takes
        // this branch; later ones go through the else branch, which dismisses the current banner
        // first.
        if (flashbar == null) {


            // A chat banner also asks the activity to refresh the unread count, when the activity
            // instance exists.
            if (arrOfStr[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), arrOfStr[0], arrOfStr[1], arrOfStr[2]);
                flashbar.show();

                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }


            } else if (arrOfStr[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>"+arrOfStr[1] +arrOfStr[2]+arrOfStr[0]);

                // KEYCHATINVITES decides which request banner is built: exactly "false" (case
                // ignored) gives the banner with empty action labels, while any other value, or
                // none stored, gives Accept and Decline.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()) {
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                                flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), arrOfStr[1], arrOfStr[2], arrOfStr[0]);
                            } else {
                                flashbar = primaryActionAdvanced1(getActivity(), arrOfStr[1], arrOfStr[2], arrOfStr[0]);
                            }

                } else {

                    flashbar = primaryActionAdvanced1(getActivity(), arrOfStr[1], arrOfStr[2], arrOfStr[0]);
                }


                flashbar.show();
            } else if (arrOfStr[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), arrOfStr[0], arrOfStr[1], arrOfStr[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }
        } else {

            // Dismissing first keeps a single banner on screen.
            flashbar.dismiss();

            if (arrOfStr[3].toString().equalsIgnoreCase("chat")) {

                flashbar = primaryActionAdvanced(getActivity(), arrOfStr[0], arrOfStr[1], arrOfStr[2]);
                flashbar.show();

                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }


            } else if (arrOfStr[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>"+arrOfStr[1] +arrOfStr[2]+arrOfStr[0]);

                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()) {
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                        flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), arrOfStr[1], arrOfStr[2], arrOfStr[0]);
                    } else {
                        flashbar = primaryActionAdvanced1(getActivity(), arrOfStr[1], arrOfStr[2], arrOfStr[0]);
                    }

                } else {

                    flashbar = primaryActionAdvanced1(getActivity(), arrOfStr[1], arrOfStr[2], arrOfStr[0]);
                }

                flashbar.show();

            } else if (arrOfStr[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), arrOfStr[0], arrOfStr[1], arrOfStr[2]);
                flashbar.show();

                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }
        }

        // The delay runs on header_title, set in onCreateView. The timer reads flashbar when it
        // fires, so it dismisses whichever banner is current five seconds after this call, which
        // may be a newer one.
        header_title.postDelayed(new Runnable() {
            public void run() {
                if (flashbar != null)
                    flashbar.dismiss();
            }
        }, 5000);

    }

    /**
     * Chat banner at the top with the sender title and a "View" action that opens ChatActivity for
     * threadid, marked not blocked and coming from "home". The banner is built on getActivity();
     * context is used only for the Intent.
     */
    public Flashbar primaryActionAdvanced(final Context context, String title, final String threadid, String tin) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(title)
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
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);
                    }
                })
                .build();

    }

    /**
     * Same as the chat banner except for the meeting request message; "View" opens the same chat
     * screen for the thread.
     */
    public Flashbar primaryActionAdvanced2(final Context context, String title, final String threadid, String tin) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(title)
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
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");

                        startActivity(intent);
                    }
                })
                .build();

    }

    /**
     * Request banner showing the message with two actions: Accept updates the thread to "accepted"
     * and Decline deletes it. Both run without a connection check.
     */
    public Flashbar primaryActionAdvanced1(final Context context, final String threadid, final String tin, String message) {
        return new Flashbar.Builder(getActivity())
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
                        callFriendRequestApi("accepted", threadid, tin);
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
     * Same actions as the request banner, but both labels are empty and each tap acts only when a
     * connection is reported.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(final Context context, final String threadid, final String tin, String message) {
        return new Flashbar.Builder(getActivity())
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
                            callFriendRequestApi("accepted", threadid, tin);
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
     * Sends value as the single item of the request body to update the thread selected by
     * "chatthreadid=<threadid>". On a 200 response the body is parsed and printed and the banner
     * is dismissed; other codes and failures leave it showing.
     */
    private void callFriendRequestApi(String value, String threadid, String tin) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String sender = QuaretroApplication.APP_USER_ID;
        String to = "" + tin;
        String thread_id = String.valueOf(tin);
        String timestamp = Utils.getCurrentTimeStamp() + "";
        ChatThreadEditDataModel jsonLowerCase = new ChatThreadEditDataModel(value);
        RequestModel<ChatThreadEditDataModel> input = new RequestModel<>();
        input.add(jsonLowerCase);
        final Call<ResponseBody> chatThreadById = restApi.updateChatThread("chatthreadid=" + threadid, input);

        chatThreadById.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String strResponse = response.body().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = objectMapper.readTree(strResponse);
                        System.out.println(rootNode.toString());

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
                t.printStackTrace();
            }
        });

    }

    /**
     * Deletes the thread selected by "chatthreadid=<threadid>"; a 200 response dismisses the
     * banner, and a network failure shows its message as a toast.
     */
    private void deleteIntrest(String threadid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        final Call<ResponseBody> chatThreadDelete = restApi.chatThreadDelete("chatthreadid=" + threadid);

        chatThreadDelete.enqueue(new Callback<ResponseBody>() {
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
     * One page per track of the selected date; each page holds its own session list, empty-state
     * text and pull-to-refresh.
     */
    private class TrackPagerAdapter extends PagerAdapter {

        /**
         * The fragment's tracksList object itself, so loadView's clear and refill change it;
         * loadView then installs a new adapter over it.
         */
        ArrayList<String> tracks;
        LayoutInflater inflater;

        public TrackPagerAdapter(ArrayList<String> list) {
            tracks = list;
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
            // Pages are the roots inflated from tracks_pager_list, which must be a RelativeLayout
            // for this cast and the one in destroyItem.
            return view == ((RelativeLayout) object);
        }


        /**
         * Sessions come from track position of the date at mDatePagerPosition, filtered for the
         * user stored under "userid": "private" sessions appear only when a session-user row links
         * that user to the session, "additional" sessions always appear and are flagged when
         * linked, and every other type appears. The result is sorted by start time and listed, or
         * the no-data text is shown.
         */
        @Override
        public Object instantiateItem(ViewGroup pager, int position) {

            // Inflated without a parent; the pager receives the view in the addView call below.
            View view = inflater.inflate(R.layout.tracks_pager_list, null, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.listview);
            MontserratTextView textNoData = (MontserratTextView) view.findViewById(R.id.text_no_data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            final int verticalSpace = 5;
            final int horizontalSpace = 1;
            RecyclerViewMargin decoration = new RecyclerViewMargin(verticalSpace, horizontalSpace);
            recyclerView.addItemDecoration(decoration);
            final SwipeRefreshLayout loadRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeSchedule);

            Sessions scheduleSessions = new Sessions();
            // Session users come from the database, not from the field the refresh task sets.
            SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
            if (schedules.get(mDatePagerPosition).getTracks() != null && schedules.get(mDatePagerPosition).getTracks().size() > 0) {

                Sessions sessions = schedules.get(mDatePagerPosition).getTracks().get(position).getSessions();
                if (sessions != null && sessions.size() > 0) {
                    // Any exception in the filtering, such as null session users or a null session
                    // type, is printed; sessions added before it are still shown.
                    try {
                        scheduleSessions.clear();
                        for (int i = 0; i < sessions.size(); i++) {
                            // A private session is added once for every matching row, so duplicate
                            // rows list it twice. Example: for user "12", a row (12, "40") shows
                            // private session 40, while private session 41 with no row is hidden.
                            if (sessions.get(i).getSessiontype().equals("private")) {
                                for (int j = 0; j < sessionUsers.size(); j++) {
                                    if (sessionUsers.get(j).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) && sessionUsers.get(j).getSessionid().equals(String.valueOf(sessions.get(i).getSessionid()))) {
                                        System.out.println("userMatched====" + sessionUsers.get(j).getAppuserid());
                                        scheduleSessions.add(sessions.get(i));
                                    }
                                }

                            }else if (sessions.get(i).getSessiontype().equals("additional")) {
                                for (int j = 0; j < sessionUsers.size(); j++) {
                                    if (sessionUsers.get(j).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) && sessionUsers.get(j).getSessionid().equals(String.valueOf(sessions.get(i).getSessionid()))) {
                                        System.out.println("userMatched====" + sessionUsers.get(j).getAppuserid());
                                        // The flag is set on the shared Session object, so it is
                                        // kept wherever that session is used; the detail launch
                                        // checks it.
                                        sessions.get(i).setAdditionalSession(true);
                                        sessions.set(i, sessions.get(i));
                                    }
                                }
                                scheduleSessions.add(sessions.get(i));
                            } else {
                                scheduleSessions.add(sessions.get(i));
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if (scheduleSessions.size() > 0) {
                    Collections.sort(scheduleSessions, new Comparator<Session>() {
                        public int compare(final Session object1, final Session object2) {
                            // Start times must match "yyyy-MM-dd HH:mm:ss"; if either fails to
                            // parse, the pair compares as equal and keeps its order.
                            final SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String o1 = object1.getStarttime(), o2 = object2.getStarttime();
                            try {
                                return dates.parse(o1).compareTo(dates.parse(o2));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                }

                if (scheduleSessions.size() > 0) {

                    recyclerView.setVisibility(View.VISIBLE);
                    textNoData.setVisibility(View.GONE);
                    // The date position is passed as text and goes on to the detail screen as the
                    // "pos" extra.
                    tracksAdapter = new TracksAdapter(scheduleSessions, recyclerView, textNoData, String.valueOf(mDatePagerPosition));
                    recyclerView.setAdapter(tracksAdapter);
                    tracksAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textNoData.setVisibility(View.VISIBLE);
                }
            }

            // A page refresh passes both layouts, so whichever spinner is showing gets stopped
            // when the call ends.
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
            // The page is added to the pager here and removed again in destroyItem.
            pager.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            pager.removeView((RelativeLayout) view);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // An out-of-range position gives an empty title.
            String str = "";
            try {
                str = tracks.get(position);

            } catch (Exception e) {
            }

            return str;
        }
    }

    /**
     * Binds one session per row: time range, a local-date note, title, room, up to three speaker
     * names and avatars with a "+n" count, the bookmark toggle and taps that open the detail
     * screen.
     */
    public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {


        private Sessions tracksList;
        private LayoutInflater inflater;
        private Context mContext;
        RecyclerView recycler_data;
        MontserratTextView tv_no_data;
        String pos;
        Bookmark bookmark;
        boolean isBookmark;


        /**
         * pos is the date position as text and is passed on to the detail screen.
         */
        public TracksAdapter(Sessions listObjects, RecyclerView recyclerView, MontserratTextView montserratTextView, String pos) {
            tracksList = listObjects;
            inflater = LayoutInflater.from(getActivity());
            recycler_data = recyclerView;
            tv_no_data = montserratTextView;
            this.pos = pos;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_names_inflate, parent, false);
            return new ViewHolder(viewInflate);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The speaker lists are built fresh for each bind: the main speaker first, then
            // supporting speakers, with names and images at matching indexes.
            final List<String> speakerName = new ArrayList<>();
            final List<String> speakerImage = new ArrayList<>();
            String time;
            Session session = tracksList.get(position);
            System.out.println("StartTime====>" + session.getStarttime() + "EndTime=====>" + session.getEndtime());
            // Both times are formatted by Utils.getTimeFromString from the start and end strings.
            time = Utils.getTimeFromString(session.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime());
            holder.time.setText(time);

            // The raw date is the text before the first space of the start time;
            // Utils.getDateFromStringDateNew gives a date from the same start time. When they
            // differ, the note is shown with the day and month, telling the user the session falls
            // on that day in local time.
            String getOnlyDateDigit = session.getStarttime().split(" ")[0];
            System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(session.getStarttime()) + "/" + getOnlyDateDigit);
            if (Utils.getDateFromStringDateNew(session.getStarttime()).equals(getOnlyDateDigit)) {
                holder.lin_timezone_note.setVisibility(View.GONE);
            } else {
                holder.lin_timezone_note.setVisibility(View.VISIBLE);
                String month_name = null;
                try {
                    month_name = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));
                    String date = "" + new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));
                    String MONTH_NAME = date + " " + month_name;
                    holder.date.setText(MONTH_NAME);
                    holder.note.setText("This session is on " + MONTH_NAME + " as per your local timezone");

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }


            holder.title.setText(session.getTitle());

            // Only a non-null empty location hides the room; a null location still shows the room
            // view.
            if (session.getLocation() != null && session.getLocation().equals(""))
                holder.room.setVisibility(View.GONE);
            else {
                holder.room.setVisibility(View.VISIBLE);
                holder.room.setText(session.getLocation());
                System.out.println("TracksAdapter.onBindViewHolder" + session.getLocation());
            }


            // A company that is blank after trimming is left out, giving "First Last" instead of
            // "First Last, Company".
            if (session.getSpeaker() != null) {


                String firstName = session.getSpeaker().getFirstname();
                String lastName = session.getSpeaker().getLastname();
                String companyName = session.getSpeaker().getCompany();
                if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyName.trim())) {
                    speakerName.add(firstName + " " + lastName + ", " + companyName);
                } else {
                    speakerName.add(firstName + " " + lastName);
                }


                speakerImage.add(session.getSpeaker().getProfileimage());
            }

            // Tapping the row copies the session's fields into EventData, wraps it in
            // CalenderEventData and opens ScheduleDetailNewChanges with request code 200. An
            // "additional" session opens only when the user is linked to it; otherwise an upgrade
            // message is shown.
            holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The session is read again at the bound position when tapped.
                    Session session = tracksList.get(position);
                    sSelectedSession = session;
                    System.out.println("Desc====>"+session.getDescription()+"Location====>"+session.getLocation()+"RoomNo====>"+session.getRoom_id());
                    EventData data = new EventData();
                    CalenderEventData calenderEventList = new CalenderEventData();
                    data.setDate(session.getCreatedby());
                    data.setDescription(session.getDescription());
                    data.setEndDate(session.getEndtime());
                    data.setLocation(session.getLocation());
                    data.setRoom_no(session.getRoom_id());
                    data.setSessionColor(session.getColor());
                    if (session.getSpeaker() != null) {
                        data.setSpeaker_name(session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname());
                        data.setSpeaker(session.getSpeaker());
                    } else {
                        data.setSpeaker_name("");
                    }

                    data.setSessionId(String.valueOf(session.getSessionid()));
                    data.setTitle(session.getTitle());
                    data.setSessionFiles(session.getFiles());
                    data.setSpeakerId(session.getSpeakerid());
                    data.setSupportingSpeakers(session.getSupportinSpeakers());
                    data.setStartDate(session.getStarttime());
                    data.setVideo_link(session.getVideolink());
                    data.setAdditionalvideo1(session.getAdditionalvideo1());
                    data.setAdditionalvideo2(session.getAdditionalvideo2());
                    data.setAdditionalvideo3(session.getAdditionalvideo3());
                    data.setAdditionalvideo4(session.getAdditionalvideo4());
                    data.setFile1(session.getFile1());
                    data.setFile2(session.getFile2());
                    data.setFile3(session.getFile3());
                    data.setFile4(session.getFile4());
                    data.setFile5(session.getFile5());

                    data.setRestrictstarttime1(session.getRestrictstarttime1());
                    data.setRestrictstarttime2(session.getRestrictstarttime2());
                    data.setRestrictstarttime3(session.getRestrictstarttime3());
                    data.setRestrictstarttime4(session.getRestrictstarttime4());
                    data.setRestrictstarttime5(session.getRestrictstarttime5());
                    data.setAdditionalSession(session.getAdditionalSession());
                    if (session.getSupportinSpeaker() != null) {
                        data.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " " + session.getSupportinSpeaker().getLastname());
                        data.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                    }
                    calenderEventList.setEventData(data);

                    if (session.getSessiontype().equals("additional")) {
                        if (data.getAdditionalSession()) {
                            Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                            intent.putExtra("CalenderEventData", calenderEventList);
                            intent.putExtra("pos", pos);
                            intent.putExtra("refresh", "");
                            startActivityForResult(intent, 200);
                            CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventList);
                        intent.putExtra("pos", pos);
                        intent.putExtra("refresh", "");

                        startActivityForResult(intent, 200);
                    }
                }
            });
            // Tapping the speaker area does the same as tapping the row; a change to one listener
            // must be made in the other as well.
            holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Session session = tracksList.get(position);
                    sSelectedSession = session;
                    EventData data = new EventData();
                    CalenderEventData calenderEventList = new CalenderEventData();
                    data.setDate(session.getCreatedby());
                    data.setDescription(session.getDescription());
                    data.setEndDate(session.getEndtime());
                    data.setLocation(session.getLocation());
                    data.setRoom_no(session.getRoom_id());
                    data.setSessionColor(session.getColor());
                    if (session.getSpeaker() != null) {
                        data.setSpeaker_name(session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname());
                        data.setSpeaker(session.getSpeaker());
                    } else {
                        data.setSpeaker_name("");
                    }

                    data.setSessionId(String.valueOf(session.getSessionid()));
                    data.setTitle(session.getTitle());
                    data.setSessionFiles(session.getFiles());
                    data.setSpeakerId(session.getSpeakerid());
                    data.setSupportingSpeakers(session.getSupportinSpeakers());
                    data.setStartDate(session.getStarttime());
                    data.setVideo_link(session.getVideolink());
                    data.setAdditionalvideo1(session.getAdditionalvideo1());
                    data.setAdditionalvideo2(session.getAdditionalvideo2());
                    data.setAdditionalvideo3(session.getAdditionalvideo3());
                    data.setAdditionalvideo4(session.getAdditionalvideo4());
                    data.setFile1(session.getFile1());
                    data.setFile2(session.getFile2());
                    data.setFile3(session.getFile3());
                    data.setFile4(session.getFile4());
                    data.setFile5(session.getFile5());

                    data.setRestrictstarttime1(session.getRestrictstarttime1());
                    data.setRestrictstarttime2(session.getRestrictstarttime2());
                    data.setRestrictstarttime3(session.getRestrictstarttime3());
                    data.setRestrictstarttime4(session.getRestrictstarttime4());
                    data.setRestrictstarttime5(session.getRestrictstarttime5());

                    data.setAdditionalSession(session.getAdditionalSession());
                    if (session.getSupportinSpeaker() != null) {
                        data.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " " + session.getSupportinSpeaker().getLastname());
                        data.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                    }
                    calenderEventList.setEventData(data);

                    if (session.getSessiontype().equals("additional")) {
                        if (data.getAdditionalSession()) {
                            Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                            intent.putExtra("CalenderEventData", calenderEventList);
                            intent.putExtra("pos", pos);
                            intent.putExtra("refresh", "");
                            startActivityForResult(intent, 200);
                            CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                        intent.putExtra("CalenderEventData", calenderEventList);
                        intent.putExtra("pos", pos);
                        intent.putExtra("refresh", "");
                        startActivityForResult(intent, 200);
                    }
                }
            });

            // Supporting speakers follow the main speaker, using the same company rule.
            if (session.getSupportinSpeakers() != null) {

                for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {

                    String companyName = session.getSupportinSpeakers().get(i).getCompany();
                    if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyName.trim())) {
                        speakerName.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + companyName);
                    } else {
                        speakerName.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());
                    }

                    speakerImage.add(session.getSupportinSpeakers().get(i).getProfileimage());
                }
            }

            // With one name, the text is split at commas into the name, then a new line and the
            // company coloured with the theme. Example: "First Last, Org" gives "First Last" and
            // "\nOrg"; str2 has length 4 and mn[1], " Org", also 4, so the span covers all of it.
            // Text after a second comma is dropped.
            if (speakerName.size() == 1) {
                String mTextSpeaker = speakerName.get(0);

                if (mTextSpeaker.contains(",")) {
                    String[] mn = mTextSpeaker.split(",");

                    if (mn != null && mn.length > 1) {

                        final SpannableStringBuilder sb = new SpannableStringBuilder();
                        SpannableString str1 = new SpannableString(mn[0]);
                        SpannableString str2;
                        sb.append(str1);
                        try {
                            str2 = new SpannableString("\n" + mn[1].trim());
                            if (!themecolor.isEmpty()) {
                                str2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, mn[1].length(), 0);
                            }
                            sb.append(str2);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.speaker1_name.setText(sb, TextView.BufferType.SPANNABLE);

                    }


                } else {
                    holder.speaker1_name.setText(mTextSpeaker);
                }
                // The letter view is hidden but keeps its space while Picasso loads the avatar,
                // resized to 200 by 200 and centre-cropped, with the placeholder shown while
                // loading and on error.
                holder.img1.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(0) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image1);
                // Every branch sets all four avatar views, so a recycled row never keeps the
                // layout of a session with a different speaker count.
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.GONE);
                holder.img3_lay.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
            } else if (speakerName.size() == 2) {
                // Two speakers use the same name and company layout, each in its own slot.
                String mTextSpeaker1 = speakerName.get(0);
                String mTextSpeaker2 = speakerName.get(1);

                if (mTextSpeaker1.contains(",")) {
                    String[] mn = mTextSpeaker1.split(",");

                    if (mn != null && mn.length > 1) {

                        final SpannableStringBuilder sb = new SpannableStringBuilder();
                        SpannableString str1 = new SpannableString(mn[0]);
                        SpannableString str2;
                        sb.append(str1);
                        try {
                            str2 = new SpannableString("\n" + mn[1].trim());
                            if (!themecolor.isEmpty()) {
                                str2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, mn[1].length(), 0);
                            }
                            sb.append(str2);

                        } catch (Exception e) {
                        }
                        holder.speaker1_name.setText(sb, TextView.BufferType.SPANNABLE);

                    }


                } else {
                    holder.speaker1_name.setText(mTextSpeaker1);
                }


                if (mTextSpeaker2.contains(",")) {
                    String[] mn = mTextSpeaker2.split(",");

                    if (mn != null && mn.length > 1) {

                        final SpannableStringBuilder sb = new SpannableStringBuilder();
                        SpannableString str1 = new SpannableString(mn[0]);
                        SpannableString str2;
                        sb.append(str1);
                        try {
                            str2 = new SpannableString("\n" + mn[1].trim());
                            if (!themecolor.isEmpty()) {
                                str2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, mn[1].length(), 0);
                            }
                            sb.append(str2);

                        } catch (Exception e) {
                        }
                        holder.speaker2_name.setText(sb, TextView.BufferType.SPANNABLE);

                    }


                } else {
                    holder.speaker2_name.setText(mTextSpeaker2);
                }
                holder.img1.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(0) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image1);
                holder.img2.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(1) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image2);
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.VISIBLE);
                holder.img3_lay.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
            } else if (speakerName.size() == 3) {


                // With three speakers the company follows a comma on the same line instead of a
                // new line.
                String mTextSpeaker1 = speakerName.get(0);
                String mTextSpeaker2 = speakerName.get(1);
                String mTextSpeaker3 = speakerName.get(2);


                if (mTextSpeaker1.contains(",")) {
                    String[] mn = mTextSpeaker1.split(",");

                    if (mn != null && mn.length > 1) {

                        final SpannableStringBuilder sb = new SpannableStringBuilder();
                        SpannableString str1 = new SpannableString(mn[0]);
                        SpannableString str2;
                        sb.append(str1);
                        try {
                            str2 = new SpannableString("," + mn[1].trim());
                            if (!themecolor.isEmpty()) {
                                str2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, mn[1].length(), 0);
                            }
                            sb.append(str2);
                        } catch (Exception e) {
                        }

                        holder.speaker1_name.setText(sb, TextView.BufferType.SPANNABLE);

                    }


                } else {
                    holder.speaker1_name.setText(mTextSpeaker1);
                }


                if (mTextSpeaker2.contains(",")) {
                    String[] mn = mTextSpeaker2.split(",");

                    if (mn != null && mn.length > 1) {

                        final SpannableStringBuilder sb = new SpannableStringBuilder();
                        SpannableString str1 = new SpannableString(mn[0]);
                        SpannableString str2;
                        sb.append(str1);
                        try {
                            str2 = new SpannableString("," + mn[1].trim());
                            if (!themecolor.isEmpty()) {
                                str2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, mn[1].length(), 0);
                            }
                            sb.append(str2);

                        } catch (Exception e) {
                        }
                        holder.speaker2_name.setText(sb, TextView.BufferType.SPANNABLE);
                    }
                } else {
                    holder.speaker2_name.setText(mTextSpeaker2);
                }


                if (mTextSpeaker3.contains(",")) {
                    String[] mn = mTextSpeaker3.split(",");

                    if (mn != null && mn.length > 1) {

                        final SpannableStringBuilder sb = new SpannableStringBuilder();

                        SpannableString str1 = new SpannableString(mn[0]);
                        SpannableString str2;
                        sb.append(str1);
                        try {
                            str2 = new SpannableString("," + mn[1].trim());
                            if (!themecolor.isEmpty()) {
                                str2.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, mn[1].length(), 0);
                            }

                            sb.append(str2);

                        } catch (Exception e) {
                        }

                        holder.speaker3_name.setText(sb, TextView.BufferType.SPANNABLE);

                    }


                } else {
                    holder.speaker3_name.setText(mTextSpeaker3);
                }

                holder.img1.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(0) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image1);
                holder.img2.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(1) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image2);
                holder.img3.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(2) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image3);
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.VISIBLE);
                holder.img3_lay.setVisibility(View.VISIBLE);
                holder.img4.setVisibility(View.GONE);
            } else if (speakerName.size() > 3) {
                // With more than three speakers, the first three are shown as plain text and the
                // last slot shows the rest as a count. Example: five speakers show "+2".
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.VISIBLE);
                holder.img3_lay.setVisibility(View.VISIBLE);
                holder.img4.setVisibility(View.VISIBLE);
                int i = speakerName.size() - 3;
                holder.img4.setText("+" + i);

                String mTextSpeaker1 = speakerName.get(0);
                String mTextSpeaker2 = speakerName.get(1);
                String mTextSpeaker3 = speakerName.get(2);

                holder.speaker1_name.setText(mTextSpeaker1);
                holder.speaker2_name.setText(mTextSpeaker2);
                holder.speaker3_name.setText(mTextSpeaker3);

                holder.img1.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(0) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image1);
                holder.img2.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(1) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image2);
                holder.img3.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + speakerImage.get(2) + "?api_key=" + TalteTraApplication.API_KEY)
                        .resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image3);
            } else {
                // No speakers hides every avatar slot.
                holder.img1_lay.setVisibility(View.GONE);
                holder.img2_lay.setVisibility(View.GONE);
                holder.img3_lay.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
            }

            // isBookmark is the adapter field, overwritten by every bind and by checkIsBookMark.
            isBookmark = checkIsBookMark(session.getSessionid());
            if (isBookmark) {
                holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
            } else {
                holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
            }

            // The tag carries this row's session, so the click reads the session bound to this
            // holder at tap time.
            holder.mBookmarkIcon.setTag(session);
            holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Signed-out users, whose APP_USER_ID is empty, are sent to login instead;
                    // otherwise the bookmark flips from its stored state, which is checked again
                    // at tap time.
                    if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                        Session session = (Session) v.getTag();
                        boolean isBookmark = checkIsBookMark(session.getSessionid());
                        Log.d("Bookmark", String.valueOf(bookmark));
                        updateBookMark(!isBookmark, String.valueOf(session.getSessionid()), holder.mBookmarkIcon);
                        try {
                            NewScheduleOptimizeFragment.sIsBookmarked = !isBookmark;

                        } catch (Exception e) {

                        }
                    } else {
                        QuaretroActivity.instance().displayLogin();
                    }




                }
            });


        }

        public Session getItem(int id) {
            return tracksList.get(id);
        }

        /**
         * Ids are positions, so they change whenever the list order changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            if (tracksList != null) {
                return tracksList.size();
            } else {
                return 0;
            }
        }


        /**
         * Fields are bound by ButterKnife from track_names_inflate; each bound id must exist in
         * that layout for binding to succeed.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.date)
            MontserratTextView date;
            @BindView(R.id.time)
            MontserratTextView time;
            @BindView(R.id.title)
            MontserratTextView title;
            @BindView(R.id.status)
            MontserratTextView status;
            @BindView(R.id.room)
            MontserratTextView room;
            @BindView(R.id.linear_schedule)
            LinearLayout linear_schedule;
            @BindView(R.id.speaker_visibilty)
            LinearLayout speaker_visibilty;
            @BindView(R.id.bookmark_icon)
            ImageView mBookmarkIcon;

            @BindView(R.id.img1_lay)
            LinearLayout img1_lay;
            @BindView(R.id.img1)
            MontserratTextView img1;
            @BindView(R.id.image1)
            ImageView image1;
            @BindView(R.id.speaker1_name_tv)
            MontserratTextView speaker1_name;

            @BindView(R.id.img2_lay)
            LinearLayout img2_lay;
            @BindView(R.id.img2)
            MontserratTextView img2;
            @BindView(R.id.image2)
            ImageView image2;
            @BindView(R.id.speaker2_name_tv)
            MontserratTextView speaker2_name;

            @BindView(R.id.img3_lay)
            LinearLayout img3_lay;
            @BindView(R.id.img3)
            MontserratTextView img3;
            @BindView(R.id.image3)
            ImageView image3;
            @BindView(R.id.speaker3_name_tv)
            MontserratTextView speaker3_name;

            @BindView(R.id.img4)
            MontserratTextView img4;
            @BindView(R.id.image4)
            ImageView image4;

            @BindView(R.id.sche_lin)
            RelativeLayout sche_lin;

            @BindView(R.id.lin_timezone_note)
            LinearLayout lin_timezone_note;

            @BindView(R.id.note)
            MontserratTextView note;


            public ViewHolder(View viewInflate) {
                super(viewInflate);
                ButterKnife.bind(this, viewInflate);
            }


        }

        /**
         * Looks up bookmarks of type "schedule" for the session id; returns true if any returned
         * row has that type and false when none are returned.
         */
        private boolean checkIsBookMark(int id) {
            Bookmarks bookmarks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), String.valueOf(id));
            if (bookmarks != null && bookmarks.size() > 0) {
                for (int i = 0; i < bookmarks.size(); i++) {
                    if (bookmarks.get(i).getType().equals(BookMarkTyp.SCHEDULE.name().toLowerCase()))
                        isBookmark = true;
                }
            } else {
                isBookmark = false;
            }

            return isBookmark;
        }


    }

    /**
     * Pages are empty LinearLayouts; only their titles, the date labels, are used, shown by the
     * tab strip, and selecting a page drives loadView.
     */
    private class DatePagerAdapter extends PagerAdapter {

        ArrayList<String> dates;
        LayoutInflater inflater;

        public DatePagerAdapter(ArrayList<String> list) {
            dates = list;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            // dates is event_dates, which is created at declaration and never null.
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            container.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            pager.removeView((LinearLayout) view);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String str = "";
            try {
                str = dates.get(position);

            } catch (Exception e) {
            }

            return str;
        }
    }

    /**
     * Started only when the in-memory event had no schedules. The background step loads both kinds
     * of schedules; onPostExecute, on the main thread, appends the track schedules to both lists,
     * publishes schedules_temp to the event data, then builds the date strip and the current
     * date's tracks. An empty result still rebuilds the views, leaving the "no tracks" label.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {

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
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            setupPickerLayout();
            loadView(mDatePagerPosition);
        }
    }

     /**
      * Used after a refresh and after the detail screen asks for one. Both lists are replaced, not
      * appended to; schedules is sorted and filtered, schedules_temp only sorted and then
      * published. Only the current date's tracks are redrawn; the date labels are not rebuilt
      * here.
      */
     class LoadScheduleDataFromDBRefresh extends AsyncTask<Void, Void, Void> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleDataRefresh();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            schedules = new Schedules();
            schedules_temp = new Schedules();
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);

                if (schedules != null && schedules.size() > 0) {

                    Collections.sort(schedules, new Comparator<Schedule>() {
                        public int compare(final Schedule object1, final Schedule object2) {
                            return object1.getScheduledate().compareTo(object2.getScheduledate());
                        }
                    });
                    // Removing from the end needs no index correction. Example: [active, inactive,
                    // inactive] removes index 2, then 1, and keeps 0.
                    for (int i = schedules.size() - 1; i >= 0; i--) {
                        if (schedules.get(i).getIsactive() != 1)
                            schedules.remove(i);
                    }
                }
                if (schedules_temp != null && schedules_temp.size() > 0) {
                    Collections.sort(schedules_temp, new Comparator<Schedule>() {
                        public int compare(final Schedule object1, final Schedule object2) {
                            return object1.getScheduledate().compareTo(object2.getScheduledate());
                        }
                    });
                }
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }

            // An empty result leaves schedules empty, so loadView shows the "no tracks" label.
            loadView(mDatePagerPosition);

        }
    }


    /**
     * Request code 200 is the one the session rows use. pos and refresh are stored from any OK
     * result, but only a "refresh" extra equal to "refresh" reloads the schedules from the
     * database.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            pos = data.getStringExtra("pos");
            refresh = data.getStringExtra("refresh");
            System.out.println("PositionGet.onActivityResult====>" + pos);
            if (refresh != null && refresh.equals("refresh")) {
                LoadScheduleDataFromDBRefresh eventDataLoader = new LoadScheduleDataFromDBRefresh();
                eventDataLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }

    }


}
