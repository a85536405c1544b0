package io.quaretro.csiro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.JsonNode;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.socialpost.CommentActivity;
import io.quaretro.csiro.socialpost.SocialFeedAdapter;
import io.quaretro.csiro.socialpost.SocialLike;
import io.quaretro.csiro.socialpost.SocialPostModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import stubserver.StandInServer;

/**
 * What Ben (9002) does in the social feed of event 501: more pages, likes and poll votes, writing
 * posts and polls, comments, deleting and reporting posts, and an author's profile card.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPostTest {

    /**
     * A single server serves all tests, so rows one test creates may be seen by tests that run
     * after it.
     */
    private static StandInServer server;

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

    private static RecyclerView openFeed(QuaretroActivity main) {
        SocialScreens.openSection(main, "Social");
        RecyclerView list = main.findViewById(R.id.feed_friends_list);
        // Called only for its check that the welcome post is listed, so the list has loaded before
        // it is returned.
        SocialScreens.row(list, "Doors open at 8:30. See you there!");
        return list;
    }

    private static void openComposer(QuaretroActivity main) {
        main.findViewById(R.id.card_create_post).performClick();
        // Waits until the composer's text box exists, so callers can type into it straight away.
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.edit_post) != null, 5000));
    }

    private static void post(QuaretroActivity main) {
        main.findViewById(R.id.text_post).performClick();
        // Posting is done once the success toast shows; the 15-second wait allows for uploads of
        // attachments.
        assertTrue(AppTestSupport.waitFor(() -> "Successfully posted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The id the feed holds for Ben's like of the post; "" until the like's answer is in. */
    @SuppressWarnings("unchecked")
    private static String likeId(RecyclerView list, String post) throws Exception {
        // Reflection reaches the adapter's private list named arrayList; renaming that field makes
        // getDeclaredField throw NoSuchFieldException in every test that uses this helper.
        Field posts = SocialFeedAdapter.class.getDeclaredField("arrayList");
        posts.setAccessible(true);
        for (SocialPostModel model : (List<SocialPostModel>) posts.get(list.getAdapter())) {
            // socialfeedid is compared as a string, so callers pass for example "4"; posts with a
            // null like list are skipped.
            if (post.equals(model.getSocialfeedid()) && model.getSocialLikes() != null) {
                for (SocialLike like : model.getSocialLikes()) {
                    if ("9002".equals(like.getLikedbyid())) {
                        return like.getSocialfeedlikeid();
                    }
                }
            }
        }
        // Reached when no post matches, the post has no likes, or none is by 9002; the like test
        // polls until this turns into the server's id.
        return "";
    }

    /** Gives the picker's (or camera's) answer to the screen that asked for it. */
    private static void answer(Activity main, Intent data) {
        // Takes the latest activity started for a result, so the screen must have asked first; its
        // intent is what receiveResult matches the answer to.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, data);
        // Idles briefly so the screen can handle the result before the caller goes on.
        AppTestSupport.idle(500);
    }

    @Test
    public void anEmptyPostGetsTheAppsMessageAndATextPostJoinsTheFeed() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);
        openComposer(main);
        // Posting with no text and no attachment is refused with the app's toast.
        main.findViewById(R.id.text_post).performClick();
        assertEquals("Write something or add an attachment", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.edit_post)).setText("Hello from Ben, see you at the keynote");
        post(main);
        SocialScreens.row(list, "Hello from Ben, see you at the keynote");
        // Exactly one stored row for that user and text shows the post was saved once.
        assertEquals(1, SocialScreens.rows(server, "socialfeed", "(postedbyid=9002) and (description='Hello from Ben, see you at the keynote')").size());
    }

    @Test
    public void aCameraPhotoAndAGalleryVideoAreUploadedWithThePost() throws Exception {
        // Both permissions are granted up front, so the camera and gallery actions run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);
        openComposer(main);

        // the camera: "Take Photo", then the camera writes its picture where the app asked
        main.findViewById(R.id.linear_camera).performClick();
        // The camera tap opens a list dialog, and item 0 is the Take Photo choice named above.
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView items = ((androidx.appcompat.app.AlertDialog) choice).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        File pictures = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Takes the first file in the app's pictures folder, the one the app made for the camera,
        // and writes a 4x4 JPEG into it.
        File shot = pictures.listFiles()[0];
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The answer carries no data, as the picture is in that file rather than in the intent.
        answer(main, null);

        // the gallery: a video picked from the device
        File video = new File(main.getCacheDir(), "walkthrough.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        main.findViewById(R.id.linear_gallery).performClick();
        // The gallery result carries the file's URI as its data.
        answer(main, new Intent().setData(Uri.fromFile(video)));
        RecyclerView attachments = main.findViewById(R.id.recycler_add_image);
        // Waits for the attachment list to reach three items before the caption is typed.
        assertTrue(AppTestSupport.waitFor(() -> attachments.getAdapter().getItemCount() == 3, 5000));

        ((EditText) main.findViewById(R.id.edit_post)).setText("The hall from the stage");
        post(main);
        View row = SocialScreens.row(list, "The hall from the stage");
        assertEquals(View.VISIBLE, row.findViewById(R.id.recycler_post_images).getVisibility());
        JsonNode saved = SocialScreens.rows(server, "socialfeed", "(description='The hall from the stage')").get(0);
        // The two attachment columns are joined, so the checks hold whichever column each file
        // went to, and a failure message shows both.
        String picture = saved.get("attachement1").asText() + " " + saved.get("attachement2").asText();
        // Uploads are stored under quaretro/social/ by their local file name.
        assertTrue(picture, picture.contains("quaretro/social/" + shot.getName()));
        assertTrue(picture, picture.contains("quaretro/social/walkthrough.mp4"));
        // Fetches the stored video back; its length must equal the twelve bytes written.
        assertEquals(12, AppTestSupport.http("GET", "files/quaretro/social/walkthrough.mp4", null).length());
    }

    @Test
    public void aPollOfTwoToFourOptionsIsPostedAndShownInTheFeed() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);
        openComposer(main);
        // In poll mode edit_post becomes the poll title, as its hint shows.
        main.findViewById(R.id.linear_poll).performClick();
        EditText title = main.findViewById(R.id.edit_post);
        assertEquals("Enter the poll title", title.getHint().toString());
        title.setText("Which demo first?");
        main.findViewById(R.id.text_post).performClick();
        // A title alone is refused with a request for the first option.
        assertEquals("Enter poll option 1", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.edit_add_pollll1)).setText("Robots");
        ((EditText) main.findViewById(R.id.edit_add_pollll2)).setText("Drones");
        View add = main.findViewById(R.id.btn_add_new_poll);
        assertEquals(View.VISIBLE, add.getVisibility());
        RecyclerView more = main.findViewById(R.id.recycler_add_polloption);
        add.performClick();
        // Each add puts one optional row into this recycler.
        assertTrue(AppTestSupport.waitFor(() -> more.getChildCount() == 1, 5000));
        add.performClick();
        // Adding again while the newest optional row is blank is refused.
        assertEquals("Option should not be blank", ShadowToast.getTextOfLatestToast());
        ((EditText) more.getChildAt(0).findViewById(R.id.edit_add_poll)).setText("Telescopes");
        add.performClick();
        assertTrue(AppTestSupport.waitFor(() -> more.getChildCount() == 2, 5000));
        ((EditText) more.getChildAt(1).findViewById(R.id.edit_add_poll)).setText("Rovers");
        add.performClick();
        // Worked: 2 fixed options + 2 optional rows = 4, so a fifth is refused.
        assertEquals("You can add at most 4 options", ShadowToast.getTextOfLatestToast());

        post(main);
        View poll = SocialScreens.row(list, "Which demo first?");
        // Waits for the fourth label, as the row's poll labels may fill in after the row itself
        // appears.
        assertTrue(AppTestSupport.waitFor(() -> text(poll, R.id.txt_poll_four).equals("Rovers"), 5000));
        assertEquals("Telescopes", text(poll, R.id.txt_poll_three));
        JsonNode saved = SocialScreens.rows(server, "socialfeed", "(description='Which demo first?')").get(0);
        // The server keeps the options in order: the fixed ones as option1 and option2, the added
        // rows as option3 and option4.
        assertEquals("Robots Drones Telescopes Rovers", saved.get("option1").asText() + " " + saved.get("option2").asText()
                + " " + saved.get("option3").asText() + " " + saved.get("option4").asText());
    }

    @Test
    public void anOptionalPollOptionErasedAgainIsRefusedAsBlank() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        openFeed(main);
        openComposer(main);
        main.findViewById(R.id.linear_poll).performClick();
        ((EditText) main.findViewById(R.id.edit_post)).setText("Where shall we meet?");
        ((EditText) main.findViewById(R.id.edit_add_pollll1)).setText("Foyer");
        ((EditText) main.findViewById(R.id.edit_add_pollll2)).setText("Cafe");
        RecyclerView more = main.findViewById(R.id.recycler_add_polloption);
        main.findViewById(R.id.btn_add_new_poll).performClick();
        assertTrue(AppTestSupport.waitFor(() -> more.getChildCount() == 1, 5000));
        EditText third = more.getChildAt(0).findViewById(R.id.edit_add_poll);
        third.setText("Car park");
        // Typing then clearing leaves an optional row that was used but is now empty.
        third.setText("");

        main.findViewById(R.id.text_post).performClick();
        // This refusal comes from posting, not from the add button's blank check.
        assertEquals("Optional option should not be blank", ShadowToast.getTextOfLatestToast());
        // The idle gives any request time to arrive before the server is checked for zero rows.
        AppTestSupport.idle(1000);
        assertEquals(0, SocialScreens.rows(server, "socialfeed", "(description='Where shall we meet?')").size());
    }

    @Test
    public void commentsAreListedWrittenDeletedAndReportedAndTheFeedCountFollows() throws Exception {
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);
        View welcome = SocialScreens.row(list, "Doors open at 8:30. See you there!");
        // The welcome post starts with one comment.
        assertEquals("1", text(welcome, R.id.comment_text));
        AppTestSupport.idle(3100);
        welcome.findViewById(R.id.linear_comment_content).performClick();
        CommentActivity comments = AppTestSupport.follow(main, CommentActivity.class, 5000);
        RecyclerView thread = comments.findViewById(R.id.comments_list);
        SocialScreens.row(thread, "Can't wait!");

        EditText box = comments.findViewById(R.id.et_msg);
        box.setText("Bring your Badge!");
        comments.findViewById(R.id.iv_send).performClick();
        View mine = SocialScreens.row(thread, "Bring your Badge!");
        // socialfeedid 1 is the welcome post; the new comment must be stored by 9002.
        assertTrue(SocialScreens.waitForRows(server, "socialfeedcomments", "(socialfeedid=1) and (commentbyid=9002)", 1));

        mine.findViewById(R.id.report_kebab_comment).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On one's own comment the menu hides Report and offers Delete.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.rel_report_post).getVisibility());
        menu.getContentView().findViewById(R.id.rel_delete_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.social_post_yes).performClick();
        assertTrue(SocialScreens.waitForRows(server, "socialfeedcomments", "(socialfeedid=1) and (commentbyid=9002)", 0));
        // Both the server row and the thread entry are awaited, as each changes after the confirm.
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.texts(thread).contains("Bring your Badge!"), 5000));

        SocialScreens.row(thread, "Can't wait!").findViewById(R.id.report_kebab_comment).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rel_report_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.social_post_yes).performClick();
        // Reporting another user's comment stores a socialfeedcommenthide row for comment 1 and
        // user 9002.
        assertTrue(SocialScreens.waitForRows(server, "socialfeedcommenthide", "(socialfeedcommentid=1) and (appuserid=9002)", 1));
        assertTrue(AppTestSupport.waitFor(() -> "Comment reported".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));

        box.setText("Great, thanks");
        comments.findViewById(R.id.iv_send).performClick();
        SocialScreens.row(thread, "Great, thanks");
        comments.findViewById(R.id.cross_icon).performClick();
        // Count trace: 1 at the start, +1 written = 2, −1 deleted = 1, the report leaves it at 1,
        // +1 written = 2; the feed must show 2 once the comment screen closes.
        assertTrue(AppTestSupport.waitFor(() -> text(SocialScreens.row(list, "Doors open at 8:30. See you there!"), R.id.comment_text).equals("2"), 10000));
    }

    @Test
    public void ownPostsAreDeletedAndOthersPostsReported() throws Exception {
        // Seeds one post by 9002 and one by 9003 in a single request.
        AppTestSupport.http("POST", "quaretro/_table/socialfeed",
                "{\"resource\":[{\"eventid\":501,\"postedbyid\":9002,\"description\":\"Lost: a blue umbrella\"},"
                        + "{\"eventid\":501,\"postedbyid\":9003,\"description\":\"Selling tickets cheap\"}]}");
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);

        SocialScreens.row(list, "Lost: a blue umbrella").findViewById(R.id.report_kebab).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On one's own post the menu hides Report; on another's post, checked below, it hides
        // Delete.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.rel_report_post).getVisibility());
        menu.getContentView().findViewById(R.id.rel_delete_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.social_post_yes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.texts(list).contains("Lost: a blue umbrella"), 10000));
        assertEquals("Post deleted", ShadowToast.getTextOfLatestToast());
        // A delete removes the post from the list and from the server.
        assertEquals(0, SocialScreens.rows(server, "socialfeed", "(description='Lost: a blue umbrella')").size());

        SocialScreens.row(list, "Selling tickets cheap").findViewById(R.id.report_kebab).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.rel_delete_post).getVisibility());
        menu.getContentView().findViewById(R.id.rel_report_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.social_post_yes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.texts(list).contains("Selling tickets cheap"), 10000));
        assertEquals("Post reported", ShadowToast.getTextOfLatestToast());
        // A report hides the post from this list, yet the socialfeed row stays, and its id is read
        // back to find the hide row.
        String reported = SocialScreens.rows(server, "socialfeed", "(description='Selling tickets cheap')").get(0).get("socialfeedid").asText();
        assertEquals(1, SocialScreens.rows(server, "socialfeedhide", "(socialfeedid=" + reported + ") and (appuserid=9002)").size());
    }

    @Test
    public void anAuthorsCardUnblocksAndOpensTheChatOrInvites() throws Exception {
        // Ben accepted Chloe's chat request some time ago and later blocked her
        AppTestSupport.http("PUT", "quaretro/_table/chatthread/1",
                "{\"resource\":[{\"newrequesterstatus\":\"accepted\",\"blockstatus\":\"yes\",\"blockby\":\"9002\"}]}");
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);

        SocialScreens.row(list, "Robots from the lab, ready for Tuesday.").findViewById(R.id.profile_name).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's texts are checked as a set, whichever views hold them.
        assertTrue(AppTestSupport.texts(card.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Chloe Nguyen", "Robotics Student", "City University")));
        TextView button = card.findViewById(R.id.invite);
        // The button label follows the chat state, which arrives after the card opens, hence the
        // wait.
        assertTrue(AppTestSupport.waitFor(() -> button.getText().toString().equals("UNBLOCK"), 10000));
        AppTestSupport.idle(3100);
        button.performClick();
        // Unblocking turns the label to CHAT and stores blockstatus=no on thread 1.
        assertTrue(AppTestSupport.waitFor(() -> button.getText().toString().equals("CHAT"), 10000));
        assertEquals(1, SocialScreens.rows(server, "chatthread", "(chatthreadid=1) and (blockstatus=no)").size());
        AppTestSupport.idle(3100);
        button.performClick();
        // A one-element array lets the lambda keep the started intent, as a lambda may only
        // capture effectively final locals.
        final Intent[] chat = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat screen opens on thread 1, passed as the string extra threadid.
        assertEquals("1", chat[0].getStringExtra("threadid"));

        AppTestSupport.idle(1100);
        SocialScreens.row(list, "Doors open at 8:30. See you there!").findViewById(R.id.profile_name).performClick();
        TextView invite = ShadowDialog.getLatestDialog().findViewById(R.id.invite);
        // For the welcome post's author the card reads INVITE.
        assertTrue(AppTestSupport.waitFor(() -> invite.getText().toString().equals("INVITE"), 10000));
        AppTestSupport.idle(3100);
        invite.performClick();
        assertTrue(AppTestSupport.waitFor(() -> invite.getText().toString().equals("Invitation sent"), 10000));
        // The invite stores a chatthread row from 9002 to 9001 with newrequesterstatus requested.
        assertEquals(1, SocialScreens.rows(server, "chatthread", "(senderid=9002) and (receiverid=9001) and (newrequesterstatus=requested)").size());
    }

    /**
     * Scrolls to the bottom: content height minus view height, for example 3000 − 800 = 2200; the
     * idle first lets layout give measured heights.
     */
    private static void scrollToBottom(QuaretroActivity main) {
        NestedScrollView scroll = main.findViewById(R.id.nested_scroll);
        AppTestSupport.idle(300);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void theBottomOfTheFeedLoadsTheNextPageAlsoAfterARefresh() throws Exception {
        // Ten notes by 9004; since the day is 30 − i, later notes get earlier days and Note 10 is
        // the oldest, off the first page.
        for (int i = 1; i <= 10; i++) {
            AppTestSupport.http("POST", "quaretro/_table/socialfeed", "{\"resource\":[{\"eventid\":501,\"postedbyid\":9004,"
                    + "\"description\":\"Note " + i + "\",\"updatedon\":\"2020-01-" + (30 - i) + " 10:00:00\"}]}");
        }
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);
        assertFalse(AppTestSupport.texts(list).contains("Note 10"));
        scrollToBottom(main);
        // Reaching the bottom loads the next page, which holds Note 10.
        SocialScreens.row(list, "Note 10");

        // back at the top, pull down: the first page alone, then the second page again
        ((NestedScrollView) main.findViewById(R.id.nested_scroll)).scrollTo(0, 0);
        AppTestSupport.pullToRefresh(main.findViewById(R.id.refresh_social));
        // A refresh keeps the first page only, so Note 10 drops out and scrolling down must load
        // page two again.
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.texts(list).contains("Note 10"), 10000));
        scrollToBottom(main);
        SocialScreens.row(list, "Note 10");
    }

    @Test
    public void likesAndPollVotesReachTheServerAndShowAtOnce() throws Exception {
        String created = AppTestSupport.http("POST", "quaretro/_table/socialfeed", "{\"resource\":[{\"eventid\":501,"
                + "\"postedbyid\":9003,\"description\":\"Lunch: pizza or salad?\",\"option1\":\"Pizza\",\"option2\":\"Salad\"}]}");
        // The new poll's id comes from the first entry of the response's resource array.
        String pollId = new com.fasterxml.jackson.databind.ObjectMapper().readTree(created).get("resource").get(0).get("socialfeedid").asText();
        // A vote for Pizza by 9004 gives option one a count of 1 before 9002 votes.
        AppTestSupport.http("POST", "quaretro/_table/socialfeedpollresult", "{\"resource\":[{\"socialfeedidfk\":" + pollId
                + ",\"appuserid\":\"9004\",\"choice\":\"Pizza\"}]}");
        QuaretroActivity main = SocialScreens.signedIn("9002", "Ben Carter");
        RecyclerView list = openFeed(main);

        View robots = SocialScreens.row(list, "Robots from the lab, ready for Tuesday.");
        robots.findViewById(R.id.linear_like_content).performClick();
        // The count and marker change at once, before the server answers.
        assertEquals("1", text(robots, R.id.like_text));
        assertEquals(View.VISIBLE, robots.findViewById(R.id.like_selected).getVisibility());
        assertTrue(SocialScreens.waitForRows(server, "socialfeedlikes", "(socialfeedid=4) and (likedbyid=9002)", 1));
        // the unlike deletes the like by the id the like's answer brings the feed
        String stored = SocialScreens.rows(server, "socialfeedlikes", "(socialfeedid=4) and (likedbyid=9002)").get(0).get("socialfeedlikeid").asText();
        // The unlike needs the like's server id, so the test waits until the adapter's copy equals
        // the stored id; likeId gives "" until then.
        assertTrue(AppTestSupport.waitFor(() -> stored.equals(likeId(list, "4")), 10000));
        robots.findViewById(R.id.linear_like_content).performClick();
        assertEquals("0", text(robots, R.id.like_text));
        // After the unlike no like remains on post 4.
        assertTrue(SocialScreens.waitForRows(server, "socialfeedlikes", "(socialfeedid=4)", 0));

        View poll = SocialScreens.row(list, "Lunch: pizza or salad?");
        assertTrue(AppTestSupport.waitFor(() -> text(poll, R.id.poll_vote_text_one).equals("1 votes"), 5000));
        poll.findViewById(R.id.poll_radio_two).performClick();
        // The Salad vote counts at once, and option one's radio is then disabled.
        assertEquals("1 votes", text(poll, R.id.poll_vote_text_two));
        assertFalse(poll.findViewById(R.id.poll_radio_one).isEnabled());
        assertTrue(SocialScreens.waitForRows(server, "socialfeedpollresult",
                "(socialfeedidfk=" + pollId + ") and (appuserid=9002) and (choice=Salad)", 1));

        // the results as the feed shows them after a refresh: the vote stands, one each
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_social);
        AppTestSupport.pullToRefresh(refresh);
        // Waits for the refresh to end, so the row read next is the reloaded one.
        assertTrue(AppTestSupport.waitFor(() -> !refresh.isRefreshing(), 10000));
        View again = SocialScreens.row(list, "Lunch: pizza or salad?");
        assertTrue(AppTestSupport.waitFor(() -> text(again, R.id.poll_vote_text_two).equals("1 votes")
                && ((RadioButton) again.findViewById(R.id.poll_radio_two)).isChecked(), 5000));
        assertEquals("1 votes", text(again, R.id.poll_vote_text_one));
        assertFalse(again.findViewById(R.id.poll_radio_two).isEnabled());
        // Worked: Pizza 1 (9004) + Salad 1 (9002) = 2, the max of each bar, and the chosen radio
        // stays checked but disabled.
        assertEquals(2, ((ProgressBar) again.findViewById(R.id.poll_progress_two)).getMax());
    }
}
