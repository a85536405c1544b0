/*
 * Plain holder with one private field, one getter and one setter per section of event data. No
 * method reads, combines or transforms another section, so each getter returns exactly the last
 * reference passed to its setter, null included. Setters keep the reference itself, so later
 * changes to a list passed in show through the getter. The class does no synchronization, so
 * callers must coordinate any instance shared across threads.
 */
package com.taltetra.quaretro.event;

import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SponsorList;

/**
 * In-memory holder of one event's data, filled section by section by the parsers, the database
 * readers and the screens. It is not read from JSON as a whole. Every section is null until set.
 */
public class Event {

    /**
     * The event row, with its name, icon, cover and start and end dates.
     */
    private EventConfig eventConfig;
    private EventTabs eventTabs;
    /**
     * This is the list type from event.speaker, not the TrackModel class with the same simple
     * name.
     */
    private Speakers speakers;
    /**
     * Schedule dates with their tracks and sessions linked in.
     */
    private Schedules schedules;
    /**
     * Kept separately from schedules; setting one leaves the other unchanged.
     */
    private Schedules noTrackSchedules;
    private Tracks tracks;
    private Sessions sessions;
    private SessionColors sessionColors;
    private SessionSpeakersList sessionSpeakersList;
    private SessionUsers sessionUsers;
    private Exhibitors exhibitors;
    /**
     * The sponsors wrapper, and separately the sponsor rows that are stored in the Sponsor table.
     */
    private Sponsors sponsors;
    /**
     * SponsorList comes from the model package, while sponsors and sponsorType come from
     * event.sponsor.
     */
    private SponsorList sponsorList;
    /**
     * The rows DataBaseCreator stores for this section in the SponsorType table are
     * SponsorTypeList elements.
     */
    private SponsorType sponsorType;
    private NewsList newsList;
    private Notifications notifications;
    private InteractiveMaps interactiveMaps;
    private LocationMaps locationMaps;
    private Interests interests;
    private Abouts abouts;
    private SocialLinks socialLinks;
    private Bookmarks bookmarks;
    /**
     * Chat threads from the model package; no table is registered under this field's type.
     */
    private ChatThreadDataModelList chatThreadDataModelList;
    /**
     * The signed-in user.
     */
    private ResourceItem appUser;

    /**
     * Returns null until setEventConfig has run, so callers must check before reading the name or
     * dates.
     */
    public EventConfig getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(EventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    public EventTabs getEventTabs() {
        return eventTabs;
    }

    public void setEventTabs(EventTabs eventTabs) {
        this.eventTabs = eventTabs;
    }

    /**
     * Returns the event.speaker list, or null if no speakers have been set.
     */
    public Speakers getSpeakers() {
        return speakers;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Schedules getSchedules() {
        return schedules;
    }

    /**
     * Stores the reference only; this class does no linking of tracks or sessions itself.
     */
    public void setSchedules(Schedules schedules) {
        this.schedules = schedules;
    }

    public Schedules getNoTrackSchedules() {
        return noTrackSchedules;
    }

    public void setNoTrackSchedules(Schedules noTrackSchedules) {
        this.noTrackSchedules = noTrackSchedules;
    }

    public Tracks getTracks() {
        return tracks;
    }

    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }

    public SessionColors getSessionColors() {
        return sessionColors;
    }

    public void setSessionColors(SessionColors sessionColors) {
        this.sessionColors = sessionColors;
    }

    public SessionSpeakersList getSessionSpeakersList() {
        return sessionSpeakersList;
    }

    public void setSessionSpeakersList(SessionSpeakersList sessionSpeakersList) {
        this.sessionSpeakersList = sessionSpeakersList;
    }

    public SessionUsers getSessionUsers() {
        return sessionUsers;
    }

    public void setSessionUsers(SessionUsers sessionUsers) {
        this.sessionUsers = sessionUsers;
    }

    public Exhibitors getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(Exhibitors exhibitors) {
        this.exhibitors = exhibitors;
    }

    public Sponsors getSponsors() {
        return sponsors;
    }

    /**
     * Changes only the wrapper; sponsorList and sponsorType keep whatever was set before.
     */
    public void setSponsors(Sponsors sponsors) {
        this.sponsors = sponsors;
    }

    public SponsorList getSponsorList() {
        return sponsorList;
    }

    public void setSponsorList(SponsorList sponsorList) {
        this.sponsorList = sponsorList;
    }

    public SponsorType getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(SponsorType sponsorType) {
        this.sponsorType = sponsorType;
    }

    public NewsList getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsList newsList) {
        this.newsList = newsList;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public InteractiveMaps getInteractiveMaps() {
        return interactiveMaps;
    }

    public void setInteractiveMaps(InteractiveMaps interactiveMaps) {
        this.interactiveMaps = interactiveMaps;
    }

    public LocationMaps getLocationMaps() {
        return locationMaps;
    }

    public void setLocationMaps(LocationMaps locationMaps) {
        this.locationMaps = locationMaps;
    }

    public Interests getInterests() {
        return interests;
    }

    public void setInterests(Interests interests) {
        this.interests = interests;
    }

    public Abouts getAbouts() {
        return abouts;
    }

    public void setAbouts(Abouts abouts) {
        this.abouts = abouts;
    }

    public SocialLinks getSocialLinks() {
        return socialLinks;
    }

    public void setSocialLinks(SocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    /**
     * Returns null until bookmarks have been loaded and set, which is different from an empty
     * list.
     */
    public Bookmarks getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(Bookmarks bookmarks) {
        this.bookmarks = bookmarks;
    }

    public ChatThreadDataModelList getChatThreadDataModelList() {
        return chatThreadDataModelList;
    }

    public void setChatThreadDataModelList(ChatThreadDataModelList chatThreadDataModelList) {
        this.chatThreadDataModelList = chatThreadDataModelList;
    }

    /**
     * Returns null until a user has been set; setting null clears the signed-in user.
     */
    public ResourceItem getAppUser() {
        return appUser;
    }

    public void setAppUser(ResourceItem appUser) {
        this.appUser = appUser;
    }
}
