/*
 * Shows an event's scheduled sessions as a horizontal strip of dates above a vertical list of the
 * sessions on the selected date, and returns the tapped session to the calling screen as an
 * activity result. onCreate binds the views, tints them with the event theme colour from
 * preferences, reads any earlier selection from the intent and calls fetchSchedulesData, which
 * swipe-to-refresh also calls. A successful response fills scheduleSessions and arrayListDate,
 * builds the date adapter and calls setAdapter for date index pos, and each date tap calls
 * setAdapter again. setAdapter filters sessions by date and session type against session-user
 * records from the local database, and its item listener sets the result and finishes.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.TrackModel.ScheduleSession;
import com.taltetra.quaretro.TrackModel.ScheduleSessions;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.adpater.TrackNameAdapter;
import io.quaretro.csiro.model.TrackModel;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackChooserActivityNew extends AppCompatActivity {

    RecyclerView track_recyler;
    List<TrackModel> my_list;
    List<TrackModel> my_list_new;
    /**
     * Sessions shown for the selected date; setAdapter clears and rebuilds it on every call and
     * hands it to TrackNameAdapter.
     */
    List<ScheduleSession> scheduleSessionList;
    RelativeLayout loading_rela;
    ProgressBar pbar;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Every session of the event from the last successful response; setAdapter filters it by date.
     */
    ScheduleSessions scheduleSessions;
    /**
     * Set from the "data" extra, whose presence also decides whether the other extras are read at
     * all.
     */
    String bundleResponse = "";
    ImageView menu_icon;
    Toolbar toolbar;
    RelativeLayout relativePage;
    /**
     * Distinct schedule dates in response order; pos indexes into it.
     */
    ArrayList<String> arrayListDate = new ArrayList<>();
    RecyclerView date_recycler;
    ScheduleDateAdapter scheduleDateAdapter = null;
    /**
     * Horizontal manager of the date strip, kept in a field because its visible positions steer
     * the scrolling after a date is chosen.
     */
    LinearLayoutManager layoutManager;
    MontserratTextView header_title;
    RestApi restApi;
    MontserratTextView no_data;
    List<ScheduleSession> dup_list;
    /**
     * Index of the selected date in arrayListDate: 0 by default, possibly set from the "position"
     * extra, updated on each date tap and sent back in the result.
     */
    int pos = 0;
    boolean isCondition = false;
    /**
     * Filled only by loadDataAgain; setAdapter reads its own session users from the database
     * instead of this field.
     */
    SessionUsers sessionUsers = null;
    /**
     * Touch listener currently attached to track_recyler, kept so the next setAdapter call can
     * detach it before adding a new one.
     */
    RecyclerItemClickListener trackClickListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        restApi = TalteTraAPI.getInstance().getService(
                RestApi.class);
        setContentView(R.layout.activity_track_chooser_new);
        my_list = new ArrayList<>();
        my_list_new = new ArrayList<>();
        scheduleSessionList = new ArrayList<>();
        scheduleSessions = new ScheduleSessions();
        track_recyler = (RecyclerView) findViewById(R.id.track_recyler);
        date_recycler = (RecyclerView) findViewById(R.id.recycler_date);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        loading_rela = (RelativeLayout) findViewById(R.id.loading_rela);
        pbar = (ProgressBar) findViewById(R.id.pbar);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        relativePage = (RelativeLayout) findViewById(R.id.pager1);
        header_title = (MontserratTextView) findViewById(R.id.header_title);
        no_data = (MontserratTextView) findViewById(R.id.no_data);

        track_recyler.setHasFixedSize(true);
        // Horizontal layout for the date strip; the session list below gets a default vertical
        // one.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        track_recyler.setLayoutManager(linearLayoutManager);

        date_recycler.setLayoutManager(layoutManager);

        // Color.parseColor throws on a value it cannot parse; the catch only prints it, so every
        // later step in this block, including the status bar colour and header typeface, is
        // skipped.
        try {

            // The event id read here is used both for the first fetch and for every refresh.
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            toolbar.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            relativePage.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

            // color the status bar with the event theme
            Window window = getWindow();
            // Drawing system bar backgrounds must be on and the translucent status flag off for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.setStatusBarColor(Color.parseColor(color));
            header_title.setTypeface(MontserratTextView.getMontserrato(getApplicationContext(), MontserratTextView.SEMI_BOLD));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Extras are read only when "data" is present; otherwise pos stays 0, isCondition false
        // and session_id empty.
        if (getIntent() != null && getIntent().getStringExtra("data") != null) {
            bundleResponse = getIntent().getStringExtra("data");
            pos = getIntent().getIntExtra("position", pos);
            isCondition = getIntent().getBooleanExtra("condition", false);
            // Joins three extras with " | ", so date "D", track "T" and title "S" give "D | T |
            // S".
            main_txt = getIntent().getStringExtra("date") + " | " + getIntent().getStringExtra("track_name") + " | " + getIntent().getStringExtra("title");
            // Handed to every TrackNameAdapter built in setAdapter.
            session_id = getIntent().getStringExtra("id");
        }

        // Offline, no request is made; only a message is shown.
        if (Utils.isConnected()) {
            fetchSchedulesData(eventid);


        } else {
            Toast.makeText(TrackChooserActivityNew.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

        }


        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackChooserActivityNew.this.finish();
                // Same exit transition as the back button and a session tap.
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // Forced on here and cleared when fetchSchedulesData completes, or at once when offline.
                swipe_refresh.setRefreshing(true);

                if (Utils.isConnected()){
                    fetchSchedulesData(eventid);
                }
                else {
                    swipe_refresh.setRefreshing(false);
                    Toast.makeText(TrackChooserActivityNew.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Requests event2 with a filter on the stored event id and, on code 200, reads the
     * "session_associated_users_by_eventid" object from the first element of "resource" into the
     * sessionUsers field; other codes are ignored and failures only logged.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(
                RestApi.class);

        // For a stored event id of 42 the filter is "(eventid=42)".
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.
                KEYEVENTID) + ")";
        Callback<ResponseBody> session_associated_users_by_eventid = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody responseObj = response.body();
                    if (responseObj != null) {
                        try {


                            String responseStr = responseObj.string();

                            System.out.println("dddddd??? "+responseStr);
                            ObjectMapper mapper = new ObjectMapper();
                            // With this feature an empty JSON array where an object is expected is
                            // read as null.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = mapper.readTree(responseStr).get("resource").get(0);
                            if (jsonNode.has("session_associated_users_by_eventid")) {
                                // Assigns the field, not a local, so the value outlives the
                                // callback.
                                sessionUsers = mapper.readValue(
                                        jsonNode.get("session_associated_users_by_eventid")
                                                .toString(), SessionUsers.class);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure sessionUsers keeps whatever value it had.
                Log.e("Error EventTable", t.getLocalizedMessage() + "");
            }
        };
        restApi.event2(filter).enqueue(session_associated_users_by_eventid);

    }

    /**
     * Requests the "scheduleSession" resource for the event, rebuilds the date strip and shows the
     * sessions of date index pos. Other codes and failures hide the loading view, stop the refresh
     * spinner and show a message.
     */
    private void fetchSchedulesData(String eventid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Callback<ResponseBody> Schedule = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Exceptions from reading or parsing the body are only printed; the loading view
                // and spinner have already been handled by then because those steps come first.
                try {
                    if (response.code() == 200) {
                        loading_rela.setVisibility(View.GONE);
                        swipe_refresh.setVisibility(View.VISIBLE);

                        // The refresh spinner is turned off here on success.
                        if (swipe_refresh.isRefreshing()) {
                            swipe_refresh.setRefreshing(false);
                        }
                        // The sessions are cleared before parsing, and the dates only once new
                        // sessions are parsed, so a refresh replaces the previous dates instead of
                        // appending to them.
                        scheduleSessions.clear();

                        // Reads the whole body into one string; a body can be read only once.
                        String responseStr = response.body().string();
                        System.out.println("FirstActivity.onResponse_scheduleSession" + responseStr);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(responseStr);

                        System.out.println("Hole response=====>" + jsonNode.toString());
                        System.out.println("Schedule response=====>" + jsonNode.get("scheduleSession").toString());

                        if (jsonNode.has("scheduleSession")) {
                            // Replaces scheduleSessions with a newly parsed object rather than
                            // filling the cleared one.
                            scheduleSessions = mapper.readValue(jsonNode.get("scheduleSession").toString(),
                                    ScheduleSessions.class);

                            // An empty session list leaves the date strip and the session list
                            // with their previous adapters.
                            if (scheduleSessions.size() != 0) {
                                // collect each distinct schedule date in order
                                arrayListDate.clear();
                                String prevdate = "";
                                // A date is added whenever it differs from the one before it, so
                                // sessions dated A, A, B, B give A, B; sessions must arrive
                                // grouped by date for each date to appear once.
                                for (int i = 0; i < scheduleSessions.size(); i++) {

                                    if (!prevdate.equals(scheduleSessions.get(i).getScheduledate())) {
                                        arrayListDate.add(scheduleSessions.get(i).getScheduledate());
                                        prevdate = scheduleSessions.get(i).getScheduledate();
                                    }

                                }


                                // The adapter gets the theme colour and pos, the index of the date
                                // first selected.
                                scheduleDateAdapter = new ScheduleDateAdapter(getApplicationContext(), arrayListDate, color, pos, new ScheduleDateAdapter.OnDateClickListener() {
                                    @Override
                                    public void onClick(String date, int position) {


                                        setAdapter(date);
                                        // Both branches set pos to the tapped position, so pos
                                        // always follows the last tapped date and is what a
                                        // session tap returns.
                                        if (!isCondition) {
                                            pos = position;
                                        }
                                        if (isCondition) {
                                            pos = position;
                                        }


                                        // With first fully visible item 2 and last 5 this is 2 + 2
                                        // + 1 + 5 = 10, so avg is 3; tapping date 4 scrolls to 5
                                        // to reveal the next date, tapping 3 scrolls to 2, and
                                        // date 0 scrolls to itself because there is no earlier
                                        // one.
                                        final int lastVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition() + layoutManager.findFirstCompletelyVisibleItemPosition() + 1 + layoutManager.findLastCompletelyVisibleItemPosition();
                                        final int avg = lastVisiblePosition / 3;

                                        if (position > avg) {

                                            date_recycler.getLayoutManager().smoothScrollToPosition(date_recycler, null, position + 1);
                                        } else {
                                            if (position != 0)
                                                date_recycler.getLayoutManager().smoothScrollToPosition(date_recycler, null, position - 1);
                                            else
                                                date_recycler.getLayoutManager().smoothScrollToPosition(date_recycler, null, position);
                                        }


                                    }
                                });

                                date_recycler.setAdapter(scheduleDateAdapter);
                                // The same scroll rule as a tap, applied to pos right after the
                                // adapter is attached.
                                final int lastVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition() + layoutManager.findFirstCompletelyVisibleItemPosition() + 1 + layoutManager.findLastCompletelyVisibleItemPosition();
                                final int avg = lastVisiblePosition / 3;
                                if (pos > avg) {

                                    date_recycler.getLayoutManager().smoothScrollToPosition(date_recycler, null, pos + 1);
                                } else if (pos != 0) {
                                    date_recycler.getLayoutManager().smoothScrollToPosition(date_recycler, null, pos - 1);
                                } else {
                                    date_recycler.getLayoutManager().smoothScrollToPosition(date_recycler, null, pos);
                                }
                                // pos, possibly from the intent, must index an existing date;
                                // otherwise the exception is caught below and no session list is
                                // shown.
                                setAdapter(arrayListDate.get(pos));
                            }
                        }
                    } else {
                        // Any code other than 200 stops the loading state and shows a message.
                        showLoadError();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoadError();
            }
        };
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // change views directly.
        restApi.fetchSchedules("scheduleSession", eventid).enqueue(Schedule);
    }

    /**
     * Shared by non-200 responses and network failures, so both leave the screen out of its
     * loading state.
     */
    private void showLoadError() {
        loading_rela.setVisibility(View.GONE);
        swipe_refresh.setVisibility(View.VISIBLE);
        swipe_refresh.setRefreshing(false);
        Toast.makeText(TrackChooserActivityNew.this, "Could not load sessions.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Theme colour string from preferences, also passed to ScheduleDateAdapter.
     */
    String color = "";

    String eventid = "";
    String main_txt = "";
    String session_id = "";

    // shows the sessions of the given date in the recycler view
    private void setAdapter(String date) {

        // This local shadows the sessionUsers field and comes from the database on each call.
        SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
        // Cleared first so switching dates never mixes sessions of two dates.
        if (scheduleSessionList.size() > 0) scheduleSessionList.clear();
        for (int j = 0; j < scheduleSessions.size(); j++) {
            // Dates match only by exact string equality with the date strip entries.
            if (scheduleSessions.get(j).getScheduledate().equals(date)) {

                // A private session is listed only if some record's appuserid equals the stored
                // user id and its sessionid equals this session's id as a string, such as id 7
                // matching "7"; without database records no private session shows.
                if (scheduleSessions.get(j).getSessiontype().equals("private")) {
                    if (sessionUsers != null) {
                        for (int k = 0; k < sessionUsers.size(); k++) {
                            System.out.println("GetSessionUserId=====>" + sessionUsers.get(k).getAppuserid() + "\n");
                            String userid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                            System.out.println("GetAppUserId=====>" + userid);
                            if (sessionUsers.get(k).getAppuserid().equals(userid) && sessionUsers.get(k).getSessionid().equals(String
                                    .valueOf(scheduleSessions.get(j).getSessionid()))) {
                                ScheduleSession privateData = new ScheduleSession(
                                        scheduleSessions.get(j).getSessionid(),
                                        scheduleSessions.get(j).getScheduledate(),
                                        scheduleSessions.get(j).getTrackname(),
                                        scheduleSessions.get(j).getTitle(),
                                        scheduleSessions.get(j).getSessiontype(),
                                        scheduleSessions.get(j).getSpeakers(),
                                        false);

                                scheduleSessionList.add(privateData);

                            }
                        }
                    }
                } else if (scheduleSessions.get(j).getSessiontype().equals("additional")) {
                    ScheduleSession additional = new ScheduleSession(scheduleSessions.get(j).getSessionid(),
                            scheduleSessions.get(j).getScheduledate(), scheduleSessions.get(j).getTrackname(),
                            scheduleSessions.get(j).getTitle(), scheduleSessions.get(j).getSessiontype(),
                            scheduleSessions.get(j).getSpeakers(), false);

                    if (sessionUsers != null) {
                        for (int k = 0; k < sessionUsers.size(); k++) {
                            System.out.println("GetSessionUserId=====>" + sessionUsers.get(k).getAppuserid() + "\n");
                            String userid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                            System.out.println("GetAppUserId=====>" + userid);
                            if (sessionUsers.get(k).getAppuserid().equals(userid) && sessionUsers.get(k).getSessionid().equals(String.valueOf(scheduleSessions.get
                                    (j).getSessionid()))) {
                                additional = new ScheduleSession(scheduleSessions.get
                                        (j).getSessionid(), scheduleSessions.get(j).getScheduledate(), scheduleSessions.get(j).getTrackname(),
                                        scheduleSessions.get(j).getTitle(), scheduleSessions.get(j).getSessiontype(),
                                        scheduleSessions.get(j).getSpeakers(), true);
                            }
                        }
                    }

                    scheduleSessionList.add(additional);
                } else {

                    // Any other session type is listed unconditionally with the flag false.
                    ScheduleSession general = new ScheduleSession(scheduleSessions.get(j).getSessionid(),
                            scheduleSessions.get(j).getScheduledate(), scheduleSessions.get(j).getTrackname(),
                            scheduleSessions.get(j).getTitle(), scheduleSessions.get(j).getSessiontype(),
                            scheduleSessions.get(j).getSpeakers(), false);

                    scheduleSessionList.add(general);
                }

            }
        }


        // No session on this date shows the no_data view in place of the list.
        if (scheduleSessionList.size() > 0) {
            no_data.setVisibility(View.GONE);
            track_recyler.setVisibility(View.VISIBLE);
            final TrackNameAdapter trackNameAdapter = new TrackNameAdapter(scheduleSessionList, this, session_id);
            track_recyler.setAdapter(trackNameAdapter);
            // setAdapter runs on every date tap, so removing the old listener keeps only the one
            // bound to the current adapter attached.
            if (trackClickListener != null) {
                track_recyler.removeOnItemTouchListener(trackClickListener);
            }
            trackClickListener = new RecyclerItemClickListener(getApplicationContext(), track_recyler, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        dup_list = new ArrayList<>();
                        // Reads the adapter's own list, so the tapped position indexes the
                        // sessions actually shown.
                        dup_list = trackNameAdapter.getTrackList();

                        if (dup_list.get(position).getSessiontype().equals("additional")) {
                            // An additional session without the flag shows a message and keeps
                            // this screen open.
                            if (dup_list.get(position).getAdditionalSession()) {
                                Intent intent = new Intent();
                                intent.putExtra("date", dup_list.get(position).getScheduledate());
                                intent.putExtra("title", dup_list.get(position).getTitle());
                                intent.putExtra("id", dup_list.get(position).
                                        getSessionid());
                                intent.putExtra("track_name", dup_list.get(position).getTrackname());
                                // "position" carries the selected date index, not the tapped row,
                                // and "condition" is always true.
                                intent.putExtra("position", pos);
                                intent.putExtra("condition", true);
                                // The result must be set before finish for the caller to receive
                                // it.
                                setResult(RESULT_OK, intent);

                                finish();

                                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // Sessions of any other type are returned without checking the flag.
                            Intent intent = new Intent();
                            intent.putExtra("date", dup_list.get(position).getScheduledate());
                            intent.putExtra("title", dup_list.get(position).getTitle());
                            intent.putExtra("id", dup_list.get(position).
                                    getSessionid());
                            intent.putExtra("track_name", dup_list.get(position).getTrackname());
                            intent.putExtra("position", pos);
                            intent.putExtra("condition", true);
                            setResult(RESULT_OK, intent);

                            finish();

                            overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

                        }


                    } catch (Exception ex) {
                        // Any exception here is only printed and the screen stays open.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            });
            track_recyler.addOnItemTouchListener(trackClickListener);
        } else {
            no_data.setVisibility(View.VISIBLE);
            track_recyler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; the transition afterwards matches the
        // other exits.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }
}
