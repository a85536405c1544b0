/*
 * Runs the splash screen that prepares the local database, refreshes event settings and tab flags,
 * syncs event data and then routes the user onward. onCreate readies the database, enqueues two
 * settings requests whose results land only in preferences and static Constant fields, and calls
 * initView, which leads through onAuthSuccess, loadData and loadDataFromServer. Sync completion
 * reaches onDataSyncCompleted, which calls displayMain; that merges interactive map location links
 * into the stored maps, saves them and opens CreateProfileActivity, QuaretroActivity or the
 * sign-in screen. The isDataExisted and isSynced fields choose between a cache-first path and a
 * network-first path, and isActivityOpened stops a second routing. Failures show an indefinite
 * snackbar whose RETRY action restarts the chain from initView.
 */
package io.quaretro.csiro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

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
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.DeviceUtils;
import io.quaretro.csiro.utils.NetworkUtils;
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

public class QuaretroLauncherActivity extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {

    /**
     * Request code passed by both displayAppLoginActivity and displayProfileActivity;
     * onActivityResult acts only on this code, reloading data on RESULT_OK and finishing this
     * activity on any other result.
     */
    public static final int APP_LOGIN = 3001;
    public static final int USER_PROFILE = 4001;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call, including hideLoader.
     */
    @BindView(R.id.launcher_parent_layout)
    FrameLayout mContainerLayout;
    @BindView(R.id.loading_frame)
    FrameLayout mLoadingAnimFrame;
    @BindView(R.id.loading_anim_iv)
    ImageView mLoadingAnimIv;
    @BindView(R.id.splash_logo1)
    ImageView splash_logo1;

    /**
     * When set, hideLoader stops this animation and clears the reference.
     */
    AnimationDrawable mLoaderAnimation;
    RunTimePermissionChecker mRunTimePermissionChecker;

    /**
     * Set to true only after the login activity returns RESULT_OK.
     */
    boolean isUserLogin;
    /**
     * True when QuaretroApplication.loadDataFromDB reports cached event data; it stays false when
     * no event id is stored, which forces the network-first path in loadDataFromServer.
     */
    boolean isDataExisted;
    /**
     * Mirrors the "is_data_synced" preference, which onDataSyncCompleted sets to true and
     * onDataSyncFailed sets to false.
     */
    boolean isSynced;
    /**
     * displayMain replaces this with the database copy, which may be null; the merge loop checks
     * for null and empty before using it.
     */
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    /**
     * Once set, any later displayMain call (after a RETRY or a second sync completion) saves data
     * but opens no further screen. The CreateProfileActivity branch leaves it false.
     */
    boolean isActivityOpened = false;
    /**
     * Serves only as the carrier that hands the merged maps to insertInteractiveMapLocations.
     */
    Event myEvent = new Event();
    RestApi restApi;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Non-empty for 2000 ms after displayLogin runs, which makes repeated displayLogin calls in
     * that window do nothing.
     */
    String pssing="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must exist before initView runs, because displayMain uses this field without
        // creating it.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.nord_api_splash);

        // Binding must come before hideLoader, which reads mLoadingAnimFrame.
        ButterKnife.bind(this);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        try {
            // An existing database that already has the event tab table only gets new user-table
            // columns; any other state creates the database. Exceptions are printed and startup
            // goes on regardless.
            DataBaseHelper helper = new DataBaseHelper(this);
            boolean isDataBaseExisted = helper.isDataBaseExisted(this);
            boolean isTableExisted = DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
            if (isDataBaseExisted && isTableExisted) {
                //alter the tables to add the new columns
                DBAccessHelper.instance(this).addNewColumnsToUserTable(this);
            } else {
                helper.createDataBase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Colours the status bar from a resource on Lollipop and later; changeStatusBarColor can
        // later replace it with the event theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.fb_color));
        }
        hideLoader();

        // Cached data is loaded only when an event id is stored. Without one, isDataExisted stays
        // false and sync must come from the network.
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            isDataExisted = QuaretroApplication.loadDataFromDB();
        }
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");

        //load the splash logo
        if (!PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            Glide.with(getApplicationContext())
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + PrefUtil.getString(getApplicationContext(), "eventlogo") + "?api_key=YOUR_API_KEY")
                    .into(splash_logo1);
        }

        // This starts the whole sync-and-route chain synchronously, before onResume runs, so it
        // sees the flag values set just above.
        initView();
        ChatMannager.instance();

        // Both requests are enqueued and nothing waits for them. displayMain may therefore read
        // login settings that an earlier launch stored in preferences.
        loadEventDataEventSettings();
        loadDataForEventTabs();

    }
    public void loadEventDataEventSettings() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // With a stored event id of 42 the filter becomes "(eventid=42)".
        String filterQuery = "(eventid=" + PrefUtil.getString(QuaretroLauncherActivity.this.getApplicationContext(), "eventid") + ")";
        // load data from server using call
        Call<ResponseBody> call = restApi.eventdataEventSettings(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a 200 response is read; other codes and network failures (onFailure is
                    // empty) leave the stored settings as they were.
                    if (response.code() == 200) {
                        String body = response.body().string();
                        System.out.println("FirstActivityEventsettings.onResponse" + body);
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray resourceArray = jsonObject.getJSONArray("resource");

                        // Each resource entry overwrites the same preference keys, so when there
                        // are several entries the last one's values remain.
                        for (int i = 0; i < resourceArray.length(); i++) {

                            JSONObject resource = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventid = resource.getJSONArray("eventsettings_by_eventid");

                            // Only the first settings row is used. An empty array throws
                            // JSONException, which the catch below absorbs, skipping this entry's
                            // writes and any later entries.
                            JSONObject jsonObject1 = eventsettings_by_eventid.getJSONObject(0);

                            // The flags below are stored as strings. Readers compare them as text;
                            // displayMain, for example, checks for exactly "true".
                            Constant.OPEN_REGISTRATION = resource.getBoolean("allowopenregistration");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, resource.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, jsonObject1.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, jsonObject1.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, resource.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, resource.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, resource.getString("eventicon"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, jsonObject1.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, resource.getString("sociallogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, jsonObject1.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, jsonObject1.getString("scheduleviewstyle"));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    public void loadDataForEventTabs() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Builds the same "(eventid=N)" filter as above, read through the KEYEVENTID constant.
        String filterQuery = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.getEventTabs(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {


                        System.out.print(response);
                        String body = response.body().string();

                        System.out.println("NewExhibitorFragment.onResponse" + body);
                        ObjectMapper objectMapper = new ObjectMapper();
                        // With this feature an empty JSON array deserializes to null where an
                        // object is expected.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = objectMapper.readTree(body);
                        // A response without "resource" gives null here; the resulting
                        // NullPointerException is caught below and the message flags stay
                        // unchanged.
                        JsonNode eventTabsNode = rootNode.get("resource");
                        EventTabs eventTabs = objectMapper.readValue(eventTabsNode.toString(), EventTabs.class);
                        // An empty or null tab list leaves the message flags and preference
                        // exactly as they were.
                        if (eventTabs != null && eventTabs.size() > 0) {
                            boolean isMessageFound = false;
                            // The flag becomes true if any enabled tab is a MESSAGE or CHAT tab.
                            // Tabs [CHAT disabled, MESSAGE enabled] give true; [CHAT disabled]
                            // gives false.
                            for (int i = 0; i < eventTabs.size(); i++) {
                                if (eventTabs.get(i).getTabslected().equals(MenuType.MESSAGE.type()) || eventTabs.get(i).getTabslected().equals(MenuType.CHAT.type())) {
                                    if (eventTabs.get(i).getIsenabled()) {
                                        isMessageFound = true;
                                    }
                                }
                            }
                            // The result goes to two static Constant flags and to the
                            // KEYMESSAGETAB preference as the text "true" or "false".
                            if (isMessageFound) {
                                Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = true;
                                Constant.NEED_TO_SHOW_MESSAGE= true;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB,"true");

                            } else {
                                Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = false;
                                Constant.NEED_TO_SHOW_MESSAGE= false;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB,"false");

                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }




    /**
     * Hides the loading frame and, when an animation is set, stops it and clears it, so a repeated
     * call only hides the frame again.
     */
    private void hideLoader() {
        mLoadingAnimFrame.setVisibility(View.GONE);
        if (mLoaderAnimation != null) {
            mLoaderAnimation.stop();
            mLoaderAnimation = null;
        }
    }

    private void showLoader() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the shimmer runs only while the screen is in the
        // foreground.
        mShimmerViewContainer.startShimmer();
        // The posted runnable runs on the main thread after onResume returns. It opens and closes
        // a writable database, then reloads the cache flags, which later loads such as a RETRY or
        // a login result use.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                DataBaseHelper dbHelper = new DataBaseHelper(QuaretroLauncherActivity.this);
                dbHelper.getWritableDatabase();
                dbHelper.close();
                isDataExisted = QuaretroApplication.loadDataFromDB();
                isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");

            }
        };
        handler.post(r);

    }

    /**
     * Since super is not called, pressing back does nothing while this screen is shown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Both onCreate and the RETRY snackbar action enter through here.
     */
    private void initView() {
        displaySplashDuration();
    }

    /**
     * With cached data, schedules and speakers start loading in the background first; the server
     * load follows in both cases.
     */
    private void loadData() {
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
        }
        loadDataFromServer();

    }

    /**
     * Fetches per-map location links, attaches them to the interactive maps already stored in the
     * database, writes them back, and then routes to the next screen. Only a 200 response is
     * processed; a failed request shows the RETRY snackbar.
     */
    private void displayMain() {
        // The filter takes the form "(eventid=N)", as in the other requests.
        String filterQuery = "(eventid=" + PrefUtil.getString(this, TalteTraApplication.KEYEVENTID) + ")";
        // load data from server using call
        Call<ResponseBody> call = restApi.interactiveMapLocations(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    DBAccessHelper dbAccessHelper = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                    // Reading from the database here means the merge works on maps saved by an
                    // earlier sync and sees no in-memory edits.
                    interactiveMaps = dbAccessHelper.getInteractiveMaps();
                    /*
                     * parse the response
                     * attach the location links to the stored maps
                     * save the data in db
                     */
                    System.out.println("SyncServerData.onResponsellllll......" + responseBody);

                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        // The whole body becomes a JSON tree; each element under "resource"
                        // describes one map and its four linked arrays.
                        JsonNode rootNode = DataParsingHelper.convertResponseToJsonNode(responseBody);
                        JsonNode interactiveMapLocationsNode = rootNode.get("resource");
                        // Empty collections stand in for missing data, so the lookups below simply
                        // find no matches. Sponsors come from the application instance, not the
                        // database.
                        Exhibitors eventExhibitors = dbAccessHelper.getExhibitors() != null ? dbAccessHelper.getExhibitors() : new Exhibitors();
                        Speakers eventSpeakers = dbAccessHelper.getSpeakers() != null ? dbAccessHelper.getSpeakers() : new Speakers();
                        Sponsors eventSponsors = QuaretroApplication.getInstance().getSponsors() != null ? QuaretroApplication.getInstance().getSponsors() : new Sponsors();

                        // Any missing field, null node or non-numeric id below throws an
                        // IOException or RuntimeException. That aborts the whole merge for every
                        // remaining map and skips the save, but routing below still runs.
                        for (JsonNode interactiveMapLocationNode : interactiveMapLocationsNode) {

                            int interactivemapid =
                                    interactiveMapLocationNode.get("interactivemapid").asInt();

                            InteractiveMapLocations interactiveMapLocations
                                    = mapper.readValue(interactiveMapLocationNode.get("interactivemap_locations_by_interactivemapid").toString(),
                                    InteractiveMapLocations.class);

                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds
                                    = mapper.readValue(interactiveMapLocationNode.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(),
                                    InteractiveMapLocationExhibitorIds.class);

                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds
                                    = mapper.readValue(interactiveMapLocationNode.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(),
                                    InteractiveMapLocationSponsorIds.class);

                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds
                                    = mapper.readValue(interactiveMapLocationNode.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(),
                                    InteractiveMapLocationSpeakerIds.class);


                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                for (int i = 0, interactiveMapCount = interactiveMaps.size(); i < interactiveMapCount; i++) {
                                    InteractiveMap interactiveMap = interactiveMaps.get(i);

                                    // Ids are compared as parsed integers, so a stored "7" matches
                                    // a node whose interactivemapid is 7.
                                    int currentInteractiveMapId = Integer.parseInt(interactiveMap.getInteractivemapid());

                                    if (currentInteractiveMapId == interactivemapid) {
                                        // add the value to InteractiveMapLocationList
                                        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {

                                            // Every location receives the map's complete link
                                            // lists. The loops below narrow them to this location
                                            // when they resolve the actual exhibitors, speakers
                                            // and sponsors.
                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);

                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);

                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);

                                            // New lists for each location keep locations from
                                            // sharing and growing each other's results.
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();

                                            // For location 12 with links (12,5), (12,9) and
                                            // (13,5), exhibitors 5 and 9 are collected. A location
                                            // with no matching link never has its exhibitor list
                                            // set.
                                            for (InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId : interactiveMapLocationExhibitorIds) {
                                                if (Integer.parseInt(interactiveMapLocationExhibitorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Exhibitor exhibitor : eventExhibitors) {
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(interactiveMapLocationExhibitorId.getExhibitorid())) {


                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }

                                                    interactiveMapLocation.setExhibitors(exhibitors);
                                                }

                                            }
                                            // Speakers are resolved by the same location match and
                                            // id comparison as exhibitors.
                                            for (InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId : interactiveMapLocationSpeakerIds) {
                                                if (Integer.parseInt(interactiveMapLocationSpeakerId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Speaker speaker : eventSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(interactiveMapLocationSpeakerId.getSpeakerid())) {


                                                            speakers.add(speaker);
                                                        }
                                                    }

                                                    interactiveMapLocation.setSpeakers(speakers);
                                                }

                                            }
                                            // Sponsors are matched the same way but are held in
                                            // the Sponsors resource list rather than in the
                                            // collection itself.
                                            for (InteractiveMapLocationSponsorId interactiveMapLocationSponsorId : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(interactiveMapLocationSponsorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Sponsor sponsor : eventSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(interactiveMapLocationSponsorId.getSponsorid())) {


                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }

                                                    interactiveMapLocation.setSponsors(sponsors);
                                                }

                                            }

                                        }
                                        // This replaces the stored map's locations, and the break
                                        // stops at the first map with this id.
                                        interactiveMap.setInteractiveMapLocations(interactiveMapLocations);
                                        break;

                                    }

                                }

                            }
                        }
                        myEvent.setInteractiveMaps(interactiveMaps);

                        // The merged maps are written back through the same database helper used
                        // to read them.
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertInteractiveMapLocations(myEvent);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }


                        //when all the tables are synced properly now open the home screen
                        if (!isActivityOpened) {
                            // The login-page flag takes priority: it is reset, profile creation
                            // opens, and this activity finishes.
                            if (QuaretroApplication.isIsLoginPage()) {
                                QuaretroApplication.setIsLoginPage(false);
                                Intent intent = new Intent(QuaretroLauncherActivity.this, CreateProfileActivity.class);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();

                            } else {

                                isActivityOpened = true;
                                Log.e("DB CALL::: EVENT_TABLE", "parsing and db insert end time: " + getTime());
                                // The OneSignal tags go out just before the next screen opens.
                                sendOneSignalTags();

                                // The setting is stored as a string, so only the exact text "true"
                                // makes login mandatory. When it is mandatory, a stored user id
                                // goes to QuaretroActivity and an empty one goes to sign-in. Any
                                // other value goes straight to QuaretroActivity.
                                if (PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY).equals("true")) {
                                    if (!PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
                                        // Posting defers the navigation until the current network
                                        // callback has finished.
                                        Handler handler = new Handler();
                                        Runnable r = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(QuaretroLauncherActivity.this, QuaretroActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                finish();
                                            }
                                        };
                                        handler.post(r);
                                    } else {
                                        // When login is mandatory and no user id is stored, the
                                        // sign-in screen opens instead.
                                        displayLogin();
                                    }
                                } else {
                                    Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(QuaretroLauncherActivity.this, QuaretroActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            finish();

                                        }
                                    };
                                    handler.post(r);
                                }
                            }

                        }
                } else {
                    System.out.println("SyncServerData.onResponse eroororr");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations", "" + t.getLocalizedMessage());
                // The RETRY action on this snackbar restarts the chain from initView.
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        });
    }


    public void displayLogin() {
        // While pssing is set, calls return at once, so two completions within 2000 ms open only
        // one sign-in screen.
        if (TextUtils.isEmpty(pssing)) {

            System.out.println("log in to new fragment");
            startActivity(new Intent(QuaretroLauncherActivity.this, SignInOptionActivity1.class));
            overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            CommonHelperClass.hideSoftKeyboard(this);
            pssing="passed";

            // The reset runs on the main looper after 2000 ms, even though this activity has
            // already finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pssing="";

                }
            }, 2000);
            finish();

        }

    }

    /**
     * Its result arrives in onActivityResult under APP_LOGIN.
     */
    public void displayAppLoginActivity() {
        startActivityForResult(new Intent(this, LoginActivity.class), APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Also uses APP_LOGIN, so onActivityResult treats this activity's result the same way as the
     * login screen's.
     */
    public void displayProfileActivity() {
        startActivityForResult(new Intent(this, ProfileActivity.class), APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    /**
     * Tags the push registration with the app user id and event id. A JSONException is only
     * printed, and whatever tags were added still get sent.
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

    /**
     * Asks for READ_PHONE_STATE when it is missing and otherwise goes straight to
     * loadSessionToken. The answer to the request arrives in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.READ_PHONE_STATE.permission())) {

            mRunTimePermissionChecker.askReadPhoneStatePermission(this);
        } else {
            loadSessionToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE request code is handled. A denial shows an "Allow" snackbar
        // that calls checkPermission again, so the user is asked until the permission is granted.
        if (requestCode == PermissionRequestCode.READ_PHONE_STATE.requestCode()) {
            if (mRunTimePermissionChecker.isPermissionAllowed(grantResults)) {
                loadSessionToken();
            } else {
                showNoPermissionAccepted(mContainerLayout, "ReadPhone Permission required.");
            }
        }
    }

    public void loadSessionToken() {
        // The device id goes into a static field before authentication, which reads it from there.
        QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(this);
        if (NetworkUtils.isInternetAvailable(this)) {
            showLoader();
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            // The listener is registered before the request starts, so onAuthSuccess or onAuthFail
            // on this activity receives the result.
            AuthHelper.getInstance(this).setAuthListener(this);
            AuthHelper.getInstance(this).doDeviceAuthConnection(QuaretroApplication.getAppContext(), QuaretroApplication.DEVICE_ID);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    public void login() {
        if (NetworkUtils.isInternetAvailable(this)) {
            showLoader();
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(this).setAuthListener(this);
            // Unlike loadSessionToken, this sets the device id after the listener is registered
            // and starts a device login rather than a device auth connection.
            QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(this);
            AuthHelper.getInstance(this).doDeviceLogin(this);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    /**
     * This calls onAuthSuccess directly, so the startup path sends no authentication request of
     * its own.
     */
    private void displaySplashDuration() {
        onAuthSuccess();
    }

    @Override
    public void onAuthSuccess() {
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::", "authentication call end time: " + getTime());
        loadData();
    }

    private void loadDataFromServer() {
        Event currentEvent = new Event();
        SyncServerData syncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
        // Cache-first path: the refresh is started without registering this activity as the
        // listener, and onDataSyncCompleted is called at once with the in-memory event data, so
        // routing does not wait for the network.
        if (isSynced && isDataExisted) {
            syncServerData.loadEventData();
            // User data and chat are fetched only when an app user id is set.
            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
            }

            onDataSyncCompleted(QuaretroApplication.getEventData());

        } else {
            // Network-first path: with no connection, a RETRY snackbar is shown and nothing else
            // happens. Otherwise this activity waits for onDataSyncCompleted or onDataSyncFailed.
            if (NetworkUtils.isInternetAvailable(this)) {
                showLoader();
                syncServerData.setOnDataSyncComplete(this);
                syncServerData.loadEventData();
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                    syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
                }
            } else {
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        }
    }

    @Override
    public void onAuthFail() {
        Log.e(getLocalClassName(), "Auth failed");
        showNoInternetError(mContainerLayout, "No Internet Connection");
    }

    @Override
    public void onDataSyncCompleted(Event event) {
        //persisting to preferences so that if the app is killed the we can sync the next time from preferences
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        // On a first sync, bookmarks are loaded. A null event ends the method without calling
        // displayMain, so no screen opens.
        if (!isDataExisted) {
            BookMarkFragmentNew.loadBookmarks();
            if (event != null) {
                EventConfig eventConfig = event.getEventConfig();
                EventTabs eventTabs = event.getEventTabs();
                // Config and tabs are copied into the application's event data only when both are
                // present; otherwise the existing values stay.
                if (eventConfig != null && eventTabs != null) {


                    QuaretroApplication.getEventData().setEventConfig(eventConfig);
                    QuaretroApplication.getEventData().setEventTabs(eventTabs);

                    QuaretroApplication.loadTrackScheduleData();
                }
                displayMain();
            }

        } else {
            // On the cached path, schedules are loaded only when the in-memory event has none yet.
            if (QuaretroApplication.getEventData() != null && QuaretroApplication.getEventData().getSchedules() == null) {
                QuaretroApplication.loadTrackScheduleData();
            }
            displayMain();
        }
    }

    /**
     * A false flag forces a full network sync on the next launch. The RETRY snackbar restarts the
     * load.
     */
    @Override
    public void onDataSyncFailed() {
        //setting sync to false in preferences
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", false);
        // This shows the same RETRY snackbar used for connectivity errors.
        showNoInternetError(mContainerLayout, "Unable to load event data");
    }

    /**
     * The parameter shadows the field of the same name. Each call builds a new indefinite snackbar
     * whose RETRY action calls initView and reruns the whole startup chain.
     */
    private void showNoInternetError(View mContainerLayout, String text) {
        Snackbar snackbar = Snackbar
                .make(mContainerLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initView();
                    }
                });
        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        // The message text is recoloured through the snackbar's own text view id.
        textView.setTextColor(Color.YELLOW);
        snackbar.show();

    }

    /**
     * This works like showNoInternetError, but its "Allow" action reruns the permission check.
     */
    private void showNoPermissionAccepted(View mContainerLayout, String text) {
        Snackbar snackbar = Snackbar
                .make(mContainerLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAction("Allow", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission();
                    }
                });
        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();

    }

    /**
     * A theme value such as "#1A2B3C" colours the status bar. Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, and nothing here catches it.
     */
    public void changeStatusBarColor() {
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String colorPrimaryDark = PrefUtil.getString(getApplicationContext(), "eventtheme");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(colorPrimaryDark));
            }
        }

    }

    /**
     * Returns the current time for log lines. The hh pattern gives a 12-hour hour with no AM/PM
     * marker, so 14:05:09 prints as 02:05:09.
     */
    public String getTime() {
        long dv = System.currentTimeMillis();
        Calendar calender = Calendar.getInstance(Locale.ENGLISH);
        calender.setTimeInMillis(dv);
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", calender).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored. A login that is not RESULT_OK closes the
        // splash screen.
        if (requestCode == APP_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                // The reload runs before isUserLogin is set, so any code the reload starts that
                // reads the flag still sees the old value.
                loadDataFromServer();
                isUserLogin = true;
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShimmerViewContainer.stopShimmer();
    }
}
