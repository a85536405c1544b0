/*
 * Drives the app's attendee and contact screens end to end against a fresh HTTP server for each
 * test, then checks both what the screens show and what the server stored. Tests seed and read
 * server rows through table, which sends a request with AppTestSupport.http and returns the JSON
 * "resource" array. They move between screens with AppTestSupport.follow, which fails unless the
 * expected activity is the next one started. Waits go through AppTestSupport.waitFor, whose
 * condition may throw until data arrives, because a thrown exception counts only as not yet. Each
 * test depends on the @Before, which resets the app's static state and starts the server, and on
 * the @After, which drains requests before the server stops.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;

import io.quaretro.csiro.attendees.AttendeeFragment;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.friends.addcontacts.ScannerActivity;
import io.quaretro.csiro.manage_attendees.AttendeesDetailsDialogFragment;
import io.quaretro.csiro.manage_attendees.ManageAttendeesActivity;
import io.quaretro.csiro.scanning.NewContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/**
 * The attendee directory (AttendeeFragment from the menu), managing attendees (from the admin
 * dashboard) and contacts from scanned QR codes (ScannerActivity, NewContactActivity) on event 501.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AttendeesTest {

    private StandInServer server;
    /**
     * Shared by every call to table; it holds no per-test state.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /** Each test has its own server, so what one test stores does not reach the next. */
    @Before
    public void startServer() throws Exception {
        // startServer also clears the app's singletons and points the quaretro.server.url property
        // at the new port, so it has to run before any screen opens.
        server = AppTestSupport.startServer();
        // Besides the system property, this static field is also set to the new server's address,
        // so both refer to this test's port.
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
    }

    @After
    public void stopServer() throws Exception {
        // Settling before the stop lets in-flight calls finish against a live server and their
        // answers run now, not during the next test's setup.
        AppTestSupport.settle();
        server.stop();
    }

    /** A table request to the server (GET, POST or PATCH), its "resource" rows. */
    private JsonNode table(String method, String path, String body) throws IOException {
        // Jackson's get returns null when the answer has no "resource" key. Inside a waitFor, a
        // later get(0) or field read on an empty or missing result throws, which waitFor treats as
        // not yet.
        return mapper.readTree(AppTestSupport.http(method, "quaretro/_table/" + path, body)).get("resource");
    }

    private static List<String> texts(View v) {
        return AppTestSupport.texts(v);
    }

    @Test
    public void directoryListsSearchesIndexesAndLoadsMore() throws Exception {
        // Each guest is a separate POST tied to event 501. Eight guests plus the event's own
        // attendees make the 12 that the test expects.
        for (int i = 1; i <= 8; i++) {
            table("POST", "appuser", "{\"resource\":[{\"eventid\":501,\"username\":\"Guest " + i
                    + "\",\"email\":\"guest" + i + "@example.org\",\"jobtitle\":\"Visitor\"}]}");
        }
        QuaretroActivity main = EventMainScreen.openAs("ben@example.org");
        Fragment attendees = EventMainScreen.openSection(main, "Attendees");
        assertTrue(attendees instanceof AttendeeFragment);
        View screen = attendees.getView();
        RecyclerView list = screen.findViewById(R.id.main_attendee_recyclerView);
        // The first page: 10 of the 12 attendees, with job titles and interests.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000));
        AppTestSupport.idle(200);
        List<String> shown = texts(list);
        // Job titles and interests appear as their own texts in the rows, so containsAll checks
        // them alongside the names.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Alice Admin", "Organiser", "Chloe Nguyen",
                "Robotics Student", "Data science", "Robotics", "Climate", "Guest 6")));
        // With a first page of 10 out of 12, two attendees are left for the next page, and Guest 7
        // must be one of them.
        assertFalse(shown.contains("Guest 7"));

        // Loading more: the end of the list brings the next page.
        NestedScrollView scroll = screen.findViewById(R.id.nested_scroll);
        // A child's measured height minus the viewport's height is the furthest scroll offset. For
        // example, content of 2000 px in a 900 px view scrolls to 1100, the end of the list.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12, 10000));

        // Search by name.
        RecyclerView results = screen.findViewById(R.id.search_attendee_recyclerView);
        ((EditText) screen.findViewById(R.id.edit_search_attendees)).setText("Ch");
        // The results list is checked for visibility as well as content, because the search shows
        // it in place of the main list.
        assertTrue(AppTestSupport.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null
                && texts(results).contains("Chloe Nguyen"), 10000));
        assertEquals(1, results.getAdapter().getItemCount());

        // The letter index: "D" lists Dan, "#" everybody.
        RecyclerView index = screen.findViewById(R.id.index_recycler);
        // A RecyclerView only has child views for laid-out positions, so the index is scrolled to
        // bring the wanted letter into its children before it is looked up.
        index.scrollToPosition(4);
        AppTestSupport.idle(100);
        AppTestSupport.tap(EventMainScreen.find(index, "D"));
        assertTrue(AppTestSupport.waitFor(() -> results.getAdapter().getItemCount() == 1 && texts(results).contains("Dan Wright"), 10000));
        index.scrollToPosition(0);
        AppTestSupport.idle(100);
        AppTestSupport.tap(EventMainScreen.find(index, "#"));
        // "#" gives back the same 12 attendees as the full list after more were loaded.
        assertTrue(AppTestSupport.waitFor(() -> results.getAdapter().getItemCount() == 12, 10000));
    }

    /** Opens Manage attendees from the admin's side menu and dashboard, with the camera allowed or not. */
    private static ManageAttendeesActivity openManageAttendees(boolean cameraAllowed) {
        QuaretroActivity main = EventMainScreen.openAs("admin@example.org");
        main.findViewById(R.id.base_menu_icon).performClick();
        main.findViewById(R.id.lin_admin_tools).performClick();
        // follow waits up to 5 s for the dashboard's intent, then creates, starts and resumes it.
        DashboardActivity dashboard = AppTestSupport.follow(main, DashboardActivity.class, 5000);
        AppTestSupport.idle(500);
        if (cameraAllowed) {
            // The grant comes before the dashboard click, so Manage attendees finds the camera
            // already allowed. With false it stays ungranted, and the screen's own permission
            // request is left for the test to answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        dashboard.findViewById(R.id.linear_layout_manage_attendees).performClick();
        return AppTestSupport.follow(dashboard, ManageAttendeesActivity.class, 5000);
    }

    /** Ben scans Fiona's contact card from the home screen's QR icon. */
    private static NewContactActivity scanFionasCardAsBen() {
        QuaretroActivity main = EventMainScreen.openAs("ben@example.org");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.qr_icon).performClick();
        DialogActivity dialog = AppTestSupport.follow(main, DialogActivity.class, 5000);
        dialog.findViewById(R.id.dialog_scan).performClick();
        ScannerActivity scanner = AppTestSupport.follow(dialog, ScannerActivity.class, 5000);
        // Calling handleResult directly hands the scanner a decoded QR vCard without a camera
        // frame. The null arguments are the raw bytes and result points, which this path does not
        // need.
        scanner.handleResult(new Result("BEGIN:VCARD\nVERSION:3.0\nFN:Fiona Park\nN:Park;Fiona\nORG:Reef Lab\n"
                + "TITLE:Diver\nEMAIL:fiona@example.org\nTEL:0400 111 222\nEND:VCARD", null, null, BarcodeFormat.QR_CODE));
        return AppTestSupport.follow(scanner, NewContactActivity.class, 5000);
    }

    /** The attendee sheet the screen shows, or null. */
    private static Fragment sheet(ManageAttendeesActivity manage) {
        // Returns null while no sheet is attached, so waits use it both for the sheet appearing
        // and, after the cross is tapped, for it going away.
        return manage.getSupportFragmentManager().findFragmentByTag(AttendeesDetailsDialogFragment.TAG);
    }

    @Test
    public void adminManagesAttendeesByScanAndSearch() throws Exception {
        ManageAttendeesActivity manage = openManageAttendees(true);

        // A code that is no attendee's is refused.
        manage.handleResult(new Result("https://www.example.com/page", null, null, BarcodeFormat.QR_CODE));
        // The toast is read at once, so the refusal is shown during handleResult itself and not
        // after a request.
        assertEquals("This QR code is not an attendee's code", ShadowToast.getTextOfLatestToast());

        // Chloe's code opens her sheet; she is checked in, and the server keeps it.
        manage.handleResult(new Result("https://checkin.example/attendee?token=QR-9003", null, null, BarcodeFormat.QR_CODE));
        assertTrue(AppTestSupport.waitFor(() -> sheet(manage) != null, 10000));
        View sheet = sheet(manage).getView();
        assertTrue(AppTestSupport.waitFor(() -> texts(sheet).contains("Chloe Nguyen"), 10000));
        assertTrue(texts(sheet).contains("chloe@example.org"));
        sheet.findViewById(R.id.linear_check_in).performClick();
        // Checks the server, not the screen: the row with appuserid 9003, the one the test expects
        // Chloe's code to resolve to, must become checkedin.
        assertTrue(AppTestSupport.waitFor(() -> table("GET", "appuser?filter=(appuserid=9003)", null).get(0).get("checkedin").asBoolean(), 10000));
        // String.valueOf turns a missing toast into "null", so the comparison stays false instead
        // of throwing.
        assertTrue(AppTestSupport.waitFor(() -> "Check-in status updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));

        // Checked in, the same button checks her out after the app's confirmation; each change
        // makes the screen read its attendee list again.
        RecyclerView list = manage.findViewById(R.id.attendee_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null, 10000));
        // The current adapter is kept by identity; a new adapter appearing later is the sign that
        // the list was read again.
        RecyclerView.Adapter<?> listed = list.getAdapter();
        sheet.findViewById(R.id.linear_check_in).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Are you sure you want to check this attendee out?", "Check out")));
        confirm.findViewById(R.id.confirm_dialog_btn).performClick();
        assertFalse(confirm.isShowing());
        // The label goes back to "Check in" as soon as the confirmation is tapped, while the
        // server's change is still awaited below.
        assertEquals("Check in", ((TextView) sheet.findViewById(R.id.text_check_in)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> !table("GET", "appuser?filter=(appuserid=9003)", null).get(0).get("checkedin").asBoolean(), 10000));
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != listed, 10000));

        // Search by name: only Ben matches.
        sheet.findViewById(R.id.image_cross).performClick();
        assertTrue(AppTestSupport.waitFor(() -> sheet(manage) == null, 5000));
        ((EditText) manage.findViewById(R.id.search_attendee)).setText("Ben");
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(list).contains("Ben Carter"), 10000));

        // Pulling the results down searches again: a new "Ben…" attendee on the server shows.
        table("POST", "appuser", "{\"resource\":[{\"eventid\":501,\"username\":\"Benita Rossi\",\"email\":\"benita@example.org\"}]}");
        // A row posted straight to the server does not reach the screen until the list is read
        // again, so it is absent before the pull.
        assertFalse(texts(list).contains("Benita Rossi"));
        SwipeRefreshLayout refresh = manage.findViewById(R.id.swipe_refresh_layout);
        AppTestSupport.pullToRefresh(refresh);
        assertTrue(AppTestSupport.waitFor(() -> texts(list).containsAll(Arrays.asList("Ben Carter", "Benita Rossi")), 10000));
        assertEquals(2, list.getAdapter().getItemCount());
        // Once the results are in, the spinner must have been turned off, not left showing.
        assertFalse(refresh.isRefreshing());

        // Ben's sheet: send the welcome e-mail and allow access.
        AppTestSupport.tapRow(list, "Ben Carter");
        assertTrue(AppTestSupport.waitFor(() -> sheet(manage) != null, 5000));
        View ben = sheet(manage).getView();
        assertTrue(AppTestSupport.waitFor(() -> texts(ben).contains("ben@example.org"), 5000));
        ben.findViewById(R.id.linear_send_email).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            Dialog alert = ShadowDialog.getLatestDialog();
            return alert != null && alert.isShowing() && texts(alert.getWindow().getDecorView()).contains("The welcome e-mail has been sent");
        }, 10000));
        // Dismisses the e-mail alert so the next click reaches the sheet and not the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        ben.findViewById(R.id.allow_user).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "Access allowed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
    }

    @Test
    public void pullingDownASearchWithNoMatchSearchesAgain() throws Exception {
        ManageAttendeesActivity manage = openManageAttendees(true);

        // No attendee's name starts "Zo": the screen says so, and pulling down searches again.
        ((EditText) manage.findViewById(R.id.search_attendee)).setText("Zo");
        View noData = manage.findViewById(R.id.text_no_data);
        // "Zo" matches no name at this point; the empty-state text is the only thing the screen
        // shows.
        assertTrue(AppTestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE, 10000));
        table("POST", "appuser", "{\"resource\":[{\"eventid\":501,\"username\":\"Zoe Adams\",\"email\":\"zoe@example.org\"}]}");
        SwipeRefreshLayout refresh = manage.findViewById(R.id.swipe_refresh_layout);
        AppTestSupport.pullToRefresh(refresh);
        RecyclerView list = manage.findViewById(R.id.attendee_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && texts(list).contains("Zoe Adams"), 10000));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void cameraRefusedShowsTheAppsDialog() throws Exception {
        ManageAttendeesActivity manage = openManageAttendees(false);
        // The reply reuses the screen's own request code, because Robolectric shows no system
        // permission dialog and the refusal has to be delivered by hand.
        int request = shadowOf(manage).getLastRequestedPermission().requestCode;
        manage.onRequestPermissionsResult(request, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert.isShowing());
        assertTrue(texts(alert.getWindow().getDecorView()).contains("You need to allow access to the camera"));
        // "No" goes back to the dashboard.
        EventMainScreen.find(alert.getWindow().getDecorView(), "No").performClick();
        // follow throws an AssertionError unless the dashboard is the next activity started, so
        // this line is the check that "No" goes back.
        AppTestSupport.follow(manage, DashboardActivity.class, 5000);
    }

    @Test
    public void aScannedContactIsReviewedEditedAndSaved() throws Exception {
        NewContactActivity contact = scanFionasCardAsBen();
        // Name and position come from the card's FN and TITLE lines.
        assertEquals("Fiona Park", ((TextView) contact.findViewById(R.id.name)).getText().toString());
        assertEquals("Diver", ((TextView) contact.findViewById(R.id.position)).getText().toString());
        ((TextView) contact.findViewById(R.id.position)).setText("Lead diver");
        ((TextView) contact.findViewById(R.id.note)).setText("Met at the keynote");
        contact.findViewById(R.id.edit_icon).performClick();
        // Waits for exactly one server row under Fiona's address, so a second save of the same
        // contact would fail here.
        assertTrue(AppTestSupport.waitFor(() -> table("GET", "usercontactsvcf?filter=(emailid='fiona@example.org')", null).size() == 1, 10000));
        JsonNode saved = table("GET", "usercontactsvcf?filter=(emailid='fiona@example.org')", null).get(0);
        assertEquals("501", saved.get("eventid").asText());
        // 9002 is the user id the test expects for Ben, the signed-in user who scanned the card.
        assertEquals("9002", saved.get("userid").asText());
        assertEquals("Lead diver", saved.get("position").asText());
        assertEquals("Met at the keynote", saved.get("notes").asText());
        // The edited position is also in the phone's local database, so saving writes both the
        // server and local storage.
        assertEquals("Lead diver", DBAccessHelper.instance(contact).getContactByEmail("fiona@example.org").get(0).getPosition());
    }

    @Test
    public void aContactKnownByItsNumberTakesTheNewEmail() throws Exception {
        // Ben saved Fiona's contact before, under her old e-mail and the same number.
        table("POST", "usercontactsvcf", "{\"resource\":[{\"eventid\":\"501\",\"userid\":\"9002\",\"emailid\":\"fiona@old.example.org\","
                + "\"contactnumber\":\"0400 111 222\",\"name\":\"Fiona Park\"}]}");
        NewContactActivity contact = scanFionasCardAsBen();
        contact.findViewById(R.id.edit_icon).performClick();
        assertTrue(AppTestSupport.waitFor(() -> table("GET", "usercontactsvcf?filter=(emailid='fiona@example.org')", null).size() == 1, 10000));
        JsonNode rows = table("GET", "usercontactsvcf?filter=(contactnumber='0400 111 222')", null);
        assertEquals(1, rows.size());
        assertEquals("Diver", rows.get(0).get("position").asText());
    }
}
