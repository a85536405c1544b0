/*
 * Keeps one process-wide handle to the app's SQLite database and wraps inserts, updates, deletes
 * and raw queries on it. The first getInstance call builds the instance, asks DataBaseHelper to
 * create the database and then opens it; later calls return that same object. Each write method
 * first reopens the database if it is closed and returns -1 when that fails. JSON rows become
 * ContentValues whose column names carry the table name as a prefix. Query results come back
 * through convertCursorToJSONObject as a JSONArray of string-valued objects.
 */
package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper {
    /**
     * Set inside the constructor, so open() can return it even while construction is still
     * running.
     */
    private static DBHelper mInstance = null;
    private static DataBaseHelper dataHelper;
    private final Context context;
    private SQLiteDatabase db;

    private DBHelper(Context context) {
        mInstance = this;
        this.context = context;
        dataHelper = new DataBaseHelper(this.context);
        try {
            // A failed create is only printed; open() still runs and may leave db null.
            dataHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        open();
    }

    public static DBHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DBHelper(ctx);
        }
        return mInstance;
    }

    public SQLiteDatabase getDataBase() {
        return db;
    }

    public boolean isDbOpen() {
        if (db == null)
            return false;
        else
            return db.isOpen();
    }

    /**
     * Returns the singleton on success and null on any SQLite or IO failure, which the write
     * methods treat as a signal to return -1.
     */
    public synchronized DBHelper open() {
        if (dataHelper != null) {
            try {
                db = dataHelper.openDataBase();
                return mInstance;
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public synchronized void close() {
        if (dataHelper != null) {
            dataHelper.close();
        }
    }

    public synchronized void copyDataBase(String hashCode) {
        try {
            dataHelper.copyDataBase(hashCode);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public long insert(String tableName, JSONObject obj) {
        ContentValues value = getContentValues(tableName, obj);
        if (value == null) {
            return -1;
        }
        // Reopens lazily: open() is tried only when the database is not already open.
        if (!isDbOpen() && open() == null)
            return -1;
        return db.insert(tableName, null, value);
    }

    public long update(String tableName, JSONObject obj, String where) {
        ContentValues values = getContentValues(tableName, obj);
        if (values == null) {
            return -1;
        }
        if (!isDbOpen() && open() == null)
            return -1;
        return db.update(tableName, values, where, null);
    }

    public long update(String tableName, ContentValues values, String where) {

        if (values == null) {
            return -1;
        }
        if (!isDbOpen() && open() == null)
            return -1;
        return db.update(tableName, values, where, null);
    }

    /**
     * params fill the ? placeholders in where, in order.
     */
    public long delete(String tableName, String where, String... params) {
        if (!isDbOpen() && open() == null)
            return -1;
        return db.delete(tableName, where, params);
    }

    public void delete(String tableName) {
        if (!isDbOpen() && open() == null)
            return;
        // Removes every row of the table; the name is joined into the SQL as given.
        db.execSQL("delete from " + tableName);
    }

    public void deleteDatabase() {
        dataHelper.deleteDatabase();
    }


    /**
     * Unlike the write methods, this does not reopen first, so db must already be open.
     */
    public Cursor fetch(String str, String[] param) {
        return db.rawQuery(str, param);
    }


    // Column names are the table name and the JSON key joined by "_"
    public ContentValues getContentValues(String tableName, JSONObject obj) {
        if (obj != null) {
            try {
                Iterator<String> iterator = obj.keys();

                ContentValues values = new ContentValues();

                // The loop reads a key before checking hasNext, so an empty object throws on the
                // first next(); the catch prints the exception and null is returned.
                do {
                    String key = iterator.next().toString();
                    Object value = obj.get(key);
                    if (value == null) {
                        value = "";
                    }
                    // Only Integer, String and Boolean values become columns, e.g. table "Session"
                    // with {"title":"A","live":true} gives Session_title="A" and
                    // Session_live="true"; longs, doubles, nested objects and other types are
                    // skipped.
                    if (value instanceof Integer) {
                        values.put(tableName + "_" + key, (Integer) value);
                    } else if (value instanceof String || value instanceof Boolean) {
                        values.put(tableName + "_" + key, value + "");
                    }
                } while (iterator.hasNext());

                return values;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JSONArray convertCursorToJSONObject(Cursor cursor) {


        JSONArray jsonArray = null;
        // Returns null, not an empty array, for a null or empty cursor, and closes the cursor only
        // when it had rows.
        if (cursor != null && cursor.getCount() > 0) {

            jsonArray = new JSONArray();
            int i;
            JSONObject obj;
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                int noOfColumns = cursor.getColumnCount();
                obj = new JSONObject();
                for (i = 0; i < noOfColumns; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {
                            // Every column is read as a string, so numbers come back as text keyed
                            // by column name.
                            obj.put(cursor.getColumnName(i), cursor.getString(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                jsonArray.put(obj);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return jsonArray;
    }

    public boolean isTableExisted(String tableName) {
        try {
            // Any exception from the check is reported as the table not existing.
            return dataHelper.isTableExisted(tableName);
        } catch (Exception e) {
            return false;
        }
    }
}
