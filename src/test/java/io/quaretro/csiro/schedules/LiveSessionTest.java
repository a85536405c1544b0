package io.quaretro.csiro.schedules;

import static io.quaretro.csiro.AppTestSupport.http;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.find;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.openEvent;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.openSchedule;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.rows;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.signIn;
import static io.quaretro.csiro.schedules.ScheduleTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QaReplyActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import stubserver.StandInServer;

/**
 * The live session screen reached from a session's details: its video path chosen from the link,
 * the live Q&A (questions, paging, asking, likes, replies) and the admin's moderation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w420dp-h1600dp")
public class LiveSessionTest {

    /**
     * Static so that one server, started in startServer and stopped in stopServer, serves every
     * test in the class.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // A second-day track of online sessions, one per kind of video link.
        http("POST", "quaretro/_table/scheduletracks", "{\"resource\":[{\"scheduletrackid\":123,\"eventid\":501,"
                + "\"scheduledateid\":12,\"trackname\":\"Online\"}]}");
        // Plain concatenation, so the property value must end with a slash for "files/quaretro/"
        // to join it as a path segment.
        String files = System.getProperty("quaretro.server.url") + "files/quaretro/";
        // The four links are a video site page, a meeting link, a file that is not a video, and an
        // .mp4 file; theVideoPathFollowsTheLinkAndVideoSessionsReplyInPlace expects each one to
        // lead to a different layout.
        online(311, "Live: YouTube talk", "09:00", "https://www.youtube.com/watch?v=abc123XYZ");
        online(312, "Live: Meeting", "10:00", "https://zoom.us/j/123456789?pwd=abc");
        online(313, "Live: Web stream", "11:00", files + "images/placeholder.png");
        online(314, "Live: Video file", "12:00", files + "galleryimages/original_keynote.mp4");
        // The published question on session 311 that the video test finds and replies to.
        http("POST", "quaretro/_table/live_qa", "{\"resource\":[{\"eventid\":501,\"sessionid\":311,"
                + "\"question\":\"Can you show the demo again?\",\"questionedby\":9003,\"ispublished\":1}]}");
        // Twelve questions on "Data for everyone" (302): eleven published, one waiting.
        StringBuilder questions = new StringBuilder("{\"resource\":[");
        // Builds one JSON array: a comma is put before every item from the second on, so there is
        // none before the first or after the last. Only i == 12 gets ispublished 0, giving the
        // "Published (11)" and "Unpublished (1)" counts the admin test waits for.
        for (int i = 1; i <= 12; i++) {
            questions.append(i > 1 ? "," : "").append("{\"eventid\":501,\"sessionid\":302,\"question\":\"Data question ")
                    .append(i).append("\",\"questionedby\":9003,\"ispublished\":").append(i == 12 ? 0 : 1).append("}");
        }
        http("POST", "quaretro/_table/live_qa", questions.append("]}").toString());
    }

    /**
     * The end time reuses the first two characters of hour with minute 45, so "09:00" gives
     * "09:45:00". hour must therefore be two-digit "HH:MM".
     */
    private static void online(int id, String title, String hour, String link) throws Exception {
        http("POST", "quaretro/_table/session", "{\"resource\":[{\"sessionid\":" + id + ",\"eventid\":501,\"scheduletrackid\":123,"
                + "\"speakerid\":33,\"colorid\":1,\"title\":\"" + title + "\",\"starttime\":\"2031-03-11 " + hour + ":00\","
                + "\"endtime\":\"2031-03-11 " + hour.substring(0, 2) + ":45:00\",\"location\":\"Online\",\"videolink\":\"" + link + "\"}]}");
    }

    @After
    public void closeStarted() throws Exception {
        // Runs after every test.
        ScheduleTestSupport.closeStarted();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        server.stop();
    }

    /** From the main screen: the schedule, the session's details, then its live entry. */
    private static WatchLiveActivity openLive(QuaretroActivity main, String day, String title, String entry) {
        View schedule = openSchedule(main);
        // A null day leaves the schedule on the day it opens with.
        if (day != null) {
            tapText(schedule, day);
        }
        // The schedule's own refresh can finish after the tap and show the first day again; the
        // day is then tapped again, as a user would.
        long[] tapped = {System.currentTimeMillis(), SystemClock.uptimeMillis()};
        // If the title is missing while the day tab is shown, the day is tapped again. This
        // happens only after 3000 ms on both the wall clock and SystemClock.uptimeMillis, which
        // Robolectric advances as its looper runs, so re-taps are spaced out in both kinds of
        // time.
        assertTrue(AppTestSupport.waitFor(() -> {
            if (find(schedule, title) == null && day != null && find(schedule, day) != null
                    && System.currentTimeMillis() - tapped[0] > 3000 && SystemClock.uptimeMillis() - tapped[1] > 3000) {
                AppTestSupport.tap(find(schedule, day));
                // Both stamps restart so the next re-tap again waits a full 3000 ms.
                tapped[0] = System.currentTimeMillis();
                tapped[1] = SystemClock.uptimeMillis();
            }
            return find(schedule, title) != null;
        }, 15000));
        tapText(schedule, title);
        ScheduleDetailNewChanges details = ScheduleTestSupport.follow(main, ScheduleDetailNewChanges.class);
        tapText(details.getWindow().getDecorView(), entry);
        WatchLiveActivity live = ScheduleTestSupport.follow(details, WatchLiveActivity.class);
        // Gives the live screen a second of looper time to make its first requests before the test
        // looks at it.
        AppTestSupport.idle(1000);
        return live;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The Q&A row showing the question. */
    private static View row(WatchLiveActivity live, String question) {
        // The assertion message lists every text in the Q&A list, so a missing question shows what
        // was there instead.
        View view = find(live.findViewById(R.id.qa_recyler), question);
        assertNotNull(AppTestSupport.texts(live.findViewById(R.id.qa_recyler)).toString(), view);
        // Climbs from the matched text to the RecyclerView's direct child, the row root, so that
        // findViewById on the result reaches the row's like, comment, pin and more buttons.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Sending opens the bottom panel that asks whom to post as; choosing an identity must close it
     * again.
     */
    private static void ask(WatchLiveActivity live, String question, String as) {
        ((EditText) live.findViewById(R.id.et_msg)).setText(question);
        AppTestSupport.tap(live.findViewById(R.id.iv_send));
        assertEquals(View.VISIBLE, live.findViewById(R.id.rela_ask_questions_bottom).getVisibility());
        tapText(screen(live), as);
        assertEquals(View.GONE, live.findViewById(R.id.rela_ask_questions_bottom).getVisibility());
    }

    /**
     * contains on the list of texts matches a whole text only, so "Data question 1" does not match
     * "Data question 12".
     */
    private static boolean shows(Activity activity, String text) {
        return AppTestSupport.texts(screen(activity)).contains(text);
    }

    @Test
    public void theLiveQaListsPublishedQuestionsTakesQuestionsLikesAndReplies() throws Exception {
        signIn("9002", "Ben Carter", false);
        QuaretroActivity main = openEvent();
        WatchLiveActivity live = openLive(main, null, "Opening keynote: Oceans in 2050", "Live Q&A");
        assertEquals("Live Q&A", ((android.widget.TextView) live.findViewById(R.id.header_title)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Will the slides be shared after the talk?"), 5000));
        assertTrue(shows(live, "How big is the ocean data set?") && shows(live, "Anonymous"));
        assertFalse(shows(live, "Is there a recording?"));
        // Two questions are listed before Ben asks anything.
        assertTrue(shows(live, "Question (2)"));
        // Moderation is for admins only.
        assertEquals(View.GONE, live.findViewById(R.id.publish_unpublish_cnt).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.switch_btn).getVisibility());

        ask(live, "Where is the data published?", "As Ben Carter");
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Where is the data published?"), 5000));
        // A question asked as the user carries that user's id.
        assertTrue(rows("live_qa", "(question=Where is the data published?)").contains("\"questionedby\":9002"));
        ask(live, "Is the talk recorded?", "As anonymous");
        assertTrue(AppTestSupport.waitFor(() -> rows("live_qa", "(question=Is the talk recorded?)").contains("qaid"), 5000));
        // The anonymous question is stored but without Ben's id.
        assertFalse(rows("live_qa", "(question=Is the talk recorded?)").contains("\"questionedby\":9002"));
        // The count rises from 2 to 4 with both new questions.
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Question (4)"), 5000));

        // Like, then unlike, the anonymous question (qaid 2).
        AppTestSupport.tap(row(live, "How big is the ocean data set?").findViewById(R.id.like_lin));
        assertTrue(AppTestSupport.waitFor(() -> rows("live_qa_likes", "(qaid=2) and (likedby=9002)").contains("likeid"), 5000));
        assertEquals("1", ((android.widget.TextView) row(live, "How big is the ocean data set?").findViewById(R.id.like_txt)).getText().toString());
        // The unlike deletes the like by the id the like's answer brings the screen.
        String likeid = rows("live_qa_likes", "(qaid=2) and (likedby=9002)").replaceAll("(?s).*\"likeid\":(\\d+).*", "$1");
        // Waits until the screen's own list holds that like id, so the second tap is an unlike
        // that can name the like to delete.
        assertTrue(AppTestSupport.waitFor(() -> live.liveQaList.stream().anyMatch(q -> q.getQaid() == 2
                && q.getLiveQaLikesByQaid().stream().anyMatch(like -> String.valueOf(like.getLikeid()).equals(likeid))), 5000));
        AppTestSupport.tap(row(live, "How big is the ocean data set?").findViewById(R.id.like_lin));
        assertTrue(AppTestSupport.waitFor(() -> !rows("live_qa_likes", "(qaid=2) and (likedby=9002)").contains("likeid"), 5000));
        // The count is back to 0 after the unlike.
        assertEquals("0", ((android.widget.TextView) row(live, "How big is the ocean data set?").findViewById(R.id.like_txt)).getText().toString());

        // Without a video the replies open on their own screen.
        AppTestSupport.tap(row(live, "Will the slides be shared after the talk?").findViewById(R.id.comment_lin));
        // The keynote has no video, so the comment button starts QaReplyActivity with the
        // question's id and text.
        Intent replies = shadowOf(live).getNextStartedActivity();
        assertEquals(QaReplyActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("1", replies.getStringExtra("reply_qa_id"));
        assertEquals("Will the slides be shared after the talk?", replies.getStringExtra("question"));
    }

    @Test
    public void anAdminPagesModeratesPinsAndTurnsOffAutoPublish() throws Exception {
        signIn("9001", "Alice Admin", true);
        QuaretroActivity main = openEvent();
        WatchLiveActivity live = openLive(main, null, "Data for everyone", "Live Q&A");
        // The counts and the list (with its own count) come in separate answers.
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Published (11)") && shows(live, "Unpublished (1)")
                && shows(live, "Question (11)"), 5000));
        RecyclerView list = live.findViewById(R.id.qa_recyler);
        // Ten of the eleven published questions arrive on the first page, so the next page has
        // exactly one to add.
        assertEquals(10, list.getAdapter().getItemCount());
        // At the bottom of the list the next page follows.
        NestedScrollView scroll = live.findViewById(R.id.nested_scroll);
        // The content height minus the viewport height is the largest scroll offset, which is the
        // bottom of the list.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11, 5000));
        // A checked switch means auto-publish is on for the event.
        assertTrue(((android.widget.CompoundButton) live.findViewById(R.id.switch_btn)).isChecked());

        // The waiting question is published from the unpublished tab.
        AppTestSupport.tap(live.findViewById(R.id.publish_unpublish_cnt));
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Data question 12"), 5000));
        // With only the waiting question listed, none of the published ones are shown.
        assertFalse(shows(live, "Data question 1"));
        // For an unpublished question, the more-options button asks for confirmation to publish
        // it.
        AppTestSupport.tap(row(live, "Data question 12").findViewById(R.id.more_option_lin));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to publish this question?"));
        confirm.findViewById(R.id.confirm_dialog_btn).performClick();
        // Publishing moves one question across, from 11/1 to 12/0.
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Published (12)") && shows(live, "Unpublished (0)"), 5000));
        // Back to the published tab, which now includes question 12.
        AppTestSupport.tap(live.findViewById(R.id.publish_));
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Data question 12"), 5000));

        // Pinned, a question leads the list.
        AppTestSupport.tap(row(live, "Data question 5").findViewById(R.id.pin_unpin_lin));
        assertTrue(AppTestSupport.waitFor(() -> rows("live_qa", "(question=Data question 5)").contains("\"isimportant\":true"), 5000));
        // The pinned question, created fifth, comes before question 12 in the list.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).indexOf("Data question 5")
                < AppTestSupport.texts(list).indexOf("Data question 12"), 5000));

        // Auto-publish off: a new question waits in the unpublished tab.
        ((android.widget.CompoundButton) live.findViewById(R.id.switch_btn)).setChecked(false);
        // Turning the switch off writes isautopublish_qa false on event 501.
        assertTrue(AppTestSupport.waitFor(() -> rows("event", "(eventid=501)").contains("\"isautopublish_qa\":false"), 5000));
        ask(live, "Any questions from the room?", "As Alice Admin");
        // With auto-publish off, even the admin's own question waits: unpublished goes from 0 to
        // 1.
        assertTrue(AppTestSupport.waitFor(() -> shows(live, "Unpublished (1)"), 8000));
        assertTrue(rows("live_qa", "(question=Any questions from the room?)").contains("\"ispublished\":0"));
        // Puts the shared event flag back for the tests that run after this one.
        http("PATCH", "quaretro/_table/event", "{\"resource\":[{\"eventid\":501,\"isautopublish_qa\":true}]}");
    }

    @Test
    public void theVideoPathFollowsTheLinkAndVideoSessionsReplyInPlace() throws Exception {
        signIn("9002", "Ben Carter", false);
        QuaretroActivity main = openEvent();

        // The second day's tab shows month and day on two lines.
        WatchLiveActivity youtube = openLive(main, "MAR\n11", "Live: YouTube talk", "Watch live");
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.rela_watch_video).getVisibility());
        assertEquals(View.GONE, youtube.findViewById(R.id.rela_vimeo_stremaing).getVisibility());
        // Replies of a video session open in the sheet below the video.
        assertTrue(AppTestSupport.waitFor(() -> shows(youtube, "Can you show the demo again?"), 5000));
        // For a session with a video, the comment button opens the reply sheet below the video
        // instead of a new screen.
        AppTestSupport.tap(row(youtube, "Can you show the demo again?").findViewById(R.id.comment_lin));
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.rela_actionsheet).getVisibility());
        ((RadioButton) youtube.findViewById(R.id.as_anonymous)).setChecked(true);
        ((EditText) youtube.findViewById(R.id.text_msg)).setText("Yes please!");
        AppTestSupport.tap(youtube.findViewById(R.id.iv_send_btn));
        assertTrue(AppTestSupport.waitFor(() -> shows(youtube, "Yes please!"), 5000));
        assertTrue(rows("live_qa_reply", "(reply=Yes please!)").contains("\"qaid\":"));
        // Replying with the anonymous option leaves Ben's id off the reply.
        assertFalse(rows("live_qa_reply", "(reply=Yes please!)").contains("\"replyby\":9002"));
        // Each screen is finished before the next session is opened from the same main screen.
        youtube.finish();

        WatchLiveActivity meeting = openLive(main, "MAR\n11", "Live: Meeting", "Watch live");
        // The meeting link only shows this toast and leaves every video container hidden.
        assertEquals("The meeting service has not been initialised", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, meeting.findViewById(R.id.rela_watch_video).getVisibility());
        assertEquals(View.GONE, meeting.findViewById(R.id.rela_vimeo_stremaing).getVisibility());
        assertEquals(View.GONE, meeting.findViewById(R.id.test_base).getVisibility());
        meeting.finish();

        WatchLiveActivity web = openLive(main, "MAR\n11", "Live: Web stream", "Watch live");
        assertEquals(View.VISIBLE, web.findViewById(R.id.rela_vimeo_stremaing).getVisibility());
        // A link to a file that is not a video is loaded into the WebView of the streaming layout.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl().endsWith("images/placeholder.png"));
        web.finish();

        WatchLiveActivity file = openLive(main, "MAR\n11", "Live: Video file", "Watch live");
        // An .mp4 link uses the in-screen player.
        assertEquals(View.VISIBLE, file.findViewById(R.id.test_base).getVisibility());
        assertEquals(View.VISIBLE, file.findViewById(R.id.videoDisplay).getVisibility());
        // Full screen starts at the same place and hands its place back.
        AppTestSupport.tap(file.findViewById(R.id.img_fullscreen));
        FullScreenVideo full = ScheduleTestSupport.follow(file, FullScreenVideo.class);
        // The full-screen activity gets the same link as an extra.
        assertTrue(full.getIntent().getStringExtra("video_link").endsWith("original_keynote.mp4"));
        // The placeholder image is hidden within three seconds.
        assertTrue(AppTestSupport.waitFor(() -> full.findViewById(R.id.imgDisplay).getVisibility() == View.GONE, 3000));
        AppTestSupport.tap(full.findViewById(R.id.cross));
        assertTrue(full.isFinishing());
        // Closing returns the playback position in "ms"; here it is "0".
        assertEquals("0", shadowOf(full).getResultIntent().getStringExtra("ms"));
    }

    @Test
    public void aSessionFilesVideoPlaysFullScreen() {
        // The session files screen opens a downloaded video so.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FullScreenVideoSessionFiles.class)
                .putExtra("video_link", "file:///data/QuaretroSessionFiles/original_keynote.mp4");
        // Built directly with the intent, because setup runs the activity's create, start and
        // resume steps without any screen before it.
        FullScreenVideoSessionFiles full = Robolectric.buildActivity(FullScreenVideoSessionFiles.class, intent).setup().get();
        assertEquals(View.VISIBLE, ((PlayerView) full.findViewById(R.id.videoDisplay)).getVisibility());
        AppTestSupport.idle(300);
        // After 300 ms of looper time the loading view is hidden.
        assertEquals(View.GONE, full.findViewById(R.id.full_progress_view).getVisibility());
        AppTestSupport.tap(full.findViewById(R.id.cross));
        assertTrue(full.isFinishing());
    }
}
