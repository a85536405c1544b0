package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Networking as Ben (9002) of event 501 meets it under the main menu's "Networking" entry: people
 * who share his interests (Chloe, Alice) then everyone else page by page (guests who registered),
 * invitations to answer, search, the interest filter, removing (blocking) someone, and a profile
 * card's invite and chat. Dan (9004) has networking turned off and is never suggested.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest extends ChatScreens {

    /** The networking screen, chosen in the side menu of the main screen. */
    static void openNetworking(QuaretroActivity main) {
        main.findViewById(R.id.base_menu_icon).performClick();
        AppTestSupport.idle(200);
        RecyclerView menu = main.findViewById(R.id.menu_list);
        for (int i = 0; textView(menu, "Networking") == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            AppTestSupport.idle(50);
        }
        AppTestSupport.tap(textView(menu, "Networking"));
        assertTrue(waitFor(() -> main.findViewById(R.id.mutual_recycler) != null, 5000));
    }

    static RecyclerView people(QuaretroActivity main) {
        return main.findViewById(R.id.mutual_recycler);
    }

    /** The card of a person, found by the name it shows. */
    static View card(QuaretroActivity main, String name) {
        return row(people(main), name);
    }

    JSONArray threadsBetween(String a, String b) throws Exception {
        return rows("chatthread", "((senderid=" + a + ")and(receiverid=" + b + "))or((senderid=" + b + ")and(receiverid=" + a + "))");
    }

    // ---- networking ----

    @Test
    public void networkingSuggestsPagesRefreshesFiltersAndAnswersInvitations() throws Exception {
        for (int i = 1; i <= 21; i++) {
            http("POST", "quaretro/_table/appuser", "{\"resource\":[{\"eventid\":501,\"username\":\"Guest " + i + "\",\"email\":\"guest" + i
                    + "@example.org\",\"jobtitle\":\"Visitor\"}]}");
        }
        QuaretroActivity main = ben();
        openNetworking(main);

        // people who share an interest come first, with the interests they share
        assertTrue(waitFor(() -> shows(people(main), "Chloe Nguyen") && shows(people(main), "Alice Admin") && shows(people(main), "Guest 1"), 15000));
        assertTrue(shows(card(main, "Chloe Nguyen"), "Data science") && shows(card(main, "Chloe Nguyen"), "Climate"));
        assertTrue(shows(card(main, "Alice Admin"), "Climate"));
        List<String> names = AppTestSupport.texts(people(main));
        assertTrue(names.indexOf("Alice Admin") < names.indexOf("Guest 1"));
        assertFalse(names.contains("Dan Wright"));

        // scrolling to the end loads the next page
        assertFalse(shows(people(main), "Guest 21"));
        NestedScrollView nested = main.findViewById(R.id.nested);
        nested.scrollTo(0, nested.getChildAt(0).getMeasuredHeight() - nested.getMeasuredHeight());
        assertTrue(waitFor(() -> shows(people(main), "Guest 21"), 10000));

        // back at the top, a pull reloads the screen, invitations and all; Chloe's invitation is
        // accepted while that reload is still under way, and the spinner stops
        nested.scrollTo(0, 0);
        RecyclerView invitations = main.findViewById(R.id.invitation_recycler);
        assertTrue(waitFor(() -> shows(invitations, "Chloe Nguyen"), 10000));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_recyler);
        pull(swipe);
        click(row(invitations, "Chloe Nguyen"), "ACCEPT");
        assertTrue(waitFor(() -> "accepted".equals(rows("chatthread", "(chatthreadid=1)").getJSONObject(0).getString("newrequesterstatus")), 5000));
        assertTrue(waitFor(() -> !swipe.isRefreshing() && shows(people(main), "Chloe Nguyen") && invitations.getVisibility() == View.GONE, 10000));

        // the filter shows the people with a chosen interest, and its reset shows everyone again
        main.findViewById(R.id.filter_lay).performClick();
        Intent filter = startedBy(main, 3000);
        InterestFilterActivity chooser = open(filter, InterestFilterActivity.class);
        LinearLayout interests = chooser.findViewById(R.id.interest_filter_list);
        assertTrue(waitFor(() -> interests.getChildCount() == 4, 5000));
        ((CheckBox) textView(interests, "Robotics")).setChecked(true);
        chooser.findViewById(R.id.interest_filter_apply).performClick();
        shadowOf(main).receiveResult(filter, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertTrue(waitFor(() -> shows(people(main), "Chloe Nguyen") && !shows(people(main), "Alice Admin") && !shows(people(main), "Guest 1"), 5000));
        main.findViewById(R.id.filter_lay).performClick();
        assertTrue(waitFor(() -> shows(people(main), "Alice Admin") && shows(people(main), "Guest 1"), 5000));
    }

    @Test
    public void removingSomeoneFoundBySearchBlocksThemUntilUnblocked() throws Exception {
        QuaretroActivity main = ben();
        openNetworking(main);
        assertTrue(waitFor(() -> shows(people(main), "Chloe Nguyen") && shows(people(main), "Alice Admin"), 15000));

        // search by name, then remove the one found: that person is blocked, not whoever came first
        EditText search = main.findViewById(R.id.search_edit_g);
        search.setText("alice");
        assertTrue(waitFor(() -> shows(people(main), "Alice Admin") && !shows(people(main), "Chloe Nguyen"), 5000));
        card(main, "Alice Admin").findViewById(R.id.cross).performClick();
        AppTestSupport.idle(200);
        assertTrue(shows(latestDialog().getWindow().getDecorView(), "Are you sure you want to remove this user?"));
        latestDialog().findViewById(R.id.confirm_dialog_btn).performClick();
        assertTrue(waitFor(() -> threadsBetween("9002", "9001").length() == 1, 5000));
        assertEquals("yes", threadsBetween("9002", "9001").getJSONObject(0).getString("blockstatus"));
        assertEquals("blocked", threadsBetween("9002", "9001").getJSONObject(0).getString("newrequesterstatus"));
        assertEquals("requested", rows("chatthread", "(chatthreadid=1)").getJSONObject(0).getString("newrequesterstatus"));
        View progress = main.findViewById(R.id.progress_rela);
        assertTrue(waitFor(() -> progress.getVisibility() == View.GONE, 5000));

        // with the search cleared, the blocked person is listed as blocked
        main.findViewById(R.id.cross_se).performClick();
        assertTrue(waitFor(() -> shows(people(main), "Chloe Nguyen") && shows(people(main), "Alice Admin")
                && shows(card(main, "Alice Admin"), "Blocked"), 10000));

        // the blocked person's card unblocks them
        AppTestSupport.tap(textView(card(main, "Alice Admin"), "Alice Admin"));
        Dialog profile = latestDialog();
        click(profile.getWindow().getDecorView(), "UNBLOCK");
        assertTrue(waitFor(() -> threadsBetween("9002", "9001").length() == 0, 5000));
        assertTrue(waitFor(() -> shows(people(main), "Alice Admin") && !shows(card(main, "Alice Admin"), "Blocked"), 10000));
    }

    @Test
    public void anUnblockEmptiesTheListOnScreenUntilItReloads() throws Exception {
        QuaretroActivity main = ben();
        openNetworking(main);
        assertTrue(waitFor(() -> shows(people(main), "Chloe Nguyen") && shows(people(main), "Alice Admin"), 15000));
        card(main, "Alice Admin").findViewById(R.id.cross).performClick();
        AppTestSupport.idle(200);
        latestDialog().findViewById(R.id.confirm_dialog_btn).performClick();
        assertTrue(waitFor(() -> shows(people(main), "Alice Admin") && shows(card(main, "Alice Admin"), "Blocked") && settled(), 10000));

        // the unblock is done, but the reload of the list does not come back: no card is left
        // on screen whose person the emptied list no longer holds, so none can be tapped
        AppTestSupport.tap(textView(card(main, "Alice Admin"), "Alice Admin"));
        Dialog profile = latestDialog();
        click(profile.getWindow().getDecorView(), "UNBLOCK");
        assertTrue(waitFor(() -> shows(profile.getWindow().getDecorView(), "UNBLOCKED"), 5000));
        server.stop();
        assertTrue(waitFor(() -> !profile.isShowing() && settled(), 5000));
        assertFalse(shows(people(main), "Chloe Nguyen"));
    }

    @Test
    public void aProfileCardInvitesOrOpensAChat() throws Exception {
        String grace = new JSONObject(http("POST", "quaretro/_table/appuser", "{\"resource\":[{\"eventid\":501,\"username\":\"Grace Hill\","
                + "\"email\":\"grace@example.org\",\"jobtitle\":\"Visitor\"}]}")).getJSONArray("resource").getJSONObject(0).getString("appuserid");
        QuaretroActivity main = ben();
        openNetworking(main);
        assertTrue(waitFor(() -> shows(people(main), "Grace Hill") && shows(people(main), "Alice Admin"), 15000));

        // the card of someone new offers an invitation
        AppTestSupport.tap(textView(card(main, "Alice Admin"), "Alice Admin"));
        Dialog profile = latestDialog();
        assertTrue(shows(profile.getWindow().getDecorView(), "Education"));
        Object cards = people(main).getAdapter();
        click(profile.getWindow().getDecorView(), "INVITE");
        assertTrue(waitFor(() -> shows(profile.getWindow().getDecorView(), "INVITATION SENT"), 5000));
        JSONArray invitation = threadsBetween("9002", "9001");
        assertEquals(1, invitation.length());
        assertEquals("requested", invitation.getJSONObject(0).getString("newrequesterstatus"));
        assertEquals("9002", invitation.getJSONObject(0).getString("senderid"));

        // where the event lets attendees chat without an invitation, the card opens a chat
        PrefUtil.putString(main, TalteTraApplication.KEYCHATINVITES, "false");
        // the screen reloads once the invitation is out
        assertTrue(waitFor(() -> !profile.isShowing() && people(main).getAdapter() != cards && shows(people(main), "Grace Hill"), 5000));
        AppTestSupport.tap(textView(card(main, "Grace Hill"), "Grace Hill"));
        Dialog chatCard = latestDialog();
        click(chatCard.getWindow().getDecorView(), "CHAT");
        Intent chat = startedBy(main, 5000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONArray thread = threadsBetween("9002", grace);
        assertEquals(1, thread.length());
        assertEquals("accepted", thread.getJSONObject(0).getString("newrequesterstatus"));
        assertEquals(thread.getJSONObject(0).getString("chatthreadid"), chat.getStringExtra("threadid"));
    }

    @Test
    public void theMessagesIconOpensTheInboxAfterNetworking() throws Exception {
        acceptThread1();
        QuaretroActivity main = ben();
        openNetworking(main);
        RecyclerView inbox = openInbox(main);
        assertTrue(waitFor(() -> shows(inbox, "Chloe Nguyen"), 15000));
    }

    @Test
    public void chatOnTheCardOfSomeoneWithAThreadOpensThatThread() throws Exception {
        QuaretroActivity main = ben();
        PrefUtil.putString(main, TalteTraApplication.KEYCHATINVITES, "false");
        openNetworking(main);
        assertTrue(waitFor(() -> shows(people(main), "Chloe Nguyen"), 15000));

        // Chloe already opened thread 1 with Ben: CHAT opens it rather than starting another
        AppTestSupport.tap(textView(card(main, "Chloe Nguyen"), "Chloe Nguyen"));
        Dialog sheet = latestDialog();
        click(sheet.getWindow().getDecorView(), "CHAT");
        Intent chat = startedBy(main, 10000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("threadid"));
        assertEquals(1, threadsBetween(BEN, CHLOE).length());
        assertFalse(sheet.isShowing());
    }
}
