package io.quaretro.csiro.schedules;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;

/**
 * The way into the schedule screens for their tests: event 501 chosen and downloaded by the
 * launcher into the main screen, the signed-in user as sign-in stores it, and the server's tables
 * read and written over HTTP.
 */
final class ScheduleTestSupport {

    private ScheduleTestSupport() {
    }

    /** The prefs sign-in leaves for a user of event 501 (EmailLogIn). */
    static void signIn(String userId, String userName, boolean admin) {
        Context c = RuntimeEnvironment.getApplication();
        PrefUtil.putString(c, TalteTraApplication.KEYUSERID, userId);
        PrefUtil.putString(c, TalteTraApplication.KEYUSERNAME, userName);
        PrefUtil.putString(c, TalteTraApplication.KEYUSERCATEGORY, admin ? "admin" : "attendee");
        PrefUtil.putString(c, TalteTraApplication.KEYISADMIN, admin ? "true" : "false");
        PrefUtil.putBoolean(c, TalteTraApplication.KEY_IS_LOGIN, true);
        QuaretroApplication.APP_USER_ID = userId;
    }

    /** Event 501 as the event list leaves it chosen, downloaded by the launcher into the main screen. */
    static QuaretroActivity openEvent() {
        Context c = RuntimeEnvironment.getApplication();
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTID, "501");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTNAME, "Open Science Day 2031");
        PrefUtil.putString(c, TalteTraApplication.KEYEVENTTHEME, "#0B6E4F");
        QuaretroLauncherActivity launcher = Robolectric.buildActivity(QuaretroLauncherActivity.class).setup().get();
        QuaretroActivity main = AppTestSupport.follow(launcher, QuaretroActivity.class, 30000);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(main.getWindow().getDecorView())
                .contains("Open Science Day 2031"), 15000));
        AppTestSupport.idle(1000);
        return main;
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * The activity started next by the given one, as AppTestSupport.follow, kept to be closed by
     * closeStarted (the live session polls the server on a timer while it is resumed).
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        assertTrue(String.valueOf(next[0]), next[0] != null && next[0].getComponent().getClassName().equals(expected.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Lets the app settle, then pauses and ends the activities opened with follow. */
    static void closeStarted() throws Exception {
        AppTestSupport.settle();
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended
            }
        }
        STARTED.clear();
    }

    /** Opens the schedule from the side menu. */
    static View openSchedule(QuaretroActivity main) {
        main.onNavigationMenuIconClick();
        AppTestSupport.tapRow(main.findViewById(R.id.menu_list), "Schedule");
        View container = main.findViewById(R.id.base_container);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(container).size() > 4, 10000));
        AppTestSupport.idle(1500);
        return container;
    }

    /** The shown TextView whose text is the given one, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its clickable ancestor), then lets the screen settle. */
    static void tapText(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ": " + AppTestSupport.texts(root));
        }
        AppTestSupport.tap(view);
        AppTestSupport.idle(500);
    }

    /** The rows of a table that match a filter, as the server's JSON. */
    static String rows(String table, String filter) throws Exception {
        return AppTestSupport.http("GET", "quaretro/_table/" + table + "?filter=" + URLEncoder.encode(filter, "UTF-8"), null);
    }
}
