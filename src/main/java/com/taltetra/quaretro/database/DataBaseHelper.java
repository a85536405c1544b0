package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltetra.quaretro.model.Message;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Owns the local database file. Its tables are created in onCreate, the event tables from
 * DataBaseCreator and the chat table new_message here. In new_message the local id of a message
 * is the row id, and messageId holds the server chat id ("-1" while sending, "0" when the send
 * failed).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "quaretro.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_MESSAGE = "new_message";
    private final Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String query : DataBaseCreator.instance().getCreateTableQueries()) {
            db.execSQL(query);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE + " ("
                + "messageLocalId INTEGER PRIMARY KEY AUTOINCREMENT, messageId TEXT, chatthreadid INTEGER, "
                + "senderid INTEGER, receiverid INTEGER, chattype INTEGER, message TEXT, sendon TEXT, "
                + "scheduleOn TEXT, status TEXT, isread INTEGER, senderdeleted TEXT, receiverdelted TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    public boolean isDataBaseExisted(Context context) {
        return context.getDatabasePath(DATABASE_NAME).exists();
    }

    /**
     * Opening the database creates the file and its tables when they are missing.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public SQLiteDatabase openDataBase() throws IOException {
        return getWritableDatabase();
    }

    /**
     * There is no prebuilt database to copy: the schema is built in onCreate, so this puts the
     * database in place by opening it. The hash code names no file and is not read.
     */
    public void copyDataBase(String hashCode) throws IOException {
        getWritableDatabase();
    }

    public void deleteDatabase() {
        close();
        mContext.deleteDatabase(DATABASE_NAME);
    }

    public boolean isTableExisted(String tableName) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the row id, which callers keep as the message's local id.
     */
    public long insertNewMessage(Message message) throws IOException {
        ContentValues values = new ContentValues();
        values.put("messageId", message.getMessageId());
        values.put("chatthreadid", message.getChatthreadid());
        values.put("senderid", message.getSenderid());
        values.put("receiverid", message.getReceiverid());
        values.put("chattype", message.getChattype());
        values.put("message", message.getMessage());
        values.put("sendon", message.getSendon());
        values.put("scheduleOn", message.getScheduleOn());
        values.put("status", message.getStatus());
        values.put("isread", message.getIsread());
        values.put("senderdeleted", message.getSenderdeleted());
        values.put("receiverdelted", message.getReceiverdelted());
        return getWritableDatabase().insert(TABLE_MESSAGE, null, values);
    }

    /**
     * Messages of the thread that its sender has not deleted, oldest first.
     */
    public ArrayList<Message> getLocalSenderMessages(String threadId) {
        return getMessages("chatthreadid=? AND lower(senderdeleted) IN ('0','false')",
                new String[]{threadId}, "sendon, messageLocalId", null);
    }

    /**
     * Messages of the thread that its receiver has not deleted, oldest first.
     */
    public ArrayList<Message> getLocalMessages(String threadId) {
        return getMessages("chatthreadid=? AND lower(receiverdelted) IN ('0','false')",
                new String[]{threadId}, "sendon, messageLocalId", null);
    }

    /**
     * Null when the thread has no stored message.
     */
    public Message getLastMessageByChathreadId(String threadId) {
        ArrayList<Message> messages = getMessages("chatthreadid=?", new String[]{threadId},
                "sendon DESC, messageLocalId DESC", "1");
        return messages.isEmpty() ? null : messages.get(0);
    }

    public int getUnreadCount(String threadId) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE_MESSAGE + " WHERE chatthreadid=? AND isread=0",
                new String[]{threadId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean doesMessageExists(String chatId) {
        Cursor cursor = getReadableDatabase().query(TABLE_MESSAGE, new String[]{"messageLocalId"},
                "messageId=?", new String[]{chatId}, null, null, null, "1");
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets the server id of the message, e.g. "0" to mark a failed send.
     */
    public void updateMessage(String messageId, int localId) {
        ContentValues values = new ContentValues();
        values.put("messageId", messageId);
        updateByLocalId(values, localId);
    }

    public void updateMessage(String messageId, int localId, String message) {
        ContentValues values = new ContentValues();
        values.put("messageId", messageId);
        values.put("message", message);
        updateByLocalId(values, localId);
    }

    /**
     * Sets the text of the message with the given local id.
     */
    public void updateMessage1(String messageId, int localId, String message) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        updateByLocalId(values, localId);
    }

    /**
     * Sets the meeting time of the message with the given local id.
     */
    public void updateMessage2(String messageId, int localId, String scheduleOn) {
        ContentValues values = new ContentValues();
        values.put("scheduleOn", scheduleOn);
        updateByLocalId(values, localId);
    }

    /**
     * Sets the meeting status of the message with the given local id.
     */
    public void updateMessageStatus1(String messageId, int localId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        updateByLocalId(values, localId);
    }

    /**
     * Copies the server's deletion flags onto the message with that chat id.
     */
    public void updateMessageStatus(String chatId, String senderDeleted, String receiverDeleted) {
        ContentValues values = new ContentValues();
        values.put("senderdeleted", senderDeleted);
        values.put("receiverdelted", receiverDeleted);
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageId=?", new String[]{chatId});
    }

    /**
     * Copies the server's meeting status onto the message with that chat id.
     */
    public void updateMessageStatusForCheck(String chatId, String meetingStatus) {
        ContentValues values = new ContentValues();
        values.put("status", meetingStatus);
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageId=?", new String[]{chatId});
    }

    /**
     * Marks one message deleted for one side; key is "sender" or "receiver".
     */
    public void deleteChatByUser(String messageId, String key) {
        ContentValues values = new ContentValues();
        values.put("sender".equalsIgnoreCase(key) ? "senderdeleted" : "receiverdelted", "1");
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageId=?", new String[]{messageId});
    }

    public void deleteChatThread(String threadId) {
        getWritableDatabase().delete(TABLE_MESSAGE, "chatthreadid=?", new String[]{threadId});
    }

    public void setSenderDeleted(String threadId) {
        ContentValues values = new ContentValues();
        values.put("senderdeleted", "1");
        getWritableDatabase().update(TABLE_MESSAGE, values, "chatthreadid=?", new String[]{threadId});
    }

    public void setReceiverDeleted(String threadId) {
        ContentValues values = new ContentValues();
        values.put("receiverdelted", "1");
        getWritableDatabase().update(TABLE_MESSAGE, values, "chatthreadid=?", new String[]{threadId});
    }

    private void updateByLocalId(ContentValues values, int localId) {
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageLocalId=?",
                new String[]{String.valueOf(localId)});
    }

    private ArrayList<Message> getMessages(String where, String[] args, String orderBy, String limit) {
        ArrayList<Message> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_MESSAGE, null, where, args, null, null,
                orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setMessageLocalId(cursor.getString(cursor.getColumnIndexOrThrow("messageLocalId")));
                message.setMessageId(cursor.getString(cursor.getColumnIndexOrThrow("messageId")));
                message.setChatthreadid(cursor.getInt(cursor.getColumnIndexOrThrow("chatthreadid")));
                message.setSenderid(cursor.getInt(cursor.getColumnIndexOrThrow("senderid")));
                message.setReceiverid(cursor.getInt(cursor.getColumnIndexOrThrow("receiverid")));
                message.setChattype(cursor.getInt(cursor.getColumnIndexOrThrow("chattype")));
                message.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
                message.setSendon(cursor.getString(cursor.getColumnIndexOrThrow("sendon")));
                message.setScheduleOn(cursor.getString(cursor.getColumnIndexOrThrow("scheduleOn")));
                message.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
                message.setIsread(cursor.getInt(cursor.getColumnIndexOrThrow("isread")));
                message.setSenderdeleted(cursor.getString(cursor.getColumnIndexOrThrow("senderdeleted")));
                message.setReceiverdelted(cursor.getString(cursor.getColumnIndexOrThrow("receiverdelted")));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
