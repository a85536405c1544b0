package io.quaretro.csiro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.socialpost.CommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/**
 * A guest of Open Science Day 2031 (event 501, no login needed) meets the points that need a
 * signed-in user: they lead to the sign-in options, and the app keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aGuestIsSentToSignInFromPollsAForumPostAndACommentSend() {
        QuaretroActivity main = EventMainScreen.openAsGuest();
        EventMainScreen.openSection(main, "Polls");
        AppTestSupport.follow(main, SignInOptionActivity1.class, 5000);
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.base_container) instanceof PollFragment);

        // a new forum post (sign-in opens at most once in two seconds)
        AppTestSupport.idle(2000);
        EventMainScreen.openSection(main, "Community");
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.add_forum_floating_button) != null, 5000));
        main.findViewById(R.id.add_forum_floating_button).performClick();
        AppTestSupport.follow(main, SignInOptionActivity1.class, 5000);

        EventMainScreen.openSection(main, "Social");
        RecyclerView feed = main.findViewById(R.id.feed_friends_list);
        View[] post = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (AppTestSupport.texts(feed.getChildAt(i)).contains("Doors open at 8:30. See you there!")) {
                    post[0] = feed.getChildAt(i);
                }
            }
            return post[0] != null;
        }, 15000));
        // the feed ignores a tap within 3 s of the one before
        AppTestSupport.idle(3100);
        post[0].findViewById(R.id.linear_comment_content).performClick();
        CommentActivity comments = AppTestSupport.follow(main, CommentActivity.class, 5000);
        ((EditText) comments.findViewById(R.id.et_msg)).setText("Hello from a guest");
        comments.findViewById(R.id.iv_send).performClick();
        AppTestSupport.follow(comments, SignInOptionActivity1.class, 5000);
        AppTestSupport.idle(1000);
        assertFalse(comments.isFinishing());
    }
}
