/*
 * Decides at launch which screen the app opens, using values stored in preferences and the local
 * database. onCreate sets dbAccessHelper first, because callGroupApp reads it. callGroupApp then
 * either starts another screen at once or, when cached speakers, sponsors, exhibitors and
 * schedules are all non-empty, calls displaySplashDuration, which waits 400 ms before choosing
 * between QuaretroActivity and the login screen. Event settings are fetched in the background and
 * written to preferences, where the delayed routing and later launches read them. The feed,
 * social-link and sponsor helpers hand off to getSyncData, which loads speakers on a worker thread
 * and then applies the same routing rules.
 */
package io.quaretro.csiro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.SponsorList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.onesignal.OneSignal;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.model.SocialModel;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashOneActivity extends AppCompatActivity {

    /**
     * Static splash background; onCreate makes it visible and hides splash_anim_bg whenever an
     * event id is stored.
     */
    ImageView splash_bg;

    RelativeLayout splash_anim_bg;

    /**
     * Assigned in onCreate only after callGroupApp has run; loadNewSponosrData returns early while
     * it is still null.
     */
    RestApi restApi;
    ImageView splash_logo;

    SocialFeeds mSocialFeeds = new SocialFeeds();
    /**
     * Replaced by the database result in callGroupApp and again in loadSpeakersFromDB, so it can
     * become null; every read checks for null before size().
     */
    Speakers speakers = new Speakers();
    private SocialLinks socialLinks;

    Speakers speakers1 = new Speakers();
    private LocationMaps mLocationMapArrayList = new LocationMaps();
    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList = new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList = new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList = new InteractiveMapLocationSponsorIds();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the content is laid out behind the status bar, and the bar colour 0
        // (fully transparent ARGB) lets the splash show through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0);
        }
        System.out.println("Userid---->" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID));
        System.out.println("Eventid---->" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID));
        System.out.println("group id--->" + "1013");



        // Must be set before callGroupApp below, which dereferences dbAccessHelper when an event
        // id, logo and theme are stored.
        dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        try {
            // Push tags are sent and the subscription enabled only when event id, user id and user
            // category are all non-empty. Any exception skips the rest of this block, including
            // the group id write, without stopping the launch.
            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()
                    && !PrefUtil.getString(getApplicationContext(), "userid").isEmpty() && !PrefUtil.getString(getApplicationContext(), "usercategory").isEmpty()) {
                sendOneSignalTags1(PrefUtil.getString(getApplicationContext(), "userid"),
                        PrefUtil.getString(getApplicationContext(), "eventid"),
                        PrefUtil.getString(getApplicationContext(), "usercategory"));
                OneSignal.setSubscription(true);
            }
            System.out.println("SplashOneActivity.onCreate build event id ");
            // The group id is written as "1013" on every launch where the block above does not
            // throw.
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYGROUPID, "1013");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // callGroupApp may already have started another activity and called finish(). onCreate
        // still runs to its end, so the steps below also run for a finishing activity.
        callGroupApp();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        try {
            // LocalisationLanguages calls setContentView with activity_first; the setContentView
            // call that follows replaces that layout with activity_splash_one.
            LocalisationLanguages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash_one);

        try {
            // isDataExisted stays false unless an event id is stored and loadDataFromDB returns
            // true; an exception anywhere in this block also leaves it false.
            DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
            dataBaseHelper.isDataBaseExisted(this);
            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
                isDataExisted = QuaretroApplication.loadDataFromDB();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // When the cached event data loaded, schedule and speaker loading is started in the
        // background. The current schedules are then read from the shared event data and set back
        // on it.
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
            Schedules schedules = QuaretroApplication.getEventData().getSchedules();
            QuaretroApplication.getEventData().setSchedules(schedules);
        }

        this.splash_bg = (ImageView) findViewById(R.id.splash_bg);
        this.splash_anim_bg = (RelativeLayout) findViewById(R.id.splash_anim_bg);
        this.splash_logo = (ImageView) findViewById(R.id.splash_logo);
        // With an event id stored, the event config is requested from the database (the result is
        // not kept here) and the static background replaces the animated one.
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventConfig(PrefUtil.getString(getApplicationContext(), "eventid"));
            this.splash_bg.setVisibility(View.VISIBLE);
            this.splash_anim_bg.setVisibility(View.GONE);
        }
        // Copies the stored user id into the app-wide APP_USER_ID so other screens can read it
        // without going to preferences.
        if (!PrefUtil.getString(getApplicationContext(), "userid").isEmpty()) {
            System.out.println("SplashOneActivity.onCreate user" + PrefUtil.getString(getApplicationContext(), "userid"));
            QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");

        }

        try {
            // The stored theme string is copied unchanged into the static Const.MATISSE_COLOR, so
            // any code reading that field picks up the event's theme colour.
            if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
                String colorCode = themeColor;
                System.out.println("SplashOneActivity.onCreate cl" + Const.MATISSE_COLOR);
                Const.MATISSE_COLOR = colorCode;
                System.out.println("SplashOneActivity.onCreate cl" + Const.MATISSE_COLOR);

            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    /**
     * Fetches the event's settings asynchronously and stores them in preferences. The filter is
     * built from the stored event id, so id 42 gives "(eventid=42)". Because the call is
     * asynchronous, the delayed routing in displaySplashDuration only sees the new login-mandatory
     * value if the response has been stored before the 400 ms delay ends.
     */
    public void loadEventDataEventSettings() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventId = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";

        Call<ResponseBody> arrayResourceCall2 = restApi.eventdataEventSettings(eventId);
        arrayResourceCall2.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Responses other than 200 are ignored without any message, and the previously
                    // stored settings remain.
                    if (response.code() == 200) {
                        String result = response.body().string();
                        System.out.println("FirstActivityEventsettings.onResponse" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // Each entry in "resource" writes the same preference keys, so when there
                        // are several entries the last one wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject surObj = jsonArray.getJSONObject(i);
                            JSONArray surArray = surObj.getJSONArray("eventsettings_by_eventid");
                            // Some settings come from the first element of the nested
                            // "eventsettings_by_eventid" array and others from the outer entry. An
                            // empty nested array or a missing key throws a JSONException, which
                            // ends the loop in the catch below and keeps the keys already written.
                            JSONObject surObj2 = surArray.getJSONObject(0);
                            // getBoolean requires a JSON boolean or the strings "true"/"false";
                            // any other value throws and stops the loop before this entry's
                            // preferences are written.
                            Constant.OPEN_REGISTRATION = surObj.getBoolean("allowopenregistration");

                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, surObj.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, surObj2.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, surObj2.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, surObj.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, surObj.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, surObj2.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, surObj.getString("sociallogin"));

                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, surObj2.getString("schedulepixelheight"));

                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, surObj2.getString("scheduleviewstyle"));


                        }

                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // A network failure is ignored, so preferences keep whatever values they held before.
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Routes the launch on cached state. With no event id it goes to FirstActivityNew. With an
     * event id but no stored logo or theme it goes to QuaretroLauncherActivity. With both stored,
     * it shows the splash only if speakers, sponsors, exhibitors and schedules are all non-null
     * and non-empty; otherwise it goes to QuaretroLauncherActivityRefresh.
     */
    private void callGroupApp() {

        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            System.out.println("SplashOneActivity.onCreate" + PrefUtil.getString(getApplicationContext(), "usercategory"));
            if (!PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty() && !PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {

                // Reads the cached tables through dbAccessHelper into fields. Each result may be
                // null, which the nested checks below treat the same way as an empty list.
                mLocationMapArrayList = dbAccessHelper.getLocationMaps();
                speakers = dbAccessHelper.getSpeakers();
                schedules = dbAccessHelper.getSchedules();
                msponsors = dbAccessHelper.getSponsors();
                exhibitors = dbAccessHelper.getExhibitors();

                msocialLinks = dbAccessHelper.getSocialLinks();
                // All four lists must be non-null and non-empty to show the splash; a failure at
                // any level sends the user to QuaretroLauncherActivityRefresh and clears the task.
                if (speakers != null && speakers.size() > 0) {
                    if (msponsors != null && msponsors.size() > 0) {
                        if (exhibitors != null && exhibitors.size() > 0) {
                            if (schedules != null && schedules.size() > 0) {

                                // Only this branch waits on the splash; it schedules routing after
                                // 400 ms.
                                displaySplashDuration();

                            } else {
                                CommonHelperClass.navigateWithClearTask(SplashOneActivity.this, QuaretroLauncherActivityRefresh.class);

                            }


                        } else {
                            CommonHelperClass.navigateWithClearTask(SplashOneActivity.this, QuaretroLauncherActivityRefresh.class);

                        }
                    } else {
                        CommonHelperClass.navigateWithClearTask(SplashOneActivity.this, QuaretroLauncherActivityRefresh.class);

                    }
                } else {
                    CommonHelperClass.navigateWithClearTask(SplashOneActivity.this, QuaretroLauncherActivityRefresh.class);
                }
                // Runs after every branch inside this block, including those that have already
                // started navigation, so settings are refreshed whenever an event with a logo and
                // theme is stored.
                loadEventDataEventSettings();
            } else {
                CommonHelperClass.navigateWithClearTask(SplashOneActivity.this, QuaretroLauncherActivity.class);
            }

        } else {
            // With no event id the splash is replaced by FirstActivityNew with a fade. This path
            // uses a plain startActivity plus finish() rather than clearing the task.
            Intent intent = new Intent(SplashOneActivity.this, FirstActivityNew.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }


    }


    /**
     * Clears every stored preference first, then deletes the database only when both the database
     * and the event table exist. Any exception is logged, and in that case the preferences may
     * already be cleared while the database remains.
     */
    private void killDb() {
        try {
            PrefUtil.clearString(TalteTraApplication.getAppContext());
            DataBaseHelper fxDbHelper = new DataBaseHelper(SplashOneActivity.this);
            boolean dbExisted = fxDbHelper.isDataBaseExisted(SplashOneActivity.this);
            boolean tableIsExisted = DBHelper.getInstance(SplashOneActivity.this).isTableExisted(DBTableNames.EVENT_TAB.tableName());


            if (dbExisted && tableIsExisted) {
                fxDbHelper.deleteDatabase();
                System.out.println("db deleted successfully--");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the user, event and category as push tags. For example, ("7", "42", "delegate") gives
     * {"appuserid":"7","eventid":"42","usertype":"delegate"}. If a put throws, the exception is
     * logged and the partly filled object is still sent.
     */
    private void sendOneSignalTags1(String userid, String eventid, String usertype) {


        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", userid);
            tags.put("eventid", eventid);
            tags.put("usertype", usertype);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.v("tags", tags.toString());


        //Add tags
        OneSignal.sendTags(tags);

    }


    /**
     * Set in onCreate and read by callGroupApp; it must not be null by the time callGroupApp runs.
     */
    DBAccessHelper dbAccessHelper;
    boolean isDataExisted;
    boolean isSynced;


    /**
     * These start as empty lists but are replaced by database results in callGroupApp, which may
     * be null, hence the null checks there.
     */
    private SponsorList msponsors = new SponsorList();
    private Exhibitors exhibitors = new Exhibitors();
    private SocialLinks msocialLinks = new SocialLinks();
    private Schedules schedules = new Schedules();

    /**
     * Matches Locale.toString() exactly. "en", "en_", "en_EN", "en_US" and "en_IN" select English;
     * "pt", "pt_" and "pt_PT" select Portuguese; anything else, such as "pt_BR" or "fr_FR", also
     * falls back to English. Each branch sets the process default locale, updates the base
     * context's resources and sets the activity_first layout.
     */
    private void LocalisationLanguages() {

        String lang = Locale.getDefault().toString();

        if (lang.equals("en") || lang.equals("en_") || lang.equals("en_EN") || lang.equals("en_US") || lang.equals("en_IN")) {

            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        } else if (lang.equals("pt") || lang.equals("pt_") || lang.equals("pt_PT")) {
            Locale myLocale = new Locale("pt");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        } else {
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);

        }
    }

    /**
     * Built by loadSocialLinksFromDB and read by loadFeeds; both persist across calls because
     * neither is ever reset.
     */
    HashMap<String, String> mQueryMap;
    String mAppendURL;

    /**
     * Requests social feeds using mQueryMap as query parameters, so loadSocialLinksFromDB must run
     * first or the map is null. Success, failure and parse exceptions all end by starting
     * getSyncData. A non-200 response only shows a toast and does not continue to routing.
     */
    private void loadFeeds() {

        String mWebUrl = "https://feeds.example/parser/" + mAppendURL;
        QuaretroAPI.getInstance().getService(QuaretroAPI.Api2.class).getSocialFeeds(mQueryMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        System.out.println();

                        try {

                            if (response.code() == 200) {
                                String result = response.body().string();
                                System.out.println("feed fragment.onResponse" + result);
                                ObjectMapper mapper = new ObjectMapper();
                                // Lets Jackson map an empty JSON array to null for an object-typed
                                // property instead of failing the whole parse.
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode node = mapper.readTree(result);
                                // Only the "data" node is deserialised. If that node is absent,
                                // node.get returns null and the resulting exception is handled by
                                // the catch below, which still continues to getSyncData.
                                SocialFeeds feeds = mapper.readValue(node.get("data").toString(), SocialFeeds.class);
                                // An empty or null feed list leaves the feeds already held by the
                                // app in place.
                                if (feeds != null && feeds.size() > 0) {
                                    QuaretroApplication.getInstance().setSocialFeeds(feeds);

                                }
                                System.out.println("SplashOneActivity.onResponse dd" + QuaretroApplication.getInstance().getSocialFeeds().size());

                                new getSyncData().execute();


                            } else {

                                Toast.makeText(SplashOneActivity.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            new getSyncData().execute();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println();
                        new getSyncData().execute();

                    }
                });
    }

    /**
     * These flags make sure only the first link of each type is copied into socialModel. They are
     * never reset, so a second call adds no new values to the model.
     */
    boolean already_twitter = false;
    boolean already_facebook = false;
    boolean already_instagram = false;
    SocialModel socialModel = new SocialModel();
    /**
     * Turns the stored social links into request data. For each link, the first non-empty twitter,
     * facebook or instagram value goes into socialModel. Every link, including those with empty
     * values, is put into mQueryMap and appended to mAppendURL as "type=link&". For example,
     * twitter "a" then facebook "b" gives "twitter=a&facebook=b&". In the map, a later link of the
     * same type replaces an earlier one.
     */
    private void loadSocialLinksFromDB() {

        this.socialLinks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSocialLinks();
        if (this.socialLinks != null) {
            int i = 0;


            // The map is created only once and kept, so entries from earlier calls stay until a
            // key is overwritten.
            if (this.mQueryMap == null) {

                this.mQueryMap = new HashMap<>();

            }


            while (i < this.socialLinks.size()) {
                String value = this.socialLinks.get(i).getLink();
                String key = this.socialLinks.get(i).getLinktype();
                // The non-empty check applies only to socialModel; the map and the appended string
                // receive every entry regardless.
                if (!value.isEmpty() && !key.isEmpty()) {
                    if (key.equalsIgnoreCase("twitter")) {

                        if (!already_twitter) {
                            socialModel.setTwitter(value);
                            already_twitter = true;


                        }


                    } else if (key.equalsIgnoreCase("facebook")) {

                        if (!already_facebook) {
                            socialModel.setFacebook(value);
                            already_facebook = true;
                        }

                    } else if (key.equalsIgnoreCase("instagram")) {

                        if (!already_instagram) {
                            socialModel.setInstagram(value);
                            already_instagram = true;
                        }

                    }
                }

                this.mQueryMap.put(key, value);

                // The first link starts the string and later links are appended to it. The string
                // keeps growing across calls because mAppendURL is never cleared.
                if (TextUtils.isEmpty(this.mAppendURL)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(value);
                    stringBuilder.append("&");
                    this.mAppendURL = stringBuilder.toString();
                } else {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(this.mAppendURL);
                    stringBuilder2.append(key);
                    stringBuilder2.append("=");
                    stringBuilder2.append(value);
                    stringBuilder2.append("&");
                    this.mAppendURL = stringBuilder2.toString();
                }
                i++;
            }


            // Added after the links, so it overwrites any link whose type is "eventid".
            this.mQueryMap.put("eventid", PrefUtil.getString(getApplicationContext(), "eventid"));


            for (Map.Entry<String, String> entry : mQueryMap.entrySet()) {
                System.out.println(" all keyyyyyyy "+entry.getKey()+" : "+entry.getValue());

            }

            // Publishes the same map instance to the application, so later changes to mQueryMap
            // are visible there too.
            QuaretroApplication.getInstance().setHashMap(mQueryMap);
        }
    }

    Sponsors sponsors;

    /**
     * Fetches sponsors and stores them in the application. It does nothing until onCreate has set
     * restApi; with no event id the filter is an empty string. Every outcome, whether parsed,
     * exception or network failure, continues to getSyncData so that routing still happens.
     */
    private void loadNewSponosrData() {
        if (this.restApi == null) {
            return;
        }

        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventId = "";
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            eventId = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";
        }
        Call<ResponseBody> arrayResourceCall2 = this.restApi.getNewSponsorData(eventId);
        arrayResourceCall2.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    System.out.print(response);
                    sponsors = new Sponsors();
                    // On an error status body() can be null; the resulting exception goes to the
                    // catch, which still starts getSyncData.
                    String mSponsorsResult = response.body().string();
                    ObjectMapper mSponsorsMapper = new ObjectMapper();
                    mSponsorsMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode node = mSponsorsMapper.readTree(mSponsorsResult);
                    System.out.print(node);
                    // The whole response body is mapped to Sponsors; the tree read above is only
                    // printed.
                    sponsors = mSponsorsMapper.readValue(mSponsorsResult, Sponsors.class);
                    QuaretroApplication.getInstance().setSponsors(sponsors);

                    new getSyncData().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    new getSyncData().execute();

                }

            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new getSyncData().execute();
            }
        });


    }


    /**
     * Loads speakers off the main thread in doInBackground, then applies the routing rules on the
     * main thread in onPostExecute. Each helper that starts it creates a new instance, because an
     * AsyncTask can execute only once.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {

        getSyncData() {


        }


        protected void onPreExecute() {

            super.onPreExecute();
        }

        /**
         * Runs on the worker thread, so it must not touch views; routing waits until
         * onPostExecute.
         */
        protected Void doInBackground(Void... voids) {
            loadSpeakersFromDB();


            return null;
        }

        /**
         * Runs on the main thread after the speaker load. With no event id it goes to
         * FirstActivityNew. If login is mandatory (exactly "true") and no user id is stored, it
         * shows the login screen. Otherwise it opens QuaretroActivity.
         */
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);


            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {

                if (PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY).equals("true")) {

                    if (!PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
                        Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    } else {
                        displayLogin();
                    }


                } else {
                    Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }


            } else {

                Intent intent = new Intent(SplashOneActivity.this, FirstActivityNew.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    /**
     * Routes immediately with no login check, to FirstActivityNew when no event id is stored.
     */
    private void displaySplashDuration1() {
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {

            Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        } else {
            Intent intent = new Intent(SplashOneActivity.this, FirstActivityNew.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Routes on the main thread after 400 ms, using the same rules as getSyncData.onPostExecute.
     * Login is forced only when the stored flag is exactly "true", so values like "True" or "1"
     * skip login. Handler() binds to the calling thread's looper, which is the main thread when
     * this is called from onCreate.
     */
    private void displaySplashDuration() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {

                    if (PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY).equals("true")) {

                        if (!PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
                            Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } else {
                            displayLogin();
                        }


                    } else {
                        Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }


                } else {

                    Intent intent = new Intent(SplashOneActivity.this, FirstActivityNew.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }
        }, 400);
    }


    /**
     * Applies the same routing rules as displaySplashDuration, but after 100 ms instead of 400 ms.
     */
    private void displaySplashDuration2() {


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {


                if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {

                    if (PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY).equals("true")) {

                        if (!PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
                            Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } else {
                            displayLogin();
                        }


                    } else {
                        Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }


                } else {

                    Intent intent = new Intent(SplashOneActivity.this, FirstActivityNew.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }
        }, 100);
    }

    /**
     * Guards displayLogin. While it is non-empty further calls do nothing; it is reset to "" two
     * seconds after the login screen opens.
     */
    String pssing = "";

    /**
     * Opens the sign-in screen with a bottom-to-top animation and finishes this activity. If both
     * the delayed splash routing and getSyncData call this within 2000 ms, the guard makes sure
     * the login screen opens only once.
     */
    public void displayLogin() {
        if (TextUtils.isEmpty(this.pssing)) {
            System.out.println("log in to new fragment");
            startActivity(new Intent(this, SignInOptionActivity1.class));
            overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            CommonHelperClass.hideSoftKeyboard(this);
            pssing = "passed";
            // The reset is posted before finish(); the runnable still runs on the main looper
            // after the activity has finished.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pssing = "";
                }
            }, 2000);
            finish();
        }
    }



    /**
     * Runs on the getSyncData worker thread. It replaces speakers with the result of
     * QuaretroApplication.loadSpeakersData, which may be null, and extends the list only when that
     * result is non-empty.
     */
    private void loadSpeakersFromDB() {
        DBAccessHelper.instance(QuaretroApplication.getAppContext());
        if (this.speakers == null) {
            this.speakers = new Speakers();
        }
        this.speakers = QuaretroApplication.loadSpeakersData();
        if (this.speakers != null && this.speakers.size() > 0) {
            this.speakers.addAll(QuaretroApplication.loadSpeakersData());
        } else {
            System.out.println("OverviewFragment.loadSpeakersFromDB no spekaer");
        }

    }


}
