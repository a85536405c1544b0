/*
 * Robolectric tests that drive the chat parts of the app (inbox, ChatActivity, meetings, unread
 * badge and push opening) against a local HTTP server that both the app and the test talk to. Each
 * test first seeds server state as the other user would, through helpers inherited from
 * ChatScreens such as acceptedThread, sendMessage and acceptThread1. It then opens the screens as
 * one signed-in user and acts on real views. Finally it polls both the views and the server's
 * tables (rows, rowWith, anyRow) until the expected state appears or the wait's limit passes. The
 * server field is shared state: tests that stop it and start it again must reassign it. The
 * helpers at the end stand in for pickers, uploads and pushes.
 */
package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.Message;
import com.yalantis.ucrop.UCropActivity;

import io.quaretro.csiro.AppTestSupport;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StandInServer;

/**
 * Chat between two attendees of event 501, Ben (9002) and Chloe (9003), from the main screen of a
 * signed-in user: the inbox, a conversation, meetings, the unread badge and chat pushes. What the
 * other user does is sent to the stand-in server as their app sends it.
 */
public class ChatTest extends ChatScreens {

    // ---- the inbox ----

    @Test
    public void inboxListsThreadsWithUnreadCountsKeepsThemFreshAndActsOnThem() throws Exception {
        // User 9004 opens an accepted thread with the signed-in user; the returned thread id is
        // used below both as an intent extra and in the chatthreadid filters of the server
        // queries.
        String danThread = acceptedThread("9004", CHLOE, "2031-01-06 09:00:00");
        sendMessage(danThread, "9004", CHLOE, "Welcome to the event", "2031-01-06 09:00:00");
        QuaretroActivity main = chloe();
        RecyclerView inbox = openInbox(main);
        // Both rows must be present before the order check, because indexOf returns -1 for a
        // missing name and would make the comparison meaningless.
        assertTrue(waitFor(() -> shows(inbox, "Dan Wright") && shows(inbox, "Ben Carter"), 15000));
        List<String> texts = AppTestSupport.texts(inbox);
        assertTrue("newest thread first: " + texts, texts.indexOf("Dan Wright") < texts.indexOf("Ben Carter"));
        // The single message sent above gives this thread an unread count of 1.
        assertTrue(shows(row(inbox, "Dan Wright"), "1"));
        assertTrue(shows(row(inbox, "Ben Carter"), "Invitation sent"));

        // a new message reaches the open inbox by its periodic refresh, then a pull refreshes it
        sendMessage(danThread, "9004", CHLOE, "Coffee later?", "2031-01-06 09:05:00");
        // Nothing in the test refreshes the inbox here, so the count can reach 2 only through the
        // screen's own periodic reload, hence the long limit.
        assertTrue(waitFor(() -> shows(row(inbox, "Dan Wright"), "2"), 15000));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        // The refreshing flag dropping shows that the pull finished instead of spinning forever.
        assertTrue(waitFor(() -> !swipe.isRefreshing(), 10000));

        // a thread opens its conversation; a sent request shows that it waits for an answer
        AppTestSupport.tap(row(inbox, "Dan Wright"));
        // Tapping an accepted thread starts ChatActivity, and the thread id and block state reach
        // it as string extras.
        Intent conversation = startedBy(main, 3000);
        assertEquals(ChatActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals(danThread, conversation.getStringExtra("threadid"));
        assertEquals("no", conversation.getStringExtra("block_stat"));
        // Thread 1 is still a pending invitation here, so tapping it shows a dialog instead of
        // starting an activity.
        AppTestSupport.tap(row(inbox, "Ben Carter"));
        Dialog request = latestDialog();
        assertTrue(shows(request.getWindow().getDecorView(), "Waiting for connection request confirmation."));
        request.findViewById(R.id.close).performClick();

        // a thread's avatar shows the other person's profile, here that of the one who started it
        row(inbox, "Dan Wright").findViewById(R.id.conn_avatar).performClick();
        // Right after the click, latestDialog may still be the closed request dialog, so the wait
        // is for a different dialog that is showing.
        assertTrue(waitFor(() -> latestDialog() != request && latestDialog().isShowing(), 5000));
        Dialog profile = latestDialog();
        View card = profile.getWindow().getDecorView();
        // The profile card fills in asynchronously; the check that follows makes sure it describes
        // the thread's other party and not the signed-in user.
        boolean dansCard = waitFor(() -> shows(card, "Dan Wright") && shows(card, "Teacher") && shows(card, "Education"), 15000);
        assertTrue("card shows " + AppTestSupport.texts(card), dansCard);
        assertFalse("card shows " + AppTestSupport.texts(card), shows(card, "Chloe Nguyen"));
        profile.findViewById(R.id.close).performClick();

        // block, unblock and delete a thread
        click(row(inbox, "Dan Wright"), "Block");
        confirm();
        // Blocking must reach the server: the thread row's blockstatus becomes "yes" there, and
        // the row then offers Unblock.
        assertTrue(waitFor(() -> rowWith(rows("chatthread", "(chatthreadid=" + danThread + ")"), "blockstatus", "yes") != null, 5000));
        assertTrue(waitFor(() -> shows(row(inbox, "Dan Wright"), "Unblock") && shows(row(inbox, "Dan Wright"), "Blocked"), 10000));
        click(row(inbox, "Dan Wright"), "Unblock");
        confirm();
        assertTrue(waitFor(() -> rowWith(rows("chatthread", "(chatthreadid=" + danThread + ")"), "blockstatus", "no") != null, 5000));
        assertTrue(waitFor(() -> shows(row(inbox, "Dan Wright"), "Block"), 10000));
        click(row(inbox, "Dan Wright"), "Delete");
        confirm();
        // Deleting keeps both server rows of the thread (length 2) and only flags them, so no row
        // may still have receiverdeleted "0".
        assertTrue(waitFor(() -> {
            JSONArray chats = rows("chat", "(chatthreadid=" + danThread + ")");
            return chats.length() == 2 && !anyRow(chats, "receiverdeleted", "0");
        }, 5000));

        // cancelling the sent invitation removes its thread
        click(row(inbox, "Ben Carter"), "Cancel invitation");
        confirm();
        // Unlike a delete, cancelling an invitation removes the thread row itself from the server.
        assertTrue(waitFor(() -> rows("chatthread", "(chatthreadid=1)").length() == 0, 5000));
        assertTrue(waitFor(() -> !shows(inbox, "Ben Carter"), 10000));

        // the threads stay listed from the local cache when the server cannot be reached
        server.stop();
        main.findViewById(R.id.bottom_fab).performClick();
        AppTestSupport.idle(500);
        RecyclerView again = openInbox(main);
        assertTrue(waitFor(() -> shows(again, "Dan Wright"), 3000));
    }

    /**
     * One thread is blocked while the server is up, then the unblock is attempted while it is
     * down.
     */
    @Test
    public void anUnblockThatDoesNotReachTheServerLeavesTheThreadBlocked() throws Exception {
        String danThread = acceptedThread("9004", BEN, "2031-01-06 09:00:00");
        sendMessage(danThread, "9004", BEN, "Hello Ben", "2031-01-06 09:00:00");
        QuaretroActivity main = ben();
        RecyclerView inbox = openInbox(main);
        assertTrue(waitFor(() -> shows(inbox, "Dan Wright"), 15000));
        click(row(inbox, "Dan Wright"), "Block");
        confirm();
        // settled() waits for the chat's own loads, so no earlier answer can arrive after the
        // failed unblock and change the row.
        assertTrue(waitFor(() -> shows(row(inbox, "Dan Wright"), "Unblock") && settled(), 10000));

        // the unblock fails, so the thread still opens as blocked
        server.stop();
        click(row(inbox, "Dan Wright"), "Unblock");
        confirm();
        assertTrue(waitFor(ChatScreens::settled, 5000));
        AppTestSupport.tap(row(inbox, "Dan Wright"));
        // The block_stat extra still carries "yes" because the failed request did not change the
        // local state.
        assertEquals("yes", startedBy(main, 3000).getStringExtra("block_stat"));
    }

    @Test
    public void anEmptyInboxShowsAThreadThatArrivesWhileItIsOpen() throws Exception {
        // No thread is seeded, so the inbox opens empty and shows the placeholder text.
        QuaretroActivity main = ben();
        RecyclerView inbox = openInbox(main);
        AppTestSupport.idle(1000);
        assertTrue(shows(main.getWindow().getDecorView(), "Zero Messages"));
        String thread = acceptedThread("9004", BEN, "2031-01-06 09:00:00");
        sendMessage(thread, "9004", BEN, "Hello Ben", "2031-01-06 09:00:00");
        // The list starts hidden when empty, so it must become VISIBLE as well as show the new
        // row.
        assertTrue(waitFor(() -> inbox.getVisibility() == View.VISIBLE && shows(inbox, "Dan Wright"), 15000));
        assertFalse(shows(main.getWindow().getDecorView(), "Zero Messages"));
    }

    // ---- a conversation ----

    @Test
    public void conversationSendsCopiesDeletesBlocksJumpsRetriesAndGoesBack() throws Exception {
        // Twelve more messages make the list taller than the screen, which the jump-to-latest
        // check needs; i=1 gives minute 11 and i=12 gives minute 22, so every time has two digits.
        acceptThread1();
        for (int i = 1; i <= 12; i++) {
            sendMessage("1", CHLOE, BEN, "Note " + i, "2031-01-05 08:" + (10 + i) + ":00");
        }
        ChatActivity chat = benOpensChatWithChloe();
        RecyclerView messages = messagesOf(chat);
        // The header shows the first name plus the initial of the last name.
        assertEquals("Chloe N", ((TextView) chat.findViewById(R.id.header_title)).getText().toString());
        assertTrue(waitFor(() -> shows(messages, "Note 12"), 10000));

        // a text is stored locally and on the server and shows its time
        ((EditText) chat.findViewById(R.id.et_msg)).setText("See you there");
        chat.findViewById(R.id.iv_send).performClick();
        // The message must appear on the server, and its row must show a time, which appears only
        // once the send is confirmed.
        assertTrue(waitFor(() -> anyRow(rows("chat", "(chatthreadid=1)"), "message", "See you there"), 10000));
        assertTrue(waitFor(() -> hasTime(row(messages, "See you there")), 10000));
        boolean stored = false;
        // Any one matching message makes stored true; its local id must be neither "-1" nor "0".
        for (Message m : new DataBaseHelper(chat).getLocalMessages("1")) {
            stored |= "See you there".equals(m.getMessage()) && !m.getMessageId().equals("-1") && !m.getMessageId().equals("0");
        }
        assertTrue(stored);

        // copy, then delete it
        row(messages, "See you there").findViewById(R.id.ll_right_bubble).performLongClick();
        AppTestSupport.idle(200);
        click(latestDialog().getWindow().getDecorView(), textOf(latestDialog(), R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("See you there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(messages, "See you there").findViewById(R.id.ll_right_bubble).performLongClick();
        AppTestSupport.idle(200);
        // The option held in tv_forward removes the message from the list.
        click(latestDialog().getWindow().getDecorView(), textOf(latestDialog(), R.id.tv_forward));
        assertTrue(waitFor(() -> !shows(messages, "See you there"), 5000));
        // The server keeps the row and sets receiverdeleted to "1".
        assertEquals("1", rowWith(rows("chat", "(chatthreadid=1)"), "message", "See you there").getString("receiverdeleted"));

        // jump back to the latest message after scrolling up
        NestedScrollView scroll = chat.findViewById(R.id.nested_scroll);
        // Scrolling to the top makes the jump button appear.
        scroll.scrollTo(0, 0);
        AppTestSupport.idle(200);
        View jump = chat.findViewById(R.id.tv_jump_to_latest);
        assertEquals(View.VISIBLE, jump.getVisibility());
        jump.performClick();
        render(chat, 1000);
        // The largest scroll offset is content height minus viewport height, so equality means the
        // view rests at the very bottom.
        assertEquals(scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight(), scroll.getScrollY());
        assertEquals(View.GONE, jump.getVisibility());

        // block and unblock the thread
        chat.findViewById(R.id.block).performClick();
        confirm();
        assertTrue(waitFor(() -> chat.findViewById(R.id.block_rela).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.unblock_btn).getVisibility());
        // Blocking from inside the chat shows the blocked bar with an Unblock button and writes
        // "yes" on the server; unblocking hides the bar and writes "no".
        assertEquals("yes", rows("chatthread", "(chatthreadid=1)").getJSONObject(0).getString("blockstatus"));
        chat.findViewById(R.id.unblock_btn).performClick();
        confirm();
        assertTrue(waitFor(() -> chat.findViewById(R.id.block_rela).getVisibility() == View.GONE, 5000));
        assertEquals("no", rows("chatthread", "(chatthreadid=1)").getJSONObject(0).getString("blockstatus"));

        // a send that fails offers Retry, which sends it again once the server is back
        int port = server.port();
        server.stop();
        ((EditText) chat.findViewById(R.id.et_msg)).setText("Are you there?");
        chat.findViewById(R.id.iv_send).performClick();
        assertTrue(waitFor(() -> shows(row(messages, "Are you there?"), "Retry"), 10000));
        // The field is reassigned so later helpers and teardown use the running server.
        server = StandInServer.start("127.0.0.1", port);
        click(row(messages, "Are you there?"), "Retry");
        assertTrue(waitFor(() -> anyRow(rows("chat", "(chatthreadid=1)"), "message", "Are you there?"), 10000));
        assertTrue(waitFor(() -> hasTime(row(messages, "Are you there?")), 10000));

        // back closes the conversation
        chat.findViewById(R.id.menu_icon).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void deletingInAChatLeftOpenBehindAnotherDeletesThere() throws Exception {
        // Thread 1 with the CHLOE user and a second thread with user 9004 give two conversations
        // to open on top of each other.
        acceptThread1();
        String danThread = acceptedThread("9004", BEN, "2031-01-06 09:00:00");
        sendMessage(danThread, "9004", BEN, "Hello Ben", "2031-01-06 09:00:00");
        QuaretroActivity main = ben();
        RecyclerView inbox = openInbox(main);
        assertTrue(waitFor(() -> shows(inbox, "Chloe Nguyen") && shows(inbox, "Dan Wright"), 15000));
        AppTestSupport.tap(row(inbox, "Chloe Nguyen"));
        // The first ChatActivity stays alive behind the second one, and its list is kept for use
        // after the second closes.
        ChatActivity first = open(main, ChatActivity.class, 5000);
        RecyclerView messages = messagesOf(first);
        assertTrue(waitFor(() -> shows(messages, FIRST_MESSAGE), 15000));

        // a chat with Dan opens and closes again, then Chloe's message is deleted in her chat
        AppTestSupport.tap(row(inbox, "Dan Wright"));
        ChatActivity second = open(main, ChatActivity.class, 5000);
        assertTrue(waitFor(() -> shows(messagesOf(second), "Hello Ben"), 15000));
        second.findViewById(R.id.menu_icon).performClick();
        // An incoming message sits in the left bubble; the delete is done in the first chat after
        // the second one has been closed.
        row(messages, FIRST_MESSAGE).findViewById(R.id.ll_left_bubble).performLongClick();
        AppTestSupport.idle(200);
        click(latestDialog().getWindow().getDecorView(), textOf(latestDialog(), R.id.tv_forward));
        assertTrue(waitFor(() -> !shows(messages, FIRST_MESSAGE), 5000));
        assertEquals("1", rowWith(rows("chat", "(chatthreadid=1)"), "message", FIRST_MESSAGE).getString("receiverdeleted"));
        // The message in the other thread must be untouched; optString defaults to "0" in case the
        // row has no receiverdeleted field.
        assertEquals("0", rowWith(rows("chat", "(chatthreadid=" + danThread + ")"), "message", "Hello Ben").optString("receiverdeleted", "0"));
    }

    @Test
    public void theCopyPopupOutlivesARotation() throws Exception {
        acceptThread1();
        ChatActivity chat = benOpensChatWithChloe();
        // The long press opens the copy popup before the activity is recreated.
        row(messagesOf(chat), FIRST_MESSAGE).findViewById(R.id.ll_left_bubble).performLongClick();
        AppTestSupport.idle(200);
        Dialog before = latestDialog();
        // recreate mimics a rotation, so the popup must come back as a new dialog instance that is
        // showing, and copying through it must still work.
        ChatActivity turned = recreate(chat);
        Dialog popup = latestDialog();
        assertTrue(popup != before && popup.isShowing());
        click(popup.getWindow().getDecorView(), textOf(popup, R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) turned.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST_MESSAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- a photo and a video ----

    @Test
    public void photoAndVideoAreUploadedToTheFileServiceAndSent() throws Exception {
        acceptThread1();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so the attach flow reaches the gallery without a
        // permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ChatActivity chat = benOpensChatWithChloe();

        // a photo from the gallery goes through the crop screen, then to the file service
        File photo = new File(chat.getCacheDir(), "keynote.jpg");
        // A real 40 by 30 JPEG gives the crop screen and the later decode valid image data.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        attach(chat, Uri.fromFile(photo));
        // Picking an image starts the crop screen; its result intent is passed back to the chat as
        // if the user confirmed the crop.
        Intent crop = startedBy(chat, 3000);
        UCropActivity cropper = open(crop, UCropActivity.class);
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(waitFor(() -> anyRow(rows("chat", "(chatthreadid=1)"), "chattype", "media"), 15000));
        String photoPath = rowWith(rows("chat", "(chatthreadid=1)"), "chattype", "media").getString("message");
        // Uploaded media is stored under the chatmedia prefix, and the message column holds that
        // path.
        assertTrue(photoPath, photoPath.startsWith("quaretro/chatmedia/"));
        // The file is fetched back from the server, and a non-null decode proves an image was
        // uploaded.
        byte[] stored = bytes("files/" + photoPath);
        assertTrue(BitmapFactory.decodeByteArray(stored, 0, stored.length) != null);

        // a video is sent as it is, with a thumbnail beside it
        File clip = new File(chat.getCacheDir(), "demo.mp4");
        // The clip holds plain text, not video; only the shadow metadata below makes it readable
        // as a video.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("a short clip".getBytes("UTF-8"));
        }
        // what the device's media framework reads from the clip: its size, length and a frame
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "16");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "9");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // MediaMetadataRetriever times are in microseconds, so the frame sits at 1 s, inside the
        // 2000 ms duration given above.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1000000, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        attach(chat, Uri.fromFile(clip));
        assertTrue(waitFor(() -> anyRow(rows("chat", "(chatthreadid=1)"), "chattype", "video"), 15000));
        // The video keeps its own file name on the server, and its bytes arrive unchanged.
        assertEquals("quaretro/chatmedia/demo.mp4", rowWith(rows("chat", "(chatthreadid=1)"), "chattype", "video").getString("message"));
        assertEquals("a short clip", new String(bytes("files/quaretro/chatmedia/demo.mp4"), "UTF-8"));
        // The thumbnail takes the video's base name with a jpg extension; bytes returns an empty
        // array until it exists, so the wait can poll.
        assertTrue(waitFor(() -> bytes("files/quaretro/chatmedia/demo.jpg").length > 0, 5000));
    }

    /** Attaches a file as the user does: the clip icon, then the gallery, which returns the file. */
    static void attach(ChatActivity chat, Uri picked) {
        // The clip icon opens the picker sheet, whose gallery entry starts a pick intent.
        chat.findViewById(R.id.iv_doc1).performClick();
        AppTestSupport.idle(200);
        latestDialog().findViewById(R.id.picker_gallery).performClick();
        Intent pick = startedBy(chat, 3000);
        // The gallery answer is mimicked by returning RESULT_OK with the file's Uri as the data.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AppTestSupport.idle(200);
    }

    /**
     * Fetches a file from the server; any status other than 200 gives an empty array instead of
     * throwing, so callers can poll for files that do not exist yet.
     */
    byte[] bytes(String path) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() == 200 ? response.body().bytes() : new byte[0];
        }
    }

    // ---- meetings ----

    @Test
    public void meetingsAreRequestedAnsweredRescheduledAndCancelled() throws Exception {
        // the meetings are set for 12 March of next year, a day still to come at any hour
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Calendar months count from zero, so the pickDate(year, 2, 12) calls below give this
        // "-03-12" day.
        String day = year + "-03-12";
        acceptThread1();
        // Two requests from the other user arrive before the chat opens, each posted the way that
        // user's app posts it.
        chloeAsksForAMeeting("Coffee at the booth", "2031-03-10 10:00:00");
        chloeAsksForAMeeting("Lunch on Tuesday", "2031-03-11 12:00:00");
        ChatActivity chat = benOpensChatWithChloe();
        RecyclerView messages = messagesOf(chat);
        assertTrue(waitFor(() -> shows(messages, "Coffee at the booth") && shows(messages, "Lunch on Tuesday"), 10000));

        // an incoming request is cancelled, once the chat's own loads are done (an answer on its
        // way from before the change would show the old state)
        assertTrue(waitFor(ChatScreens::settled, 10000));
        // Cancelling an incoming request sets meetingstatus to "cancelled" on the server; the
        // row's label may take up to 30 s to follow.
        click(row(messages, "Lunch on Tuesday"), "Cancel");
        assertTrue(waitFor(() -> "cancelled".equals(meeting("Lunch on Tuesday").getString("meetingstatus")), 5000));
        assertTrue(waitFor(() -> shows(row(messages, "Lunch on Tuesday"), "Meeting Cancelled"), 30000));

        // an incoming request is accepted
        assertTrue(waitFor(ChatScreens::settled, 10000));
        // Accepting sets meetingstatus to "accepted", and the row then offers Re-schedule.
        click(row(messages, "Coffee at the booth"), "Accept");
        assertTrue(waitFor(() -> "accepted".equals(meeting("Coffee at the booth").getString("meetingstatus")), 5000));
        assertTrue(waitFor(() -> shows(row(messages, "Coffee at the booth"), "Re-schedule"), 30000));

        // a request needs a note and a time still to come; the note keeps at most 50 characters.
        // The sheet starts on today, where 00:00 has passed once the day's first minute is over.
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0 && Calendar.getInstance().get(Calendar.MINUTE) == 0) {
            // Polls every 200 ms until the clock leaves the first minute of the day, so the wait
            // takes at most about a minute.
            Thread.sleep(200);
        }
        chat.findViewById(R.id.chat_icon_schedule).performClick();
        Dialog sheet = latestDialog();
        // Submitting with an empty note is refused with this toast, whose text ends in a space.
        sheet.findViewById(R.id.submit_meeting).performClick();
        assertEquals("Lets add something ", ShadowToast.getTextOfLatestToast());
        // The shown time is kept to prove that the rejected 00:00 pick leaves it unchanged.
        String shownTime = ((TextView) sheet.findViewById(R.id.meeting_time_txt)).getText().toString();
        sheet.findViewById(R.id.time_lin).performClick();
        pickTime(0, 0);
        assertEquals("Invalid Time", ShadowToast.getTextOfLatestToast());
        assertEquals(shownTime, ((TextView) sheet.findViewById(R.id.meeting_time_txt)).getText().toString());
        EditText note = sheet.findViewById(R.id.meeting_edittext);
        // 61 characters are typed; the field keeps 50 of them, which leaves 0 remaining.
        note.setText("0123456789012345678901234567890123456789012345678901234567890");
        assertEquals(50, note.getText().length());
        assertEquals("0 char left", ((TextView) sheet.findViewById(R.id.char_remain)).getText().toString());
        // The date picker starts on today at the time of day of the host's looper clock, which
        // began in 1970, and may not start before the app's (real) clock: set the looper's clock
        // to it, as a phone's clocks agree.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        sheet.findViewById(R.id.date_lin).performClick();
        // Month 2 is March, and the year is next year, so 23:30 on that day lies ahead at any
        // hour.
        pickDate(year, 2, 12);
        sheet.findViewById(R.id.time_lin).performClick();
        pickTime(23, 30);
        note.setText("Bring slides");
        sheet.findViewById(R.id.submit_meeting).performClick();
        assertTrue(waitFor(() -> meeting("Bring slides") != null, 5000));
        assertEquals("schedule", meeting("Bring slides").getString("meetingstatus"));
        // Only the prefix up to the minutes is checked, whatever follows them in the stored value.
        assertTrue(meeting("Bring slides").getString("scheduledon").startsWith(day + " 23:30"));
        // The own request is shown as "Note : " plus the note, a blank line and the reminder
        // sentence.
        String own = "Note : Bring slides\n\nYou and Chloe will also be reminded before meeting";
        assertTrue(waitFor(() -> hasTime(row(messages, own)), 5000));

        // the own request is rescheduled, then cancelled
        click(row(messages, own), "Re-schedule");
        Dialog again = latestDialog();
        again.findViewById(R.id.date_lin).performClick();
        pickDate(year, 2, 12);
        again.findViewById(R.id.time_lin).performClick();
        pickTime(23, 40);
        ((EditText) again.findViewById(R.id.meeting_edittext)).setText("Slides at twenty to midnight");
        again.findViewById(R.id.submit_meeting).performClick();
        assertTrue(waitFor(() -> meeting("Slides at twenty to midnight") != null, 5000));
        assertTrue(meeting("Slides at twenty to midnight").getString("scheduledon").startsWith(day + " 23:40"));
        String moved = "Note : Slides at twenty to midnight\n\nYou and Chloe will also be reminded before meeting";
        assertTrue(waitFor(() -> hasTime(row(messages, moved)) && settled(), 5000));
        click(row(messages, moved), "Cancel");
        assertTrue(waitFor(() -> "cancelled".equals(meeting("Slides at twenty to midnight").getString("meetingstatus")), 5000));
        // The own cancelled request's label is matched with its trailing space.
        assertTrue(waitFor(() -> shows(row(messages, moved), "Meeting Cancelled "), 30000));

        // the accepted incoming meeting is rescheduled
        click(row(messages, "Coffee at the booth"), "Re-schedule");
        Dialog third = latestDialog();
        third.findViewById(R.id.date_lin).performClick();
        pickDate(year, 2, 12);
        third.findViewById(R.id.time_lin).performClick();
        pickTime(23, 50);
        ((EditText) third.findViewById(R.id.meeting_edittext)).setText("Coffee at ten to midnight");
        third.findViewById(R.id.submit_meeting).performClick();
        assertTrue(waitFor(() -> meeting("Coffee at ten to midnight") != null, 5000));
        assertTrue(meeting("Coffee at ten to midnight").getString("scheduledon").startsWith(day + " 23:50"));
        assertEquals("reschedule", meeting("Coffee at ten to midnight").getString("meetingstatus"));
    }

    /**
     * Posts a meeting request in thread 1 from the CHLOE user to the BEN user for event 501, as
     * that user's app would, and fails the test on any status other than 200.
     */
    void chloeAsksForAMeeting(String note, String at) throws Exception {
        FormBody request = new FormBody.Builder().add("chatthreadid", "1").add("senderid", CHLOE).add("receiverid", BEN)
                .add("chattype", "meeting").add("message", note).add("scheduleon", at)
                .add("eventid", "501").add("status", "schedule").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "meetings").post(request).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    /**
     * Finds the row of thread 1 whose message equals the note, or null when there is none, which
     * the waits above test for.
     */
    JSONObject meeting(String note) throws Exception {
        return rowWith(rows("chat", "(chatthreadid=1)"), "message", note);
    }

    /**
     * month counts from zero; the positive button fires the dialog's listener, and the short idle
     * lets the screen handle the pick.
     */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
    }

    /**
     * Sets the latest time picker to the given hour and minute and confirms it through its
     * positive button, as pickDate does.
     */
    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
    }

    // ---- the unread badge of the main screen ----

    @Test
    public void theUnreadBadgeFollowsNewMessagesAndClearsWhenTheyAreRead() throws Exception {
        acceptThread1();
        QuaretroActivity main = ben();
        TextView badge = main.findViewById(R.id.messages_count_tv_top);
        RecyclerView inbox = openInbox(main);
        // The badge starts at 1 for the single message in thread 1 and rises to 2 when another
        // arrives.
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()), 15000));
        sendMessage("1", CHLOE, BEN, "Are you coming?", "2031-01-05 09:00:00");
        assertTrue(waitFor(() -> "2".equals(badge.getText().toString()), 15000));
        // A ChatMgr built with a null second argument reports the same unread count as the badge.
        assertEquals(2, new ChatMgr(main, null).getUnreadCount());
        AppTestSupport.tap(row(inbox, "Chloe Nguyen"));
        open(main, ChatActivity.class, 5000);
        // Opening the conversation marks its messages read, which hides the badge and brings the
        // count to 0.
        assertTrue(waitFor(() -> badge.getVisibility() == View.GONE, 15000));
        assertEquals(0, new ChatMgr(main, null).getUnreadCount());
    }

    // ---- a push opens its thread ----

    @Test
    public void aChatOrMeetingPushOpensItsThread() throws Exception {
        acceptThread1();
        QuaretroActivity main = ben();
        QuaretroApplication app = (QuaretroApplication) RuntimeEnvironment.getApplication();

        // The opened-push handler is an inner class of the application, so it is created on the
        // app instance; a chat push starts the conversation named by its chatthreadid.
        app.new OnePushNotificationOpenedHandler().notificationOpened(push(new JSONObject().put("type", "chat_push").put("chatthreadid", "1")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("threadid"));
        ChatActivity chat = open(opened, ChatActivity.class);
        assertTrue(waitFor(() -> shows(messagesOf(chat), FIRST_MESSAGE), 15000));
        // Going back from a chat opened by a push starts the main activity.
        chat.findViewById(R.id.menu_icon).performClick();
        assertEquals(QuaretroActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // A meeting push carries the thread id inside meeting_data; it opens ChatActivity with
        // "from" set to "home".
        app.new OnePushNotificationOpenedHandler().notificationOpened(push(new JSONObject().put("type", "meeting_push")
                .put("meeting_data", new JSONObject().put("chatthreadid", "1"))));
        Intent meeting = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("1", meeting.getStringExtra("threadid"));
        assertEquals("home", meeting.getStringExtra("from"));
    }

    /**
     * Builds an open result whose payload carries only the given additional data; the handler
     * reads "type" and the thread id from it.
     */
    static OSNotificationOpenResult push(JSONObject data) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = data;
        return result;
    }

    /**
     * Reads a dialog view's label, so taps can target an option by its current text.
     */
    static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
