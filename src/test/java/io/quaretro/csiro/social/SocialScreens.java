package io.quaretro.csiro.social;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

import stubserver.StandInServer;

/**
 * Reaching the social and forum screens as a signed-in attendee of event 501, and reading the
 * stand-in server's tables.
 */
final class SocialScreens {

    private SocialScreens() {
    }

    /**
     * Stores what choosing event 501 (Open Science Day 2031) and signing in to it store, then
     * starts the app's launcher, which downloads the event and opens the main screen.
     */
    static QuaretroActivity signedIn(String userId, String userName) {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.putString(app, TalteTraApplication.KEYEVENTID, "501");
        PrefUtil.putString(app, TalteTraApplication.KEYEVENTTHEME, "#0B6E4F");
        PrefUtil.putString(app, TalteTraApplication.KEYEVENTNAME, "Open Science Day 2031");
        PrefUtil.putString(app, TalteTraApplication.KEYCHATINVITES, "true");
        PrefUtil.putString(app, TalteTraApplication.KEYUSERID, userId);
        PrefUtil.putString(app, TalteTraApplication.KEYUSERNAME, userName);
        PrefUtil.putString(app, TalteTraApplication.KEYUSERCATEGORY, "attendee");
        PrefUtil.putString(app, TalteTraApplication.KEYISADMIN, "false");
        PrefUtil.putString(app, TalteTraApplication.KEYISNETWORKING, "1");
        PrefUtil.putBoolean(app, TalteTraApplication.KEY_IS_LOGIN, true);
        QuaretroApplication.APP_USER_ID = userId;
        QuaretroLauncherActivity launcher = Robolectric.buildActivity(QuaretroLauncherActivity.class).setup().get();
        QuaretroActivity main = AppTestSupport.follow(launcher, QuaretroActivity.class, 30000);
        AppTestSupport.idle(1500);
        return main;
    }

    /** Opens the side menu, scrolls it to the section's entry and taps that. */
    static void openSection(QuaretroActivity main, String title) {
        main.findViewById(R.id.base_menu_icon).performClick();
        RecyclerView menu = main.findViewById(R.id.menu_list);
        AppTestSupport.idle(100);
        for (int i = 0; i < menu.getAdapter().getItemCount() && !AppTestSupport.texts(menu).contains(title); i++) {
            menu.scrollToPosition(i);
            AppTestSupport.idle(100);
        }
        AppTestSupport.tapRow(menu, title);
    }

    static List<String> shown(Activity activity) {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The row of a list that shows the text; fails when no row does within the time. */
    static View row(RecyclerView list, String text) {
        final View[] found = new View[1];
        assertTrue("no row shows " + text + ": " + AppTestSupport.texts(list), AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 15000));
        return found[0];
    }

    /** The rows of a server table that pass the filter, e.g. ("socialfeedlikes", "(socialfeedid=4)"). */
    static JsonNode rows(StandInServer server, String table, String filter) throws Exception {
        String body = AppTestSupport.http("GET", server.baseUrl() + "quaretro/_table/" + table + "?filter=" + URLEncoder.encode(filter, "UTF-8"), null);
        return new ObjectMapper().readTree(body).get("resource");
    }

    /** Waits until the server table holds the given number of rows passing the filter. */
    static boolean waitForRows(StandInServer server, String table, String filter, int count) {
        return AppTestSupport.waitFor(() -> rows(server, table, filter).size() == count, 10000);
    }

}
