package io.quaretro.csiro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.socialpost.CommentActivity;
import io.quaretro.csiro.socialpost.fullScreen.FullScreenImageVideoActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import stubserver.StandInServer;

/**
 * The social feed of event 501 as Ben (9002) meets it from the side menu, as the data has it:
 * posts with text, pictures and polls, then its cached copy until pulled to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    /**
     * One server backs every test in the class: it is started before the first test and stopped
     * after the last, so a test that alters shared data puts it back itself.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void settle() throws Exception {
        // JUnit runs this after each test, including tests that failed.
        AppTestSupport.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Opens the Social section and returns the feed's list only after the welcome post is found in
     * it, so callers work with a list that has loaded.
     */
    private static RecyclerView openFeed(QuaretroActivity main) {
        SocialScreens.openSection(main, "Social");
        RecyclerView list = main.findViewById(R.id.feed_friends_list);
        // Called only for its check that the welcome post is listed; the returned row is dropped.
        SocialScreens.row(list, "Doors open at 8:30. See you there!");
        return list;
    }

    /**
     * Reads the shown text of one child of a row; the cast throws ClassCastException if the id is
     * not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsTextPicturesAndPollsThenItsCacheUntilPulledToRefresh() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);

        View welcome = SocialScreens.row(list, "Doors open at 8:30. See you there!");
        assertEquals("Alice Admin", text(welcome, R.id.profile_name));
        assertEquals("1", text(welcome, R.id.like_text));
        assertEquals("1", text(welcome, R.id.comment_text));
        // A visible like_selected marker means the app shows this post as liked by the signed-in
        // user, matching the like count of 1.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.like_selected).getVisibility());

        // the poll's results: one vote of one for Keynote, the bars scaled to the total
        View poll = SocialScreens.row(list, "Which session are you most excited about?");
        // Vote counts fill in after the row appears, hence the wait of up to 5 seconds.
        assertTrue(AppTestSupport.waitFor(() -> text(poll, R.id.poll_vote_text_one).equals("1 votes"), 5000));
        assertEquals("Keynote", text(poll, R.id.txt_poll_one));
        assertEquals("Workshop", text(poll, R.id.txt_poll_two));
        assertEquals("0 votes", text(poll, R.id.poll_vote_text_two));
        ProgressBar keynote = poll.findViewById(R.id.poll_progress_one);
        // Worked: the total of 1 vote is the bar's max and Keynote's 1 vote its progress, so the
        // bar is full; Workshop would be 0 of 1.
        assertEquals(1, keynote.getMax());
        assertEquals(1, keynote.getProgress());

        // two pictures show as a grid, a single one as a card; each opens full screen at itself
        View robots = SocialScreens.row(list, "Robots from the lab, ready for Tuesday.");
        RecyclerView grid = robots.findViewById(R.id.recycler_post_images);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Waits until the grid has laid out both picture children.
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 2, 5000));
        // The second picture (index 1) is clicked, so the full-screen pager should open at item 1,
        // not 0.
        grid.getChildAt(1).findViewById(R.id.child_image).performClick();
        FullScreenImageVideoActivity full = AppTestSupport.follow(main, FullScreenImageVideoActivity.class, 5000);
        ViewPager pages = full.findViewById(R.id.full_screen_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // Each page carries its picture path as its tag, so finding a view by that tag shows the
        // page for the clicked picture exists.
        assertEquals("quaretro/social/robot_lab_2.png", pages.findViewWithTag("quaretro/social/robot_lab_2.png").getTag());

        assertEquals(View.VISIBLE, welcome.findViewById(R.id.card_image).getVisibility());
        AppTestSupport.idle(1100);
        welcome.findViewById(R.id.post_image).performClick();
        // Reads the started intent without running the screen, so its extras can be checked
        // directly: a one-item list and position 0 for a single picture.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals("[quaretro/social/riverside_hall.png]", viewer.getStringArrayListExtra("images").toString());
        assertEquals(0, viewer.getIntExtra("positionnn", -1));

        // a post made elsewhere: the reopened feed shows its cached copy until pulled to refresh
        AppTestSupport.http("POST", "quaretro/_table/socialfeed",
                "{\"resource\":[{\"eventid\":501,\"postedbyid\":9003,\"description\":\"Coffee is on the first floor.\"}]}");
        SocialScreens.openSection(main, "Home");
        RecyclerView reopened = openFeed(main);
        // Leaving for Home and coming back shows the cached feed, which still lacks the new post.
        assertFalse(AppTestSupport.texts(reopened).contains("Coffee is on the first floor."));
        // The pull to refresh fetches anew, and the row call then waits for the new post.
        AppTestSupport.pullToRefresh(main.findViewById(R.id.refresh_social));
        SocialScreens.row(reopened, "Coffee is on the first floor.");
    }

    @Test
    public void anEventWithoutAThemeColourShowsItsFeedAndTakesAComment() throws Exception {
        // the organisers of event 501 have set no theme colour
        AppTestSupport.http("PUT", "quaretro/_table/event/501", "{\"resource\":[{\"themecolor\":\"\"}]}");
        try {
            QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
            RecyclerView list = openFeed(main);
            View poll = SocialScreens.row(list, "Which session are you most excited about?");
            // Waiting for the poll's count shows the feed finished binding rows with no theme
            // colour.
            assertTrue(AppTestSupport.waitFor(() -> text(poll, R.id.poll_vote_text_one).equals("1 votes"), 5000));

            // a comment on the robots post, which has none yet
            View robots = SocialScreens.row(list, "Robots from the lab, ready for Tuesday.");
            AppTestSupport.idle(3100);
            robots.findViewById(R.id.linear_comment_content).performClick();
            CommentActivity comments = AppTestSupport.follow(main, CommentActivity.class, 5000);
            RecyclerView thread = comments.findViewById(R.id.comments_list);
            ((EditText) comments.findViewById(R.id.et_msg)).setText("Is there parking?");
            comments.findViewById(R.id.iv_send).performClick();
            SocialScreens.row(thread, "Is there parking?");
            // The robots post is socialfeedid 4; the server must hold one comment on it by 9002.
            assertTrue(SocialScreens.waitForRows(server, "socialfeedcomments", "(socialfeedid=4) and (commentbyid=9002)", 1));
        } finally {
            // Runs even when an assertion fails, so later tests see the event's colour again and
            // no comments left by 9002.
            AppTestSupport.http("PUT", "quaretro/_table/event/501", "{\"resource\":[{\"themecolor\":\"#0B6E4F\"}]}");
            AppTestSupport.http("DELETE", "quaretro/_table/socialfeedcomments?filter=" + URLEncoder.encode("(commentbyid=9002)", "UTF-8"), null);
        }
    }
}
