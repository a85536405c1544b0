/*
 * Tests the community forum of event 501 against a local server started once for the class: the
 * category and post lists in the main screen, writing a post in CommunityForumPost, and a post's
 * discussion with likes and comments in CommunityDiscussionActivity. SocialScreens signs the user
 * in and opens sections, and its rows and waitForRows read the server's tables to confirm what the
 * screens wrote. Tests that change shared data (removing a category, blanking the theme colour,
 * adding a comment) restore it in finally, so the other tests still find one seeded comment on
 * post 1. After each test settle lets pending work finish.
 */
package io.quaretro.csiro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.forums.CommunityForumPost;
import io.quaretro.csiro.forums.discusion.CommunityDiscussionActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StandInServer;

/**
 * The community forum of event 501 as Ben (9002) meets it from the side menu: the event's
 * categories and their posts, writing a post, and a post's discussion with likes and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Shared by all tests, so a change one test leaves on the server is seen by the later ones.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void settle() throws Exception {
        // Lets pending work, such as server writes started by taps, finish before the next test.
        AppTestSupport.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theForumShowsTheEventsCategoriesAndTakesANewPost() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        SocialScreens.openSection(main, "Community");
        RecyclerView categories = main.findViewById(R.id.recycle_forum_tags);
        SocialScreens.row(categories, "Travel & stay");
        SocialScreens.row(categories, "General");
        assertFalse(AppTestSupport.texts(categories).contains("Members"));

        // Tapping a category's capsule loads that category's posts into the posts list.
        SocialScreens.row(categories, "Travel & stay").findViewById(R.id.community_capsule_tag).performClick();
        RecyclerView posts = main.findViewById(R.id.recycler_forum_post);
        View parking = SocialScreens.row(posts, "Parking?");
        assertTrue(AppTestSupport.texts(parking).containsAll(java.util.Arrays.asList("Ben Carter", "Is there parking near the hall?")));

        // a second post of Ben's in the same category
        main.findViewById(R.id.add_forum_floating_button).performClick();
        CommunityForumPost writer = AppTestSupport.follow(main, CommunityForumPost.class, 5000);
        // Posting with an empty title shows the "Enter title" toast and saves nothing.
        writer.findViewById(R.id.tv_cf_post).performClick();
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
        // The writer's dropdown starts on the category chosen in the list.
        assertEquals("Travel & stay", ((Spinner) writer.findViewById(R.id.tag_dropdown)).getSelectedItem());
        ((EditText) writer.findViewById(R.id.cf_post_title_et)).setText("Hotels near the hall?");
        ((EditText) writer.findViewById(R.id.cf_post_details_et)).setText("Any tips for a quiet one?");
        writer.findViewById(R.id.tv_cf_post).performClick();
        // The writer closes itself once the post is saved.
        assertTrue(AppTestSupport.waitFor(writer::isFinishing, 10000));
        JsonNode saved = SocialScreens.rows(server, "communitypost", "(title='Hotels near the hall?')").get(0);
        // Event, author and category id are joined into one string so a single assertion checks
        // all three; 2 is the category id this post is saved with.
        assertEquals("501 9002 2", saved.get("eventid").asText() + " " + saved.get("postedby").asText() + " " + saved.get("communitycategoryidfk").asText());

        // The new post is looked for after a pull to refresh of the posts list.
        AppTestSupport.pullToRefresh(main.findViewById(R.id.refresh_forum_two));
        View hotels = SocialScreens.row(posts, "Hotels near the hall?");
        assertTrue(AppTestSupport.texts(hotels).contains("Ben Carter"));
        SocialScreens.row(posts, "Parking?");
    }

    /** Opens the "Parking?" post of the "Travel & stay" category from the Community section. */
    private static CommunityDiscussionActivity openParkingDiscussion(QuaretroActivity main) {
        SocialScreens.openSection(main, "Community");
        SocialScreens.row(main.findViewById(R.id.recycle_forum_tags), "Travel & stay").findViewById(R.id.community_capsule_tag).performClick();
        // Tapping the post's card starts the discussion screen.
        SocialScreens.row(main.findViewById(R.id.recycler_forum_post), "Parking?").findViewById(R.id.post_card_community).performClick();
        return AppTestSupport.follow(main, CommunityDiscussionActivity.class, 5000);
    }

    @Test
    public void aPostsDiscussionTakesLikesAndComments() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        CommunityDiscussionActivity discussion = openParkingDiscussion(main);
        RecyclerView comments = discussion.findViewById(R.id.recycler_forum_post_comment);
        View answer = SocialScreens.row(comments, "Yes, behind the hall.");
        assertTrue(AppTestSupport.texts(answer).contains("Alice Admin"));
        // The seeded post starts with one comment.
        assertEquals("COMMENTS(1)", text(discussion, R.id.comment_count_text));
        assertEquals("Travel & stay", text(discussion, R.id.community_capsule_tag_singlepost));

        AppTestSupport.idle(5100);
        // The like count changes on screen at once; the server row follows, hence the wait below.
        discussion.findViewById(R.id.linear_like_content).performClick();
        assertEquals("1", text(discussion, R.id.like_text));
        assertTrue(SocialScreens.waitForRows(server, "communitypostlike", "(communitypostidfk=1) and (likedby=9002)", 1));
        // The unlike deletes the like by the id the screen reads back once the like's answer is in.
        String stored = SocialScreens.rows(server, "communitypostlike", "(communitypostidfk=1) and (likedby=9002)").get(0).get("communitypostlikeid").asText();
        // likeid is private, so reflection reads it.
        Field likeid = CommunityDiscussionActivity.class.getDeclaredField("likeid");
        likeid.setAccessible(true);
        // The unlike needs the stored like's id, so the test waits until the screen has read it
        // back.
        assertTrue(AppTestSupport.waitFor(() -> stored.equals(likeid.get(discussion)), 10000));
        discussion.findViewById(R.id.linear_like_content).performClick();
        assertEquals("0", text(discussion, R.id.like_text));
        // After the unlike no like remains on post 1 at all.
        assertTrue(SocialScreens.waitForRows(server, "communitypostlike", "(communitypostidfk=1)", 0));

        ((EditText) discussion.findViewById(R.id.et_msg)).setText("Thanks, Alice!");
        discussion.findViewById(R.id.iv_send).performClick();
        SocialScreens.row(comments, "Thanks, Alice!");
        // The sent comment is listed and the count rises from one to two.
        assertEquals("COMMENTS(2)", text(discussion, R.id.comment_count_text));
        assertTrue(SocialScreens.waitForRows(server, "communitypostcomment", "(communitypostidfk=1) and (commentedby=9002) and (comments='Thanks, Alice!')", 1));
    }

    @Test
    public void aRefreshAfterTheChosenCategoryWasRemovedShowsTheFirstCategory() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        SocialScreens.openSection(main, "Community");
        RecyclerView categories = main.findViewById(R.id.recycle_forum_tags);
        SocialScreens.row(categories, "General").findViewById(R.id.community_capsule_tag).performClick();
        // The category's JSON is kept so finally can post the same row back.
        JsonNode general = SocialScreens.rows(server, "communitycategory", "(categoryname='General')").get(0);
        AppTestSupport.http("DELETE", server.baseUrl() + "quaretro/_table/communitycategory/1", null);
        try {
            // After the refresh the chosen category is gone, and the list shows the first
            // category's posts, among them "Parking?".
            AppTestSupport.pullToRefresh(main.findViewById(R.id.refresh_forum_two));
            SocialScreens.row(main.findViewById(R.id.recycler_forum_post), "Parking?");
            assertFalse(AppTestSupport.texts(categories).contains("General"));
        } finally {
            AppTestSupport.http("POST", server.baseUrl() + "quaretro/_table/communitycategory", "{\"resource\":[" + general + "]}");
        }
    }

    @Test
    public void aCommentIsTypedAndSentWhereTheEventHasNoThemeColour() throws Exception {
        String mine = "(communitypostidfk=1) and (commentedby=9002) and (comments='Is it free?')";
        // The event's theme colour is blanked on the server and in the pref, so the discussion is
        // drawn without one.
        AppTestSupport.http("PATCH", server.baseUrl() + "quaretro/_table/event/501", "{\"themecolor\":\"\"}");
        try {
            QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
            PrefUtil.putString(RuntimeEnvironment.getApplication(), TalteTraApplication.KEYEVENTTHEME, "");
            CommunityDiscussionActivity discussion = openParkingDiscussion(main);
            // Waits for the seeded comment so the discussion has loaded before the new one is
            // typed.
            SocialScreens.row(discussion.findViewById(R.id.recycler_forum_post_comment), "Yes, behind the hall.");

            ((EditText) discussion.findViewById(R.id.et_msg)).setText("Is it free?");
            discussion.findViewById(R.id.iv_send).performClick();
            assertTrue(SocialScreens.waitForRows(server, "communitypostcomment", mine, 1));
        } finally {
            // the event gets its colour back and the post keeps the one comment the other tests expect
            AppTestSupport.http("PATCH", server.baseUrl() + "quaretro/_table/event/501", "{\"themecolor\":\"#0B6E4F\"}");
            // Removes only the comment this test added, so the post keeps its one seeded comment.
            AppTestSupport.http("DELETE", server.baseUrl() + "quaretro/_table/communitypostcomment?filter=" + java.net.URLEncoder.encode(mine, "UTF-8"), null);
        }
    }
}
