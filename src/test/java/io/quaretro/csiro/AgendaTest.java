/*
 * Drives the my-agenda screen through its UI on event 501 against the StandInServer. It opens the
 * screen from the main screen's side-menu item and reads the session cards drawn into the calendar
 * frame. The ListsTest cleanup runs before and after each test, so no bookmarks or sign-in carry
 * over between tests. Tests bookmark sessions through BookmarkHelper, open the agenda and wait on
 * shown texts with AppTestSupport.waitFor. They also switch date pages, pull to refresh after
 * changing server rows, and follow a card into the session detail and back through its activity
 * result. Tests that patch server rows restore them in finally, and start a new process so event
 * data cached by earlier tests is not reused.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.myagenda.MyAgendaActivity2;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import stubserver.StandInServer;

/**
 * My agenda from the side menu (lin_agenda) on event 501: the bookmarked sessions of each date on
 * the calendar grid, a session's details, pull to refresh and the empty agenda.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and shared by every test.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    @After
    public void signedOutWithoutBookmarks() throws Exception {
        // Delegates to ListsTest's cleanup, so both classes reset to the same state.
        new ListsTest().signedOutWithoutBookmarks();
    }

    private static MyAgendaActivity2 openAgenda(QuaretroActivity main) {
        // The click starts MyAgendaActivity2, and follow returns that activity, waiting up to 15
        // seconds for it.
        main.findViewById(R.id.lin_agenda).performClick();
        return AppTestSupport.follow(main, MyAgendaActivity2.class, 15000);
    }

    /** The session cards drawn on the grid. */
    private static List<String> grid(Activity agenda) {
        // Every card is drawn into this frame, so its texts are the titles and times of the
        // current date page only.
        FrameLayout frame = agenda.findViewById(R.id.track_schedule_event_frame_layout);
        return AppTestSupport.texts(frame);
    }

    private static View card(Activity agenda, String title) {
        ViewGroup frame = agenda.findViewById(R.id.track_schedule_event_frame_layout);
        // Returns the first direct child of the frame whose texts include the title. The error
        // lists the whole grid, so a failure shows what was drawn instead.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (AppTestSupport.texts(frame.getChildAt(i)).contains(title)) {
                return frame.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title + " in " + grid(agenda));
    }

    @Test
    public void bookmarkedSessionsByDateOpenRefreshAndUnbookmark() throws Exception {
        ListsTest.signIn();
        QuaretroActivity main = ListsTest.openEvent();
        // Sessions 301, 303 and 305 are bookmarked before the agenda opens, so its first load
        // includes them.
        BookmarkHelper.instance().addScheduleBookmark(main, "301");
        BookmarkHelper.instance().addScheduleBookmark(main, "303");
        BookmarkHelper.instance().addScheduleBookmark(main, "305");
        MyAgendaActivity2 agenda = openAgenda(main);

        // Waiting for this card to appear is taken as the first date page having loaded.
        assertTrue(AppTestSupport.waitFor(() -> grid(agenda).contains("Hands-on: build a sensor"), 30000));
        List<String> day1 = grid(agenda);
        // Each card shows its title and a 12-hour time range, for example 09:00 AM - 10:00 AM for
        // the keynote.
        assertTrue(day1.toString(), day1.contains("Opening keynote: Oceans in 2050") && day1.contains("09:00 AM - 10:00 AM"));
        // Day 1 shows neither the unbookmarked session 302 nor the bookmarked session of the
        // second date.
        assertFalse(day1.contains("Closing panel") || day1.contains("Data for everyone"));
        ViewPager dates = agenda.findViewById(R.id.myAgenda_date_pager);
        // One page per schedule date, which makes two for this event.
        assertEquals(2, dates.getAdapter().getCount());

        // Switching the page redraws the grid for the second date, so its card appears and the
        // day-1 keynote goes away.
        dates.setCurrentItem(1);
        assertTrue(AppTestSupport.waitFor(() -> grid(agenda).contains("Closing panel"), 15000));
        assertFalse(grid(agenda).contains("Opening keynote: Oceans in 2050"));

        // Pull to refresh: the event is read again from the server.
        AppTestSupport.http("PATCH", "quaretro/_table/session/305", "{\"title\":\"Closing panel and awards\"}");
        SwipeRefreshLayout refresh = agenda.findViewById(R.id.load_refresh);
        // The title was changed on the server first, so the new title on the card shows the pull
        // read the event again.
        AppTestSupport.pullToRefresh(refresh);
        assertTrue(AppTestSupport.waitFor(() -> grid(agenda).contains("Closing panel and awards"), 15000));
        // The refresh spinner must have stopped once the reload finished.
        assertFalse(refresh.isRefreshing());

        // A card opens the session's details; removing the bookmark there takes it off the grid.
        card(agenda, "Closing panel and awards").performClick();
        // The card starts the detail for a result with request code 200. Its intent carries a
        // CalenderEventData naming session 305.
        ShadowActivity.IntentForResult request = shadowOf(agenda).getNextStartedActivityForResult();
        assertEquals(ScheduleDetailNewChanges.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(200, request.requestCode);
        CalenderEventData data = (CalenderEventData) request.intent.getSerializableExtra("CalenderEventData");
        assertEquals("305", data.getEventData().getSessionId());
        // Built from the captured intent, because Robolectric records the start but does not
        // create the activity.
        ScheduleDetailNewChanges detail = org.robolectric.Robolectric.buildActivity(ScheduleDetailNewChanges.class, request.intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ListsTest.shown(detail).contains("Closing panel and awards"), 15000));
        // The tap removes the bookmark on 305. Finishing the detail and delivering its result to
        // the agenda makes the agenda redraw without that session.
        detail.findViewById(R.id.detail_bookmark_icon).performClick();
        detail.finish();
        shadowOf(agenda).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // With 305 gone the second date has no bookmarked session left, so the empty message
        // shows.
        assertTrue(AppTestSupport.waitFor(() -> agenda.findViewById(R.id.no_tracks).getVisibility() == View.VISIBLE, 15000));
        assertTrue(ListsTest.shown(agenda).contains("No sessions bookmarked on this day"));
    }

    @Test
    public void anEmptyAgendaSaysNothingIsBookmarked() {
        // Opened signed out and with no bookmarks, as the shared cleanup leaves things.
        QuaretroActivity main = ListsTest.openEvent();
        MyAgendaActivity2 agenda = openAgenda(main);
        assertTrue(AppTestSupport.waitFor(() -> agenda.findViewById(R.id.no_tracks).getVisibility() == View.VISIBLE, 30000));
        assertTrue(ListsTest.shown(agenda).contains("No sessions bookmarked on this day"));
        // The grid container is hidden while the empty message shows, yet both date pages still
        // exist.
        assertEquals(View.GONE, agenda.findViewById(R.id.rel).getVisibility());
        assertEquals(2, ((ViewPager) agenda.findViewById(R.id.myAgenda_date_pager)).getAdapter().getCount());
    }

    @Test
    public void aSessionWithoutAColourShowsOnTheAgenda() throws Exception {
        // Session 302 with a colour id that has no row in the session colours.
        AppTestSupport.http("PATCH", "quaretro/_table/session/302", "{\"colorid\":9}");
        // The colour id is restored in finally, so later tests see the original row even if this
        // one fails.
        try {
            // A new process drops event data cached by earlier tests, so the event is downloaded
            // again with the changed colour id.
            AppTestSupport.newProcess();
            ListsTest.signIn();
            QuaretroActivity main = ListsTest.openEvent();
            BookmarkHelper.instance().addScheduleBookmark(main, "302");
            MyAgendaActivity2 agenda = openAgenda(main);
            assertTrue(AppTestSupport.waitFor(() -> grid(agenda).contains("Data for everyone"), 30000));
            // The card still gets its time range even though its colour id finds no colour row.
            assertTrue(grid(agenda).toString(), grid(agenda).contains("10:30 AM - 11:30 AM"));
        } finally {
            AppTestSupport.http("PATCH", "quaretro/_table/session/302", "{\"colorid\":1}");
        }
    }

    @Test
    public void anAgendaWithoutAnActiveDateRefreshes() throws Exception {
        // Both dates are deactivated, so the event has no active schedule date.
        AppTestSupport.http("PATCH", "quaretro/_table/scheduledates/11", "{\"isactive\":0}");
        AppTestSupport.http("PATCH", "quaretro/_table/scheduledates/12", "{\"isactive\":0}");
        try {
            // The schedule dates an earlier test's event left in memory are not this event's.
            AppTestSupport.newProcess();
            QuaretroActivity main = ListsTest.openEvent();
            MyAgendaActivity2 agenda = openAgenda(main);
            // No date tabs; a pull to refresh reads the event again and stops its spinner.
            SwipeRefreshLayout refresh = agenda.findViewById(R.id.load_refresh);
            AppTestSupport.pullToRefresh(refresh);
            assertTrue(AppTestSupport.waitFor(() -> !refresh.isRefreshing(), 15000));
            // With no active date the pager gets no adapter at all, not an empty one.
            assertEquals(null, ((ViewPager) agenda.findViewById(R.id.myAgenda_date_pager)).getAdapter());
        } finally {
            AppTestSupport.http("PATCH", "quaretro/_table/scheduledates/11", "{\"isactive\":1}");
            AppTestSupport.http("PATCH", "quaretro/_table/scheduledates/12", "{\"isactive\":1}");
        }
    }
}
