/*
 * Checks the NewProfile screen for event 501 under Robolectric, against a per-test server that
 * also serves the Personal tab's web form. Tests open the profile from the main screen's side menu
 * and find each tab's fragment by type. They answer the image chooser by hand, then poll the
 * server's tables over plain HTTP until the uploaded path or saved name appears. openLinkedProfile
 * first patches the user row so that a third, linked tab is present when the screen loads.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.newprofile.ProfileUrl;
import io.quaretro.csiro.newprofile.fragments.ExhibitorProfile;
import io.quaretro.csiro.newprofile.fragments.SpeakerProfile;
import io.quaretro.csiro.newprofile.fragments.SponsorsProfile;
import io.quaretro.csiro.newprofile.fragments.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StandInServer;

/**
 * The user's profile (NewProfile from the side menu) on event 501: its tabs, the Personal form's
 * Save, a new photo, and the sponsor's and exhibitor's logos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ProfileTest {

    private StandInServer server;

    /** Each test has its own server, so what one test stores does not reach the next. */
    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
        // The Personal tab loads its form from this URL, so it is also pointed at this test's
        // server before any profile opens.
        ProfileUrl.PROFILE_URL = server.formsUrl();
    }

    @After
    public void stopServer() throws Exception {
        AppTestSupport.settle();
        server.stop();
    }

    /** The first row of a table query such as "appuser?filter=(appuserid=9004)". */
    private JsonNode row(String query) throws IOException {
        // Goes through AppTestSupport.http on the table path and returns row 0 of "resource", or
        // null when nothing matches.
        return new ObjectMapper().readTree(AppTestSupport.http("GET", "quaretro/_table/" + query, null)).get("resource").get(0);
    }

    /** Dan's profile, opened from the side menu's edit profile. */
    private static NewProfile openProfile(QuaretroActivity main) {
        main.findViewById(R.id.base_menu_icon).performClick();
        main.findViewById(R.id.edit_profile).performClick();
        return AppTestSupport.follow(main, NewProfile.class, 5000);
    }

    /** Dan's profile once his user row links him to a row of the given kind: that kind's tab second of three. */
    private static NewProfile openLinkedProfile(String link, String id, String title) throws IOException {
        // The patch runs before the main screen opens, so the profile sees the link when it loads.
        // For "sponsoridfk" and "51" the body is {"resource":[{"sponsoridfk":"51"}]}.
        AppTestSupport.http("PATCH", "quaretro/_table/appuser?filter=(appuserid=9004)", "{\"resource\":[{\"" + link + "\":\"" + id + "\"}]}");
        NewProfile profile = openProfile(EventMainScreen.openAs("dan@example.org"));
        TabLayout tabs = profile.findViewById(R.id.tabs);
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 3, 10000));
        assertEquals(title, tabs.getTabAt(1).getText().toString());
        return profile;
    }

    private static Fragment tab(NewProfile profile, Class<?> type) {
        // Returns null until the pager has created that tab's fragment.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void profileShowsItsTabsSavesItsFormAndTakesANewPhoto() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("dan@example.org");
        NewProfile profile = openProfile(main);
        TabLayout tabs = profile.findViewById(R.id.tabs);
        // An unlinked user gets two tabs, Personal then Exhibitor.
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 2, 10000));
        assertEquals("Personal", tabs.getTabAt(0).getText().toString());
        assertEquals("Exhibitor", tabs.getTabAt(1).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> tab(profile, UserProfile.class) != null
                && tab(profile, UserProfile.class).getView() != null, 5000));
        assertTrue(AppTestSupport.waitFor(() -> tab(profile, ExhibitorProfile.class) != null, 5000));

        // The Personal form comes from the forms host. What its page posts, Save brings into the menu.
        View personal = tab(profile, UserProfile.class).getView();
        WebView form = personal.findViewById(R.id.profile_webview);
        String url = shadowOf(form).getLastLoadedUrl();
        // The form URL carries the profile kind, user 9004 and event 501 as query parameters.
        assertTrue(url, url.startsWith(server.formsUrl() + "form.php?profile=personal&") && url.contains("&user_id=9004&event_id=501&"));
        String page = AppTestSupport.http("GET", url, null);
        assertTrue(page, page.contains("value=\"Teacher\"") && page.contains("function addadditionalinfo()"));
        // Posts the fields to the form as its page would, so the server holds the new name before
        // Save.
        AppTestSupport.http("POST", url, "username=Daniel+Wright&jobtitle=Head+teacher");
        personal.findViewById(R.id.save_button_personal).performClick();
        // Save runs the page's addadditionalinfo() script in the WebView; the menu then shows the
        // posted name.
        assertEquals("javascript:addadditionalinfo()", shadowOf(form).getLastLoadedUrl());
        assertTrue(AppTestSupport.waitFor(() -> "Daniel Wright".equals(((TextView) main.findViewById(R.id.profile_name)).getText().toString()), 10000));

        // A new photo: picked, uploaded, and the URL set on the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // Permissions are granted first, so the tap leads to the chooser checked below.
        personal.findViewById(R.id.profile_layout).performClick();
        AppTestSupport.idle(300);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(AppTestSupport.picture("me.jpg")));
        // The picked file's name ends up under quaretro/images/ as the user's profileurl.
        assertTrue(AppTestSupport.waitFor(() -> "quaretro/images/me.jpg".equals(row("appuser?filter=(appuserid=9004)").get("profileurl").asText()), 10000));

        // Back to the main screen, which opened it.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void sponsorAndExhibitorTabsUploadTheirLogos() throws Exception {
        NewProfile profile = openLinkedProfile("sponsoridfk", "51", "Sponsor");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);

        // Parallel arrays: index 0 is the sponsor tab at pager page 1 and index 1 the exhibitor
        // tab at page 2, each with its table query and logo column.
        Class<?>[] types = {SponsorsProfile.class, ExhibitorProfile.class};
        String[] queries = {"sponsor?filter=(sponsorid=51)", "exhibitors?filter=(exhibitorsid=71)"};
        String[] columns = {"logoimgpath", "profileimage"};
        for (int i = 0; i < 2; i++) {
            Class<?> type = types[i];
            ((ViewPager) profile.findViewById(R.id.view_pager)).setCurrentItem(i + 1);
            assertTrue(AppTestSupport.waitFor(() -> tab(profile, type) != null && tab(profile, type).getView() != null, 5000));
            AppTestSupport.idle(500);
            tab(profile, type).getView().findViewById(R.id.profile_layout).performClick();
            AppTestSupport.idle(300);
            Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
            // A Photos answer's path holds a ":", which these two tabs split on.
            shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(AppTestSupport.picture("logo:" + i + ".jpg")));
            // The stored path keeps the ':' of the picked name, for example logo:0.jpg for the
            // sponsor.
            String query = queries[i], column = columns[i], path = "quaretro/images/logo:" + i + ".jpg";
            assertTrue(AppTestSupport.waitFor(() -> path.equals(row(query).get(column).asText()), 10000));
        }
    }

    @Test
    public void speakerTabUploadsItsPhotoOrSaysItCouldNot() throws Exception {
        // Linking speaker 31 gives a Speaker tab in second place.
        NewProfile profile = openLinkedProfile("speakeridfk", "31", "Speaker");
        ((ViewPager) profile.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(AppTestSupport.waitFor(() -> tab(profile, SpeakerProfile.class) != null
                && tab(profile, SpeakerProfile.class).getView() != null, 5000));
        View photo = tab(profile, SpeakerProfile.class).getView().findViewById(R.id.profile_icon_speaker);

        photo.performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(AppTestSupport.picture("talk.jpg")));
        // The speaker photo is stored under a generated IMG_ name, not the picked file's name, so
        // only the prefix is checked.
        assertTrue(AppTestSupport.waitFor(() -> row("speaker?filter=(speakerid=31)").get("profileimage").asText().startsWith("quaretro/images/IMG_"), 10000));

        // A photo that cannot reach the server is reported, not passed over.
        server.stop();
        photo.performClick();
        picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(AppTestSupport.picture("talk.jpg")));
        assertTrue(AppTestSupport.waitFor(() -> "Profile photo could not be uploaded".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
