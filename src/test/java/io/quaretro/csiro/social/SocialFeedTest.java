package io.quaretro.csiro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.socialpost.fullScreen.FullScreenImageVideoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/**
 * The social feed as attendees meet it from the side menu: posts with text, pictures and polls
 * (event 501, left as the data has it), the cached feed, pull to refresh, more pages, likes and
 * poll votes (event 502).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RecyclerView openFeed(QuaretroActivity main, String firstPost) {
        SocialScreens.openSection(main, "Social");
        RecyclerView list = main.findViewById(R.id.feed_friends_list);
        SocialScreens.row(list, firstPost);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsTextPicturesAndPollsThenItsCacheUntilPulledToRefresh() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("501", "9002", "Ben Carter");
        RecyclerView list = openFeed(main, "Doors open at 8:30. See you there!");

        View welcome = SocialScreens.row(list, "Doors open at 8:30. See you there!");
        assertEquals("Alice Admin", text(welcome, R.id.profile_name));
        assertEquals("1", text(welcome, R.id.like_text));
        assertEquals("1", text(welcome, R.id.comment_text));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.like_selected).getVisibility());

        // the poll's results: one vote of one for Keynote, the bars scaled to the total
        View poll = SocialScreens.row(list, "Which session are you most excited about?");
        assertTrue(AppTestSupport.waitFor(() -> text(poll, R.id.poll_vote_text_one).equals("1 votes"), 5000));
        assertEquals("Keynote", text(poll, R.id.txt_poll_one));
        assertEquals("Workshop", text(poll, R.id.txt_poll_two));
        assertEquals("0 votes", text(poll, R.id.poll_vote_text_two));
        ProgressBar keynote = poll.findViewById(R.id.poll_progress_one);
        assertEquals(1, keynote.getMax());
        assertEquals(1, keynote.getProgress());

        // two pictures show as a grid, a single one as a card; each opens full screen at itself
        View robots = SocialScreens.row(list, "Robots from the lab, ready for Tuesday.");
        RecyclerView grid = robots.findViewById(R.id.recycler_post_images);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 2, 5000));
        grid.getChildAt(1).findViewById(R.id.child_image).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenImageVideoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("quaretro/social/robot_lab_2.png", viewer.getStringArrayListExtra("images").get(1));
        assertEquals(1, viewer.getIntExtra("positionnn", -1));

        assertEquals(View.VISIBLE, welcome.findViewById(R.id.card_image).getVisibility());
        AppTestSupport.idle(1100);
        welcome.findViewById(R.id.post_image).performClick();
        viewer = shadowOf(main).getNextStartedActivity();
        assertEquals("[quaretro/social/riverside_hall.png]", viewer.getStringArrayListExtra("images").toString());
        assertEquals(0, viewer.getIntExtra("positionnn", -1));

        // a post made elsewhere: the reopened feed shows its cached copy until pulled to refresh
        SocialScreens.http(server, "POST", "quaretro/_table/socialfeed",
                "{\"resource\":[{\"eventid\":501,\"postedbyid\":9003,\"description\":\"Coffee is on the first floor.\"}]}");
        SocialScreens.openSection(main, "Home");
        RecyclerView reopened = openFeed(main, "Doors open at 8:30. See you there!");
        assertFalse(AppTestSupport.texts(reopened).contains("Coffee is on the first floor."));
        SocialScreens.pullToRefresh(main.findViewById(R.id.refresh_social));
        SocialScreens.row(reopened, "Coffee is on the first floor.");
    }

    private static void scrollToBottom(QuaretroActivity main) {
        NestedScrollView scroll = main.findViewById(R.id.nested_scroll);
        AppTestSupport.idle(300);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void theBottomOfTheFeedLoadsTheNextPageAlsoAfterARefresh() throws Exception {
        for (int i = 1; i <= 10; i++) {
            SocialScreens.http(server, "POST", "quaretro/_table/socialfeed", "{\"resource\":[{\"eventid\":502,\"postedbyid\":9005,"
                    + "\"description\":\"Note " + i + "\",\"updatedon\":\"2020-01-" + (30 - i) + " 10:00:00\"}]}");
        }
        QuaretroActivity main = SocialScreens.signedIn("502", "9006", "Erin Walsh");
        RecyclerView list = openFeed(main, "Agenda for the summit is final.");
        assertFalse(AppTestSupport.texts(list).contains("Note 10"));
        scrollToBottom(main);
        SocialScreens.row(list, "Note 10");

        // back at the top, pull down: the first page alone, then the second page again
        ((NestedScrollView) main.findViewById(R.id.nested_scroll)).scrollTo(0, 0);
        SocialScreens.pullToRefresh(main.findViewById(R.id.refresh_social));
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.texts(list).contains("Note 10"), 10000));
        scrollToBottom(main);
        SocialScreens.row(list, "Note 10");
    }

    @Test
    public void likesAndPollVotesReachTheServerAndShowAtOnce() throws Exception {
        String created = SocialScreens.http(server, "POST", "quaretro/_table/socialfeed", "{\"resource\":[{\"eventid\":502,"
                + "\"postedbyid\":9005,\"description\":\"Lunch: pizza or salad?\",\"option1\":\"Pizza\",\"option2\":\"Salad\"}]}");
        String pollId = new com.fasterxml.jackson.databind.ObjectMapper().readTree(created).get("resource").get(0).get("socialfeedid").asText();
        SocialScreens.http(server, "POST", "quaretro/_table/socialfeedpollresult", "{\"resource\":[{\"socialfeedidfk\":" + pollId
                + ",\"appuserid\":\"9005\",\"choice\":\"Pizza\"}]}");
        QuaretroActivity main = SocialScreens.signedIn("502", "9006", "Erin Walsh");
        RecyclerView list = openFeed(main, "Agenda for the summit is final.");

        View agenda = SocialScreens.row(list, "Agenda for the summit is final.");
        agenda.findViewById(R.id.linear_like_content).performClick();
        assertEquals("1", text(agenda, R.id.like_text));
        assertEquals(View.VISIBLE, agenda.findViewById(R.id.like_selected).getVisibility());
        assertTrue(SocialScreens.waitForRows(server, "socialfeedlikes", "(socialfeedid=3) and (likedbyid=9006)", 1));
        agenda.findViewById(R.id.linear_like_content).performClick();
        assertEquals("0", text(agenda, R.id.like_text));
        assertTrue(SocialScreens.waitForRows(server, "socialfeedlikes", "(socialfeedid=3)", 0));

        View poll = SocialScreens.row(list, "Lunch: pizza or salad?");
        assertTrue(AppTestSupport.waitFor(() -> text(poll, R.id.poll_vote_text_one).equals("1 votes"), 5000));
        poll.findViewById(R.id.poll_radio_two).performClick();
        assertEquals("1 votes", text(poll, R.id.poll_vote_text_two));
        assertFalse(poll.findViewById(R.id.poll_radio_one).isEnabled());
        assertTrue(SocialScreens.waitForRows(server, "socialfeedpollresult",
                "(socialfeedidfk=" + pollId + ") and (appuserid=9006) and (choice=Salad)", 1));

        // the results as the feed shows them after a refresh: the vote stands, one each
        SocialScreens.pullToRefresh(main.findViewById(R.id.refresh_social));
        AppTestSupport.idle(1000);
        View again = SocialScreens.row(list, "Lunch: pizza or salad?");
        assertTrue(AppTestSupport.waitFor(() -> text(again, R.id.poll_vote_text_two).equals("1 votes")
                && ((android.widget.RadioButton) again.findViewById(R.id.poll_radio_two)).isChecked(), 5000));
        assertEquals("1 votes", text(again, R.id.poll_vote_text_one));
        assertFalse(again.findViewById(R.id.poll_radio_two).isEnabled());
        assertEquals(2, ((ProgressBar) again.findViewById(R.id.poll_progress_two)).getMax());
    }
}
