/*
 * Drives the app's sign-in screens under Robolectric against a StandInServer that the whole class
 * shares. Every byte written to System.out is also copied into a shared buffer, so the tests can
 * pick mails out of it. AppTestSupport.newProcess runs before each test and settle runs after it.
 * chooseSummit reaches the sign-in options, send types an address and taps, and mailTo notes how
 * long the output is before sending so that mailAfter can poll only the text past that point. find
 * then pulls a passcode or link from that text, open visits a link the way a mail reader would,
 * and read fetches a table query so a test can check the stored user.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.signInOption.EmailLogIn;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.signInOption.SignInOtp;
import stubserver.StandInServer;

/**
 * Sign-in as a user meets it: the event that needs a login (Members Summit 2031) sends a magic
 * e-mail, read here from the stand-in server's output, whose passcode or link signs the user in;
 * an event with open registration (Open Science Day 2031) signs a new e-mail in at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Started in startServer and stopped in stopServer, so all three tests talk to the same server
     * and its data.
     */
    private static StandInServer server;
    /**
     * The System.out in place before the copy is installed; output still reaches it, and
     * stopServer puts it back.
     */
    private static PrintStream console;
    /** Everything printed since the class started: the server's mails and its request log. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The property is set before the server starts and is cleared only in stopServer, so it
        // holds for the server's whole life.
        System.setProperty("quaretro.server.log", "true");
        server = AppTestSupport.startServer();
        console = System.out;
        // The copy is installed after the server has started, so anything printed from then on
        // lands in both the console and printed. The second argument, true, makes each println
        // flush at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // A single byte goes through the array overload, so both destinations are written
                // in one place.
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                // The lock is needed because server threads write here while the test thread reads
                // through output().
                synchronized (printed) {
                    printed.write(b, off, len);
                }
            }
        }, true));
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    @AfterClass
    public static void stopServer() {
        // The console is restored before the server stops, so nothing printed during shutdown goes
        // into the buffer.
        System.setOut(console);
        System.clearProperty("quaretro.server.log");
        server.stop();
    }

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    /**
     * The snapshot is taken under the same lock the writer uses, so a mail is never read half
     * copied.
     */
    private static String output() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    private static List<String> shown(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    /**
     * Returns an empty list when no dialog exists or the latest one has been dismissed. A contains
     * check then just fails, and waitFor keeps polling.
     */
    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? AppTestSupport.texts(d.getWindow().getDecorView()) : Collections.<String>emptyList();
    }

    /** From the first launch to the sign-in options of "Members Summit 2031". */
    private static SignInOptionActivity1 chooseSummit() {
        SplashOneActivity splash = Robolectric.buildActivity(SplashOneActivity.class).setup().get();
        FirstActivityNew first = AppTestSupport.follow(splash, FirstActivityNew.class, 10000);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(first.findViewById(R.id.group_event_recyclerView))
                .contains("Members Summit 2031"), 15000));
        // Advances the main looper clock three seconds before tapping, as openEventList does in
        // StartTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppTestSupport.tapRow(first.findViewById(R.id.group_event_recyclerView), "Members Summit 2031");
        // Only an event that needs a login offers "Login" in its details dialog.
        assertTrue(dialogTexts().contains("Login"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_more_btn).performClick();
        return AppTestSupport.follow(first, SignInOptionActivity1.class, 5000);
    }

    /** Types the address and taps send, a second after the last tap (the button ignores quicker ones). */
    private static void send(EmailLogIn login, String email) {
        ((EditText) login.findViewById(R.id.et_magic_email)).setText(email);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.send_arrow).performClick();
    }

    /** Sends the magic e-mail for this address and returns the mail the server printed. */
    private static String mailTo(EmailLogIn login, String email) {
        int from = output().length();
        send(login, email);
        return mailAfter(from, email);
    }

    /** The first mail to this address printed after the given point of the output. */
    private static String mailAfter(int from, String email) {
        // A one-element array, because the lambda cannot assign a local variable.
        String[] mail = new String[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            String out = output().substring(from);
            int at = out.indexOf("To: " + email);
            // The match runs from "To:" to the end of the output, so it can include text printed
            // after the mail. Only its start matters to find.
            mail[0] = at < 0 ? null : out.substring(at);
            // whole once the closing line of dashes is printed
            return mail[0] != null && mail[0].contains("\n----");
        }, 10000));
        // waitFor's result is asserted, so the value returned here is never null.
        return mail[0];
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // Uses the regex as the failure message. Each pattern passed in must have a capture group,
        // because group 1 is returned.
        assertTrue(regex, m.find());
        return m.group(1);
    }

    @Test
    public void aMemberSignsInToTheSummitWithTheMailedPasscode() {
        SignInOptionActivity1 options = chooseSummit();
        // The Twitter option fails here and shows a toast. The test only checks its text.
        options.findViewById(R.id.login_btn_twitter).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "Failed to authenticate. Please try again.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // One second of idle time, so the next tap on the email option is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        options.findViewById(R.id.login_btn_email).performClick();
        EmailLogIn login = AppTestSupport.follow(options, EmailLogIn.class, 5000);
        // Three rejections in turn: an empty address, an address with no dot in its domain, and a
        // well-formed address that is not registered for the event.
        send(login, "");
        assertTrue(AppTestSupport.waitFor(() -> shown(login).contains("Email can't be blank"), 3000));
        send(login, "erin@example");
        assertTrue(AppTestSupport.waitFor(() -> shown(login).contains("Email is not valid"), 3000));
        send(login, "nobody@example.org");
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts()
                .contains("You are not registered for this event.Please contact event organizers."), 10000));
        // The dialog is dismissed before the next send.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_btn).performClick();

        String mail = mailTo(login, "erin@example.org");
        assertTrue(mail.contains("Members Summit 2031"));
        String passcode = find("passcode is (\\d+)", mail);
        SignInOtp otp = AppTestSupport.follow(login, SignInOtp.class, 5000);
        assertTrue(shown(otp).contains("Members Summit 2031"));

        ((EditText) otp.findViewById(R.id.et_pass1)).setText(passcode.equals("999999") ? "999998" : "999999");
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains("Passcode is invalid"), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_btn).performClick();
        // A wrong passcode stores no user id.
        assertEquals("", PrefUtil.getString(otp, TalteTraApplication.KEYUSERID));

        ((EditText) otp.findViewById(R.id.et_pass1)).setText(passcode);
        QuaretroLauncherActivityNew launcher = AppTestSupport.follow(otp, QuaretroLauncherActivityNew.class, 10000);
        assertEquals("9006", PrefUtil.getString(otp, TalteTraApplication.KEYUSERID));
        assertEquals("502", PrefUtil.getString(otp, TalteTraApplication.KEYEVENTID));
        // After sign-in the launcher goes on to the profile screen, allowing up to 30 seconds.
        AppTestSupport.follow(launcher, NewProfile.class, 30000);
    }

    @Test
    public void theMailedLinkSignsInThroughTheBackgroundPollWhichEndsWithTheScreen() throws IOException {
        SignInOptionActivity1 options = chooseSummit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        options.findViewById(R.id.login_btn_email).performClick();
        EmailLogIn login = AppTestSupport.follow(options, EmailLogIn.class, 5000);
        String mail = mailTo(login, "admin@example.org");
        // A controller rather than just the activity, so the test can drive the screen's lifecycle
        // to the end.
        ActivityController<SignInOtp> otp = AppTestSupport.followController(login, SignInOtp.class, 15000);

        // leaving the passcode screen ends its poll: the link opened afterwards signs nobody in
        otp.get().onBackPressed();
        otp.pause().stop().destroy();
        // The server still answers 200 for the link. Whether a sign-in follows depends only on the
        // poll.
        open(find("(http\\S+verifymagicdata\\S+)", mail));
        int from = output().length();
        AppTestSupport.idle(4000);
        // No verifytoken request within four seconds shows that nothing is polling any more.
        assertFalse(output().substring(from).contains("verifytoken"));
        assertEquals("", PrefUtil.getString(login, TalteTraApplication.KEYUSERID));

        // a new mail, sent again from the passcode screen once its countdown ends, then its link
        EmailLogIn again = AppTestSupport.follow(otp.get(), EmailLogIn.class, 5000);
        mailTo(again, "admin@example.org");
        SignInOtp waiting = AppTestSupport.follow(again, SignInOtp.class, 5000);
        // Thirty-one seconds of idle time lets the resend countdown end. The link has not been
        // opened yet, so no user is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("", PrefUtil.getString(waiting, TalteTraApplication.KEYUSERID));
        // The mark is taken after the second mail, so mailAfter finds the third mail, the one sent
        // by the resend tap.
        from = output().length();
        waiting.findViewById(R.id.resend_otp_text).performClick();
        mail = mailAfter(from, "admin@example.org");
        assertTrue(mail.contains("Members Summit 2031"));
        open(find("(http\\S+verifymagicdata\\S+)", mail));
        // This time the passcode screen is alive, so its poll sees the opened link and goes on to
        // the launcher.
        QuaretroLauncherActivityNew launcher = AppTestSupport.follow(waiting, QuaretroLauncherActivityNew.class, 15000);
        assertEquals("9005", PrefUtil.getString(waiting, TalteTraApplication.KEYUSERID));
        AppTestSupport.follow(launcher, NewProfile.class, 30000);
    }

    @Test
    public void aNewVisitorRegistersWithTheirEmailWhereRegistrationIsOpen() throws IOException {
        QuaretroActivity home = StartTest.downloadOpenScienceDay();
        home.findViewById(R.id.start_networking).performClick();
        SignInOptionActivity1 options = AppTestSupport.follow(home, SignInOptionActivity1.class, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        options.findViewById(R.id.login_btn_email).performClick();
        EmailLogIn login = AppTestSupport.follow(options, EmailLogIn.class, 5000);
        // At an event with open registration, an unknown address goes straight to the profile
        // screen.
        send(login, "new.visitor@example.org");
        AppTestSupport.follow(login, NewProfile.class, 15000);
        // Searches the whole output, not just the part since the send: no mail to this address was
        // ever printed.
        assertFalse(output().contains("To: new.visitor@example.org"));

        String userid = PrefUtil.getString(login, TalteTraApplication.KEYUSERID);
        // The filter is URL-encoded, because its parentheses, equals sign and @ must not break the
        // query string.
        String users = read(server.baseUrl() + "quaretro/_table/appuser?filter="
                + URLEncoder.encode("(email=new.visitor@example.org)", "UTF-8"));
        // Checks that the stored id is the one the server holds for this address, and that the row
        // belongs to event 501.
        assertTrue(users, !userid.isEmpty() && users.contains("\"appuserid\":" + userid) && users.contains("\"eventid\":501"));
    }

    private static String read(String url) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the link of a mail, as the user does in their mail program. */
    private static void open(String link) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        // Any status other than 200 fails the test. The body is never read.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
