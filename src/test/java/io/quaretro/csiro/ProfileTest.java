package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.newprofile.fragments.ExhibitorProfile;
import io.quaretro.csiro.newprofile.fragments.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StandInServer;

/**
 * The user's profile (NewProfile from the side menu) on event 501: its tabs and a new photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ProfileTest {

    private StandInServer server;
    private final OkHttpClient http = new OkHttpClient();

    /** Each test has its own server, so what one test stores does not reach the next. */
    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JsonNode user(String id) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + "quaretro/_table/appuser?filter=(appuserid=" + id + ")").build();
        try (Response response = http.newCall(request).execute()) {
            return new ObjectMapper().readTree(response.body().string()).get("resource").get(0);
        }
    }

    private static Fragment tab(NewProfile profile, Class<?> type) {
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void profileShowsItsTabsAndTakesANewPhoto() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("dan@example.org");
        main.findViewById(R.id.base_menu_icon).performClick();
        main.findViewById(R.id.edit_profile).performClick();
        NewProfile profile = AppTestSupport.follow(main, NewProfile.class, 5000);
        TabLayout tabs = profile.findViewById(R.id.tabs);
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 2, 10000));
        assertEquals("Personal", tabs.getTabAt(0).getText().toString());
        assertEquals("Exhibitor", tabs.getTabAt(1).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> tab(profile, UserProfile.class) != null
                && tab(profile, UserProfile.class).getView() != null, 5000));
        assertTrue(AppTestSupport.waitFor(() -> tab(profile, ExhibitorProfile.class) != null, 5000));

        // A new photo: picked, uploaded, and the URL set on the user.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        View personal = tab(profile, UserProfile.class).getView();
        personal.findViewById(R.id.profile_layout).performClick();
        AppTestSupport.idle(300);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(AppTestSupport.waitFor(() -> "quaretro/images/me.jpg".equals(user("9004").get("profileurl").asText()), 10000));

        // Back to the main screen, which opened it.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }
}
