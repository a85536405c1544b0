/*
 * Prepares the local database when switching events, then runs the load chain straight away:
 * initView calls displaySplashDuration, which calls onAuthSuccess, which runs loadData and then
 * loadDataFromServer. If a previous sync is recorded and cached data exists, onDataSyncCompleted
 * is called at once with the cached event. Otherwise SyncServerData is given this activity as its
 * listener and calls back when its load finishes or fails. onDataSyncCompleted ends in
 * displayMain, which fetches interactive map locations, links them to cached exhibitors, speakers
 * and sponsors, stores them, and then opens CreateProfileActivity or QuaretroActivity. Alongside
 * that chain, onCreate enqueues separate requests that write event settings, the chat-tab flag,
 * the user's event list and session users into preferences, Constant fields and the database.
 */
package io.quaretro.csiro.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.AuthHelper;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookMarkFragmentNew;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.helper.PermissionRequestCode;
import io.quaretro.csiro.helper.RequestPermissionType;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.login.LoginActivity;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.profile.CreateProfileActivity;
import io.quaretro.csiro.profile.ProfileActivity;
import io.quaretro.csiro.utils.DeviceUtils;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher shown when switching events. It prepares the local database, fires several event
 * requests, and once sync completes hands off to QuaretroActivity or CreateProfileActivity. It is
 * its own auth and data sync listener.
 */
public class QuaretroLauncherSwitchEventActivity extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {
    /**
     * Shimmer placeholder, found by id in onCreate rather than bound by ButterKnife. It is started
     * in onResume and stopped in onPause, so it runs only while the screen is in the foreground.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Request code used by both displayAppLoginActivity and displayProfileActivity.
     * onActivityResult checks only this code, so results from either screen go through the same
     * branch.
     */
    public static final int APP_LOGIN = 3001;
    public static final int USER_PROFILE = 4001;
    /**
     * Read by checkPermission and onRequestPermissionsResult to test, request and evaluate the
     * phone-state permission.
     */
    RunTimePermissionChecker mRunTimePermissionChecker;
    /**
     * True when QuaretroApplication.loadDataFromDB reports cached event data. loadData uses it to
     * decide whether schedules and speakers load from the database. Together with isSynced,
     * loadDataFromServer uses it to decide whether to skip waiting for the network.
     */
    boolean isDataExisted;
    /**
     * Mirror of the is_data_synced preference. onDataSyncCompleted sets that preference to true
     * and onDataSyncFailed sets it to false; this field is re-read in onCreate and onResume.
     */
    boolean isSynced;
    /**
     * Becomes true after onActivityResult receives RESULT_OK for APP_LOGIN. It is set after
     * loadDataFromServer has already been called.
     */
    boolean isUserLogin;

    /**
     * super is not called, so back presses do nothing and the user cannot leave this screen while
     * the switch is in progress.
     */
    @Override
    public void onBackPressed() {
    }

    @BindView(R.id.splash_logo1)
    ImageView splash_logo1;

    @BindView(R.id.loading_anim_iv)
    ImageView mLoadingAnimIv;

    @BindView(R.id.loading_frame)
    FrameLayout mLoadingAnimFrame;
    /**
     * Frame animation for the loading frame. hideLoader stops it and clears the reference, so a
     * repeated hideLoader call only hides the frame again.
     */
    AnimationDrawable mLoaderAnimation;

    /**
     * Replaced in displayMain by the maps read from the database. Those maps are then given the
     * locations from the server response and stored through myEvent.
     */
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    /**
     * Set only in the QuaretroActivity branch of displayMain(), so a later map response cannot
     * start that activity a second time.
     */
    boolean isActivityOpened = false;
    /**
     * Carrier object passed to insertInteractiveMapLocations. Only its interactive maps are set in
     * this class.
     */
    Event myEvent = new Event();
    /**
     * Parent view for every Snackbar this activity shows, covering both connection errors and
     * permission prompts.
     */
    @BindView(R.id.launcher_parent_layout)
    FrameLayout mContainerLayout;
    /**
     * Retrofit service. It is fetched in onCreate before initView runs, so displayMain can use it
     * even on the synchronous path. Each request method fetches it again before use.
     */
    RestApi restApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        setContentView(io.quaretro.csiro.R.layout.nord_api_splash);
        ButterKnife.bind(this);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        // If both the database file and the event table exist, new columns are added to the user
        // table. Otherwise createDataBase is called. Any exception is only printed, and startup
        // continues either way.
        try {
            DataBaseHelper myDbHelper = new DataBaseHelper(this);
            boolean isDataBaseExisted = myDbHelper.isDataBaseExisted(this);
            boolean isEventTableExisted = DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
            if (isDataBaseExisted && isEventTableExisted) {
                DBAccessHelper accessHelper = DBAccessHelper.instance(this);
                accessHelper.addNewColumnsToUserTable(this);

            } else {
                myDbHelper.createDataBase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On Lollipop and later, the status bar draws an opaque background using the fb_color
        // resource instead of being translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(io.quaretro.csiro.R.color.fb_color));
        }
        // Hides the loading frame before any request is sent, so the shimmer is the only loading
        // indicator on this screen.
        hideLoader();

        // Cached data is looked up only when an event id is stored. With an empty id,
        // isDataExisted stays false, which forces the network path in loadDataFromServer.
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            isDataExisted = QuaretroApplication.loadDataFromDB();
        }
        // Read here rather than left for onResume, because initView below makes the sync decision
        // before onResume runs.
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");
        if (!PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            // Loads the stored logo file name from the instance files endpoint into the splash
            // logo view. Nothing is loaded when no logo name is stored.
            Glide.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + PrefUtil.getString(getApplicationContext(), "eventlogo") + "?api_key=YOUR_API_KEY").into(splash_logo1);
        }
        // Runs the auth-and-sync chain synchronously up to its first network call. When a sync is
        // recorded and cached data exists, displayMain has already enqueued its map request before
        // the requests below are sent.
        initView();
        // Obtains the chat manager singleton; the returned instance is not kept here.
        ChatMannager.instance();
        // The four calls below are asynchronous and independent of each other. None of them gates
        // the move to the next screen, so their results may arrive after QuaretroActivity has
        // started.
        loadEventDataEventSettings();
        loadDataForEventTabs();
        getUserSpecificEvents();
        loadDataAgain();
        // Also refreshes the tabs of a running QuaretroActivity, but only when online.
        if (QuaretroActivity.instance() != null) {
            if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())) {
                QuaretroActivity.instance().loadDataForEventTabs();
            }
        }
    }

    /**
     * Fetches the event record together with its session users. The stored session users are then
     * replaced with the list from the response.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds the API filter string; an event id of 42, for example, gives (eventid=42).
        final String filter = "(eventid=" + PrefUtil.getString(QuaretroApplication.getAppContext(),
                TalteTraApplication.KEYEVENTID) + ")";
        restApi.event4(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A null body, as happens with an error status, skips all work, and the stored
                // session users stay as they were.
                final ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String data = body.string();
                        ObjectMapper objectMapper;
                        JsonNode jsonNodes;
                        JsonNode myJson;
                        objectMapper = new ObjectMapper();
                        // Lets an empty JSON array deserialize to null where an object is
                        // expected, instead of throwing.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        jsonNodes = objectMapper.readTree(data);
                        myJson = jsonNodes.get("resource");

                        // Only the first resource entry is read. A missing or empty resource array
                        // leaves jsonNode null, and nothing is changed.
                        JsonNode jsonNode = myJson != null ? myJson.get(0) : null;
                        if (jsonNode != null && jsonNode.has("session_associated_users_by_eventid")) {
                            JsonNode sessionuers = jsonNode.get("session_associated_users_by_eventid");
                            final SessionUsers sessionUserses = objectMapper.readValue(sessionuers.toString(), SessionUsers.class);
                            DBAccessHelper accessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                            // The flush comes before the insert so the table holds only this
                            // response's session users. If readValue above throws, the flush never
                            // runs and the old rows stay.
                            accessHelper.flushSessionUsers();
                            accessHelper.insertSessionUsersOneByOne(sessionUserses);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored, and the stored session users keep their previous
            // contents.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Asks the server for the current app user's events for the stored event id. The raw JSON is
     * cached to the event list file, and the number of entries is stored as a string preference.
     */
    public void getUserSpecificEvents() {

        // Skipped entirely when offline, so the cached event list file and the count keep their
        // previous values.
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            Call<ResponseBody> call = restApi.getWhiteLebleUserSpecificEvent("appusereventsand",
                    QuaretroApplication.APP_USER_ID, PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String data = response.body().string();
                            System.out.println("whiteLebleresponseUserSpecificEvents---->" + data);

                            // The raw body is written before parsing. A body that is not a JSON
                            // array is therefore still saved, even though the count below then
                            // throws and is not updated.
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.EVENT_LIST.tableName(), data);
                            JSONArray jsonArray = new JSONArray(data);
                            // The count is stored as a string; for a three-element array the
                            // preference holds "3".
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLIST, "" + jsonArray.length());

                        } else {
                            // A non-200 status is only printed; the file and the count are left
                            // unchanged.
                            System.out.println("ResponseCode------>" + response.code());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("EventException------>" + t.getMessage());

                }
            });

        }


    }

    /**
     * Copies event-level fields, plus fields from the first eventsettings record, into preferences
     * and Constant.OPEN_REGISTRATION.
     */
    public void loadEventDataEventSettings() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";
        restApi.eventdataEventSettings(filter).enqueue(new Callback<ResponseBody>() {

            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        String data = response.body().string();
                        System.out.println("FirstActivityEventsettings.onResponse" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        // Throws if resource is missing. The exception is caught below, and no
                        // preference is written.
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");

                        // Every resource entry writes the same keys, so when there are several
                        // entries the last one wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Only the first settings record is used. An entry with an empty
                            // eventsettings array throws JSONException, which is caught below, and
                            // that entry's values are not written.
                            JSONObject settingJson = json.getJSONArray("eventsettings_by_eventid").getJSONObject(0);

                            // Throws if the field is missing or is not a boolean. That aborts
                            // every write after this point for this entry and for any later
                            // entries.
                            Constant.OPEN_REGISTRATION = json.getBoolean("allowopenregistration");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, json.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, settingJson.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, settingJson.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, json.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, json.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, json.getString("eventicon"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, settingJson.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, json.getString("sociallogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, settingJson.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, settingJson.getString("scheduleviewstyle"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, json.getString("eventcode"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, json.getString("menulogo"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, json.getString("eventname"));

                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, json.getString("chatinvites"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, json.getString("pollblocker"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, json.getString("shownetworkingusercount"));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, so the previously stored settings remain in effect.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Decides whether messaging is offered by scanning the event tabs for an enabled message or
     * chat tab. The answer is published in two Constant flags and the message-tab preference.
     */
    public void loadDataForEventTabs() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.getEventTabs(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        String data = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + data);
                        ObjectMapper objectMapper;
                        JsonNode jsonNodes;
                        JsonNode myJson;
                        objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        jsonNodes = objectMapper.readTree(data);
                        myJson = jsonNodes.get("resource");
                        // A response without a resource field makes myJson null and throws here.
                        // The exception is caught, and no flag changes.
                        EventTabs eventTabs = objectMapper.readValue(myJson.toString(), EventTabs.class);

                        // An empty tab list leaves the flags and the preference untouched, rather
                        // than setting them to false.
                        if (eventTabs != null && eventTabs.size() > 0) {
                            boolean ischatAvalable = false;
                            for (int i = 0; i < eventTabs.size(); i++) {

                                // For example, a disabled MESSAGE tab and an enabled CHAT tab give
                                // true. The loop does not stop at the first match, but any enabled
                                // match yields the same result.
                                if ((eventTabs.get(i).getTabslected().equals(MenuType.MESSAGE.type())) || (eventTabs.get(i).getTabslected().equals(MenuType.CHAT.type()))) {
                                    if (eventTabs.get(i).getIsenabled()) {

                                        ischatAvalable = true;
                                    }
                                }
                            }
                            // The same answer goes to both static flags and to the preference,
                            // where it is stored as the string "true" or "false".
                            if (ischatAvalable) {
                                Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = true;
                                Constant.NEED_TO_SHOW_MESSAGE = true;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB, "true");
                            } else {
                                Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = false;
                                Constant.NEED_TO_SHOW_MESSAGE = false;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB, "false");
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the flags keep their earlier values; the error is only logged.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Clears the animation reference after stopping it, so a repeated call only hides the frame.
     */
    private void hideLoader() {
        mLoadingAnimFrame.setVisibility(View.GONE);
        if (mLoaderAnimation != null) {
            mLoaderAnimation.stop();
            mLoaderAnimation = null;
        }
    }

    @Override
    protected void onResume() {
        // Restarts the shimmer that onPause stops.
        super.onResume();
        mShimmerViewContainer.startShimmer();
        // A writable database is opened and closed before cached data is checked again.
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        myDbHelper.getWritableDatabase();
        myDbHelper.close();
        // Refreshes both flags after onCreate has already used them. They matter again only if the
        // chain reruns, through the RETRY action or a login result.
        isDataExisted = QuaretroApplication.loadDataFromDB();
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");
    }

    /**
     * Starts the initial loading flow.
     */
    private void initView() {
        displaySplashDuration();
    }

    /**
     * Loads schedules and speakers from the database when present, then syncs with the server
     */
    private void loadData() {
        // With cached data, loading of schedules and speakers from the database starts in the
        // background while the server sync proceeds.
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
        }

        loadDataFromServer();//this call for sync data again from server

    }

    /**
     * Final step of a sync. Downloads the interactive map locations and attaches each location's
     * exhibitors, speakers and sponsors from the cached lists. The result is saved, and then this
     * screen is left.
     */
    private void displayMain() {
        final String filter = "(eventid=" + PrefUtil.getString(this,
                TalteTraApplication.KEYEVENTID) + ")";
        restApi.interactiveMapLocations(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // A non-200 status only prints a message and never navigates. The user stays on
                // this screen with no retry action.
                if (response.code() == 200) {

                    final ResponseBody body = response.body();
                    DBAccessHelper accessHelper = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                    // Maps come from the database, not from the response. A response entry whose
                    // interactivemapid matches no stored map is parsed and then dropped.
                    interactiveMaps = accessHelper.getInteractiveMaps();
                    final ObjectMapper objectMapper;
                    objectMapper = new ObjectMapper();

                    System.out.println("SyncServerData.onResponsellllll......" + body);

                    try {
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonNodes = DataParsingHelper.convertResponseToJsonNode(body);
                        JsonNode myJson = jsonNodes.get("resource");
                        // A null from any source falls back to an empty collection, so the
                        // matching loops below find nothing instead of throwing. Sponsors come
                        // from the application object rather than the database.
                        Exhibitors eventExhibitors = accessHelper.getExhibitors() != null ? accessHelper.getExhibitors() : new Exhibitors();
                        Speakers eventSpeakers = accessHelper.getSpeakers() != null ? accessHelper.getSpeakers() : new Speakers();
                        Sponsors eventSponsors = QuaretroApplication.getInstance().getSponsors() != null ? QuaretroApplication.getInstance().getSponsors() : new Sponsors();

                        // A missing resource field makes myJson null, and this loop throws
                        // NullPointerException. That is caught as a RuntimeException below, and
                        // navigation still follows.
                        for (JsonNode jsonNode : myJson) {
                            int interactiveMapId = jsonNode.get("interactivemapid").asInt();

                            JsonNode interactiveMapsLocations = jsonNode.get("interactivemap_locations_by_interactivemapid");
                            // A missing link array in any entry likewise throws, which ends
                            // processing of that entry and of every entry after it.
                            InteractiveMapLocations locations = objectMapper.readValue(interactiveMapsLocations.toString(), InteractiveMapLocations.class);

                            JsonNode interactiveMapsLocationsExhibitorId = jsonNode.get("interactivemaplocation_exhibitor_link_by_interactivemapid");
                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = objectMapper.readValue(interactiveMapsLocationsExhibitorId.toString(), InteractiveMapLocationExhibitorIds.class);

                            JsonNode interactiveMapsLocationsSponsorId = jsonNode.get("interactivemaplocation_sponsor_link_by_interactivemapid");
                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = objectMapper.readValue(interactiveMapsLocationsSponsorId.toString(), InteractiveMapLocationSponsorIds.class);

                            JsonNode interactiveMapsLocationsSpeakerId = jsonNode.get("interactivemaplocation_speaker_link_by_interactivemapid");
                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = objectMapper.readValue(interactiveMapsLocationsSpeakerId.toString(), InteractiveMapLocationSpeakerIds.class);

                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                for (int index = 0, len = interactiveMaps.size(); index < len; index++) {
                                    InteractiveMap interactiveMap = interactiveMaps.get(index);
                                    // Stored map ids are strings, parsed before comparison. A
                                    // non-numeric id throws NumberFormatException, which is caught
                                    // below and skips the rest of the maps and the database
                                    // insert.
                                    if (Integer.parseInt(interactiveMap.getInteractivemapid()) == interactiveMapId) {

                                        for (InteractiveMapLocation interactiveMapLocation : locations) {
                                            // Every location of a map receives all three link
                                            // lists of that map, not just the rows for its own
                                            // location. Filtering by location happens below.
                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);

                                            // A new list is created for each location, so
                                            // locations never share match results.
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();


                                            // Example: with link rows (location 7, exhibitor 12)
                                            // and (location 9, exhibitor 15), location 7 gets only
                                            // exhibitor 12. setExhibitors runs again for each
                                            // matching row with the same growing list. A location
                                            // with no rows is never given this list.
                                            for (InteractiveMapLocationExhibitorId id : interactiveMapLocationExhibitorIds) {
                                                if (Integer.parseInt(id.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Exhibitor exhibitor : eventExhibitors) {
                                                        // Exhibitor ids are ints, compared with the parsed
                                                        // link id. A duplicate link row adds the same
                                                        // exhibitor twice.
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(id.getExhibitorid())) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setExhibitors(exhibitors);
                                                }
                                            }

                                            for (InteractiveMapLocationSpeakerId id : interactiveMapLocationSpeakerIds) {
                                                if (Integer.parseInt(id.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Speaker speaker : eventSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(id.getSpeakerid())) {
                                                            speakers.add(speaker);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSpeakers(speakers);
                                                }
                                            }
                                            for (InteractiveMapLocationSponsorId id : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(id.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    // Sponsors are iterated through getResource(),
                                                    // unlike exhibitors and speakers, which are iterated
                                                    // directly.
                                                    for (Sponsor sponsor : eventSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(id.getSponsorid())) {
// match found
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSponsors(sponsors);
                                                }
                                            }
                                        }

                                        // The map's locations are replaced even when no link row
                                        // matched any of them.
                                        interactiveMap.setInteractiveMapLocations(locations);

                                        break; //no more iterations needed since we found the item we need
                                    }
                                }
                            }
                        }
                        // Every stored map is written through this event, including maps with no
                        // matching response entry.
                        myEvent.setInteractiveMaps(interactiveMaps);
                        DBAccessHelper helper = DBAccessHelper.instance(TalteTraApplication.getAppContext());

                        helper.insertInteractiveMapLocations(myEvent);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }

                        // This check sits after the try, so a failed parse still leaves the
                        // screen.
                        if (!isActivityOpened) {

                            // The login-page flag sends the user to profile creation instead. The
                            // flag is cleared so this detour happens only once.
                            if (QuaretroApplication.isIsLoginPage()) {
                                // The schedule view preference is cleared on both paths before the
                                // next activity starts.
                                PrefUtil.putString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYSCHEDULEVIEW, "");
                                QuaretroApplication.setIsLoginPage(false);

                                Intent intent = new Intent(QuaretroLauncherSwitchEventActivity.this, CreateProfileActivity.class);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();


                            } else {
                                isActivityOpened = true;
                                Log.e("DB CALL::: EVENT_TABLE", "parsing and db insert end time: " + getTime());
                                // Push tags are sent only on the main-screen path, just before
                                // QuaretroActivity starts.
                                sendOneSignalTags();
                                PrefUtil.putString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYSCHEDULEVIEW, "");

                                    // Stored as the string "true" before QuaretroActivity starts.
                                    PrefUtil.putString(QuaretroApplication.getAppContext(), QuaretroApplication.SWITCHDATAREFRESH, "true");
                                    Intent intent = new Intent(QuaretroLauncherSwitchEventActivity.this, QuaretroActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();

                            }
                        }

                } else {

                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations", "" + t.getLocalizedMessage());
                // Any network failure is shown as a missing connection. The RETRY action restarts
                // the whole chain from initView.
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        });

    }

    /**
     * Opens login for a result. RESULT_OK reruns loadDataFromServer in onActivityResult; any other
     * result finishes this activity.
     */
    public void displayAppLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Uses the APP_LOGIN request code, so a result from the profile screen is handled exactly like
     * a login result.
     */
    public void displayProfileActivity() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivityForResult(intent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Registers the app user id and the event id as push tags. If a put throws JSONException, the
     * tags put so far are still sent.
     */
    private void sendOneSignalTags() {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", QuaretroApplication.getAppUserId());
            tags.put("eventid", TalteTraApplication.EVENT_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the phone-state request code is handled. A grant continues to loadSessionToken; a
        // denial shows a snackbar whose Allow action runs checkPermission again.
        if (requestCode == PermissionRequestCode.READ_PHONE_STATE.requestCode()) {
            if (mRunTimePermissionChecker.isPermissionAllowed(grantResults)) {
                loadSessionToken();
            } else {
                showNoPermissionAccepted(mContainerLayout, "ReadPhone Permission required.");
            }
        }
    }

    /**
     * Checks the read phone state permission and asks for it when missing, otherwise loads the session token
     */
    private void checkPermission() {
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.READ_PHONE_STATE.permission())) {
            mRunTimePermissionChecker.askReadPhoneStatePermission(QuaretroLauncherSwitchEventActivity.this);
        } else {
            loadSessionToken();
        }
    }

    /**
     * This method loads session token by requesting to server
     */
    public void loadSessionToken() {
        // The device id is refreshed before the connectivity check, so it is updated even when the
        // device is offline.
        QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(this);
        if (NetworkUtils.isInternetAvailable(this)) {
            showLoader();
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            // The listener is set before the auth request starts, so the result reaches
            // onAuthSuccess or onAuthFail in this activity.
            AuthHelper.getInstance(this).setAuthListener(this);
            AuthHelper.getInstance(this).doDeviceAuthConnection(QuaretroApplication.getAppContext(), QuaretroApplication.DEVICE_ID);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    /**
     * Logs the device in through the auth helper
     */
    public void login() {
        if (NetworkUtils.isInternetAvailable(this)) {
            showLoader();
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(this).setAuthListener(this);
            // Unlike loadSessionToken, the device id is refreshed only when online.
            QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(this);
            AuthHelper.getInstance(this).doDeviceLogin(this);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    /**
     * Proceeds straight to the authenticated flow
     */
    private void displaySplashDuration() {
        onAuthSuccess();
    }


    @Override
    public void onAuthSuccess() {
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::", "authentication call end time: " + getTime());
        // Leads into loadData, so every successful auth callback restarts the data sync and
        // eventually reaches displayMain.
        loadData();
    }

    /**
     * This method will load data from webservice with first time setup
     */
    private void loadDataFromServer() {
        Event event = new Event();
        SyncServerData serverData = SyncServerData.instance(QuaretroApplication.getAppContext());
        // Fast path: refresh requests are still sent, but no listener is set here, and
        // onDataSyncCompleted runs at once with the cached event data.
        if (isSynced && isDataExisted) {
            serverData.loadEventData();

            // User data and chat are fetched only when an app user id is known.
            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                serverData.fetchUserData(QuaretroApplication.APP_USER_ID);
                serverData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
            onDataSyncCompleted(QuaretroApplication.getEventData());
        } else {
            // The slow path needs the network. Offline, it shows the RETRY snackbar instead of
            // continuing.
            if (NetworkUtils.isInternetAvailable(this)) {
                showLoader();
                // Registered so that SyncServerData reports back through onDataSyncCompleted or
                // onDataSyncFailed.
                serverData.setOnDataSyncComplete(this);
                serverData.loadEventData();
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    serverData.fetchUserData(QuaretroApplication.APP_USER_ID);
                    serverData.fetchChat(QuaretroApplication.APP_USER_ID);
                }
            } else {
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        }
    }

    @Override
    public void onAuthFail() {
        Log.e(getLocalClassName(), "Auth failed");
        // Auth failure is shown as a connection error with a RETRY action that reruns initView.
        showNoInternetError(mContainerLayout, "No Internet Connection");
    }


    @Override
    public void onDataSyncCompleted(Event event) {
        // save sync status in preference
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        // First-time data path: bookmarks are built, and the config and tabs of the synced event
        // are copied into the application's event data before moving on. A null event ends here
        // without navigating.
        if (!isDataExisted) {
            // need to call bookmark data creation
            BookMarkFragmentNew.loadBookmarks();
            if (event != null) {
                EventConfig eventConfig = event.getEventConfig();
                EventTabs eventTabs = event.getEventTabs();
                // Track schedules load only when both the config and the tabs are present;
                // displayMain runs either way.
                if (eventConfig != null && eventTabs != null) {
                    QuaretroApplication.getEventData().setEventConfig(eventConfig);
                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                    QuaretroApplication.loadTrackScheduleData();
                }
                displayMain();
            }


        } else {
            // With cached data, schedules load only if the application's event data has none yet.
            if (QuaretroApplication.getEventData() != null) {
                if (QuaretroApplication.getEventData().getSchedules() == null) {
                    QuaretroApplication.loadTrackScheduleData();
                }
            }
            displayMain();
        }
    }

    @Override
    public void onDataSyncFailed() {
        // save sync status in preference
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", false);
        // The sync failure is reported with a RETRY action that reruns initView; the false flag
        // forces the network path next time.
        showNoInternetError(mContainerLayout, "Unable to load event data");
    }

    /**
     * For showing no Internet error
     *
     * @param view parent view
     */
    private void showNoInternetError(View view, String message) {
        // The indefinite snackbar stays until its RETRY action is tapped, which restarts the chain
        // from initView using the current flags.
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initView();
                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        // The message view is found by the material snackbar_text id so its colour can be changed.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void showNoPermissionAccepted(View view, String message) {
        // Same style as the connection error, but Allow runs checkPermission instead of restarting
        // the chain.
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("Allow", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission();
                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }


    /**
     * Applies the stored eventtheme colour to the status bar on Lollipop and later.
     * Color.parseColor throws IllegalArgumentException for a value it cannot parse, such as one
     * missing the # prefix.
     */
    public void changeStatusBarColor() {
        String color = "";
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(color));
            }

        }
    }

    /**
     * Timestamp for log lines only. It uses a 12-hour clock with no AM/PM marker, so 14:07 and
     * 02:07 print the same.
     */
    public String getTime() {
        long date = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(date);
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", calendar).toString();
    }

    private void showLoader() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the server load reruns; any other result closes this screen.
        if (requestCode == APP_LOGIN) {
            if (resultCode == RESULT_OK) {
                // Reruns the sync decision with the current isSynced and isDataExisted values.
                loadDataFromServer();
                isUserLogin = true;
            } else {
                // Any result other than RESULT_OK closes this screen without loading.
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shimmer that onResume started, so it does not run while the activity is in the
        // background.
        mShimmerViewContainer.stopShimmer();
    }
}
