/*
 * Plain set of screen kinds; the shown code gives the constants no fields or behaviour, so only
 * their names and declaration order (their ordinals) tell them apart.
 */
package io.quaretro.csiro.base;

public enum FragmentBaseEnum {
    EXHIBITOR,
    EXHIBITOR_DETAILS,
    SCHEDULE,
    WEB,
    SCHEDULE_DETAILS,
    SPONSOR,
    SPONSOR_DETAILS,
    SPEAKER,
    NEWS,
    NEWS_DETAILS,
    SOCIAL_FEED,
    NO_NETWORK,
    LOGIN,
    PROFILE,
    GLOBAL_SEARCH,
    MENU,
    MAPS_LIST,
    BOOKMARKS,
    INTERACTIVE_MAP,
    LOCATION_MAP,
    NOTIFICATIONS,
    CHAT_LIST,
    ABOUT,
    SCANNER,
    OVERVIEW,
    FIND_CONNECTIONS,
    GALLERY,
    POLLS,
    NEWPROFILE,
    MYAGENDA,
    COMMUNITY_FORUM,
    ATTENDEE
}
