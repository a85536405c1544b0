/*
 * Keeps the event app's data in local SQLite tables and reads it back as model lists. Every reader
 * ends in a SELECT run through the shared DBHelper; the cursor rows become a JSONArray, the
 * "<table>_" column prefix is stripped, and DataParsingHelper parses the text into the requested
 * class, with null meaning no row or an error. Writers first look a row up by its key, then update
 * it or insert the JSON form DataBaseCreator makes, either one row per transaction or all rows
 * inside one outer transaction. The singleton keeps the first Context it gets, and every call
 * reaches the database through it.
 */
package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFile;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFiles;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.Feed;
import com.taltetra.quaretro.event.feed.Feeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFile;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFile;
import com.taltetra.quaretro.event.speaker.SpeakerFiles;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorFile;
import com.taltetra.quaretro.event.sponsor.SponsorFiles;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ChatByChatThreadItemList;
import com.taltetra.quaretro.model.ChatByChatthreadidItem;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;
import com.taltetra.quaretro.model.SponsorItem;
import com.taltetra.quaretro.model.SponsorList;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data Base access helper  to operate in DB
 *
 * Reads and writes the event tables. Every column name is the table name, an underscore and the
 * field, e.g. tableName + "_sessionid". Writes choose between update and insert by first selecting
 * on the row's id, not by a database constraint.
 *
 * Reads and writes the app's local SQLite tables. Every column is named "<table>_<field>", and
 * every statement here builds its column names that way.
 *
 * This reads and writes event data in the local SQLite store. Reads go through the shared DBHelper
 * instance; inserts and flushes create a new DataBaseHelper for each call.
 *
 * Writes the event model into the local database. Each row is built by turning a model object into
 * JSON with DataBaseCreator and passing that JSON to DBHelper's insert or update. The "Full"
 * methods share one transaction that the caller owns. The other writers each open their own
 * transaction.
 *
 * Each inner task writes one list type to its table on a background thread, updating rows whose
 * key is already stored and inserting the rest.
 */
public class DBAccessHelper {

    /**
     * The one shared instance; instance() creates it on the first call and returns it from then
     * on, so every caller shares the same mContext.
     */
    private static DBAccessHelper mDBAccessHelper = null;
    /**
     * Bound to the main looper, so the first instance() call may come from any thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    /**
     * Context 
     * Context used to reach the database helpers.
     * Passed to DBHelper.getInstance and DataBaseHelper for every database access.
     * Every method that opens the database reads this field; the constructor assigns it.
     * It must be set before any of these methods or tasks run.
     * Must be set before any task here runs, because every task passes it to DataBaseHelper and
     * DBHelper.
     */
    Context mContext = null;

    /**
     * Private constructor 
     * @param context - context
     */
    private DBAccessHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Get instance of DB helper
     * @return DBAccess helper
     */
    public static DBAccessHelper instance(Context context) {
        // Only the first call's context is kept; a later call with another Context gets the
        // existing instance unchanged.
        if(mDBAccessHelper == null)
        {
            mDBAccessHelper = new DBAccessHelper(context);
        }
        return mDBAccessHelper;
    }

    /**
     * Insert event config in DB
     * @param eventConfig - event config
     */
    public void insertEventConfig(EventConfig eventConfig) {
        // A stored config is found by reading it back through getEventConfig, and a non-null
        // result turns the write into an update. The update clause uses the id unquoted, e.g.
        // eventid 7 gives <table>_eventid=7, while the lookup compares it with the quoted text
        // '7'.
        if (eventConfig != null) {
            EventConfig ec = getEventConfig("" + eventConfig.getEventid());
            boolean is_update = ec != null;
            String tableName = DBTableNames.EVENT_CONFIG.tableName();
            insertObjectToDataBase(tableName, eventConfig, tableName + "_" + "eventid" + "=" + eventConfig.getEventid(), is_update);
        }
    }

    /**
     * Each holds the worker thread last started by insertEventDataInBackground or
     * insertEventRestDataInBackground; each call replaces the reference.
     */
    Thread thread = null;
    Thread thread1 = null;
    Thread thread2 = null;

    /**
     * Insert event config in DB with background task
     */
    public void insertEventConfigNew(final EventConfig eventConfig) {
        // The existence check runs on the calling thread and only the write is handed to the task.
        // THREAD_POOL_EXECUTOR runs tasks in parallel, so writes queued by separate calls may
        // finish in any order.
        if (eventConfig != null) {
            EventConfig eventConfig1 = getEventConfig("" + eventConfig.getEventid());
            boolean is_update = eventConfig1 != null;
            String tableName = DBTableNames.EVENT_CONFIG.tableName();
            new insertEventConfigBackgroundTask(tableName,eventConfig,tableName + "_" + "eventid" + "=" + eventConfig.getEventid(),is_update).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Get event config from db
     * @param eventID - event id
     * @return event config object
     */
    public EventConfig getEventConfig(String eventID) {
        // Declared outside the try so the finally block can close the cursor whether the query,
        // the JSON conversion or the parse fails.
        Cursor mCursor = null;

        try {
            EventConfig eventConfig = null;
            String qry;
            JSONArray mArray;
            DBHelper dbH = null;
            String tableName = DBTableNames.EVENT_CONFIG.tableName();
            // quotes are doubled so the value stays inside the SQL literal
            qry = "select * from " + tableName + " where "
                    + tableName + "_eventid='" + ("" + eventID).replace("'", "''") + "'";

            // DBHelper is a shared object; it is opened here only when closed, and this method
            // does not close it again afterwards.
            dbH = DBHelper.getInstance(mContext);
            if (!dbH.isDbOpen())
                dbH.open();
            mCursor = dbH.fetch(qry,null);
            mArray = dbH.convertCursorToJSONObject(mCursor);

            // Only the first matching row is parsed; if several configs share the id, the rest are
            // ignored.
            if(mArray != null && mArray.length()>0)
            {
                try{
                    JSONObject jsonObject = mArray.getJSONObject(0);
                    // Stripping "<table>_" turns a column such as <table>_eventid back into the
                    // model field eventid before parsing.
                    eventConfig = (EventConfig)DataParsingHelper.convertResponseToObject(jsonObject.toString().replace(tableName+"_",""), EventConfig.class);
                    return eventConfig;
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) mCursor.close();
        }
        // Reached when no row matches, when parsing fails or when the query throws;
        // insertEventConfig and insertEventConfigNew read null as not yet stored.
        return null;
    }

    /**
     * Insert contacts in DB
     * @param contactModel - contact model 
     */
    public void insertContact(ScanResultModel contactModel) {
        // A contact is identified by its email alone. A null email becomes the text "null" by
        // string concatenation, in both the lookup and the update clause, so all such contacts
        // share that one key.
        if (contactModel != null) {
            ScanResultModels mContacts = getContactByEmail("" + contactModel.getEmail());
            boolean is_update = mContacts != null && mContacts.size() > 0;
            String tableName = DBTableNames.CONTACTS.tableName();
            // quotes are doubled so the value stays inside the SQL literal
            insertObjectToDataBase(tableName, contactModel, tableName + "_" + "email" + "='" + ("" + contactModel.getEmail()).replace("'", "''") + "'", is_update);
        }
    }

    /**
     * Looks up contacts with exactly this email, compared as a quoted literal with embedded quotes
     * doubled; returns null rather than an empty list when none match, as getDataFromDB does.
     */
    public ScanResultModels getContactByEmail(String email) {
        String tableName = DBTableNames.CONTACTS.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_email='" + ("" + email).replace("'", "''") + "'";
        return getContacts(tableName, qry);

    }

    /**
     * Cast wrapper over getDataFromDB. The query must select from tableName, or the prefix strip
     * leaves the column names unchanged and the parse sees the wrong field names.
     */
    public ScanResultModels getContacts(String tableName, String qry) {
        return (ScanResultModels) getDataFromDB(tableName, qry, ScanResultModels.class);
    }

    /**
     * Inserts event tab in DB with background task
     * @param mEventTabs - EventTabs model object
     */
    public void insertEventTabsNew(EventTabs mEventTabs) {
        // Queues the task on AsyncTask's parallel pool and returns at once; the caller gets no
        // signal when the tabs have been written.
        new insertEventTabsInBackground(mEventTabs)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    // Insert event tabs in DB
    public void insertEventTabs(final EventTabs eventTabs)
    {
        // Null or empty input does nothing. Otherwise one outer transaction covers every tab; a
        // disabled tab is skipped entirely, so a copy of it stored earlier keeps its old values.
        if(eventTabs!=null && eventTabs.size()>0) {
            final int size = eventTabs.size();
            try {
                // Opens the database through DataBaseHelper and closes it again before DBHelper is
                // used; a failure here is only printed and the writes below still go ahead.
                new DataBaseHelper(mContext).getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBHelper dbH =DBHelper.getInstance(mContext);
            // If DBHelper has no database, no outer transaction starts, updates are skipped by the
            // same check further down, and inserts are still tried.
            if(dbH!=null && dbH.getDataBase()!=null)
                dbH.getDataBase().beginTransaction();
            for (int i=0;i<size;i++) {
                System.out.println("DBAccessHelper.insertEventTabs......////"+eventTabs.get(i).getIsenabled());
                if(eventTabs.get(i).getIsenabled()) {
                    if (eventTabs.get(i) != null) {
                        // Update or insert is decided per tab by reading the table first, keyed on
                        // apptabid and compared as a quoted literal.
                        EventTabs et = getEventTabsByTabId("" + eventTabs.get(i).getApptabid());
                        boolean is_update = et != null && et.size() > 0;
                        String tableName = DBTableNames.EVENT_TAB.tableName();
                        JSONObject object = null;
                        try {
                            String json_ = DataBaseCreator.instance().convertObjectToJSON(eventTabs.get(i));
                            System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + json_);
                            object = new JSONObject(json_);
                            if (is_update) {
                                System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                                if (dbH != null && dbH.getDataBase() != null) {
                                    // The update gets its own nested transaction. SQLiteDatabase
                                    // nests transactions, so the update only reaches disk when the
                                    // outer transaction also ends marked successful, and an update
                                    // that ends unmarked makes the whole outer transaction roll
                                    // back.
                                    dbH.getDataBase().beginTransaction();
                                    try {
                                        dbH.update(tableName, object, tableName + "_" + "apptabid" + "=" + eventTabs.get(i).getApptabid());
                                        dbH.getDataBase().setTransactionSuccessful();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        dbH.getDataBase().endTransaction();
                                    }
                                }
                            } else {
                                System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                                try{
                                    // Inserts run directly in the outer transaction with no nested
                                    // one; an insert failure is printed and the loop moves on to
                                    // the next tab.
                                    dbH.insert(tableName, object);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    System.out.println("DBAccessHelper.insertEventTabs......????"+eventTabs.get(i).getDisplaytabname());
                }
            }
            if(dbH!=null && dbH.getDataBase()!=null) {
                // Marks and ends the outer transaction after the loop, so every tab written above
                // is committed together at this point.
                dbH.getDataBase().setTransactionSuccessful();
                dbH.getDataBase().endTransaction();
            }
        }

    }

    /**
     * Insert event tab in DB
     * @param eventTab - event tab
     */
    public void insertEventTab(EventTab eventTab) {
        // Single-tab upsert through insertObjectToDataBase, which opens its own transaction;
        // unlike insertEventTabs it does not look at getIsenabled.
        if (eventTab != null) {
            EventTabs et = getEventTabsByTabId("" + eventTab.getApptabid());
            boolean is_update = et != null && et.size() > 0;
            String tableName = DBTableNames.EVENT_TAB.tableName();
            insertObjectToDataBase(tableName, eventTab, tableName + "_" + "apptabid" + "=" + eventTab.getApptabid(), is_update);
        }
    }

    /**
     * Get saved event tabs from DB
     * @return saved event tab
     */
    public EventTabs getEventTabs() {
        // Every tab row in whatever order SQLite returns them, since there is no ORDER BY.
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String qry = "select * from " + tableName;
        return getEventTabs(tableName,qry);
    }

    /**
     * Compares apptabid as a quoted literal, so "5" is matched as '5' and a null id as 'null'.
     */
    public EventTabs getEventTabsByTabId(String id) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_apptabid='" + ("" + id).replace("'", "''") + "'";
        return getEventTabs(tableName, qry);
    }

    /**
     * Returns the first tab whose _tabslected column equals type, or null when nothing matches;
     * getEventTabs gives null instead of an empty list, which is why et is tested for null first.
     */
    public EventTab getEventTabsByTabType(String type) {
        String tableName = DBTableNames.EVENT_TAB.tableName();

        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_tabslected='" + ("" + type).replace("'", "''") + "'";

        EventTabs et =  getEventTabs(tableName,qry);
        if(et!=null && getEventTabs().size()>0){
            return et.get(0);
        }else{
            return null;
        }
    }

    /**
     * All tabs of one event, the id compared as a quoted literal.
     */
    public EventTabs getEventTabsByEventId(String id) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_eventid='" + ("" + id).replace("'", "''") + "'";
        return getEventTabs(tableName,qry);
    }

    // GET Event Tabs
    public EventTabs getEventTabs(String tableName, String qry) {
        // Same steps as getDataFromDB written out inline: fetch, turn the cursor into a JSONArray,
        // strip the "<table>_" prefix and parse the whole array into EventTabs.
        EventTabs eventTabs = null;
        JSONArray mArray;
        Cursor mCursor = null;

        try{
            DBHelper dbH = DBHelper.getInstance(mContext);
            if (!dbH.isDbOpen())
                dbH.open();
            mCursor = dbH.fetch(qry,null);
            mArray = dbH.convertCursorToJSONObject(mCursor);
            if(mArray != null && mArray.length()>0)
            {
                try{
                    eventTabs = (EventTabs)DataParsingHelper.convertResponseToObject(mArray.toString().replace(tableName + "_",""), EventTabs.class);
                    return eventTabs;
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) mCursor.close();
        }

        // Null stands for no rows, a parse failure and a query failure alike, so callers cannot
        // tell them apart.
        return null;
    }


    // Insert speakers in DB with background task
    public void insertSpeakersNew(final Speakers speakers)
    {
        // Queues InsertSpeakersInBackground on the parallel pool and returns immediately.
        new InsertSpeakersInBackground(speakers)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Upserts every speaker inside one outer transaction on DBHelper's database, keyed on
     * speakerid: a stored speaker is updated in a nested transaction, a new one is inserted
     * directly.
     */
    public void insertSpeakers(final Speakers speakers)
    {
        if(speakers!=null && speakers.size()>0) {
            final int size = speakers.size();
            try {
                new DataBaseHelper(mContext).getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBHelper dbH =DBHelper.getInstance(mContext);
            if(dbH!=null && dbH.getDataBase()!=null)
                dbH.getDataBase().beginTransaction();

            for (int i=0;i<size;i++) {
                Speaker sp = speakers.get(i);
                // One select per speaker decides between update and insert, so a list of 200
                // speakers costs 200 selects on top of the 200 writes.
                Speakers speakers1 = getSpeakers("" + sp.getSpeakerid());
                boolean is_speakers_availabe = speakers1 != null && speakers1.size() > 0;
                if(is_speakers_availabe){
                    System.out.println("GetNumberOfSpeakers=====>"+speakers1.size());
                }
                String tableName = DBTableNames.SPEAKER.tableName();
                JSONObject object = null;
                try {
                    String json_ = DataBaseCreator.instance().convertObjectToJSON(sp);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + json_);
                    object = new JSONObject(json_);
                    if (is_speakers_availabe) {
                        if (dbH != null && dbH.getDataBase() != null) {
                            dbH.getDataBase().beginTransaction();
                            try {
                                // The clause uses the id unquoted, e.g. <table>_speakerid=31,
                                // while the lookup compared it with the quoted '31'.
                                dbH.update(tableName, object, tableName + "_" + "speakerid" + "=" + speakers.get(i).getSpeakerid());
                                dbH.getDataBase().setTransactionSuccessful();
                                System.out.println("DBAccessHelper.DB Speakers Updated");
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dbH.getDataBase().endTransaction();
                            }
                        }
                    } else {
                        try {
                            dbH.insert(tableName, object);
                            System.out.println("DBAccessHelper.DB Speakers Inserted");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Committing here is what makes both the direct inserts and the nested updates
            // durable.
            if(dbH!=null && dbH.getDataBase()!=null) {
                dbH.getDataBase().setTransactionSuccessful();
                dbH.getDataBase().endTransaction();
            }
        }

    }


    // Insert speakers in DB
    public void insertSpeakersss(Speakers speakers)
    {
        if(speakers!=null && speakers.size()>0) {
            int size = speakers.size();
            try {
                new DataBaseHelper(mContext).getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBHelper dbH =DBHelper.getInstance(mContext);
            if(dbH!=null && dbH.getDataBase()!=null)
                dbH.getDataBase().beginTransaction();

            for (int i=0;i<size;i++) {
                Speaker sp = speakers.get(i);
                Speakers speakers1 = getSpeakers("" + sp.getSpeakerid());
                boolean is_speakers_availabe = speakers1 != null && speakers1.size() > 0;
                if(is_speakers_availabe){
                    System.out.println("GetNumberOfSpeakers=====>"+speakers1.size());
                }
                String tableName = DBTableNames.SPEAKER.tableName();
                JSONObject object = null;
                try {
                    String json_ = DataBaseCreator.instance().convertObjectToJSON(sp);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + json_);
                    object = new JSONObject(json_);
                    if (is_speakers_availabe) {
                        if (dbH != null && dbH.getDataBase() != null) {
                            dbH.getDataBase().beginTransaction();
                            try {
                                dbH.update(tableName, object, tableName + "_" + "speakerid" + "=" + speakers.get(i).getSpeakerid());
                                dbH.getDataBase().setTransactionSuccessful();
                                System.out.println("DBAccessHelper.DB Speakers Updated");
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dbH.getDataBase().endTransaction();
                            }
                        }
                    } else {
                        try {
                            dbH.insert(tableName, object);
                            System.out.println("DBAccessHelper.DB Speakers Inserted");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(dbH!=null && dbH.getDataBase()!=null) {
                dbH.getDataBase().setTransactionSuccessful();
                dbH.getDataBase().endTransaction();
            }
        }

    }


    /**
     * Upserts one speaker in its own outer transaction. The begin and end sit outside the null
     * check, so a null speaker still opens and commits an empty transaction.
     */
    public void insertSpeakerRefresh(Speaker speaker)
    {
        try {
            new DataBaseHelper(mContext).getWritableDatabase().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbH =DBHelper.getInstance(mContext);
        if(dbH!=null && dbH.getDataBase()!=null)
            dbH.getDataBase().beginTransaction();

        boolean is_update = false;
        JSONObject jsonObject=null;
        if(speaker!=null)
        {
            Speakers speakers1 = getSpeakers("" + speaker.getSpeakerid());
            is_update = speakers1!=null && speakers1.size()>0;
            String tableName = DBTableNames.SPEAKER.tableName();
            try{
                String json_ = DataBaseCreator.instance().convertObjectToJSON(speaker);
                System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + json_);
                jsonObject = new JSONObject(json_);
                if(is_update){
                    if (dbH != null && dbH.getDataBase() != null) {
                        dbH.getDataBase().beginTransaction();
                        try {
                            dbH.update(tableName, jsonObject, tableName + "_" + "speakerid" + "=" + speaker.getSpeakerid());
                            dbH.getDataBase().setTransactionSuccessful();
                            System.out.println("DBAccessHelper.DB Speaker updated ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbH.getDataBase().endTransaction();
                        }
                    }

                }else {
                    try {
                        dbH.insert(tableName, jsonObject);
                        System.out.println("DBAccessHelper.DB Speaker inserted ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(dbH!=null && dbH.getDataBase()!=null) {
            dbH.getDataBase().setTransactionSuccessful();
            dbH.getDataBase().endTransaction();
        }

    }

    /**
     * Single-speaker upsert through insertObjectToDataBase, with no outer transaction and a
     * DataBaseHelper opened and closed for this one row.
     */
    public void insertSpeaker(Speaker speaker)
    {
        if(speaker!=null)
        {
            Speakers speakers1 = getSpeakers("" + speaker.getSpeakerid());
            boolean is_update = speakers1!=null && speakers1.size()>0;
            String tableName = DBTableNames.SPEAKER.tableName();
            insertObjectToDataBase(tableName, speaker, tableName + "_" + "speakerid" + "=" + speaker.getSpeakerid(), is_update);
        }
    }

    /**
     * All speakers, in no set order.
     */
    public Speakers getSpeakers() {
        String tableName = DBTableNames.SPEAKER.tableName();
        String qry = "select * from " + tableName;
        return getSpeakers(tableName, qry);

    }

    /**
     * Speakers whose id equals the quoted literal; every speaker upsert uses it to choose between
     * update and insert.
     */
    public Speakers getSpeakers(String id) {
        String tableName = DBTableNames.SPEAKER.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_speakerid='" + ("" + id).replace("'", "''") + "'";
        return getSpeakers(tableName, qry);

    }

    /**
     * Speakers linked to one session through the session-speaker link table: the subquery collects
     * the speakerid of every link whose sessionid equals the quoted id, and the outer query
     * returns each of those speakers once, even if linked twice.
     */
    public Speakers getSpeakersBySessionId(String id) {
        String tableName = DBTableNames.SPEAKER.tableName();
        String linkTable = DBTableNames.SESSION_SPEAKERS.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_speakerid IN (select " + linkTable + "_speakerid from " + linkTable
                + " where " + linkTable + "_sessionid='" + ("" + id).replace("'", "''") + "')";
        return getSpeakers(tableName, qry);

    }

    /**
     * Cast wrapper over getDataFromDB for the speaker table.
     */
    public Speakers getSpeakers(String tableName, String qry) {
        return (Speakers) getDataFromDB(tableName, qry, Speakers.class);
    }


    /**
     * Queues InsertSessionSpeakerListInBackground on the parallel pool and returns at once.
     */
    public void insertSessionSpeakersListNew(SessionSpeakersList speakersList)
    {
        new InsertSessionSpeakerListInBackground(speakersList)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Upserts each link row keyed on its own id, not on the session and speaker pair, inside one
     * outer transaction with the same nested-update, direct-insert pattern as insertSpeakers.
     */
    public void insertSessionSpeakersList(final SessionSpeakersList speakersList)
    {
        if (speakersList != null && speakersList.size() > 0) {
            try {
                new DataBaseHelper(mContext).getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBHelper dbH = DBHelper.getInstance(mContext);
            if (dbH != null && dbH.getDataBase() != null)
                dbH.getDataBase().beginTransaction();
            int size = speakersList.size();
            for (int i = 0; i < size; i++) {
                SessionSpeakers sp = speakersList.get(i);
                SessionSpeakersList speakers = getSessionSpeakersList("" + sp.getId());
                boolean is_update = speakers != null && speakers.size() > 0;
                String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
                JSONObject object = null;
                try {
                    String json_ = DataBaseCreator.instance().convertObjectToJSON(sp);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + json_);
                    object = new JSONObject(json_);
                if (is_update) {
                    if (dbH != null && dbH.getDataBase() != null) {
                        dbH.getDataBase().beginTransaction();
                        try {
                            dbH.update(tableName, object, tableName + "_" + "id" + "=" + sp.getId());
                            dbH.getDataBase().setTransactionSuccessful();
                            System.out.println("DBAccessHelper.DB SpeakerList updated");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbH.getDataBase().endTransaction();
                        }
                    }
                } else {
                    try{
                        dbH.insert(tableName, object);
                        System.out.println("DBAccessHelper.DB SpeakerList inserted");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dbH != null && dbH.getDataBase() != null) {
                dbH.getDataBase().setTransactionSuccessful();
                dbH.getDataBase().endTransaction();
            }

        }
    }


    /* Replaces the full session speaker list, removing stale links and
       upserting each current link inside a transaction. */
    public void replaceSessionSpeakersList(SessionSpeakersList eventUpdates, String sessionId) {
        // The whole body sits in one try, so any exception is printed and ends the method. The
        // deletes bind each link id as an argument instead of writing it into the SQL text.
        try {
            new DataBaseHelper(mContext).getWritableDatabase().close();
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            // With new links, the deletes and the upserts share one outer transaction; with a null
            // or empty list only the else branch runs, deleting without a transaction.
            if (eventUpdates != null && eventUpdates.size() > 0) {
                if (dbHelper != null && dbHelper.getDataBase() != null) {
                    dbHelper.getDataBase().beginTransaction();
                }
                // Collected before any delete so the old links of the session are known; sessionId
                // goes into the SQL unquoted.
                SessionSpeakersList list = getSessionSpeakersListBySessionId(sessionId);
                if (list != null && list.size() > 0) {
                    for (SessionSpeakers updates : list) {
                        String tableName = DBTableNames.SESSION_SPEAKERS
                                .tableName();
                        // Deleting by each stored link's own id removes every link of this
                        // session, one statement per link.
                        dbHelper.delete(tableName, tableName
                                        + "_id = ?",
                                updates.getId() + "");
                    }
                }
                int len = eventUpdates.size();
                for (int i = 0; i < len; i++) {
                    SessionSpeakers updates = eventUpdates.get(i);
                    // After the deletes no link of this session remains, so this lookup finds a
                    // row only when the same link id is stored under another session; that row is
                    // then updated, otherwise a new row is inserted.
                    SessionSpeakersList updates2 = getSessionSpeakersList(updates
                            .getId() + "");
                    boolean isdataentry = false;
                    if (updates2 != null && updates2.size() > 0)
                        isdataentry = true;
                    String tableName = DBTableNames.SESSION_SPEAKERS
                            .tableName();
                    try {
                        String data = DataBaseCreator.instance()
                                .convertObjectToJSON(updates);
                        System.out
                                .println("DBAccessHelper.insertObjectToDataBase>>>>"
                                        + data);
                        JSONObject jsobject = new JSONObject(data);
                        if (isdataentry) {
                            if (dbHelper != null && dbHelper.getDataBase() != null) {
                                dbHelper.getDataBase().beginTransaction();
                                try {
                                    String where = tableName + "_id=" + updates.getId();
                                    dbHelper.update(tableName, jsobject,
                                            where);
                                    dbHelper.getDataBase().setTransactionSuccessful();
                                    System.out
                                            .println("DBAccessHelper.DB SpeakerList updated");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    dbHelper.getDataBase().endTransaction();
                                }
                            }
                        } else {
                            try {
                                dbHelper.insert(tableName, jsobject);
                                System.out
                                        .println("DBAccessHelper.DB SpeakerList inserted");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (dbHelper != null && dbHelper.getDataBase() != null) {
                    dbHelper.getDataBase().setTransactionSuccessful();
                    dbHelper.getDataBase().endTransaction();
                }
            } else {
                // With no new links, every stored link of the session is removed and nothing is
                // inserted.
                SessionSpeakersList list = getSessionSpeakersListBySessionId(sessionId);
                if (list != null && list.size() > 0) {
                    for (SessionSpeakers updates : list) {
                        String tableName = DBTableNames.SESSION_SPEAKERS
                                .tableName();
                        dbHelper.delete(tableName, tableName
                                        + "_id = ?",
                                updates.getId() + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Single-link upsert through insertObjectToDataBase, keyed on the link id.
     */
    public void insertSessionSpeakers(SessionSpeakers updates2) {
        if (updates2 != null) {
            SessionSpeakersList updates = getSessionSpeakersList(updates2
                    .getId() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_id="
                    + updates2.getId(), isdataentry);
        }
    }


    public SessionSpeakersList getSessionSpeakersList() {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        return getSessionSpeakersList(tableName, "select * from " + tableName);
    }



    /**
     * Every row of the contacts table, read through getContactList.
     */
    public ScanResultModels getScanResultList() {
        String tableName = DBTableNames.CONTACTS.tableName();
        return getContactList(tableName, "select * from " + tableName);
    }



    /**
     * Cast wrapper over getDataFromDB for the contacts table; does the same as getContacts.
     */
    public ScanResultModels getContactList(String tableName, String sql) {
        return (ScanResultModels) getDataFromDB(tableName, sql, ScanResultModels.class);
    }

    /**
     * The id is written unquoted, so "12" gives the clause <table>_id=12; every session-speaker
     * upsert uses this as its key check.
     */
    public SessionSpeakersList getSessionSpeakersList(String id) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        return getSessionSpeakersList(tableName, "select * from " + tableName
                + " where " + tableName + "_id=" + id);
    }

    /**
     * All links of one speaker, id unquoted.
     */
    public SessionSpeakersList getSessionSpeakersListBySpeakerId(String id) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        return getSessionSpeakersList(tableName, "select * from " + tableName
                + " where " + tableName + "_speakerid=" + id);
    }

    /**
     * All links of one session, id unquoted; getSessionsWithSupportingSpeakers and
     * replaceSessionSpeakersList call it once per session.
     */
    public SessionSpeakersList getSessionSpeakersListBySessionId(String id) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        return getSessionSpeakersList(tableName, "select * from " + tableName
                + " where " + tableName + "_sessionid=" + id);
    }

    public SessionSpeakersList getSessionSpeakersList(String tableName,
                                                      String sql) {
        return (SessionSpeakersList) getDataFromDB(tableName, sql,
                SessionSpeakersList.class);
    }

    /**
     * Each file goes through insertSpeakerFile, so each row has its own lookup, its own
     * DataBaseHelper and its own transaction; nothing groups them.
     */
    public void insertSpeakerFiles(SpeakerFiles eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                SpeakerFile updates = eventUpdates.get(i);
                insertSpeakerFile(updates);
            }
        }
    }

    /**
     * Keyed on speakerfileid alone, so a stored file with that id is updated even if it belongs to
     * another speaker.
     */
    public void insertSpeakerFile(SpeakerFile updates2) {
        if (updates2 != null) {
            SpeakerFiles updates = getSpeakerFiles(updates2.getSpeakerfileid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.SPEAKER_FILE.tableName();
            insertObjectToDataBase(tableName, updates2, tableName
                            + "_speakerfileid=" + updates2.getSpeakerfileid(),
                    isdataentry);
        }
    }

    public SpeakerFiles getSpeakerFiles() {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        return getSpeakerFiles(tableName, "select * from " + tableName);
    }

    /**
     * Files with this file id, unquoted.
     */
    public SpeakerFiles getSpeakerFiles(String id) {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        return getSpeakerFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_speakerfileid=" + id);

    }

    /**
     * All files of one speaker, speaker id unquoted; insertSpeakerFiles(Event) writes them speaker
     * by speaker.
     */
    public SpeakerFiles getSpeakerFilesBySpeakerId(String id) {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        return getSpeakerFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_speakerid=" + id);
    }

    public SpeakerFiles getSpeakerFiles(String tableName, String sql) {
        return (SpeakerFiles) getDataFromDB(tableName, sql, SpeakerFiles.class);
    }

    /* Inserts or updates each network entry of the list */
    public void insertNetworks(OverviewSuggestionList eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                insertNetwork(eventUpdates.get(i));
            }
        }
    }

    /**
     * Keyed on appuserid; each suggestion is written in its own transaction through
     * insertObjectToDataBase.
     */
    public void insertNetwork(OverviewSuggestion  eventUpdate) {
        if (eventUpdate != null) {
            OverviewSuggestionList updates = getNetworks(eventUpdate.getAppuserid()
                    + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.NETWORK_LIST.tableName();
            insertObjectToDataBase(tableName, eventUpdate, tableName + "_appuserid"
                    + "=" + eventUpdate.getAppuserid(), isdataentry);
        }
    }

    /* Returns all stored networks */
    public OverviewSuggestionList getNetworks() {
        String tableName = DBTableNames.NETWORK_LIST.tableName();
        return getNetworks(tableName, "select * from " + tableName);
    }

    /* Returns the networks stored for the given appUserId */
    public OverviewSuggestionList getNetworks(String id) {
        String tableName = DBTableNames.NETWORK_LIST.tableName();
        return getNetworks(tableName, "select * from " + tableName + " where "
                + tableName + "_appuserid" + "=" + id);
    }

    public OverviewSuggestionList getNetworks(String tableName, String sql) {
        return (OverviewSuggestionList) getDataFromDB(tableName, sql,
                OverviewSuggestionList.class);
    }

    /* Inserts or updates each exhibitor of the list */
    public void insertExhibitors(Exhibitors eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                insertExhibitor(eventUpdates.get(i));
            }
        }
    }

    /* Inserts or updates an exhibitor based on exhibitor id */
    public void insertExhibitor(Exhibitor updates2) {
        if (updates2 != null) {
            // One select per exhibitor decides update or insert; null from getExhibitors means the
            // id is not stored.
            Exhibitors updates = getExhibitors(updates2.getExhibitorid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.EXHIBITOR.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_exhibitorid"
                    + "=" + updates2.getExhibitorid(), isdataentry);
        }
    }

    /**
     * Every exhibitor, in no set order.
     */
    public Exhibitors getExhibitors() {
        String tableName = DBTableNames.EXHIBITOR.tableName();
        return getExhibitors(tableName, "select * from " + tableName);
    }

    /* Returns the selected exhibitor details based on exhibitor id */
    public Exhibitors getExhibitors(String id) {
        String tableName = DBTableNames.EXHIBITOR.tableName();
        return getExhibitors(tableName, "select * from " + tableName + " where "
                + tableName + "_exhibitorid" + "=" + id);
    }

    public Exhibitors getExhibitors(String tableName, String sql) {
        return (Exhibitors) getDataFromDB(tableName, sql, Exhibitors.class);
    }

    /* Inserts or updates each exhibitor file of the list */
    public void insertExhibitorFiles(ExhibitorFiles eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                ExhibitorFile updates = eventUpdates.get(i);
                insertExhibitorFile(updates);
            }
        }
    }

    /* Inserts or updates an exhibitor file based on file id */
    public void insertExhibitorFile(ExhibitorFile updates2) {
        if (updates2 != null) {
            ExhibitorFiles updates = getExhibitorFiles(updates2
                    .getExhibitorfileid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
            insertObjectToDataBase(tableName, updates2, tableName
                            + "_exhibitorfileid=" + updates2.getExhibitorfileid(),
                    isdataentry);
        }
    }

    /**
     * Every stored exhibitor file.
     */
    public ExhibitorFiles getExhibitorFiles() {
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        return getExhibitorFiles(tableName, "select * from " + tableName);
    }

    /* Returns the selected exhibitor files details based on file id */
    public ExhibitorFiles getExhibitorFiles(String id) {
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        return getExhibitorFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_exhibitorfileid" + "=" + id);
    }

    /**
     * Files of one exhibitor, id unquoted; insertExhibitorFiles(Event) writes them exhibitor by
     * exhibitor.
     */
    public ExhibitorFiles getExhibitorFilesByExhibitorId(String id) {
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        return getExhibitorFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_exhibitorid" + "=" + id);
    }

    public ExhibitorFiles getExhibitorFiles(String tableName, String sql) {
        return (ExhibitorFiles) getDataFromDB(tableName, sql,
                ExhibitorFiles.class);
    }

    /* Inserts or updates each sponsor of the list */
    public void insertSponsors(SponsorList eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                insertSponsor(eventUpdates.get(i));
            }
        }
    }

    /**
     * Keyed on sponsorid; each sponsor costs one select and one write in its own transaction.
     */
    public void insertSponsor(SponsorItem updates2) {
        if (updates2 != null) {
            SponsorList updates = getSponsors(updates2.getSponsorid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.SPONSOR.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_sponsorid"
                    + "=" + updates2.getSponsorid(), isdataentry);
        }
    }

    /* Sponsor Types */
    public void insertSponsorType(SponsorType eventUpdates) {
        // SponsorType is the list type here and SponsorTypeList its element; this overload walks
        // the list and hands each element to the other overload.
        if (eventUpdates != null && eventUpdates.size() > 0) {
            System.out.println("DBAccessHelper.insertSponsorType"
                    + eventUpdates.size());
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                insertSponsorType(eventUpdates.get(i));
            }
        }
    }

    /**
     * Upserts one sponsor type keyed on its id, through insertObjectToDataBase.
     */
    public void insertSponsorType(SponsorTypeList eventUpdates) {
        if (eventUpdates != null) {
            SponsorType updates = getSponsorType(eventUpdates.getId() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.SPONSOR_TYPE.tableName();
            insertObjectToDataBase(tableName, eventUpdates, tableName + "_id"
                    + "=" + eventUpdates.getId(), isdataentry);
        }
    }

    /**
     * Sponsor types with this id, unquoted.
     */
    public SponsorType getSponsorType(String id) {
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        return getSponsorType(tableName, "select * from " + tableName
                + " where " + tableName + "_id" + "=" + id);
    }

    public SponsorType getSponsorType(String tableName, String sql) {
        return (SponsorType) getDataFromDB(tableName, sql, SponsorType.class);
    }

    /**
     * Every stored sponsor type.
     */
    public SponsorType getSponsorType() {
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        return getSponsorType(tableName, "select * from " + tableName);
    }

    /* Returns all sponsors with a non-empty name, ordered by name */
    public SponsorList getSponsors() {
        String tableName = DBTableNames.SPONSOR.tableName();
        // A row whose name is NULL is left out too, since comparing NULL with '' is not true in
        // SQL.
        return getSponsors(tableName, "select * from " + tableName + " "
                + "WHERE " + tableName + "_name" + "!=" + "'' "
                + "ORDER BY " + tableName + "_name ASC");
    }

    /**
     * Sponsors with this id, unquoted; insertSponsor uses it as its key check.
     */
    public SponsorList getSponsors(String id) {
        String tableName = DBTableNames.SPONSOR.tableName();
        return getSponsors(tableName, "select * from " + tableName + " where "
                + tableName + "_sponsorid" + "=" + id);
    }

    public SponsorList getSponsors(String tableName, String sql) {
        return (SponsorList) getDataFromDB(tableName, sql, SponsorList.class);
    }

    /* Inserts or updates each sponsor file of the list */
    public void insertSponsorFiles(SponsorFiles eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            for (SponsorFile updates : eventUpdates) {
                insertSponsorFile(updates);
            }
        }
    }

    /* Inserts or updates a sponsor file based on file id */
    public void insertSponsorFile(SponsorFile updates2) {
        if (updates2 != null) {
            SponsorFiles updates = getSponsorFiles(updates2.getSponsorfileid()
                    + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.SPONSOR_FILE.tableName();
            insertObjectToDataBase(tableName, updates2, tableName
                            + "_sponsorfileid=" + updates2.getSponsorfileid(),
                    isdataentry);
        }
    }

    /**
     * Every stored sponsor file.
     */
    public SponsorFiles getSponsorFiles() {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        return getSponsorFiles(tableName, "select * from " + tableName);
    }

    /**
     * Sponsor files with this file id, unquoted.
     */
    public SponsorFiles getSponsorFiles(String id) {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        return getSponsorFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_sponsorfileid" + "=" + id);
    }

    /**
     * All files of one sponsor, sponsor id unquoted.
     */
    public SponsorFiles getSponsorFilesBySponsorId(String id) {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        return getSponsorFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_sponsorid" + "=" + id);
    }

    public SponsorFiles getSponsorFiles(String tableName, String sql) {
        return (SponsorFiles) getDataFromDB(tableName, sql, SponsorFiles.class);
    }

    /* Inserts or updates each news item of the list */
    public void insertNews(NewsList eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            for (News updates : eventUpdates) {
                insertNews(updates);
            }
        }
    }

    /* Inserts or updates a news item based on news id */
    public void insertNews(News updates2) {
        if (updates2 != null) {
            NewsList updates = getNews(updates2.getNewsid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.NEWS.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_newsid"
                    + "=" + updates2.getNewsid(), isdataentry);
        }
    }

    /**
     * Every stored news item, in no set order.
     */
    public NewsList getNews() {
        String tableName = DBTableNames.NEWS.tableName();
        return getNews(tableName, "select * from " + tableName);
    }

    /* Returns news details based on news id */
    public NewsList getNews(String id) {
        String tableName = DBTableNames.NEWS.tableName();
        return getNews(tableName, "select * from " + tableName + " where "
                + tableName + "_newsid" + "=" + id);
    }

    public NewsList getNews(String tableName, String sql) {
        return (NewsList) getDataFromDB(tableName, sql, NewsList.class);
    }

    /* Inserts or updates each bookmark of the list, for all types of bookmarks */
    public void insertBookmarks(Bookmarks eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            for (Bookmark updates : eventUpdates) {
                insertBookmark(updates);
            }
        }
    }

    /**
     * Keyed on type and typeid together, so bookmarks with typeid 12 and types 'session' and
     * 'speaker' stay separate rows. The type is lowercased in the lookup and in the clause: type
     * "Session" with typeid 12 matches <table>_type='session' AND <table>_typeid=12.
     */
    public void insertBookmark(Bookmark updates2) {
        if (updates2 != null) {
            Bookmarks updates = getBookmarkByTypeById(updates2.getType(), updates2.getTypeid()
                    + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            System.out.println("DBAccessHelper.insertBookmark....." + isdataentry);
            String tableName = DBTableNames.BOOKMARK.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_typeid"
                    + "=" + updates2.getTypeid() + " AND " + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(updates2.getType().toLowerCase()), isdataentry);
        }
    }

    /* Inserts a bookmark, or updates it if one with the same type id exists */
    public void insertBookmarkByTypeId(Bookmark updates2) {
        // Because the key is typeid alone, a stored bookmark of any other type with the same
        // typeid is updated with this one's values.
        if (updates2 != null) {
            Bookmarks updates = getBookmarkByTypeId(updates2.getTypeid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.BOOKMARK.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_typeid"
                    + "=" + updates2.getTypeid(), isdataentry);
        }
    }

    /* This method inserts into Bookmark Table with given Type and Id (Based on Type And Id ) */
    public void insertBookmarkByTypeById(Bookmark updates2) {
        // Same as insertBookmark(Bookmark); the type is lowercased before the lookup as well as in
        // the update clause.
        if (updates2 != null)
        {
            Bookmarks updates = getBookmarkByTypeById(updates2.getType().toLowerCase(), updates2.getTypeid()
                    + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.BOOKMARK.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_typeid"
                    + "=" + updates2.getTypeid() + " AND " + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(updates2.getType().toLowerCase()), isdataentry);
        }
    }

    /* Inserts the bookmark when isGeneral is set, otherwise deletes the record
       from Bookmark Table with given Type and Id */
    public void insertBookmark(Bookmark updates2, boolean isGeneral) {
        if (updates2 != null) {
            String tableName = DBTableNames.BOOKMARK.tableName();
            if (isGeneral)
                insertBookmarkByTypeById(updates2);
            else {
                try {
                    // instance() returns this same singleton, so these reads are plain calls on
                    // this object, and their results are only printed.
                    DBAccessHelper dbAccessHelper = DBAccessHelper
                            .instance(mContext);
                    Bookmarks bookmarks = dbAccessHelper.getBookmarks();
                    System.out
                            .println("DBAccessHelper.insertBookmark" + bookmarks);
                    System.out
                            .println("DBAccessHelper.insertBookmark" + bookmarks);
                    System.out
                            .println("DBAccessHelper.insertBookmark" + bookmarks);
                    // delete record from Table Bookmark with given values
                    DBHelper.getInstance(mContext).delete(tableName, tableName + "_typeid" + "=? AND Bookmark_type=?", String.valueOf(updates2.getTypeid()), updates2.getType().toLowerCase());
                    Bookmarks bookmarks1 = dbAccessHelper.getBookmarks();
                    System.out.println("DBAccessHelper.insertBookmark" + bookmarks1);
                    System.out.println("DBAccessHelper.insertBookmark" + bookmarks1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * All bookmarks of every type.
     */
    public Bookmarks getBookmarks() {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName);
    }

    /**
     * Bookmarks with this typeid across all types, id unquoted.
     */
    public Bookmarks getBookmarkByTypeId(String id) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName + " where "
                + tableName + "_typeid" + "=" + id);
    }

    /**
     * Matches type exactly as passed, without lowercasing, as an escaped quoted literal.
     */
    public Bookmarks getBookmarkByType(String type) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName + " where "
                + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(type));
    }

    /**
     * type is lowercased here, so callers may pass any case; the id stays unquoted.
     */
    public Bookmarks getBookmarkByTypeById(String type, String id) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName + " where "
                + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(type.toLowerCase())
                + " AND " + tableName + "_typeid" + "=" + id);
    }

	
	/*********************** Bookmarks *************************/
	public Bookmarks getBookmarks(String bookmarkId){
		// sqlValue writes a numeric id as a bare number and anything else as a quoted literal.
		String tableName = DBTableNames.BOOKMARK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_bookmarkid=" + sqlValue(bookmarkId);
		return this.getBookmarks(tableName, sql);
	}
	
	public Bookmarks getBookmarks(String tableName, String sql){
		Bookmarks bookmarks = (Bookmarks) this.getDataFromDB(tableName, sql, Bookmarks.class);
		return bookmarks;
	}

	/**
	 * Turns an id into an SQL literal. A string that parses as a long is written back as that
	 * number, so "042" becomes 42 and "-3" stays -3; anything else, such as " 42" or a number past
	 * the long range, becomes an escaped quoted string, e.g. "a'b" gives 'a''b'. Null gives NULL,
	 * and since comparing with NULL is never true, such a query returns no rows.
	 */
	private static String sqlValue(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return Long.toString(Long.parseLong(value));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(value);
		}
	}
	
	/*********************** Notifications *************************/
	public void insertNotifications(Notifications notifications) {
		// Each notification goes through insertNotification, so new ones are inserted in their own
		// transaction and stored ones are skipped.
		if (notifications != null && notifications.size() > 0) {
			for(Notification notification : notifications ) {
				insertNotification(notification);
			}
		}
	}

	public void insertNotification(Notification notification) {
		if (notification != null) {
			boolean isUpdate = false;
			// A non-null result means the id is already stored; getNotifications returns null for
			// no match.
			Notifications notifications = this.getNotifications("" + notification.getNotificationid());
			if (notifications != null && notifications.size() > 0) {
				isUpdate = true;
			}
			// Existing notifications are left untouched so their read state is kept
			if (!isUpdate) {
				String tableName = DBTableNames.NOTIFICATION.tableName();
				String whereClause = tableName+"_notificationid="+notification.getNotificationid();
				this.insertObjectToDataBase(tableName, notification, whereClause, isUpdate);
			}
		}
	}
	
	/**
	 * Sets readcount to 1 with null as the where clause rather than a notification id;
	 * getUnreadNotifications then leaves out the rows it touches. Exceptions outside the inner try
	 * are dropped without being printed.
	 */
	public void updateNotificationsReadStatus() {
		String tableName = DBTableNames.NOTIFICATION.tableName();
		try {
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
				try {
					ContentValues contentValues = new ContentValues();

					contentValues.put(tableName + "_readcount",1);
					
					db.update(tableName, contentValues, null);

					db.getDataBase().setTransactionSuccessful();

					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.getDataBase().endTransaction();
			}
		}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Marks one notification read. The id is always quoted here, so "5" is compared as '5', unlike
	 * getNotifications, which writes numeric ids bare.
	 */
	public void updateNotificationsReadCountStatus(String notificationid) {
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String whereClause = tableName+"_notificationid="+DatabaseUtils.sqlEscapeString(String.valueOf(notificationid));
		try {
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
				try {
					ContentValues contentValues = new ContentValues();

					contentValues.put(tableName + "_readcount",1);
					
					db.update(tableName, contentValues, whereClause);

					db.getDataBase().setTransactionSuccessful();

					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.getDataBase().endTransaction();
			}
		}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sets readcount back to 0 for one notification, which makes it appear again in
	 * getUnreadNotifications.
	 */
	public void updateNotificationsReadCountStatusByZero(String notificationid) {
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String whereClause = tableName+"_notificationid="+DatabaseUtils.sqlEscapeString(String.valueOf(notificationid));
		try {
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
				try {
					ContentValues contentValues = new ContentValues();

					contentValues.put(tableName + "_readcount",0);
					
					db.update(tableName, contentValues, whereClause);

					db.getDataBase().setTransactionSuccessful();

					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.getDataBase().endTransaction();
			}
		}
		} catch (Exception e) {
		}
	}
	
	public Notifications getNotifications(){
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String sql = "select * from " + tableName;
		return this.getNotifications(tableName, sql);
	}
	
	/**
	 * Only rows whose readcount equals 0; a NULL readcount fails the comparison, so such a row is
	 * not returned.
	 */
	public Notifications getUnreadNotifications(){
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_readcount=0";
		return this.getNotifications(tableName, sql);
	}
	
	/**
	 * Goes through sqlValue, so a numeric id is compared as a number.
	 */
	public Notifications getNotifications(String notificationid){
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_notificationid=" + sqlValue(notificationid);
		return this.getNotifications(tableName, sql);
	}
	
	public Notifications getNotifications(String tableName, String sql){
		Notifications notifications = (Notifications) this.getDataFromDB(tableName, sql, Notifications.class);
		return notifications;
	}

	/*********************** Schedules *************************/
	public void insertSchedulesNew(Schedules schedules){
		// Queues InsertSchedulesInBackground on the parallel pool and returns without waiting.
		InsertSchedulesInBackground insertSchedulesInBackground = new InsertSchedulesInBackground(schedules);
		insertSchedulesInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Upserts only schedules whose isactive is 1, all inside one outer transaction keyed on
	 * scheduledateid. An inactive schedule is neither written nor removed, so a copy stored
	 * earlier keeps its old values.
	 */
	public void insertSchedules(Schedules schedules) {
		if (schedules != null && schedules.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (int i = 0; i < schedules.size(); i++) {
				if (schedules.get(i).getIsactive() == 1) {
					boolean isUpdate = false;
					Schedules schedule = this.getSchedules(""
							+ schedules.get(i).getScheduledateid());
					if (schedule != null && schedule.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SCHEDULE.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(schedules.get(i));

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 // The clause uses the id unquoted: scheduledateid 3 gives
									 // <table>_scheduledateid=3.
									 db.update(
											tableName,
											json,
											tableName
													+ "_scheduledateid="
													+ schedules
															.get(i)
															.getScheduledateid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}

	/**
	 * Unlike insertSchedules, this single-schedule path writes the schedule whatever its isactive
	 * value.
	 */
	public void insertSchedule(Schedule schedule) {
		if (schedule != null) {
			boolean isUpdate = false;
			Schedules schedules = this.getSchedules("" + schedule.getScheduledateid());
			if (schedules != null && schedules.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.SCHEDULE.tableName();
			String whereClause = tableName+"_scheduledateid="+schedule.getScheduledateid();
			this.insertObjectToDataBase(tableName, schedule, whereClause, isUpdate);
		}
	}
	
	public Schedules getSchedules(){
		String tableName = DBTableNames.SCHEDULE.tableName();
		String sql = "select * from " + tableName;
		return this.getSchedules(tableName, sql);
	}
	
	/**
	 * sqlValue keeps a numeric scheduleDateId bare, so the lookup compares numbers.
	 */
	public Schedules getSchedules(String scheduleDateId){
		String tableName = DBTableNames.SCHEDULE.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_scheduledateid=" + sqlValue(scheduleDateId);
		return this.getSchedules(tableName, sql);
	}
	
	public Schedules getSchedules(String tableName, String sql){
		Schedules schedules = (Schedules) this.getDataFromDB(tableName, sql, Schedules.class);
		return schedules;
	}

	/*********************** Tracks *************************/
	public void insertTracksNew(Tracks tracks){
		// Queues InsertTracksInBackground on the parallel pool.
		InsertTracksInBackground insertTracksInBackground = new InsertTracksInBackground(tracks);
		insertTracksInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Upserts every non-null track in one outer transaction keyed on scheduletrackid; null
	 * elements are skipped rather than failing the loop.
	 */
	public void insertTracks(Tracks tracks) {
		if (tracks != null && tracks.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (Track track : tracks) {
				if (track != null) {
					boolean isUpdate = false;
					Tracks ls = this.getTracks("" + track.getScheduletrackid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.TRACK.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(track);

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_scheduletrackid="
													+ track
															.getScheduletrackid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}
	
	/**
	 * Upserts session users in one outer transaction keyed on associatedid, with the same
	 * nested-update, direct-insert pattern as insertTracks.
	 */
	public void insertSessionUsers(SessionUsers users) {
		if (users != null && users.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (SessionUser user: users) {
				if (user != null) {
					boolean isUpdate = false;
					SessionUsers ls = this.getSessionUsers("" + user.getAssociatedid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SESSION_USERS.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(user);

						System.out
								.println("DBAccessHelper.insertObjectToDataBaseSessionUsers>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated SessionUsers");
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_associatedid="
													+ user
															.getAssociatedid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted SessionUsers>>>>");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}

	/**
	 * Writes each user through the single-user overload, so each gets its own lookup and
	 * transaction; insertEventDataByTableName uses this path for SESSION_USERS.
	 */
	public void insertSessionUsersOneByOne(SessionUsers users) {
		if (users != null && users.size() > 0) {
			for(SessionUser user: users ) {
				insertSessionUsers(user);
			}
		}
	}

	
	/**
	 * Single-user upsert via insertObjectToDataBase, keyed on associatedid.
	 */
	public void insertSessionUsers(SessionUser users) {
		if (users != null) {
			boolean isUpdate = false;
			SessionUsers ls = this.getSessionUsers("" + users.getAssociatedid());
			if (ls != null && ls.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.SESSION_USERS.tableName();
			String whereClause = tableName+"_associatedid="+users.getAssociatedid();
			this.insertObjectToDataBase(tableName, users, whereClause, isUpdate);
		}
	}

	
	/**
	 * Queues InsertSessionUsersInBackground, which writes each user in its own transaction with no
	 * outer one.
	 */
	public void insertSessionUsersNew(SessionUsers users) {
		InsertSessionUsersInBackground insertSessionUsersInBackground = new InsertSessionUsersInBackground(users);
		insertSessionUsersInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public SessionUsers getSessionUsers(){
		String tableName = DBTableNames.SESSION_USERS.tableName();
		String sql = "select * from " + tableName;
		return this.getSessionUsers(tableName, sql);
	}
	
	public SessionUsers getSessionUsers(String associatedid){
		String tableName = DBTableNames.SESSION_USERS.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_associatedid=" + sqlValue(associatedid);
		return this.getSessionUsers(tableName, sql);
	}
	
	public SessionUsers getSessionUsers(String tableName, String sql){
		SessionUsers sessionUsers = (SessionUsers) this.getDataFromDB(tableName, sql, SessionUsers.class);
		return sessionUsers;
	}
	
	/**
	 * Single-track upsert via insertObjectToDataBase, keyed on scheduletrackid.
	 */
	public void insertTrack(Track track) {
		if (track != null) {
			boolean isUpdate = false;
			Tracks tracks = this.getTracks("" + track.getScheduletrackid());
			if (tracks != null && tracks.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.TRACK.tableName();
			String whereClause = tableName+"_scheduletrackid="+track.getScheduletrackid();
			this.insertObjectToDataBase(tableName, track, whereClause, isUpdate);
		}
	}
	
	public Tracks getTracks(){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName;
		return this.getTracks(tableName, sql);
	}
	
	public Tracks getTracks(String tracksId){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_scheduletrackid=" + sqlValue(tracksId);
		return this.getTracks(tableName, sql);
	}
	
	/**
	 * Tracks of one schedule date whose trackname is exactly 'No Track';
	 * getTrackEventsByScheduleDateId returns the others.
	 */
	public Tracks getNoEventTracksByScheduleDateId(String scheduleDateId){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_trackname='No Track' AND " + tableName+ "_scheduledateid=" + sqlValue(scheduleDateId);
		return this.getTracks(tableName, sql);
	}
	
	/**
	 * Tracks of one schedule date named anything but 'No Track'; a NULL trackname fails the !=
	 * test, so such a track is in neither this result nor the 'No Track' one.
	 */
	public Tracks getTrackEventsByScheduleDateId(String scheduleDateId){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_trackname!='No Track' AND " + tableName+ "_scheduledateid=" + sqlValue(scheduleDateId);
		return this.getTracks(tableName, sql);
	}
	
	/**
	 * Every track of one schedule date, of both kinds.
	 */
	public Tracks getTracksByScheduleDateId(String scheduleDateId){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_scheduledateid=" + sqlValue(scheduleDateId);
		return this.getTracks(tableName, sql);
	}
	
	public Tracks getTracks(String tableName, String sql){
		Tracks tracks = (Tracks) this.getDataFromDB(tableName, sql, Tracks.class);
		return tracks;
	}

	/*********************** Sessions *************************/
	public void insertSessions(Sessions sessions) {
		// Upserts every non-null session in one outer transaction keyed on sessionid.
		if (sessions != null && sessions.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (Session session : sessions) {
				if (session != null) {
					boolean isUpdate = false;
					// getSessionsBySessionId also loads speakers for any match, so each stored
					// session costs extra link and speaker selects before its update.
					Sessions ls = this.getSessionsBySessionId("" + session.getSessionid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SESSION.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(session);

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 // Nested update for a stored session, clause with the id
									 // unquoted, e.g. <table>_sessionid=41.
									 db.update(
											tableName,
											json,
											tableName
													+ "_sessionid="
													+ session
															.getSessionid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				// The single commit for this batch; inserts and nested updates above become
				// durable only here.
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}
	/**
	 * Upserts one session in its own outer transaction. As in insertSpeakerRefresh, a null session
	 * still begins and commits an empty transaction.
	 */
	public void insertSessionRefresh(Session session) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			if (session != null) {
			
					boolean isUpdate = false;
					Sessions ls = this.getSessionsBySessionId("" + session.getSessionid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SESSION.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(session);

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_sessionid="
													+ session
															.getSessionid());
									db.getDataBase().setTransactionSuccessful();
									 System.out
								        .println("DBAccessHelper.insertObjectToDataBase updated ");
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		
	}

	
	/**
	 * Queues InsertSessionsInBackground on the parallel pool.
	 */
	public void insertSessionsNew(Sessions sessions){
		InsertSessionsInBackground insertSessionsInBackground = new InsertSessionsInBackground(sessions);
		insertSessionsInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	

	/**
	 * Single-session upsert via insertObjectToDataBase keyed on sessionid.
	 */
	public void insertSession(Session session) {
		if (session != null) {
			boolean isUpdate = false;
			Sessions ls = this.getSessionsBySessionId("" + session.getSessionid());
			if (ls != null && ls.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.SESSION.tableName();
			String whereClause = tableName+"_sessionid="+session.getSessionid();
			this.insertObjectToDataBase(tableName, session, whereClause, isUpdate);
		}
	}



	/**
	 * Same rules as sqlValue: "15" stays 15, "abc" becomes 'abc', a value too large for a long
	 * such as "99999999999999999999" is quoted, and null becomes NULL, which matches no row.
	 */
	private static String sqlIdLiteral(String id) {
		if (id == null) {
			return "NULL";
		}
		try {
			return String.valueOf(Long.parseLong(id));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(id);
		}
	}

	//Session
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessions(){
		// Every session, each filled with its speakers by getSessions(tableName, query).
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName;
		return getSessions(tableName, query);		
	}
	
	/**
	 * Sessions of one track; scheduleTrackId goes through sqlIdLiteral.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsByScheduleTrackId(String scheduleTrackId){
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_scheduletrackid="+sqlIdLiteral(scheduleTrackId);
		return getSessions(tableName, query);		
	}
	
	/**
	 * Used as the key check by every session upsert; a match comes back with its speakers
	 * attached.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsBySessionId(String sessionId){
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_sessionid="+sqlIdLiteral(sessionId);
		return getSessions(tableName, query);		
	}
	
	/**
	 * Matches sessions where the id is the main speaker or the supporting speaker: id 8 gives
	 * _speakerid=8 OR _supportingspeakerid=8.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsBySpeakerId(String speakerId){
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_speakerid="+sqlIdLiteral(speakerId) + " OR "+tableName+"_supportingspeakerid="+sqlIdLiteral(speakerId);
		return getSessions(tableName, query);		
	}
	
	/**
	 * Builds one query from a link list: sessions whose id appears in the links, or whose main
	 * speaker appears in them. Links (session 3, speaker 8) and (session 5, speaker 9) give
	 * <table>_sessionid IN (3,5) OR <table>_speakerid IN (8,9).
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsBySessionIdList(SessionSpeakersList sessionSpeakersList){
		
		String tableName = DBTableNames.SESSION.tableName();
		String sessionIds = "";
		if(sessionSpeakersList != null && sessionSpeakersList.size() > 0){
			int size = sessionSpeakersList.size();
			for (int i = 0; i < size; i++) {
				int sessionId = sessionSpeakersList.get(i).getSessionid();
				// The last id gets no trailing comma, which keeps the IN list well formed.
				if(i == (size - 1)){
					sessionIds = sessionIds + sessionId;
				}else{
					sessionIds = sessionIds + sessionId+ ",";
				}
			}
		}
		
		// With a null or empty list both id strings stay empty, so each IN list is written as ().
		String where = tableName+"_sessionid IN ("+sessionIds+")";
		
		String speakerIds = "";
		if(sessionSpeakersList != null && sessionSpeakersList.size() > 0){
			int size = sessionSpeakersList.size();
			for (int i = 0; i < size; i++) {
				int spId = sessionSpeakersList.get(i).getSpeakerid();
				if(i == (size - 1)){
					speakerIds = speakerIds + spId;
				}else{
					speakerIds = speakerIds + spId+ ",";
				}
			}
		}
		
		where = where + " OR " + tableName+"_speakerid IN ("+speakerIds+")";
		
		
		String query = "select * from "+tableName+" where "+where;
		return getSessions(tableName, query);		
	}
	
	/**
	 * Every session read ends here, so all of them come back with speakers filled in by
	 * getSessionsWithSupportingSpeakers.
	 */
	public Sessions getSessions(String tableName,String query){
		Sessions sessions = (Sessions) getDataFromDB(tableName, query, Sessions.class);
		return getSessionsWithSupportingSpeakers(sessions);
	}
	
	/**
	 * For each session, reads its link rows by session id, collects each linked speaker into a
	 * supporting list and sets the main speaker from speakerid. A session with three links costs
	 * one link query, three speaker queries and one main speaker query. An exception stops the
	 * filling of the remaining sessions, but the list is still returned.
	 */
	public Sessions getSessionsWithSupportingSpeakers(Sessions sessions){
		try {
			if(sessions != null && sessions.size() > 0){
				int size = sessions.size();
				for (int i = 0; i < size; i++) {
					Session session = sessions.get(i);
					int sessionId = session.getSessionid();
					int speakerId = session.getSpeakerid();
					SessionSpeakersList list = getSessionSpeakersListBySessionId(sessionId+"");
					// A session without links keeps the supporting speakers it was parsed with.
					if(list != null && list.size() > 0){
						int listSize = list.size();
						Speakers supportingSpeakers = new Speakers();
						for (int j = 0; j < listSize; j++) {
							// A linked speaker missing from the speaker table gives null and is
							// skipped.
							Speakers speakers = getSpeakers(list.get(j).getSpeakerid()+"");
							if (speakers != null)
								supportingSpeakers.addAll(speakers);
						}
						session.setSupportinSpeakers(supportingSpeakers);
					}
					// The first speaker with the session's speakerid becomes the main speaker; if
					// none is stored the field stays as parsed.
					Speakers speakers = getSpeakers(speakerId+"");
					if(speakers != null && speakers.size() > 0 ){
						session.setSpeaker(speakers.get(0));
					}
					// Writes the same object back; the session was already changed in place.
					sessions.set(i, session);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sessions;
	}
	
	/**
	 * Queues InsertSessionColorsInBackground on the parallel pool with an empty parameter array.
	 */
	public void insertSessionColorsNew(SessionColors sessionColors) {
		new InsertSessionColorsInBackground(sessionColors).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Upserts colors keyed on colorid in one outer transaction. Unlike the other list writers, the
	 * DataBaseHelper opened here stays open until all colors are written and is closed at the end.
	 */
	public void insertSessionColors(SessionColors sessionColors) {
		if (sessionColors != null && sessionColors.size() > 0) {
			DataBaseHelper dataBaseHelper = null;
			try {
				dataBaseHelper = new DataBaseHelper(mContext);
				dataBaseHelper.getWritableDatabase();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			DBHelper dbHelper = DBHelper.getInstance(mContext);
			// all colors are written within one outer transaction
			if (dbHelper != null && dbHelper.getDataBase() != null) {
				dbHelper.getDataBase().beginTransaction();
			}
			int totalSessionColors=sessionColors.size();
			for (int i = 0; i < totalSessionColors; i++) {
				SessionColor sessionColor = sessionColors.get(i);
				SessionColors existedSessionColors = getSessionColors(sessionColor
						.getColorid() + "");
				boolean isAlreadyAvailableInDB = false;
				if (existedSessionColors != null && existedSessionColors.size() > 0) {
					isAlreadyAvailableInDB = true;
				}
				String tableName = DBTableNames.SESSION_COLOR.tableName();
				try {
					String value = DataBaseCreator.instance()
							.convertObjectToJSON(sessionColor);
					System.out
							.println("DBAccessHelper.insertObjectToDataBase>>>>"
									+ value);
					JSONObject json = new JSONObject(value);
					if (isAlreadyAvailableInDB == true) {
						System.out
								.println("DBAccessHelper.insertObjectToDataBase updated ");
						if (dbHelper != null && dbHelper.getDataBase() != null) {
							dbHelper.getDataBase().beginTransaction();
							try {
								// Nested update for a stored color, clause with the id unquoted,
								// e.g. <table>_colorid=2.
								dbHelper
										.update(tableName,
												json,
												tableName + "_colorid="
														+ sessionColor
																.getColorid());
								dbHelper.getDataBase().setTransactionSuccessful();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								dbHelper.getDataBase().endTransaction();
							}
						}
						
						
					} else {
						System.out
								.println("DBAccessHelper.insertObjectToDataBase inserted ");
						try {
							dbHelper.insert(tableName, json);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
		
				}

			}
			if (dbHelper != null && dbHelper.getDataBase() != null) {
				dbHelper.getDataBase().setTransactionSuccessful();
				dbHelper.getDataBase().endTransaction();
			}
			if (dataBaseHelper != null) dataBaseHelper.close();
		}
	}
	
	/**
	 * Single-color upsert via insertObjectToDataBase.
	 */
	public void insertSessionColor(SessionColor sessionColor) {
		if (sessionColor != null) {
			SessionColors sessionColors = getSessionColors(sessionColor
					.getColorid() + "");
			boolean isAlreadyAvailableInDB = false;
			if (sessionColors != null && sessionColors.size() > 0) {
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.SESSION_COLOR.tableName();
			insertObjectToDataBase(
					tableName,
					sessionColor,
					tableName + "_colorid=" + sessionColor.getColorid(),
					isAlreadyAvailableInDB);
		}
	}

	@SuppressWarnings("unchecked")
	public SessionColors getSessionColors() {
		String tableName = DBTableNames.SESSION_COLOR.tableName();
		String query = "select * from " + tableName;
		return getSessionColors(tableName, query);
	}

	/**
	 * sqlIdLiteral keeps a numeric colorid bare; insertSessionColor and the color writers use this
	 * as their key check.
	 */
	@SuppressWarnings("unchecked")
	public SessionColors getSessionColors(String sessionColorId) {
		String tableName = DBTableNames.SESSION_COLOR.tableName();
		String query = "select * from " + tableName + " where " + tableName
				+ "_colorid=" + sqlIdLiteral(sessionColorId);
		return getSessionColors(tableName, query);
	}

	public SessionColors getSessionColors(String tableName, String query) {
		SessionColors sessionColors = (SessionColors) getDataFromDB(tableName, query,
				SessionColors.class);
		return sessionColors;
	}
	
	//SessionFile	
	public void insertSessionFiles(SessionFiles sessionFiles){
		// Each file goes through insertSessionFile, one transaction per row.
		if(sessionFiles != null && sessionFiles.size() > 0){
			for (SessionFile sessionFile : sessionFiles) {
				insertSessionFile(sessionFile);
			}
		}
	}
		
	/**
	 * Keyed on sessionfileid alone.
	 */
	public void insertSessionFile(SessionFile sessionFile){
		if(sessionFile != null){
			SessionFiles files = getSessionFiles(sessionFile.getSessionfileid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(files != null && files.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.SESSION_FILE.tableName();			
			insertObjectToDataBase(tableName, sessionFile,tableName+"_sessionfileid="+sessionFile.getSessionfileid(), isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public SessionFiles getSessionFiles(){
		String tableName = DBTableNames.SESSION_FILE.tableName();
		String query = "select * from "+tableName;	
		return getSessionFiles(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public SessionFiles getSessionFiles(String sessionFileId){
		String tableName = DBTableNames.SESSION_FILE.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_sessionfileid="+sqlIdLiteral(sessionFileId);	
		return getSessionFiles(tableName, query);
		
	}
	
	/**
	 * All files of one session; insertSessionFiles(Event) writes them session by session.
	 */
	@SuppressWarnings("unchecked")
	public SessionFiles getSessionFilesBySessionId(String sessionId){
		String tableName = DBTableNames.SESSION_FILE.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_sessionid="+sqlIdLiteral(sessionId);	
		return getSessionFiles(tableName, query);
		
	}
	
	public SessionFiles getSessionFiles(String tableName,String query){
		SessionFiles sessionFiles = (SessionFiles) getDataFromDB(tableName, query, SessionFiles.class);	
		return sessionFiles;
	}
	
	
	
	//Feed
	public void insertFeeds(Feeds feeds){
		// Each feed goes through the single-feed overload, keyed on socialfeedid.
		if(feeds != null && feeds.size() > 0){
			for (Feed feed : feeds) {
				insertFeeds(feed);
			}
		}
	}
		
	public void insertFeeds(Feed feed){
		if(feed != null){
			Feeds feeds = getFeeds(feed.getSocialfeedid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(feeds != null && feeds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.FEED.tableName();
			insertObjectToDataBase(tableName, feed,
					tableName + "_socialfeedid=" + feed.getSocialfeedid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public Feeds getFeeds(){
		String tableName = DBTableNames.FEED.tableName();
		String query = "select * from "+tableName;	
		return getFeeds(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public Feeds getFeeds(String feedId){
		String tableName = DBTableNames.FEED.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_socialfeedid="+sqlIdLiteral(feedId);	
		return getFeeds(tableName, query);
		
	}
	
	public Feeds getFeeds(String tableName,String query){
		Feeds feeds = (Feeds) getDataFromDB(tableName, query, Feeds.class);	
		return feeds;
	}
	
	// Interactive Map 
	public void insertInteractiveMaps(InteractiveMaps iMaps){
		// Each map goes through the single-map overload; its locations are written separately by
		// insertInteractiveMapLocations(Event).
		if(iMaps != null && iMaps.size() > 0){
			for (InteractiveMap iMap : iMaps) {
				insertInteractiveMaps(iMap);
			}
		}
	}
		
	public void insertInteractiveMaps(InteractiveMap iMap){
		// Keyed on interactivemapid, one transaction per map.
		if(iMap != null){
			InteractiveMaps iMaps = getInteractiveMaps(iMap.getInteractivemapid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(iMaps != null && iMaps.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
			insertObjectToDataBase(tableName, iMap,
					tableName + "_interactivemapid=" + iMap.getInteractivemapid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMaps getInteractiveMaps(){
		String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMaps(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMaps getInteractiveMaps(String iMapId){
		String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_interactivemapid="+sqlIdLiteral(iMapId);	
		return getInteractiveMaps(tableName, query);
		
	}
	
	public InteractiveMaps getInteractiveMaps(String tableName,String query){
		InteractiveMaps interactiveMaps = (InteractiveMaps) getDataFromDB(tableName, query, InteractiveMaps.class);	
		return interactiveMaps;
	}
	
	// Location Map 
	public void insertLocationMaps(LocationMaps LocationMaps){
		// Each location map is keyed on mapid and written in its own transaction.
		if(LocationMaps != null && LocationMaps.size() > 0){
			for (LocationMap locationMap : LocationMaps) {
				insertLocationMap(locationMap);
			}
		}
	}
		
	public void insertLocationMap(LocationMap locationMap){
		if(locationMap != null){
			LocationMaps LocationMaps = getLocationMaps(locationMap.getMapid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(LocationMaps != null && LocationMaps.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.LOCATION_MAP.tableName();
			insertObjectToDataBase(tableName, locationMap,
					tableName + "_mapid=" + locationMap.getMapid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public LocationMaps getLocationMaps(){
		String tableName = DBTableNames.LOCATION_MAP.tableName();
		String query = "select * from "+tableName;	
		return getLocationMaps(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public LocationMaps getLocationMaps(String mapId){
		String tableName = DBTableNames.LOCATION_MAP.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_mapid="+sqlIdLiteral(mapId);	
		return getLocationMaps(tableName, query);
		
	}
	
	public LocationMaps getLocationMaps(String tableName,String query){
		LocationMaps locationMaps = (LocationMaps) getDataFromDB(tableName, query, LocationMaps.class);	
		return locationMaps;
	}
	
	//Interactive Map Locations
	public void insertInteractiveMapLocations(InteractiveMapLocations iMLocations){
		// Each location is keyed on locationid through insertInteractiveMapLocation.
		if(iMLocations != null && iMLocations.size() > 0){
			for (InteractiveMapLocation iMLocation : iMLocations) {
				insertInteractiveMapLocation(iMLocation);
			}
		}
	}
		
	public void insertInteractiveMapLocation(InteractiveMapLocation iMLocation){
		if(iMLocation != null){
			InteractiveMapLocations iMLocations = getInteractiveMapLocations(iMLocation.getLocationid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(iMLocations != null && iMLocations.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
			insertObjectToDataBase(tableName, iMLocation,
					tableName + "_locationid=" + iMLocation.getLocationid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocations getInteractiveMapLocations(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocations(tableName, query);
		
	}
	
	/**
	 * Locations belonging to one interactive map, selected by interactivemapid rather than by
	 * location id.
	 */
	@SuppressWarnings("unchecked")
	public InteractiveMapLocations getInteractiveMapLocations1(String iMapId){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_interactivemapid="+sqlIdLiteral(iMapId);	
		return getInteractiveMapLocations1(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocations getInteractiveMapLocations(String iMLocationId){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_locationid="+sqlIdLiteral(iMLocationId);	
		return getInteractiveMapLocations(tableName, query);
		
	}
	
	public InteractiveMapLocations getInteractiveMapLocations(String tableName,String query){
		InteractiveMapLocations iMapLocations = (InteractiveMapLocations) getDataFromDB(tableName, query, InteractiveMapLocations.class);	
		return iMapLocations;
	}
	
	/**
	 * Does the same as getInteractiveMapLocations(tableName, query).
	 */
	public InteractiveMapLocations getInteractiveMapLocations1(String tableName,String query){
		InteractiveMapLocations iMapLocations = (InteractiveMapLocations) getDataFromDB(tableName, query, InteractiveMapLocations.class);	
		return iMapLocations;
	}
	
	//Interactive Map Location Exhibitor Id
	public void insertInteractiveMapLocationExhibitorIds(InteractiveMapLocationExhibitorIds imLocationExhibitorIds){
		// Each exhibitor link is keyed on its linkid and written in its own transaction.
		if(imLocationExhibitorIds != null && imLocationExhibitorIds.size() > 0){
			for (InteractiveMapLocationExhibitorId imLocationExhibitorId : imLocationExhibitorIds) {
				insertInteractiveMapLocationExhibitorId(imLocationExhibitorId);
			}
		}
	}
		
	public void insertInteractiveMapLocationExhibitorId(InteractiveMapLocationExhibitorId imLocationExhibitorId){
		if(imLocationExhibitorId != null){
			InteractiveMapLocationExhibitorIds imLocationExhibitorIds = getInteractiveMapLocationExhibitorIds(imLocationExhibitorId.getLinkid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(imLocationExhibitorIds != null && imLocationExhibitorIds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
			insertObjectToDataBase(tableName, imLocationExhibitorId,
					tableName + "_linkid=" + imLocationExhibitorId.getLinkid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocationExhibitorIds(tableName, query);
		
	}
	
	/**
	 * One row per exhibitorid: GROUP BY collapses an exhibitor placed at several locations into
	 * one row, and SQLite does not define which location's row is kept. The column name is written
	 * out in full rather than built from tableName.
	 */
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIdsGroupBy(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
		String query = "select * from "+tableName+" GROUP by InteractiveMapLocationExhibitorId_exhibitorid";	
		return getInteractiveMapLocationExhibitorIds(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(String linkid){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_linkid="+sqlIdLiteral(linkid);	
		return getInteractiveMapLocationExhibitorIds(tableName, query);
		
	}
	
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(String tableName,String query){
		InteractiveMapLocationExhibitorIds iMapLocations = (InteractiveMapLocationExhibitorIds) getDataFromDB(tableName, query, InteractiveMapLocationExhibitorIds.class);	
		return iMapLocations;
	}
	
	//Interactive Map Location Speaker Id
	public void insertInteractiveMapLocationSpeakerIds(InteractiveMapLocationSpeakerIds imLocationSpeakerIds){
		// Each speaker link is keyed on its linkid and written in its own transaction.
		if(imLocationSpeakerIds != null && imLocationSpeakerIds.size() > 0){
			for (InteractiveMapLocationSpeakerId imLocationSpeakerId : imLocationSpeakerIds) {
				insertInteractiveMapLocationSpeakerId(imLocationSpeakerId);
			}
		}
	}
		
	public void insertInteractiveMapLocationSpeakerId(InteractiveMapLocationSpeakerId imLocationSpeakerId){
		if(imLocationSpeakerId != null){
			InteractiveMapLocationSpeakerIds imLocationSpeakerIds = getInteractiveMapLocationSpeakerIds(imLocationSpeakerId.getLinkid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(imLocationSpeakerIds != null && imLocationSpeakerIds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
			insertObjectToDataBase(tableName, imLocationSpeakerId,
					tableName + "_linkid=" + imLocationSpeakerId.getLinkid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocationSpeakerIds(tableName, query);
		
	}
	
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(String linkid){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_linkid="+sqlIdLiteral(linkid);	
		return getInteractiveMapLocationSpeakerIds(tableName, query);
		
	}
	
	
	public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(String tableName,String query){
		InteractiveMapLocationSpeakerIds iMapLocations = (InteractiveMapLocationSpeakerIds) getDataFromDB(tableName, query, InteractiveMapLocationSpeakerIds.class);	
		return iMapLocations;
	}
	
	//Interactive Map Location Sponsor Id
	public void insertInteractiveMapLocationSponsorIds(InteractiveMapLocationSponsorIds imLocationSponsorIds){
		// Each sponsor link is keyed on its linkid and written in its own transaction.
		if(imLocationSponsorIds != null && imLocationSponsorIds.size() > 0){
			for (InteractiveMapLocationSponsorId imLocationSponsorId : imLocationSponsorIds) {
				insertInteractiveMapLocationSponsorId(imLocationSponsorId);
			}
		}
	}
		
	public void insertInteractiveMapLocationSponsorId(InteractiveMapLocationSponsorId imLocationSponsorId){
		if(imLocationSponsorId != null){
			InteractiveMapLocationSponsorIds imLocationSponsorIds = getInteractiveMapLocationSponsorIds(imLocationSponsorId.getLinkid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(imLocationSponsorIds != null && imLocationSponsorIds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
			insertObjectToDataBase(tableName, imLocationSponsorId,
					tableName + "_linkid=" + imLocationSponsorId.getLinkid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocationSponsorIds(tableName, query);
		
	}
	
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(String linkid){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_linkid="+sqlIdLiteral(linkid);	
		return getInteractiveMapLocationSponsorIds(tableName, query);
		
	}
	
	
	public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(String tableName,String query){
		InteractiveMapLocationSponsorIds iMapLocations = (InteractiveMapLocationSponsorIds) getDataFromDB(tableName, query, InteractiveMapLocationSponsorIds.class);	
		return iMapLocations;
	}

    /**
     * Each interest is upserted on interestid, one transaction per row.
     */
    public void insertInterests(Interests interests) {
        if (interests != null && interests.size() > 0)
            for (Interest s : interests) {
                insertInterest(s);
            }
    }

    public void insertInterest(Interest interest) {

        if (interest != null) {
            Interests interestList = getInterests("" + interest.getInterestid());
            boolean isExist = (interestList != null && interestList.size() > 0);
            String tableName = DBTableNames.INTEREST.tableName();
            String wherClause = tableName + "_interestid" + "=" + interest.getInterestid();
            insertObjectToDataBase(tableName, interest, wherClause, isExist);
        }
    }

    /**
     * This method will get all interests from local db
     *
     * @return interests stored locally
     */
    public Interests getInterests() {
        String tableName = DBTableNames.INTEREST.tableName();
        String query = "select * from " + tableName;
        return getInterests(tableName, query);
    }

    /**
     * This method will get the interests with the given id from local db
     *
     * @return matching interests stored locally
     */
    public Interests getInterests(String interId) {
        // interId is written into the SQL unquoted.
        String tableName = DBTableNames.INTEREST.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_interestid=" + interId;
        return getInterests(tableName, query);
    }

    /**
     * This method will allow to get interest from local DB based upon query specified
     *
     * @param tableName tableName
     * @param query     query
     * @return interest
     */
    public Interests getInterests(String tableName, String query) {
        return (Interests) getDataFromDB(tableName, query, Interests.class);
    }


    /**
     * This method will insert all abouts locally
     */
    public void insertAbouts(Abouts abouts) {
        // Each about entry is upserted on aboutid, one transaction per row.
        if (abouts != null && abouts.size() > 0)
            for (About about : abouts) {
                insertAbout(about);
            }
    }

    /**
     * This method will insert about locally
     */
    public void insertAbout(About about) {

        if (about != null) {
            Abouts abouts = getAbouts("" + about.getAboutid());
            boolean isExist = (abouts != null && abouts.size() > 0);
            String tableName = DBTableNames.ABOUT.tableName();
            String wherClause = tableName + "_aboutid" + "=" + about.getAboutid();
            insertObjectToDataBase(tableName, about, wherClause, isExist);
        }
    }

    /**
     * This method will get all abouts from local db
     *
     * @return abouts stored locally
     */
    public Abouts getAbouts() {
        String tableName = DBTableNames.ABOUT.tableName();
        String query = "select * from " + tableName;
        return getAbouts(tableName, query);
    }

    /**
     * This method will get the abouts with the given id from local db
     *
     * @return matching abouts stored locally
     */
    public Abouts getAbouts(String aboutId) {
        String tableName = DBTableNames.ABOUT.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_aboutid=" + aboutId;
        return getAbouts(tableName, query);
    }

    /**
     * This method will allow to get abouts from local DB based upon query specified
     *
     * @param tableName tableName
     * @param query     query
     * @return abouts
     */
    public Abouts getAbouts(String tableName, String query) {
        return (Abouts) getDataFromDB(tableName, query, Abouts.class);
    }

    /**
     * This method will insert all interests of user locally
     */
    public void insertUserInterests(UserInterestsList userInterests) {
        // Walks the list type; the overload below does the same for a plain List.
        if (userInterests != null && userInterests.size() > 0)
            for (UserInterests s : userInterests) {
                insertUserInterests(s);
            }
    }

    /**
     * This method will insert all interests of user locally
     */
    public void insertUserInterests(List<UserInterests> userInterests) {
        if (userInterests != null && userInterests.size() > 0)
            for (UserInterests s : userInterests) {
                insertUserInterests(s);
            }
    }

    /**
     * A null or empty id does nothing; otherwise every user-interest row with that interest id is
     * deleted, the id passed as a bound argument.
     */
    public void deleteUserInterests(String interstid) {
        if (!TextUtils.isEmpty(interstid)) {
            DBHelper helper = DBHelper.getInstance(mContext);
            if (helper != null) {
                String tableName = DBTableNames.USER_INTERESTS.tableName();
                helper.delete(tableName, tableName + "_interestid" + " = ?", interstid);
            }
        }
    }

    /**
     * Each message goes through insertChatByChatThreadId, which matches it on its content fields.
     */
    public void insertChatByChatThreadItemList(ChatByChatThreadItemList chatByChatThreadItemList) {
        if (chatByChatThreadItemList != null && chatByChatThreadItemList.size() > 0)
            for (ChatByChatthreadidItem item : chatByChatThreadItemList) {
                insertChatByChatThreadId(item);
            }
    }

    /**
     * Each thread is upserted on chatthreadid.
     */
    public void insertChatThread(ChatThreadDataModelList chatThreadItemList) {
        if (chatThreadItemList != null && chatThreadItemList.size() > 0)
            for (ChatThreadItem item : chatThreadItemList) {
                insertChatThread(item);
            }
    }

    /**
     * This method will update chatthread as read locally
     */
    public void updateChatThreadReadStatus(String chatThreadID) {

        // Marks every message of one thread read by setting isread to 1; the thread id is quoted,
        // so "15" is compared as '15'.
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String whereClause = tableName + "_chatthreadid=" + DatabaseUtils.sqlEscapeString(String.valueOf(chatThreadID));

        String query = "UPDATE chat SET " +
                tableName + "_isread=" + "1" + " WHERE " + whereClause;

        try {
            DBHelper helper = DBHelper.getInstance(mContext);
            if (helper != null) {
                SQLiteDatabase sqLiteDatabase = helper.getDataBase();
                if (sqLiteDatabase != null) {
                    // Begins the transaction
                    sqLiteDatabase.beginTransaction();

                    try {
                        ContentValues values = new ContentValues();
                        values.put(tableName + "_" + "isread", 1);

                        // The update goes through DBHelper with the ContentValues and where clause
                        // built above, inside its own transaction.
                        helper.update(tableName, values, whereClause);
                        sqLiteDatabase.setTransactionSuccessful();
                    } catch (Exception n) {
                        n.printStackTrace();
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * This method will insert user interest locally
     */
    public void insertUserInterests(UserInterests interests) {

        // Keyed on interestid only, so a stored row with the same interest id is updated rather
        // than duplicated.
        if (interests != null) {
            String intId = "" + interests.getInterestid();
            UserInterestsList interestsList = getUserInterestsList(intId);
            boolean isExist = (interestsList != null && interestsList.size() > 0);
            String tableName = DBTableNames.USER_INTERESTS.tableName();
            String wherClause = tableName + "_interestid" + "=" + intId;
            insertObjectToDataBase(tableName, interests, wherClause, isExist);
        }
    }

    /**
     * This method will allow to insert new chat item
     */
    public void insertChatByChatThreadId(ChatByChatthreadidItem items) {

        // A message is identified by sender, receiver, thread and send time together, not by chat
        // id. Sender 4, receiver 6, thread 10 and send time s give <table>_senderid=4 and
        // <table>_receiverid=6 and <table>_sendon='s' and <table>_chatthreadid=10, and the same
        // clause is reused as the update's where clause.
        if (items != null) {
            String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();


            String chatId = "" + items.getChatid();
            String msg = items.getMessage();
            int senderId = items.getSenderid();
            int receiverId = items.getReceiverid();
            int chatThreadId = items.getChatthreadid();
            String time = items.getSendon();
            boolean isExist = false;

            String sanderIdClause = tableName + "_senderid=" + senderId;
            String receiverIdClause = tableName + "_receiverid=" + receiverId;
            // A null send time becomes the quoted text 'null'.
            String sendOnClause = tableName + "_sendon=" + DatabaseUtils.sqlEscapeString(String.valueOf(time));
            String chatThreadIdClause = tableName + "_chatthreadid=" + chatThreadId;
            String whereClause = sanderIdClause + " and " + receiverIdClause + " and " + sendOnClause + " and " + chatThreadIdClause;

            ChatByChatThreadItemList chatByChatThreadItemList = getChatByUsersIdAndMessage(whereClause);

            boolean isExistLocally = false;
            if (chatByChatThreadItemList != null && chatByChatThreadItemList.size() > 0)
                isExistLocally = true;

            insertObjectToDataBase(tableName, items, whereClause, isExistLocally);

        }
    }

    /**
     * This method will allow to insert chatThread
     */
    public void insertChatThread(ChatThreadItem items) {

        // Keyed on chatthreadid, written unquoted.
        if (items != null) {


            String threadId = "" + items.getChatthreadid();
            ChatThreadDataModelList chatList = getChat(threadId);
            boolean isExistLocally = false;
            if (chatList != null && chatList.size() > 0)
                isExistLocally = true;

            String tableName = DBTableNames.CHATTHREAD.tableName();
            String wherClause = tableName + "_chatthreadid" + "=" + threadId;
            insertObjectToDataBase(tableName, items, wherClause, isExistLocally);
        }
    }

    /**
     * This method will allow to insert a chat thread request between sender and receiver
     */
    public void insertChatThreadRequest(ChatThreadItem items) {

        // Keyed on sender and receiver in that order, so a request from 4 to 6 and one from 6 to 4
        // are separate rows.
        if (items != null) {

            String sanderId = "" + items.getSenderid();
            String receiverId = "" + items.getReceiverid();

            ChatThreadDataModelList chatThreadDataModelList = getChatThreadItems(sanderId, receiverId);

            boolean isExist = false;
            if (chatThreadDataModelList != null && chatThreadDataModelList.size() > 0)
                isExist = true;

            String tableName = DBTableNames.CHATTHREAD.tableName();

            String wherClause = tableName + "_senderid" + "=" + sanderId + " AND " + tableName + "_receiverid" + "=" + receiverId;
            insertObjectToDataBase(tableName, items, wherClause, isExist);

        }
    }

    /**
     * This method will get all user interests
     */
    public UserInterestsList getUserInterestsList() {
        // All user interests, in no set order.
        String tableName = DBTableNames.USER_INTERESTS.tableName();
        String query = "select * from " + tableName;
        return getUserInterestsList(tableName, query);
    }

    /**
     * This method will get the chat items of a chat thread
     */
    public ChatByChatThreadItemList getChatByChatThreadItem(String chatThreadId) {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid=" + chatThreadId;
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get chat Items matching the given where clause
     */
    public ChatByChatThreadItemList getChatByUsersIdAndMessage(String whereClause) {
        // whereClause is appended as it is; insertChatByChatThreadId builds it with its values
        // already quoted or numeric.
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName + " where " + whereClause;
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get the latest message of a chat thread
     */
    public ChatByChatThreadItemList getLastChatMessageByChatThreadItem(String chatThreadId) {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        // One row: the message with the greatest sendon in the thread. The order is SQLite's
        // comparison of the stored values, which for text is character order.
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid=" + chatThreadId + " ORDER BY " + tableName + "_sendon" + " DESC LIMIT 0,1";
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get all unread messages
     */
    public ChatByChatThreadItemList getUnreadChatMessageByChatThreadItem() {
        // Messages whose isread equals 0, across all threads.
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_isread" + "=" + 0;
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get the chat thread with the given id from DB
     */
    public ChatThreadDataModelList getChat(String chtThdId) {
        // Threads with this id, unquoted; insertChatThread uses it as its key check.
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid=" + chtThdId;
        return getChatThreadDataModelList(tableName, query);
    }

    /**
     * This method will get the chat threads between sender and receiver from DB
     */
    public ChatThreadDataModelList getChatThreadItems(String senderId, String receiverId) {
        // Sender and receiver are each matched to their own column, so the direction of the thread
        // matters.
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String query = "SELECT * FROM " + tableName + " WHERE " + tableName + "_senderid=" + senderId + " AND " + tableName + "_receiverid=" + receiverId;
        return getChatThreadDataModelList(tableName, query);
    }

    /**
     * This method will allow to get all chat messages
     */
    public ChatByChatThreadItemList getChatByChatThreadidItemList() {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName;
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will allow to get the unblocked, not denied chat threads from local DB, latest first
     */
    public ChatThreadDataModelList getChatThreadDataModelList() {
        // Threads that are not blocked and not denied, latest updateon first. A NULL
        // newrequesterstatus fails the != test, so such a thread is left out.
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String query = "SELECT * FROM " + tableName + " WHERE " + tableName + "_blockstatus" + "=" + "'no'" + " AND " + tableName + "_newrequesterstatus" + "!=" + "'denied'" + " ORDER BY " + tableName + "_updateon" + " DESC";
        return getChatThreadDataModelList(tableName, query);
    }

    /**
     * This method will get the user interests with the given interest id
     */
    public UserInterestsList getUserInterestsList(String intId) {
        String tableName = DBTableNames.USER_INTERESTS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_interestid=" + intId;
        return getUserInterestsList(tableName, query);
    }

    /**
     * This method will allow to get user interests from local DB based upon query specified
     *
     * @param tableName tableName
     * @param query     query
     * @return user interests
     */
    public UserInterestsList getUserInterestsList(String tableName, String query) {
        return (UserInterestsList) getDataFromDB(tableName, query, UserInterestsList.class);
    }

    /**
     * This method will allow to get chat item from local DB based upon query specified
     *
     * @param tableName tableName
     * @param query     query
     * @return chat items
     */
    public ChatByChatThreadItemList getChatByChatThreadidItemList(String tableName, String query) {
        return (ChatByChatThreadItemList) getDataFromDB(tableName, query, ChatByChatThreadItemList.class);
    }

    /**
     * This method will allow to get all chats
     *
     * @param tableName tableName
     * @param query     query
     * @return chat
     */
    public ChatThreadDataModelList getChatThreadDataModelList(String tableName, String query) {
        return (ChatThreadDataModelList) getDataFromDB(tableName, query, ChatThreadDataModelList.class);
    }

    /**
     * This method will insert resource item locally
     */
    public void insertAppUser(ResourceItem resourceItem) {
        if (resourceItem != null) {
            // getAppUserByAppUserId returns null when no row has this appuserid, which selects an
            // insert; it also reads both interest tables, which this check does not use.
            ResourceItem userFromDb = getAppUserByAppUserId(resourceItem.getAppuserid() + "");
            String tableName = DBTableNames.RESOURCE_ITEM.tableName();
            String wherClause = tableName + "_" + "appuserid" + "=" + resourceItem.getAppuserid();
            insertObjectToDataBase(tableName, resourceItem, wherClause, userFromDb != null);
        }
    }

    /**
     * This method will insert all social links locally
     */
    public void insertSocialLinks(SocialLinks socialLinks) {
        if (socialLinks != null && socialLinks.size() > 0)
            for (SocialLink s : socialLinks) {
                // Each link goes through insertSocialLink, keyed on sociallinkid.
                insertSocialLink(s);
            }
    }

    /**
     * This method will insert SocialLink locally
     */
    public void insertSocialLink(SocialLink socialLink) {

        if (socialLink != null) {
            SocialLinks socialLinks = getSocialLinks("" + socialLink.getSociallinkid());
            boolean isExist = (socialLinks != null && socialLinks.size() > 0);
            String tableName = DBTableNames.SOCIAL_LINKS.tableName();
            String wherClause = tableName + "_sociallinkid" + "=" + socialLink.getSociallinkid();
            insertObjectToDataBase(tableName, socialLink, wherClause, isExist);
        }
    }

    /**
     * This method will get socialLinks from local db
     *
     * @param socialLinksId
     * @return matching socialLinks
     */
    public SocialLinks getSocialLinks(String socialLinksId) {
        String tableName = DBTableNames.SOCIAL_LINKS.tableName();
        // socialLinksId is written into the SQL unquoted.
        String query = "select * from " + tableName + " where " + tableName + "_sociallinkid=" + socialLinksId;
        return getSocialLinks(tableName, query);
    }

    /**
     * This method will get all socialLinks from local db
     *
     * @return all socialLinks stored locally
     */
    public SocialLinks getSocialLinks() {
        String tableName = DBTableNames.SOCIAL_LINKS.tableName();
        String query = "select * from " + tableName;
        return getSocialLinks(tableName, query);
    }

    /**
     * This method will allow to get social link from local DB based upon query specified
     *
     * @param tableName tableName
     * @param query     query
     * @return all socialLinks
     */
    public SocialLinks getSocialLinks(String tableName, String query) {
        return (SocialLinks) getDataFromDB(tableName, query, SocialLinks.class);
    }

    // Clears all locally stored user and event data.
    public void logOut() {
        // Deletes the rows of every listed table through a fresh DataBaseHelper, one statement per
        // table and no transaction. There is no catch, so an exception from one DELETE reaches the
        // caller and leaves the tables after it, and the connection, as they were.
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.CHATTHREAD.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.CHATBYCHATTHREADIDITEM.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.USER_INTERESTS.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.CONTACTS.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.ABOUT.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.BOOKMARK.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.EVENT_CONFIG.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.EVENT_TAB.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.EXHIBITOR.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.EXHIBITOR_FILE.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.FEED.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.INTEREST.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_SPEAKERS.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SPEAKER.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SPONSOR.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SPONSOR_TYPE.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.LOCATION_MAP.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.NEWS.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.NOTIFICATION.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.RESOURCE_ITEM.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SCHEDULE.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_COLOR.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_FILE.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SOCIAL_LINKS.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SPEAKER_FILE.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SPONSOR_FILE.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.TRACK.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SESSION.tableName());
        // This table is named by a literal, not through DBTableNames.
        db.execSQL("DELETE FROM new_message");
        db.execSQL("DELETE FROM " + DBTableNames.NETWORK_LIST.tableName());
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_USERS.tableName());
        db.close();
    }

    /**
     * Empties the exhibitor table through a fresh DataBaseHelper; files of those exhibitors stay
     * in their own table.
     */
    public void flushExhibitors() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.EXHIBITOR.tableName());
        db.close();
    }

    /**
     * Same statement as flushBookmarks: every bookmark of every type is removed.
     */
    public void flusUserBookmarks() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.BOOKMARK.tableName());
        db.close();
    }

    /**
     * Same statement as flusUserBookmarks.
     */
    public void flushBookmarks() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.BOOKMARK.tableName());
        db.close();
    }

    public void flushAbouts() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.ABOUT.tableName());
        db.close();
    }

    /**
     * Empties the network list; insertNetworks will then insert every suggestion as new.
     */
    public void flushNetwork() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.NETWORK_LIST.tableName());
        db.close();
    }

    public void flushNews() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.NEWS.tableName());
        db.close();
    }

    /**
     * Empties the speaker table only; session-speaker links and speaker files stay.
     */
    public void flushSpeakers() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SPEAKER.tableName());
        db.close();
    }

    /**
     * Empties the event config table, so the next insertEventConfig takes the insert path.
     */
    public void flushEventConfig() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.EVENT_CONFIG.tableName());
        db.close();
    }

    public void flushTracks() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.TRACK.tableName());
        db.close();
    }

    /**
     * Empties the session table only; session files, colors, users and speaker links are kept.
     */
    public void flushSessions() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SESSION.tableName());
        db.close();
    }

    public void flushSessionUsers() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_USERS.tableName());
        db.close();
    }

    public void flushSessionColors() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_COLOR.tableName());
        db.close();
    }

    public void flushSessionSpeakers() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_SPEAKERS.tableName());
        db.close();
    }

    public void flushSchedules() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SCHEDULE.tableName());
        db.close();
    }

    /**
     * Empties the tab table; getEventTabsByTabType then returns null until tabs are written again.
     */
    public void flushEventTabs() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.EVENT_TAB.tableName());
        db.close();
    }

    public void flushSponsors() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SPONSOR.tableName());
        db.close();
    }

    public void flushSocialLink() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SOCIAL_LINKS.tableName());
        db.close();
    }

    public void flushLocationMaps() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.LOCATION_MAP.tableName());
        db.close();
    }

    public void flushInteractiveMaps() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP.tableName());
        db.close();
    }


	/**
	 * Each of these four empties one interactive map table; flushInteractiveMaps does not touch
	 * them.
	 */
	public void flushInteractiveMapLocations() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION.tableName());
		db.close();
	}

	public void flushInteractiveMapLocationsExhibiorsId() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName());
		db.close();
	}
	public void flushInteractiveMapLocationsSponsorId() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName());
		db.close();
	}
	public void flushInteractiveMapLocationsSpeakerId() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName());
		db.close();
	}

    /**
     * Reads the first user row with this appuserid, compared as a quoted literal, and attaches
     * every stored user interest and every interest; those two lists come from whole tables, not
     * filtered by this user.
     */
    public ResourceItem getAppUserByAppUserId(String userId) {
        Cursor cursor = null;
        try {
            DBTableNames dbTable = DBTableNames.RESOURCE_ITEM;
            String tableName = dbTable.tableName();
            String queryString = "select * from " + tableName + " where " + tableName + "_appuserid="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
            DBHelper dbHelper = DBHelper.getInstance(this.mContext);
            // Opens the shared DBHelper only if it is closed; it is left open afterwards.
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            cursor = dbHelper.fetch(queryString, null);
            JSONArray listJsonArray = dbHelper.convertCursorToJSONObject(cursor);
            if (listJsonArray != null) {
                if (listJsonArray.length() > 0) {
                    try {
                        // Only the first matching row is used, and its "<table>_" prefixes are
                        // stripped before parsing.
                        String responseData = listJsonArray.getJSONObject(0).toString();
                        responseData = responseData.replace(tableName + "_", "");
                        ResourceItem appUser = (ResourceItem) DataParsingHelper.convertResponseToObject(responseData,
                                ResourceItem.class);
                        appUser.setUserInterestsList(this.getUserInterestsList());
                        appUser.setInterests(this.getInterests());

                        return appUser;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    // App user is single object and not array
	public ResourceItem getAppUser() {
		// Returns the first row of the user table whatever its id, without the interest lists that
		// getAppUserByAppUserId attaches.
		Cursor cursor = null;
		try {
			DBTableNames dbTable = DBTableNames.RESOURCE_ITEM;
			String tableName = dbTable.tableName();
			String queryString = "select * from " + tableName;
			DBHelper dbHelper = DBHelper.getInstance(this.mContext);
			if (!dbHelper.isDbOpen())
				dbHelper.open();
			cursor = dbHelper.fetch(queryString, null);
			JSONArray listJsonArray = dbHelper.convertCursorToJSONObject(cursor);
			if (listJsonArray != null) {
				if (listJsonArray.length() > 0) {
					try {
						String responseData = listJsonArray.getJSONObject(0).toString();
						responseData = responseData.replace(tableName + "_", "");
						ResourceItem appUser=(ResourceItem) DataParsingHelper
								.convertResponseToObject(responseData,
										ResourceItem.class);
						return appUser;
					}
					catch(Exception e)
					{e.printStackTrace();}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {if (cursor != null) cursor.close();}
		return null;
	}



	/**
	 * Shared reader behind most getters. A null return means no row, a parse failure or a query
	 * failure, so callers test for null before size. The prefix strip needs tableName to be the
	 * table the query selects from: a row {"<table>_newsid":5} becomes {"newsid":5} before
	 * parsing.
	 */
	public Object getDataFromDB(String tableName, String queryString, Class dataClass) {
		Cursor cursor = null;
		try {
			DBHelper dbHelper = DBHelper.getInstance(this.mContext);
			if (!dbHelper.isDbOpen())
				dbHelper.open();
			cursor = dbHelper.fetch(queryString, null);
			// DBHelper turns each cursor row into one JSON object keyed by column name, and the
			// whole array is parsed into dataClass at once.
			JSONArray listJsonArray = dbHelper.convertCursorToJSONObject(cursor);
			if (listJsonArray != null) {
				if (listJsonArray.length() > 0) {
					try {
						String responseData = listJsonArray.toString();
						responseData = responseData.replace(tableName + "_", "");
						Object object = DataParsingHelper
								.convertResponseToObject(responseData,
										dataClass);
						return object;
					}
					catch(Exception e)
					{e.printStackTrace();}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {if (cursor != null) cursor.close();}
		return null;
	}

	/**
	 * Writes every part of an event on the calling thread, one table after another, each through
	 * insertEventDataByTableName. Taken together, insertEventScheduleData and insertEventRestData
	 * cover the same tables except that they leave out exhibitors and sponsors and add sponsor
	 * types.
	 */
	public void insertEventData(Event event) {
		insertEventDataByTableName(DBTableNames.EVENT_CONFIG,
				event.getEventConfig());
		insertEventDataByTableName(DBTableNames.EVENT_TAB,
				event.getEventTabs());
		insertEventDataByTableName(DBTableNames.SPEAKER,
				event.getSpeakers());
		insertEventDataByTableName(DBTableNames.EXHIBITOR,
				event.getExhibitors());
		insertEventDataByTableName(DBTableNames.SPONSOR,
				event.getSponsorList());
		insertEventDataByTableName(DBTableNames.NEWS,
				event.getNewsList());
		insertEventDataByTableName(DBTableNames.NOTIFICATION,
				event.getNotifications());
		insertEventDataByTableName(DBTableNames.SCHEDULE,
				event.getSchedules());
		insertEventDataByTableName(DBTableNames.TRACK,
				event.getTracks());
		insertEventDataByTableName(DBTableNames.SESSION,
				event.getSessions());
		insertEventDataByTableName(DBTableNames.SESSION_COLOR,
				event.getSessionColors());
		insertEventDataByTableName(DBTableNames.SESSION_SPEAKERS,
				event.getSessionSpeakersList());
		insertEventDataByTableName(DBTableNames.SESSION_USERS,
				event.getSessionUsers());
		insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP,
				event.getInteractiveMaps());
		insertEventDataByTableName(DBTableNames.LOCATION_MAP,
				event.getLocationMaps());
		insertEventDataByTableName(DBTableNames.INTEREST,
				event.getInterests());
		insertEventDataByTableName(DBTableNames.ABOUT,
				event.getAbouts());
		insertEventDataByTableName(DBTableNames.SOCIAL_LINKS,
				event.getSocialLinks());
	}
	/**
	 * The schedule-related subset: config, tabs, speakers, schedules, tracks, sessions, colors,
	 * speaker links and session users.
	 */
	public void insertEventScheduleData(Event event) {
		insertEventDataByTableName(DBTableNames.EVENT_CONFIG,
				event.getEventConfig());
		insertEventDataByTableName(DBTableNames.EVENT_TAB,
				event.getEventTabs());
		insertEventDataByTableName(DBTableNames.SPEAKER,
				event.getSpeakers());
		insertEventDataByTableName(DBTableNames.SCHEDULE,
				event.getSchedules());
		insertEventDataByTableName(DBTableNames.TRACK,
				event.getTracks());
		insertEventDataByTableName(DBTableNames.SESSION,
				event.getSessions());
		insertEventDataByTableName(DBTableNames.SESSION_COLOR,
				event.getSessionColors());
		insertEventDataByTableName(DBTableNames.SESSION_SPEAKERS,
				event.getSessionSpeakersList());
		insertEventDataByTableName(DBTableNames.SESSION_USERS,
				event.getSessionUsers());
	}

	/**
	 * The remaining tables, including sponsor types, which insertEventData does not write.
	 */
	public void insertEventRestData(Event event) {
		insertEventDataByTableName(DBTableNames.SPONSOR_TYPE,
				event.getSponsorType());
		insertEventDataByTableName(DBTableNames.NEWS,
				event.getNewsList());
		insertEventDataByTableName(DBTableNames.NOTIFICATION,
				event.getNotifications());
		insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP,
				event.getInteractiveMaps());
		insertEventDataByTableName(DBTableNames.LOCATION_MAP,
				event.getLocationMaps());
		insertEventDataByTableName(DBTableNames.INTEREST,
				event.getInterests());
		insertEventDataByTableName(DBTableNames.ABOUT,
				event.getAbouts());
		insertEventDataByTableName(DBTableNames.SOCIAL_LINKS,
				event.getSocialLinks());

	}

	/**
	 * Writes each exhibitor's own file list; a null list is passed on and skipped by
	 * insertExhibitorFiles. Every list opens and closes a DataBaseHelper inside
	 * insertEventDataByTableName.
	 */
	public void insertExhibitorFiles(Event event) {
		if(event != null) {
			Exhibitors exhibitorList = event.getExhibitors();
			if (exhibitorList != null && exhibitorList.size() > 0) {
				for (Exhibitor exhibitor : exhibitorList) {
					ExhibitorFiles eachExhibitorFileList = exhibitor.getFiles();
					insertEventDataByTableName(DBTableNames.EXHIBITOR_FILE,
							eachExhibitorFileList);
				}
			}
		}
	}

	/**
	 * Writes each session's own file list in turn; a session with a null list writes nothing.
	 */
	public void insertSessionFiles(Event event) {
		if(event != null) {
			Sessions sessionList = event.getSessions();
			if (sessionList != null && sessionList.size() > 0) {
				for (Session session : sessionList) {
					SessionFiles eachSessionFileList = session.getFiles();
					insertEventDataByTableName(DBTableNames.SESSION_FILE,
							eachSessionFileList);
				}
			}
		}
	}

	/**
	 * Writes each speaker's own file list in turn; a speaker with a null list writes nothing.
	 */
	public void insertSpeakerFiles(Event event) {
		if(event != null) {
			Speakers speakerList = event.getSpeakers();
			if (speakerList != null && speakerList.size() > 0) {
				for (Speaker speaker : speakerList) {
					SpeakerFiles eachSpeakerFileList = speaker.getFiles();
					insertEventDataByTableName(DBTableNames.SPEAKER_FILE,
							eachSpeakerFileList);
				}
			}
		}
	}

	/**
	 * Sponsors here come from getSponsors().getResource(), not from the getSponsorList() used for
	 * the sponsor table.
	 */
	public void insertSponsorFiles(Event event) {
		if(event != null) {
			Sponsors sponsorList = event.getSponsors();
			if (sponsorList != null && sponsorList.getResource().size() > 0) {
				for (Sponsor sponsor : sponsorList.getResource()) {
					SponsorFiles eachSponsorFileList = sponsor.getFiles();
					insertEventDataByTableName(DBTableNames.SPONSOR_FILE,
							eachSponsorFileList);
				}
			}
		}
	}

	/**
	 * Each map's locations are inserted first, then the exhibitor, speaker and sponsor id lists of
	 * each location. A map without a location list is passed over. The catch sits outside both
	 * loops, so any exception skips every remaining map, and rows already written stay.
	 */
	public void insertInteractiveMapLocations(Event event){
		try {
			if(event != null){
				InteractiveMaps interactiveMaps =  event.getInteractiveMaps();
				if(interactiveMaps!=null && interactiveMaps.size()>0){
					for(InteractiveMap interactiveMap : interactiveMaps){
						InteractiveMapLocations interactiveMapLocations = interactiveMap.getInteractiveMapLocations();
						if (interactiveMapLocations == null)
							continue;
						System.out.println("DBAccessHelper.insertInteractiveMapLocations hhhh"+interactiveMapLocations);
						insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION, interactiveMapLocations);
						for(InteractiveMapLocation interactiveMapLocation : interactiveMapLocations){
							final InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds=
									interactiveMapLocation.getInteractiveMapLocationExhibitorIds();
							final InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds=
									interactiveMapLocation.getInteractiveMapLocationSpeakerIds();
							final InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds=
									interactiveMapLocation.getInteractiveMapLocationSponsorIds();
							// Any of the three id lists may be null; their inserters then return
							// without writing.
							insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID, interactiveMapLocationExhibitorIds);
							insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID, interactiveMapLocationSpeakerIds);
							insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID, interactiveMapLocationSponsorIds);
						}
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the main thread with a 200 ms delay and from there starts a new plain thread, so
	 * the call returns at once. The thread writes the schedule tables in order, then sets the
	 * FIRSTTIMEBGSYNC preference to "true" and deletes the first-time JSON file.
	 */
	public void insertEventDataInBackground(final Event event)
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				thread = new Thread(new Runnable(){
					@Override
					public void run() {
						insertEventConfig(event.getEventConfig());
						insertEventTabs(event.getEventTabs());
						insertSpeakers(event.getSpeakers());
						insertSchedules(event.getSchedules());
						insertTracks(event.getTracks());
						insertSessions(event.getSessions());
						insertSessionColors(event.getSessionColors());
						insertSessionUsers(event.getSessionUsers());
						// Set after the writes return; the inserters catch and print most
						// exceptions themselves, so this line runs even when some rows failed.
						PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.FIRSTTIMEBGSYNC, "true");
                        FileWritterJson.deleteFile(TalteTraApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName());
					}
				});
				thread.start();
			}
		}, 200);

	}


	/**
	 * Same delayed start as insertEventDataInBackground on a separate thread; the two threads can
	 * write at the same time, and this one sets no preference.
	 */
	public void insertEventRestDataInBackground(final Event event)
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				thread1 = new Thread(new Runnable(){
					@Override
					public void run() {
						insertExhibitors(event.getExhibitors());
						insertSponsors(event.getSponsorList());
						insertSponsorType(event.getSponsorType());
						insertNews(event.getNewsList());
						insertNotifications(event.getNotifications());
						insertInteractiveMaps(event.getInteractiveMaps());
						insertLocationMaps(event.getLocationMaps());
						insertInterests(event.getInterests());
						insertAbouts(event.getAbouts());
						insertSocialLinks(event.getSocialLinks());

					}
				});
				thread1.start();
			}
		}, 200);

	}

	/**
	 * Dispatches eventData to the list inserter for its table. eventData must be the list type
	 * named in that case, or the cast throws ClassCastException. A null eventData writes nothing,
	 * since every inserter returns on null, and tables without a case fall to default and write
	 * nothing. A DataBaseHelper is held open for the whole call and closed at the end.
	 */
	public void insertEventDataByTableName(DBTableNames dbTableName,
										   Object eventData) {

		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (dbTableName) {
			case EVENT_CONFIG:
				insertEventConfig((EventConfig) eventData);
				break;
			case EVENT_TAB:
				insertEventTabs((EventTabs) eventData);
				break;
			case SPEAKER:
				insertSpeakers((Speakers) eventData);
				break;
			case SPEAKER_FILE:
				insertSpeakerFiles((SpeakerFiles) eventData);
				break;
			case EXHIBITOR:
				insertExhibitors((Exhibitors) eventData);
				break;
			case EXHIBITOR_FILE:
				insertExhibitorFiles((ExhibitorFiles) eventData);
				break;
			case SPONSOR:
				insertSponsors((SponsorList) eventData);
				break;
			case SPONSOR_FILE:
				insertSponsorFiles((SponsorFiles) eventData);
				break;
			case NEWS:
				insertNews((NewsList) eventData);
				break;
			case BOOKMARK:
				insertBookmarks((Bookmarks) eventData);
				break;
			case NOTIFICATION:
				insertNotifications((Notifications) eventData);
				break;
			case SCHEDULE:
				insertSchedules((Schedules) eventData);
				break;
			case TRACK:
				insertTracks((Tracks) eventData);
				break;
			case SESSION:
				insertSessions((Sessions) eventData);
				break;
			case SESSION_USERS:
				// Session users go one by one, each in its own transaction, unlike the single
				// outer transaction of insertSessionUsers.
				insertSessionUsersOneByOne((SessionUsers) eventData);
				break;
			case SESSION_COLOR:
				insertSessionColors((SessionColors) eventData);
				break;
			case SESSION_FILE:
				insertSessionFiles((SessionFiles) eventData);
				break;
			case FEED:
				insertFeeds((Feeds) eventData);
				break;
			case INTERACTIVE_MAP:
				insertInteractiveMaps((InteractiveMaps) eventData);
				break;
			case LOCATION_MAP:
				insertLocationMaps((LocationMaps) eventData);
				break;
			case INTEREST:
				insertInterests((Interests) eventData);
				break;
			case USER_INTERESTS:
				insertUserInterests((UserInterestsList) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION:
				insertInteractiveMapLocations((InteractiveMapLocations) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID:
				insertInteractiveMapLocationExhibitorIds(
					(InteractiveMapLocationExhibitorIds) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION_SPEAKER_ID:
				insertInteractiveMapLocationSpeakerIds(
					(InteractiveMapLocationSpeakerIds) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION_SPONSOR_ID:
				insertInteractiveMapLocationSponsorIds(
					(InteractiveMapLocationSponsorIds) eventData);
				break;
			case ABOUT:
				insertAbouts((Abouts) eventData);
				break;
			case SOCIAL_LINKS:
				insertSocialLinks((SocialLinks) eventData);
				break;
			case SESSION_SPEAKERS:
				insertSessionSpeakersList((SessionSpeakersList) eventData);
				break;
			case SPONSOR_TYPE:
				// SPONSOR_TYPE casts to the list type SponsorType, so the overload that walks the
				// list is chosen.
				insertSponsorType((SponsorType) eventData);
				break;
			default:
				break;
		}
		dbHelper.close();

	}


    /**
     * Writes one model object: DataBaseCreator turns it into JSON, and DBHelper either updates the
     * rows matching where or inserts a new row, each in its own transaction. isUpdate comes from
     * the caller's earlier lookup, and where must name the same row key. Every exception is
     * printed, nothing is returned, and the DataBaseHelper opened here is closed in finally.
     */
    public void insertObjectToDataBase(String tableName, Object obj, String where, boolean isUpdate) {

        DataBaseHelper helper = null;
        try {
            helper = new DataBaseHelper(mContext);
            helper.getWritableDatabase();
            String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
            System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
            JSONObject object = new JSONObject(objJSONStr);
            DBHelper mDBHelper = DBHelper.getInstance(mContext);
            if (isUpdate) {
                System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                // If DBHelper has no database, nothing is written in either branch.
                if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                    mDBHelper.getDataBase().beginTransaction();
                    try {
                        mDBHelper.update(tableName, object, where);
                        mDBHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        mDBHelper.getDataBase().endTransaction();
                    }
                }
            } else {
                System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                    mDBHelper.getDataBase().beginTransaction();
                    try {
                        mDBHelper.insert(tableName, object);
                        mDBHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        mDBHelper.getDataBase().endTransaction();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }

    }

    /**
     * Checks that the user table has the displayfullname column and, if the check fails, rebuilds
     * the table from DataBaseCreator's definition. Always returns null.
     */
    public String addNewColumnsToUserTable(Context context) {

        try {
            DBHelper mDBHelper = DBHelper.getInstance(context);

            if (mDBHelper != null) {

                mDBHelper.open();

                String tableName = DBTableNames.RESOURCE_ITEM.tableName();

                    // The probe runs in a transaction that is marked successful only when the
                    // column could be read.
                    mDBHelper.getDataBase().beginTransaction();
                boolean isexception = false;
                    Cursor userHeaderCursor = null;
                    try {
                        String getColumnsQuery = "select " + tableName + "_displayfullname" + " from " + tableName;
                        userHeaderCursor = mDBHelper.fetch(getColumnsQuery, null);

                        // Reading the column throws when it is missing, which triggers the table rebuild below.
                        if (userHeaderCursor.moveToFirst()) {
                            do {
                                userHeaderCursor.getString(userHeaderCursor.getColumnIndex(tableName + "_displayfullname"));

                            } while (userHeaderCursor.moveToNext());
                        }
                        mDBHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while querying or reading the column sets this flag and
                        // leads to the rebuild below.
                        isexception = true;
                    } finally {
                        if (userHeaderCursor != null) userHeaderCursor.close();
                        mDBHelper.getDataBase().endTransaction();
                    }

                    if (isexception) {

                        if (mDBHelper == null) {
                            mDBHelper = DBHelper.getInstance(mContext);
                        }
                        mDBHelper.getDataBase().beginTransaction();
                        try {
                            // Renaming first moves the old table out of the way of the create
                            // statement; a failed rename is ignored and the create still runs.
                            String alterTableQuery = "ALTER TABLE " + tableName + " RENAME TO " + tableName +
                                    "_Old;";
                            try {
                                mDBHelper.getDataBase().execSQL(alterTableQuery);
                            } catch (Exception e) {
                            }

                            String resourceItemTableQuery = DataBaseCreator.instance().getResourceItemTable();

                            mDBHelper.getDataBase().execSQL(resourceItemTableQuery);

                            // Delete old table.
                            alterTableQuery = "DROP TABLE " + tableName + "_Old;";
                            // The old rows are not copied into the new table, so the stored user
                            // is gone after a rebuild. If the create or drop throws, the
                            // transaction ends unmarked and is rolled back, and the outer catch
                            // prints the error.
                            mDBHelper.getDataBase().execSQL(alterTableQuery);
                            mDBHelper.getDataBase().setTransactionSuccessful();
                        } finally {
                           mDBHelper.getDataBase().endTransaction();
                        }
                    }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Insert-only writer for the transaction begun by insertEventScheduleDataFull: no lookup and
     * no DataBaseHelper of its own. After the insert it marks the caller's transaction successful;
     * an insert failure skips the mark.
     */
    public void insertObjectToDataBaseFull(String tableName, Object obj, DBHelper helper) {

        try {
            String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
            System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
            JSONObject object = new JSONObject(objJSONStr);

            System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
            if (helper != null && helper.getDataBase() != null) {
                try {
                    helper.insert(tableName, object);
                    helper.getDataBase().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AsyncTask form of insertSessions, run on the parallel pool: the same lookup by sessionid and
     * the same outer transaction, with the DataBaseHelper opened here closed at the end.
     */
    class InsertSessionsInBackground extends AsyncTask<Void, Void, Void> {

        Sessions mSessions;

        public InsertSessionsInBackground(Sessions sessions) {
            mSessions = sessions;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Null or empty input ends the task before any database work.
            if (mSessions == null || mSessions.size() == 0) {
                return null;
            }

            DataBaseHelper helper = null;
            try {
                helper = new DataBaseHelper(mContext);
                helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The outer transaction is begun on the shared DBHelper, so it covers every session
            // written in this task.
            DBHelper mDBHelper = DBHelper.getInstance(mContext);
            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                mDBHelper.getDataBase().beginTransaction();
            }

            Iterator<Session> sessionIterator = mSessions.iterator();
            while(sessionIterator.hasNext()){
                Session session = sessionIterator.next();

                if (session != null) {
                    boolean isUpdate = false;

                    // Looks the session up on this pool thread, right before its write.
                    Sessions mExistingSessions = getSessionsBySessionId("" + session.getSessionid());
                    if (mExistingSessions != null && mExistingSessions.size() > 0) {
                        isUpdate = true;
                    }

                    String tableName = DBTableNames.SESSION.tableName();
                    try {
                        String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(session);
                        System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                        JSONObject object = new JSONObject(objJSONStr);
                        if (isUpdate) {

                            System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                                // Nested update keyed on sessionid; it counts only once the outer
                                // transaction commits.
                                mDBHelper.getDataBase().beginTransaction();
                                try {
                                    String condition = "_sessionid=" + session.getSessionid();
                                    mDBHelper.update(tableName, object, tableName + condition);
                                    mDBHelper.getDataBase().setTransactionSuccessful();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    mDBHelper.getDataBase().endTransaction();
                                }
                            }

                        } else {
                            System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                            try {
                                // New sessions are inserted straight into the outer transaction.
                                mDBHelper.insert(tableName, object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                // The single commit for all sessions of this task.
                mDBHelper.getDataBase().setTransactionSuccessful();
                mDBHelper.getDataBase().endTransaction();
            }
            if (helper != null) helper.close();
            return null;
        }
    }


    /**
     * Writes the schedule part of an event with plain inserts inside one transaction, without
     * checking for stored rows, so it suits empty tables. The transaction is committed at
     * endTransaction only if marked successful, and in this method that mark is set inside
     * insertObjectToDataBaseFull, which writes the event config and each session user.
     */
    public void insertEventScheduleDataFull(Event event) {

        DataBaseHelper helper = null;
        helper = new DataBaseHelper(mContext);
        helper.getWritableDatabase();
        DBHelper mDBHelper = DBHelper.getInstance(mContext);
        mDBHelper.open();
        mDBHelper.getDataBase().beginTransaction();
        insertObjectToDataBaseFull(DBTableNames.EVENT_CONFIG.tableName(), event.getEventConfig(), mDBHelper);
        insertEventTabsFull(event.getEventTabs(), mDBHelper);
        insertSpeakersFull(event.getSpeakers(), mDBHelper);
        insertSchedulesFull(event.getSchedules(), mDBHelper);
        insertTracksFull(event.getTracks(), mDBHelper);
        insertSessionsFull(event.getSessions(), mDBHelper);
        insertSessionColorsFull(event.getSessionColors(), mDBHelper);
        insertSessionSpeakersListFull(event.getSessionSpeakersList(), mDBHelper);

        insertSessionUsersFull(event.getSessionUsers(), mDBHelper);

        mDBHelper.getDataBase().endTransaction();
        helper.close();

    }



    /**
     * Inserts enabled tabs only, through the caller's DBHelper and transaction; disabled tabs are
     * skipped.
     */
    public void insertEventTabsFull(EventTabs tabs, DBHelper mDBHelper) {


        if (tabs != null && tabs.size() > 0) {

            int i;
            for (i = 0; i < tabs.size(); i++) {
                System.out.println("DBAccessHelper.insertEventTabs......////"+ tabs.get(i).getIsenabled());
                if (tabs.get(i).getIsenabled()) {

                    String tableName = DBTableNames.EVENT_TAB.tableName();
                    try {
                        String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(tabs.get(i));
                        System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                        JSONObject objectA = new JSONObject(objJSONStr);
                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            mDBHelper.insert(tableName, objectA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("DBAccessHelper.insertEventTabs......????"+ tabs.get(i).getDisplaytabname());
            }
        }
    }

    /**
     * Inserts every speaker with no existence check, through the caller's DBHelper and
     * transaction.
     */
    public void insertSpeakersFull(Speakers speakers, DBHelper mDBHelper) {
        if (speakers != null && speakers.size() > 0) {

            int i;
            Speaker obj;
            for (i = 0; i < speakers.size(); i++) {
                obj = speakers.get(i);
                String tableName = DBTableNames.SPEAKER.tableName();
                try {
                    String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                    JSONObject objectA = new JSONObject(objJSONStr);

                    try {
                        mDBHelper.insert(tableName, objectA);
                        System.out.println("DBAccessHelper.DB Speakers Inserted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts only schedules whose isactive is 1; the others are skipped.
     */
    public void insertSchedulesFull(Schedules schedules, DBHelper mDBHelper) {
        if (schedules != null && schedules.size() > 0) {

            int i;
            for (i = 0; i < schedules.size(); i++) {

                if (schedules.get(i).getIsactive() == 1) {

                    String tableName = DBTableNames.SCHEDULE.tableName();
                    try {
                        String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(schedules.get(i));
                        System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                        JSONObject objectA = new JSONObject(objJSONStr);
                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            mDBHelper.insert(tableName, objectA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Inserts each non-null track; null elements are skipped.
     */
    public void insertTracksFull(Tracks tracks, DBHelper mDBHelper) {
        if (tracks != null && tracks.size() > 0) {

            Track obj;
            for (Track track : tracks) {
                obj = track;
                if (obj != null) {
                    String tableName = DBTableNames.TRACK.tableName();
                    try {
                        String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
                        System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                        JSONObject objectA = new JSONObject(objJSONStr);

                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            mDBHelper.insert(tableName, objectA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Inserts each non-null session; no speakers are read or written here.
     */
    public void insertSessionsFull(Sessions sessions, DBHelper mDBHelper) {
        if (sessions != null && sessions.size() > 0) {

            Session obj;
            for (Session session : sessions) {
                obj = session;
                if (obj != null) {

                    String tableName = DBTableNames.SESSION.tableName();
                    try {
                        String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
                        System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                        JSONObject objectA = new JSONObject(objJSONStr);
                        try {
                            mDBHelper.insert(tableName, objectA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Inserts every color with no existence check.
     */
    public void insertSessionColorsFull(SessionColors sessionColors, DBHelper mDBHelper) {
        if (sessionColors != null && sessionColors.size() > 0) {

            int i;
            SessionColor obj;
            for (i = 0; i < sessionColors.size(); i++) {
                obj = sessionColors.get(i);
                String tableName = DBTableNames.SESSION_COLOR.tableName();
                try {
                    String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                    JSONObject objectA = new JSONObject(objJSONStr);
                    try {
                        mDBHelper.insert(tableName, objectA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts every session-speaker link with no existence check.
     */
    public void insertSessionSpeakersListFull(SessionSpeakersList sessionSpeakersList, DBHelper mDBHelper) {
        if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {

            int i;
            SessionSpeakers obj;

            for (i = 0; i < sessionSpeakersList.size(); i++) {
                obj = sessionSpeakersList.get(i);
                String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
                try {
                    String objJSONStr = DataBaseCreator.instance()
                            .convertObjectToJSON(obj);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>"
                            + objJSONStr);
                    JSONObject objectA = new JSONObject(objJSONStr);
                    try {

                        mDBHelper.insert(tableName, objectA);
                        System.out.println("DBAccessHelper.DB SpeakerList inserted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each user is inserted once through the caller's helper. Every one of these inserts marks
     * the shared transaction successful.
     */
    public void insertSessionUsersFull(SessionUsers sesionUsers, DBHelper mDBHelper) {

        if (sesionUsers != null && sesionUsers.size() > 0) {

            String tableName = DBTableNames.SESSION_USERS.tableName();
            for (SessionUser obj : sesionUsers) {
                insertObjectToDataBaseFull(tableName, obj, mDBHelper);
            }
        }
    }

    /**
     * Carries insertEventConfigNew's arguments to a pool thread, where doInBackground repeats
     * insertObjectToDataBase's update-or-insert; isUpdate was fixed on the caller's thread before
     * the task ran.
     */
    class insertEventConfigBackgroundTask extends AsyncTask<Void, Void, Void> {

        String tableName, where;
        Object obj;

        boolean isUpdate;

        public insertEventConfigBackgroundTask(String tableName, Object obj, String where, boolean isUpdate) {
            this.tableName = tableName;
            this.obj = obj;
            this.where = where;
            this.isUpdate = isUpdate;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Opened for the length of the task and closed at the end, after the write.
            DataBaseHelper helper = null;
            try {
                helper = new DataBaseHelper(mContext);
                helper.getWritableDatabase();
                String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
                System.out.println("DBAccessHelper.insertObjectToDataBaseEventConfig>>>>" + objJSONStr);
                JSONObject object = new JSONObject(objJSONStr);
                DBHelper mDBHelper = DBHelper.getInstance(mContext);
                // Update and insert each run in their own transaction on the shared DBHelper, as
                // in insertObjectToDataBase.
                if (isUpdate) {
                    System.out.println("DBAccessHelper.insertObjectToDataBaseEventConfig updated ");
                    if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                        mDBHelper.getDataBase().beginTransaction();
                        try {
                            mDBHelper.update(tableName, object, where);
                            mDBHelper.getDataBase().setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            mDBHelper.getDataBase().endTransaction();
                        }
                    }
                } else {
                    System.out.println("DBAccessHelper.insertObjectToDataBaseEventConfig inserted ");
                    if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                        mDBHelper.getDataBase().beginTransaction();
                        try {
                            mDBHelper.insert(tableName, object);
                            mDBHelper.getDataBase().setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            mDBHelper.getDataBase().endTransaction();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (helper != null) helper.close();
            return null;
        }


    }

    /**
     * AsyncTask form of insertSessionColors: one outer transaction, nested updates keyed on
     * colorid and direct inserts.
     */
    class InsertSessionColorsInBackground extends AsyncTask<Void, Void, Void> {

        SessionColors sessionColors;

        public InsertSessionColorsInBackground(SessionColors sessionColors) {
            this.sessionColors = sessionColors;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Null or empty input ends the task before any database work.
            if (sessionColors == null || sessionColors.size() <= 0) {
                return null;
            }

            DataBaseHelper helper = null;
            try {
                helper = new DataBaseHelper(mContext);
                helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DBHelper mDBHelper = DBHelper.getInstance(mContext);
            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                mDBHelper.getDataBase().beginTransaction();
            }

            for (int i = 0; i < sessionColors.size(); i++) {

                // One select per color decides update or insert.
                SessionColors mSessionColors = getSessionColors("" + sessionColors.get(i).getColorid());
                boolean isUpdate = false;
                if (mSessionColors != null && mSessionColors.size() > 0) {
                    isUpdate = true;
                }

                String tableName = DBTableNames.SESSION_COLOR.tableName();

                SessionColor sessionEntry = sessionColors.get(i);
                try {
                    String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(sessionEntry);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
                    JSONObject object = new JSONObject(objJSONStr);

                    if (isUpdate) {
                        System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                        if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                            mDBHelper.getDataBase().beginTransaction();
                            try {
                                // The clause uses the id unquoted, e.g. <table>_colorid=2.
                                String condition = "_colorid=" + sessionEntry.getColorid();
                                mDBHelper.update(tableName, object, tableName + condition);
                                mDBHelper.getDataBase().setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                mDBHelper.getDataBase().endTransaction();
                            }
                        }

                    } else {
                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            mDBHelper.insert(tableName, object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                // The single commit for all colors of this task.
                mDBHelper.getDataBase().setTransactionSuccessful();
                mDBHelper.getDataBase().endTransaction();
            }

            if (helper != null) helper.close();
            return null;
        }


    }


	/**
	 * 
	 * Insert session users in background.
	 * 
	 */
	class InsertSessionUsersInBackground extends AsyncTask<Void, Void, Void> {
		/**
		 * The task writes each user in its own transaction with no outer one, and opens and closes
		 * a DataBaseHelper before each user.
		 */
		SessionUsers sessionUsers;
		boolean isExisted = false;
		/**
		 * Computed once when the task object is created.
		 */
		String tableName = DBTableNames.SESSION_USERS.tableName();

		public InsertSessionUsersInBackground(SessionUsers sessionUsers) {
			this.sessionUsers = sessionUsers;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((sessionUsers != null) && (sessionUsers.size() > 0)) {

				// Each session user is updated when already stored, otherwise inserted
				isExisted = false;
				DBHelper db = null;
				for (SessionUser sessionuser : sessionUsers) {
					try {

						// The update clause uses the id unquoted, e.g. <table>_associatedid=17.
						String checkString = tableName + "_associatedid="
								+ sessionuser.getAssociatedid();
						new DataBaseHelper(mContext).getWritableDatabase().close();
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(sessionuser);
						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);
						JSONObject jsonObject = new JSONObject(jsonString);
						db = DBHelper.getInstance(mContext);
						// isExisted is set per user from a lookup on its associatedid.
						SessionUsers existedUsers = getSessionUsers(""
								+ sessionuser.getAssociatedid());
						isExisted = existedUsers != null && existedUsers.size() > 0;
						if (isExisted) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if ((db != null) && (db.getDataBase() != null)) {
								db.getDataBase().beginTransaction();
								try {
									db.update(tableName, jsonObject,
											checkString);
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							if ((db != null) && (db.getDataBase() != null)) {
								// New users are inserted in a transaction of their own, so each
								// row commits separately.
								db.getDataBase().beginTransaction();
								try {
									db.insert(tableName, jsonObject);
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			return null;
		}
	}

	/**
	 * 
	 * Insert tracks in background.
	 * 
	 */
	public class InsertTracksInBackground extends AsyncTask<Void, Void, Void> {
		/**
		 * AsyncTask form of insertTracks: same key, scheduletrackid, and one outer transaction;
		 * null tracks are skipped.
		 */
		Tracks tracks;

		public InsertTracksInBackground(Tracks tracks) {
			this.tracks = tracks;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((tracks != null) && (tracks.size() > 0)) {

				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (Track track : tracks) {
					if (track != null) {
						isExisted = false;
						// One select per track decides update or insert.
						Tracks existedTracks = getTracks(""
								+ track.getScheduletrackid());
						if (existedTracks != null && existedTracks.size() > 0)
							isExisted = true;

						String tableName = DBTableNames.TRACK.tableName();
						JSONObject jsonObject;
						try {
							String jsonString = DataBaseCreator.instance()
									.convertObjectToJSON(track);
							System.out
									.println("DBAccessHelper.insertObjectToDataBase>>>>"
											+ jsonString);
							jsonObject = new JSONObject(jsonString);

							if (isExisted) {
								System.out
										.println("DBAccessHelper.insertObjectToDataBase updated ");
								if ((db != null)
										&& (db.getDataBase() != null)) {
									db.getDataBase().beginTransaction();
									try {
										String checkString = tableName
												+ "_scheduletrackid="
												+ track.getScheduletrackid();
										db.update(tableName, jsonObject,
												checkString);
										db.getDataBase()
												.setTransactionSuccessful();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										db.getDataBase().endTransaction();
									}
								}

							} else {
								System.out
										.println("DBAccessHelper.insertObjectToDataBase inserted ");
								try {
									db.insert(tableName, jsonObject);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if ((db != null) && (db.getDataBase() != null)) {
					// The single commit for all tracks of this task.
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert schedules in background.
	 * 
	 */
	class InsertSchedulesInBackground extends AsyncTask<Void, Void, Void> {
		/**
		 * AsyncTask form of insertSchedules; only schedules whose isactive is 1 are written.
		 */
		Schedules schedules;

		public InsertSchedulesInBackground(Schedules schedules) {
			this.schedules = schedules;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((schedules != null) && (schedules.size() > 0)) {

				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (int i = 0; i < schedules.size(); i++) {

					if (schedules.get(i).getIsactive() == 1) {

						isExisted = false;
						// One select per active schedule decides update or insert.
						Schedules existedSchedules = getSchedules(""
								+ schedules.get(i).getScheduledateid());
						if (existedSchedules != null && existedSchedules.size() > 0)
							isExisted = true;

						String tableName = DBTableNames.SCHEDULE.tableName();
						JSONObject jsonObject;
						try {
							String jsonString = DataBaseCreator
									.instance()
									.convertObjectToJSON(schedules.get(i));
							System.out
									.println("DBAccessHelper.insertObjectToDataBase>>>>"
											+ jsonString);
							jsonObject = new JSONObject(jsonString);

							if (isExisted) {
								System.out
										.println("DBAccessHelper.insertObjectToDataBase updated ");
								if ((db != null)
										&& (db.getDataBase() != null)) {
									db.getDataBase().beginTransaction();
									try {
										String checkString = tableName
												+ "_scheduledateid="
												+ schedules.get(i)
														.getScheduledateid();
										db.update(tableName, jsonObject,
												checkString);
										db.getDataBase()
												.setTransactionSuccessful();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										db.getDataBase().endTransaction();
									}
								}

							} else {
								System.out
										.println("DBAccessHelper.insertObjectToDataBase inserted ");
								try {
									db.insert(tableName, jsonObject);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				// The single commit for all schedules of this task.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert session speaker list in background.
	 * 
	 */

	class InsertSessionSpeakerListInBackground extends
			AsyncTask<Void, Void, Void> {
		/**
		 * AsyncTask form of insertSessionSpeakersList, keyed on the link id.
		 */
		SessionSpeakersList sessionSpeakersList;

		public InsertSessionSpeakerListInBackground(
				SessionSpeakersList sessionSpeakerList) {
			this.sessionSpeakersList = sessionSpeakerList;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((sessionSpeakersList != null)
					&& (sessionSpeakersList.size() > 0)) {

				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				int listSize = sessionSpeakersList.size();
				for (int scA = 0; scA < listSize; scA++) {
					SessionSpeakers sessionSpeakers = sessionSpeakersList
							.get(scA);
					isExisted = false;
					// One select per link decides update or insert.
					SessionSpeakersList existedSessionSpeakersList = getSessionSpeakersList(""
							+ sessionSpeakers.getId());
					if (existedSessionSpeakersList != null
							&& existedSessionSpeakersList.size() > 0)
						isExisted = true;

					String tableName = DBTableNames.SESSION_SPEAKERS
							.tableName();
					JSONObject jsonObject;
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(sessionSpeakers);
						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);
						jsonObject = new JSONObject(jsonString);

						if (isExisted) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if ((db != null) && (db.getDataBase() != null)) {
								db.getDataBase().beginTransaction();
								try {
									String checkString = tableName + "_id="
											+ sessionSpeakers.getId();
									db.update(tableName, jsonObject,
											checkString);
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, jsonObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// The single commit for all links of this task.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert speakers in background.
	 * 
	 */
	class InsertSpeakersInBackground extends AsyncTask<Void, Void, Void> {
		/**
		 * AsyncTask form of insertSpeakers, keyed on speakerid.
		 */
		Speakers speakers;

		public InsertSpeakersInBackground(Speakers speakers) {
			this.speakers = speakers;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((speakers != null) && (speakers.size() > 0)) {
				int speakersSize = speakers.size();
				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (int i = 0; i < speakersSize; i++) {
					Speaker speaker = speakers.get(i);
					isExisted = false;
					// One select per speaker decides update or insert.
					Speakers existedSpeakers = getSpeakers(""
							+ speaker.getSpeakerid());
					if (existedSpeakers != null && existedSpeakers.size() > 0)
						isExisted = true;

					String tableName = DBTableNames.SPEAKER.tableName();
					JSONObject jsonObject;
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(speaker);
						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);
						jsonObject = new JSONObject(jsonString);

						if (isExisted) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if ((db != null) && (db.getDataBase() != null)) {
								db.getDataBase().beginTransaction();
								try {
									String checkString = tableName
											+ "_speakerid="
											+ speakers.get(i).getSpeakerid();
									db.update(tableName, jsonObject,
											checkString);
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, jsonObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// The single commit for all speakers of this task.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert eventTabs in background.
	 * 
	 */
	public class insertEventTabsInBackground extends AsyncTask<Void, Void, Void> {
		/**
		 * AsyncTask form of insertEventTabs: disabled tabs are skipped and the rest upserted on
		 * apptabid.
		 */
		EventTabs eventTabs;

		public insertEventTabsInBackground(EventTabs eventTabs) {
			this.eventTabs = eventTabs;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((eventTabs != null) && (eventTabs.size() > 0)) {
				int tablistSizze = eventTabs.size();
				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (int i = 0; i < tablistSizze; i++) {

					System.out
							.println("DBAccessHelper.insertEventTabs......////"
									+ eventTabs.get(i).getIsenabled());

					if (eventTabs.get(i).getIsenabled()) {
						if (eventTabs.get(i) != null) {
							isExisted = false;
							// One select per enabled tab decides update or insert.
							EventTabs existedTabs = getEventTabsByTabId(""
									+ eventTabs.get(i).getApptabid());
							if (existedTabs != null && existedTabs.size() > 0)
								isExisted = true;

							String tableName = DBTableNames.EVENT_TAB
									.tableName();
							JSONObject jsonObject;
							try {
								String jsonString = DataBaseCreator
										.instance()
										.convertObjectToJSON(eventTabs.get(i));
								System.out
										.println("DBAccessHelper.insertObjectToDataBase>>>>"
												+ jsonString);
								jsonObject = new JSONObject(jsonString);
								if (isExisted) {
									System.out
											.println("DBAccessHelper.insertObjectToDataBase updated ");
									if ((db != null)
											&& (db.getDataBase() != null)) {
										db.getDataBase()
												.beginTransaction();
										try {
											String checkString = tableName
													+ "_apptabid="
													+ eventTabs.get(i)
															.getApptabid();
											db.update(tableName, jsonObject,
													checkString);
											db.getDataBase()
													.setTransactionSuccessful();
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											db.getDataBase().endTransaction();
										}
									}

								} else {
									System.out
											.println("DBAccessHelper.insertObjectToDataBase inserted ");
									try {
										db.insert(tableName, jsonObject);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						System.out
								.println("DBAccessHelper.insertEventTabs......????"
										+ eventTabs.get(i).getDisplaytabname());
					}
				}
				if ((db != null) && (db.getDataBase() != null)) {
					// The single commit for all tabs of this task.
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}
}
