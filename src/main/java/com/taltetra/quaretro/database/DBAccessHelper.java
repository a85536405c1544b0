package com.taltetra.quaretro.database;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;

import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data Base access helper  to operate in DB
 */
public class DBAccessHelper {

    private static DBAccessHelper mDBAccessHelper = null;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper, so the
     * first instance() call has to come from a thread with a looper.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Context 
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
        // The context passed on the first call is kept for the life of the process; contexts
        // passed on later calls are ignored.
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
        if (eventConfig != null) {
            // Looks up by event id first so an existing row is updated rather than duplicated. A
            // null event id becomes the text "null" in both the lookup and the where clause.
            EventConfig ec = getEventConfig("" + eventConfig.getEventid());
            boolean is_update = ec != null;
            String tableName = DBTableNames.EVENT_CONFIG.tableName();
            // The where clause compares the prefixed column unquoted, e.g. event id 42 gives
            // "<table>_eventid=42".
            insertObjectToDataBase(tableName, eventConfig, tableName + "_" + "eventid" + "=" + eventConfig.getEventid(), is_update);
        }
    }

    Thread thread = null;
    Thread thread1 = null;
    Thread thread2 = null;

    /**
     * Insert event config in DB with background task
     */
    public void insertEventConfigNew(final EventConfig eventConfig) {
        if (eventConfig != null) {
            EventConfig eventConfig1 = getEventConfig("" + eventConfig.getEventid());
            boolean is_update = eventConfig1 != null;
            String tableName = DBTableNames.EVENT_CONFIG.tableName();
            // The existence check runs here on the caller's thread, and only the write moves to
            // the thread pool. THREAD_POOL_EXECUTOR runs tasks in parallel, so two calls for the
            // same event are not ordered against each other.
            new insertEventConfigBackgroundTask(tableName,eventConfig,tableName + "_" + "eventid" + "=" + eventConfig.getEventid(),is_update).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Get event config from db
     * @param eventID - event id
     * @return event config object
     */
    public EventConfig getEventConfig(String eventID) {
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

            dbH = DBHelper.getInstance(mContext);
            if (!dbH.isDbOpen())
                dbH.open();
            mCursor = dbH.fetch(qry,null);
            mArray = dbH.convertCursorToJSONObject(mCursor);

            // A parse failure falls through to return null, so callers see it the same way as a
            // missing row.
            if(mArray != null && mArray.length()>0)
            {
                try{
                    // Only the first matching row is used; any further rows with the same event id
                    // are ignored.
                    JSONObject jsonObject = mArray.getJSONObject(0);
                    // Column names are stored as "<table>_<field>". Stripping the prefix gives
                    // keys that match the EventConfig fields, e.g. "<table>_eventid" becomes
                    // "eventid". The replace runs over the whole JSON text, so the same substring
                    // inside a value is removed too.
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
            mCursor.close();
        }
        return null;
    }

    /**
     * Insert contacts in DB
     * @param contactModel - contact model 
     */
    public void insertContact(ScanResultModel contactModel) {
        if (contactModel != null) {
            ScanResultModels mContacts = getContactByEmail("" + contactModel.getEmail());
            // Any non-empty match on the email counts as an existing contact and turns the write
            // into an update.
            boolean is_update = mContacts != null && mContacts.size() > 0;
            String tableName = DBTableNames.CONTACTS.tableName();
            // quotes are doubled so the value stays inside the SQL literal
            insertObjectToDataBase(tableName, contactModel, tableName + "_" + "email" + "='" + ("" + contactModel.getEmail()).replace("'", "''") + "'", is_update);
        }
    }

    /**
     * The email is compared as text. Null becomes the string "null", and a quote is doubled, e.g.
     * O'Neil is written as 'O''Neil'.
     */
    public ScanResultModels getContactByEmail(String email) {
        String tableName = DBTableNames.CONTACTS.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_email='" + ("" + email).replace("'", "''") + "'";
        return getContacts(tableName, qry);

    }

    public ScanResultModels getContacts(String tableName, String qry) {
        return (ScanResultModels) getDataFromDB(tableName, qry, ScanResultModels.class);
    }

    /**
     * Inserts event tab in DB with background task
     * @param mEventTabs - EventTabs model object
     */
    public void insertEventTabsNew(EventTabs mEventTabs) {
        // Runs insertEventTabs on the thread pool, and the caller returns before the write is
        // done.
        new insertEventTabsInBackground(mEventTabs)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    // Insert event tabs in DB
    public void insertEventTabs(final EventTabs eventTabs)
    {
        // Null or empty input writes nothing. Only tabs whose enabled flag is true are written.
        // Disabled tabs are skipped, and rows already stored for them stay as they are.
        if(eventTabs!=null && eventTabs.size()>0) {
            final int size = eventTabs.size();
            try {
                new DataBaseHelper(mContext).getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBHelper dbH =DBHelper.getInstance(mContext);
            if(dbH!=null && dbH.getDataBase()!=null)
                dbH.getDataBase().beginTransaction();
            // Everything in this loop runs inside the batch transaction opened above, and that
            // transaction is ended once after the loop rather than once per tab.
            for (int i=0;i<size;i++) {
                System.out.println("DBAccessHelper.insertEventTabs......////"+eventTabs.get(i).getIsenabled());
                if(eventTabs.get(i).getIsenabled()) {
                    if (eventTabs.get(i) != null) {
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
                                    // This per-row transaction is opened while the batch
                                    // transaction from before the loop is still open, so it is
                                    // nested inside it.
                                    dbH.getDataBase().beginTransaction();
                                    try {
                                        // Existing tabs are matched on apptabid, unquoted, e.g. id
                                        // 7 gives "<table>_apptabid=7".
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
                                    // Insert and update failures are only printed, and the loop
                                    // moves on to the next tab.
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
            // This is reached even when some rows failed and were only printed, so the batch is
            // marked successful whatever happened inside the loop.
            if(dbH!=null && dbH.getDataBase()!=null) {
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
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String qry = "select * from " + tableName;
        return getEventTabs(tableName,qry);
    }

    public EventTabs getEventTabsByTabId(String id) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_apptabid='" + ("" + id).replace("'", "''") + "'";
        return getEventTabs(tableName, qry);
    }

    public EventTab getEventTabsByTabType(String type) {
        String tableName = DBTableNames.EVENT_TAB.tableName();

        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_tabslected='" + ("" + type).replace("'", "''") + "'";

        EventTabs et =  getEventTabs(tableName,qry);
        if(et!=null && getEventTabs().size()>0){
            // Only the first tab with the given selected type is returned.
            return et.get(0);
        }else{
            return null;
        }
    }

    public EventTabs getEventTabsByEventId(String id) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_eventid='" + ("" + id).replace("'", "''") + "'";
        return getEventTabs(tableName,qry);
    }

    // GET Event Tabs
    public EventTabs getEventTabs(String tableName, String qry) {
        // Returns null for no rows, for a parse failure and for a query error. It never returns an
        // empty list.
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
                    // The prefix "<table>_" is stripped from the whole array text so the keys
                    // match the EventTabs fields.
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
            mCursor.close();
        }

        return null;
    }


    // Insert speakers in DB with background task
    public void insertSpeakersNew(final Speakers speakers)
    {
        // Runs insertSpeakers on the thread pool, and the caller returns before the write is done.
        new InsertSpeakersInBackground(speakers)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void insertSpeakers(final Speakers speakers)
    {
        // Unlike tabs, every speaker in the list is written. Each is matched on speakerid, and a
        // found row is updated in place.
        if(speakers!=null && speakers.size()>0) {
            final int size = speakers.size();
            try {
                new DataBaseHelper(mContext).getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBHelper dbH =DBHelper.getInstance(mContext);
            if(dbH!=null && dbH.getDataBase()!=null)
                dbH.getDataBase().beginTransaction();

            for (int i=0;i<size;i++) {
                Speaker sp = speakers.get(i);
                // There is one lookup query per speaker, so a list of n speakers issues n reads as
                // well as n writes inside the batch.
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
                                // Where clause example: speaker id 12 gives
                                // "<table>_speakerid=12", compared unquoted.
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


    // Insert speakers in DB
    public void insertSpeakersss(Speakers speakers)
    {
        // Follows the same steps as insertSpeakers: one batch transaction, with a lookup on
        // speakerid for every entry.
        if(speakers!=null && speakers.size()>0) {
            int size = speakers.size();
            try {
                new DataBaseHelper(mContext).getWritableDatabase();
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
     * Writes a single speaker inside its own batch transaction, matched on speakerid.
     */
    public void insertSpeakerRefresh(Speaker speaker)
    {
        try {
            new DataBaseHelper(mContext).getWritableDatabase();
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
                        dbH.getDataBase().setTransactionSuccessful();
                        System.out.println("DBAccessHelper.DB Speaker inserted ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            if(dbH!=null && dbH.getDataBase()!=null) {
                dbH.getDataBase().setTransactionSuccessful();
                dbH.getDataBase().endTransaction();
            }
        }

    }

    public void insertSpeaker(Speaker speaker)
    {
        if(speaker!=null)
        {
            Speakers speakers1 = getSpeakers("" + speaker.getSpeakerid());
            boolean is_update = speakers1!=null && speakers1.size()>0;
            String tableName = DBTableNames.SPEAKER.tableName();
            // Goes through insertObjectToDataBase instead of opening a batch transaction.
            insertObjectToDataBase(tableName, speaker, tableName + "_" + "speakerid" + "=" + speaker.getSpeakerid(), is_update);
        }
    }

    /**
     * Reads every speaker row without a filter.
     */
    public Speakers getSpeakers() {
        String tableName = DBTableNames.SPEAKER.tableName();
        String qry = "select * from " + tableName;
        return getSpeakers(tableName, qry);

    }

    /**
     * Matches on speakerid as text, with quotes doubled.
     */
    public Speakers getSpeakers(String id) {
        String tableName = DBTableNames.SPEAKER.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_speakerid='" + ("" + id).replace("'", "''") + "'";
        return getSpeakers(tableName, qry);

    }

    public Speakers getSpeakersBySessionId(String id) {
        String tableName = DBTableNames.SPEAKER.tableName();
        // quotes are doubled so the value stays inside the SQL literal
        String qry = "select * from " + tableName + " where "
                + tableName + "_speakerid='" + ("" + id).replace("'", "''") + "'";
        return getSpeakers(tableName, qry);

    }

    /**
     * The mapping from rows to objects is done by getDataFromDB using the table name passed in.
     */
    public Speakers getSpeakers(String tableName, String qry) {
        return (Speakers) getDataFromDB(tableName, qry, Speakers.class);
    }


    /**
     * Runs insertSessionSpeakersList on the thread pool, and the caller returns before the write
     * is done.
     */
    public void insertSessionSpeakersListNew(SessionSpeakersList speakersList)
    {
        new InsertSessionSpeakerListInBackground(speakersList)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Null or empty lists write nothing. Each entry is matched on its id, e.g. id 3 gives
     * "<table>_id=3". A found row is updated, and otherwise a new row is inserted.
     */
    public void insertSessionSpeakersList(final SessionSpeakersList speakersList)
    {
        if (speakersList != null && speakersList.size() > 0) {
            try {
                new DataBaseHelper(mContext).getWritableDatabase();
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
            // The batch is ended once for the whole list after the loop, including when some
            // entries failed and were only printed.
            if (dbH != null && dbH.getDataBase() != null) {
                dbH.getDataBase().setTransactionSuccessful();
                dbH.getDataBase().endTransaction();
            }

        }
    }

}
