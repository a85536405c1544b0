package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.model.ChatByChatThreadItemList;
import com.taltetra.quaretro.model.ChatByChatthreadidItem;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ResourceItem;

import java.util.List;

/**
 * Reads and writes the app's local SQLite tables. Every column is named "<table>_<field>", and
 * every statement here builds its column names that way.
 */
public class DBAccessHelper {
    /**
     * Passed to DBHelper.getInstance and DataBaseHelper for every database access.
     */
    Context mContext;

    public void insertInterests(Interests interests) {
        // A null or empty list is a no-op. Each element gets its own lookup and write, so n items
        // cost n reads plus n writes.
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
            // The id is appended unquoted and must be numeric; id 7 gives "<table>_interestid=7".
            String wherClause = tableName + "_interestid" + "=" + interest.getInterestid();
            // The existence flag and a where clause on the same id are both handed to
            // insertObjectToDataBase. The flag must therefore come from a lookup on exactly that
            // column.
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
        String tableName = DBTableNames.INTEREST.tableName();
        // interId is spliced into the SQL unquoted, so callers must pass numeric text such as "7".
        // An empty string leaves "where <table>_interestid=" with no value, which is not a valid
        // statement.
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
        // The cast relies on getDataFromDB returning an instance of the class passed to it. The
        // other list getters depend on this in the same way.
        return (Interests) getDataFromDB(tableName, query, Interests.class);
    }


    /**
     * This method will insert all abouts locally
     */
    public void insertAbouts(Abouts abouts) {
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
    public Abouts getAbouts(String interId) {
        String tableName = DBTableNames.ABOUT.tableName();
        // The id is appended unquoted, so it must be numeric text, as with the other single-id
        // lookups.
        String query = "select * from " + tableName + " where " + tableName + "_aboutid=" + interId;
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
        if (userInterests != null && userInterests.size() > 0)
            for (UserInterests s : userInterests) {
                // s is typed UserInterests, so this resolves to the single-item overload rather
                // than recursing into a list overload.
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

    public void deleteUserInterests(String interstid) {
        if (!TextUtils.isEmpty(interstid)) {
            DBHelper helper = DBHelper.getInstance(mContext);
            if (helper != null) {
                String tableName = DBTableNames.USER_INTERESTS.tableName();
                // The id is bound to the ? placeholder rather than spliced in, so its text is
                // matched literally. A null or empty id, or a missing helper, makes this a no-op.
                helper.delete(tableName, tableName + "_interestid" + " = ?", interstid);
            }
        }
    }

    public void insertChatByChatThreadItemList(ChatByChatThreadItemList chatByChatThreadItemList) {
        if (chatByChatThreadItemList != null && chatByChatThreadItemList.size() > 0)
            for (ChatByChatthreadidItem item : chatByChatThreadItemList) {
                insertChatByChatThreadId(item);
            }
    }

    /**
     * Delegates each element to the single-thread overload, which skips null items.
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

        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        // The thread id is compared as a quoted string, and a null id becomes 'null' through
        // String.valueOf.
        String whereClause = tableName + "_chatthreadid=" + DatabaseUtils.sqlEscapeString(String.valueOf(chatThreadID));

        String query = "UPDATE chat SET " +
                tableName + "_isread=" + "1" + " WHERE " + whereClause;

        try {
            // A missing helper or database leaves the read flags untouched without any error.
            DBHelper helper = DBHelper.getInstance(mContext);
            if (helper != null) {
                SQLiteDatabase sqLiteDatabase = helper.getDataBase();
                if (sqLiteDatabase != null) {
                    // Begins the transaction
                    sqLiteDatabase.beginTransaction();

                    // setTransactionSuccessful is reached only when update returns normally.
                    // endTransaction then commits; otherwise it rolls back, so either all matching
                    // rows are marked read or none are.
                    try {
                        ContentValues values = new ContentValues();
                        // The column key follows the "<table>_<field>" naming, matching the column
                        // used in the where clause.
                        values.put(tableName + "_" + "isread", 1);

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

        if (interests != null) {
            String intId = "" + interests.getInterestid();
            // Existence is keyed on the interest id alone, so there is at most one match per
            // interest id for the write to act on.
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

        // A null item is ignored. The chatId, msg and isExist locals play no part in the lookup or
        // the write.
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
            // The send time is text, so sqlEscapeString quotes it: it wraps the value in single
            // quotes and doubles any quote inside. A null time becomes the literal 'null' through
            // String.valueOf.
            String sendOnClause = tableName + "_sendon=" + DatabaseUtils.sqlEscapeString(String.valueOf(time));
            String chatThreadIdClause = tableName + "_chatthreadid=" + chatThreadId;
            // A chat message is identified by sender, receiver, send time and thread together; the
            // chat id is not part of the key. For example, sender 5, receiver 9, thread 12 and
            // send time t give "<table>_senderid=5 and <table>_receiverid=9 and <table>_sendon='t'
            // and <table>_chatthreadid=12". The same clause drives both the lookup and the write,
            // so both see the same row.
            String whereClause = sanderIdClause + " and " + receiverIdClause + " and " + sendOnClause + " and " + chatThreadIdClause;

            // Any existing row with the same four values counts as a duplicate, whatever its
            // message text.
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

        if (items != null) {


            String threadId = "" + items.getChatthreadid();
            ChatThreadDataModelList chatList = getChat(threadId);
            boolean isExistLocally = false;
            if (chatList != null && chatList.size() > 0)
                isExistLocally = true;

            String tableName = DBTableNames.CHATTHREAD.tableName();
            // Threads written here are keyed by chatthreadid. insertChatThreadRequest writes to
            // the same table but keys it by the sender and receiver pair instead.
            String wherClause = tableName + "_chatthreadid" + "=" + threadId;
            insertObjectToDataBase(tableName, items, wherClause, isExistLocally);
        }
    }

    /**
     * This method will allow to insert a chat thread request between sender and receiver
     */
    public void insertChatThreadRequest(ChatThreadItem items) {

        if (items != null) {

            String sanderId = "" + items.getSenderid();
            String receiverId = "" + items.getReceiverid();

            ChatThreadDataModelList chatThreadDataModelList = getChatThreadItems(sanderId, receiverId);

            boolean isExist = false;
            if (chatThreadDataModelList != null && chatThreadDataModelList.size() > 0)
                isExist = true;

            String tableName = DBTableNames.CHATTHREAD.tableName();

            // The sender and receiver pair is direction-sensitive. A thread with sender 9 and
            // receiver 5 does not match a request from 5 to 9, so each direction gets its own row.
            String wherClause = tableName + "_senderid" + "=" + sanderId + " AND " + tableName + "_receiverid" + "=" + receiverId;
            insertObjectToDataBase(tableName, items, wherClause, isExist);

        }
    }

    /**
     * This method will get all user interests
     */
    public UserInterestsList getUserInterestsList() {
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
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        // whereClause is used as raw SQL. Callers must quote any text values themselves, as
        // insertChatByChatThreadId does for sendon.
        String query = "select * from " + tableName + " where " + whereClause;
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get the latest message of a chat thread
     */
    public ChatByChatThreadItemList getLastChatMessageByChatThreadItem(String chatThreadId) {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        // LIMIT 0,1 returns at most one row. Rows are ordered by the stored sendon value, so that
        // row is the newest message only if the value sorts in time order. When several rows share
        // the top value, which one comes back is not fixed.
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid=" + chatThreadId + " ORDER BY " + tableName + "_sendon" + " DESC LIMIT 0,1";
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get all unread messages
     */
    public ChatByChatThreadItemList getUnreadChatMessageByChatThreadItem() {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        // Only rows whose isread is exactly 0 are returned; rows with a NULL isread are not.
        // updateChatThreadReadStatus sets the flag to 1 for every message of a thread.
        String query = "select * from " + tableName + " where " + tableName + "_isread" + "=" + 0;
        return getChatByChatThreadidItemList(tableName, query);
    }

    /**
     * This method will get the chat thread with the given id from DB
     */
    public ChatThreadDataModelList getChat(String chtThdId) {
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid=" + chtThdId;
        return getChatThreadDataModelList(tableName, query);
    }

    /**
     * This method will get the chat threads between sender and receiver from DB
     */
    public ChatThreadDataModelList getChatThreadItems(String senderId, String receiverId) {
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
        String tableName = DBTableNames.CHATTHREAD.tableName();
        // Under SQL comparison rules a NULL blockstatus or NULL newrequesterstatus fails these
        // tests. Such threads are left out along with blocked and denied ones. Order is by the
        // stored updateon value, newest first only if that value sorts in time order.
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
            ResourceItem userFromDb = getAppUserByAppUserId(resourceItem.getAppuserid() + "");
            String tableName = DBTableNames.RESOURCE_ITEM.tableName();
            // The lookup and the where clause use the same appuserid. Existence is decided only by
            // whether the lookup returns an object.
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
        // Opens its own DataBaseHelper rather than the shared DBHelper instance, and closes the
        // database after the deletes.
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        // Rows are deleted, but the tables themselves stay, so the schema is ready for the next
        // login. Each DELETE runs on its own without a transaction; if one throws, the tables
        // before it are already empty.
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
        // This table is named by a literal rather than through DBTableNames.
        db.execSQL("DELETE FROM new_message");
        db.execSQL("DELETE FROM " + DBTableNames.SESSION_USERS.tableName());
        db.close();
    }

    public void flushExhibitors() {
        // Like the other flush methods, this deletes every row of one table and then closes the
        // database it opened.
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.EXHIBITOR.tableName());
        db.close();
    }

    /**
     * Clears the same table as flushBookmarks.
     */
    public void flusUserBookmarks() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.BOOKMARK.tableName());
        db.close();
    }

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

    public void flushSpeakers() {
        DataBaseHelper myDbHelper = new DataBaseHelper(mContext);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DBTableNames.SPEAKER.tableName());
        db.close();
    }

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

}
