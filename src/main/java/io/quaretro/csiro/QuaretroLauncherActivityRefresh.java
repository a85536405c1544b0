/*
 * Acts as the launch screen. It prepares the local database, reads cached event data, syncs event
 * data from the server and then sends the user to the main screen, a profile-creation screen or a
 * sign-in screen. Startup runs onCreate, initView, displaySplashDuration, onAuthSuccess, loadData
 * and then loadDataFromServer. That last step either reports completion at once from cached data
 * or waits for SyncServerData to call onDataSyncCompleted. That callback leads to displayMain,
 * which fetches interactive map locations, links them to exhibitors, speakers and sponsors, stores
 * them and then picks the next screen, guarded by isActivityOpened. Two more requests started in
 * onCreate write event settings and message-tab flags into shared preferences and static Constant
 * fields, and errors appear as indefinite snackbars whose RETRY action restarts the load from
 * initView.
 */
package io.quaretro.csiro;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.Iterator;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnTalteTraAuthListener so AuthHelper can report device auth results, and
 * OnDataSyncComplete so SyncServerData can report the end of a full sync.
 */
public class QuaretroLauncherActivityRefresh extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {

    /**
     * Request code for startActivityForResult. Both displayAppLoginActivity and
     * displayProfileActivity use it, so onActivityResult treats a result from either screen the
     * same way.
     */
    public static final int APP_LOGIN = 3001;
    public static final int USER_PROFILE = 4001;

    /**
     * Root layout of the splash view; every snackbar in this activity is anchored to it.
     */
    @BindView(R.id.rela_splash)
    RelativeLayout mContainerLayout;
    RunTimePermissionChecker mRunTimePermissionChecker;
    /**
     * isDataExisted holds the result of QuaretroApplication.loadDataFromDB, and isSynced holds the
     * persisted is_data_synced flag. Both are read in onCreate and again in onResume, and
     * loadDataFromServer and onDataSyncCompleted branch on them.
     */
    boolean isDataExisted, isSynced;

    AnimationDrawable mLoaderAnimation;
    RestApi restApi;
    /**
     * Replaced with the maps read from the database each time displayMain gets a 200 reply; the
     * matching map entries get their locations attached there.
     */
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    /**
     * Set when the main-route branch of displayMain runs, so a later displayMain reply does not
     * start QuaretroActivity or the sign-in screen a second time.
     */
    boolean isActivityOpened = false;
    /**
     * Only carries the interactive maps to dbAccessHelper.insertInteractiveMapLocations.
     */
    Event myEvent = new Event();
    /**
     * Set true after a successful APP_LOGIN result in onActivityResult.
     */
    boolean isUserLogin;

    @BindView(R.id.splash_bg)
    ImageView splash_bg;

    @BindView(R.id.splash_logo)
    ImageView splash_logo;

    /**
     * Debounce marker for displayLogin. Empty means a sign-in screen may be started, while
     * "passed" blocks further starts until a handler clears it 2000 ms later.
     */
    String pssing = "";

    @BindView(R.id.splash_anim_bg)
    RelativeLayout splash_anim_bg;

    /**
     * Order matters here: database setup and the cache load must come before initView, because
     * loadData and loadDataFromServer branch on the isDataExisted and isSynced values set below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // restApi must be set before displayMain uses it; loadEventDataEventSettings and
        // loadDataForEventTabs fetch it again themselves.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_splash_one);
        // Binding must follow setContentView so the @BindView fields find their views; splash_bg
        // and splash_anim_bg are used just below.
        ButterKnife.bind(this);

        // Makes sure the local database exists before any data is read. When both the database and
        // the event-tab table exist, addNewColumnsToUserTable extends the user table; otherwise
        // createDataBase builds it. Any exception is only printed and startup continues.
        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(QuaretroLauncherActivityRefresh.this);
            boolean isDataBaseExisted = dataBaseHelper.isDataBaseExisted(QuaretroLauncherActivityRefresh.this);
            boolean isTabExisted = DBHelper.getInstance(QuaretroLauncherActivityRefresh.this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
            if(isDataBaseExisted && isTabExisted) {

                DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroLauncherActivityRefresh.this);
                dbAccessHelper.addNewColumnsToUserTable(QuaretroLauncherActivityRefresh.this);
            }
            else {
                dataBaseHelper.createDataBase();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // On API 21 and later the window must draw its own system bar background and drop the
        // translucent status flag, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.fb_color));
        }

        // Cached data is only loaded when an event id has been stored. With no id, isDataExisted
        // stays false and loadDataFromServer takes the network path.
        if( !PrefUtil.getString(getApplicationContext(),"eventid").isEmpty() ) {
            isDataExisted = QuaretroApplication.loadDataFromDB();
        }
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");



        // When an event logo is stored, the static splash background is shown in place of the
        // animated one.
        if(!PrefUtil.getString(getApplicationContext(),"eventlogo").isEmpty() && !PrefUtil.getString(getApplicationContext(),"eventlogo").isEmpty()) {
            splash_bg.setVisibility(View.VISIBLE);
            splash_anim_bg.setVisibility(View.GONE);
        }
        // initView starts the data load at once, so the two requests below run alongside the sync.
        // Their preference writes may land before or after displayMain reads KEYISLOGINMANDATORY,
        // so that flag may come from this launch or from an earlier one.
        initView();
        ChatMannager.instance();
        loadEventDataEventSettings();
        loadDataForEventTabs();


    }
    /**
     * Fetches event settings with a filter such as "(eventid=42)" for stored id 42, and copies
     * them into shared preferences and Constant.OPEN_REGISTRATION. Only a 200 reply is used; other
     * codes and network failures leave the stored values as they were.
     */
    public void loadEventDataEventSettings() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";
        restApi.eventdataEventSettings(filter).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ResponseBody responseBody = response.body();
                        String responseString = responseBody.string();
                        System.out.println("FirstActivityEventsettings.onResponse" + responseString);
                        JSONObject responseJsonObject = null;
                        responseJsonObject = new JSONObject(responseString);
                        JSONArray jsonArray = responseJsonObject.getJSONArray("resource");
                        // Each element overwrites the same keys, so with several elements the last
                        // one wins. Values come from two levels: the element itself and the first
                        // entry of its eventsettings_by_eventid array.
                        for (int j = 0; j < jsonArray.length(); j++) {

                            JSONObject objJsonObject = jsonArray.getJSONObject(j);
                            // getJSONArray and getJSONObject(0) throw when the array is missing or
                            // empty. The outer catch then ends the loop, keeping only the values
                            // already written.
                            JSONObject isbottommenuactiveArray = objJsonObject.getJSONArray("eventsettings_by_eventid").getJSONObject(0);
                            // OPEN_REGISTRATION is a static field, so it holds only for this
                            // process, while the values below go to preferences and outlive a
                            // restart.
                            Constant.OPEN_REGISTRATION = objJsonObject.getBoolean("allowopenregistration");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, objJsonObject.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, isbottommenuactiveArray.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, isbottommenuactiveArray.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, objJsonObject.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, objJsonObject.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, objJsonObject.getString("eventicon"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, objJsonObject.getString("sociallogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, isbottommenuactiveArray.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, isbottommenuactiveArray.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, isbottommenuactiveArray.getString("scheduleviewstyle"));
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
    /**
     * Fetches the event's tabs and decides whether messaging is shown. The answer goes into two
     * static Constant flags and into the KEYMESSAGETAB preference as the string "true" or "false".
     */
    public void loadDataForEventTabs() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.getEventTabs(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = null;
                String responseString = "";
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        responseBody = response.body();
                        responseString = responseBody.string();
                        System.out.println("NewExhibitorFragment.onResponse" + responseString);
                        JsonNode responseJsonNode = null;

                        ObjectMapper objectMapper = new ObjectMapper();

                        // With this feature, an empty JSON array where an object is expected is
                        // read as null instead of failing the parse.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        responseJsonNode = objectMapper.readTree(responseString);
                        EventTabs eventTabs = objectMapper.readValue(responseJsonNode.get("resource").toString(), EventTabs.class);
                        if (eventTabs != null) {
                            // An empty tab list writes nothing, so both flags and the preference
                            // keep their earlier values.
                            if (eventTabs != null && eventTabs.size() > 0) {
                                // Messages are shown when an enabled message or chat tab exists
                                boolean isNeedToShow = false;
                                // The loop checks every tab without stopping early. For example,
                                // tabs MESSAGE (disabled) and CHAT (enabled) give true, while
                                // MESSAGE (disabled) alone gives false. A tab whose tabslected is
                                // null throws, and the catch leaves the flags unchanged.
                                for (int i = 0; i < eventTabs.size(); i++) {
                                    if ((eventTabs.get(i).getTabslected().equals(MenuType.MESSAGE.type()) || eventTabs.get(i).getTabslected().equals(MenuType.CHAT.type())) && eventTabs.get(i).getIsenabled()) {
                                        isNeedToShow = true;
                                    }
                                }
                                if (isNeedToShow) {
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", t.getLocalizedMessage() + "");
            }
        });
    }
    /**
     * Re-reads the database state each time the screen returns: the database is opened for
     * writing, loadDataFromDB reloads the cache, and the helper is closed again. The refreshed
     * isDataExisted and isSynced only affect later calls such as RETRY or a login result, since
     * the first load already ran in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DataBaseHelper dataBaseHelper = new DataBaseHelper(QuaretroLauncherActivityRefresh.this);
        dataBaseHelper.getWritableDatabase();
        isDataExisted = QuaretroApplication.loadDataFromDB();
        dataBaseHelper.close();
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");
    }

////////////////////////////////////////////////////////////////
// ***************    User-defined methods

    private void initView() {
        displaySplashDuration();
    }

    /**
     * Back does nothing here, so the user cannot leave the launcher while it routes.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * With cached data, schedules and speakers are loaded in the background first; the server sync
     * starts either way.
     */
    private void loadData() {
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
        }
        loadDataFromServer();
    }

    /**
     * Fetches interactive map locations for the event, joins them to the stored maps and to
     * exhibitors, speakers and sponsors, saves the result and then routes to the next screen. In
     * this activity it is reached only from onDataSyncCompleted.
     */
    private void displayMain() {
        String filter = "(eventid=" + PrefUtil.getString(this, TalteTraApplication.KEYEVENTID) + ")";
        restApi.interactiveMapLocations(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 reply only logs, and a failure shows the RETRY snackbar. No route is
                // taken, and the launcher stays on screen.
                if (response.code() == 200) {

                    ResponseBody responseBody = response.body();

                    DBAccessHelper dbAccessHelper = DBAccessHelper.instance(TalteTraApplication.getAppContext());

                    // Maps come from the local database, and locations in the reply are attached
                    // only to maps already stored there.
                    interactiveMaps = dbAccessHelper.getInteractiveMaps();
                    System.out.println("SyncServerData.onResponsellllll......" + responseBody);

                    try {
                        JsonNode jsonNode = DataParsingHelper.convertResponseToJsonNode(responseBody);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        // Exhibitors and speakers are read from the database, and sponsors from
                        // the in-memory application data. A null source becomes an empty list, so
                        // the loops below simply find no matches.
                        Exhibitors eventExhibitors = dbAccessHelper.getExhibitors() != null ? dbAccessHelper.getExhibitors() : new Exhibitors();
                        Speakers eventSpeakers = dbAccessHelper.getSpeakers() != null ? dbAccessHelper.getSpeakers() : new Speakers();
                        Sponsors eventSponsors = QuaretroApplication.getInstance().getSponsors() != null ? QuaretroApplication.getInstance().getSponsors() : new Sponsors();
                        // Each resource node is one map with its locations and three link lists.
                        // The link lists belong to the map as a whole, are given to every location
                        // on it, and are filtered by locationid below.
                        Iterator<JsonNode> dataIterator = jsonNode.get("resource").iterator();
                        while (dataIterator.hasNext()) {
                            JsonNode node = dataIterator.next();
                            int interactivemapid = node.get("interactivemapid").asInt();
                            InteractiveMapLocations interactiveMapLocations = objectMapper.readValue(node.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);

                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = objectMapper.readValue(node.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = objectMapper.readValue(node.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = objectMapper.readValue(node.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);
                            // A node is matched to a stored map by comparing parsed ids, and the
                            // break ends the search at the first match. A node with no matching
                            // map is skipped.
                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                for (int i = 0, size = interactiveMaps.size(); i < size; i++) {
                                    InteractiveMap interactiveMap = interactiveMaps.get(i);
                                    if (Integer.parseInt(interactiveMap.getInteractivemapid()) == interactivemapid) {

                                        // For each location the three link lists are kept whole,
                                        // while new lists collect only the entities linked to this
                                        // location. For example, a link with locationid "7" and
                                        // exhibitorid "12" adds exhibitor 12 to location 7 when
                                        // that exhibitor is in eventExhibitors.
                                        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {

                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);

                                            Exhibitors newInteractiveMapLocationExhbibitors = new Exhibitors();
                                            Speakers newInteractiveMapLocationSpeakers = new Speakers();
                                            Sponsors newInteractiveMapLocationSponsors = new Sponsors();

                                            for (InteractiveMapLocationExhibitorId obj : interactiveMapLocationExhibitorIds) {

                                                if (Integer.parseInt(obj.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Exhibitor exhibitor : eventExhibitors) {
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(obj.getExhibitorid())) {
                                                            newInteractiveMapLocationExhbibitors.add(exhibitor);
                                                        }
                                                    }
                                                    // The setter runs only when at least one link names
                                                    // this location, so a location with no exhibitor
                                                    // links is given no list here. Setting the same list
                                                    // again on later matches changes nothing.
                                                    interactiveMapLocation.setExhibitors(newInteractiveMapLocationExhbibitors);

                                                }

                                            }
                                            for (InteractiveMapLocationSpeakerId obj : interactiveMapLocationSpeakerIds) {

                                                if (Integer.parseInt(obj.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Speaker speaker : eventSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(obj.getSpeakerid())) {
                                                            newInteractiveMapLocationSpeakers.add(speaker);
                                                        }
                                                    }

                                                    interactiveMapLocation.setSpeakers(newInteractiveMapLocationSpeakers);

                                                }
                                            }
                                            for (InteractiveMapLocationSponsorId obj : interactiveMapLocationSponsorIds) {

                                                if (Integer.parseInt(obj.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    // Sponsors are held in getResource() lists, unlike
                                                    // exhibitors and speakers, which are iterated
                                                    // directly.
                                                    for (Sponsor sponsor : eventSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(obj.getSponsorid())) {
                                                            newInteractiveMapLocationSponsors.getResource().add(sponsor);
                                                        }
                                                    }

                                                    interactiveMapLocation.setSponsors(newInteractiveMapLocationSponsors);

                                                }
                                            }
                                        }

                                        // The location list goes onto the matched map object
                                        // inside interactiveMaps, so it is saved with the whole
                                        // list through myEvent below.
                                        interactiveMap.setInteractiveMapLocations(interactiveMapLocations);

                                        break;
                                    }
                                }
                            }
                        }
                        myEvent.setInteractiveMaps(interactiveMaps);

                        dbAccessHelper.insertInteractiveMapLocations(myEvent);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }

                        // Routing: the login-page flag sends the user to CreateProfileActivity and
                        // is cleared. Otherwise OneSignal tags are sent. When KEYISLOGINMANDATORY
                        // is the string "true", a stored user id opens QuaretroActivity and an
                        // empty one opens the sign-in flow. Any other value, including empty, goes
                        // straight to QuaretroActivity.
                        if (!isActivityOpened) {
                            if(QuaretroApplication.isIsLoginPage()) {
                                QuaretroApplication.setIsLoginPage(false);
                                Intent i = new Intent(QuaretroLauncherActivityRefresh.this, CreateProfileActivity.class);
                                startActivity(i);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();
                            }
                            else {
                                isActivityOpened = true;
                                Log.e("DB CALL::: EVENT_TABLE", "parsing and db insert end time: " + getTime());
                                sendOneSignalTags();


                                if(PrefUtil.getString(QuaretroApplication.getAppContext(),TalteTraApplication.KEYISLOGINMANDATORY).equals("true")) {
                                    if(!PrefUtil.getString(QuaretroApplication.getAppContext(),TalteTraApplication.KEYUSERID).isEmpty()) {
                                        Intent i = new Intent(QuaretroLauncherActivityRefresh.this, QuaretroActivity.class);
                                        startActivity(i);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        finish();

                                    }
                                    else {
                            displayLogin();
                                    }
                                } else {
                                    Intent i = new Intent(QuaretroLauncherActivityRefresh.this, QuaretroActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();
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
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        });
    }

    /**
     * Starts the sign-in option screen and finishes this activity. While pssing is "passed",
     * further calls do nothing. The Handler, bound to the calling thread's looper, clears it after
     * 2000 ms.
     */
    public void displayLogin() {
        if( TextUtils.isEmpty(pssing) ) {
            System.out.println("log in to new fragment");
            startActivity(new Intent(QuaretroLauncherActivityRefresh.this, SignInOptionActivity1.class));
            overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

            CommonHelperClass.hideSoftKeyboard(QuaretroLauncherActivityRefresh.this);
            pssing = "passed";
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pssing = "";
                }
            }, 2000);
            finish();
        }
    }

    /**
     * Opens LoginActivity for a result under APP_LOGIN; onActivityResult reloads data on RESULT_OK
     * and finishes otherwise.
     */
    public void displayAppLoginActivity() {
        Intent loginIntent = new Intent(QuaretroLauncherActivityRefresh.this, LoginActivity.class);
        startActivityForResult(loginIntent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens ProfileActivity under the same APP_LOGIN code, so its result is handled exactly like a
     * login result.
     */
    public void displayProfileActivity() {
        Intent loginIntent = new Intent(QuaretroLauncherActivityRefresh.this, ProfileActivity.class);
        startActivityForResult(loginIntent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Tags the OneSignal device with the app user id and event id. A JSONException is only
     * printed, and any tag put before it is still sent.
     */
    private void sendOneSignalTags() {
        JSONObject tagData = new JSONObject();
        try {
            tagData.put("appuserid", QuaretroApplication.getAppUserId());
            tagData.put("eventid", TalteTraApplication.EVENT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tagData.toString());

        OneSignal.sendTags(tagData);
    }

////////////////////////////////////////////////////////////////
// ***************    Run time permissions

    private void checkPermission() {
        // Device auth is gated on READ_PHONE_STATE. Without it the permission is requested and the
        // answer arrives in onRequestPermissionsResult; with it the session token is loaded
        // directly.
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.READ_PHONE_STATE.permission())) {
            mRunTimePermissionChecker.askReadPhoneStatePermission(this);
        } else {
            loadSessionToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE request code is handled. A denial shows a snackbar whose Allow
        // action runs checkPermission again.
        if (requestCode == PermissionRequestCode.READ_PHONE_STATE.requestCode()) {
            if (mRunTimePermissionChecker.isPermissionAllowed(grantResults)) {
                loadSessionToken();
            } else {
                showNoPermissionAccepted(mContainerLayout, "ReadPhone Permission required.");
            }
        }
    }

    ////////////////////////////////////////////////////////////////
// ***************    SDK initiate/login

    public void loadSessionToken() {
        // The device id is stored before the network check, so it is set even when offline. With
        // network, this activity becomes the auth listener, and doDeviceAuthConnection reports
        // back through onAuthSuccess or onAuthFail.
        QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(QuaretroLauncherActivityRefresh.this);
        if (NetworkUtils.isInternetAvailable(QuaretroLauncherActivityRefresh.this)) {
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(QuaretroLauncherActivityRefresh.this).setAuthListener(QuaretroLauncherActivityRefresh.this);
            AuthHelper.getInstance(QuaretroLauncherActivityRefresh.this).doDeviceAuthConnection(QuaretroApplication.getAppContext(), QuaretroApplication.DEVICE_ID);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    /**
     * Works like loadSessionToken but calls doDeviceLogin. The listener is set before the call so
     * the result reaches this activity.
     */
    public void login() {
        if (NetworkUtils.isInternetAvailable(QuaretroLauncherActivityRefresh.this)) {
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(QuaretroLauncherActivityRefresh.this).setAuthListener(this);
            QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(QuaretroLauncherActivityRefresh.this);
            AuthHelper.getInstance(this).doDeviceLogin(QuaretroLauncherActivityRefresh.this);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

////////////////////////////////////////////////////////////////
// ***************    Graphics compontents

    private void displaySplashDuration() {
        // Startup calls onAuthSuccess directly, so the data load begins without waiting for any
        // auth call or delay.
        onAuthSuccess();
    }

    ////////////////////////////////////////////////////////////////
// ***************    Auth Listener

    @Override
    public void onAuthSuccess() {
        // Reached either from displaySplashDuration or from AuthHelper; in both cases it starts
        // loadData.
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::", "authentication call end time: " + getTime());
        loadData();
    }

    @Override
    public void onAuthFail() {
        // An auth failure is shown as a connection error, and its RETRY restarts from initView.
        Log.e(getLocalClassName(), "Auth failed");
        showNoInternetError(mContainerLayout, "No Internet Connection");
    }

    ////////////////////////////////////////////////////////////////
// ***************    On-Data sync listener

    private void loadDataFromServer() {
        new Event();
        SyncServerData syncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());

        // Three paths. With an earlier completed sync and cached data, the sync is started without
        // a listener and completion is reported at once with the cached event. Otherwise, when
        // online, this activity registers as listener and waits for onDataSyncCompleted or
        // onDataSyncFailed. When offline, only the error snackbar is shown.
        if (isSynced && isDataExisted) {
            syncServerData.loadEventData();
            // User data and chat are fetched only when an app user id is known.
            if( !TextUtils.isEmpty(QuaretroApplication.APP_USER_ID) ) {
                syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
            onDataSyncCompleted(QuaretroApplication.getEventData());
        } else if (NetworkUtils.isInternetAvailable(this)) {
            syncServerData.setOnDataSyncComplete(QuaretroLauncherActivityRefresh.this);
            syncServerData.loadEventData();
            if( !TextUtils.isEmpty(QuaretroApplication.APP_USER_ID) ) {
                syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    @Override
    public void onDataSyncCompleted(Event event) {
        // Marks the sync as done, so the next launch with cached data takes the fast path in
        // loadDataFromServer.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        // On a load without cached data, bookmarks are loaded. The config and tabs from the sync
        // are copied into the application's event data only when both are present, before track
        // schedules are built. A null event ends here without displayMain, leaving the launcher on
        // screen.
        if (!isDataExisted) {
            BookMarkFragmentNew.loadBookmarks();
            if (event != null) {

                EventConfig eventConfig = event.getEventConfig();
                EventTabs eventTabs = event.getEventTabs();

                if (eventConfig != null && eventTabs != null) {
                    QuaretroApplication.getEventData().setEventConfig(eventConfig);
                    QuaretroApplication.getEventData().setEventTabs(eventTabs);

                    QuaretroApplication.loadTrackScheduleData();
                }
                displayMain();
            }


        } else {
            // With cached data, track schedules are rebuilt only when none are loaded yet.
            if (QuaretroApplication.getEventData() != null && QuaretroApplication.getEventData().getSchedules() == null) {
                QuaretroApplication.loadTrackScheduleData();
            }
            displayMain();
        }
    }

    @Override
    public void onDataSyncFailed() {
        // Clearing the flag makes the next launch wait for a full sync instead of reporting
        // completion from the cache.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", false);
        showNoInternetError(mContainerLayout, "Unable to load event data");
    }

    ////////////////////////////////////////////////////////////////
// ***************    Utility methods

    private void showNoInternetError(View layout, String message) {

        // An indefinite snackbar stays until its action is used. RETRY reruns initView, which
        // restarts the whole load using the current isDataExisted and isSynced.
        Snackbar snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initView();
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View snackBarView = snackbar.getView();
        // snackbar_text is the Material snackbar's message view, looked up here to recolour the
        // text.
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void showNoPermissionAccepted(View layout, String message) {
        Snackbar snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("Allow", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPermission();
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Applies the stored event theme to the status bar on API 21 and later. The value goes through
     * Color.parseColor, which accepts forms such as "#RRGGBB" and throws IllegalArgumentException
     * for text it cannot read.
     */
    public void changeStatusBarColor() {

        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty() ) {

            String themeColor = PrefUtil.getString(getApplicationContext(),"eventtheme");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                getWindow().setStatusBarColor(Color.parseColor(themeColor));
            }
        }
    }

    /**
     * Builds the timestamp used in log lines. "hh" is a 12-hour field with no AM/PM marker, so
     * 15:07:09 is written as 03:07:09.
     */
    public String getTime() {
        long currentTime = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(currentTime);
        String date = DateFormat.format("dd-MM-yyyy hh:mm:ss", cal).toString();

        return date;
    }

    /**
     * Handles only APP_LOGIN. Success restarts the server load and marks the user as logged in;
     * any other result, including a cancelled screen, closes the launcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case APP_LOGIN: {
                if (resultCode == RESULT_OK) {
                    loadDataFromServer();
                    isUserLogin = true;
                } else {
                    finish();
                }

                break;
            }
        }
    }
////////////////////////////////////////////////////////////////
}
