/*
 * Turns server JSON into the app's model objects with Jackson. parseScheduleRelated and
 * parseRestEventRelated take the full event response, whose first "resource" element holds each
 * event section under its own key. Most sections found there are saved as private files through
 * FileWritterJson under JsonFileName names, then bound and set on the Event passed in, and
 * parseScheduleRelated also wires sessions, speakers and colors into each schedule's tracks. The
 * other parse methods read an OkHttp ResponseBody and return null on any failure, while the two
 * convert helpers throw IOException. No state is shared: each call builds its own ObjectMapper,
 * every one set to read an empty JSON array as a null object.
 */
package com.taltetra.quaretro.jsonmodel;

import android.content.Context;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;
import com.taltetra.quaretro.model.SponsorList;
import com.taltetra.quaretro.model.UserContact;
import com.taltetra.quaretro.model.UserContacts;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParsingHelperJson {

    /**
     * Binds the first "resource" element to EventConfig, then binds each optional section present
     * in it, saving each section's JSON to its own file first, and returns the same Event it was
     * given with the parsed parts set on it. A missing "resource" key or an empty array makes
     * resourceArray or eventConfigJN null, so the call fails with NullPointerException before
     * anything is written.
     */
    public static Event parseScheduleRelated(String responseString, Event event, Context context) throws IOException {

        ObjectMapper objectMapper = new ObjectMapper();
        // With this feature, a section sent as [] where an object is expected binds as null
        // instead of failing the read.
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        JsonNode jsonNode = objectMapper.readTree(responseString);

        JsonNode resourceArray = jsonNode.get("resource");

        // Only the first element is read; any further elements in "resource" are ignored here.
        JsonNode eventConfigJN = resourceArray.get(0);

        // The whole element, nested section arrays included, is bound to EventConfig; the sections
        // are bound again one by one below.
        EventConfig eventConfig = objectMapper.readValue(eventConfigJN.toString(), EventConfig.class);
        event.setEventConfig(eventConfig);

        // These two files are written before any optional section is parsed. They stay on disk
        // even if a later readValue throws IOException.
        FileWritterJson.create(context, JsonFileName.EVENT_CONFIG.tableName(), eventConfigJN.toString());
        FileWritterJson.create(context, JsonFileName.FULL_RESPONSE.tableName(), responseString);
        JsonNode eventTabJN = null;
        // Populate Event Tabs
        if (eventConfigJN.has("eventTabs")) {
            eventTabJN = eventConfigJN.get("eventTabs");
            FileWritterJson.create(context, JsonFileName.EVENT_TAB.tableName(), eventTabJN.toString());
            FileWritterJson.create(context, "FullResponse", responseString);

            EventTabs eventTabs = objectMapper.readValue(eventTabJN.toString(), EventTabs.class);
            event.setEventTabs(eventTabs);
        }
        Speakers speakers = null;
        JsonNode speakerJN = null;
        // Populate Speakers
        if (eventConfigJN.has("speaker_by_eventid")) {
            speakerJN = eventConfigJN.get("speaker_by_eventid");
            FileWritterJson.create(context, JsonFileName.SPEAKER.tableName(), speakerJN.toString());

            speakers = objectMapper.readValue(speakerJN.toString(), Speakers.class);

            event.setSpeakers(speakers);
        }
        Schedules schedules = null;
        JsonNode scheduleJN = null;
        // Populate Schedule
        if (eventConfigJN.has("scheduledates_by_eventid")) {
            scheduleJN = eventConfigJN.get("scheduledates_by_eventid");
            FileWritterJson.create(context, JsonFileName.SCHEDULE.tableName(), scheduleJN.toString());

            // Schedules are bound here but set on the event only at the end, after their tracks
            // have been linked.
            schedules = objectMapper.readValue(scheduleJN.toString(), Schedules.class);
            System.out.println("sd = " + scheduleJN.toString());
        }
        Tracks tracks = null;
        JsonNode trackJN = null;

        // Populate Schedule Tracks
        if (eventConfigJN.has("scheduletracks_by_eventid")) {
            trackJN = eventConfigJN.get("scheduletracks_by_eventid");
            FileWritterJson.create(context, JsonFileName.TRACK.tableName(), trackJN.toString());

            // These top-level tracks go on the event as they are; the linking below works on each
            // schedule's own tracks from getTracks, not on this list.
            tracks = objectMapper.readValue(trackJN.toString(), Tracks.class);
            System.out.println("sc = " + trackJN.toString());
            event.setTracks(tracks);
        }
        Sessions sessions = null;
        JsonNode sessionJN = null;
        // Populate Sessions
        if (eventConfigJN.has("session_by_eventid")) {
            sessionJN = eventConfigJN.get("session_by_eventid");
            FileWritterJson.create(context, JsonFileName.SESSION.tableName(), sessionJN.toString());

            sessions = objectMapper.readValue(sessionJN.toString(), Sessions.class);
            event.setSessions(sessions);
        }
        SessionUsers sessionUsers = null;
        JsonNode sessionusersJN = null;
        // Populate Session Users
        if (eventConfigJN.has("session_associated_users_by_eventid")) {
            sessionusersJN = eventConfigJN.get("session_associated_users_by_eventid");
            FileWritterJson.create(context, JsonFileName.SESSION_USERS.tableName(), sessionusersJN.toString());

            sessionUsers = objectMapper.readValue(sessionusersJN.toString(), SessionUsers.class);
            event.setSessionUsers(sessionUsers);
        }
        SessionColors sessionColors = null;
        JsonNode sessionColorJN = null;
        // Populate Session Colors
        if (eventConfigJN.has("sessioncolors_by_session")) {
            sessionColorJN = eventConfigJN.get("sessioncolors_by_session");
            FileWritterJson.create(context, JsonFileName.SESSION_COLOR.tableName(), sessionColorJN.toString());

            sessionColors = objectMapper.readValue(sessionColorJN.toString(), SessionColors.class);
            event.setSessionColors(sessionColors);
        }
        SessionSpeakersList sessionSpeakersList = null;
        JsonNode sessionSpeakersJN = null;
        // Populate Session Speakers
        if (eventConfigJN.has("sessionspeakers_by_eventid")) {
            sessionSpeakersJN = eventConfigJN.get("sessionspeakers_by_eventid");
            FileWritterJson.create(context, JsonFileName.SESSION_SPEAKERS.tableName(), sessionSpeakersJN.toString());
            sessionSpeakersList = objectMapper.readValue(sessionSpeakersJN.toString(), SessionSpeakersList.class);
            event.setSessionSpeakersList(sessionSpeakersList);
        }

        // The marker that sends readers to these files instead of the database, written once they
        // all are.
        FileWritterJson.create(context, JsonFileName.FIRST_TIME.tableName(), "First Time");
        // Link sessions, speakers and colors into each schedule's tracks
        try {
            // schedules, sessions, speakers and sessionColors are null when their keys were
            // missing; the first use of a null one in this try throws NullPointerException, which
            // the catch swallows, so setSchedules is skipped while any objects already linked stay
            // changed.
            Iterator<Schedule> iterator = schedules.iterator();
            while (iterator.hasNext()) {
                Tracks s_tracks = iterator.next().getTracks();
                for (Track track : s_tracks) {
                    // Sessions are picked by the track's scheduletrackid and replace whatever list
                    // the track held; the inner loop then walks that new list.
                    track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));

                    for (Session session : track.getSessions()) {
                        // Supporting speakers are rebuilt only when the session-speaker list has
                        // entries; otherwise each session keeps the value it was bound with.
                        if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                            Speakers sessionSpeakersUsers = new Speakers();
                            for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                // Every session scans the whole session-speaker list, so the cost
                                // grows as sessions times entries. Example: for session 7 with
                                // entries (session 7, speaker 2), (session 8, speaker 3) and
                                // (session 7, speaker 4), speakers 2 and 4 are added in that
                                // order.
                                if (sessionSpeaker.getSessionid() == session.getSessionid()) {
                                    sessionSpeakersUsers.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
                                }
                            }
                            session.setSupportinSpeakers(sessionSpeakersUsers);
                        }
                        // The main speaker, supporting speaker and color are looked up by ids
                        // stored on the session; what a missing id yields is decided by
                        // getSpeakerById and getColorByColorId.
                        session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                        session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                        session.setColor(sessionColors.getColorByColorId(session.getColorid()));

                    }
                }

            }
            // Reached only when every schedule has been linked without an exception.
            event.setSchedules(schedules);

        } catch (Exception e) {
            // The error is printed and not rethrown; the event still returns with every section
            // set above.
            e.printStackTrace();
        }
        return event;
    }

    /**
     * Writes the remaining event sections to files, sets them on the event (exhibitors, sponsors
     * with their membership types, news, notifications, maps, interests, abouts and social links)
     * and stores the app-user count and country in preferences. The same non-empty "resource"
     * array is required as in parseScheduleRelated.
     */
    public static Event parseRestEventRelated(String responseString, Event event, Context context) throws IOException {

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        // Store the app user count and the event location in preferences
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray1 = jsonObject.getJSONArray("resource");
            JSONObject jsonObjectnew = jsonArray1.getJSONObject(0);

            if (jsonObjectnew.has("appuser_by_eventid")) {
                JSONArray jsonArray = jsonObjectnew.getJSONArray("appuser_by_eventid");
                System.out.println("DataParsingHelper.parseRestEventRelated lengt" + jsonArray.length());
                // The stored value is the array length as text; three app users give "3". The
                // application context is used here, not the context argument.
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYAPPUSERLENGTH, String.valueOf(jsonArray.length()));
            }
            System.out.println("DataParsingHelper.parseRestEventRelated" + jsonObjectnew.getString("country"));
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOCATION, jsonObjectnew.getString("country"));

        } catch (Exception e) {

        }

        // The response is parsed a second time with Jackson; unlike the pass above, malformed JSON
        // here throws IOException out of the method.
        JsonNode jsonNode = objectMapper.readTree(responseString);

        JsonNode resourceArray = jsonNode.get("resource");

        JsonNode eventConfigJN = resourceArray.get(0);

        // Populate Exhibitors
        if (eventConfigJN.has("exhibitors_by_eventid")) {
            JsonNode exhibitorJN = eventConfigJN.get("exhibitors_by_eventid");
            FileWritterJson.create(context, JsonFileName.EXHIBITOR.tableName(), exhibitorJN.toString());
            event.setExhibitors(objectMapper.readValue(exhibitorJN.toString(), Exhibitors.class));
        }

        if (eventConfigJN.has("news_by_eventid")) {
            JsonNode newsJN = eventConfigJN.get("news_by_eventid");

            FileWritterJson.create(context, JsonFileName.NEWS.tableName(), newsJN.toString());
            event.setNewsList(objectMapper.readValue(newsJN.toString(), NewsList.class));
        }
        // Bookmarks are only saved to file; nothing is set on the event for them.
        if (eventConfigJN.has("bookmarks_by_eventid")) {
            JsonNode bookmarkJN = eventConfigJN.get("bookmarks_by_eventid");
            FileWritterJson.create(context, JsonFileName.BOOKMARK.tableName(), bookmarkJN.toString());
        }

        if (eventConfigJN.has("notifications_by_eventid")) {
            JsonNode notificationJN = eventConfigJN.get("notifications_by_eventid");
            FileWritterJson.create(context, JsonFileName.NOTIFICATION.tableName(), notificationJN.toString());
            event.setNotifications(objectMapper.readValue(notificationJN.toString(), Notifications.class));
        }
        if (eventConfigJN.has("interactivemaps_by_eventid")) {
            JsonNode interactiveMapJN = eventConfigJN.get("interactivemaps_by_eventid");

            FileWritterJson.create(context, JsonFileName.INTERACTIVE_MAP.tableName(), interactiveMapJN.toString());
            event.setInteractiveMaps(objectMapper.readValue(interactiveMapJN.toString(), InteractiveMaps.class));
        }
        if (eventConfigJN.has("locationmaps_by_eventid")) {
            JsonNode locationMapJN = eventConfigJN.get("locationmaps_by_eventid");

            FileWritterJson.create(context, JsonFileName.LOCATION_MAP.tableName(), locationMapJN.toString());
            event.setLocationMaps(objectMapper.readValue(locationMapJN.toString(), LocationMaps.class));
        }
        if (eventConfigJN.has("interests_by_eventid")) {
            JsonNode interestJN = eventConfigJN.get("interests_by_eventid");

            FileWritterJson.create(context, JsonFileName.INTEREST.tableName(), interestJN.toString());
            event.setInterests(objectMapper.readValue(interestJN.toString(), Interests.class));
        }

        if (eventConfigJN.has("about_by_eventid")) {
            JsonNode aboutJN = eventConfigJN.get("about_by_eventid");

            FileWritterJson.create(context, JsonFileName.ABOUT.tableName(), aboutJN.toString());
            event.setAbouts(objectMapper.readValue(aboutJN.toString(), Abouts.class));
        }
        if (eventConfigJN.has("sociallink_by_eventid")) {
            JsonNode socialLinksJN = eventConfigJN.get("sociallink_by_eventid");

            FileWritterJson.create(context, JsonFileName.SOCIAL_LINKS.tableName(), socialLinksJN.toString());
            event.setSocialLinks(objectMapper.readValue(socialLinksJN.toString(), SocialLinks.class));
        }

        if (eventConfigJN.has("sponsor_by_eventid")) {
            JsonNode sponsorListJN = eventConfigJN.get("sponsor_by_eventid");

            FileWritterJson.create(context, JsonFileName.SPONSOR_LIST.tableName(), sponsorListJN.toString());
            event.setSponsorList(objectMapper.readValue(sponsorListJN.toString(), SponsorList.class));

            // Each sponsor row may carry its membership type; every type is kept once.
            SponsorType sponsorType = new SponsorType();
            List<String> typeIds = new ArrayList<>();
            // Each sponsor element is bound again on its own to reach its type; one element that
            // fails to bind throws IOException out of the method after the sponsor list is already
            // set.
            for (JsonNode sponsorJN : sponsorListJN) {
                SponsorTypeList type = objectMapper.treeToValue(sponsorJN, Sponsor.class).getSponsorTypeList();
                // Types are kept in first-seen order and compared by the text of their id;
                // sponsors with no type are skipped. Example: types with ids 3, 5 and 3 give a
                // SponsorType holding 3 and 5.
                if (type != null && !typeIds.contains(String.valueOf(type.getId()))) {
                    typeIds.add(String.valueOf(type.getId()));
                    sponsorType.add(type);
                }
            }
            event.setSponsorType(sponsorType);
        }

        return event;

    }

    /**
     * Reads the body once and binds the first "resource" element to ResourceItem. Returns null
     * when "resource" is missing (the NullPointerException is caught), when the array is empty, or
     * when that bind fails; otherwise the user is returned even if the nested parts below fail.
     */
    public static ResourceItem parseUser(ResponseBody response) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        JsonNode resourcedata;
        ResourceItem user;
        try {
            JsonNode resourceArray = convertResponseToJsonNode(response).get("resource");

            resourcedata = resourceArray.get(0);
            // An empty array has no element 0, and JsonNode.get returns null for it rather than
            // throwing.
            if (resourcedata == null) {
                return null;
            }

            user = objectMapper.readValue(resourcedata.toString(), ResourceItem.class);
        } catch (Exception e) {

            return null;
        }

        // Nested data is optional; a failure here still returns the parsed user
        try {
            // All three nested parts share one try, so the first failure skips the rest; a
            // bookmarks bind error, for example, leaves the contacts unconverted.
            if (resourcedata.has("userinterests_by_appuserid")) {
                JsonNode userInterestJN = resourcedata.get("userinterests_by_appuserid");
                UserInterestsList userInterestsList = objectMapper.readValue(userInterestJN.toString(), UserInterestsList.class);
                user.setUserInterestsList(userInterestsList);
            }

            if (resourcedata.has("bookmarks_by_appuserid")) {
                JsonNode bookmarksJN = resourcedata.get("bookmarks_by_appuserid");
                Bookmarks bookmarks = objectMapper.readValue(bookmarksJN.toString(), Bookmarks.class);
                user.setBookmarks(bookmarks);
            }


            if (resourcedata.has("usercontactsvcf_by_userid")) {
                JsonNode usercontactsvcfJN = resourcedata.get("usercontactsvcf_by_userid");
                UserContacts usercontactsvcfs = objectMapper.readValue(usercontactsvcfJN.toString(), UserContacts.class);
                user.setUserContacts(usercontactsvcfs);
                // Each contact is copied into a ScanResultModel; the null check covers readValue
                // returning null for the contacts.
                if (usercontactsvcfs != null && usercontactsvcfs.size() > 0) {
                    int count = usercontactsvcfs.size();
                    ScanResultModels scanResultModels = new ScanResultModels();
                    for (int i = 0; i < count; i++) {
                        // Each contact has its own try, so a failing one is printed and skipped
                        // while the others are still added.
                        try {
                            UserContact userContact = usercontactsvcfs.get(i);

                            String email = userContact.getEmailid();
                            String name = userContact.getName();
                            String organisation = userContact.getCompany();

                            String phone = userContact.getContactnumber();
                            String position = userContact.getPosition();
                            String fullName = userContact.getFullname();
                            String note = userContact.getNotes();

                            ScanResultModel scanResultModel = new ScanResultModel();
                            scanResultModel.setEmail(email);
                            scanResultModel.setName(name);
                            scanResultModel.setOrganisation(organisation);
                            scanResultModel.setPhone(phone);
                            scanResultModel.setPosition(position);
                            // The contact's full name goes into the first-name field, while name
                            // goes into name.
                            scanResultModel.setFirstName(fullName);
                            // Every model gets the literal markers "Begin" and "End".
                            scanResultModel.setBegin("Begin");
                            scanResultModel.setEnd("End");
                            scanResultModel.setNote(note);
                            scanResultModels.add(scanResultModel);
                        } catch (Exception e) {
                            System.out.print(e.toString());
                        }
                    }
                    // Set only when at least one contact exists; with none, the user's scan
                    // results stay as bound.
                    user.setScanResultModel(scanResultModels);
                }
            }
        } catch (Exception e) {

        }
        return user;
    }


    /**
     * Binds the whole "resource" array as the user's interests. Returns null when the key is
     * missing or on any read or bind failure; the body is consumed either way.
     */
    public static UserInterestsList parseUserInterests(ResponseBody response) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        try {
            JsonNode resourceArray = convertResponseToJsonNode(response).get("resource");

            if (resourceArray != null) {
                return objectMapper.readValue(resourceArray.toString(), UserInterestsList.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Binds the root of the body directly to ChatThread rather than a "resource" field; any
     * failure returns null.
     */
    public static ChatThread parseChat(ResponseBody response) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode jsonNode = objectMapper.readTree(response.string());

            ChatThread thread = objectMapper.readValue(jsonNode.toString(), ChatThread.class);

            return thread;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same pattern as parseUserInterests, binding the "resource" array to SocialLinks.
     */
    public static SocialLinks parseSocialLinks(ResponseBody response) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        try {
            JsonNode resourceArray = convertResponseToJsonNode(response).get("resource");

            if (resourceArray != null) {
                return objectMapper.readValue(resourceArray.toString(), SocialLinks.class);
            }
        } catch (Exception e) {
            return null;

        }
        return null;
    }

    /**
     * Binds the body's root node to SocialFeeds; the null check covers readTree returning null,
     * and any failure returns null.
     */
    public static SocialFeeds parseSocialFeeds(ResponseBody response) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        try {
            JsonNode jsonNode = convertResponseToJsonNode(response);

            if (jsonNode != null) {

                return objectMapper.readValue(jsonNode.toString(), SocialFeeds.class);
            }
        } catch (Exception e) {
            return null;

        }
        return null;

    }

    /**
     * ResponseBody.string reads the whole body and closes it, so a body can go through here only
     * once and cannot be read again afterwards. Malformed JSON surfaces as an IOException from
     * readTree.
     */
    public static JsonNode convertResponseToJsonNode(ResponseBody response) throws IOException {
        String respString = response.string();
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        return objectMapper.readTree(respString);
    }

    /**
     * Parses the string to a tree, then binds that tree's text to the given class; the caller
     * casts the returned Object. Malformed JSON or a failed bind throws IOException.
     */
    public static Object convertResponseToObject(String respString, Class cls) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        JsonNode jsonNode = objectMapper.readTree(respString);
        return objectMapper.readValue(jsonNode.toString(), cls);
    }
}
