/*
 * Lists the fixed set of database table names as constants, each carrying the exact table string
 * that tableName() returns, so callers pass a constant instead of typing the name.
 */
package com.taltetra.quaretro.database;

public enum DBTableNames {
    BOOKMARK("Bookmark"),
    EVENT_TAB("EventTab"),
    EVENT_CONFIG("EventConfig"),
    EXHIBITOR("Exhibitor"),
    EXHIBITOR_FILE("ExhibitorFile"),
    SESSION("Session"),
    SESSION_COLOR("SessionColor"),
    SESSION_FILE("SessionFile"),
    SPEAKER("Speaker"),
    SPEAKER_FILE("SpeakerFile"),
    SPONSOR("Sponsor"),
    SPONSOR_FILE("SponsorFile"),
    FEED("Feed"),
    INTERACTIVE_MAP("InteractiveMap"),
    INTERACTIVE_MAP_LOCATION("InteractiveMapLocation"),
    INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID("InteractiveMapLocationExhibitorId"),
    INTERACTIVE_MAP_LOCATION_SPEAKER_ID("InteractiveMapLocationSpeakerId"),
    INTERACTIVE_MAP_LOCATION_SPONSOR_ID("InteractiveMapLocationSponsorId"),
    INTEREST("Interest"),
    USER_INTERESTS("UserInterests"),
    LOCATION_MAP("LocationMap"),
    NEWS("News"),
    NOTIFICATION("Notification"),
    NOTIFICATIONREADLOG("NotificationReadLog"),
    SCHEDULE("Schedule"),
    RESOURCE_ITEM("ResourceItem"),
    TRACK("Track"),
    CHATBYCHATTHREADIDITEM("ChatByChatThreadIdItem"),
    CHATTHREAD("ChatThread"),
    SOCIAL_LINKS("SocialLinks"),
    SESSION_SPEAKERS("SessionSpeakers"),
    ABOUT("About"),
    CONTACTS("Contacts"),
    RATESESSION("RateSession"),
    SPONSOR_TYPE("SponsorType"),
    SESSION_USERS("SessionUsers"),
    NETWORK_LIST("NetworkList");

    /**
     * Keeps the table's own spelling and case, which differ from the constant name, e.g.
     * SESSION_SPEAKERS holds "SessionSpeakers".
     */
    private final String name;

    private DBTableNames(String s) {
        name = s;
    }

    /**
     * Returns the stored string, not name(), so NETWORK_LIST gives "NetworkList" rather than
     * "NETWORK_LIST".
     */
    public String tableName() {
        return name;
    }
}
