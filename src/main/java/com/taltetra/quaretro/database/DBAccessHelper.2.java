package com.taltetra.quaretro.database;

import android.content.Context;
import android.database.DatabaseUtils;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFile;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFiles;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.SpeakerFile;
import com.taltetra.quaretro.event.speaker.SpeakerFiles;
import com.taltetra.quaretro.event.sponsor.SponsorFile;
import com.taltetra.quaretro.event.sponsor.SponsorFiles;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.model.ScanResultModels;
import com.taltetra.quaretro.model.SponsorItem;
import com.taltetra.quaretro.model.SponsorList;
import org.json.JSONObject;

public class DBAccessHelper {
    Context mContext;

    /* Replaces the full session speaker list, removing stale links and
       upserting each current link inside a transaction. */
    public void insertSessionSpeakersListtt(SessionSpeakersList eventUpdates, String sessionId) {
        try {
            new DataBaseHelper(mContext).getWritableDatabase();
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (eventUpdates != null && eventUpdates.size() > 0) {
                if (dbHelper != null && dbHelper.getDataBase() != null) {
                    dbHelper.getDataBase().beginTransaction();
                }
                SessionSpeakersList list = getSessionSpeakersListBySessionId(sessionId);
                if (list != null && list.size() > 0) {
                    for (SessionSpeakers updates : list) {
                        String tableName = DBTableNames.SESSION_SPEAKERS
                                .tableName();
                        dbHelper.delete(tableName, tableName
                                        + "_speakerid = ?",
                                updates.getSpeakerid() + "");
                    }
                }
                int len = eventUpdates.size();
                for (int i = 0; i < len; i++) {
                    SessionSpeakers updates = eventUpdates.get(i);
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
                SessionSpeakersList list = getSessionSpeakersListBySessionId(sessionId);
                if (list != null && list.size() > 0) {
                    for (SessionSpeakers updates : list) {
                        String tableName = DBTableNames.SESSION_SPEAKERS
                                .tableName();
                        dbHelper.delete(tableName, tableName
                                        + "_speakerid = ?",
                                updates.getSpeakerid() + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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



    public ScanResultModels getScanResultList() {
        String tableName = DBTableNames.CONTACTS.tableName();
        return getContactList(tableName, "select * from " + tableName);
    }



    public ScanResultModels getContactList(String tableName, String sql) {
        return (ScanResultModels) getDataFromDB(tableName, sql, ScanResultModels.class);
    }

    public SessionSpeakersList getSessionSpeakersList(String id) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        return getSessionSpeakersList(tableName, "select * from " + tableName
                + " where " + tableName + "_id=" + id);
    }

    public SessionSpeakersList getSessionSpeakersListBySpeakerId(String id) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        return getSessionSpeakersList(tableName, "select * from " + tableName
                + " where " + tableName + "_speakerid=" + id);
    }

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

    public void insertSpeakerFiles(SpeakerFiles eventUpdates) {
        if (eventUpdates != null && eventUpdates.size() > 0) {
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                SpeakerFile updates = eventUpdates.get(i);
                insertSpeakerFile(updates);
            }
        }
    }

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

    public SpeakerFiles getSpeakerFiles(String id) {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        return getSpeakerFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_speakerfileid=" + id);

    }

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
            Exhibitors updates = getExhibitors(updates2.getExhibitorid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.EXHIBITOR.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_exhibitorid"
                    + "=" + updates2.getExhibitorid(), isdataentry);
        }
    }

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
        if (eventUpdates != null && eventUpdates.size() > 0) {
            System.out.println("DBAccessHelper.insertSponsorType"
                    + eventUpdates.size());
            int len = eventUpdates.size();
            for (int i = 0; i < len; i++) {
                insertSponsorType(eventUpdates.get(i));
            }
        }
    }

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

    public SponsorType getSponsorType(String id) {
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        return getSponsorType(tableName, "select * from " + tableName
                + " where " + tableName + "_id" + "=" + id);
    }

    public SponsorType getSponsorType(String tableName, String sql) {
        return (SponsorType) getDataFromDB(tableName, sql, SponsorType.class);
    }

    public SponsorType getSponsorType() {
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        return getSponsorType(tableName, "select * from " + tableName);
    }

    /* Returns all sponsors with a non-empty name, ordered by name */
    public SponsorList getSponsors() {
        String tableName = DBTableNames.SPONSOR.tableName();
        return getSponsors(tableName, "select * from " + tableName + " "
                + "WHERE " + tableName + "_name" + "!=" + "'' "
                + "ORDER BY " + tableName + "_name ASC");
    }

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

    public SponsorFiles getSponsorFiles() {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        return getSponsorFiles(tableName, "select * from " + tableName);
    }

    public SponsorFiles getSponsorFiles(String id) {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        return getSponsorFiles(tableName, "select * from " + tableName
                + " where " + tableName + "_sponsorfileid" + "=" + id);
    }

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
                    + "=" + updates2.getBookmarkid() + " AND " + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(updates2.getType().toLowerCase()), isdataentry);
        }
    }

    /* Inserts a bookmark, or updates it if one with the same type id exists */
    public void insertBookmarkByTypeId(Bookmark updates2) {
        if (updates2 != null) {
            Bookmarks updates = getBookmarkByTypeId(updates2.getTypeid() + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.BOOKMARK.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_typeid"
                    + "=" + updates2.getBookmarkid(), isdataentry);
        }
    }

    /* This method inserts into Bookmark Table with given Type and Id (Based on Type And Id ) */
    public void insertBookmarkByTypeById(Bookmark updates2) {
        if (updates2 != null)
        {
            Bookmarks updates = getBookmarkByTypeById(updates2.getType().toLowerCase(), updates2.getTypeid()
                    + "");
            boolean isdataentry = false;
            if (updates != null && updates.size() > 0)
                isdataentry = true;
            String tableName = DBTableNames.BOOKMARK.tableName();
            insertObjectToDataBase(tableName, updates2, tableName + "_typeid"
                    + "=" + updates2.getBookmarkid() + " AND " + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(updates2.getType().toLowerCase()), isdataentry);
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

    public Bookmarks getBookmarks() {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName);
    }

    public Bookmarks getBookmarkByTypeId(String id) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName + " where "
                + tableName + "_typeid" + "=" + id);
    }

    public Bookmarks getBookmarkByType(String type) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName + " where "
                + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(type));
    }

    public Bookmarks getBookmarkByTypeById(String type, String id) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        return getBookmarks(tableName, "select * from " + tableName + " where "
                + tableName + "_type" + "=" + DatabaseUtils.sqlEscapeString(type.toLowerCase())
                + " AND " + tableName + "_typeid" + "=" + id);
    }

}
