package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * What the chat tests share: a fresh stand-in server per test, the app's way to a signed-in main
 * screen of event 501, reading and touching screens, and the other user's requests to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatScreens {

    static final String BEN = "9002";
    static final String CHLOE = "9003";
    static final String FIRST_MESSAGE = "Hi Ben, shall we meet at the keynote?";

    protected StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
    }

    @After
    public void stopAll() throws Exception {
        AppTestSupport.settle();
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished already
            }
        }
        server.stop();
    }

    // ---- the app as a user reaches it ----

    /** Stores the user as the passcode sign-in does, then launches event 501 to its main screen. */
    QuaretroActivity signInAndOpenHome(String userId, String name, String email) {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.putString(app, TalteTraApplication.KEYEVENTID, "501");
        PrefUtil.putString(app, TalteTraApplication.KEYEVENTTHEME, "#0B6E4F");
        PrefUtil.putString(app, TalteTraApplication.KEYCHATINVITES, "true");
        PrefUtil.putString(app, TalteTraApplication.KEYUSERID, userId);
        PrefUtil.putString(app, TalteTraApplication.KEYUSERNAME, name);
        PrefUtil.putString(app, TalteTraApplication.KEYUSERCATEGORY, "attendee");
        PrefUtil.putString(app, TalteTraApplication.KEYISADMIN, "false");
        PrefUtil.putString(app, TalteTraApplication.KEYEMAIL, email);
        PrefUtil.putString(app, TalteTraApplication.KEYISNETWORKING, "1");
        PrefUtil.putBoolean(app, TalteTraApplication.KEY_IS_LOGIN, true);
        QuaretroApplication.APP_USER_ID = userId;
        ActivityController<QuaretroLauncherActivity> launcher = Robolectric.buildActivity(QuaretroLauncherActivity.class).setup();
        opened.add(launcher);
        QuaretroActivity main = open(launcher.get(), QuaretroActivity.class, 40000);
        // the home screen settles (it loads the event again a moment after it shows)
        AppTestSupport.idle(1500);
        return main;
    }

    QuaretroActivity ben() {
        return signInAndOpenHome(BEN, "Ben Carter", "ben@example.org");
    }

    QuaretroActivity chloe() {
        return signInAndOpenHome(CHLOE, "Chloe Nguyen", "chloe@example.org");
    }

    /** The activity the given one started next, created, started and resumed. */
    <T extends Activity> T open(Activity from, Class<T> expected, long millis) {
        Intent next = startedBy(from, millis);
        return open(next, expected);
    }

    <T extends Activity> T open(Intent next, Class<T> expected) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The activity rebuilt from its saved state, as a rotation rebuilds it. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.recreate();
                AppTestSupport.idle(200);
                return (T) c.get();
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    static Intent startedBy(Activity from, long millis) {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        assertNotNull("nothing was started", next[0]);
        return next[0];
    }

    /** The inbox, opened with the messages icon of the main screen. */
    static RecyclerView openInbox(QuaretroActivity main) {
        main.findViewById(R.id.rela_messages).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.feed_friends_list) != null, 5000));
        return main.findViewById(R.id.feed_friends_list);
    }

    /** The conversation with Chloe, opened from Ben's inbox. */
    ChatActivity benOpensChatWithChloe() {
        QuaretroActivity main = ben();
        RecyclerView inbox = openInbox(main);
        assertTrue(waitFor(() -> shows(inbox, "Chloe Nguyen"), 15000));
        AppTestSupport.tap(row(inbox, "Chloe Nguyen"));
        ChatActivity chat = open(main, ChatActivity.class, 5000);
        assertTrue(waitFor(() -> shows(messagesOf(chat), FIRST_MESSAGE), 15000));
        return chat;
    }

    static RecyclerView messagesOf(ChatActivity chat) {
        return chat.findViewById(R.id.recycler_view);
    }

    // ---- reading and touching the screen ----

    static boolean waitFor(Callable<Boolean> condition, long millis) {
        return AppTestSupport.waitFor(condition, millis);
    }

    static boolean shows(View view, String text) {
        return view != null && AppTestSupport.texts(view).contains(text);
    }

    /**
     * Whether the app has settled: none of its requests is in flight, and the answers that came
     * back have been handled. A tap then meets no answer that left the server before it.
     */
    static boolean settled() throws Exception {
        int before = AppTestSupport.requestsInFlight();
        shadowOf(Looper.getMainLooper()).idle();
        return before == 0 && AppTestSupport.requestsInFlight() == 0;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppTestSupport.texts(list));
    }

    /** The visible text view under root that reads text. */
    static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        TextView view = textView(root, text);
        assertNotNull("nothing reads " + text + ": " + AppTestSupport.texts(root), view);
        view.performClick();
        AppTestSupport.idle(100);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Answers "Yes" in the confirmation dialog shown last. */
    static void confirm() {
        Dialog d = latestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppTestSupport.idle(100);
    }

    /**
     * A downward pull on a list at its top, as a finger refreshes it. The widget tells its listener
     * at the end of its spinner animation, which runs only on drawn frames; the test host draws
     * none, so the listener is told here once the pull started the refresh.
     */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the pull did not start a refresh", swipe.isRefreshing());
        AppTestSupport.pullToRefresh(swipe);
    }

    /** Lets the screen draw frames for a while, as the display does, so smooth scrolls run. */
    static void render(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 50) {
            AppTestSupport.idle(50);
            decor.draw(new Canvas(frame));
        }
    }

    static String timeLabel() {
        return "\\d\\d [A-Z][a-z]{2} \\d{4}, \\d\\d:\\d\\d [AP]M";
    }

    static boolean hasTime(View row) {
        for (String t : AppTestSupport.texts(row)) {
            if (t.matches(timeLabel())) {
                return true;
            }
        }
        return false;
    }

    // ---- the other user's app and the server ----

    /** A request to the stand-in server as another user's app sends it; returns the body. */
    String http(String method, String path, String json) throws Exception {
        return AppTestSupport.http(method, server.baseUrl() + path, json);
    }

    JSONArray rows(String table, String filter) throws Exception {
        return new JSONObject(http("GET", "quaretro/_table/" + table + "?filter=" + filter, null)).getJSONArray("resource");
    }

    /** Chloe's invitation (thread 1) as Ben's acceptance leaves it. */
    void acceptThread1() throws Exception {
        http("PATCH", "quaretro/_table/chatthread/1", "{\"newrequesterstatus\":\"accepted\"}");
    }

    String sendMessage(String thread, String from, String to, String text, String sendon) throws Exception {
        return http("POST", "quaretro/_table/chat", "{\"resource\":[{\"chatthreadid\":" + thread + ",\"senderid\":" + from
                + ",\"receiverid\":" + to + ",\"chattype\":\"text\",\"message\":\"" + text + "\",\"sendon\":\"" + sendon + "\",\"isread\":0}]}");
    }

    /** A chat thread another user opened with the given one, already accepted; returns its id. */
    String acceptedThread(String from, String to, String updateon) throws Exception {
        String answer = http("POST", "quaretro/_table/chatthread", "{\"resource\":[{\"eventid\":501,\"senderid\":" + from + ",\"receiverid\":" + to
                + ",\"newrequesterstatus\":\"accepted\",\"blockstatus\":\"no\",\"updateon\":\"" + updateon + "\"}]}");
        return new JSONObject(answer).getJSONArray("resource").getJSONObject(0).getString("chatthreadid");
    }

    static boolean anyRow(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).optString(key))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject rowWith(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).optString(key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

}
