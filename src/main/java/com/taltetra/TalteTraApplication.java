package com.taltetra;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the data layer. It holds the server settings, the login state and the keys
 * under which PrefUtil stores the app's preferences.
 */
public class TalteTraApplication extends Application {

    /**
     * Sent with every request and appended as ?api_key= to file URLs.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * API root, ending in "/api/v2/". Read from the system property quaretro.server.url, else the
     * environment variable QUARETRO_SERVER_URL, else the local default. It is read again in
     * onCreate, and TalteTraAPI rebuilds its client whenever this value changes.
     */
    public static String INSTANCE_URL = serverUrl();

    // Login state, restored from preferences in onCreate
    public static String SESSION_TOKEN = "";
    public static boolean IS_LOGIN;
    public static boolean IS_DEVICE_ADDED;
    public static String DEVICE_ID = "";
    // Id of the current event
    public static String EVENT_ID = "";

    // Preference keys. The first eight are also read elsewhere by their literal values.
    public static final String KEYEVENTID = "eventid";
    public static final String KEYUSERID = "userid";
    public static final String KEYEVENTTHEME = "eventtheme";
    public static final String KEYEVENTLOGO = "eventlogo";
    public static final String KEYUSERCATEGORY = "usercategory";
    public static final String KEYEVENTNAME = "eventname";
    public static final String KEYEVENTCODE = "eventcode";
    public static final String KEYISADMIN = "isadmin";

    public static final String KEYISNETWORKING = "isnetworking";
    public static final String KEYCHATINVITES = "chatinvites";
    public static final String KEYLASTSCREEN = "lastscreen";
    public static final String KEYMESSAGETAB = "messagetab";
    public static final String KEYSCHEDULEVIEWSTYLE = "scheduleviewstyle";
    public static final String KEYSCHEDULEPIXELHEIGHT = "schedulepixelheight";
    public static final String KEYSCHEDULEVIEW = "scheduleview";
    public static final String KEYCREATEPROFILE1 = "createprofile1";
    public static final String KEYUSERNAME = "username";
    public static final String KEYFIRSTNAME = "firstname";
    public static final String KEYLASTNAME = "lastname";
    public static final String KEYEMAIL = "email";
    public static final String KEYSHOWCONVERTEDTIMEZONE = "showconvertedtimezone";
    public static final String KEYISBOTTOMMENUACTIVE = "isbottommenuactive";
    public static final String KEYEVENTTIMEZONE = "eventtimezone";
    public static final String KEYALLOWMULTIPLELOGIN = "allowmultiplelogin";
    public static final String KEYSOCIALLOGIN = "sociallogin";
    public static final String KEYISLOGINMANDATORY = "isloginmandatory";
    public static final String KEYSHOWATTENDEESCOUNT = "showattendeescount";
    public static final String KEYEVENTMENULOGO = "eventmenulogo";
    public static final String KEYEVENTLOCATION = "eventlocation";
    public static final String KEYEVENTLIST = "eventlist";
    public static final String KEYPOLLBLOCKER = "pollblocker";
    public static final String KEYPOLLSUBMIT = "pollsubmit";
    public static final String KEYSHOWADDTIONALVIDEOALWAYS = "showadditionalvideoalways";
    public static final String KEYSHOWQR = "showqr";
    public static final String KEYISDELETEPROFILE = "isdeleteprofile";
    public static final String KEYINITIATEDLOGIN = "initiatedlogin";
    public static final String KEYLOGIN = "login";
    public static final String KEYPOSTREFRESH = "postrefresh";
    public static final String KEYGROUPNUMBER = "groupnumber";
    public static final String KEYGROUPID = "groupid";
    public static final String KEYBOTTOMBAR = "bottombar";
    public static final String KEYAPPUSERLENGTH = "appuserlength";
    public static final String KEY_SESSION_TOKEN = "session_token";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_IS_DEVICE_ADDED = "is_device_added";
    public static final String FIRSTTIMEBGSYNC = "firsttimebgsync";
    public static final String EVENTDATABG = "eventdatabg";
    public static final String SWITCHDATAREFRESH = "switchdatarefresh";
    public static final String FIRSTACTIVITYREFRESH = "firstactivityrefresh";

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        INSTANCE_URL = serverUrl();
        SESSION_TOKEN = PrefUtil.getString(sAppContext, KEY_SESSION_TOKEN);
        IS_LOGIN = PrefUtil.getBoolean(sAppContext, KEY_IS_LOGIN);
        EVENT_ID = PrefUtil.getString(sAppContext, KEYEVENTID);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    private static String serverUrl() {
        return address("quaretro.server.url", "QUARETRO_SERVER_URL", "http://127.0.0.1:8080/api/v2/");
    }

    /**
     * An address setting: the system property, else the environment variable, else the default;
     * it ends in "/".
     */
    public static String address(String property, String variable, String def) {
        String url = System.getProperty(property);
        if (url == null || url.isEmpty()) {
            url = System.getenv(variable);
        }
        if (url == null || url.isEmpty()) {
            url = def;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
