/*
 * Gives each stored JSON section the exact file name that FileWritterJson reads, writes and
 * deletes, through tableName.
 */
package com.taltetra.quaretro.jsonmodel;

public enum JsonFileName {
    BOOKMARK("Bookmark.json"),
    EVENT_TAB("EventTab.json"),
    EVENT_CONFIG("EventConfig.json"),
    EXHIBITOR("Exhibitor.json"),
    EXHIBITOR_FILE("ExhibitorFile.json"),
    SESSION("Session.json"),
    SESSION_COLOR("SessionColor.json"),
    SESSION_FILE("SessionFile.json"),
    SPEAKER("Speaker.json"),
    SPEAKER_FILE("SpeakerFile.json"),
    SPONSOR("Sponsor.json"),
    SPONSOR_LIST("SponsorList.json"),
    SPONSOR_FILE("SponsorFile.json"),
    FEED("Feed.json"),
    INTERACTIVE_MAP("InteractiveMap.json"),
    INTERACTIVE_MAP_LOCATION("InteractiveMapLocation.json"),
    INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID("InteractiveMapLocationExhibitorId.json"),
    INTERACTIVE_MAP_LOCATION_SPEAKER_ID("InteractiveMapLocationSpeakerId.json"),
    INTERACTIVE_MAP_LOCATION_SPONSOR_ID("InteractiveMapLocationSponsorId.json"),

    INTEREST("Interest.json"),
    USER_INTERESTS("UserInterests.json"),

    LOCATION_MAP("LocationMap.json"),

    NEWS("News.json"),
    NOTIFICATION("Notification.json"),
    NOTIFICATIONREADLOG("NotificationReadLog.json"),
    SCHEDULE("Schedule.json"),
    RESOURCE_ITEM("ResourceItem.json"),

    TRACK("Track.json"),


    CHATBYCHATTHREADIDITEM("ChatByChatThreadIdItem.json"),
    CHATTHREAD("ChatThread.json"),

    SOCIAL_LINKS("SocialLinks.json"),
    SESSION_SPEAKERS("SessionSpeakers.json"),
    ABOUT("About.json"),
    CONTACTS("Contacts.json"),
    RATESESSION("RateSession.json"),

    SPONSOR_TYPE("SponsorType.json"),
    SESSION_USERS("SessionUsers.json"),
    NETWORK_LIST("NetworkList.json"),
    /**
     * Written by parseScheduleRelated once the schedule-related sections are saved, and removed by
     * logout.
     */
    FIRST_TIME("FirstTime.json"),
    FULL_RESPONSE("FullResponse.json"),
    SOCIAL_RESPONSE("SocialResponse.json"),
    EVENT_LIST("EventList.json"),
    COMMUNITYFORUM("Communityforum.json");


    /**
     * Each value must be distinct, since two constants with the same string would point at one
     * file.
     */
    private final String name;

    private JsonFileName(String s) {
        name = s;
    }

    /**
     * Changing a string here makes files already saved under the old name unreachable through that
     * constant, since reads and deletes look up only the current name.
     */
    public String tableName() {
        return name;
    }
}
