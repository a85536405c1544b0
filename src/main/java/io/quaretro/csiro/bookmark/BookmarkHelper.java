package io.quaretro.csiro.bookmark;

import android.content.Context;
import android.util.Log;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.model.DataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SponsorList;

import io.quaretro.csiro.QuaretroApplication;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's bookmarks. They are kept in the local Bookmark table (type and id of the bookmarked
 * item: a session for "schedule", a news item for "news") and in the server's bookmarks table
 * under the signed-in user and the current event. The add/remove methods change the local table;
 * updateBookMark sends the same change to the server.
 */
public class BookmarkHelper {

    private static final String TAG = "BookmarkHelper";
    private static final String SCHEDULE = BookMarkTyp.SCHEDULE.name().toLowerCase();
    private static final String NEWS = BookMarkTyp.NEWS.name().toLowerCase();

    private static BookmarkHelper sInstance;

    /**
     * Bookmarked session id to that session (with its speakers). The map is replaced, never
     * changed in place, so a reference read earlier can still be iterated safely.
     */
    public static HashMap<String, Sessions> sScheduleBookmarksList = new HashMap<>();

    private BookmarkHelper() {
    }

    public static synchronized BookmarkHelper instance() {
        if (sInstance == null) {
            sInstance = new BookmarkHelper();
        }
        return sInstance;
    }

    /**
     * Rebuilds sScheduleBookmarksList from the local Bookmark table. Bookmarks whose session is not
     * in the local database are left out.
     */
    public synchronized void getScheduleBookmarks(Context context) {
        HashMap<String, Sessions> map = new HashMap<>();
        Bookmarks bookmarks = DBAccessHelper.instance(context).getBookmarkByType(SCHEDULE);
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                String sessionId = String.valueOf(bookmark.getTypeid());
                Sessions sessions = loadSession(context, sessionId);
                if (sessions != null) {
                    map.put(sessionId, sessions);
                }
            }
        }
        sScheduleBookmarksList = map;
    }

    /**
     * The speakers of each bookmarked session (its speaker and supporting speakers), by session id.
     */
    public HashMap<String, Speakers> getSpeakerBookmarks(Context context) {
        getScheduleBookmarks(context);
        HashMap<String, Speakers> map = new HashMap<>();
        DBAccessHelper db = DBAccessHelper.instance(context);
        HashMap<String, Sessions> bookmarked = sScheduleBookmarksList;
        for (String sessionId : bookmarked.keySet()) {
            Session session = bookmarked.get(sessionId).get(0);
            Speakers speakers = new Speakers();
            Speakers main = db.getSpeakers(String.valueOf(session.getSpeakerid()));
            if (main != null) {
                speakers.addAll(main);
            }
            if (session.getSupportinSpeakers() != null) {
                speakers.addAll(session.getSupportinSpeakers());
            }
            if (speakers.size() > 0) {
                map.put(sessionId, speakers);
            }
        }
        return map;
    }

    /**
     * Bookmarked sponsors (type "sponsor"), by sponsor id.
     */
    public HashMap<String, SponsorList> getSponsorBookmarks(Context context) {
        HashMap<String, SponsorList> map = new HashMap<>();
        DBAccessHelper db = DBAccessHelper.instance(context);
        Bookmarks bookmarks = db.getBookmarkByType("sponsor");
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                SponsorList sponsors = db.getSponsors(String.valueOf(bookmark.getTypeid()));
                if (sponsors != null && sponsors.size() > 0) {
                    map.put(String.valueOf(bookmark.getTypeid()), sponsors);
                }
            }
        }
        return map;
    }

    /**
     * Bookmarked exhibitors (type "exhibitor"), by exhibitor id.
     */
    public HashMap<String, Exhibitors> getExhibitorBookmarks(Context context) {
        HashMap<String, Exhibitors> map = new HashMap<>();
        DBAccessHelper db = DBAccessHelper.instance(context);
        Bookmarks bookmarks = db.getBookmarkByType("exhibitor");
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                Exhibitors exhibitors = db.getExhibitors(String.valueOf(bookmark.getTypeid()));
                if (exhibitors != null && exhibitors.size() > 0) {
                    map.put(String.valueOf(bookmark.getTypeid()), exhibitors);
                }
            }
        }
        return map;
    }

    /**
     * The local bookmark of the session, or null when it is not bookmarked.
     */
    public Bookmark isBookmark(Context context, String sessionId) {
        Bookmarks bookmarks = DBAccessHelper.instance(context).getBookmarkByTypeById(SCHEDULE, sessionId);
        return bookmarks != null && bookmarks.size() > 0 ? bookmarks.get(0) : null;
    }

    public synchronized void addScheduleBookmark(Context context, String sessionId) {
        DBAccessHelper.instance(context).insertBookmark(bookmark(SCHEDULE, sessionId), true);
        HashMap<String, Sessions> map = new HashMap<>(sScheduleBookmarksList);
        Sessions sessions = loadSession(context, sessionId);
        if (sessions != null) {
            map.put(sessionId, sessions);
        }
        sScheduleBookmarksList = map;
    }

    public synchronized void removeScheduleBookmark(String sessionId) {
        DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertBookmark(bookmark(SCHEDULE, sessionId), false);
        HashMap<String, Sessions> map = new HashMap<>(sScheduleBookmarksList);
        map.remove(sessionId);
        sScheduleBookmarksList = map;
    }

    public void addNewsBookmark(Context context, String newsId) {
        DBAccessHelper.instance(context).insertBookmark(bookmark(NEWS, newsId), true);
    }

    public void removeNewsBoomark(String newsId) {
        DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertBookmark(bookmark(NEWS, newsId), false);
    }

    /**
     * Sends a bookmark change to the server's bookmarks table: a new row (type, typeid, appuserid,
     * eventid) when add is true, otherwise the deletion of the user's row for that item. Nothing is
     * sent when no user is signed in. The callback, when given, gets the server's answer.
     */
    public void updateBookMark(RestApi restApi, Context context, String typeId, String type,
                               Callback<ResponseBody> callback, boolean add) {
        String userId = QuaretroApplication.APP_USER_ID;
        if (userId == null || userId.isEmpty()) {
            return;
        }
        String eventId = PrefUtil.getString(context, TalteTraApplication.KEYEVENTID);
        RestApi api = restApi != null ? restApi : TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call;
        if (add) {
            RequestModel<DataModel> body = new RequestModel<>();
            body.add(new BookmarkRow(type.toLowerCase(), Integer.parseInt(typeId), userId, eventId));
            call = api.bookmarks(body);
        } else {
            call = api.deleteBookmark("(appuserid=" + userId + ") and (eventid=" + eventId + ") and (type="
                    + type.toLowerCase() + ") and (typeid=" + Integer.parseInt(typeId) + ")");
        }
        call.enqueue(callback != null ? callback : new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "bookmark " + (add ? "added" : "removed") + ": " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "bookmark not synced: " + t.getMessage());
            }
        });
    }

    private static Bookmark bookmark(String type, String id) {
        Bookmark bookmark = new Bookmark();
        bookmark.setType(type);
        bookmark.setTypeid(Integer.parseInt(id));
        return bookmark;
    }

    /**
     * The session with its speakers from the local database, or null when it is not there.
     */
    private static Sessions loadSession(Context context, String sessionId) {
        DBAccessHelper db = DBAccessHelper.instance(context);
        Sessions sessions = db.getSessionsBySessionId(sessionId);
        return sessions != null && sessions.size() > 0 ? db.getSessionsWithSupportingSpeakers(sessions) : null;
    }

    /**
     * One row of the server's bookmarks table, as posted.
     */
    static class BookmarkRow extends DataModel {
        String type;
        int typeid;
        String appuserid;
        String eventid;

        BookmarkRow(String type, int typeid, String appuserid, String eventid) {
            this.type = type;
            this.typeid = typeid;
            this.appuserid = appuserid;
            this.eventid = eventid;
        }
    }
}
