/*
 * Runs the event download before every test against a local StandInServer, then checks what the
 * DBAccessHelper readers return. The server starts once for the class on a free port. Its base URL
 * goes into a system property and into TalteTraApplication.INSTANCE_URL before any request is
 * sent. Each test's setup stores event id 501 in preferences, calls SyncServerData.loadEventData
 * and blocks until its listener reports success or failure, so every test starts from the database
 * that sync filled. The tests then read schedules, tracks, sessions, speakers, bookmarks and users
 * through db, or clear them, and assert counts and values taken from the server's data.
 */
package com.taltetra.quaretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.quaretro.csiro.AppTestSupport;
import stubserver.StandInServer;

/**
 * The event download as the app starts it: SyncServerData against the stand-in server fills the
 * database, and the readers the screens use give the event back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalteTraApplication.class)
public class EventDataLayerTest {

    /**
     * Shared by every test in the class: started once before them all and stopped once after.
     */
    private static StandInServer server;
    private Context context;
    private DBAccessHelper db;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so baseUrl() is known only after start returns.
        server = StandInServer.start("127.0.0.1", 0);
        // Published as a system property before any test runs, so code that reads
        // quaretro.server.url reaches this server.
        System.setProperty("quaretro.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void download() {
        context = RuntimeEnvironment.getApplication();
        // Requests go to INSTANCE_URL, so it has to point at this server before loadEventData
        // sends anything.
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
        // Selects event 501 in preferences for the download that follows.
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTID, "501");
        // One-element arrays let the anonymous listener hand its result back to the test thread.
        // done is set on success and on failure, so the wait ends either way.
        final Event[] result = new Event[1];
        final boolean[] done = new boolean[1];
        SyncServerData sync = SyncServerData.instance(context);
        sync.setOnDataSyncComplete(new OnDataSyncComplete() {
            @Override
            public void onDataSyncCompleted(Event event) {
                result[0] = event;
                done[0] = true;
            }

            @Override
            public void onDataSyncFailed() {
                done[0] = true;
            }
        });
        sync.loadEventData();
        // Polls for at most 20 seconds. A failed or timed-out sync leaves result[0] null, so the
        // assertion below fails with "event downloaded".
        AppTestSupport.waitFor(() -> done[0], 20000);
        assertNotNull("event downloaded", result[0]);
        // Taken after the sync, so every test reads the rows that sync wrote.
        db = DBAccessHelper.instance(context);
    }

    @Test
    public void downloadedEventIsReadBackAsTheScreensReadIt() {
        assertEquals("Open Science Day 2031", db.getEventConfig("501").getEventname());
        // Two schedule dates, ids 11 and 12, which the track lookups below use.
        assertEquals(2, db.getSchedules().size());
        // Date 11 has two named tracks, date 12 only the "No Track" row.
        Tracks tracks = db.getTrackEventsByScheduleDateId("11");
        assertEquals(2, tracks.size());
        // For a date with no named tracks the named-track reader returns null, not an empty list.
        // That date's "No Track" row is reached only through getNoEventTracksByScheduleDateId.
        assertNull(db.getTrackEventsByScheduleDateId("12"));
        assertEquals(1, db.getNoEventTracksByScheduleDateId("12").size());
        Sessions sessions = db.getSessionsByScheduleTrackId("111");
        assertEquals(2, sessions.size());
        Session keynote = db.getSessionsBySessionId("301").get(0);
        assertEquals("Opening keynote: Oceans in 2050", keynote.getTitle());
        assertEquals(3, db.getSpeakers().size());
        // The link rows for speaker 33 are turned into sessions by getSessionsBySessionIdList,
        // which gives two sessions.
        assertEquals(2, db.getSessionsBySessionIdList(db.getSessionSpeakersListBySpeakerId("33")).size());
        assertEquals(3, db.getSponsors().size());
        assertEquals(2, db.getExhibitors().size());
        assertTrue(db.getSessionColors().size() > 0);
    }

    @Test
    public void bookmarksAreFoundByTypeAndId() {
        Bookmarks bookmarks = new Bookmarks();
        Bookmark bookmark = new Bookmark();
        bookmark.setBookmarkid(7);
        bookmark.setType(BookMarkTyp.SCHEDULE.name().toLowerCase());
        bookmark.setTypeid(301);
        bookmarks.add(bookmark);
        // Emptying the table first makes the count of 1 below independent of any bookmarks the
        // sync stored.
        db.flushBookmarks();
        db.insertBookmarks(bookmarks);
        // The type is stored as the lower-cased enum name, so "schedule" finds the row. A
        // different type or a different id gives null rather than an empty list.
        assertEquals(1, db.getBookmarkByTypeById("schedule", "301").size());
        assertNull(db.getBookmarkByTypeById("news", "301"));
        assertNull(db.getBookmarkByTypeById("schedule", "302"));
    }

    @Test
    public void logoutClearsTheCachedEvent() {
        // After logOut every reader below returns null, the event config included, so nothing of
        // event 501 is left in the database.
        db.logOut();
        assertNull(db.getSchedules());
        assertNull(db.getSpeakers());
        assertNull(db.getSessions());
        assertNull(db.getEventConfig("501"));
    }

    @Test
    public void theLaunchSchemaCheckKeepsTheSignedInUser() {
        // Fetches user 9002 in the background. The wait polls the database until that row appears,
        // for at most 15 seconds.
        SyncServerData.instance(context).fetchUserData("9002");
        assertTrue("user stored", AppTestSupport.waitFor(() -> db.getAppUserByAppUserId("9002") != null, 15000));
        // Runs the user-table column check the app performs at launch. The assertions require that
        // it keeps the stored row and its display name.
        DBAccessHelper.instance(context).addNewColumnsToUserTable(context);
        ResourceItem user = db.getAppUserByAppUserId("9002");
        assertNotNull("the signed-in user is still stored after the launch check", user);
        assertEquals("Ben Carter", user.getDisplayfullname());
    }

    @Test
    public void aLinkToAMissingSpeakerLeavesTheOtherSessionsTheirSpeakers() {
        // A link from session 301 to speaker 999, an id for which the downloaded data has no
        // speaker.
        SessionSpeakers orphan = new SessionSpeakers();
        orphan.setId(99);
        orphan.setSessionid(301);
        orphan.setSpeakerid(999);
        SessionSpeakersList links = new SessionSpeakersList();
        links.add(orphan);
        // Inserting the dangling link must not take speakers away from the other sessions. Session
        // 301 is skipped because its links now include the missing speaker.
        db.insertSessionSpeakersList(links);
        for (Session session : db.getSessions()) {
            if (session.getSessionid() != 301) {
                assertNotNull("speaker of " + session.getTitle(), session.getSpeaker());
                assertTrue("speakers of " + session.getTitle(),
                        session.getSupportinSpeakers() != null && session.getSupportinSpeakers().size() > 0);
            }
        }
    }
}
