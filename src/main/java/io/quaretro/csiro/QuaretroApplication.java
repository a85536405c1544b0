/*
 * Holds process-wide state for an event app and builds the event object graph that screens read.
 * On launch it wires dependencies, analytics, emoji support, chat start-up and push handling, and
 * exposes static access to the context, a socket and a lazily created shared Event. The loaders
 * join schedules, tracks, sessions, colors and speakers from cached JSON files (while a first-run
 * marker file exists), from the database, or from preferences, and store the result on that shared
 * Event. Chat threads are filtered, sorted and stored there too. A saved full server response is
 * copied into database tables in the background, after which a preference flag is set and the
 * marker file deleted.
 */
package io.quaretro.csiro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ChatThreadItemModelList;
import com.taltetra.quaretro.model.CustomUserInterests;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncType;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.dagger.DaggerMainComponent;
import io.quaretro.csiro.dagger.MainComponent;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.push.PushNotificationReceivedHandler;
import io.fabric.sdk.android.services.concurrency.AsyncTask;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

/**
 * SESSION_TOKEN, IS_LOGIN, IS_DEVICE_ADDED, KEY_IS_DEVICE_ADDED, KEYEVENTID, FIRSTTIMEBGSYNC and
 * EVENTDATABG are not declared in this class; they are reached through the TalteTraApplication
 * superclass, as is its static getAppContext used by the push handler.
 */
public class QuaretroApplication extends TalteTraApplication {

    /**
     * Public mutable flags shared across the process; each starts as an empty string and nothing
     * in this class reads or writes them after that.
     */
    public static String SCHEDULE_REFRESH = "";
    public static String NO_SCHEDULE_REFRESH = "";
    public static String PROFILE_REFRESH = "";
    public static String CURRENT_FRAGMENT = "";

    /**
     * Profile values kept in static fields, so they belong to the process rather than to an
     * instance; nothing in this class persists them, so they reset to null or false when the
     * process restarts.
     */
    private static String name;
    private static String bio;
    private static boolean blockStatus;

    private static String imagePath;
    /**
     * Static flag with a plain getter and setter; false until something calls
     * setIsLoginPage(true).
     */
    private static boolean isLoginPage;

    public static boolean isIsLoginPage() {
        return isLoginPage;
    }

    public static void setIsLoginPage(boolean isLoginPage) {
        QuaretroApplication.isLoginPage = isLoginPage;
    }

    public static String getImagePath() {
        return imagePath;
    }

    public static void setImagePath(String imagePath) {
        QuaretroApplication.imagePath = imagePath;
    }

    public static String getBio() {
        return bio;
    }

    public static void setBio(String bio) {
        QuaretroApplication.bio = bio;
    }

    /**
     * Instance counter that starts at zero and is read and written through getUnreadCountForMsg
     * and setUnreadCountForMsg; it is separate from the static getUnreadCount, which asks ChatMgr
     * each time.
     */
    int UnreadCountForMsg = 0;
    /**
     * Set from preferences in onCreate; onCreate starts chat only when it is non-null,
     * loadDataFromDB loads the app user from the database only when it is empty, and filterData
     * compares it with each thread's sender id as a string.
     */
    public static String APP_USER_ID;
    private MainComponent mainComponent;
    /**
     * Assigned in onCreate from getApplicationContext(); every static helper that reaches files,
     * preferences or the database through it needs onCreate to have run first, or it passes null
     * along.
     */
    private static Context sContext;
    /**
     * Shared event graph that the loaders fill; created lazily by getEventData and replaced
     * wholesale by updateEvent.
     */
    static Event mEventData;
    /**
     * Set to this instance in onCreate and nulled by clearInstance; getInstance returns whatever
     * is stored at the time of the call.
     */
    static QuaretroApplication mInstance;
    private static RunTimePermissionChecker mPermissionChecker;
    /**
     * Static socket built in the constructor and not connected here; getSocket hands out this same
     * object to callers.
     */
    private static Socket mSocket;

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    /**
     * Map of custom user interests keyed by string, returned by getmAddedCustomUserInterestsMap1
     * and replaced by the HashMap overload of setmAddedCustomUserInterestsMap.
     */
    private static HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap = new HashMap<>();
    /**
     * Shared Networkdata object, returned by getmAddedCustomUserInterestsMap and replaced by the
     * Networkdata overload of setmAddedCustomUserInterestsMap.
     */
    private static Networkdata networkdata = new Networkdata();

    /**
     * Runs before onCreate, so it only sets up objects that need no context: the socket, an empty
     * Event used by the parsing code, and an empty background-sync marker.
     */
    public QuaretroApplication() {
        try {
            // The socket address comes from the JVM system property quaretro.socket.url when set;
            // otherwise the loopback default given here is used.
            mSocket = IO.socket(System.getProperty("quaretro.socket.url", "http://127.0.0.1:3000"));
        } catch (URISyntaxException e) {
            // A malformed address becomes an unchecked exception, so it stops the application
            // object from being created instead of leaving a null socket.
            throw new RuntimeException(e);
        }

        // mEvent is the target object that DataParsingHelper fills in insertData,
        // SaveDataToDataBase and saveDataToDatabaseInBackground.
        mEvent = new Event();
        strEventBG = "";
    }

    /**
     * Despite its name this returns the shared Networkdata object, not the HashMap; the map is
     * returned by getmAddedCustomUserInterestsMap1.
     */
    public static Networkdata getmAddedCustomUserInterestsMap() {
        return networkdata;
    }

    public static HashMap<String, CustomUserInterests> getmAddedCustomUserInterestsMap1() {
        return mAddedCustomUserInterestsMap;
    }

    /**
     * Replaces the map reference itself, so callers holding the previous map keep a detached copy.
     */
    public static void setmAddedCustomUserInterestsMap(HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap) {
        QuaretroApplication.mAddedCustomUserInterestsMap = mAddedCustomUserInterestsMap;
    }

    /**
     * Overload chosen by argument type: a Networkdata argument replaces the networkdata field, a
     * HashMap argument replaces the interests map.
     */
    public static void setmAddedCustomUserInterestsMap(Networkdata mAddedCustomUserInterestsMap) {
        QuaretroApplication.networkdata = mAddedCustomUserInterestsMap;
    }

    public static boolean isBlockStatus() {
        return blockStatus;
    }

    public static void setBlockStatus(boolean blockStatus) {
        QuaretroApplication.blockStatus = blockStatus;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        QuaretroApplication.name = name;
    }

    public void setSponsors(Sponsors sponsors) {
        this.sponsors = sponsors;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Speakers getSpeakers() {
        return speakers;
    }

    public Sponsors getSponsors() {
        return sponsors;
    }

    /**
     * Per-instance caches set by setSpeakers and setSponsors; they are unrelated to the speakers
     * stored on the shared Event by loadSpeakersData.
     */
    Speakers speakers;
    Sponsors sponsors;

    public int getUnreadCountForMsg() {
        return UnreadCountForMsg;
    }

    public void setUnreadCountForMsg(int unreadCountForMsg) {
        UnreadCountForMsg = unreadCountForMsg;
    }

    /**
     * Per-instance holder with a plain getter and setter; null until setSocialFeeds is called.
     */
    SocialFeeds socialFeeds;

    public SocialFeeds getSocialFeeds() {
        return socialFeeds;
    }

    public void setSocialFeeds(SocialFeeds socialFeeds) {
        this.socialFeeds = socialFeeds;
    }
    /**
     * Per-instance holder with a plain getter and setter; null until setInterests is called.
     */
    Interests interests;

    public Interests getInterests() {
        return interests;
    }

    public void setInterests(Interests interests) {
        this.interests = interests;
    }


    /**
     * Per-instance holder with a plain getter and setter; null until setOverviewSuggestionList is
     * called.
     */
    OverviewSuggestionList overviewSuggestionList;

    public OverviewSuggestionList getOverviewSuggestionList() {
        return overviewSuggestionList;
    }

    public void setOverviewSuggestionList(OverviewSuggestionList overviewSuggestionList) {
        this.overviewSuggestionList = overviewSuggestionList;
    }

    /**
     * String-to-string map exposed through getHashMap and setHashMap; null until set, and the same
     * reference is handed out, so callers share it.
     */
    HashMap<String, String> mQueryMap;

    public HashMap<String, String> getHashMap() {
        return mQueryMap;
    }

    public void setHashMap(HashMap<String, String> mQueryMap) {
        this.mQueryMap = mQueryMap;
    }

    /**
     * Per-instance holder with a plain getter and setter; null until setInteractiveMapLocations is
     * called.
     */
    InteractiveMapLocations interactiveMapLocations;

    public void setInteractiveMapLocations(InteractiveMapLocations interactiveMapLocations) {
        this.interactiveMapLocations = interactiveMapLocations;
    }

    public InteractiveMapLocations getInteractiveMapLocations() {
        return interactiveMapLocations;
    }

    /**
     * Returns null before onCreate has run and after clearInstance, so callers must handle null.
     */
    public static QuaretroApplication getInstance() {
        return mInstance;
    }

    /**
     * Drops the static reference and always returns null; getInstance keeps returning null until
     * onCreate runs again.
     */
    public static QuaretroApplication clearInstance() {
        mInstance = null;
        return mInstance;
    }

    /**
     * Built in onCreate from the generated Dagger builder; null if called before onCreate.
     */
    public MainComponent getMainComponent() {
        return mainComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getInstance works for anything the later steps call.
        mInstance = this;
        mainComponent = DaggerMainComponent.builder().build();
        // sAnalytics must be set before getDefaultTracker is used, since that method dereferences
        // it without a null check.
        sAnalytics = GoogleAnalytics.getInstance(this);
        // Must precede initiatePermissionChecker and every static helper below, all of which read
        // sContext.
        sContext = getApplicationContext();
        // Only a null id skips chat start-up below; whatever non-null value preferences return,
        // including an empty string, still starts it.
        APP_USER_ID = LocalPreferences.getStringPreferences(getApplicationContext(),
                "appuserid");
        initiatePermissionChecker();
        // Deleting the first-run marker at every launch sends the loaders down their database
        // branches until the marker file is written again.
        FileWritterJson.deleteFile(sContext, JsonFileName.FIRST_TIME.tableName());
        // Registers the Google emoji set once for the process, before any emoji-aware view is
        // inflated.
        EmojiManager.install(new GoogleEmojiProvider());

        // Chat start-up runs only for a known user: the ChatMannager singleton is touched and
        // ChatMgr fetches server data using this application as context.
        if (APP_USER_ID != null) {
            ChatMannager.instance();
            new ChatMgr(this, null).getServerData();
        }

        // Location prompting is off, notifications received in the foreground are shown as system
        // notifications, the user is unsubscribed when notifications are disabled, and taps are
        // routed to OnePushNotificationOpenedHandler.
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .setNotificationReceivedHandler(new PushNotificationReceivedHandler())
                .setNotificationOpenedHandler(new OnePushNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Synchronized so two threads cannot both see null and create two trackers; the tracker is
     * built once from the global_tracker XML configuration and then reused.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    /**
     * Builds a new checker on every call from sContext, so calling it before onCreate gives a
     * checker holding a null context.
     */
    public static void initiatePermissionChecker(){
        mPermissionChecker = new RunTimePermissionChecker(sContext);
    }

    /**
     * Lazily creates the checker on first use; onCreate normally creates it already, so this path
     * matters only if it was never initiated.
     */
    public static RunTimePermissionChecker getPermissionChecker(){
        if(mPermissionChecker == null){
            initiatePermissionChecker();
        }
        return mPermissionChecker;
    }

    /**
     * TextUtils.isEmpty treats both null and the empty string as empty.
     */
    public static boolean isSessionTokenEmpty(){
        return TextUtils.isEmpty(SESSION_TOKEN);
    }

    public static boolean isLogin() {

        return IS_LOGIN;
    }

    /**
     * Reads the stored value on each call and refreshes the inherited IS_DEVICE_ADDED field, so
     * the result follows preferences rather than a cached flag.
     */
    public static boolean isDeviceAdded(){
        IS_DEVICE_ADDED = PrefUtil.getBoolean(getAppContext(), KEY_IS_DEVICE_ADDED);
        return IS_DEVICE_ADDED;
    }

    public static Context getAppContext(){
        return sContext;
    }

    /**
     * Fills the shared Event with its configuration and tab layout and returns true, or returns
     * false when either piece is missing, leaving the shared Event untouched.
     */
    public static boolean loadDataFromDB() {
        String eventId = PrefUtil.getString(sContext, KEYEVENTID);
        ResourceItem user;
        ObjectMapper mapper = new ObjectMapper();
        // Lets a JSON empty array deserialize as a null object instead of failing, for fields
        // declared as single objects.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        System.out.println("QuaretroApplication.loadDataFromDB"+eventId);
        EventConfig eventConfig = null;
        EventTabs eventTabs = null;
        // While the first-run marker exists, both pieces come from the cached JSON files;
        // otherwise they come from the database for the event id stored in preferences.
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
            try {
                if (FileWritterJson.isFilePresent(sContext, JsonFileName.EVENT_TAB.tableName())) {
                    eventTabs = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.EVENT_TAB.tableName()), EventTabs.class);
                }
                if (FileWritterJson.isFilePresent(sContext, JsonFileName.EVENT_CONFIG.tableName())) {
                    eventConfig = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.EVENT_CONFIG.tableName()), EventConfig.class);
                }
            } catch (IOException e) {
                // A read or parse error is only logged; the piece that failed stays null, and the
                // check below then returns false.
                e.printStackTrace();
            }
        } else {
            eventConfig = DBAccessHelper.instance(getAppContext()).getEventConfig(eventId);
            eventTabs = DBAccessHelper.instance(getAppContext()).getEventTabs();
        }
        // Both pieces are required: for example a present tab file but missing config file yields
        // eventConfig null and an early false.
        if(eventConfig == null || eventTabs == null){
            return false;
        }
        Event event = getEventData();
        event.setEventConfig(eventConfig);
        event.setEventTabs(eventTabs);
        // The app user is loaded from the database only when no user id was found in preferences,
        // and is set only when the database returns one.
        if (TextUtils.isEmpty(APP_USER_ID)) {
            user = DBAccessHelper.instance(getAppContext()).getAppUser();
            if (user != null) {
                event.setAppUser(user);
            }
        }
        // Stores the filled event back as the shared one; here it is the same object getEventData
        // returned.
        updateEvent(event);
        return true;
    }

    /**
     * Lazily creates an empty Event on first call, so callers never receive null from here; the
     * loaders write into whatever object this returns.
     */
    public static Event getEventData() {
        if(mEventData == null){
            mEventData = new Event();
        }
        return mEventData;
    }

    /**
     * Normalizes a null or empty id to the empty string, so string comparisons and concatenations
     * never see null.
     */
    public static String getAppUserId(){
        if(TextUtils.isEmpty(APP_USER_ID))
            return "";
        return APP_USER_ID;
    }

    /**
     * Replaces the shared reference; objects that earlier callers received from getEventData are
     * not updated.
     */
    public static void updateEvent(Event event){
        mEventData = event;
    }

    public static Socket getSocket(){
        return mSocket;
    }

    public static BookmarkHelper getBookMarkHelper(){
        return BookmarkHelper.instance();
    }

    /**
     * Runs on the shared thread pool: 1 loads only no-track schedules, 2 only track schedules, any
     * other value both, in that order.
     */
    public static void loadSchedulesInBackground(int noTrackOrTrack) {
        new LoadSchedules(noTrackOrTrack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns null for null input; otherwise a new list of the sessions whose schedule track id
     * equals the track's, empty when none match. The track must not be null.
     */
    private static Sessions filterSessionsByTrack(Sessions allSessions, Track track) {
        if (allSessions == null) {
            return null;
        }
        Sessions trackSessions = new Sessions();
        for (Session session : allSessions) {
            if (session.getScheduletrackid() == track.getScheduletrackid()) {
                trackSessions.add(session);
            }
        }
        return trackSessions;
    }

    /**
     * Builds the no-track schedules: for each schedule date it fetches the tracks flagged as
     * no-track from the database and attaches each track's sessions with their color, main
     * speaker, supporting speaker and supporting-speaker list, then stores the schedules on the
     * shared Event.
     */
    public static Schedules loadNoTrackScheduleData1() {
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(getAppContext());
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        Schedules schedules = null;
        Tracks noTrackList = null;
        Sessions listSessions = null;
        Session session;
        SessionColors listColors = null;
        SessionSpeakersList sessionSpeakersList = null;
        Speakers speakersList = null;
        Speakers supportingSpeaking = null;
        Speakers listSpeakers = null;
        // Schedules come from the cached JSON only when both the marker and the schedule file
        // exist; a missing schedule file falls back to the database even in first-run mode.
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SCHEDULE.tableName())) {
                try {
                    schedules = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SCHEDULE.tableName()), Schedules.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                schedules = dbAccessHelper.getSchedules();
            }
        } else {
            schedules = dbAccessHelper.getSchedules();
        }
        // An empty or null schedule list skips all joining and leaves the shared Event's no-track
        // schedules unchanged; the null or empty list is still returned.
        if (schedules != null && schedules.size() > 0) {
            int scheduleSize = schedules.size();
            Schedule schedule;
            for (int i = 0; i < scheduleSize; i++) {
                schedule = schedules.get(i);
                System.out.println("no track = " + schedule.getScheduledateid());
                // Tracks always come from the database, even when sessions and the rest come from
                // JSON files.
                noTrackList = dbAccessHelper.getNoEventTracksByScheduleDateId("" + schedule.getScheduledateid());
                if (noTrackList != null && noTrackList.size() > 0) {
                    int trackSize = noTrackList.size();
                    Track track;
                    for (int j = 0; j < trackSize; j++) {
                        track = noTrackList.get(j);
                        // In first-run mode the whole session file is parsed again for each track
                        // and filtered to this track; a missing file or parse error leaves the
                        // track with no sessions attached.
                        if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION.tableName())) {
                                try {
                                    listSessions = filterSessionsByTrack(mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION.tableName()), Sessions.class), track);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    listSessions = null;
                                }
                            } else {
                                listSessions = null;
                            }
                        } else {
                            listSessions = dbAccessHelper.getSessionsByScheduleTrackId("" + track.getScheduletrackid());
                        }
                        // Tracks with no sessions are left as fetched, so their sessions field
                        // keeps whatever the database returned.
                        if (listSessions != null && listSessions.size() > 0) {
                            int sessionSize = listSessions.size();
                            for (int k = 0; k < sessionSize; k++) {
                                session = listSessions.get(k);
                                if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                                    if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_COLOR.tableName())) {
                                        try {
                                            listColors = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_COLOR.tableName()), SessionColors.class);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            listColors = null;
                                        }
                                    } else {
                                        listColors = null;
                                    }
                                } else {
                                    // In database mode the color query is filtered by the
                                    // session's color id, so the first row is the session's color.
                                    listColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                                }
                                if (listColors != null && listColors.size() > 0) {
                                    session.setColor(listColors.get(0));
                                }
                                // A speaker id of zero or below means no main speaker, so no
                                // lookup is made.
                                if (session.getSpeakerid() > 0) {
                                    if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                                        if (FileWritterJson.isFilePresent(sContext, JsonFileName.SPEAKER.tableName())) {
                                            try {
                                                speakersList = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SPEAKER.tableName()), Speakers.class);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                speakersList = null;
                                            }
                                        } else {
                                            speakersList = null;
                                        }
                                    } else {
                                        speakersList = dbAccessHelper.getSpeakers(session.getSpeakerid() + "");
                                    }
                                    if (speakersList != null && speakersList.size() > 0) {
                                        session.setSpeaker(speakersList.get(0));
                                    }
                                }
                                // The supporting speaker is always looked up in the database, in
                                // both modes.
                                if (session.getSupportingspeakerid() > 0) {
                                    supportingSpeaking = dbAccessHelper.getSpeakers(session.getSupportingspeakerid() + "");
                                    if (supportingSpeaking != null && supportingSpeaking.size() > 0) {
                                        session.setSupportinSpeaker(supportingSpeaking.get(0));
                                    }
                                }
                                if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                                    if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_SPEAKERS.tableName())) {
                                        try {
                                            sessionSpeakersList = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_SPEAKERS.tableName()), SessionSpeakersList.class);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            sessionSpeakersList = null;
                                        }
                                    } else {
                                        sessionSpeakersList = null;
                                    }
                                } else {
                                    sessionSpeakersList = dbAccessHelper.getSessionSpeakersList();
                                }
                                // Joins the session-speaker rows to this session: each matching
                                // row's speaker is fetched from the database by id and only its
                                // first result is appended, keeping the join rows' order.
                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                    listSpeakers = new Speakers();
                                    Speakers orders = null;
                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                            orders = dbAccessHelper.getSpeakers("" + sessionSpeakers.getSpeakerid());
                                            if (orders != null && orders.size() > 0) {
                                                listSpeakers.add(orders.get(0));
                                            }
                                        }
                                    }
                                    session.setSupportinSpeakers(listSpeakers);
                                }
                                // The session object is changed in place, so this write-back only
                                // stores the same reference again.
                                listSessions.set(k, session);
                            }
                            track.setSessions(listSessions);
                            noTrackList.set(j, track);
                        }

                    }
                    schedule.setTracks(noTrackList);
                    schedules.set(i, schedule);
                }
            }
            // Only a non-empty schedule list replaces the no-track schedules on the shared Event.
            getEventData().setNoTrackSchedules(schedules);
        }
        return schedules;
    }

    /**
     * Builds the same no-track schedule graph as the method above, but matches colors and main
     * speakers by id within the lists read, instead of taking the first entry.
     */
    public static Schedules loadNoTrackScheduleData() {
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(getAppContext());
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        Schedules listSchedules = null;
        Tracks listTrack = null;
        Sessions listSessions = null;
        SessionColors listColors = null;
        SessionSpeakersList sessionSpeakersList = null;
        Speakers listSpeakers = null;
        Speakers supportingList = null;

        // These files are read up front whether or not the marker exists; the loop below reassigns
        // the same variables per track and per session, so these values are starting points only.
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION.tableName())) {
            try {
                listSessions = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION.tableName()), Sessions.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_COLOR.tableName())) {
            try {
                listColors = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_COLOR.tableName()), SessionColors.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_SPEAKERS.tableName())) {
            try {
                sessionSpeakersList = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_SPEAKERS.tableName()), SessionSpeakersList.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.SPEAKER.tableName())) {
            try {
                listSpeakers = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SPEAKER.tableName()), Speakers.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.TRACK.tableName())) {
            try {
                listTrack = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.TRACK.tableName()), Tracks.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Schedule source follows the same rule as elsewhere: JSON when both marker and schedule
        // file exist, otherwise the database.
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SCHEDULE.tableName())) {
                try {
                    listSchedules = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SCHEDULE.tableName()), Schedules.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                listSchedules = dbAccessHelper.getSchedules();
            }
        } else {
            listSchedules = dbAccessHelper.getSchedules();
        }
        if (listSchedules != null && listSchedules.size() > 0) {
            Schedule schedule;
            Tracks noTrackList = null;
            Session session;
            int scheduleSize = listSchedules.size();
            for (int i = 0; i < scheduleSize; i++) {
                schedule = listSchedules.get(i);
                System.out.println("no track = " + schedule.getScheduledateid());
                // No-track tracks are fetched from the database for each schedule date id,
                // whichever mode the sessions come from.
                noTrackList = dbAccessHelper.getNoEventTracksByScheduleDateId("" + schedule.getScheduledateid());
                if (noTrackList != null && noTrackList.size() > 0) {
                    int trackSize = noTrackList.size();
                    Track track;
                    for (int j = 0; j < trackSize; j++) {
                        track = noTrackList.get(j);
                        // With the marker present, sessions come from the session file filtered to
                        // this track; a missing file or parse failure gives null and the track is
                        // skipped.
                        if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION.tableName())) {
                                try {
                                    listSessions = filterSessionsByTrack(mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION.tableName()), Sessions.class), track);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    listSessions = null;
                                }
                            } else {
                                listSessions = null;
                            }
                        } else {
                            listSessions = dbAccessHelper.getSessionsByScheduleTrackId("" + track.getScheduletrackid());
                        }
                        if (listSessions != null && listSessions.size() > 0) {
                            int sessionSize = listSessions.size();
                            for (int k = 0; k < sessionSize; k++) {
                                session = listSessions.get(k);
                                if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                                    if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_COLOR.tableName())) {
                                        try {
                                            listColors = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_COLOR.tableName()), SessionColors.class);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            listColors = null;
                                        }
                                    } else {
                                        listColors = null;
                                    }
                                } else {
                                    listColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                                }
                                if (listColors != null && listColors.size() > 0) {
                                    // Picks the color whose id matches the session's color id, so
                                    // the result is correct whether listColors is the full file or
                                    // a filtered database result.
                                    session.setColor(listColors.getColorByColorId(session.getColorid()));
                                }
                                if (session.getSpeakerid() > 0) {
                                    if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                                        if (FileWritterJson.isFilePresent(sContext, JsonFileName.SPEAKER.tableName())) {
                                            try {
                                                listSpeakers = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SPEAKER.tableName()), Speakers.class);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                listSpeakers = null;
                                            }
                                        } else {
                                            listSpeakers = null;
                                        }
                                    } else {
                                        listSpeakers = dbAccessHelper.getSpeakers(session.getSpeakerid() + "");
                                    }
                                    if (listSpeakers != null && listSpeakers.size() > 0) {
                                        // Looks the main speaker up by id in the list, so a full
                                        // speaker file and a single-row database result both
                                        // resolve to the same speaker.
                                        session.setSpeaker(listSpeakers.getSpeakerById(session.getSpeakerid()));
                                    }
                                }
                                // The supporting speaker is always fetched from the database by
                                // id; a non-positive id means there is none.
                                if (session.getSupportingspeakerid() > 0) {
                                    supportingList = dbAccessHelper.getSpeakers(session.getSupportingspeakerid() + "");
                                    if (supportingList != null && supportingList.size() > 0) {
                                        session.setSupportinSpeaker(supportingList.get(0));
                                    }
                                }
                                if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
                                    if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_SPEAKERS.tableName())) {
                                        try {
                                            sessionSpeakersList = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_SPEAKERS.tableName()), SessionSpeakersList.class);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            sessionSpeakersList = null;
                                        }
                                    } else {
                                        sessionSpeakersList = null;
                                    }
                                } else {
                                    sessionSpeakersList = dbAccessHelper.getSessionSpeakersList();
                                }
                                // listSpeakers is reused here for the supporting-speaker list, so
                                // any later session that needs the speaker file reads it again in
                                // the block above.
                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                    listSpeakers = new Speakers();
                                    Speakers orders = null;
                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                            orders = dbAccessHelper.getSpeakers("" + sessionSpeakers.getSpeakerid());
                                            if (orders != null && orders.size() > 0) {
                                                listSpeakers.add(orders.get(0));
                                            }
                                        }
                                    }
                                    session.setSupportinSpeakers(listSpeakers);
                                }
                                listSessions.set(k, session);
                            }
                            track.setSessions(listSessions);
                            noTrackList.set(j, track);
                        }

                    }
                    schedule.setTracks(noTrackList);
                    listSchedules.set(i, schedule);
                }
            }
            // Only a non-empty schedule list replaces the no-track schedules on the shared Event;
            // null is returned when none were found.
            getEventData().setNoTrackSchedules(listSchedules);
        }
        return listSchedules;
    }

    /**
     * Inclusive on both ends: a date equal to min or max is neither before min nor after max, so
     * it counts as inside. Null arguments throw.
     */
    public static boolean isDateInBetweenIncludingEndPoints(Date min, Date max, Date date) {
        return !(date.before(min) || date.after(max));
    }

    /**
     * Builds the track schedules. With the first-run marker present, everything is joined in
     * memory from the cached JSON files and only active schedules are kept; otherwise every
     * schedule from the database is joined with database queries.
     */
    public static Schedules loadTrackScheduleData() {
        Schedules listSchedules = null;
        // In this branch a missing or unreadable file simply leaves its list null, and the joins
        // below skip that part.
        if (FileWritterJson.isFilePresent(sContext, JsonFileName.FIRST_TIME.tableName())) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SCHEDULE.tableName())) {
                try {
                    listSchedules = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SCHEDULE.tableName()), Schedules.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Sessions listSession = null;
            SessionColors listSessionColor = null;
            SessionSpeakersList sessionSpeakersList = null;
            Speakers listSpeakers = null;
            Tracks track = null;
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION.tableName())) {
                try {
                    listSession = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION.tableName()), Sessions.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_COLOR.tableName())) {
                try {
                    listSessionColor = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_COLOR.tableName()), SessionColors.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SESSION_SPEAKERS.tableName())) {
                try {
                    sessionSpeakersList = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SESSION_SPEAKERS.tableName()), SessionSpeakersList.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.SPEAKER.tableName())) {
                try {
                    listSpeakers = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.SPEAKER.tableName()), Speakers.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.TRACK.tableName())) {
                try {
                    track = mapper.readValue(FileWritterJson.read(sContext, JsonFileName.TRACK.tableName()), Tracks.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only schedules whose isactive is 1 are kept; the returned list is never null in this
            // branch, though it may be empty.
            Schedules activeSchedule = new Schedules();
            if (listSchedules != null && listSchedules.size() > 0) {
                for (Schedule schedule : listSchedules) {
                    if (schedule.getIsactive() == 1) {
                        activeSchedule.add(schedule);
                    }
                }
            }
            if (activeSchedule.size() > 0) {
                Schedule schedule;
                int size = activeSchedule.size();
                for (int i = 0; i < size; i++) {
                    if (activeSchedule.get(i).getIsactive() == 1) {
                        schedule = activeSchedule.get(i);
                        Tracks tracks = new Tracks();
                        if (track != null && track.size() > 0) {
                            for (int p = 0; p < track.size(); p++) {
                                // Tracks named exactly "No Track" belong to the no-track schedules
                                // and are left out; the remaining tracks must have a non-null name
                                // for this comparison.
                                if (!track.get(p).getTrackname().equals("No Track")) {
                                    if (schedule.getScheduledateid() == track.get(p).getScheduledateid()) {
                                        // A fresh Track is built from five copied fields, so
                                        // sessions attached to the parsed track are not carried
                                        // over; the loop below attaches them instead.
                                        Track track1 = new Track();
                                        track1.setAddedon(track.get(p).getAddedon());
                                        track1.setScheduledateid(track.get(p).getScheduledateid());
                                        track1.setScheduletrackid(track.get(p).getScheduletrackid());
                                        track1.setTrackname(track.get(p).getTrackname());
                                        track1.setUpdatedon(track.get(p).getUpdatedon());
                                        tracks.add(track1);
                                        System.out.println("track one = " + track.get(p).getTrackname());
                                    }
                                }
                            }
                        }
                        if (tracks.size() > 0) {
                            int tracksSize = tracks.size();
                            for (int j = 0; j < tracksSize; j++) {
                                Track track11 = tracks.get(j);
                                System.out.println("schedule track id = " + track11.getScheduletrackid());
                                Sessions sessions = new Sessions();
                                // Sessions are matched to the track by schedule track id with a
                                // linear scan over all parsed sessions.
                                if (listSession != null && listSession.size() > 0) {
                                    for (Session session : listSession) {
                                        if (track11.getScheduletrackid() == session.getScheduletrackid()) {
                                            sessions.add(session);
                                        }
                                    }
                                }
                                if (sessions.size() > 0) {
                                    int sessionSize = sessions.size();
                                    for (int k = 0; k < sessionSize; k++) {
                                        Session session = sessions.get(k);
                                        String colorId = session.getColorid() + "";
                                        SessionColors colors = new SessionColors();
                                        // The loop condition also guards against a null color
                                        // list; among several colors with the same id, the first
                                        // one wins.
                                        for (int f = 0; listSessionColor != null && f < listSessionColor.size(); f++) {
                                            if (session.getColorid() == listSessionColor.get(f).getColorid()) {
                                                colors.add(listSessionColor.get(f));
                                                System.out.println("color id = " + listSessionColor.get(f).getColorid());
                                            }
                                        }
                                        if (colors.size() > 0) {
                                            session.setColor(colors.get(0));
                                        }
                                        Speakers speakers = new Speakers();
                                        if (session.getSpeakerid() > 0) {
                                            // First speaker in the file whose id equals the
                                            // session's speaker id becomes the main speaker; no
                                            // match leaves it unset.
                                            for (int z = 0; listSpeakers != null && z < listSpeakers.size(); z++) {
                                                if (session.getSpeakerid() == listSpeakers.get(z).getSpeakerid()) {
                                                    speakers.add(listSpeakers.get(z));
                                                }
                                            }
                                            if (speakers.size() > 0) {
                                                session.setSpeaker(speakers.get(0));
                                            }
                                        }
                                        Speakers supportingSpeakers = new Speakers();
                                        if (session.getSupportingspeakerid() > 0) {
                                            for (int z = 0; listSpeakers != null && z < listSpeakers.size(); z++) {
                                                if (session.getSupportingspeakerid() == listSpeakers.get(z).getSpeakerid()) {
                                                    supportingSpeakers.add(listSpeakers.get(z));
                                                }
                                            }
                                            if (supportingSpeakers.size() > 0) {
                                                session.setSupportinSpeaker(supportingSpeakers.get(0));
                                            }
                                        }

                                        // Supporting speakers come from the join rows for this
                                        // session, each resolved against the in-memory speaker
                                        // list; join rows with no matching speaker are skipped,
                                        // and order follows the join rows.
                                        if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                            Speakers speakers1 = new Speakers();
                                            for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                                if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                    int speakerId = sessionSpeakers.getSpeakerid();
                                                    Speakers tempSpeakers = new Speakers();
                                                    for (int z = 0; listSpeakers != null && z < listSpeakers.size(); z++) {
                                                        if (speakerId == listSpeakers.get(z).getSpeakerid()) {
                                                            tempSpeakers.add(listSpeakers.get(z));
                                                        }
                                                    }
                                                    if (tempSpeakers.size() > 0) {
                                                        speakers1.add(tempSpeakers.get(0));
                                                    }
                                                }
                                            }
                                            session.setSupportinSpeakers(speakers1);
                                        }
                                        sessions.set(k, session);
                                    }
                                    // Tracks without any matching sessions are left with no
                                    // sessions set.
                                    track11.setSessions(sessions);
                                    tracks.set(j, track11);
                                }
                            }
                            schedule.setTracks(tracks);
                            activeSchedule.set(i, schedule);
                        }
                    }
                }
                // Only a non-empty active list replaces the track schedules on the shared Event;
                // the possibly empty list is returned either way.
                getEventData().setSchedules(activeSchedule);
            }
            return activeSchedule;
        } else {
            // Database mode: the full schedule list is used with no active filter, and each join
            // step is a separate query.
            DBAccessHelper dbAccessHelper = DBAccessHelper.instance(getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            listSchedules = dbAccessHelper.getSchedules();
            if (listSchedules != null && listSchedules.size() > 0) {
                Sessions listSessions = null;
                SessionColors listColors = null;
                Speakers listSpeakers = null;
                SessionSpeakersList sessionSpeakersList = null;
                Tracks trackList = null;
                Session session = null;
                int scheduleSize = listSchedules.size();
                for (int i = 0; i < scheduleSize; i++) {
                    Schedule schedule = listSchedules.get(i);
                    // Only tracks the database returns for this schedule date id are included
                    // here.
                    trackList = dbAccessHelper.getTrackEventsByScheduleDateId("" + schedule.getScheduledateid());
                    if (trackList != null && trackList.size() > 0) {
                        int trackSize = trackList.size();
                        Track track;
                        for (int j = 0; j < trackSize; j++) {
                            track = trackList.get(j);
                            listSessions = dbAccessHelper.getSessionsByScheduleTrackId("" + track.getScheduletrackid());
                            if (listSessions != null && listSessions.size() > 0) {
                                int sessionSize = listSessions.size();
                                for (int k = 0; k < sessionSize; k++) {
                                    session = listSessions.get(k);
                                    listColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                                    if (listColors != null && listColors.size() > 0) {
                                        session.setColor(listColors.get(0));
                                    }
                                    if (session.getSpeakerid() > 0) {
                                        listSpeakers = dbAccessHelper.getSpeakers(session.getSpeakerid() + "");
                                        if (listSpeakers != null && listSpeakers.size() > 0) {
                                            session.setSpeaker(listSpeakers.get(0));
                                        }
                                    }
                                    if (session.getSupportingspeakerid() > 0) {
                                        listSpeakers = dbAccessHelper.getSpeakers(session.getSupportingspeakerid() + "");
                                        if (listSpeakers != null && listSpeakers.size() > 0) {
                                            session.setSupportinSpeaker(listSpeakers.get(0));
                                        }
                                    }
                                    // The full session-speaker list is queried once per session
                                    // and then filtered to this session.
                                    sessionSpeakersList = dbAccessHelper.getSessionSpeakersList();
                                    if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                        listSpeakers = new Speakers();
                                        Speakers orders = null;
                                        for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                            if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                orders = dbAccessHelper.getSpeakers("" + sessionSpeakers.getSpeakerid());
                                                if (orders != null && orders.size() > 0) {
                                                    listSpeakers.add(orders.get(0));
                                                }
                                            }
                                        }
                                        session.setSupportinSpeakers(listSpeakers);
                                    }
                                    listSessions.set(k, session);
                                }
                                track.setSessions(listSessions);
                                trackList.set(j, track);
                            }
                        }

                        // Schedules with no tracks are left unchanged; only those with tracks get
                        // the joined list set.
                        schedule.setTracks(trackList);
                        listSchedules.set(i, schedule);
                    }

                }
                // The shared Event gets the schedules only when at least one exists; null is
                // returned when the database has none.
                getEventData().setSchedules(listSchedules);
            }
            return listSchedules;
        }

    }


    /**
     * Same database-only join as the non-first-run branch of loadTrackScheduleData, run without
     * checking the marker file, so it always reads the database tables.
     */
    public static Schedules loadTrackScheduleDataRefresh() {
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(getAppContext());
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        Schedules listSchedules = dbAccessHelper.getSchedules();
        if (listSchedules != null && listSchedules.size() > 0) {
            Tracks trackList = null;
            Sessions listSessions = null;
            SessionColors listColors = null;
            SessionSpeakersList sessionSpeakersList = null;
            Speakers listSpeakers = null;
            Session session;
            int scheduleSize = listSchedules.size();
            Schedule schedule;
            for (int i = 0; i < scheduleSize; i++) {
                schedule = listSchedules.get(i);
                trackList = dbAccessHelper.getTrackEventsByScheduleDateId("" + schedule.getScheduledateid());
                if (trackList != null && trackList.size() > 0) {
                    int trackSize = trackList.size();
                    Track track;
                    for (int j = 0; j < trackSize; j++) {
                        track = trackList.get(j);
                        listSessions = dbAccessHelper.getSessionsByScheduleTrackId("" + track.getScheduletrackid());
                        if (listSessions != null && listSessions.size() > 0) {
                            int sessionSize = listSessions.size();
                            for (int k = 0; k < sessionSize; k++) {
                                session = listSessions.get(k);
                                listColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                                if (listColors != null && listColors.size() > 0) {
                                    session.setColor(listColors.get(0));
                                }
                                if (session.getSpeakerid() > 0) {
                                    listSpeakers = dbAccessHelper.getSpeakers(session.getSpeakerid() + "");
                                    if (listSpeakers != null && listSpeakers.size() > 0) {
                                        session.setSpeaker(listSpeakers.get(0));
                                    }
                                }
                                if (session.getSupportingspeakerid() > 0) {
                                    listSpeakers = dbAccessHelper.getSpeakers(session.getSupportingspeakerid() + "");
                                    if (listSpeakers != null && listSpeakers.size() > 0) {
                                        session.setSupportinSpeaker(listSpeakers.get(0));
                                    }
                                }
                                sessionSpeakersList = dbAccessHelper.getSessionSpeakersList();
                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                    listSpeakers = new Speakers();
                                    Speakers orders = null;
                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                            orders = dbAccessHelper.getSpeakers("" + sessionSpeakers.getSpeakerid());
                                            if (orders != null && orders.size() > 0) {
                                                listSpeakers.add(orders.get(0));
                                            }
                                        }
                                    }
                                    session.setSupportinSpeakers(listSpeakers);
                                }
                                listSessions.set(k, session);
                            }
                            track.setSessions(listSessions);
                            trackList.set(j, track);
                        }
                    }
                    schedule.setTracks(trackList);
                    listSchedules.set(i, schedule);
                }
            }
            // Overwrites the track schedules on the shared Event when at least one schedule
            // exists.
            getEventData().setSchedules(listSchedules);
        }
        return listSchedules;
    }


    /**
     * Rebuilds track schedules from lists saved in preferences under fixed keys, using each
     * schedule's own tracks. Sessions, speakers and colors must be non-null, and each schedule
     * must carry a non-null track list, since they are used without checks.
     */
    public static Schedules loadTrackScheduleDataFromLocalPreference() {
        Schedules schedules = LocalPreferences.getScheduleList(getAppContext(), "schedules");
        SessionColors sessionColors = LocalPreferences.getSessionColorsList(getAppContext(), "sessioncolors");
        Speakers speakers = LocalPreferences.getSpeakerList(getAppContext(), "speakers");
        SessionSpeakersList sessionSpeakersList = LocalPreferences.getSessionSpeakersList(getAppContext(), "sessionspeakerlist");
        Sessions sessions = LocalPreferences.getSessionsList(getAppContext(), "sessions");

        Schedule schedule = null;
        Track track = null;
        Session session = null;
        Speakers speakerTemp = null;


        if (schedules != null && schedules.size() > 0) {
            int scheduleSize = schedules.size();
            for (int i = 0; i < scheduleSize; i++) {
                schedule = schedules.get(i);
                Tracks tst = schedule.getTracks();
                // Tracks named "No Track" are skipped, as are tracks whose schedule date id
                // differs from this schedule's.
                for (int p = 0; p < tst.size(); p++) {
                    if (tst.get(p).getTrackname().equals("No Track")) {
                        continue;
                    } else {
                        if (tst.get(p).getScheduledateid() == schedule.getScheduledateid()) {
                            track = tst.get(p);
                            // Sessions for the track are looked up by its schedule track id; the
                            // same list object is then enriched in place.
                            Sessions trackSessions = sessions.getSessionsById(track.getScheduletrackid());
                            track.setSessions(trackSessions);
                            for (int j = 0; j < track.getSessions().size(); j++) {
                                session = track.getSessions().get(j);
                                // The supporting-speaker list is rebuilt from the join rows for
                                // this session, each resolved by id in the saved speaker list; a
                                // session without join rows keeps its old list when the join list
                                // is empty.
                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                    speakerTemp = new Speakers();
                                    for (SessionSpeakers sessionSpeakers : sessionSpeakersList) {
                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                            speakerTemp.add(speakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                        }
                                    }
                                    session.setSupportinSpeakers(speakerTemp);
                                }
                                // Main speaker, supporting speaker and color are all resolved by
                                // id; the result of each lookup is set as returned, including when
                                // no match is found.
                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                trackSessions.set(j, session);
                            }
                            track.setSessions(trackSessions);
                            tst.set(p, track);
                        }
                    }
                }
                schedule.setTracks(tst);
                schedules.set(i, schedule);
            }
            // Replaces the track schedules on the shared Event only when at least one schedule was
            // loaded from preferences.
            getEventData().setSchedules(schedules);
        }
        return schedules;
    }


    /**
     * Starts loadSpeakersData on the shared thread pool; the caller gets no result or callback.
     */
    public static void loadSpeakersInBackground() {
        new LoadSpeakersInBackground().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Background loader whose type selects which schedule graphs to rebuild, as described on
     * loadSchedulesInBackground.
     */
    private static class LoadSchedules extends AsyncTask<Void, Void, Void> {
        int type;

        public LoadSchedules(int type) {
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... param) {
            try {
                // The offline chat list is rebuilt first; any exception is swallowed so that a
                // chat failure never stops the schedule loading below.
                QuaretroApplication.getOfflineChatList();
            } catch (Exception pE) {
            }
            try {
                // Each type runs on this background thread; an exception in any loader is
                // swallowed, leaving whatever was already stored on the shared Event.
                if (type == 1) {
                    QuaretroApplication.loadNoTrackScheduleData();
                } else if (type == 2) {
                    QuaretroApplication.loadTrackScheduleData();
                } else {
                    loadNoTrackScheduleData();
                    QuaretroApplication.loadTrackScheduleData();
                }
            } catch (Exception pE) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /*
        Loads the speakers with their sessions from the database in the background
     */
    private static class LoadSpeakersInBackground extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... param) {
            // Results go onto the shared Event inside loadSpeakersData; nothing is passed to
            // onPostExecute.
            loadSpeakersData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads every speaker from the database and attaches the sessions they appear in, each with
     * its color, then stores the list on the shared Event.
     */
    public static Speakers loadSpeakersData() {
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(getAppContext());
        Speakers listSpeakers = dbAccessHelper.getSpeakers();

        if (listSpeakers != null) {
            SessionSpeakersList sessionSpeakersList;
            Sessions sessionsList = null;
            int sSize = listSpeakers.size();
            Speaker speaker;
            for (int i = 0; i < sSize; i++) {
                speaker = listSpeakers.get(i);
                // Join rows are fetched by speaker id; when the database returns a list, sessions
                // are fetched by the ids in it, otherwise by the session's own speaker id column.
                sessionSpeakersList = dbAccessHelper.getSessionSpeakersListBySpeakerId("" + speaker.getSpeakerid());
                if (sessionSpeakersList != null) {
                    sessionsList = dbAccessHelper.getSessionsBySessionIdList(sessionSpeakersList);
                } else {
                    sessionsList = dbAccessHelper.getSessionsBySpeakerId("" + speaker.getSpeakerid());
                }
                SpeakerSessions speakerSessions = new SpeakerSessions();
                // A null session result leaves the speaker's sessions unset; an empty one sets an
                // empty SpeakerSessions.
                if (sessionsList != null) {
                    SessionColors sessionColors;
                    int sessionSize = sessionsList.size();
                    Session session;
                    for (int j = 0; j < sessionSize; j++) {
                        session = sessionsList.get(j);
                        // Color is looked up by the session's color id and only the first row is
                        // used; sessions without a color row keep theirs unchanged.
                        sessionColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                        if (sessionColors != null && sessionColors.size() > 0) {
                            session.setColor(sessionColors.get(0));
                        }
                        sessionsList.set(j, session);
                    }
                    speakerSessions.addAll(sessionsList);
                    speaker.setSpeakerSessions(speakerSessions);
                }
                listSpeakers.set(i, speaker);
            }
        }
        // Runs even when the database returned null, so the shared Event's speakers can be set to
        // null.
        getEventData().setSpeakers(listSpeakers);
        return listSpeakers;
    }

    /**
     * Loads chat threads from the database, fills each open thread with its last message, users,
     * last message text and time, and unread count, then filters and sorts the same list in place
     * and stores it on the shared Event.
     */
    public static List<ChatThreadItem> getOfflineChatList() {


        ChatThreadDataModelList listItems = DBAccessHelper.instance(getAppContext()).getChatThreadDataModelList();

        if (listItems != null && listItems.size() > 0) {
            int size = listItems.size();
            for (int i = 0; i < size; i++) {
                ChatThreadItem item = listItems.get(i);
                // Only threads with block status "no" and a requester status other than "denied"
                // are enriched; others stay as loaded and are dropped later by filterData.
                if (item.getBlockstatus().equals("no")) {
                    if (!item.getNewrequesterstatus().equals("denied")) {
                        item.setChatByChatthreadid(DBAccessHelper.instance(getAppContext()).getLastChatMessageByChatThreadItem("" + item.getChatthreadid()));
                        // The block-by user is looked up only when a block-by id is present;
                        // receiver and sender are always looked up.
                        if (!TextUtils.isEmpty(item.getBlockby())) {
                            ResourceItem user = DBAccessHelper.instance(getAppContext()).getAppUserByAppUserId("" + item.getBlockby());
                            item.setAppuserByBlockby(user);
                        }
                        ResourceItem user = DBAccessHelper.instance(getAppContext()).getAppUserByAppUserId("" + item.getReceiverid());
                        item.setAppuserByReceiverid(user);
                        user = DBAccessHelper.instance(getAppContext()).getAppUserByAppUserId("" + item.getSenderid());
                        item.setAppuserBySenderid(user);

                        // A fresh database helper supplies the last message and unread count; any
                        // failure here, such as a thread with no message, is logged and the thread
                        // keeps its earlier fields.
                        try {
                            DataBaseHelper db = new DataBaseHelper(getAppContext());
                            Message message = db.getLastMessageByChathreadId("" + item.getChatthreadid());
                            item.setUnread_msg(message.getMessage());
                            item.setDate(message.getSendon());
                            item.setUnread_count(db.getUnreadCount("" + item.getChatthreadid()));
                            listItems.set(i, item);
                        } catch (Exception pE) {
                            pE.printStackTrace();
                        }
                    }
                }
            }
            // filterData clears and refills this same list, so the list returned below is the
            // filtered and sorted one.
            filterData(listItems);
        }
        return listItems;
    }

    /**
     * Removes duplicate and hidden threads from the given list in place, sorts it by date, and
     * stores a copy on the shared Event when anything is left.
     */
    public static void filterData(List<ChatThreadItem> threadItemslist) {
        if (threadItemslist != null && threadItemslist.size() > 0) {
            ChatThreadItemModelList list = new ChatThreadItemModelList();
            list.addAll(threadItemslist);
            List<Integer> chatThreadIds = new ArrayList<>();
            // Keyed by thread id, so a later item with the same id replaces the earlier value
            // while keeping the first item's position.
            LinkedHashMap filteredChatThreadList = new LinkedHashMap();

            try {
                int size = threadItemslist.size();
                for (int i = 0; i < size; i++) {
                    filteredChatThreadList.put(threadItemslist.get(i).getChatthreadid(), threadItemslist.get(i));
                    // Java evaluates && before ||, so a thread is dropped when the current user
                    // sent it and it is "requested", or when it is "denied" regardless of sender,
                    // or when its block status is "yes".
                    if (("" + threadItemslist.get(i).getSenderid()).equals(QuaretroApplication.APP_USER_ID) && threadItemslist.get(i).getNewrequesterstatus().equals("requested") || threadItemslist.get(i).getNewrequesterstatus().equals("denied") || threadItemslist.get(i).getBlockstatus().equals("yes")) {
                        chatThreadIds.add(threadItemslist.get(i).getChatthreadid());
                    }
                }

            } catch (Exception pE) {
                pE.printStackTrace();
            }

            // Removal happens after the scan so that a duplicate id seen later cannot put a
            // dropped thread back.
            for (int j = 0; j < chatThreadIds.size(); j++) {
                if (filteredChatThreadList.containsKey(chatThreadIds.get(j))) {
                    filteredChatThreadList.remove(chatThreadIds.get(j));
                }
            }

            // The caller's list is cleared and refilled from the map, so the caller sees the
            // filtered result in the same object.
            threadItemslist.clear();

            Set idSet = filteredChatThreadList.keySet();

            for (Object name : idSet) {
                threadItemslist.add((ChatThreadItem) filteredChatThreadList.get(name));
            }
        }

        // An empty result after filtering skips the sort and leaves the shared Event's chat list
        // unchanged.
        if (threadItemslist != null && threadItemslist.size() > 0) {
            try {
                Collections.sort(threadItemslist, new Comparator<ChatThreadItem>() {
                    public int compare(ChatThreadItem arg0, ChatThreadItem arg1) {
                        // Dates are parsed as year-month-day hour:minute:second; the sort is
                        // ascending, so the oldest thread comes first.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = null;
                        String time = arg0.getDate();
                        String time1 = arg1.getDate();
                        try {
                            date1 = formatter.parse(time);
                            Date date2 = formatter.parse(time1);
                            // A thread whose date fails to parse compares equal; a null date
                            // throws and is swallowed by the outer catch, leaving the list partly
                            // or wholly unsorted.
                            return (date1.compareTo(date2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
            } catch (Exception pE) {
            }
            // A new list object is stored, so later changes to the caller's list do not reach the
            // shared Event.
            ChatThreadDataModelList list = new ChatThreadDataModelList();
            list.addAll(threadItemslist);
            getEventData().setChatThreadDataModelList(list);
        }
    }

    /**
     * Returns the unread count as text for badges: for example 3 gives "3", while zero, a negative
     * count or any exception gives the empty string.
     */
    public static String getUnreadCount() {
        String count = "";
        try {
            int unreadcount = new ChatMgr(sContext, null).getUnreadCount();
            if (unreadcount > 0) {
                count = "" + unreadcount;
            } else {
                count = "";
            }
        } catch (Exception pE) {

        }
        return count;
    }

    /**
     * Parses the saved full server response on an IO thread and queues the two database saves, but
     * only when the response file exists, is non-empty and the first-run background sync flag is
     * still empty.
     */
    @SuppressLint("CheckResult")
    public void insertData() {
        Single<Object> single = Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (FileWritterJson.isFilePresent(getAppContext(), JsonFileName.FULL_RESPONSE.tableName())) {
                    String res = FileWritterJson.read(getAppContext(), JsonFileName.FULL_RESPONSE.tableName());
                    if (res != null && !res.equals("")) {
                        // An empty flag value means no earlier save has finished;
                        // SaveDataToDataBase and saveDataToDatabaseInBackground set it to "true".
                        if (PrefUtil.getString(getAppContext(), FIRSTTIMEBGSYNC).equals("")) {
                            System.out.println("respo = " + res);
                            DataParsingHelper.parseScheduleRelated(res, mEvent);
                            DataParsingHelper.parseRestEventRelated(res, mEvent);
                            // The serial executor runs the schedule save before the rest-of-event
                            // save, so the flag and marker steps in onPostExecute happen in that
                            // order.
                            new SaveDataToDataBase(SyncType.EVENT_DATA, res, mEvent).executeOnExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
                            new SaveDataToDataBase(SyncType.EVENT_DATA_BG, res, mEvent).executeOnExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
                        }
                    }
                }
                return 0;
            }
        });
        // The callable always returns 0; the subscriber only prints it on the main thread, and
        // errors from the callable reach no error handler here.
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            @SuppressLint("CheckResult")
            public void accept(Object o) throws Exception {
                System.out.println("resul = " + o.toString());
            }
        });
    }

    /**
     * Returns whatever ChatMgr's unread count id is, as text, or the empty string if the call
     * throws.
     */
    public static String getUnreadCountId() {
        String uCount = "";
        try {
            uCount = "" + new ChatMgr(sContext, null).getUnreadCountId();
        } catch (Exception pE) {

        }
        return uCount;
    }

    /**
     * Routes a tapped push notification by the "type" value in its additional data; starting
     * activities from the application context needs FLAG_ACTIVITY_NEW_TASK on each intent.
     */
    public class OnePushNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            try {
                // Types are compared without regard to case; a missing "type" key or missing
                // additional data throws, which the catch below logs, so no screen is opened.
                if (result.notification.payload.additionalData.getString("type").equalsIgnoreCase("chat_push")) {
                    System.out.println("OnePushNotificationOpenedHandler.notificationOpened mmm  .." + result);
                    String threadId = result.notification.payload.additionalData.getString("chatthreadid");
                    Intent i = new Intent(getApplicationContext(), ChatActivity.class);
                    i.putExtra("push_destination", "message");
                    i.putExtra("block_stat", "no");
                    i.putExtra("threadid", threadId);
                    i.putExtra("from", "home");
                    // NEW_TASK allows the start from a non-activity context, and REORDER_TO_FRONT
                    // brings an existing chat screen forward instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                } else if (result.notification.payload.additionalData.getString("type").equalsIgnoreCase("invite_push")) {
                    System.out.println("OnePushNotificationOpenedHandler.notificationOpened mmm  invite .." + result.notification.payload.additionalData);
                    Intent i = new Intent(TalteTraApplication.getAppContext(), QuaretroActivity.class);
                    i.putExtra("invite", "invite");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else if (result.notification.payload.additionalData.getString("type").equalsIgnoreCase("meeting_push")) {
                    System.out.println("OnePushNotificationOpenedHandler.notificationOpened mmm  meeting.." + result.notification.payload.additionalData);
                    // Meeting pushes carry the chat thread id inside a nested meeting_data object
                    // rather than at the top level, then open the same chat screen.
                    String threadId = result.notification.payload.additionalData.getJSONObject("meeting_data").getString("chatthreadid");
                    Intent i = new Intent(getApplicationContext(), ChatActivity.class);
                    i.putExtra("push_destination", "message");
                    i.putExtra("block_stat", "no");
                    i.putExtra("threadid", threadId);
                    i.putExtra("from", "home");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                } else {
                    // Any other type restarts the app at the splash screen; CLEAR_TASK removes the
                    // existing activities first.
                    Intent i = new Intent(TalteTraApplication.getAppContext(), SplashOneActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            } catch (Exception pE) {
                pE.printStackTrace();
            }
            // Logged for every tap, whether or not routing succeeded.
            Log.v("Notification", "notification opened!!!!" + result.toString());
        }
    }

    /**
     * Parses one half of a saved server response and inserts it into the database, then records
     * the first-run sync as done when the insert succeeded.
     */
    public class SaveDataToDataBase extends AsyncTask<Void, Void, Void> {

        SyncType syncType;
        String responseBodyString;
        ResourceItem appUser;
        boolean isSuccess;
        ResponseBody responseBody;
        String response;
        Event event;

        /**
         * isSuccess starts false, so a failed parse or insert skips the flag and marker updates in
         * onPostExecute.
         */
        public SaveDataToDataBase(SyncType syncType, String responseBodyString, Event event) {
            this.syncType = syncType;
            this.responseBodyString = responseBodyString;
            this.event = event;
            isSuccess = false;
        }

        @Override
        protected Void doInBackground(Void... pVoids) {
            // EVENT_DATA handles the schedule-related part and EVENT_DATA_BG the rest of the
            // event; any other sync type does nothing and reports no success.
            switch (syncType) {
                case EVENT_DATA:
                    try {
                        event = DataParsingHelper.parseScheduleRelated(responseBodyString, mEvent);
                        DBAccessHelper.instance(getAppContext()).insertEventData(event);
                        isSuccess = true;
                        // strEventBG is a field of the enclosing application shared by both tasks;
                        // the schedule save clears it so that its onPostExecute does not mark the
                        // background part complete.
                        strEventBG = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EVENT_DATA_BG:
                    try {
                        event = DataParsingHelper.parseRestEventRelated(responseBodyString, mEvent);
                        DBAccessHelper.instance(getAppContext()).insertEventRestData(event);
                        isSuccess = true;
                        // Any non-empty value works here, since onPostExecute only checks for
                        // emptiness before storing "complete".
                        strEventBG = "hello";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground; both success cases set the sync flag
            // and delete the first-run marker, so later loads read the database.
            if (isSuccess) {
                System.out.println("success data");
                PrefUtil.putString(getAppContext(), FIRSTTIMEBGSYNC, "true");
                FileWritterJson.deleteFile(getAppContext(), JsonFileName.FIRST_TIME.tableName());
                if (!TextUtils.isEmpty(strEventBG)) {
                    PrefUtil.putString(getAppContext(), EVENTDATABG, "complete");
                }
            }
        }
    }

    /**
     * Parse target shared by insertData, SaveDataToDataBase and saveDataToDatabaseInBackground;
     * each parse writes into this same object.
     */
    Event mEvent;
    /**
     * Set by SaveDataToDataBase: empty after a schedule save, non-empty after a rest-of-event
     * save, and read in its onPostExecute.
     */
    String strEventBG;


    /**
     * Holds the most recent worker thread started by saveDataToDatabaseInBackground; a later call
     * replaces the reference.
     */
    Thread thread = null;

    /**
     * Copies the saved full server response into every event table on a new thread, after a 200
     * millisecond delay, then marks the first-run sync as done.
     */
    public void saveDataToDatabaseInBackground() {

        // A Handler built with no arguments uses the calling thread's looper, so this method must
        // be called from a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The work runs on a plain thread rather than the handler's thread, so the
                // database writes do not block the looper.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String res = "";
                        Event event = null;
                        Event restEvent = null;
                        if (FileWritterJson.isFilePresent(getAppContext(), JsonFileName.FULL_RESPONSE.tableName())) {
                            res = FileWritterJson.read(getAppContext(), JsonFileName.FULL_RESPONSE.tableName());
                            if (res != null && !res.equals("")) {
                                if (PrefUtil.getString(getAppContext(), FIRSTTIMEBGSYNC).equals("")) {
                                    System.out.println("respo = " + res);
                                    try {
                                        // Both halves are parsed into mEvent; each table is
                                        // flushed and then refilled so stale rows are replaced.
                                        event = DataParsingHelper.parseScheduleRelated(res, mEvent);
                                        restEvent = DataParsingHelper.parseRestEventRelated(res, mEvent);
                                        //Insert all the event related data
                                        DBAccessHelper.instance(getAppContext()).flushEventConfig();
                                        DBAccessHelper.instance(getAppContext()).insertEventConfig(event.getEventConfig());
                                        DBAccessHelper.instance(getAppContext()).flushEventTabs();
                                        DBAccessHelper.instance(getAppContext()).insertEventTabs(event.getEventTabs());
                                        DBAccessHelper.instance(getAppContext()).flushSpeakers();
                                        DBAccessHelper.instance(getAppContext()).insertSpeakers(event.getSpeakers());
                                        DBAccessHelper.instance(getAppContext()).flushSchedules();
                                        DBAccessHelper.instance(getAppContext()).insertSchedules(event.getSchedules());
                                        DBAccessHelper.instance(getAppContext()).flushTracks();
                                        DBAccessHelper.instance(getAppContext()).insertTracks(event.getTracks());
                                        DBAccessHelper.instance(getAppContext()).flushSessions();
                                        DBAccessHelper.instance(getAppContext()).insertSessions(event.getSessions());
                                        DBAccessHelper.instance(getAppContext()).flushSessionColors();
                                        DBAccessHelper.instance(getAppContext()).insertSessionColors(event.getSessionColors());
                                        DBAccessHelper.instance(getAppContext()).flushSessionUsers();
                                        DBAccessHelper.instance(getAppContext()).insertSessionUsers(event.getSessionUsers());
                                        DBAccessHelper.instance(getAppContext()).flushExhibitors();
                                        DBAccessHelper.instance(getAppContext()).insertExhibitors(restEvent.getExhibitors());
                                        DBAccessHelper.instance(getAppContext()).flushSponsors();
                                        DBAccessHelper.instance(getAppContext()).insertSponsors(restEvent.getSponsorList());
                                        DBAccessHelper.instance(getAppContext()).insertSponsorType(restEvent.getSponsorType());
                                        DBAccessHelper.instance(getAppContext()).flushNews();
                                        DBAccessHelper.instance(getAppContext()).insertNews(restEvent.getNewsList());
                                        DBAccessHelper.instance(getAppContext()).insertNotifications(restEvent.getNotifications());
                                        DBAccessHelper.instance(getAppContext()).flushInteractiveMaps();
                                        DBAccessHelper.instance(getAppContext()).insertInteractiveMaps(restEvent.getInteractiveMaps());
                                        DBAccessHelper.instance(getAppContext()).flushLocationMaps();
                                        DBAccessHelper.instance(getAppContext()).insertLocationMaps(restEvent.getLocationMaps());
                                        DBAccessHelper.instance(getAppContext()).insertInterests(restEvent.getInterests());
                                        DBAccessHelper.instance(getAppContext()).flushAbouts();
                                        DBAccessHelper.instance(getAppContext()).insertAbouts(restEvent.getAbouts());
                                        DBAccessHelper.instance(getAppContext()).flushSocialLink();
                                        DBAccessHelper.instance(getAppContext()).insertSocialLinks(restEvent.getSocialLinks());

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A read or parse error returns before the flag is set and
                                        // the marker deleted, so a later call tries again.
                                        return;
                                    }
                                }
                            }
                            // Reached whenever the response file exists, including when it was
                            // empty or the sync flag was already set, so the marker is cleared in
                            // those cases too.
                            PrefUtil.putString(getAppContext(), FIRSTTIMEBGSYNC, "true");
                            FileWritterJson.deleteFile(getAppContext(), JsonFileName.FIRST_TIME.tableName());
                        }

                    }
                });
                thread.start();
            }
        }, 200);
    }

    /**
     * Parses the rest-of-event part of the saved response into a fresh Event and inserts it, then
     * deletes the response file.
     */
    private static class SaveInBackground extends AsyncTask<Void, Void, Void> {

        public SaveInBackground() {

        }

        @Override
        protected Void doInBackground(Void... pVoids) {
            Event event = null;
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.FULL_RESPONSE.tableName())) {
                event = new Event();
                try {
                    // A parse failure is only logged; the delete in onPostExecute still runs, so
                    // the saved response is gone either way.
                    event = DataParsingHelper.parseRestEventRelated(FileWritterJson.read(sContext, JsonFileName.FULL_RESPONSE.tableName()), event);
                    DBAccessHelper.instance(sContext).insertEventRestData(event);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread and removes the response file whenever it still exists,
            // whether or not the insert succeeded.
            if (FileWritterJson.isFilePresent(sContext, JsonFileName.FULL_RESPONSE.tableName())) {
                FileWritterJson.deleteFile(sContext, JsonFileName.FULL_RESPONSE.tableName());
            }
        }
    }

}
