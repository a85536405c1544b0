/*
 * Drives the gallery and web-page sections of event 501 on a Robolectric main screen, the way a
 * user reaches them, with each test on its own fresh server whose URL the app is pointed at before
 * any screen opens. Gallery tests sign in through EventMainScreen.openAs, open the Gallery menu
 * entry and wait for the grid to hold the two seeded items. They then add, delete, open, share or
 * play items, and check both the screens and the server's gallery rows and stored files through
 * table and fileStatus. Web-page tests edit or delete the server's webview row between openings,
 * moving the screen from the site to its HTML text and then to the empty panel.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.ui.PlayerView;
import com.taltetra.TalteTraApplication;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StandInServer;

/**
 * The event's gallery (GalleryFragment, FullScreenImageActivity, PlayFullVideo) and its web page
 * (WebFragment, WebViewActivity), from the main screen's menu on event 501.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class GalleryWebTest {

    /**
     * Replaced before every test by startServer and stopped by stopServer; the offline test also
     * stops it partway through, so the app's next requests fail.
     */
    private StandInServer server;
    /**
     * Turns the raw JSON text that table gets back into a tree, so tests can index rows with
     * get("resource").get(n).
     */
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Used only by fileStatus, to fetch a stored file straight from the server's file path and
     * read the status code.
     */
    private final OkHttpClient http = new OkHttpClient();

    /** Each test has its own server, so what one test stores does not reach the next. */
    @Before
    public void startServer() throws Exception {
        // A new server per test means rows added, patched or deleted in one test are gone in the
        // next.
        server = AppTestSupport.startServer();
        // INSTANCE_URL is static, so it must be set here, before the test builds any activity, for
        // the app to talk to this test's server rather than the last one.
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
    }

    /**
     * Settles the app first and only then stops the server, so work the test left queued still
     * runs while the server is up.
     */
    @After
    public void stopServer() throws Exception {
        AppTestSupport.settle();
        server.stop();
    }

    /** A table request to the server (method GET, PATCH or DELETE), its JSON answer. */
    private JsonNode table(String method, String path, String body) throws IOException {
        // The path is appended after quaretro/_table/, so it carries the table name and any query,
        // e.g. "gallery?filter=(eventid=501)&order=id"; body is null for GET and DELETE and a
        // {"resource":[...]} document for PATCH.
        return mapper.readTree(AppTestSupport.http(method, "quaretro/_table/" + path, body));
    }

    private int fileStatus(String path) throws IOException {
        // Only the status code is kept (200 means the file is stored); try-with-resources closes
        // the response body so the connection is released.
        try (Response response = http.newCall(new Request.Builder().url(server.baseUrl() + "files/" + path).build()).execute()) {
            return response.code();
        }
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // RecyclerView only binds rows it has laid out, and findViewHolderForAdapterPosition
        // returns null for others, so the scroll and the short idle must come first or the next
        // line throws a NullPointerException.
        grid.scrollToPosition(position);
        AppTestSupport.idle(100);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void adminSeesAddsDeletesOpensSharesAndPlaysGalleryItems() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("admin@example.org");
        Fragment gallery = EventMainScreen.openSection(main, "Gallery");
        assertTrue(gallery instanceof GalleryFragment);
        View screen = gallery.getView();
        RecyclerView grid = screen.findViewById(R.id.gallery_recyler);
        // The adapter is set only once the first load answers, so the wait checks it for null
        // before counting the two seeded items.
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2, 10000));
        assertTrue(AppTestSupport.texts(screen).contains("Gallery"));
        // Newest first: the keynote video, then the photo; an admin may add and delete.
        assertEquals(View.VISIBLE, cell(grid, 0, R.id.videoPlayButton).getVisibility());
        assertEquals(View.GONE, cell(grid, 1, R.id.videoPlayButton).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 1, R.id.cross).getVisibility());
        // The add control is the shared global_search_icon view of the section; for an admin it is
        // visible as soon as the gallery shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.global_search_icon).getVisibility());

        // Add a photo: the picker's file is cropped, uploaded with its thumbnail and listed.
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted up front, so the add flow runs to the picker
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        screen.findViewById(R.id.global_search_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_gallery).performClick();
        // The chooser's intent is taken from main's queue of started-for-result activities;
        // receiveResult then hands back the picture's URI as if the user picked it.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(AppTestSupport.picture("beach.jpg")));
        // The app sends the picked file on to UCrop; the test waits for the crop screen to finish
        // by itself and then forwards its result code and intent to main, since Robolectric does
        // not pass activity results back on its own.
        UCropActivity crop = AppTestSupport.follow(main, UCropActivity.class, 5000);
        assertTrue(AppTestSupport.waitFor(crop::isFinishing, 5000));
        shadowOf(main).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A third item shows only after the upload and the new row have both come back from the
        // server.
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3, 15000));
        // With order=id the new row gets the highest id and sits at index 2; the path is also
        // passed as the assertion message, so a failure shows it.
        JsonNode rows = table("GET", "gallery?filter=(eventid=501)&order=id", null).get("resource");
        JsonNode added = rows.get(2);
        assertTrue(added.get("imagepath").asText(), added.get("imagepath").asText().startsWith("quaretro/images/galleryimages/original_IMG_"));
        assertTrue(added.get("thumbpath").asText().startsWith("quaretro/images/galleryimages/thumb_IMG_"));
        // A 200 for both paths shows the original and the thumbnail were really uploaded, not just
        // named in the row.
        assertEquals(200, fileStatus(added.get("imagepath").asText()));
        assertEquals(200, fileStatus(added.get("thumbpath").asText()));

        // Delete it again (it is listed last: the seeded items are dated later).
        cell(grid, 2, R.id.cross).performClick();
        // The confirm dialog is the newest dialog right after the cross is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("Do you want to remove this photo?"));
        // find only matches visible text views whose text is exactly "YES!", and returns null
        // otherwise, which makes performClick throw.
        EventMainScreen.find(confirm.getWindow().getDecorView(), "YES!").performClick();
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2, 10000));
        // Counting the server's rows shows the item was deleted there, not just dropped from the
        // grid.
        assertEquals(2, table("GET", "gallery?filter=(eventid=501)", null).get("resource").size());

        // Full screen at the tapped item; share it; play the video.
        cell(grid, 1, R.id.main_rela).performClick();
        FullScreenImageActivity full = AppTestSupport.follow(main, FullScreenImageActivity.class, 5000);
        ViewPager pager = full.findViewById(R.id.pager);
        // The pager opens at the tapped position: item 1, the photo, of the 2 items.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // The photo page is picked by its hidden play button rather than by child index, since a
        // ViewPager's child order need not follow the page order.
        page(pager, false).findViewById(R.id.share).performClick();
        // A one-slot array, because the lambda cannot assign a local variable.
        final Intent[] send = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            // Drains every activity the application started and keeps the inner intent of a
            // chooser that wraps ACTION_SEND; waitFor runs this again until one is found.
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                if (Intent.ACTION_CHOOSER.equals(started.getAction()) && inner != null && Intent.ACTION_SEND.equals(inner.getAction())) {
                    send[0] = inner;
                }
            }
            return send[0] != null;
        }, 10000));
        // A non-null EXTRA_STREAM shows the share carries the picture itself, not just text.
        assertTrue(send[0].getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // Page 0 is the keynote video; the idle lets the pager settle on it.
        pager.setCurrentItem(0);
        AppTestSupport.idle(200);
        View play = page(pager, true).findViewById(R.id.videoPlayButton);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        PlayFullVideo video = AppTestSupport.follow(full, PlayFullVideo.class, 5000);
        // The video link is the item's server path, handed over unchanged as an intent extra.
        assertEquals("quaretro/images/galleryimages/original_keynote.mp4", video.getIntent().getStringExtra("video_link"));
        // Playback counts as started once the placeholder image and the progress view are both
        // gone.
        assertTrue(AppTestSupport.waitFor(() -> video.findViewById(R.id.imgDisplay).getVisibility() == View.GONE
                && video.findViewById(R.id.full_progress_view).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, ((PlayerView) video.findViewById(R.id.videoDisplay)).getVisibility());
    }

    /** The pager's page of the video item, or of the photo item. */
    private static View page(ViewPager pager, boolean video) {
        // Only pages the pager has attached are searched; with two items both are attached, as the
        // default off-screen limit keeps one page on each side.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Compares the play button's visibility with the wanted kind: with video true it
            // returns the first page whose play button shows, with video false the first whose
            // button does not.
            if ((page.findViewById(R.id.videoPlayButton).getVisibility() == View.VISIBLE) == video) {
                return page;
            }
        }
        throw new AssertionError("no " + (video ? "video" : "photo") + " page");
    }

    @Test
    public void adminMayLeaveTheGalleryRightAfterADelete() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("admin@example.org");
        View screen = EventMainScreen.openSection(main, "Gallery").getView();
        RecyclerView grid = screen.findViewById(R.id.gallery_recyler);
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2, 10000));
        // Deletes the photo at position 1 and confirms at once, so the delete's answer and the
        // follow-up step are still pending.
        cell(grid, 1, R.id.cross).performClick();
        EventMainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "YES!").performClick();

        // The answer comes, and another screen opens before the banner's half-second step.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.requestsInFlight() == 0, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        // Another section replaces the gallery before that step runs; executePendingTransactions
        // makes the swap happen now.
        main.displayWebView("Visitor Info");
        main.getSupportFragmentManager().executePendingTransactions();
        // The idle lets the delayed step run against the gallery fragment that is gone; the test
        // passes only if nothing throws and the web fragment holds the container.
        AppTestSupport.idle(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.base_container) instanceof WebFragment);
        // One row left on the server shows the delete went through even though the screen was
        // left.
        assertEquals(1, table("GET", "gallery?filter=(eventid=501)", null).get("resource").size());
    }

    @Test
    public void aGalleryLoadThatCannotReachTheServerEndsWithAMessage() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("ben@example.org");
        // The server is stopped after sign-in, so the first gallery request already fails.
        server.stop();
        View screen = EventMainScreen.openSection(main, "Gallery").getView();
        View loading = screen.findViewById(R.id.loading_rela);
        // The load counts as ended when the loading panel is gone and the connection toast has
        // been shown.
        assertTrue(AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE
                && "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // A pull to refresh fails the same way: the spinner stops.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        AppTestSupport.pullToRefresh(swipe);
        assertTrue(AppTestSupport.waitFor(() -> !swipe.isRefreshing(), 10000));
    }

    @Test
    public void attendeeMayAddOnlyWhileTheEventAllowsIt() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("ben@example.org");
        Fragment gallery = EventMainScreen.openSection(main, "Gallery");
        View screen = gallery.getView();
        RecyclerView grid = screen.findViewById(R.id.gallery_recyler);
        assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2, 10000));
        View add = screen.findViewById(R.id.global_search_icon);
        assertTrue(AppTestSupport.waitFor(() -> add.getVisibility() == View.VISIBLE, 10000));
        // An attendee can add but gets no delete cross on the items.
        assertEquals(View.GONE, cell(grid, 1, R.id.cross).getVisibility());

        // Turns gallery uploads off for the event on the server; the pull to refresh makes the
        // screen read the settings again.
        table("PATCH", "eventsettings", "{\"resource\":[{\"eventsettingsid\":1,\"galleryimage\":\"false\"}]}");
        AppTestSupport.pullToRefresh(screen.findViewById(R.id.swipe_refresh));
        // The add control turns INVISIBLE, not GONE, once uploads are off.
        assertTrue(AppTestSupport.waitFor(() -> add.getVisibility() == View.INVISIBLE, 10000));
    }

    @Test
    public void webPageShowsTheEventsSiteItsHtmlOrTheEmptyPanel() throws Exception {
        QuaretroActivity main = EventMainScreen.openAsGuest();
        Fragment web = EventMainScreen.openSection(main, "Visitor Info");
        assertTrue(web instanceof WebFragment);
        View screen = web.getView();
        assertTrue(AppTestSupport.waitFor(() -> screen.findViewById(R.id.web_rela).getVisibility() == View.VISIBLE, 10000));
        // The site address from the event's webview row goes into the WebView as is.
        assertEquals("https://www.example.com/osd", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(AppTestSupport.texts(screen).contains("Visitor Info"));

        // Without a site, the page's HTML is shown as text.
        table("PATCH", "webview", "{\"resource\":[{\"webviewid\":1,\"websiteurl\":\"\"}]}");
        View html = EventMainScreen.openSection(main, "Visitor Info").getView();
        assertTrue(AppTestSupport.waitFor(() -> html.findViewById(R.id.text_rela).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Visitor information", ((TextView) html.findViewById(R.id.txt)).getText().toString().trim());
        assertEquals(View.GONE, html.findViewById(R.id.web_rela).getVisibility());

        // The activity form shows the same HTML.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.findViewById(R.id.text_rela).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Visitor information", ((TextView) activity.findViewById(R.id.txt)).getText().toString().trim());

        // Nothing at all: the empty panel.
        table("DELETE", "webview?filter=(webviewid=1)", null);
        View empty = EventMainScreen.openSection(main, "Visitor Info").getView();
        assertTrue(AppTestSupport.waitFor(() -> empty.findViewById(R.id.empty_rela).getVisibility() == View.VISIBLE, 10000));
        List<String> texts = AppTestSupport.texts(empty);
        assertTrue(texts.toString(), texts.contains("No Visitor Info"));
        assertFalse(texts.contains("Visitor information"));

        // Opened twice in a row: the first screen is gone when its answer comes, and the second shows the empty panel.
        main.displayWebView("Visitor Info");
        main.getSupportFragmentManager().executePendingTransactions();
        main.displayWebView("Visitor Info");
        main.getSupportFragmentManager().executePendingTransactions();
        View again = main.getSupportFragmentManager().findFragmentById(R.id.base_container).getView();
        // Settling lets both answers arrive; the first belongs to a fragment that is gone and the
        // second fills the shown one.
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_rela).getVisibility());
    }

    @Test
    public void webActivityHandsTheEventsSiteToTheBrowser() {
        // Opening the main screen first downloads event 501, whose webview row still holds a site
        // address on this fresh server.
        EventMainScreen.openAsGuest();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // With a site address the activity finishes by itself and only passes the address on to a
        // browser intent.
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 10000));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/osd", browser.getDataString());
    }
}
