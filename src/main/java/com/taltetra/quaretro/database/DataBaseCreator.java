/*
 * Keeps one shared map from table to model class, filled once in the private constructor, and
 * derives two things from it. It builds CREATE TABLE statements by asking the mapper's
 * serialization config for each class's properties. It also turns model objects into JSON through
 * that same mapper. Because column names and serialized keys come from the same property discovery
 * of one ObjectMapper, renaming a property changes both together. Callers reach it through
 * instance().
 */
package com.taltetra.quaretro.database;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFile;
import com.taltetra.quaretro.event.feed.Feed;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionFile;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFile;
import com.taltetra.quaretro.event.sponsor.SponsorFile;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.model.ChatByChatthreadidItem;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.SponsorItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the local schema and the JSON that DBHelper turns into rows. Each table of DBTableNames
 * stores one model class, and each JSON property of that class becomes a TEXT column named
 * "<table>_<property>", the name DBHelper.getContentValues writes, e.g. "Session_title".
 * NotificationReadLog and RateSession have no model stored in them, so they get no table.
 */
public class DataBaseCreator {

    /**
     * Null until the first call to instance(), which creates it lazily.
     */
    private static DataBaseCreator mInstance = null;
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * LinkedHashMap keeps insertion order, so getCreateTableQueries returns the statements in the
     * order the constructor registers them; putting the same key twice would keep only the later
     * class.
     */
    private final Map<DBTableNames, Class<?>> tableModels = new LinkedHashMap<>();

    /**
     * Registers each table that stores a model; a table left out here gets no CREATE statement
     * from getCreateTableQueries.
     */
    private DataBaseCreator() {
        tableModels.put(DBTableNames.BOOKMARK, Bookmark.class);
        tableModels.put(DBTableNames.EVENT_TAB, EventTab.class);
        tableModels.put(DBTableNames.EVENT_CONFIG, EventConfig.class);
        tableModels.put(DBTableNames.EXHIBITOR, Exhibitor.class);
        tableModels.put(DBTableNames.EXHIBITOR_FILE, ExhibitorFile.class);
        tableModels.put(DBTableNames.SESSION, Session.class);
        tableModels.put(DBTableNames.SESSION_COLOR, SessionColor.class);
        tableModels.put(DBTableNames.SESSION_FILE, SessionFile.class);
        tableModels.put(DBTableNames.SPEAKER, Speaker.class);
        tableModels.put(DBTableNames.SPEAKER_FILE, SpeakerFile.class);
        // The Sponsor table stores SponsorItem from the model package, not a class from
        // event.sponsor.
        tableModels.put(DBTableNames.SPONSOR, SponsorItem.class);
        tableModels.put(DBTableNames.SPONSOR_FILE, SponsorFile.class);
        tableModels.put(DBTableNames.FEED, Feed.class);
        tableModels.put(DBTableNames.INTERACTIVE_MAP, InteractiveMap.class);
        tableModels.put(DBTableNames.INTERACTIVE_MAP_LOCATION, InteractiveMapLocation.class);
        tableModels.put(DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID, InteractiveMapLocationExhibitorId.class);
        tableModels.put(DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID, InteractiveMapLocationSpeakerId.class);
        tableModels.put(DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID, InteractiveMapLocationSponsorId.class);
        tableModels.put(DBTableNames.INTEREST, Interest.class);
        tableModels.put(DBTableNames.USER_INTERESTS, UserInterests.class);
        tableModels.put(DBTableNames.LOCATION_MAP, LocationMap.class);
        tableModels.put(DBTableNames.NEWS, News.class);
        tableModels.put(DBTableNames.NOTIFICATION, Notification.class);
        tableModels.put(DBTableNames.SCHEDULE, Schedule.class);
        tableModels.put(DBTableNames.RESOURCE_ITEM, ResourceItem.class);
        tableModels.put(DBTableNames.TRACK, Track.class);
        tableModels.put(DBTableNames.CHATBYCHATTHREADIDITEM, ChatByChatthreadidItem.class);
        tableModels.put(DBTableNames.CHATTHREAD, ChatThreadItem.class);
        tableModels.put(DBTableNames.SOCIAL_LINKS, SocialLink.class);
        tableModels.put(DBTableNames.SESSION_SPEAKERS, SessionSpeakers.class);
        tableModels.put(DBTableNames.ABOUT, About.class);
        // The contacts table holds ScanResultModel rows.
        tableModels.put(DBTableNames.CONTACTS, ScanResultModel.class);
        // The element type of the SponsorType list is named SponsorTypeList.
        tableModels.put(DBTableNames.SPONSOR_TYPE, SponsorTypeList.class);
        tableModels.put(DBTableNames.SESSION_USERS, SessionUser.class);
        tableModels.put(DBTableNames.NETWORK_LIST, OverviewSuggestion.class);
    }

    /**
     * Synchronized, so two threads making the first call at once cannot each build a separate
     * instance; every later call returns the same object.
     */
    public static synchronized DataBaseCreator instance() {
        if (mInstance == null) {
            mInstance = new DataBaseCreator();
        }
        return mInstance;
    }

    /**
     * The JSON keys are the property names the rows are read back with, through Jackson.
     */
    public String convertObjectToJSON(Object obj) throws JsonProcessingException {
        // Throws JsonProcessingException when the object cannot be serialized; a null obj yields
        // the text "null".
        return mapper.writeValueAsString(obj);
    }

    /**
     * CREATE TABLE statements for every table that stores a model.
     */
    public List<String> getCreateTableQueries() {
        // Builds a new list on each call, holding one statement per entry of tableModels.
        List<String> queries = new ArrayList<>();
        for (Map.Entry<DBTableNames, Class<?>> entry : tableModels.entrySet()) {
            // The name from tableName() is used both as the table name and as the prefix of every
            // column.
            queries.add(getCreateTableQuery(entry.getKey().tableName(), entry.getValue()));
        }
        return queries;
    }

    /**
     * Builds only the ResourceItem table's statement, the same text getCreateTableQueries produces
     * for that entry.
     */
    public String getResourceItemTable() {
        return getCreateTableQuery(DBTableNames.RESOURCE_ITEM.tableName(), ResourceItem.class);
    }

    /**
     * Every column is TEXT, so a where clause matches whether it quotes the value or not.
     * SQLite column names ignore case, so properties that differ only in case share one column.
     */
    private String getCreateTableQuery(String tableName, Class<?> modelClass) {
        // IF NOT EXISTS makes rerunning the statement a no-op on an existing table, so existing
        // columns are left unchanged even if the model has gained properties.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
        // Worked example: for properties "Title" and then "title", only "Title" is added and the
        // second is treated as a repeat.
        Set<String> columns = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        // Properties come from the same discovery the mapper uses when writing, so the names here
        // are the serialized names.
        for (BeanPropertyDefinition property : mapper.getSerializationConfig()
                .introspect(mapper.constructType(modelClass)).findProperties()) {
            // couldSerialize is false for a property with no getter or field, such as a
            // setter-only one, which would never appear in the JSON; add returns false for a
            // repeat name, so that name is skipped.
            if (property.couldSerialize() && columns.add(property.getName())) {
                // The first accepted column makes the size 1, so a comma goes only before each
                // later column; a class with no serializable property leaves the parentheses
                // empty.
                if (columns.size() > 1) {
                    sql.append(", ");
                }
                // The double quotes keep the column name valid even when it is a word SQL would
                // otherwise read as syntax, such as a property named order.
                sql.append('"').append(tableName).append('_').append(property.getName()).append("\" TEXT");
            }
        }
        // No trailing comma can occur, because commas are only written before a column.
        return sql.append(")").toString();
    }
}
