/*
 * Walks event 501's lists as a user does: speakers and a speaker's page with files, sponsors,
 * exhibitors, the about page, news, maps and bookmarks. One server serves the whole class, while
 * signedOutWithoutBookmarks resets the process-wide user id, about text and local bookmarks around
 * each test. openEvent stores the event's id, theme and name in prefs, runs the launcher until it
 * starts the main screen, and keeps that screen's controller in mainController for backToMain.
 * openSection, row and section then find menu entries and list rows by the text they show, waiting
 * until lists fill from the server. Rows a test writes on the server stay there for the tests that
 * run after it.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.quaretro.csiro.files.DocumentShowingNew;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import stubserver.StandInServer;

/**
 * The event's lists as a user reaches them on event 501 "Open Science Day 2031": speakers and a
 * speaker's page with its sessions and files, sponsors, exhibitors, the about page, news and maps.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Started once for the class; a map posted or a bookmark stored on it is seen by every later
     * test.
     */
    private static StandInServer server;
    /**
     * Set by each openEvent call, so backToMain always acts on the latest main screen.
     */
    static ActivityController<QuaretroActivity> mainController;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test starts, and leaves the app, signed out and without bookmarks: the app's database,
     * its user id and its event data are process-wide, so they would carry over to the next test.
     */
    @Before
    @After
    public void signedOutWithoutBookmarks() throws Exception {
        // Settles first, so callbacks of the last screen finish before the shared state is cleared
        // and cannot write it back afterwards.
        AppTestSupport.settle();
        // An empty id reads as signed out; signIn sets it again when a test needs a user.
        QuaretroApplication.APP_USER_ID = "";
        // Drops about text held in memory, such as the text
        // theAboutTextFromTheHomeScreenAndTheMenu puts there, so the next test loads it from the
        // server.
        QuaretroApplication.getEventData().setAbouts(null);
        com.taltetra.quaretro.database.DBAccessHelper.instance(RuntimeEnvironment.getApplication()).flushBookmarks();
    }

    /** Event 501 chosen on the event list: the launcher downloads it and opens the home screen. */
    static QuaretroActivity openEvent() {
        // These prefs are what choosing event 501 on the event list would leave; they must be set
        // before the launcher is built so it starts on that event.
        PrefUtil.putString(RuntimeEnvironment.getApplication(), TalteTraApplication.KEYEVENTID, "501");
        PrefUtil.putString(RuntimeEnvironment.getApplication(), TalteTraApplication.KEYEVENTTHEME, "#0B6E4F");
        PrefUtil.putString(RuntimeEnvironment.getApplication(), TalteTraApplication.KEYEVENTNAME, "Open Science Day 2031");
        QuaretroLauncherActivity launcher = Robolectric.buildActivity(QuaretroLauncherActivity.class).setup().get();
        // The launcher starts the main screen only once the event's download ends, which can take
        // up to a minute here.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null, 60000));
        // The main screen is built from the launcher's own intent, so it gets the same extras as
        // in the app.
        mainController = Robolectric.buildActivity(QuaretroActivity.class, shadowOf(launcher).getNextStartedActivity());
        QuaretroActivity main = mainController.setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shown(main).contains("Open Science Day 2031"), 15000));
        AppTestSupport.idle(500);
        return main;
    }

    /**
     * Texts in the activity's own window only; dialogs have their own windows and are not
     * included.
     */
    static List<String> shown(Activity activity) {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** Opens the side menu and taps the entry with this title. */
    static void openSection(QuaretroActivity main, String title) {
        // Each position is scrolled to and idled, because a row is only bound, and
        // findViewHolderForAdapterPosition only returns it, once it is laid out.
        main.onNavigationMenuIconClick();
        RecyclerView menu = main.findViewById(R.id.menu_list);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            menu.scrollToPosition(position);
            AppTestSupport.idle(100);
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(position);
            // Taps the first row that has a text exactly equal to the title, then idles so the
            // section's fragment is in place.
            if (row != null && AppTestSupport.texts(row.itemView).contains(title)) {
                row.itemView.performClick();
                AppTestSupport.idle(300);
                return;
            }
        }
        // Reaching the end of the menu without a match fails the test.
        throw new AssertionError("no menu entry " + title);
    }

    /** The row of a list that shows the text, once the list shows it. */
    static View row(View root, int listId, String text) {
        final View[] found = new View[1];
        // The list is looked up on every pass, since the section showing it may be replaced while
        // waiting; only rows that are currently attached are checked, so the text must be on
        // screen.
        assertTrue(text + " not listed", AppTestSupport.waitFor(() -> {
            RecyclerView list = root.findViewById(listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 30000));
        return found[0];
    }

    /**
     * The container that holds the fragment of whichever section was opened last.
     */
    static View section(QuaretroActivity main) {
        return main.findViewById(R.id.base_container);
    }

    @Test
    public void speakersListAndASpeakersPageWithSessions() {
        QuaretroActivity main = openEvent();
        // The home screen's "view all" (the side menu's entry is used by the files test below).
        main.findViewById(R.id.view_all_speakers).performClick();
        AppTestSupport.idle(300);
        View list = section(main);
        row(list, R.id.feed_friends_list, "Maya Okafor");
        List<String> names = AppTestSupport.texts(list.findViewById(R.id.feed_friends_list));
        // The list is checked to be in a set order by comparing the positions of three speaker
        // names in the shown texts.
        assertTrue(names.toString(), names.indexOf("Maya Okafor") < names.indexOf("Priya Raman")
                && names.indexOf("Priya Raman") < names.indexOf("Tom Lindqvist"));

        row(list, R.id.feed_friends_list, "Maya Okafor").performClick();
        SpekaerDetaActivity page = AppTestSupport.follow(main, SpekaerDetaActivity.class, 15000);
        // A speaker's sessions arrive with a later request, so the session title is what is waited
        // for.
        assertTrue(AppTestSupport.waitFor(() -> shown(page).contains("Opening keynote: Oceans in 2050"), 30000));
        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Maya Okafor", "Lead Scientist",
                "Institute of Oceans", "Maya Okafor works at Institute of Oceans.", "Closing panel")));
        RecyclerView files = page.findViewById(R.id.speaker_file_recycler);
        // The wait only gives the four file rows time to appear; the check is on the adapter's
        // count.
        AppTestSupport.waitFor(() -> files.getChildCount() == 4, 15000);
        assertEquals(4, files.getAdapter().getItemCount());

        // A session opens its details over the main screen.
        View session = null;
        ViewGroup sessions = page.findViewById(R.id.ll_sessions);
        // Keeps the last session child that shows the closing panel title.
        for (int i = 0; i < sessions.getChildCount(); i++) {
            if (AppTestSupport.texts(sessions.getChildAt(i)).contains("Closing panel")) {
                session = sessions.getChildAt(i);
            }
        }
        session.performClick();
        // The detail screen is followed from main, which is where its start shows up.
        ScheduleDetailNewChanges detail = AppTestSupport.follow(main, ScheduleDetailNewChanges.class, 15000);
        assertTrue(AppTestSupport.waitFor(() -> shown(detail).contains("Closing panel"), 15000));
    }

    /** The speaker's page of Maya Okafor, opened from the speakers list, with its files listed. */
    static SpekaerDetaActivity openMayasPage(QuaretroActivity main) {
        openSection(main, "Speakers");
        row(section(main), R.id.feed_friends_list, "Maya Okafor").performClick();
        SpekaerDetaActivity page = AppTestSupport.follow(main, SpekaerDetaActivity.class, 15000);
        RecyclerView files = page.findViewById(R.id.speaker_file_recycler);
        // At least one file row has to be on screen before row can find a file by name.
        assertTrue(AppTestSupport.waitFor(() -> files.getChildCount() > 0, 30000));
        return page;
    }

    /** Taps the icon of the file whose name shows and follows the download to its viewer. */
    static DocumentShowingNew openFile(SpekaerDetaActivity page, String name) {
        // The icon, not the row, starts the download; the progress dialog is the newest dialog
        // right after the tap.
        row(page.getWindow().getDecorView(), R.id.speaker_file_recycler, name).findViewById(R.id.recycler_file_image).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        DocumentShowingNew viewer = AppTestSupport.follow(page, DocumentShowingNew.class, 15000);
        // By the time the viewer starts the dialog has reached 100 and been dismissed.
        assertEquals(100, ((ProgressDialog) progress).getProgress());
        assertFalse(progress.isShowing());
        return viewer;
    }

    @Test
    public void aSpeakersFilesAreDownloadedWithProgressAndShownByType() throws Exception {
        QuaretroActivity main = openEvent();
        SpekaerDetaActivity page = openMayasPage(main);
        List<String> names = AppTestSupport.texts(page.findViewById(R.id.speaker_file_recycler));
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("talk.pdf", "stage.png", "agenda.csv", "clip.mp4")));

        DocumentShowingNew pdf = openFile(page, "talk.pdf");
        // The download is saved under the app's files directory in a per-speaker folder with a
        // generated name, not under the name the list shows.
        File saved = new File(page.getFilesDir(), "QuaretroSessionFiles/Maya/Maya_Dummy1.pdf");
        assertTrue(saved.exists());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be read as text and checked
        // for its %PDF- header.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.sessionImg).getVisibility());

        DocumentShowingNew image = openFile(page, "stage.png");
        assertEquals(View.VISIBLE, image.findViewById(R.id.sessionImg).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.pdfView).getVisibility());

        DocumentShowingNew csv = openFile(page, "agenda.csv");
        // A CSV is turned into HTML in which the cells of a row are joined by four non-breaking
        // spaces, as are the words inside a cell, so "09:00" and "Opening keynote" come out with
        // &nbsp; runs between them.
        String html = shadowOf((android.webkit.WebView) csv.findViewById(R.id.documentsWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("09:00&nbsp;&nbsp;&nbsp;&nbsp;Opening&nbsp;&nbsp;&nbsp;&nbsp;keynote"));

        DocumentShowingNew video = openFile(page, "clip.mp4");
        // For a video the viewer starts the full-screen player with the local file's path and
        // finishes itself.
        Intent player = shadowOf(video).getNextStartedActivity();
        assertEquals("io.quaretro.csiro.schedules.FullScreenVideoSessionFiles", player.getComponent().getClassName());
        assertTrue(player.getStringExtra("video_link").endsWith("QuaretroSessionFiles/Maya/Maya_Dummy4.mp4"));
        assertTrue(video.isFinishing());
    }

    /** The main screen comes to the front again, as when a screen opened over it closes. */
    static void backToMain() {
        // Pausing then resuming makes the main screen run its resume work again, as when a screen
        // on top of it closes.
        mainController.pause().resume();
        AppTestSupport.idle(300);
    }

    /** A signed-in attendee (ben@example.org), as sign-in leaves the app. */
    static void signIn() {
        // Both the stored pref and the static id are set, and before openEvent, so the screens
        // opened after it see a signed-in user.
        PrefUtil.putString(RuntimeEnvironment.getApplication(), TalteTraApplication.KEYUSERID, "9002");
        QuaretroApplication.APP_USER_ID = "9002";
    }

    /** Rows of a server table that match the filter, read over HTTP. */
    static String serverRows(String table, String filter) throws Exception {
        // The filter holds spaces and parentheses, so it is URL-encoded; the raw JSON text is
        // returned.
        java.net.URL url = new java.net.URL(server.baseUrl() + "quaretro/_table/" + table + "?filter="
                + java.net.URLEncoder.encode(filter, "UTF-8"));
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void aMissingSpeakerFileIsReportedWithoutATheme() {
        QuaretroActivity main = openEvent();
        // An event without a theme colour: the download dialog keeps its own colour.
        PrefUtil.putString(main, TalteTraApplication.KEYEVENTTHEME, "");
        openSection(main, "Speakers");
        row(section(main), R.id.feed_friends_list, "Priya Raman").performClick();
        SpekaerDetaActivity page = AppTestSupport.follow(main, SpekaerDetaActivity.class, 15000);
        row(page.getWindow().getDecorView(), R.id.speaker_file_recycler, "slides.pdf")
                .findViewById(R.id.recycler_file_image).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // This speaker's file cannot be downloaded, so a toast reports it.
        assertTrue(AppTestSupport.waitFor(() -> "The file could not be downloaded".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(progress.isShowing());
        // No viewer is started when the download fails.
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void leavingASpeakersPageBeforeItsDownloadEndsIsQuiet() {
        QuaretroActivity main = openEvent();
        openSection(main, "Speakers");
        row(section(main), R.id.feed_friends_list, "Priya Raman").performClick();
        // followController returns the page's controller, so the test can run it through pause,
        // stop and destroy.
        ActivityController<SpekaerDetaActivity> page = AppTestSupport.followController(main, SpekaerDetaActivity.class, 15000);
        row(page.get().getWindow().getDecorView(), R.id.speaker_file_recycler, "slides.pdf")
                .findViewById(R.id.recycler_file_image).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Toasts are counted before leaving the page, so any toast the late answer shows would
        // raise the count.
        int toasts = ShadowToast.shownToastCount();
        // The user goes back before the download's answer comes.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        // The progress dialog still goes away after the page is destroyed, and no toast is added.
        assertTrue(AppTestSupport.waitFor(() -> !progress.isShowing(), 30000));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void sponsorsByTypeAndASponsorsDetails() {
        QuaretroActivity main = openEvent();
        openSection(main, "Sponsors");
        View list = section(main);
        row(list, R.id.feed_friends_list, "Northwind Analytics");
        List<String> rows = AppTestSupport.texts(list.findViewById(R.id.feed_friends_list));
        // Sponsors are grouped under their type's heading, each heading followed by its sponsors,
        // checked through the positions of the shown texts.
        assertTrue(rows.toString(), rows.indexOf("Gold partner") < rows.indexOf("Blue Current Energy")
                && rows.indexOf("Blue Current Energy") < rows.indexOf("Silver partner")
                && rows.indexOf("Silver partner") < rows.indexOf("Acme Optics")
                && rows.indexOf("Acme Optics") < rows.indexOf("Northwind Analytics"));
        row(list, R.id.feed_friends_list, "Northwind Analytics").performClick();
        Activity details = AppTestSupport.follow(main, io.quaretro.csiro.sponsors.SponsorDetailsActivity.class, 15000);
        assertTrue(AppTestSupport.waitFor(() -> shown(details).contains("Northwind Analytics supports the event."), 15000));
    }

    @Test
    public void exhibitorsFromTheMenuAndTheHomeScreenOpenTheirDetails() {
        QuaretroActivity main = openEvent();
        main.findViewById(R.id.view_all_exhibitors).performClick();
        AppTestSupport.idle(300);
        View list = section(main);
        View sensor = row(list, R.id.feed_friends_list, "Sensor Co-op");
        // The list shows booth numbers with a # sign, while the detail screen shows them without
        // it.
        assertTrue(AppTestSupport.texts(sensor).contains("Booth #A1"));
        assertTrue(AppTestSupport.texts(row(list, R.id.feed_friends_list, "Open Maps Group")).contains("Booth #A2"));
        sensor.performClick();
        Activity details = AppTestSupport.follow(main, io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity.class, 15000);
        assertTrue(AppTestSupport.waitFor(() -> shown(details).contains("Sensor Co-op"), 15000));
        assertTrue(shown(details).contains("Booth A1"));

        // The menu entry opens the same list, and its rows open the same details screen.
        openSection(main, "Exhibitors");
        row(section(main), R.id.feed_friends_list, "Open Maps Group").performClick();
        Activity other = AppTestSupport.follow(main, io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity.class, 15000);
        assertTrue(AppTestSupport.waitFor(() -> shown(other).contains("Booth A2"), 15000));
    }

    @Test
    public void theAboutTextFromTheHomeScreenAndTheMenu() {
        QuaretroActivity main = openEvent();
        main.findViewById(R.id.about_icon).performClick();
        io.quaretro.csiro.about.AboutActivity about = AppTestSupport.follow(main, io.quaretro.csiro.about.AboutActivity.class, 15000);
        android.webkit.WebView web = about.findViewById(R.id.about_wv);
        // The about page loads its HTML into the WebView with loadDataWithBaseURL, so the test
        // waits for that call to be recorded.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 15000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Talks, demos and workshops.</p>"));
        assertTrue(shown(about).contains("About Open Science Day"));

        // Once the event data holds the about text, the page shows it from there.
        com.taltetra.quaretro.event.about.Abouts held = new com.taltetra.quaretro.event.about.Abouts();
        com.taltetra.quaretro.event.about.About text = new com.taltetra.quaretro.event.about.About();
        text.setAbout("About the day");
        text.setAbouthtml("<p>Held in memory.</p>");
        held.add(text);
        QuaretroApplication.getEventData().setAbouts(held);
        AppTestSupport.idle(1100);
        main.findViewById(R.id.about_icon).performClick();
        io.quaretro.csiro.about.AboutActivity again = AppTestSupport.follow(main, io.quaretro.csiro.about.AboutActivity.class, 15000);
        android.webkit.WebView web2 = again.findViewById(R.id.about_wv);
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(web2).getLastLoadDataWithBaseURL() != null, 15000));
        assertTrue(shadowOf(web2).getLastLoadDataWithBaseURL().data.contains("<p>Held in memory.</p>"));
        assertTrue(shown(again).contains("About the day"));

        openSection(main, "About");
        // In the menu's about section the same text shows as plain text, matched after trimming.
        assertTrue(AppTestSupport.waitFor(() -> shown(main).stream().anyMatch(t -> t.trim().equals("Held in memory.")), 15000));
    }

    @Test
    public void newsCarouselAndANewsItemWithItsBookmark() throws Exception {
        // Signing in comes first, so the bookmark requests carry user 9002.
        signIn();
        QuaretroActivity main = openEvent();
        openSection(main, "News");
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
        // Two news items make two pages; the second page is only checked after moving to it.
        assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 30000));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(pager).contains("Programme published"), 15000));
        assertTrue(AppTestSupport.texts(pager).contains("The full programme is online."));
        pager.setCurrentItem(1);
        AppTestSupport.idle(500);
        assertTrue(AppTestSupport.texts(pager).contains("Free shuttle"));
        View card = null;
        // Keeps the pager child that shows the first item, to open it again later.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppTestSupport.texts(pager.getChildAt(i)).contains("Programme published")) {
                card = pager.getChildAt(i);
            }
        }
        card.performClick();
        io.quaretro.csiro.news.NewsDetailActivity item = AppTestSupport.follow(main, io.quaretro.csiro.news.NewsDetailActivity.class, 15000);
        assertTrue(shown(item).contains("Programme published"));
        assertTrue(shown(item).contains("01 Feb 2031"));

        item.findViewById(R.id.iv_bookmark).performClick();
        // Bookmarking writes a row on the server and one in the local database; a "typeid" field
        // in the reply shows the row exists.
        assertTrue(AppTestSupport.waitFor(() -> serverRows("bookmarks", "(type=news) and (typeid=1) and (appuserid=9002)").contains("\"typeid\""), 15000));
        com.taltetra.quaretro.event.bookmark.Bookmarks local = com.taltetra.quaretro.database.DBAccessHelper.instance(item).getBookmarkByTypeById("news", "1");
        assertTrue(local != null && local.size() == 1);

        // Opened again, the item shows it is bookmarked; a second tap removes the bookmark.
        item.finish();
        card.performClick();
        io.quaretro.csiro.news.NewsDetailActivity again = AppTestSupport.follow(main, io.quaretro.csiro.news.NewsDetailActivity.class, 15000);
        android.widget.ImageView mark = again.findViewById(R.id.iv_bookmark);
        // The drawable's resource id tells whether the item shows as bookmarked when opened again.
        assertEquals(R.drawable.grey_bookmark_01, shadowOf(mark.getDrawable()).getCreatedFromResId());
        mark.performClick();
        // A second tap deletes the server row, and the icon turns back to the outline version.
        assertTrue(AppTestSupport.waitFor(() -> !serverRows("bookmarks", "(type=news) and (typeid=1)").contains("\"typeid\""), 15000));
        assertEquals(R.drawable.line_grey_bookmark, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /** With no news in memory or in the database, the carousel shows the news the screen fetches. */
    @Test
    public void newsFetchedWithoutACacheFillTheCarousel() {
        QuaretroActivity main = openEvent();
        // Both the in-memory list and the database copy are cleared after openEvent, so the news
        // screen has to fetch the items itself.
        QuaretroApplication.getEventData().setNewsList(null);
        com.taltetra.quaretro.database.DBAccessHelper.instance(main).flushNews();
        openSection(main, "News");
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
        assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 30000));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(pager).contains("Programme published"), 15000));
        assertEquals(View.GONE, main.findViewById(R.id.no_data_news).getVisibility());
    }

    @Test
    public void mapsListAMapsLocationsAndPullToRefresh() throws Exception {
        QuaretroActivity main = openEvent();
        // The home screen's map link opens the list of maps.
        main.findViewById(R.id.view_all_map).performClick();
        AppTestSupport.idle(300);
        View list = section(main);
        row(list, R.id.feed_friends_list, "Interactive Map").performClick();
        io.quaretro.csiro.maps.BoothActivity booth = AppTestSupport.follow(main, io.quaretro.csiro.maps.BoothActivity.class, 15000);
        assertTrue(AppTestSupport.waitFor(() -> shown(booth).contains("Speaker: Maya Okafor"), 15000));
        List<String> texts = shown(booth);
        // On the interactive map each location's label comes before the name of the speaker,
        // exhibitor or sponsor placed there.
        assertTrue(texts.toString(), texts.indexOf("Location 911") < texts.indexOf("Speaker: Maya Okafor")
                && texts.indexOf("Location 912") < texts.indexOf("Exhibitor: Sensor Co-op")
                && texts.contains("Exhibitor: Open Maps Group") && texts.contains("Sponsor: Blue Current Energy"));

        openSection(main, "Maps");
        row(section(main), R.id.feed_friends_list, "Venue Map").performClick();
        AppTestSupport.follow(main, io.quaretro.csiro.maps.MapsActivity.class, 15000);

        // A map added on the server shows after pulling the list down.
        assertTrue(AppTestSupport.http("POST", "quaretro/_table/locationmaps",
                "{\"resource\":[{\"eventid\":501,\"mapname\":\"Parking\",\"thumbimagepath\":\"quaretro/images/placeholder.png\"}]}")
                .startsWith("{\"resource\":[{"));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = section(main).findViewById(R.id.refresh_social);
        RecyclerView maps = section(main).findViewById(R.id.feed_friends_list);
        AppTestSupport.pullToRefresh(refresh);
        assertTrue(AppTestSupport.waitFor(() -> !refresh.isRefreshing(), 30000));
        // Two seeded maps plus the one just posted.
        assertEquals(3, maps.getAdapter().getItemCount());
    }

    /**
     * A map stored at an earlier launch and since removed on the server has no entry in the map
     * locations reply; the maps after it still get their locations stored.
     */
    @Test
    public void aStoredMapTheServerNoLongerHoldsLeavesTheOtherMapsLocationsStored() {
        // The local database belongs to the process, so the maps and locations stored by earlier
        // tests are cleared first.
        com.taltetra.quaretro.database.DBAccessHelper db = com.taltetra.quaretro.database.DBAccessHelper.instance(RuntimeEnvironment.getApplication());
        db.flushInteractiveMaps();
        db.flushInteractiveMapLocations();
        com.taltetra.quaretro.event.interactiveMaps.InteractiveMap removed = new com.taltetra.quaretro.event.interactiveMaps.InteractiveMap();
        removed.setInteractivemapid("90");
        // Map 90 is stored only locally, with no match on the server, before the launcher's
        // download runs.
        db.insertInteractiveMaps(removed);
        try {
            openEvent();
            com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations stored = db.getInteractiveMapLocations1("91");
            // Map 91 still has its two locations stored after the launch.
            assertTrue("map 91's locations are not stored", stored != null && stored.size() == 2);
        } finally {
            // The maps are cleared even when the check fails, so map 90 does not stay on for later
            // tests.
            db.flushInteractiveMaps();
        }
    }

    @Test
    public void bookmarksHaveATabPerTypeAndFollowRemovals() {
        signIn();
        QuaretroActivity main = openEvent();
        // Two schedule bookmarks are added through the helper before the bookmarks screen opens,
        // so it lists both sessions.
        io.quaretro.csiro.bookmark.BookmarkHelper.instance().addScheduleBookmark(main, "301");
        io.quaretro.csiro.bookmark.BookmarkHelper.instance().addScheduleBookmark(main, "305");
        main.findViewById(R.id.lin_bookmark).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shown(main).contains("Opening keynote: Oceans in 2050") && shown(main).contains("Priya Raman"), 30000));
        List<String> texts = shown(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Schedule", "Speakers", "Sponsors", "Exhibitors", "News", "Closing panel")));
        // The speakers tab lists the speakers of the bookmarked sessions.
        assertTrue(texts.contains("Maya Okafor") && texts.contains("Priya Raman") && !texts.contains("Tom Lindqvist"));

        View keynote = row(section(main), R.id.feed_friends_list, "Opening keynote: Oceans in 2050");
        keynote.performClick();
        ScheduleDetailNewChanges detail = AppTestSupport.follow(main, ScheduleDetailNewChanges.class, 15000);
        // Tapping the detail's bookmark icon removes the keynote's bookmark.
        detail.findViewById(R.id.detail_bookmark_icon).performClick();
        detail.finish();
        // The main screen has to resume for the bookmarks list to drop the keynote and keep the
        // closing panel.
        backToMain();
        assertTrue(AppTestSupport.waitFor(() -> !shown(main).contains("Opening keynote: Oceans in 2050"), 15000));
        assertTrue(shown(main).contains("Closing panel"));
    }

    @Test
    public void bookmarksShowTheirSessionsAgainWhenOpenedASecondTime() {
        signIn();
        QuaretroActivity main = openEvent();
        io.quaretro.csiro.bookmark.BookmarkHelper.instance().addScheduleBookmark(main, "301");
        main.findViewById(R.id.lin_bookmark).performClick();
        row(section(main), R.id.feed_friends_list, "Opening keynote: Oceans in 2050");
        // Another section takes the screen, then Bookmarks opens again with new tab pages.
        openSection(main, "Speakers");
        row(section(main), R.id.feed_friends_list, "Maya Okafor");
        main.findViewById(R.id.lin_bookmark).performClick();
        row(section(main), R.id.feed_friends_list, "Opening keynote: Oceans in 2050");
    }
}
