/*
 * Keeps its own stack of ActivityControllers in place of Android's task stack. run starts from the
 * launcher intent and calls advance after the launch and after each tap. advance loops over the
 * top screen: it settles and shows it, then either starts the next intent it fired or pops it once
 * it finishes. Settling waits until the shown texts stay unchanged for QUIET, on both the wall
 * clock and SystemClock uptime, with no spinner shown and no pool thread busy, bounded by WAIT.
 * show draws the activity and its dialogs into one picture. say writes each line to the console
 * and to the transcript, so the transcript has to be opened before the first line is printed.
 */
package io.quaretro.csiro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * The app's start command, not a test (its name is outside surefire's default includes, so
 * {@code mvn test} skips it): starts the stand-in server, then the app from its launcher, follows
 * the screens it opens, prints each screen's class and texts (also to target/screens/transcript.txt)
 * and saves a picture of each as target/screens/NN-ClassName.png. Then it taps, one by one, what
 * {@code -Dtaps="a;b;..."} lists (a view id's resource name or a shown text; {@code <back>} presses
 * back) and follows on:
 * {@code mvn -B test -Dtest=AppRunner -Dtaps="Open Science Day 2031;view_more_btn"}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    /**
     * Upper bound in milliseconds for one settle. When it runs out, the screen is shown as it is.
     */
    private static final long WAIT = 30000;
    /**
     * Milliseconds the texts must stay unchanged, with nothing busy, before a screen counts as
     * settled.
     */
    private static final long QUIET = 2000;

    private static StandInServer server;
    /**
     * The screens in the order they were started; the last entry is the visible top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File dir = new File("target/screens");
    private PrintWriter transcript;
    /**
     * Numbers each picture and its transcript heading. It is incremented before use, so the first
     * is 01.
     */
    private int step;
    /**
     * Text of the last toast printed, so a toast that is still the latest is not printed again for
     * the next screens.
     */
    private CharSequence toast;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        // Clears every file already in target/screens, so pictures from a previous run are not
        // mixed with this run's numbering.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Auto-flushing, so the transcript keeps every line written even when the run fails
        // partway.
        transcript = new PrintWriter(new FileWriter(new File(dir, "transcript.txt")), true);
        Context app = RuntimeEnvironment.getApplication();
        say("app " + app.getClass().getName() + ", stand-in server " + server.baseUrl());
        // The first screen is the app's launcher activity, taken from its own package's launch
        // intent.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // false because nothing was tapped, so the first screen is pictured even if it has already
        // started another.
        advance(false);
        // An unset property gives a single empty entry, which the check below skips, so then only
        // the launch is followed.
        for (String tap : System.getProperty("taps", "").split(";")) {
            String what = tap.trim();
            if (what.isEmpty()) {
                continue;
            }
            Activity a = top().get();
            say("tap \"" + what + "\"");
            // "<back>" is checked before any lookup, so it works on every screen.
            if (what.equals("<back>")) {
                a.onBackPressed();
            } else {
                View target = find(a, what);
                if (target == null) {
                    throw new AssertionError("nothing shown to tap for \"" + what + "\" on "
                            + a.getClass().getSimpleName());
                }
                AppTestSupport.tap(target);
            }
            // true, so the tapped screen is not pictured a second time when the tap opened another
            // screen.
            advance(true);
        }
        transcript.close();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Starts the screen the intent names, pausing and stopping (or closing) the ones below it. */
    private void start(Intent intent) throws Exception {
        // Intents with no explicit component, or naming a class that is not an Activity, are
        // logged and not followed.
        Class<?> type = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        if (type == null || !Activity.class.isAssignableFrom(type)) {
            say("leaves the app: " + intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        if (below != null) {
            // The lower screen is paused before the new one is set up and stopped after it, the
            // lifecycle order Android uses for a new activity on top.
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        if (below != null) {
            below.stop();
        }
        // With FLAG_ACTIVITY_CLEAR_TASK every screen below the new one is destroyed; otherwise
        // only those already finishing are.
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        // Iterates a copy of the lower part because the loop removes entries from stack.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack.subList(0, stack.size() - 1))) {
            if (clear || c.get().isFinishing()) {
                c.destroy();
                stack.remove(c);
            }
        }
    }

    /**
     * Waits for the screen to settle, shows it (unless a tap on it just opened another), and follows
     * the screens it opens or returns to.
     */
    private void advance(boolean tapped) throws Exception {
        // Capped at twenty transitions, so screens that keep opening one another cannot loop
        // forever.
        for (int i = 0; i < 20; i++) {
            Activity a = top().get();
            settle(a);
            // Skipped only on the first pass after a tap that already started a screen, because
            // the tapped screen was pictured before the tap.
            if (!(tapped && i == 0 && shadowOf(a).peekNextStartedActivity() != null)) {
                show(a);
            }
            // getNextStartedActivity consumes the recorded intent, unlike the peek calls, so each
            // started screen is followed once.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                start(next);
            } else if (a.isFinishing() && stack.size() > 1) {
                top().pause().stop().destroy();
                stack.remove(stack.size() - 1);
                top().restart().resume();
            } else {
                return;
            }
        }
    }

    /** Idles until a screen is started, or the texts stayed the same for QUIET with nothing loading. */
    private void settle(Activity a) {
        // Arrays let the lambda keep, across polls, the last texts seen and when they last
        // changed.
        final String[] last = {null};
        final long[] since = {0, 0};
        AppTestSupport.waitFor(() -> {
            // A newly started or finishing screen ends the wait at once, since advance follows it
            // next.
            if (shadowOf(a).peekNextStartedActivity() != null || a.isFinishing()) {
                return true;
            }
            String now = String.valueOf(texts(a));
            if (!now.equals(last[0])) {
                last[0] = now;
                // Both clocks are recorded, and QUIET must pass on each: wall time and SystemClock
                // uptime, which under Robolectric can move apart.
                since[0] = System.currentTimeMillis();
                since[1] = SystemClock.uptimeMillis();
                return false;
            }
            // Even with unchanged texts, a shown spinner or a working pool thread keeps the wait
            // going.
            return System.currentTimeMillis() - since[0] >= QUIET && SystemClock.uptimeMillis() - since[1] >= QUIET
                    && !busy(a);
        }, WAIT);
    }

    /**
     * A spinner is shown, or a pool thread (HTTP calls, AsyncTask, Rx ...) works on a task: it is
     * inside a worker's run loop, not waiting there for the next task, and not parked (as the
     * housekeeping tasks of connection pools and image caches are, for good).
     */
    private boolean busy(Activity a) {
        for (View root : roots(a)) {
            if (spinning(root)) {
                return true;
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            String frames = Arrays.toString(t.getValue());
            Thread.State state = t.getKey().getState();
            // The checking thread itself is excluded. For example, a worker running an HTTP call
            // inside runWorker in state RUNNABLE counts as busy, while the same worker waiting in
            // getTask, or a parked one in WAITING, does not.
            if (t.getKey() != Thread.currentThread() && frames.contains("ThreadPoolExecutor.runWorker")
                    && !frames.contains("ThreadPoolExecutor.getTask")
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    private boolean spinning(View v) {
        // Only a visible indeterminate bar counts, so a determinate progress bar or a hidden
        // spinner does not hold up settling.
        if (v instanceof ProgressBar && v.isShown() && ((ProgressBar) v).isIndeterminate()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (spinning(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen's windows, top first: a dialog it shows, then its own. */
    private List<View> roots(Activity a) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Unwraps ContextWrapper layers, such as a theme wrapper, until the owning Activity is
            // reached, so dialogs of other screens are left out.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == a) {
                // Each matching dialog is put in front of those already added, which reverses the
                // order getShownDialogs gives.
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        // The activity's own window is always the last entry.
        roots.add(a.getWindow().getDecorView());
        return roots;
    }

    private List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (View root : roots(a)) {
            out.addAll(AppTestSupport.texts(root));
        }
        return out;
    }

    /** Prints the screen's class, fragments, texts and a new toast, and saves its picture. */
    private void show(Activity a) throws Exception {
        step++;
        View decor = a.getWindow().getDecorView();
        // Width and height are at least 1, because createBitmap rejects a zero size, as for a
        // decor view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> roots = roots(a);
        // Dialogs are drawn from the lowest one up, leaving out the activity's window at the last
        // index, so the top dialog ends up drawn on top.
        for (int i = roots.size() - 2; i >= 0; i--) {
            View window = roots.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            // A dialog that dims behind it gets a black overlay at its dimAmount; for example,
            // dimAmount 0.6 gives alpha 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the dialog window inside the bitmap by its gravity, centring it when no
            // gravity is set.
            Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        // For example, step 3 on MyAgendaActivity2 is saved as 03-MyAgendaActivity2.png.
        File png = new File(dir, String.format("%02d-%s.png", step, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder fragments = new StringBuilder();
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // Only visible fragments are listed, so hidden or detached ones do not appear in
                // the heading.
                if (f.isVisible()) {
                    fragments.append(fragments.length() == 0 ? " [" : ", ").append(f.getClass().getSimpleName());
                }
            }
        }
        // The bracket is closed only when a fragment was listed, and " + dialog" appears when any
        // dialog window was found.
        say(String.format("== %02d %s%s%s%s  -> %s", step, a.getClass().getName(), fragments,
                fragments.length() > 0 ? "]" : "", roots.size() > 1 ? " + dialog" : "", png.getPath()));
        for (View root : roots) {
            say((root == decor ? "   texts: " : "   dialog: ") + String.join(" | ", AppTestSupport.texts(root)));
        }
        CharSequence latest = ShadowToast.getTextOfLatestToast();
        // The latest toast keeps being reported until another one is shown, so it is printed only
        // when its text changes.
        if (latest != null && !latest.equals(toast)) {
            toast = latest;
            say("   toast: " + latest);
        }
    }

    /** A shown view with the id of that resource name, else one showing that text (exactly, then in part). */
    private View find(Activity a, String what) {
        // getIdentifier returns 0 for a name that is no id, and the passes then start at the
        // exact-text match.
        int id = a.getResources().getIdentifier(what, "id", a.getPackageName());
        // Pass 0 matches the id, pass 1 the whole text ignoring case, and pass 2 any text that
        // contains it. Each pass searches every window, top first, before the next, looser pass
        // begins.
        for (int pass = id != 0 ? 0 : 1; pass < 3; pass++) {
            for (View root : roots(a)) {
                View v = find(root, what, id, pass);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private View find(View v, String what, int id, int pass) {
        // A hidden view and its whole subtree are skipped, so only what is on screen can be
        // tapped.
        if (!v.isShown()) {
            return null;
        }
        // Views that are not TextViews are matched by content description, so an image button can
        // be named by it.
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim()
                : v.getContentDescription() != null ? v.getContentDescription().toString().trim() : "";
        // A view is tested before its children, so a matching container is returned ahead of any
        // matching child.
        if (pass == 0 ? v.getId() == id : pass == 1 ? text.equalsIgnoreCase(what)
                : text.toLowerCase().contains(what.toLowerCase())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what, id, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void say(String line) {
        // Every line goes to both the console and the transcript, which must already be open.
        System.out.println(line);
        transcript.println(line);
    }
}
