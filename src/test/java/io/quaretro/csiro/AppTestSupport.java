package io.quaretro.csiro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.quaretro.csiro.webservice.Constant;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import stubserver.StandInServer;

/**
 * Starts the stand-in server for a test class and drives the app's screens: the main looper is
 * idled in small steps (some screens repost work forever), and worker threads and HTTP calls are
 * waited for until a condition holds.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts a fresh server on a free port and points the app at it, in a new process; call before
     * the app starts.
     */
    public static StandInServer startServer() throws Exception {
        newProcess();
        StandInServer server = StandInServer.start("127.0.0.1", 0);
        System.setProperty("quaretro.server.url", server.baseUrl());
        return server;
    }

    /**
     * Robolectric gives every test a new application and data folder but keeps the static fields
     * of the app's classes, which a new process would not: the data layer's singletons would still
     * hold an earlier test's context and database, the application the event held in memory, and
     * Constant the open-registration setting of the event shown last. Call before a test starts
     * the app.
     */
    public static void newProcess() throws Exception {
        QuaretroApplication.mEventData = null;
        Constant.OPEN_REGISTRATION = false;
        String[][] singletons = {
                {"com.taltetra.quaretro.database.DBHelper", "mInstance"},
                {"com.taltetra.quaretro.database.DBAccessHelper", "mDBAccessHelper"},
                {"com.taltetra.quaretro.database.DataBaseCreator", "mInstance"},
                {"com.taltetra.quaretro.networking.SyncServerData", "mInstance"}};
        for (String[] s : singletons) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** How many times a test's bound a loaded machine may take on the wall clock. */
    private static final int LOADED = 3;

    /**
     * Idles the main looper in 50 ms steps until the condition holds. It gives up only once the
     * looper's clock has run the given time (the app's handler tasks) and the wall clock three
     * times it (HTTP calls, worker threads and the app's timers, slow on a loaded machine).
     */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        return until(condition, millis, millis * LOADED);
    }

    /** Lets the app run for the given time, on the looper's clock and on the wall clock. */
    public static void idle(long millis) {
        until(() -> false, millis, millis);
    }

    private static boolean until(Callable<Boolean> condition, long looperMillis, long wallMillis) {
        long looperEnd = SystemClock.uptimeMillis() + looperMillis;
        long wallEnd = System.currentTimeMillis() + wallMillis;
        while (SystemClock.uptimeMillis() < looperEnd || System.currentTimeMillis() < wallEnd) {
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

    /** How many of the app's HTTP requests are in flight. */
    public static int requestsInFlight() throws Exception {
        Field field = TalteTraAPI.class.getDeclaredField("mRetrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(TalteTraAPI.getInstance());
        return retrofit == null ? 0 : ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
    }

    /**
     * For a test's end: lets the app's requests in flight come back and handles their answers.
     * Robolectric keeps the main looper for the next test, and an answer posted after a test has
     * ended would run while the next test's application is being set up. Gives up after 10 s.
     */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requestsInFlight() == 0 ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        return followController(from, expected, millis).get();
    }

    /** As follow, with the activity's controller, to take it on through its life. */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected, long millis) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).peekNextStartedActivity();
            return next[0] != null;
        }, millis);
        if (next[0] == null || !next[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + next[0]);
        }
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, next[0]).setup();
    }

    /**
     * Taps a view as a finger does: clicks the view or its nearest ancestor with a click listener;
     * a row of a list (RecyclerView item touch listeners, AdapterView) gets a touch at its centre.
     */
    public static void tap(View view) {
        for (View v = view; v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (!(v.getParent() instanceof View) || v.getParent() instanceof RecyclerView
                    || v.getParent() instanceof AdapterView) {
                break;
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the row of a list that shows the given text, as a finger would (down, then up). */
    public static void tapRow(RecyclerView list, String text) {
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle(100);
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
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

    /** A picture file as the phone's picker hands it over. */
    static Uri picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * What a finished pull-down does: the spinner shows and the refresh listener is told, as
     * SwipeRefreshLayout does at the end of its release animation (which Robolectric does not draw).
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * A request to the stand-in server the tests started last: a path under its API (or a whole
     * URL), and a JSON body, form fields ("a=1&b=2") or none; the answer's body.
     */
    public static String http(String method, String path, String body) throws IOException {
        String url = path.startsWith("http") ? path : System.getProperty("quaretro.server.url") + path;
        RequestBody content = body == null ? null : RequestBody.create(MediaType.parse(body.startsWith("{")
                ? "application/json" : "application/x-www-form-urlencoded"), body);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(method, content).build()).execute()) {
            return response.body().string();
        }
    }
}
