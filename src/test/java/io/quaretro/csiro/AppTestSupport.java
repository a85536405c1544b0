package io.quaretro.csiro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * Starts the stand-in server for a test class and drives the app's screens: the main looper is
 * idled in small steps (some screens repost work forever), and worker threads and HTTP calls are
 * waited for until a condition holds.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts a fresh server on a free port and points the app at it; call before the app starts. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start("127.0.0.1", 0);
        System.setProperty("quaretro.server.url", server.baseUrl());
        return server;
    }

    /** Idles the main looper in 50 ms steps until the condition holds or the time runs out. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            sleep(10);
        }
        return false;
    }

    public static void idle(long millis) {
        waitFor(() -> false, millis);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity started next by the given one, created, started and resumed. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected, long millis) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).peekNextStartedActivity();
            return next[0] != null;
        }, millis);
        if (next[0] == null || !next[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + next[0]);
        }
        shadowOf(from).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]);
        return controller.setup().get();
    }

    /** Every text shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
