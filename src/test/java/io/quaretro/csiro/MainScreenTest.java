/*
 * Runs the app's main screen under Robolectric against a local stub HTTP server, started once for
 * the class and stopped after it. Most tests call openEvent501, which writes the chosen event and
 * user into the preferences, starts the launcher and follows it to the main screen once the event
 * download finishes. Each test then clicks views and uses waitFor with a timeout until the
 * expected text appears. The server, the preferences and the app's database are shared by all
 * tests. settle runs after each test, and one test adds a location map on the server and deletes
 * it again in a finally block.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.speaker.Speakers;

import io.quaretro.csiro.checkin.CheckInActivity;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.dashboard.QuaretroLauncherSwitchEventActivity;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/**
 * The main screen, from QuaretroActivity once event 501 is downloaded: its side
 * menu and bottom bar, the unread badge, logout, the admin dashboard with its event switch and
 * check-in desk, the session chooser and the event search. A tall screen lets the side menu lay
 * out all its entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainScreenTest {

    /**
     * Timeout given to every follow and waitFor call in this class, so a slow download fails the
     * test instead of hanging it.
     */
    private static final long WAIT = 30000;
    /**
     * Shared by all tests; unreadBadgeShowsTheSignedInUsersUnreadMessages uses its baseUrl to send
     * a request straight to the server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class rather than per test, so server-side changes made by one test
        // stay visible to later tests unless undone.
        server = AppTestSupport.startServer();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, whether it passed or failed, so leftover app work does not spill
        // into the next test.
        AppTestSupport.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Chooses event 501 as the event list does for an event without login (its prefs, then the
     * launcher), signed in as the given user ("" for a guest), and returns the main screen the
     * launcher opens once the event is downloaded.
     */
    private static QuaretroActivity openEvent501(String userId, String isAdmin) {
        // The launcher is built only after all these values are written, so at setup it finds
        // event 501 already chosen.
        Context c = TalteTraApplication.getAppContext();
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTID, "501");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTLOGO, "quaretro/images/placeholder.png");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTMENULOGO, "quaretro/images/placeholder.png");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTTHEME, "#0B6E4F");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTNAME, "Open Science Day 2031");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTCODE, "OSD31");
        PrefUtil.putString(c, TalteTraApplication.KEYISBOTTOMMENUACTIVE, "true");
        PrefUtil.putString(c, TalteTraApplication.KEYALLOWMULTIPLELOGIN, "true");
        PrefUtil.putString(c, TalteTraApplication.KEYUSERID, userId);
        // Callers pass "true" or "false" for a signed-in user and "" for a guest.
        PrefUtil.putString(c, TalteTraApplication.KEYISADMIN, isAdmin);
        // The static user id is set as well as the preference, so code that reads either one sees
        // the same user.
        QuaretroApplication.APP_USER_ID = userId;
        // setup() takes the launcher through create, start and resume, which starts the event
        // download.
        QuaretroLauncherActivity launcher = Robolectric.buildActivity(QuaretroLauncherActivity.class).setup().get();
        // Waits up to WAIT for the launcher to start the main screen; the test fails here if the
        // download never completes.
        QuaretroActivity main = AppTestSupport.follow(launcher, QuaretroActivity.class, WAIT);
        AppTestSupport.idle(500);
        return main;
    }

    /**
     * Collects the texts of the whole window, including the side menu and bottom bar, not only the
     * current section.
     */
    private static List<String> shown(Activity activity) {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is exactly the given one. */
    private static View viewWithText(View root, String text) {
        // An invisible or gone view and its whole subtree are skipped, so hidden views that share
        // the text cannot match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // long as its characters are the same.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order; the first matching view wins, and null comes back if no
        // shown view has the text.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapText(View root, String text) {
        View view = viewWithText(root, text);
        // Fails with the missing text in the message rather than a NullPointerException from tap.
        assertNotNull("no view shows " + text, view);
        AppTestSupport.tap(view);
    }

    @Test
    public void homeShowsTheEventsMapsInItsSlider() {
        QuaretroActivity main = openEvent501("", "");
        // The slider count is read only after the map row has become visible.
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.map_lin).getVisibility() == View.VISIBLE, WAIT));
        // The location map, the interactive map and the "view all" page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.map_add_slider)).getAdapter().getCount());
    }

    @Test
    public void homeShowsAThirdMapInItsSlider() throws Exception {
        // The extra map is posted before the event is opened, so the download that openEvent501
        // starts includes it.
        AppTestSupport.http("POST", "quaretro/_table/locationmaps", "{\"resource\":[{\"eventid\":501,\"mapname\":\"Parking\","
                + "\"thumbimagepath\":\"quaretro/images/placeholder.png\",\"address\":\"3 Lake St, Canberra\","
                + "\"latitude\":\"-35.29\",\"longitude\":\"149.12\"}]}");
        try {
            QuaretroActivity main = openEvent501("", "");
            assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.map_lin).getVisibility() == View.VISIBLE, WAIT));
            // Two location maps, the interactive map and the "view all" page.
            assertEquals(4, ((ViewPager) main.findViewById(R.id.map_add_slider)).getAdapter().getCount());
        } finally {
            // The filter is URL-encoded because it contains parentheses, quotes and an equals
            // sign; the delete brings the server back to the three-page case checked by the test
            // above.
            AppTestSupport.http("DELETE", "quaretro/_table/locationmaps?filter="
                    + java.net.URLEncoder.encode("(mapname='Parking')", "UTF-8"), null);
            // The app's database lasts across this class's tests; the next download stores the maps again.
            DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushLocationMaps();
        }
    }

    @Test
    public void sideMenuAndBottomBarComeFromTheTabsAndOpenTheSections() {
        QuaretroActivity main = openEvent501("", "");
        // Opens the side menu; the short idle lets its entries lay out before their texts are
        // read.
        main.onNavigationMenuIconClick();
        AppTestSupport.idle(300);
        // the enabled tabs of event 501, in the server's order
        List<String> tabs = Arrays.asList("Home", "Schedule", "Speakers", "Sponsors", "Exhibitors", "News", "Maps", "Social",
                "Messages", "Networking", "Polls", "About");
        List<String> menu = AppTestSupport.texts(main.findViewById(R.id.menu_list));
        List<String> tabEntries = new ArrayList<>(menu);
        // retainAll keeps only the tab titles, in menu order, so other menu entries are ignored
        // and only the order is compared; a menu of the twelve tabs plus extra entries reduces to
        // exactly the list above.
        tabEntries.retainAll(tabs);
        assertEquals(tabs, tabEntries);

        Menu bar = main.customBottomNavigationView.getMenu();
        List<String> barTitles = new ArrayList<>();
        for (int i = 0; i < bar.size(); i++) {
            barTitles.add(bar.getItem(i).getTitle().toString());
        }
        // The bar has five items and the third has an empty title.
        assertEquals(Arrays.asList("Schedule", "Speakers", "", "Sponsors", "Exhibitors"), barTitles);
        assertEquals(View.VISIBLE, main.customBottomNavigationView.getVisibility());

        tapText(main.findViewById(R.id.menu_list), "About");
        assertTrue(AppTestSupport.waitFor(() -> shown(main).contains("About Open Science Day")
                && shown(main).stream().anyMatch(t -> t.contains("Talks, demos and workshops.")), WAIT));
        // After the tap, the About content must appear and the side menu must no longer be shown.
        assertFalse(main.findViewById(R.id.side_menu_main).isShown());
    }

    @Test
    public void unreadBadgeShowsTheSignedInUsersUnreadMessages() throws Exception {
        // Chloe's chat request to Ben (thread 1, one message Ben has not read) is accepted.
        String accepted = "{\"resource\":[{\"chatthreadid\":1,\"newrequesterstatus\":\"accepted\"}]}";
        // The thread is accepted by calling the server directly with OkHttp, before the app
        // starts, so the first download already sees it.
        okhttp3.Response patched = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "quaretro/_table/chatthread")
                .patch(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), accepted)).build()).execute();
        // Checking the status here makes a failed setup show up as a setup failure, not as a
        // missing badge.
        assertEquals(200, patched.code());
        patched.close();

        // Signed in as user 9002, who is not an admin.
        QuaretroActivity main = openEvent501("9002", "false");
        TextView badge = main.findViewById(R.id.messages_count_tv_top);
        // The badge must be both visible and show exactly "1".
        assertTrue(AppTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && "1".contentEquals(badge.getText()), WAIT));
    }

    @Test
    public void logoutReturnsToTheEventListWithTheCacheCleared() {
        QuaretroActivity main = openEvent501("", "");
        Speakers before = DBAccessHelper.instance(main.getApplicationContext()).getSpeakers();
        // Requiring a filled speaker cache first means the empty check after logout shows that
        // logout cleared it.
        assertTrue(before != null && !before.isEmpty());
        main.onNavigationMenuIconClick();
        AppTestSupport.idle(300);
        main.findViewById(R.id.lin_event_logout).performClick();
        // The logout entry opens a confirmation dialog; the latest dialog is that one, and
        // confirming it goes ahead with logout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_btn).performClick();

        FirstActivityNew first = AppTestSupport.follow(main, FirstActivityNew.class, WAIT);
        assertTrue(main.isFinishing());
        // Logout resets the stored event id to an empty string.
        assertEquals("", PrefUtil.getString(first, TalteTraApplication.KEYEVENTID));
        Speakers after = DBAccessHelper.instance(first.getApplicationContext()).getSpeakers();
        assertTrue(after == null || after.isEmpty());
        // The event list loads from the server again and shows the second event.
        assertTrue(AppTestSupport.waitFor(() -> shown(first).contains("Members Summit 2031"), WAIT));
    }

    @Test
    public void adminToolsOpenTheDashboardWhichSwitchesToAnotherEvent() {
        // User 9001 with the admin flag, so the admin tools entry should appear in the side menu.
        QuaretroActivity main = openEvent501("9001", "true");
        main.onNavigationMenuIconClick();
        AppTestSupport.idle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_admin_tools).getVisibility());
        main.findViewById(R.id.lin_admin_tools).performClick();

        DashboardActivity dashboard = AppTestSupport.follow(main, DashboardActivity.class, WAIT);
        assertTrue(AppTestSupport.waitFor(() -> shown(dashboard).containsAll(Arrays.asList(
                "Alice Admin", "Manage Attendees", "Open Science Day 2031", "Members Summit 2031")), WAIT));
        tapText(dashboard.findViewById(R.id.event_recycler), "Members Summit 2031");
        AppTestSupport.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_btn).performClick();

        QuaretroLauncherSwitchEventActivity switcher = AppTestSupport.follow(dashboard, QuaretroLauncherSwitchEventActivity.class, WAIT);
        assertEquals("502", PrefUtil.getString(switcher, TalteTraApplication.KEYEVENTID));
        // Switching stores a different user id, 9005, for event 502 rather than keeping the
        // admin's 9001.
        assertEquals("9005", PrefUtil.getString(switcher, TalteTraApplication.KEYUSERID));
        assertEquals("Members Summit 2031", PrefUtil.getString(switcher, TalteTraApplication.KEYEVENTNAME));
        // The switch screen then opens the main screen for the new event.
        QuaretroActivity switched = AppTestSupport.follow(switcher, QuaretroActivity.class, WAIT);
        assertTrue(AppTestSupport.waitFor(() -> shown(switched).contains("Members Summit 2031"), WAIT));
    }

    @Test
    public void checkInTileChecksAnAttendeeIn() throws Exception {
        QuaretroActivity main = openEvent501("9001", "true");
        // performClick works without opening the side menu first, so this test goes straight to
        // the dashboard.
        main.findViewById(R.id.lin_admin_tools).performClick();
        DashboardActivity dashboard = AppTestSupport.follow(main, DashboardActivity.class, WAIT);
        dashboard.findViewById(R.id.linear_layout_check_in).performClick();
        CheckInActivity checkIn = AppTestSupport.follow(dashboard, CheckInActivity.class, WAIT);
        ((EditText) checkIn.findViewById(R.id.check_in_email)).setText("ben@example.org");
        checkIn.findViewById(R.id.check_in_button).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shown(checkIn).contains("Ben Carter is checked in"), WAIT));

        // Reads the attendee's record from the server through the app's own REST service, filtered
        // on user 9002, to check what was stored and not only the on-screen message.
        String stored = TalteTraAPI.getInstance().getService(RestApi.class)
                .checkInUser("(appuserid=9002)").execute().body().string();
        // Either a numeric 1 or a JSON true is accepted; the response body is the failure message,
        // so a failing run shows what the server returned.
        assertTrue(stored, stored.contains("\"checkedin\":1") || stored.contains("\"checkedin\":true"));
    }

    @Test
    public void sessionChooserListsTheSessionsOfEachDate() {
        // The event is opened only to fill the app's database; the chooser is then started
        // directly with a plain intent.
        openEvent501("", "");
        Intent intent = new Intent(TalteTraApplication.getAppContext(), TrackChooserActivityNew.class);
        TrackChooserActivityNew chooser = Robolectric.buildActivity(TrackChooserActivityNew.class, intent).setup().get();
        RecyclerView sessions = chooser.findViewById(R.id.track_recyler);
        // Each row reads as date, room and title, and the first date is selected at start, giving
        // its three sessions in this order.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(sessions).equals(Arrays.asList(
                "2031-03-10 | Main Hall\nOpening keynote: Oceans in 2050",
                "2031-03-10 | Main Hall\nData for everyone",
                "2031-03-10 | Workshop Room\nHands-on: build a sensor")), WAIT));

        RecyclerView dates = chooser.findViewById(R.id.recycler_date);
        assertEquals(2, dates.getAdapter().getItemCount());
        // Clicking the second date's label replaces the list with that date's single session.
        dates.getChildAt(1).findViewById(R.id.monthName_date).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(sessions).equals(Arrays.asList(
                "2031-03-11 | No Track\nClosing panel")), WAIT));
        // Tapping a session ends the chooser with RESULT_OK and the session id "305" as a string
        // extra.
        AppTestSupport.tap(sessions.getChildAt(0));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("305", shadowOf(chooser).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void searchIconFindsASessionAndASpeakerAndOpensTheirDetails() {
        QuaretroActivity main = openEvent501("", "");
        // Switches the main screen to the Schedule section before the search icon is clicked; the
        // idle gives the section time to load.
        main.displaySchedulesNormal("Schedule");
        AppTestSupport.idle(1000);
        main.findViewById(R.id.global_search_icon).performClick();
        GlobalSearchActivity search = AppTestSupport.follow(main, GlobalSearchActivity.class, WAIT);
        EditText field = search.findViewById(R.id.search_field);
        RecyclerView results = search.findViewById(R.id.search_results);

        field.setText("keynote");
        // Results are grouped under a header; the row below the title combines start time and
        // room.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(results).equals(Arrays.asList(
                "Sessions", "Opening keynote: Oceans in 2050", "2031-03-10 09:00:00 | Room 111")), WAIT));
        tapText(results, "Opening keynote: Oceans in 2050");
        // getNextStartedActivity returns the intent the tap started, without running that
        // activity.
        Intent session = shadowOf(search).getNextStartedActivity();
        assertEquals(ScheduleDetailNewChanges.class.getName(), session.getComponent().getClassName());
        // The detail screen receives the whole session as a Serializable extra, with the session
        // id as a string.
        CalenderEventData data = (CalenderEventData) session.getSerializableExtra("CalenderEventData");
        assertEquals("301", data.getEventData().getSessionId());
        assertEquals("Maya Okafor", data.getEventData().getSpeaker_name());

        // Replacing the text runs a new search; a lowercase surname still finds the speaker, and
        // the header changes to Speakers.
        field.setText("okafor");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(results).equals(Arrays.asList(
                "Speakers", "Maya Okafor", "Lead Scientist | Institute of Oceans")), WAIT));
        tapText(results, "Maya Okafor");
        Intent speaker = shadowOf(search).getNextStartedActivity();
        assertEquals(SpekaerDetaActivity.class.getName(), speaker.getComponent().getClassName());
        // Unlike the session, the speaker is passed by an int id extra; 0 is the default if the
        // extra is missing.
        assertEquals(31, speaker.getIntExtra("id", 0));
    }
}
