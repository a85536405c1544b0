/*
 * Robolectric tests of the app's start screens against a StandInServer that the class shares, with
 * AppTestSupport.newProcess before and settle after each test. openEventList drives the splash
 * screen to the event list and waits for its rows. downloadOpenScienceDay builds on it to reach
 * the home screen, and SignInTest reuses it. The tests read screen text through
 * AppTestSupport.texts and check the settings stored through PrefUtil and the counts held by
 * DBAccessHelper.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.StandInServer;

/**
 * The start of the app as a user meets it: the event list of a first launch, the download of an
 * event that needs no login into the home screen, and the launch of a returning user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started once in startServer for all tests here and stopped in stopServer.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    private static List<String> shown(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    /** Pages of a slider of the home screen. */
    private static int pages(Activity a, int slider) {
        // The count comes from the pager's adapter, so it covers the pages built and not just
        // those on screen.
        return ((ViewPager) a.findViewById(slider)).getAdapter().getCount();
    }

    /**
     * First launch: the splash opens the event list, which lists the group's published events.
     * The device clock is then moved past the list's guard against taps in its first seconds.
     */
    private static FirstActivityNew openEventList() {
        SplashOneActivity splash = Robolectric.buildActivity(SplashOneActivity.class).setup().get();
        // The splash screen has up to ten seconds to start the event list.
        FirstActivityNew first = AppTestSupport.follow(splash, FirstActivityNew.class, 10000);
        RecyclerView list = first.findViewById(R.id.group_event_recyclerView);
        // The list fills in asynchronously, so the test waits up to 15 seconds for a known row.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("Members Summit 2031"), 15000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return first;
    }

    /** First launch up to the home screen of "Open Science Day 2031", downloaded by the launcher. */
    static QuaretroActivity downloadOpenScienceDay() {
        FirstActivityNew first = openEventList();
        // The row's dialog opens at once, so its "View event" button can be tapped directly.
        AppTestSupport.tapRow(first.findViewById(R.id.group_event_recyclerView), "Open Science Day 2031");
        ShadowDialog.getLatestDialog().findViewById(R.id.view_more_btn).performClick();
        QuaretroLauncherActivity launcher = AppTestSupport.follow(first, QuaretroLauncherActivity.class, 5000);
        // The launcher downloads the event before opening the home screen, which gets up to 30
        // seconds.
        QuaretroActivity main = AppTestSupport.follow(launcher, QuaretroActivity.class, 30000);
        // On failure, the message lists every text shown on the home screen.
        assertTrue(shown(main).toString(), AppTestSupport.waitFor(() -> shown(main).contains("Opening keynote: Oceans in 2050"), 15000));
        return main;
    }

    @Test
    public void firstLaunchListsFiltersAndChoosesAnEvent() {
        FirstActivityNew first = openEventList();
        RecyclerView list = first.findViewById(R.id.group_event_recyclerView);
        List<String> rows = AppTestSupport.texts(list);
        assertTrue(rows.contains("Open Science Day 2031"));
        // The list holds a header row, "Upcoming Events", beside the events. "Draft Workshop" is
        // not published, so it is absent.
        assertTrue(rows.contains("Upcoming Events"));
        assertFalse(rows.contains("Draft Workshop"));

        EditText search = first.findViewById(R.id.edittext_app);
        // Each filter change gets 300 milliseconds of idle time to reach the list. "summit" keeps
        // only the Members Summit row.
        search.setText("summit");
        AppTestSupport.idle(300);
        rows = AppTestSupport.texts(list);
        assertTrue(rows.contains("Members Summit 2031"));
        assertFalse(rows.contains("Open Science Day 2031"));
        search.setText("no such event");
        AppTestSupport.idle(300);
        // A search with no match shows the empty message and hides every event.
        assertTrue(shown(first).contains("Sorry! No Events Found"));
        assertFalse(shown(first).contains("Members Summit 2031"));
        // Clearing the search brings back the full list.
        search.setText("");
        AppTestSupport.idle(300);
        rows = AppTestSupport.texts(list);
        assertTrue(rows.contains("Members Summit 2031") && rows.contains("Open Science Day 2031"));

        AppTestSupport.tapRow(list, "Open Science Day 2031");
        Dialog details = ShadowDialog.getLatestDialog();
        List<String> dialogTexts = AppTestSupport.texts(details.getWindow().getDecorView());
        assertTrue(dialogTexts.contains("Open Science Day 2031"));
        assertTrue(dialogTexts.contains("Australia"));
        assertTrue(dialogTexts.contains("View event"));
        details.findViewById(R.id.view_more_btn).performClick();
        // The tap on "View event" stores the event's id and theme before the launcher starts.
        assertEquals("501", PrefUtil.getString(first, TalteTraApplication.KEYEVENTID));
        assertEquals("#0B6E4F", PrefUtil.getString(first, TalteTraApplication.KEYEVENTTHEME));
        // getNextStartedActivity takes the intent off the queue, so only the launcher was started.
        assertEquals(QuaretroLauncherActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheUpcomingEventsHeaderOpensNoEvent() {
        FirstActivityNew first = openEventList();
        RecyclerView list = first.findViewById(R.id.group_event_recyclerView);
        AppTestSupport.tapRow(list, "Upcoming Events");
        AppTestSupport.idle(1000);
        Dialog header = ShadowDialog.getLatestDialog();
        // The latest dialog can be null when none was ever created in this process, and both null
        // and a hidden dialog count as no dialog.
        assertTrue("a dialog opened for the header row", header == null || !header.isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // A header tap stores no event id, and the stored value stays empty.
        assertEquals("", PrefUtil.getString(first, TalteTraApplication.KEYEVENTID));

        // a tap on an event's row still opens its dialog
        AppTestSupport.tapRow(list, "Open Science Day 2031");
        // The same list still reacts to a tap on an event's row.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEventWithoutLoginIsDownloadedAndShownOnTheHomeScreen() {
        QuaretroActivity main = downloadOpenScienceDay();
        DBAccessHelper db = DBAccessHelper.instance(main);
        // The counts are read from the local database the download filled: three speakers and two
        // exhibitors.
        assertEquals(3, db.getSpeakers().size());
        assertEquals(2, db.getExhibitors().size());

        // the sponsors come from the database, or from their own request when none are held yet
        assertTrue(AppTestSupport.waitFor(() -> shown(main).contains("Silver partner"), 15000));
        List<String> home = shown(main);
        assertTrue(home.contains("Open Science Day 2031"));
        assertTrue(home.contains("10 Mar 2031 - 11 Mar 2031"));
        assertTrue(home.contains("Australia"));
        assertTrue(home.contains("+ 3 Attendees"));
        assertTrue(home.contains("09:00 AM - 10:00 AM"));
        assertTrue(home.contains("Room 111"));
        assertTrue(home.contains("Maya") && home.contains("Priya") && home.contains("Tom"));
        assertTrue(home.contains("Silver partner"));
        // each slider: its items plus the "View All" page; the private session is not shown to a guest
        assertEquals(4, pages(main, R.id.schedule_add_slider));
        assertEquals(4, pages(main, R.id.sponsor_add_slider));
        assertEquals(3, pages(main, R.id.exhibitor_add_slider));
        assertEquals(3, pages(main, R.id.map_add_slider));
    }

    @Test
    public void aReturningUserGoesToTheHomeScreenAndThroughARefreshWhenTheCacheIsEmpty() {
        // The first launch leaves the event's settings stored, which makes the next launch a
        // returning one.
        downloadOpenScienceDay();

        SplashOneActivity splash = Robolectric.buildActivity(SplashOneActivity.class).setup().get();
        // The splash screen starts nothing at once; it does so only after about 400 milliseconds
        // of idle time.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        QuaretroActivity main = AppTestSupport.follow(splash, QuaretroActivity.class, 1000);
        assertTrue(AppTestSupport.waitFor(() -> shown(main).contains("Opening keynote: Oceans in 2050"), 15000));

        // the cached event data is gone while the event's settings stay stored
        DBAccessHelper.instance(main).logOut();
        SplashOneActivity again = Robolectric.buildActivity(SplashOneActivity.class).setup().get();
        // With the cache empty, the splash screen chooses the refresh launcher over the home
        // screen.
        QuaretroLauncherActivityRefresh refresh = AppTestSupport.follow(again, QuaretroLauncherActivityRefresh.class, 1000);
        QuaretroActivity refreshed = AppTestSupport.follow(refresh, QuaretroActivity.class, 30000);
        assertTrue(AppTestSupport.waitFor(() -> shown(refreshed).contains("Opening keynote: Oceans in 2050"), 15000));
        // The refresh downloads the event again, so the two exhibitors are back in the database.
        assertEquals(2, DBAccessHelper.instance(main).getExhibitors().size());
    }
}
