package io.quaretro.csiro.webservice;

/**
 * Settings of the current event shared across screens. They live for the process: the
 * launchers and the main screen set them from the event's data, and switching events resets
 * them.
 */
public class Constant {

    // Titles of the event's sections, as shown in headers and home-screen blocks. The defaults
    // are the names the app passes where it opens these sections by name; the main screen sets
    // the event's own tab names.
    public static String SCHEDULE_NAME = "Schedule";
    public static String SOCIAL_NAME = "Social";
    public static String SPEAKER_NAME = "Speakers";
    public static String SPONSOR_NAME = "Sponsors";
    public static String EXHIBITOR_NAME = "Exhibitors";
    public static String MAP_NAME = "Venue Maps";
    public static String MESSAGE_NAME = "Messages";
    public static String NEWS_NAME = "News";
    public static String GALLERY_NAME = "Gallery";
    public static String POLL_NAME = "Polls";
    public static String WEBVIEW_NAME = "Web";

    // Which sections the event has enabled (set from its tabs).
    public static boolean NEED_TO_SHOW_SCHEDULE;
    public static boolean NEED_TO_SHOW_SPEAKER;
    public static boolean NEED_TO_SHOW_SPONSOR;
    public static boolean NEED_TO_SHOW_EXHIBITOR;
    public static boolean NEED_TO_SHOW_MAPS;
    public static boolean NEED_TO_SHOW_NEWS;
    public static boolean NEED_TO_SHOW_SOCIAL;
    public static boolean NEED_TO_SHOW_WEBVIEW;
    public static boolean NEED_TO_SHOW_POLL_LIVE_QA;
    public static boolean NEED_TO_SHOW_MESSAGE;
    public static boolean NEED_TO_SHOW_ABOUT;
    public static boolean ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER;

    // Event settings
    public static boolean OPEN_REGISTRATION;
    public static boolean IS_DELETE_PROFILE;
    public static boolean SHOW_QR;
    public static boolean USER_TAB_CHECK;

    // 1 when the signed-in user has networking switched on, else 0
    public static int ISNETWORKING;

    // Whether a push notification arrived that the home screen should signal
    public static boolean IS_NOTIFI_ON;

    // Set once the home screen has been built
    public static boolean isOverViewInitialize;

    // A forum post was just created under the tag at TAG_POSITION_FORUM
    public static boolean IS_POSTED_FORUM;
    public static int TAG_POSITION_FORUM;

    // Sign-in: the e-mail the user typed, and "ok" once a magic-link token was issued
    public static String USER_INPUTTED_EMAIL = "";
    public static String ch = "";
}
