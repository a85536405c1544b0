/*
 * Drives the event 501 poll screen under Robolectric against a per-test HTTP server, and checks
 * both what the screen shows and what the server stored. Each test opens the main screen as one
 * account and reaches PollFragment through openSection. It then acts on views by id or by visible
 * text, and reads the server's tables back through the app's own RestApi service with rows(). The
 * helpers row, inRow and returnTo handle the scrolling, the view-tree climbing and the
 * activity-result hand-back that RecyclerView and started screens need. Most checks poll with
 * AppTestSupport.waitFor, because the screen's requests complete asynchronously.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddPollModel;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.socialpost.CommentActivity;
import io.quaretro.csiro.utils.Switch1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import stubserver.StandInServer;

/**
 * Polls and live Q&A (PollFragment from the main screen's menu) on event 501.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PollsTest {

    /**
     * Replaced in every startServer call; the app reaches it only through
     * TalteTraApplication.INSTANCE_URL.
     */
    private StandInServer server;
    /**
     * Parses the raw response bodies in rows().
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /** Each test has its own server, so what one test stores does not reach the next. */
    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Set before any screen opens or any api() call runs, so requests made during the test
        // body go to this test's server.
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
    }

    @After
    public void stopServer() throws Exception {
        // settle runs before stop, so any remaining app work is ordered ahead of the shutdown.
        AppTestSupport.settle();
        server.stop();
    }

    /**
     * Uses the same shared TalteTraAPI instance the screens use, so the test's reads go through
     * the app's own client and base URL.
     */
    private static RestApi api() {
        return TalteTraAPI.getInstance().getService(RestApi.class);
    }

    /**
     * Executes the call synchronously and returns the body's "resource" array. A response without
     * that key gives null, and a row index past the end gives null from get(i).
     */
    private JsonNode rows(Call<ResponseBody> call) throws IOException {
        return mapper.readTree(call.execute().body().string()).get("resource");
    }

    static List<String> texts(View v) {
        return AppTestSupport.texts(v);
    }

    static TextView find(View root, String text) {
        return EventMainScreen.find(root, text);
    }

    /**
     * Returns the fragment shown after choosing the titled menu entry; callers check or cast its
     * type themselves.
     */
    static Fragment openSection(QuaretroActivity main, String title) {
        return EventMainScreen.openSection(main, title);
    }

    /** The shown text view with this text in a list, scrolled into view. */
    static TextView row(RecyclerView list, String text) {
        // A RecyclerView only binds rows near the visible area, so the loop scrolls one position
        // at a time. The 50 ms idle lets layout bind the newly shown row before the text search.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle(50);
            // find searches every bound child, so the match can be any row now on screen, not only
            // position i.
            TextView found = find(list, text);
            if (found != null) {
                return found;
            }
        }
        // The failure lists every text bound at the last scroll position.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The poll screen's list of polls, its Polls tab chosen. */
    private static RecyclerView pollList(QuaretroActivity main) {
        // The type check fails early when Polls opens something else, as it does for a guest, who
        // is sent to sign-in instead.
        Fragment polls = openSection(main, "Polls");
        assertTrue(polls instanceof PollFragment);
        polls.getView().findViewById(R.id.poll_back).performClick();
        RecyclerView list = polls.getView().findViewById(R.id.gallery_recyler);
        // Only one row is required here, so callers that need an exact page count wait again
        // themselves.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        return list;
    }

    private static List<String> shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list for a dismissed dialog, so a closed dialog can be told apart from
        // one that is showing.
        return dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : java.util.Collections.<String>emptyList();
    }

    private JsonNode poll(String id) throws IOException {
        // For id "6" the filter is "(pollid=6)", and the first row comes back; an unknown id
        // yields null here.
        return rows(api().getUserPolls("(pollid=" + id + ")", "0", "1", "pollid")).get(0);
    }

    @Test
    public void adminPagesRefreshesArchivesActivatesAndAddsPolls() throws Exception {
        // Adding eight polls before the screen opens pushes the active count past one page of 10,
        // so the paging below has a second page to load.
        for (int i = 1; i <= 8; i++) {
            RequestModel<AddPollModel> poll = new RequestModel<>();
            poll.add(new AddPollModel("501", "", "Extra poll " + i, "A", "B", "", "", "radio", true));
            api().addPollQuestion(poll).execute();
        }
        // Opened as the admin account; the attendee test checks that an attendee's screen has no
        // Add poll control.
        QuaretroActivity main = EventMainScreen.openAs("admin@example.org");
        RecyclerView list = pollList(main);
        View screen = list.getRootView();
        // 12 active polls: the first page holds 10, the rest come when the list's end shows.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        // Scrolling to index 9, the last row of the first page, is what starts the next load; the
        // count then grows from 10 to 12.
        list.scrollToPosition(9);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12, 10000));
        // Confirms a row beyond the first page can be scrolled to and bound.
        row(list, "Did the keynote meet your expectations?");

        // Pull to refresh shows a poll added meanwhile, and starts again at the first page.
        RequestModel<AddPollModel> fresh = new RequestModel<>();
        fresh.add(new AddPollModel("501", "", "Fresh poll", "Yes", "No", "", "", "radio", true));
        api().addPollQuestion(fresh).execute();
        AppTestSupport.pullToRefresh(screen.findViewById(R.id.swipe_refresh));
        // Thirteen polls now exist, yet the count drops back to 10. This shows the refresh
        // replaced the loaded rows with a new first page instead of appending to them.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10
                && find(list, "Fresh poll") != null, 10000));

        // Archive: the row goes and the server keeps the poll archived.
        TextView extra = row(list, "Extra poll 3");
        // The Archive control sits in the same row two levels above the question's text view, so
        // the search starts from that grandparent.
        AppTestSupport.tap(find((View) extra.getParent().getParent(), "Archive"));
        AppTestSupport.idle(500);
        // Only a 500 ms idle passes before this check, so the row is removed on screen before the
        // server check below.
        assertEquals(null, find(list, "Extra poll 3"));
        // The added poll's id is unknown to the test, so it is looked up by its question text.
        assertTrue(AppTestSupport.waitFor(() -> rows(api().getUserPolls("(question='Extra poll 3')", "0", "1", "pollid")).get(0)
                .get("isarchived").asBoolean(), 10000));

        // The archived list, where a poll is activated again.
        screen.findViewById(R.id.switch_btn_poll).performClick();
        assertTrue(AppTestSupport.waitFor(() -> find(list, "Which day suits the next meetup?") != null, 10000));
        assertTrue(texts(screen).contains("Archived polls"));
        assertTrue(find(list, "Extra poll 3") != null);
        // Fresh poll is still active, so it must not appear among the archived ones.
        assertEquals(null, find(list, "Fresh poll"));
        TextView meetup = find(list, "Which day suits the next meetup?");
        // As with Archive, the Activate control is found from the row two levels up.
        AppTestSupport.tap(find((View) meetup.getParent().getParent(), "Activate"));
        AppTestSupport.idle(500);
        assertEquals(null, find(list, "Which day suits the next meetup?"));
        // Poll 6 is the meetup poll; after Activate, its isarchived flag turns false on the
        // server.
        assertTrue(AppTestSupport.waitFor(() -> !poll("6").get("isarchived").asBoolean(), 10000));

        screen.findViewById(R.id.switch_btn_poll).performClick();
        // Switching back must show the Active polls header again, with Fresh poll on the reloaded
        // list.
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).contains("Active polls") && find(list, "Fresh poll") != null, 10000));

        // Add a poll: it is stored for the event and heads the list.
        screen.findViewById(R.id.add_poll).performClick();
        // The add_poll click starts AddPollActivity from the main screen; follow reaches it within
        // 5000 ms.
        AddPollActivity add = AppTestSupport.follow(main, AddPollActivity.class, 5000);
        ((TextView) add.findViewById(R.id.poll_question)).setText("Where should we meet next year?");
        ((TextView) add.findViewById(R.id.poll_option1)).setText("Canberra");
        add.findViewById(R.id.submit_poll).performClick();
        AppTestSupport.idle(300);
        // Only the question and option1 are filled, so submit is refused with this toast and the
        // screen stays open.
        assertEquals("Please give at least two options", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.poll_option3)).setText("Sydney");
        // Option three was filled while option two stayed empty, and the stored row below has that
        // answer in option2, so empty option fields are skipped when saving. type_checkbox makes
        // the poll a multi-choice one, stored as polltype "checkbox".
        add.findViewById(R.id.type_checkbox).performClick();
        add.findViewById(R.id.submit_poll).performClick();
        assertTrue(AppTestSupport.waitFor(add::isFinishing, 10000));
        // Robolectric does not deliver an activity result by itself, so the finished screen's
        // result code and intent are passed to main here.
        shadowOf(main).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(AppTestSupport.waitFor(() -> find(list, "Where should we meet next year?") != null, 10000));
        JsonNode added = rows(api().getUserPolls("(question='Where should we meet next year?')", "0", "1", "pollid")).get(0);
        assertEquals("501", added.get("eventid").asText());
        assertEquals("checkbox", added.get("polltype").asText());
        assertEquals("Canberra", added.get("option1").asText());
        assertEquals("Sydney", added.get("option2").asText());
        assertFalse(added.get("isarchived").asBoolean());
    }

    @Test
    public void attendeeVotesByRadioCheckboxAndRatingAndCannotVoteTwice() throws Exception {
        // This attendee account has app user id 9004, the id used in the result and rating queries
        // below.
        QuaretroActivity main = EventMainScreen.openAs("dan@example.org");
        RecyclerView list = pollList(main);
        // The assertion message is the screen's full text list, so a failure shows what was there
        // instead of Add poll.
        assertTrue(texts(list.getRootView()).toString(), find(list.getRootView(), "Add poll") == null);

        // Radio: Dan's choice joins Ben's and Chloe's; the bars come from the server's counts.
        AppTestSupport.tap(row(list, "Which topic should get more time?"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.second_rd).performClick();
        dialog.findViewById(R.id.submit_radio).performClick();
        // The result panel becomes visible once the server's counts arrive; three votes in total
        // include this one.
        assertTrue(AppTestSupport.waitFor(() -> dialog.findViewById(R.id.poll_result_relative).getVisibility() == View.VISIBLE
                && texts(dialog.getWindow().getDecorView()).contains("Total votes: 3"), 10000));
        List<String> result = texts(dialog.getWindow().getDecorView());
        assertTrue(result.toString(), result.containsAll(java.util.Arrays.asList("Climate", "Data", "Robotics", "33%")));
        // progress_bar2 belongs to the second option, the one just picked: 1 of 3 votes is 100 * 1
        // / 3 = 33.3, shown as 33.
        assertEquals(33, ((android.widget.ProgressBar) dialog.findViewById(R.id.progress_bar2)).getProgress());
        dialog.findViewById(R.id.done_btn).performClick();
        // Exactly one stored result for poll 1 and user 9004 shows the vote went out once.
        assertEquals(1, rows(api().getPollResult("(pollid=1) and (appuserid=9004)")).size());

        // Checkbox: two ticks go out as one answer.
        AppTestSupport.tap(row(list, "Which formats do you like?"));
        Dialog checks = ShadowDialog.getLatestDialog();
        checks.findViewById(R.id.check_box2).performClick();
        checks.findViewById(R.id.check_box3).performClick();
        checks.findViewById(R.id.submit_check_box).performClick();
        // Waiting for "Total votes: 2" shows the checkbox vote is counted once, not once per tick.
        assertTrue(AppTestSupport.waitFor(() -> texts(checks.getWindow().getDecorView()).contains("Total votes: 2"), 10000));
        // progress_bar3 at 50 means the third option holds 1 of the 2 votes: 100 * 1 / 2 = 50.
        assertEquals(50, ((android.widget.ProgressBar) checks.findViewById(R.id.progress_bar3)).getProgress());
        // The two ticked options are joined in option order with the <#poll> separator into a
        // single answer string.
        assertEquals("Workshops<#poll>Panels",
                rows(api().getPollResult("(pollid=2) and (appuserid=9004)")).get(0).get("answer").asText());

        // Rating: stars for the poll's session.
        AppTestSupport.tap(row(list, "How would you rate the hands-on session?"));
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        rating.findViewById(R.id.submit_rating).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rating.findViewById(R.id.rating_thanku_relative).getVisibility() == View.VISIBLE, 10000));
        // The rating is stored against the poll's session, 303, not the poll id, and carries the
        // event id.
        JsonNode stored = rows(api().getRatings("(sessionid=303) and (appuserid=9004)", false)).get(0);
        assertEquals(4, stored.get("rating").asInt());
        assertEquals("501", stored.get("eventid").asText());

        // A poll without shown results closes on the vote; a second tap is refused.
        AppTestSupport.tap(row(list, "Did the keynote meet your expectations?"));
        Dialog yesNo = ShadowDialog.getLatestDialog();
        yesNo.findViewById(R.id.first_rd).performClick();
        yesNo.findViewById(R.id.submit_radio).performClick();
        // This poll shows no results, so the dialog closes as soon as the vote is accepted.
        assertTrue(AppTestSupport.waitFor(() -> !yesNo.isShowing(), 10000));
        AppTestSupport.tap(row(list, "Did the keynote meet your expectations?"));
        AppTestSupport.idle(300);
        assertEquals("You have already voted in this poll", ShadowToast.getTextOfLatestToast());
        // The second tap opened no new dialog: the latest dialog is still the closed one.
        assertEquals(yesNo, ShadowDialog.getLatestDialog());
        // There is still a single stored result for poll 5 and this user.
        assertEquals(1, rows(api().getPollResult("(pollid=5) and (appuserid=9004)")).size());
    }

    /** The poll screen on its Live Q&A tab, the first session's questions loaded. */
    private static RecyclerView questions(QuaretroActivity main, String first) {
        Fragment polls = openSection(main, "Polls");
        RecyclerView list = polls.getView().findViewById(R.id.qa_recyler);
        // Only the given question's text is awaited, so the list may still be loading other rows
        // when this returns.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && find(list, first) != null, 10000));
        return list;
    }

    /** The view with this id in the list row that shows the text. */
    private static View inRow(RecyclerView list, String text, int id) {
        // row() has already scrolled the text into view, so its row is bound.
        View v = row(list, text);
        // Climbs to the list's direct child, which is the whole row, so the id is searched within
        // that row only.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Finishes a screen the main screen opened for a result, and hands its result back. */
    private static void returnTo(QuaretroActivity main, Activity child) {
        assertTrue(AppTestSupport.waitFor(child::isFinishing, 10000));
        // Hands over the request intent, result code and result intent, as Android would when the
        // child returns.
        shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void attendeeReadsLikesRepliesAsksAndChoosesASession() throws Exception {
        // This attendee account has app user id 9002, checked later on the stored reply and
        // question.
        QuaretroActivity main = EventMainScreen.openAs("ben@example.org");
        RecyclerView list = questions(main, "Will the slides be shared after the talk?");
        View screen = list.getRootView();
        // The count is 2 because the unpublished question is hidden from an attendee. A question
        // stored without an asker shows as Anonymous.
        assertTrue(texts(screen).contains("Questions (2)"));
        assertEquals(null, find(list, "Is there a recording?"));
        assertTrue(texts(list).contains("Anonymous"));

        // Like and unlike the anonymous question, which nobody liked yet.
        AppTestSupport.tap(inRow(list, "How big is the ocean data set?", R.id.like_lin));
        // The count changes to 1 right after the tap, before any server answer; the wait that
        // follows checks the server.
        assertEquals("1", ((TextView) inRow(list, "How big is the ocean data set?", R.id.like_txt)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> rows(api().fetchLiveQaForSessionId("(qaid=2)", null, null, null, null)).get(0)
                .get("live_qa_likes_by_qaid").size() == 1, 10000));
        // The unlike deletes the like by the id the like's answer brings the screen.
        int likeid = rows(api().fetchLiveQaForSessionId("(qaid=2)", null, null, null, null)).get(0).get("live_qa_likes_by_qaid").get(0).get("likeid").asInt();
        PollFragment polls = (PollFragment) main.getSupportFragmentManager().findFragmentById(R.id.base_container);
        // Unliking deletes by this id. Waiting until liveQaList holds it keeps the second tap from
        // running before the like's answer reached the screen.
        assertTrue(AppTestSupport.waitFor(() -> polls.liveQaList.stream().anyMatch(q -> q.getQaid() == 2
                && q.getLiveQaLikesByQaid().stream().anyMatch(like -> like.getLikeid() == likeid)), 10000));
        AppTestSupport.tap(inRow(list, "How big is the ocean data set?", R.id.like_lin));
        assertEquals("0", ((TextView) inRow(list, "How big is the ocean data set?", R.id.like_txt)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> rows(api().fetchLiveQaForSessionId("(qaid=2)", null, null, null, null)).get(0)
                .get("live_qa_likes_by_qaid").size() == 0, 10000));

        // Replies: read them, post one as Ben and one anonymously, like the question.
        AppTestSupport.tap(inRow(list, "Will the slides be shared after the talk?", R.id.comment_lin));
        QaReplyActivity replies = AppTestSupport.follow(main, QaReplyActivity.class, 5000);
        View replyScreen = replies.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> texts(replyScreen).contains("Yes, they will be on the event page."), 10000));
        assertTrue(texts(replyScreen).containsAll(java.util.Arrays.asList("Will the slides be shared after the talk?",
                "Ben Carter", "Replies (1)", "As Ben Carter", "As anonymous")));
        ((TextView) replies.findViewById(R.id.et_msg)).setText("Thanks!");
        replies.findViewById(R.id.iv_send).performClick();
        // Each send raises the count by one: one existing reply plus two posted gives 3.
        assertTrue(AppTestSupport.waitFor(() -> texts(replyScreen).contains("Replies (2)"), 10000));
        // Ticking anonymous_check before the second send makes that reply store no replyby.
        replies.findViewById(R.id.anonymous_check).performClick();
        ((TextView) replies.findViewById(R.id.et_msg)).setText("Anyone else?");
        replies.findViewById(R.id.iv_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> texts(replyScreen).contains("Replies (3)"), 10000));
        // Sorted by replyid, index 0 is the existing reply, 1 the named one and 2 the anonymous
        // one.
        JsonNode posted = rows(api().getLiveQaReply("(qaid=1)", "replyid"));
        assertEquals(9002, posted.get(1).get("replyby").asInt());
        assertEquals("Thanks!", posted.get(1).get("reply").asText());
        assertFalse(posted.get(2).hasNonNull("replyby"));
        assertTrue(texts(replyScreen).contains("Anonymous"));
        // reply_cnt shows the question's likes here: 1 before this account's like and 2 after it.
        assertEquals("1", ((TextView) replies.findViewById(R.id.reply_cnt)).getText().toString());
        replies.findViewById(R.id.like_rela).performClick();
        assertEquals("2", ((TextView) replies.findViewById(R.id.reply_cnt)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> rows(api().fetchLiveQaForSessionId("(qaid=1)", null, null, null, null)).get(0)
                .get("live_qa_likes_by_qaid").size() == 2, 10000));
        // menu_icon closes the replies screen; returnTo then delivers its result to main.
        replies.findViewById(R.id.menu_icon).performClick();
        returnTo(main, replies);
        // The question row's comment count picks up the three replies once main has the result.
        assertTrue(AppTestSupport.waitFor(() -> "3".equals(((TextView) inRow(list, "Will the slides be shared after the talk?",
                R.id.comment_txt)).getText().toString()), 10000));

        // Ask a question: published at once, as the event publishes automatically.
        screen.findViewById(R.id.ask_btn).performClick();
        AskQuestionActivity ask = AppTestSupport.follow(main, AskQuestionActivity.class, 5000);
        // The ask screen's heading joins the current session's hall and title with " | ".
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Main Hall | Opening keynote: Oceans in 2050"));
        ((TextView) ask.findViewById(R.id.et_question)).setText("Where can I find the data?");
        ask.findViewById(R.id.submit_question).performClick();
        returnTo(main, ask);
        assertTrue(AppTestSupport.waitFor(() -> find(list, "Where can I find the data?") != null, 10000));
        JsonNode asked = rows(api().fetchLiveQaForSessionId("(question='Where can I find the data?')", null, null, null, null)).get(0);
        assertEquals(9002, asked.get("questionedby").asInt());
        // Session 301 is the one the screen had open. ispublished is true because the event's
        // auto-publish is on; the admin test turns that setting off.
        assertEquals("301", asked.get("sessionid").asText());
        assertTrue(asked.get("ispublished").asBoolean());

        // Another session, which has no questions yet.
        screen.findViewById(R.id.schedule_back_click).performClick();
        TrackChooserActivityNew chooser = AppTestSupport.follow(main, TrackChooserActivityNew.class, 5000);
        RecyclerView sessions = chooser.findViewById(R.id.track_recyler);
        assertTrue(AppTestSupport.waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() > 1, 10000));
        // The row text holds the day and hall, then the session title on a second line, as the
        // chooser shows it.
        AppTestSupport.tapRow(sessions, "2031-03-10 | Main Hall\nData for everyone");
        returnTo(main, chooser);
        // The header uses "Question (0)" for zero, and empty_live_rela shows the empty state.
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).contains("Question (0)"), 10000));
        assertTrue(texts(screen).contains("Main Hall | Data for everyone"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_live_rela).getVisibility());
    }

    @Test
    public void backKeyFromTheRepliesShowsTheNewLikeCountInTheQuestions() throws Exception {
        QuaretroActivity main = EventMainScreen.openAs("ben@example.org");
        RecyclerView list = questions(main, "Will the slides be shared after the talk?");
        // The question starts at one like, so the like on the replies screen should take it to 2.
        assertEquals("1", ((TextView) inRow(list, "Will the slides be shared after the talk?", R.id.like_txt)).getText().toString());
        AppTestSupport.tap(inRow(list, "Will the slides be shared after the talk?", R.id.comment_lin));
        QaReplyActivity replies = AppTestSupport.follow(main, QaReplyActivity.class, 5000);
        // The main screen is paused under the replies, as on a phone, so its 5-second refresh stops.
        EventMainScreen.controller.pause();
        assertTrue(AppTestSupport.waitFor(() -> texts(replies.getWindow().getDecorView())
                .contains("Yes, they will be on the event page."), 10000));
        replies.findViewById(R.id.like_rela).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rows(api().fetchLiveQaForSessionId("(qaid=1)", null, null, null, null)).get(0)
                .get("live_qa_likes_by_qaid").size() == 2, 10000));

        // Sending down and then up makes a full back press through the key-event path, rather than
        // calling onBackPressed.
        replies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        replies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        returnTo(main, replies);
        assertTrue("the question still shows its old like count", AppTestSupport.waitFor(() -> "2".equals(((TextView) inRow(list,
                "Will the slides be shared after the talk?", R.id.like_txt)).getText().toString()), 10000));
        // Undoes the pause above before teardown.
        EventMainScreen.controller.resume();
    }

    private static void addQuestion(String text, int by, String published) throws IOException {
        RequestModel<AddQuestionModel> question = new RequestModel<>();
        // Stores the question on session 301 of event 501 for the given asker; the callers pass
        // "1" or "0" as the published flag.
        question.add(new AddQuestionModel("301", "501", text, by, published));
        api().addQuestion(question).execute();
    }

    private JsonNode question(String text) throws Exception {
        // Looks a question up by its exact text and returns the first match.
        return rows(api().fetchLiveQaForSessionId("(question='" + text + "')", null, null, null, null)).get(0);
    }

    @Test
    public void adminPagesPinsPublishesAndSetsAutoPublishAndTheRefreshStopsWhilePaused() throws Exception {
        // Eleven published questions join the two published and one unpublished already on the
        // server, giving the headers 13 and 1 checked below.
        for (int i = 1; i <= 11; i++) {
            addQuestion("Question " + i, 9004, "1");
        }
        QuaretroActivity main = EventMainScreen.openAs("admin@example.org");
        RecyclerView list = questions(main, "Question 11");
        View screen = list.getRootView();
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).containsAll(java.util.Arrays.asList(
                "Questions (13)", "Published (13)", "Unpublished (1)")), 10000));
        // Admin lists also page by 10; scrolling to index 9 loads the remaining 3 of 13.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13, 10000));
        row(list, "Will the slides be shared after the talk?");

        // Pin: the question goes to the top, marked so on the server.
        AppTestSupport.tap(inRow(list, "Question 5", R.id.pin_unpin_lin));
        assertTrue(AppTestSupport.waitFor(() -> question("Question 5").get("isimportant").asBoolean(), 10000));
        // After the server marks the question important, it becomes the list's first laid-out
        // child and offers Unpin.
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > 0
                && texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("Question 5", "Unpin")), 10000));

        // Unpublish it, then publish the question that waited unpublished.
        AppTestSupport.tap(inRow(list, "Question 5", R.id.more_option_lin));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to unpublish this question?"));
        // Confirming moves the question from Published (13 to 12) to Unpublished (1 to 2) and
        // removes it from this list.
        confirm.findViewById(R.id.confirm_dialog_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> find(list, "Question 5") == null, 5000));
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).containsAll(java.util.Arrays.asList(
                "Published (12)", "Unpublished (2)")), 10000));
        assertFalse(question("Question 5").get("ispublished").asBoolean());
        // Tapping the count header switches the list to the unpublished questions, where both
        // waiting ones appear.
        screen.findViewById(R.id.publish_unpublish_cnt).performClick();
        assertTrue(AppTestSupport.waitFor(() -> find(list, "Is there a recording?") != null && find(list, "Question 5") != null, 10000));
        AppTestSupport.tap(inRow(list, "Is there a recording?", R.id.more_option_lin));
        Dialog publish = ShadowDialog.getLatestDialog();
        assertTrue(texts(publish.getWindow().getDecorView()).contains("Are you sure you want to publish this question?"));
        publish.findViewById(R.id.confirm_dialog_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).containsAll(java.util.Arrays.asList(
                "Published (13)", "Unpublished (1)")), 10000));
        assertTrue(question("Is there a recording?").get("ispublished").asBoolean());

        // Auto-publish off: a question asked now waits among the unpublished ones.
        Switch1 auto = screen.findViewById(R.id.switch_btn);
        // The switch starts checked, matching the event's auto-publish setting.
        assertTrue(auto.isChecked());
        auto.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !rows(api().eventid("(eventid=501)")).get(0).get("isautopublish_qa").asBoolean(), 10000));
        // The screen takes the setting once the server's answer is in.
        Field setting = PollFragment.class.getDeclaredField("checkAutoPublish");
        setting.setAccessible(true);
        Fragment polls = main.getSupportFragmentManager().findFragmentById(R.id.base_container);
        assertTrue(AppTestSupport.waitFor(() -> "false".equals(setting.get(polls)), 10000));
        screen.findViewById(R.id.ask_btn).performClick();
        AskQuestionActivity ask = AppTestSupport.follow(main, AskQuestionActivity.class, 5000);
        ((TextView) ask.findViewById(R.id.et_question)).setText("Should this wait?");
        ask.findViewById(R.id.submit_question).performClick();
        returnTo(main, ask);
        assertEquals("Your question is sent; it shows once an admin publishes it", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.waitFor(() -> find(list, "Should this wait?") != null, 10000));
        assertFalse(question("Should this wait?").get("ispublished").asBoolean());

        // The 5-second refresh of the counts stops while the screen is paused, and starts again.
        // (With auto-publish off, the new question waits unpublished.)
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).contains("Unpublished (2)"), 10000));
        EventMainScreen.controller.pause();
        AppTestSupport.idle(300);
        // Added straight through the API while paused, so only the screen's periodic refresh can
        // show it.
        addQuestion("Asked while paused", 9002, "0");
        // 7000 ms covers more than one 5-second period, yet the count must stay at 2.
        AppTestSupport.idle(7000);
        assertTrue(texts(screen).contains("Unpublished (2)"));
        EventMainScreen.controller.resume();
        // After resume, the refresh runs again and counts the third unpublished question.
        assertTrue(AppTestSupport.waitFor(() -> texts(screen).contains("Unpublished (3)"), 12000));
    }

    /**
     * A guest meets the points that need a signed-in user, Polls first: they lead to the sign-in
     * options, and the app keeps running.
     */
    @Test
    public void aGuestIsSentToSignInFromPollsAForumPostAndACommentSend() {
        QuaretroActivity main = EventMainScreen.openAsGuest();
        EventMainScreen.openSection(main, "Polls");
        AppTestSupport.follow(main, SignInOptionActivity1.class, 5000);
        // A guest is sent to SignInOptionActivity1, and the poll fragment is not put in place.
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.base_container) instanceof PollFragment);

        // a new forum post (sign-in opens at most once in two seconds)
        AppTestSupport.idle(2000);
        EventMainScreen.openSection(main, "Community");
        // The floating button is looked up only once the Community section has laid it out.
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.add_forum_floating_button) != null, 5000));
        main.findViewById(R.id.add_forum_floating_button).performClick();
        AppTestSupport.follow(main, SignInOptionActivity1.class, 5000);

        EventMainScreen.openSection(main, "Social");
        RecyclerView feed = main.findViewById(R.id.feed_friends_list);
        // A one-element array lets the lambda record the matching row, since a lambda cannot
        // assign to a local variable.
        View[] post = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            // Scans only bound children; if the text shows more than once, the last match wins.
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
        // Sign-in is started from the comment screen itself, not from main.
        AppTestSupport.follow(comments, SignInOptionActivity1.class, 5000);
        AppTestSupport.idle(1000);
        // A second later the comment screen is still open, so a guest's send leads to sign-in
        // without closing it.
        assertFalse(comments.isFinishing());
    }
}
