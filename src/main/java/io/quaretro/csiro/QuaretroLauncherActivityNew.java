/*
 * Runs the splash-screen startup: it prepares the local database, reloads cached event data, syncs
 * with the server and then opens the profile screen. onCreate calls initView, which goes through
 * displaySplashDuration, onAuthSuccess, loadData and loadDataFromServer. That either reports the
 * cached event at once or waits for SyncServerData to call onDataSyncCompleted, which calls
 * displayMain. displayMain fetches interactive map locations and links exhibitors, speakers and
 * sponsors to each location before navigating. Two further requests write event settings and tab
 * flags into preferences and static Constant fields, running alongside the sync without being
 * ordered against it.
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
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.preferences.LocalPreferences;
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

/**
 * Implements both listener interfaces so AuthHelper reports to onAuthSuccess/onAuthFail and
 * SyncServerData reports to onDataSyncCompleted/onDataSyncFailed on this same activity.
 */
public class QuaretroLauncherActivityNew extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {

    /**
     * Request code passed by both displayAppLoginActivity and displayProfileActivity;
     * onActivityResult reacts only to this code, so results from either screen take the same
     * branch.
     */
    public static final int APP_LOGIN = 3001;
    public static final int USER_PROFILE = 4001;

    @BindView(R.id.launcher_parent_layout)
    FrameLayout mContainerLayout;
    @BindView(R.id.loading_frame)
    FrameLayout mLoadingAnimFrame;

    @BindView(R.id.loading_anim_iv)
    ImageView mLoadingAnimIv;
    @BindView(R.id.splash_logo1)
    ImageView splash_logo1;
    RestApi restApi;
    AnimationDrawable mLoaderAnimation;
    RunTimePermissionChecker mRunTimePermissionChecker;
    /**
     * Set true only in onActivityResult, after a login screen returns RESULT_OK.
     */
    boolean isUserLogin;
    /**
     * True when QuaretroApplication.loadDataFromDB reports stored data. onDataSyncCompleted reads
     * it to choose between the first-load path and the cached path.
     */
    boolean isDataExisted;
    /**
     * Mirrors the "is_data_synced" preference, which onDataSyncCompleted sets to true and
     * onDataSyncFailed sets to false; together with isDataExisted it lets loadDataFromServer skip
     * waiting for the network.
     */
    boolean isSynced;


    /**
     * Replaced by the database copy on each 200 response in displayMain, then filled with parsed
     * locations before being stored.
     */
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    boolean isActivityOpened = false;

    /**
     * Used only to carry interactiveMaps into insertInteractiveMapLocations.
     */
    Event myEvent = new Event();

    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Latches after the first navigation to NewProfile so a later response in this instance (for
     * example after RETRY) does not start it a second time.
     */
    private boolean isProfileOpen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView runs, because displayMain uses this field without fetching
        // the service itself.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.nord_api_splash);
        ButterKnife.bind(this);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
            try {
                DataBaseHelper myDbHelper = new DataBaseHelper(this);
                // The database is reused only when both the file and the event tab table exist; in
                // that case columns are added to the user table, otherwise the database is
                // created. Any exception is printed and startup continues.
                boolean exist = myDbHelper.isDataBaseExisted(this);
                boolean tableExisted = DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
                if (exist && tableExisted) {
                    DBAccessHelper.instance(this).addNewColumnsToUserTable(this);
                } else {
                    myDbHelper.createDataBase();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared,
            // or setStatusBarColor has no visible effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.fb_color));
            }

            hideLoader();
            // Cached data is loaded only when an event id was stored earlier; otherwise
            // isDataExisted keeps its default false, which sends onDataSyncCompleted down the
            // first-load path.
            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
                isDataExisted = QuaretroApplication.loadDataFromDB();
            }
            isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");

            if (!PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
                // The splash logo URL is the instance URL, then "files/", then the stored logo
                // name, with an API key query parameter appended; it is skipped when no logo name
                // is stored.
                Glide.with(getApplicationContext()).load(TalteTraApplication.INSTANCE_URL + "files/" + PrefUtil.getString(getApplicationContext(), "eventlogo") + "?api_key=YOUR_API_KEY").into(splash_logo1);


            }
            // Starts the whole auth/sync/navigation chain synchronously, so it begins before the
            // settings and tab requests below are even enqueued.
            initView();

            ChatMannager.instance();
            // These two requests run in parallel with the sync; their results only update
            // preferences and Constant flags, and nothing waits for them.
            loadEventDataEventSettings();
            loadDataForEventTabs();


    }


    /**
     * Requests the settings of the stored event and copies fields from the event record and its
     * first settings entry into preferences. A non-200 response or a failure leaves the earlier
     * stored values in place.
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

                        String responseString = response.body().string();
                        System.out.println("FirstActivityEventsettings.onResponse" + responseString);

                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONArray jsonArrayResource = jsonObject.getJSONArray("resource");
                        // When the resource array holds more than one event, each pass overwrites
                        // the same keys, so the last element's values win.
                        for (int i=0;i<jsonArrayResource.length();i++){
                            JSONObject mJsonObject = jsonArrayResource.getJSONObject(i);
                            JSONArray mJsonSetting = mJsonObject.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry is read. An empty array throws
                            // JSONException here, which the catch below prints; the remaining
                            // elements are then skipped.
                            JSONObject mEventSettings = mJsonSetting.getJSONObject(0);
                            Constant.OPEN_REGISTRATION = mJsonObject.getBoolean("allowopenregistration");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE,
                                    mJsonObject.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE,
                                    mEventSettings.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN,
                                    mEventSettings.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE,
                                    mJsonObject.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME,
                                    mJsonObject.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, mJsonObject.getString("eventicon"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, mEventSettings.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT,
                                    mEventSettings.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE,
                                    mEventSettings.getString("scheduleviewstyle"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN,
                                    mJsonObject.getString("sociallogin"));


                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // A network failure is ignored, so preferences and OPEN_REGISTRATION keep whatever
            // values they already had.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Fetches the stored event's tabs and works out whether a message-type tab is enabled. The
     * answer goes into two static Constant flags and the KEYMESSAGETAB preference as the string
     * "true" or "false".
     */
    public void loadDataForEventTabs() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid="+PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID)+")";
        restApi.getEventTabs(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        System.out.print(response);
                        String responseString = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse"+responseString);
                        ObjectMapper mapper = new ObjectMapper();
                        // Lets an empty JSON array bind as null where the mapper expects an
                        // object, instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(responseString);
                        EventTabs eventTabs = mapper.readValue(jsonNode.get("resource").toString(), EventTabs.class);
                        boolean isNeedToShowMessage = false;
                        // A null or empty tab list leaves both flags and the preference unchanged.
                        // Any exception inside the loop also reaches the catch before the flags
                        // are written, so they stay unchanged as well.
                        if(eventTabs != null && eventTabs.size()>0) {
                            for (int i=0; i<eventTabs.size(); i++) {
                                // The flag is set if any tab is both MESSAGE or CHAT and enabled.
                                // For example, a disabled CHAT tab plus an enabled MESSAGE tab
                                // gives true, and only disabled CHAT tabs give false.
                                if((eventTabs.get(i).getTabslected().equals(MenuType.MESSAGE.type()) || eventTabs.get(i).getTabslected().equals(MenuType.CHAT.type())) &&eventTabs.get(i).getIsenabled()){
                                    isNeedToShowMessage =true;
                                }
                            }

                            if (isNeedToShowMessage){
                                Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = true;
                                Constant.NEED_TO_SHOW_MESSAGE = true;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB,"true");
                            } else {
                                Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = false;
                                Constant.NEED_TO_SHOW_MESSAGE = false;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB,"false");
                            }


                        }
                    }
                }catch (Exception e){

                        e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable",""+t.getLocalizedMessage());
            }
        });
    }


    /**
     * Nulls the animation after stopping it, so calling this again only hides the frame.
     */
    private void hideLoader() {
        mLoadingAnimFrame.setVisibility(View.GONE);
        if (mLoaderAnimation != null) {
            mLoaderAnimation.stop();
            mLoaderAnimation = null;
        }

    }

    /**
     * Runs after onCreate has already started the sync chain, so the values reloaded here are the
     * ones onDataSyncCompleted sees if the sync finishes later, and the ones a RETRY run uses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmer();
        // Opens a writable connection to the helper's database and closes it again straight away.
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        myDbHelper.getWritableDatabase();
        myDbHelper.close();
        // Unlike onCreate, this reload does not check for a stored event id first.
        isDataExisted = QuaretroApplication.loadDataFromDB();
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");
    }

    /**
     * Also the entry point reused by the RETRY action of the error snackbar, which restarts the
     * whole chain.
     */
    private void initView() {
        displaySplashDuration();
    }

    /**
     * With cached data, schedules and speakers start loading in the background first; the server
     * step runs in every case.
     */
    private void loadData() {
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();

        }
            loadDataFromServer();
    }

    /**
     * Navigation to the profile screen happens only from here, after a 200 response, even when
     * the map locations cannot be parsed. A non-200 response or a request failure leaves the user on the
     * splash screen.
     */
    private void displayMain() {
        // Filters map locations by the stored event id; restApi must already have been set in
        // onCreate.
        String filter = "(eventid="+PrefUtil.getString(this,TalteTraApplication.KEYEVENTID)+")";
        Call<ResponseBody> call = restApi.interactiveMapLocations(filter);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    DBAccessHelper dbAccessHelper = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                    // The maps come from the database, so a location is only attached when its map
                    // id already exists locally.
                    interactiveMaps = dbAccessHelper.getInteractiveMaps();

                    System.out.println("SyncServerData.onResponsellllll......" + body);
                    try {
                        JsonNode jsonNode = DataParsingHelper.convertResponseToJsonNode(body);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        // A null result from the database or application falls back to an empty
                        // collection, so later matching simply finds nothing.
                        Exhibitors eventExhibitors = dbAccessHelper.getExhibitors() != null ? dbAccessHelper.getExhibitors() : new Exhibitors();
                        Speakers eventSpeakers = dbAccessHelper.getSpeakers() != null ? dbAccessHelper.getSpeakers() : new Speakers();
                        Sponsors eventSponsors = QuaretroApplication.getInstance().getSponsors() != null ? QuaretroApplication.getInstance().getSponsors() : new Sponsors();
                        for (JsonNode node : jsonNode.get("resource")) {
                            // Each resource node is one map carrying four nested arrays: its
                            // locations and its exhibitor, sponsor and speaker link rows.
                            int mapId = node.get("interactivemapid").asInt();
                            InteractiveMapLocations locations = mapper.readValue(node.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);
                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = mapper.readValue(node.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = mapper.readValue(node.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = mapper.readValue(node.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);
                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                int mapSize = interactiveMaps.size();
                                for (int i = 0; i < mapSize; i++) {
                                    InteractiveMap map = interactiveMaps.get(i);
                                    // Ids are compared as parsed integers, so a non-numeric id
                                    // throws NumberFormatException; the catch below prints it and
                                    // stops parsing, but navigation still happens.
                                    if (Integer.parseInt(map.getInteractivemapid()) == mapId) {
                                        for (InteractiveMapLocation location : locations) {
                                            // Every location receives the full link lists of its
                                            // map; the per-location filtering happens in the three
                                            // loops below.
                                            location.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                            location.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                            location.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);

                                            // One fresh list per location collects all matches.
                                            // The setter is called each time a matching link is
                                            // found, but always with this same list. A location
                                            // with no matching link never has its setter called.
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();
                                            for (InteractiveMapLocationExhibitorId id : interactiveMapLocationExhibitorIds) {
                                                // Example: for location 12 with links (12, exhibitor
                                                // 5), (12, exhibitor 9) and (14, exhibitor 5),
                                                // location 12 gets exhibitors 5 and 9, provided both
                                                // exist in eventExhibitors. A duplicated link row
                                                // adds the exhibitor twice.
                                                if (Integer.parseInt(id.getLocationid()) == Integer.parseInt(location.getLocationid())) {
                                                    for (Exhibitor exhibitor : eventExhibitors) {
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(id.getExhibitorid())) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }
                                                    location.setExhibitors(exhibitors);
                                                }
                                            }
                                            for (InteractiveMapLocationSpeakerId id : interactiveMapLocationSpeakerIds) {
                                                if (Integer.parseInt(id.getLocationid()) == Integer.parseInt(location.getLocationid())) {
                                                    for (Speaker speaker : eventSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(id.getSpeakerid())) {
                                                            speakers.add(speaker);
                                                        }
                                                    }
                                                    location.setSpeakers(speakers);
                                                }
                                            }

                                            for (InteractiveMapLocationSponsorId id : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(id.getLocationid()) == Integer.parseInt(location.getLocationid())) {
                                                    // Sponsors are read and added through getResource(),
                                                    // unlike exhibitors and speakers, which are iterated
                                                    // directly.
                                                    for (Sponsor sponsor : eventSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(id.getSponsorid())) {
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }
                                                    location.setSponsors(sponsors);
                                                }
                                            }

                                        }
                                        // The break stops at the first local map with a matching
                                        // id.
                                        map.setInteractiveMapLocations(locations);
                                        break;
                                    }
                                }
                            }
                        }

                        // Whatever was filled in before an exception is not stored, because this
                        // insert is inside the same try.
                        myEvent.setInteractiveMaps(interactiveMaps);
                        DBAccessHelper dbAccessHelper1 = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                        dbAccessHelper1.insertInteractiveMapLocations(myEvent);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }

                        // Reached after the try on every 200 response, whether parsing succeeded
                        // or not.
                        if (!isProfileOpen) {
                            CommonHelperClass.navigateWithClearTaskNew(QuaretroLauncherActivityNew.this, NewProfile.class);
                            isProfileOpen = true;
                        }

                } else {
                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations",""+t.getLocalizedMessage());
                // A request failure shows the indefinite snackbar; its RETRY action reruns
                // initView.
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        });
    }

    /**
     * Re-entry guard for displayLogin: empty means a call may proceed, and it is non-empty for
     * 2000 ms after a call.
     */
    String pssing = "";


    /**
     * Opens SignInOptionActivity1 with a bottom-to-top animation and finishes this activity. A
     * second call within 2000 ms does nothing.
     */
    public void displayLogin() {
        if (TextUtils.isEmpty(pssing)) {
            System.out.println("log in to new fragment");
            Intent intent = new Intent(this, SignInOptionActivity1.class);
            startActivity(intent);
            overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

            CommonHelperClass.hideSoftKeyboard(this);
            pssing = "passed";
            final Handler handler = new Handler();
            // Clears the guard after 2000 ms so a later call can navigate again.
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
     * Result comes back to onActivityResult under APP_LOGIN: OK triggers a server sync, any other
     * result finishes this activity.
     */
    public void displayAppLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Uses APP_LOGIN as its request code, so a result from the profile screen is handled exactly
     * like a login result.
     */
    public void displayProfileActivity() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivityForResult(intent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Overridden with an empty body, so the back button is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * If a put throws, the exception is printed and the partly filled object is still sent as
     * tags.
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
     * Goes straight to loadSessionToken when phone-state permission is held; otherwise the system
     * answer arrives in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.READ_PHONE_STATE.permission())) {
            mRunTimePermissionChecker.askReadPhoneStatePermission(QuaretroLauncherActivityNew.this);
        } else {
            loadSessionToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the phone-state request code is handled. A grant continues to loadSessionToken; a
        // denial shows a snackbar whose Allow action calls checkPermission again.
        if (requestCode == PermissionRequestCode.READ_PHONE_STATE.requestCode()) {
            if (mRunTimePermissionChecker.isPermissionAllowed(grantResults)) {
                loadSessionToken();
            } else {
                showNoPermissionAccepted(mContainerLayout, "ReadPhone Permission required.");
            }
        }
    }


    /**
     * Registers this activity as the auth listener before the device login, so the result arrives
     * in onAuthSuccess or onAuthFail here.
     */
    public void login() {
        if (NetworkUtils.isInternetAvailable(this)) {
            showLoader();
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(this).setAuthListener(this);
            QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(this);
            AuthHelper.getInstance(this).doDeviceLogin(this);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }


    public void loadSessionToken() {

        // The device id is stored before the network check, so it is set even when the connection
        // attempt is skipped for lack of network.
        QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(QuaretroLauncherActivityNew.this);
        if (NetworkUtils.isInternetAvailable(this)) {
            showLoader();
            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(this).setAuthListener(this);
            // Uses the same listener registration as login, but calls the device connection method
            // with the stored device id.
            AuthHelper.getInstance(this).doDeviceAuthConnection(QuaretroApplication.getAppContext(), QuaretroApplication.DEVICE_ID);

        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    /**
     * Calls onAuthSuccess directly, so the splash path starts loading data without waiting for any
     * auth response.
     */
    private void displaySplashDuration() {
        onAuthSuccess();
    }


    @Override
    public void onAuthSuccess() {
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::", "authentication call end time: " + getTime());
        // Shared continuation for both the direct splash path and AuthHelper's success callback.
        loadData();

    }

    private void showLoader() {
    }


    /**
     * Picks among three paths. With both synced and stored data, it starts a refresh and reports
     * the cached event at once. With network, it registers for the callback and waits for it.
     * Otherwise it shows the error snackbar.
     */
    private void loadDataFromServer() {
            new Event();
            SyncServerData syncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
            if (isSynced && isDataExisted) {
                // No completion listener is set on this path, so onDataSyncCompleted is reached
                // only through the direct call below.
                syncServerData.loadEventData();
                // User data and chat are fetched only when an app user id is known.
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                    syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
                }
                onDataSyncCompleted(QuaretroApplication.getEventData());
            } else if (NetworkUtils.isInternetAvailable(QuaretroLauncherActivityNew.this)) {
                showLoader();
                // The listener must be set before loadEventData so the sync can report to
                // onDataSyncCompleted or onDataSyncFailed.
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

    @Override
    public void onAuthFail() {
        Log.e(getLocalClassName(), "Auth failed");
        // Any auth failure is shown with the same no-connection message and RETRY action.
        showNoInternetError(mContainerLayout, "No Internet Connection");
    }

    @Override
    public void onDataSyncCompleted(Event event) {
        // Marks the sync as done so the next launch with stored data takes the cached path in
        // loadDataFromServer.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        if (!isDataExisted) {
            // No local data yet: load bookmarks and apply the synced event config and tabs.
            BookMarkFragmentNew.loadBookmarks();
            // When the event is null, bookmarks are still loaded, but displayMain is not called,
            // so the screen stays on the splash.
            if (event != null) {
                EventConfig eventConfig = event.getEventConfig();
                EventTabs eventTabs = event.getEventTabs();

                // The event config and tabs are copied into the application's event data only when
                // both are present; the track schedules are loaded only in that case too.
                if (eventConfig != null && eventTabs != null) {
                    QuaretroApplication.getEventData().setEventConfig(eventConfig);
                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                    QuaretroApplication.loadTrackScheduleData();

                }

                displayMain();
            }
        } else {
            // On the cached path, schedules are loaded only if the event data exists but has none
            // yet.
            if (QuaretroApplication.getEventData() != null && QuaretroApplication.getEventData().getSchedules() == null) {
                QuaretroApplication.loadTrackScheduleData();
            }
            displayMain();
        }
    }

    @Override
    public void onDataSyncFailed() {
        // Clearing the flag forces the next loadDataFromServer to wait for the network instead of
        // using the cached path.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", false);
        showNoInternetError(mContainerLayout, "Unable to load event data");
    }


    /**
     * The indefinite snackbar stays until its action is used. RETRY reruns initView and therefore
     * the whole load sequence, so repeated failures can stack new requests.
     */
    private void showNoInternetError(View view, String message) {
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_INDEFINITE)

                .setAction("RETRY", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        initView();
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
     * Same styling as the connection error, but the Allow action goes back through checkPermission
     * instead of restarting the load.
     */
    private void showNoPermissionAccepted(View view, String message) {
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_INDEFINITE)

                .setAction("Allow", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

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
     * Color.parseColor throws IllegalArgumentException for a stored value that is not a valid
     * color string such as "#RRGGBB"; the empty check only guards against a missing value.
     */
    public void changeStatusBarColor() {
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String date = PrefUtil.getString(getApplicationContext(), "eventtheme");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(Color.parseColor(date));
            }
        }
    }


    /**
     * Used only to timestamp the auth log lines.
     */
    public String getTime() {
        long date = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(date);
        // "hh" is a 12-hour hour with no AM/PM marker, so 15:05:09 is written with the hour as 03.
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", cal).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only APP_LOGIN is handled; any other result code from it finishes this activity.
        if (requestCode == APP_LOGIN) {
            if (resultCode == RESULT_OK) {
                loadDataFromServer();
                isUserLogin = true;
            } else {
                finish();
            }
        }

    }


    /**
     * Stops the shimmer that onResume starts, so it runs only while the activity is in the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mShimmerViewContainer.stopShimmer();
    }
}
