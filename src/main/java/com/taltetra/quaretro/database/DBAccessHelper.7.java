package com.taltetra.quaretro.database;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Writes the event model into the local database. Each row is built by turning a model object into
 * JSON with DataBaseCreator and passing that JSON to DBHelper's insert or update. The "Full"
 * methods share one transaction that the caller owns. The other writers each open their own
 * transaction.
 */
public class DBAccessHelper {

    /**
     * Every method that opens the database reads this field, and nothing in this class assigns it.
     * It must be set before any of these methods or tasks run.
     */
    Context mContext;

    /**
     * Writes one object to tableName, either updating the rows matched by "where" or inserting a
     * new row, in its own transaction. Failures are only printed, and the caller gets no signal.
     */
    public void insertObjectToDataBase(String tableName, Object obj, String where, boolean isUpdate) {

        DataBaseHelper helper = null;
        try {
            helper = new DataBaseHelper(mContext);
            // Opens the database for writing before DBHelper is used.
            helper.getWritableDatabase();
            String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
            System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + objJSONStr);
            JSONObject object = new JSONObject(objJSONStr);
            DBHelper mDBHelper = DBHelper.getInstance(mContext);
            if (isUpdate) {
                System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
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
        }

    }

    /**
     * Checks whether the resource item table has the table-prefixed "displayfullname" column. If
     * the probe throws, the table is rebuilt from DataBaseCreator's current schema. The rebuild
     * renames the table to "<table>_Old", creates the new one, and drops the renamed one, so rows
     * from the old table are not copied over. This method always returns null.
     */
    public String addNewColumnsToUserTable(Context context) {

        try {
            DBHelper mDBHelper = DBHelper.getInstance(context);

            if (mDBHelper != null) {

                mDBHelper.open();

                String tableName = DBTableNames.RESOURCE_ITEM.tableName();

                    mDBHelper.getDataBase().beginTransaction();
                boolean isexception = false;
                    try {
                        // The column name follows the "<table>_<field>" convention. In SQLite,
                        // selecting a column that does not exist fails when the query is prepared,
                        // and that failure sets isexception.
                        String getColumnsQuery = "select " + tableName + "_displayfullname" + " from " + tableName;
                        Cursor userHeaderCursor = mDBHelper.fetch(getColumnsQuery, null);

                        // Reading the column throws when it is missing, which triggers the table rebuild below.
                        if (userHeaderCursor.moveToFirst()) {
                            do {
                                userHeaderCursor.getString(userHeaderCursor.getColumnIndex("displayfullname"));

                            } while (userHeaderCursor.moveToNext());
                        }
                        // Committing here only closes the read-only probe. The rebuild below runs
                        // in a separate transaction.
                        mDBHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isexception = true;
                    } finally {
                        mDBHelper.getDataBase().endTransaction();
                    }

                    if (isexception) {

                        if (mDBHelper == null) {
                            mDBHelper = DBHelper.getInstance(mContext);
                        }
                        mDBHelper.getDataBase().beginTransaction();
                        try {
                            String alterTableQuery = "ALTER TABLE " + tableName + " RENAME TO " + tableName +
                                    "_Old;";
                            // A failed rename is ignored, and the create and drop still run.
                            try {
                                mDBHelper.getDataBase().execSQL(alterTableQuery);
                            } catch (Exception e) {
                            }

                            String resourceItemTableQuery = DataBaseCreator.instance().getResourceItemTable();

                            mDBHelper.getDataBase().execSQL(resourceItemTableQuery);

                            // Delete old table.
                            alterTableQuery = "DROP TABLE " + tableName + "_Old;";
                            mDBHelper.getDataBase().execSQL(alterTableQuery);
                            // Rename, create and drop commit together. If the create or drop
                            // throws, the rename is rolled back too.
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
     * Inserts one object into the transaction the caller already has open, then marks that
     * transaction successful. It never begins or ends a transaction. In
     * insertEventScheduleDataFull, these calls are the only ones that mark the shared transaction
     * successful, so they are what lets it commit.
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
                    // Without this call, the endTransaction in insertEventScheduleDataFull would
                    // roll back every row written since its beginTransaction.
                    helper.getDataBase().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class InsertSessionsInBackground extends AsyncTask<Void, Void, Void> {

        Sessions mSessions;

        public InsertSessionsInBackground(Sessions sessions) {
            mSessions = sessions;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A null or empty list returns before any database or transaction is opened.
            if (mSessions == null || mSessions.size() == 0) {
                return null;
            }

            // If opening the database fails here, the error is only printed and the task still
            // goes on to DBHelper.
            DataBaseHelper helper = null;
            try {
                helper = new DataBaseHelper(mContext);
                helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DBHelper mDBHelper = DBHelper.getInstance(mContext);
            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                // One transaction covers the whole batch. Inserts write straight into it, and
                // updates open a nested transaction inside it.
                mDBHelper.getDataBase().beginTransaction();
            }

            Iterator<Session> sessionIterator = mSessions.iterator();
            while(sessionIterator.hasNext()){
                Session session = sessionIterator.next();

                if (session != null) {
                    boolean isUpdate = false;

                    // A session whose id already has rows is updated in place. Any other session
                    // is inserted, so rerunning the task does not duplicate sessions that were
                    // already stored.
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
                                // This is nested inside the batch transaction opened above. With
                                // Android nesting, if an inner transaction ends without being
                                // marked successful, the whole outer transaction rolls back. So
                                // one failed update discards every session in this run.
                                mDBHelper.getDataBase().beginTransaction();
                                try {
                                    // Columns carry the table name as a prefix. For a table named
                                    // "session" and id 42, the clause becomes
                                    // "session_sessionid=42".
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
            // Marking success here commits the batch, unless a nested update ended without
            // success, in which case Android rolls everything back.
            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                mDBHelper.getDataBase().setTransactionSuccessful();
                mDBHelper.getDataBase().endTransaction();
            }
            return null;
        }
    }


    /**
     * Bulk-loads a whole event inside one transaction, in a fixed order: config, tabs, speakers,
     * schedules, tracks, sessions, colors, session speakers, then session users. The only calls
     * that mark it successful are the event config insert and the per-user inserts.
     */
    public void insertEventScheduleDataFull(Event event) {

        DataBaseHelper helper = null;
        helper = new DataBaseHelper(mContext);
        helper.getWritableDatabase();
        DBHelper mDBHelper = DBHelper.getInstance(mContext);
        mDBHelper.open();
        // The per-table "Full" methods share this transaction and do not open their own.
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

        // Commits only if an insertObjectToDataBaseFull call above marked the transaction
        // successful. Otherwise every insert in the batch is rolled back.
        mDBHelper.getDataBase().endTransaction();
        helper.close();

    }



    /**
     * Only enabled tabs are stored. Disabled ones are skipped, but they are still printed.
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
     * Only schedules whose isactive value is exactly 1 are stored.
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

    public void insertTracksFull(Tracks tracks, DBHelper mDBHelper) {
        if (tracks != null && tracks.size() > 0) {

            Track obj;
            for (Track track : tracks) {
                obj = track;
                // Null entries in the list are skipped.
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
     * Each user is passed to insertSessionUsers first and then inserted through the caller's
     * helper. Every one of these inserts marks the shared transaction successful.
     */
    public void insertSessionUsersFull(SessionUsers sesionUsers, DBHelper mDBHelper) {

        if (sesionUsers != null && sesionUsers.size() > 0) {

            String tableName = DBTableNames.SESSION_USERS.tableName();
            for (SessionUser obj : sesionUsers) {
                insertSessionUsers(obj);
                insertObjectToDataBaseFull(tableName, obj, mDBHelper);
            }
        }
    }

    /**
     * Background version of insertObjectToDataBase. It updates with "where" when isUpdate is set
     * and inserts otherwise, each in its own transaction.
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
            DataBaseHelper helper = null;
            try {
                helper = new DataBaseHelper(mContext);
                helper.getWritableDatabase();
                String objJSONStr = DataBaseCreator.instance().convertObjectToJSON(obj);
                System.out.println("DBAccessHelper.insertObjectToDataBaseEventConfig>>>>" + objJSONStr);
                JSONObject object = new JSONObject(objJSONStr);
                DBHelper mDBHelper = DBHelper.getInstance(mContext);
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
            return null;
        }


    }

    /**
     * Upserts session colors by colorid in one batch transaction, following the same pattern as
     * InsertSessionsInBackground.
     */
    class InsertSessionColorsInBackground extends AsyncTask<Void, Void, Void> {

        SessionColors sessionColors;

        public InsertSessionColorsInBackground(SessionColors sessionColors) {
            this.sessionColors = sessionColors;
        }

        @Override
        protected Void doInBackground(Void... voids) {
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

                // A colorid that already has rows is updated. Any other color is inserted.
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
                            // This nested transaction has the same effect as the one for sessions.
                            // If one update fails, the whole color batch rolls back when the outer
                            // transaction ends.
                            mDBHelper.getDataBase().beginTransaction();
                            try {
                                // Uses the same table-prefixed column rule: a table named "color"
                                // with id 3 gives "color_colorid=3".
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

            // This commits every color written in the loop, as long as no nested update ended
            // without being marked successful.
            if (mDBHelper != null && mDBHelper.getDataBase() != null) {
                mDBHelper.getDataBase().setTransactionSuccessful();
                mDBHelper.getDataBase().endTransaction();
            }

            return null;
        }


    }
}
