/*
 * Drives the schedule screens under Robolectric against a local HTTP server that the class starts
 * once, seeds with a second-day track and session, and stops after the last test. Most tests open
 * event 501 through the launcher with ScheduleTestSupport, reach the schedule from the side menu,
 * and then check shown text with find, joined and tapText. They read the server's tables with rows
 * to confirm what the screens wrote. The KEYSCHEDULEVIEW preference ("ListView" or "CalenderView")
 * decides whether NewScheduleOptimizeFragment or UpdatedNewScheduleFragment fills base_container.
 * Tests that add sessions or session users delete them again so later tests meet only the seeded
 * data.
 */
package io.quaretro.csiro.schedules;

import static io.quaretro.csiro.AppTestSupport.http;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.find;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.openEvent;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.openSchedule;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.rows;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.signIn;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import stubserver.StandInServer;

/**
 * The schedule as a user meets it from the main screen of event 501: the list and calendar views,
 * changing date and track, a session's details, bookmarks, pull to refresh and the in-app banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w420dp-h1400dp")
public class ScheduleTest {

    /**
     * One server for the whole class, so a row one test writes stays visible to the later tests
     * unless that test deletes it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Track 122 belongs to event 501 and carries scheduledateid 12; the date tests look for
        // its name after switching to 11 March.
        server = AppTestSupport.startServer();
        // A second day with a named track (the "No Track" row of that day is no track).
        http("POST", "quaretro/_table/scheduletracks", "{\"resource\":[{\"scheduletrackid\":122,\"eventid\":501,"
                + "\"scheduledateid\":12,\"trackname\":\"Garden Stage\"}]}");
        // Session 307 runs 11:00 to 12:00 on 11 March on track 122, so its title appears only
        // after the second date is chosen.
        http("POST", "quaretro/_table/session", "{\"resource\":[{\"sessionid\":307,\"eventid\":501,\"scheduletrackid\":122,"
                + "\"speakerid\":33,\"colorid\":2,\"title\":\"Science busking\",\"starttime\":\"2031-03-11 11:00:00\","
                + "\"endtime\":\"2031-03-11 12:00:00\",\"location\":\"Garden\"}]}");
    }

    @After
    public void closeStarted() throws Exception {
        // Ends the activities opened through ScheduleTestSupport.follow, such as the live session
        // screen that polls the server on a timer, so none of them keeps running into the next
        // test.
        ScheduleTestSupport.closeStarted();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Fragment shownSection(QuaretroActivity main) {
        // Which fragment holds base_container tells list from calendar, so the tests check its
        // class rather than its drawing.
        return main.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    private static String joined(View view) {
        // Joins the view's texts in tree order with "|", so one contains can check that texts sit
        // next to each other, e.g. "Room 111|09:00 AM - 10:00 AM"; it also serves as an assertion
        // message.
        return String.join("|", AppTestSupport.texts(view));
    }

    private static View calendarCards(View container) {
        // The calendar's session cards live under this layout; searching only there keeps date
        // headers and track tabs from matching.
        return container.findViewById(R.id.track_schedule_event_frame_layout);
    }

    @Test
    public void scheduleListsDatesTracksAndTimedSessionsAndPrivateSessionsOnlyForTheirUsers() throws Exception {
        QuaretroActivity main = openEvent();
        View schedule = openSchedule(main);
        // The event's style is "both" and nothing is chosen yet: the list view.
        assertTrue(shownSection(main) instanceof NewScheduleOptimizeFragment);
        // The texts come in view-tree order, so comparing indexes checks the order on screen.
        List<String> texts = AppTestSupport.texts(schedule);
        assertTrue(texts.toString(), texts.contains("MAR\n10") && texts.contains("MAR\n11"));
        assertTrue(texts.contains("Main Hall") && texts.contains("Workshop Room"));
        int keynote = texts.indexOf("Opening keynote: Oceans in 2050");
        int data = texts.indexOf("Data for everyone");
        // The keynote row must come before the 10:30 session; a missing title gives -1 and fails
        // the check.
        assertTrue(texts.toString(), keynote >= 0 && keynote < data);
        // A row's time, room and speaker texts follow its title, so offsets one to three read
        // them.
        assertEquals("09:00 AM - 10:00 AM", texts.get(keynote + 1));
        assertEquals("Room 111", texts.get(keynote + 2));
        assertTrue(texts.get(keynote + 3).startsWith("Maya Okafor"));
        assertTrue(texts.contains("Hands-on: build a sensor"));
        // The lab tour is private to its invited users: an anonymous visitor does not see it.
        assertFalse(texts.contains("Lab tour (invited guests)"));

        // Ben (9002) is invited; his stored choice is the calendar.
        signIn("9002", "Ben Carter", false);
        // Setting the stored choice before reopening makes the schedule open as the calendar
        // fragment.
        PrefUtil.putString(main, TalteTraApplication.KEYSCHEDULEVIEW, "CalenderView");
        // Counts the recorded visits before reopening, so the wait below can tell a new one was
        // written.
        int entries = entries();
        schedule = openSchedule(main);
        assertTrue(shownSection(main) instanceof UpdatedNewScheduleFragment);
        // Opening either view records the visit.
        assertTrue(AppTestSupport.waitFor(() -> entries() > entries, 5000));
        // The cards view is captured once and reused inside the wait lambdas.
        View cards = calendarCards(schedule);
        assertTrue(AppTestSupport.waitFor(() -> find(cards, "Opening keynote: Oceans in 2050") != null, 5000));
        // The calendar labels dates by weekday ("MON\n10") where the list uses the month
        // ("MAR\n10").
        assertTrue(joined(schedule), find(schedule, "MON\n10") != null && find(schedule, "TUE\n11") != null);
        assertTrue(joined(cards).contains("Room 111|09:00 AM - 10:00 AM"));
        // A card names the session's other speakers.
        assertTrue(AppTestSupport.waitFor(() -> joined(cards).contains("Data for everyone|Room 111|10:30 AM - 11:30 AM"), 5000));
        assertTrue(joined(cards), joined(cards).contains("Tom Lindqvist"));
        // Switching to the Workshop Room track replaces the cards: the private lab tour shows for
        // user 9002 and the Main Hall keynote goes.
        tapText(schedule, "Workshop Room");
        assertTrue(AppTestSupport.waitFor(() -> find(cards, "Lab tour (invited guests)") != null, 5000));
        assertTrue(joined(cards), find(cards, "Hands-on: build a sensor") != null);
        assertNull(find(cards, "Opening keynote: Oceans in 2050"));
    }

    @Test
    public void dateAndTrackChangeTheSessionsAndTheViewSwitchesBetweenListAndCalendar() {
        QuaretroActivity main = openEvent();
        View schedule = openSchedule(main);
        // The second date brings its own track, Garden Stage, and session 307, and drops the first
        // day's sessions.
        tapText(schedule, "MAR\n11");
        assertTrue(AppTestSupport.waitFor(() -> find(schedule, "Science busking") != null, 5000));
        assertNotNull(find(schedule, "Garden Stage"));
        assertNull(find(schedule, "Opening keynote: Oceans in 2050"));
        // Workshop Room belongs to 10 March, so the first date is chosen again before the track is
        // tapped.
        tapText(schedule, "MAR\n10");
        tapText(schedule, "Workshop Room");
        assertTrue(AppTestSupport.waitFor(() -> find(schedule, "Hands-on: build a sensor") != null, 5000));

        // The style is "both": the list offers the calendar, and the choice is kept.
        AppTestSupport.tap(main.findViewById(R.id.lin_calander_schedule));
        // Gives the fragment swap time to finish before its class is checked.
        AppTestSupport.idle(1500);
        assertTrue(shownSection(main) instanceof UpdatedNewScheduleFragment);
        assertEquals("CalenderView", PrefUtil.getString(main, TalteTraApplication.KEYSCHEDULEVIEW));
        // The calendar is read from base_container again, since the earlier view belonged to the
        // replaced list fragment.
        View calendar = main.findViewById(R.id.base_container);
        View cards = calendarCards(calendar);
        tapText(calendar, "TUE\n11");
        assertTrue(AppTestSupport.waitFor(() -> find(cards, "Science busking") != null, 5000));
        assertNull(find(cards, "Opening keynote: Oceans in 2050"));
        assertTrue(joined(calendar), find(calendar, "Garden Stage") != null);
        tapText(calendar, "MON\n10");
        assertTrue(AppTestSupport.waitFor(() -> find(cards, "Opening keynote: Oceans in 2050") != null, 5000));
        tapText(calendar, "Workshop Room");
        // Both conditions sit in one wait, so it passes only once the switch away from Main Hall
        // has completed.
        assertTrue(AppTestSupport.waitFor(() -> find(cards, "Hands-on: build a sensor") != null
                && find(cards, "Opening keynote: Oceans in 2050") == null, 5000));

        // Going back to the list stores "ListView" as the choice.
        AppTestSupport.tap(main.findViewById(R.id.lin_normal_schedule));
        AppTestSupport.idle(1500);
        assertTrue(shownSection(main) instanceof NewScheduleOptimizeFragment);
        assertEquals("ListView", PrefUtil.getString(main, TalteTraApplication.KEYSCHEDULEVIEW));
    }

    @Test
    public void aSessionsDetailsShowItAndLeadToItsLiveSession() {
        QuaretroActivity main = openEvent();
        View schedule = openSchedule(main);
        // Tapping a row's title starts ScheduleDetailNewChanges from the main activity; follow
        // builds it from that intent.
        tapText(schedule, "Data for everyone");
        ScheduleDetailNewChanges details = ScheduleTestSupport.follow(main, ScheduleDetailNewChanges.class);
        List<String> texts = AppTestSupport.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Data for everyone"));
        assertTrue(texts.contains("Room 111") && texts.contains("About: Data for everyone"));
        assertTrue(texts.contains("Priya Raman") && texts.contains("Tom Lindqvist"));
        // A guest is asked to sign in first.
        tapText(details.getWindow().getDecorView(), "Live Q&A");
        // Without a signed-in user, Live Q&A starts the sign-in option screen instead.
        assertEquals(SignInOptionActivity1.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // signIn only writes the prefs; the same details screen is tapped again afterwards.
        signIn("9002", "Ben Carter", false);
        // No video link: the entry opens the session's live Q&A alone.
        tapText(details.getWindow().getDecorView(), "Live Q&A");
        WatchLiveActivity live = ScheduleTestSupport.follow(details, WatchLiveActivity.class);
        // The live screen receives the session id as the "id" extra; "302" is the id of "Data for
        // everyone".
        assertEquals("302", live.getIntent().getStringExtra("id"));
        // "Question (0)" shows the session's question list loaded with no entries.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(live.getWindow().getDecorView())
                .contains("Question (0)"), 5000));

        // From the calendar a session's card opens the same details.
        PrefUtil.putString(main, TalteTraApplication.KEYSCHEDULEVIEW, "CalenderView");
        View calendar = openSchedule(main);
        assertTrue(AppTestSupport.waitFor(() -> find(calendarCards(calendar), "Opening keynote: Oceans in 2050") != null, 5000));
        AppTestSupport.idle(1200);
        // Searching only the cards keeps the tap off any other text with the same title.
        tapText(calendarCards(calendar), "Opening keynote: Oceans in 2050");
        ScheduleDetailNewChanges keynote = ScheduleTestSupport.follow(main, ScheduleDetailNewChanges.class);
        assertTrue(AppTestSupport.texts(keynote.getWindow().getDecorView()).contains("Maya Okafor"));
    }

    @Test
    public void aBookmarkIsKeptLocallyAndOnTheServerAndShownInScheduleDetailsAndAgenda() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        QuaretroActivity main = openEvent();
        View schedule = openSchedule(main);
        // Without a signed-in user the bookmark asks for sign-in.
        ImageView icon = bookmarkIcon(schedule, "Opening keynote: Oceans in 2050");
        AppTestSupport.tap(icon);
        // The tap starts the sign-in screen and stores no bookmark.
        assertEquals(SignInOptionActivity1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(DBAccessHelper.instance(app).getBookmarkByTypeById("schedule", "301"));

        signIn("9002", "Ben Carter", false);
        // The same icon is tapped again, now that the sign-in prefs are set.
        AppTestSupport.tap(icon);
        // getCreatedFromResId tells which drawable the icon now shows: filled for a bookmark.
        assertEquals(R.drawable.bookmark_fillerd, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(DBAccessHelper.instance(app).getBookmarkByTypeById("schedule", "301"));
        assertTrue(NewScheduleOptimizeFragment.sIsBookmarked);
        // The server write runs after the tap returns, so the test waits for a bookmarks row of
        // type "schedule" for user 9002.
        assertTrue(AppTestSupport.waitFor(() -> rows("bookmarks", "(appuserid=9002) and (typeid=301)").contains("\"schedule\""), 5000));
        // The agenda reads the bookmarked sessions from the local store.
        BookmarkHelper.instance().getScheduleBookmarks(app);
        assertTrue(BookmarkHelper.sScheduleBookmarksList.containsKey("301"));
        // A row drawn again (here: the schedule opened again) shows it too, and so do the details.
        schedule = openSchedule(main);
        // The icon is looked up in the new rows; the unbookmark tap below uses this one while the
        // details screen stays open above.
        icon = bookmarkIcon(schedule, "Opening keynote: Oceans in 2050");
        assertEquals(R.drawable.bookmark_fillerd, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tapText(schedule, "Opening keynote: Oceans in 2050");
        ScheduleDetailNewChanges details = ScheduleTestSupport.follow(main, ScheduleDetailNewChanges.class);
        ImageView detailIcon = details.findViewById(R.id.detail_bookmark_icon);
        assertEquals(R.drawable.bookmark_fillerd, shadowOf(detailIcon.getDrawable()).getCreatedFromResId());

        // Unbookmarked in the list: gone locally, on the server and from the agenda.
        AppTestSupport.tap(icon);
        assertEquals(R.drawable.bookmark_outline, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNull(DBAccessHelper.instance(app).getBookmarkByTypeById("schedule", "301"));
        // The server delete runs after the tap returns, hence the wait for the row to go.
        assertTrue(AppTestSupport.waitFor(() -> !rows("bookmarks", "(appuserid=9002) and (typeid=301)").contains("\"schedule\""), 5000));
        BookmarkHelper.instance().getScheduleBookmarks(app);
        assertFalse(BookmarkHelper.sScheduleBookmarksList.containsKey("301"));
    }

    /** The visits of the schedule recorded on the server. */
    private static int entries() throws Exception {
        // Each returned row has one "screen" key, so n rows split into n+1 pieces: two rows give
        // three pieces and a count of 2, no rows give one piece and 0.
        return rows("app_analytics", "(action=entry) and (screen=schedules)").split("\"screen\"").length - 1;
    }

    private static ImageView bookmarkIcon(View schedule, String title) {
        // Requires the title to sit inside a view with id sche_lin; the loop climbs parents until
        // it reaches that row and takes its bookmark icon.
        View row = find(schedule, title);
        assertNotNull(AppTestSupport.texts(schedule).toString(), row);
        while (row.getId() != R.id.sche_lin) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.bookmark_icon);
    }

    @Test
    public void pullToRefreshDownloadsTheEventAgainAndRedrawsBothViews() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        QuaretroActivity main = openEvent();
        View schedule = openSchedule(main);
        // Session 306 is added on the server only; the screen still shows the downloaded copy, so
        // its title is absent until a refresh.
        http("POST", "quaretro/_table/session", session(306, "Evening networking", "17:00:00", "18:00:00"));
        assertNull(find(schedule, "Evening networking"));

        // The pull downloads the event again, hence the longer wait.
        AppTestSupport.pullToRefresh(main.findViewById(R.id.pull_to_refresh));
        assertTrue(AppTestSupport.waitFor(() -> find(schedule, "Evening networking") != null, 15000));
        assertEquals("Evening networking", DBAccessHelper.instance(app).getSessionsBySessionId("306").get(0).getTitle());
        // The refresh spinner must have stopped once the new data is shown.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.pull_to_refresh)).isRefreshing());

        // The calendar's pull: a session gone from the server goes from the screen and the database.
        PrefUtil.putString(main, TalteTraApplication.KEYSCHEDULEVIEW, "CalenderView");
        View calendar = openSchedule(main);
        assertTrue(AppTestSupport.waitFor(() -> find(calendarCards(calendar), "Evening networking") != null, 5000));
        // Session 306 is deleted and 308 added before one calendar pull, so that single refresh
        // must both drop and add a session.
        http("DELETE", "quaretro/_table/session?filter=" + java.net.URLEncoder.encode("(sessionid=306)", "UTF-8"), null);
        http("POST", "quaretro/_table/session", session(308, "Closing drinks", "18:00:00", "19:00:00"));
        AppTestSupport.pullToRefresh(main.findViewById(R.id.pull_to_refresh));
        assertTrue(AppTestSupport.waitFor(() -> find(calendarCards(calendar), "Closing drinks") != null, 15000));
        assertNull(find(calendarCards(calendar), "Evening networking"));
        // Once removed, the database returns null for that session id rather than an empty list.
        assertNull(DBAccessHelper.instance(app).getSessionsBySessionId("306"));
        // Session 306 is already deleted, so removing 308 leaves only the seeded sessions for
        // later tests.
        http("DELETE", "quaretro/_table/session?filter=" + java.net.URLEncoder.encode("(sessionid=308)", "UTF-8"), null);
    }

    private static String session(int id, String title, String start, String end) {
        // Builds one session on event 501, track 111, on 10 March with the given times; the title
        // is pasted into the JSON unescaped, so it must hold no quotes or backslashes.
        return "{\"resource\":[{\"sessionid\":" + id + ",\"eventid\":501,\"scheduletrackid\":111,\"speakerid\":31,"
                + "\"colorid\":1,\"title\":\"" + title + "\",\"starttime\":\"2031-03-10 " + start + "\","
                + "\"endtime\":\"2031-03-10 " + end + "\",\"location\":\"Foyer\"}]}";
    }

    /**
     * The other list screens bind a private session for a user the session users link to that
     * session, not for one linked only to another private session.
     */
    @Test
    public void theOtherListsShowAPrivateSessionOnlyToItsOwnUsers() throws Exception {
        // Private session 309 sits on track 112 beside the lab tour, with only user 9001 linked to
        // it.
        http("POST", "quaretro/_table/session", "{\"resource\":[{\"sessionid\":309,\"eventid\":501,\"scheduletrackid\":112,"
                + "\"speakerid\":32,\"colorid\":2,\"title\":\"Board briefing\",\"starttime\":\"2031-03-10 16:00:00\","
                + "\"endtime\":\"2031-03-10 17:00:00\",\"sessiontype\":\"private\",\"location\":\"Room 112\"}]}");
        http("POST", "quaretro/_table/session_associated_users", "{\"resource\":[{\"associatedid\":9,\"eventid\":501,"
                + "\"sessionid\":\"309\",\"appuserid\":\"9001\"}]}");
        // The finally block removes the link and the session even when an assertion fails.
        try {
            // Ben (9002) is invited to the lab tour only.
            signIn("9002", "Ben Carter", false);
            QuaretroActivity main = openEvent();
            for (Fragment list : new Fragment[]{new NewScheduleFragment2(), new NewScheduleFragment3(), new NewScheduleFragment1()}) {
                // commitNow puts each list fragment in base_container at once, so its view can be
                // searched right away.
                main.getSupportFragmentManager().beginTransaction().replace(R.id.base_container, list).commitNow();
                View schedule = main.findViewById(R.id.base_container);
                if (list instanceof NewScheduleFragment1) {
                    // This one reads the session users with a pull to refresh only.
                    AppTestSupport.pullToRefresh(main.findViewById(R.id.pull_to_refresh));
                }
                // The private-session check needs the session users, so the test waits for that
                // field to be loaded before drawing the day.
                assertTrue(AppTestSupport.waitFor(() -> sessionUsers(list) != null, 15000));
                // Tapping 11 and then 10 March redraws the first day after the session users are
                // in.
                tapText(schedule, "MAR\n11");
                tapText(schedule, "MAR\n10");
                tapText(schedule, "Workshop Room");
                // The fragment's name heads the message, so a failure shows which list it was.
                assertTrue(list + " " + joined(schedule), AppTestSupport.waitFor(() -> find(schedule, "Lab tour (invited guests)") != null, 5000));
                assertNull(list + " " + joined(schedule), find(schedule, "Board briefing"));
            }
        } finally {
            http("DELETE", "quaretro/_table/session_associated_users?filter=" + java.net.URLEncoder.encode("(associatedid=9)", "UTF-8"), null);
            http("DELETE", "quaretro/_table/session?filter=" + java.net.URLEncoder.encode("(sessionid=309)", "UTF-8"), null);
        }
    }

    /**
     * The three list classes are cast one by one to read sessionUsers; any list that is neither 1
     * nor 3 is treated as NewScheduleFragment2.
     */
    private static Object sessionUsers(Fragment list) {
        if (list instanceof NewScheduleFragment1) {
            return ((NewScheduleFragment1) list).sessionUsers;
        }
        if (list instanceof NewScheduleFragment3) {
            return ((NewScheduleFragment3) list).sessionUsers;
        }
        return ((NewScheduleFragment2) list).sessionUsers;
    }

    @Test
    public void theBannerForAChatAMeetingOrAChatRequestOpensTheChatOrAnswersTheRequest() throws Exception {
        signIn("9002", "Ben Carter", false);
        QuaretroActivity main = openEvent();
        openSchedule(main);
        // No view is stored for this run, so the list fragment is shown.
        NewScheduleOptimizeFragment list = (NewScheduleOptimizeFragment) shownSection(main);
        View content = main.findViewById(android.R.id.content);

        // The posted string is split on underscores: the first part is the banner's title, "1"
        // comes back as the threadid extra, and the last part picks the kind (chat, meet, req).
        list.mBus.post("Chloe Nguyen_1_9003_chat");
        // Short idle so the banner is drawn before it is searched.
        AppTestSupport.idle(300);
        assertTrue(joined(content), find(content, "Sent a message.") != null && find(content, "Chloe Nguyen") != null);
        tapText(content, "View");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("threadid"));
        // The banner goes away by itself.
        AppTestSupport.idle(5500);
        assertNull(find(content, "Sent a message."));

        list.mBus.post("Chloe Nguyen_1_9003_meet");
        AppTestSupport.idle(300);
        assertNotNull(find(content, "Sent a meeting request."));
        tapText(content, "View");
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("threadid"));
        // Waits until the banner has gone before the next one is posted.
        AppTestSupport.idle(5500);

        list.mBus.post("Chloe wants to connect_1_9003_req");
        AppTestSupport.idle(300);
        assertNotNull(find(content, "Chloe wants to connect"));
        // Accept updates chat thread 1 on the server to accepted and then removes the banner.
        tapText(content, "Accept");
        assertTrue(AppTestSupport.waitFor(() -> rows("chatthread", "(chatthreadid=1)").contains("\"accepted\""), 5000));
        assertTrue(AppTestSupport.waitFor(() -> find(content, "Chloe wants to connect") == null, 2000));
    }

    /**
     * The launcher's background schedule load can run while the event download writes the event's
     * files, which the event list has removed: a load just before the sessions file is written
     * still gets every session.
     */
    @Test
    public void aScheduleLoadWhileTheDownloadWritesItsFilesKeepsTheSessions() throws Exception {
        // Opens the event so the launcher has stored the full download and its files.
        openEvent();
        Context app = RuntimeEnvironment.getApplication();
        // The count from a normal load is the baseline the mid-write load must match.
        int sessions = sessionCount(QuaretroApplication.loadTrackScheduleData());
        String download = FileWritterJson.read(app, JsonFileName.FULL_RESPONSE.tableName());
        // logout removes the event's stored files, as the event list does, so parsing writes them
        // all afresh.
        FileWritterJson.logout(app);
        // An array lets the anonymous class store the count; -1 stays if the sessions file is
        // never written, and the test then fails.
        int[] loaded = {-1};
        // The wrapper runs a schedule load at the moment the sessions file is opened for writing,
        // before its content is written.
        Context files = new ContextWrapper(app) {
            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                if (name.equals(JsonFileName.SESSION.tableName())) {
                    loaded[0] = sessionCount(QuaretroApplication.loadTrackScheduleData());
                }
                return super.openFileOutput(name, mode);
            }
        };
        DataParsingHelper.parseScheduleRelated(download, new Event(), files);
        // A positive baseline keeps the equality from passing on zero against zero.
        assertTrue(sessions > 0);
        assertEquals(sessions, loaded[0]);
    }

    /**
     * Counts every session across every date and track, taking null tracks or sessions as none:
     * two tracks with 2 and 3 sessions give 5.
     */
    private static int sessionCount(Schedules schedules) {
        int count = 0;
        for (Schedule schedule : schedules) {
            for (Track track : schedule.getTracks() == null ? new Tracks() : schedule.getTracks()) {
                count += track.getSessions() == null ? 0 : track.getSessions().size();
            }
        }
        return count;
    }
}
