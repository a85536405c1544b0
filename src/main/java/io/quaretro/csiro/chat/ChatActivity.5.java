package io.quaretro.csiro.chat;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.MeetingSenderModel;
import com.taltetra.quaretro.model.Message;
import com.google.android.exoplayer2.Player;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.utils.Internet_Conectivity;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen whose meeting requests here each follow one order: call the server, then patch the
 * in-memory list, then the local database, then refresh the thread view.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener,
        Player.EventListener {
    /**
     * Entries are found by local id through findIndex, not by server message id.
     */
    ArrayList<Message> messages = new ArrayList<>();

    RestApi restApi;
    DataBaseHelper databaseHelper;
    /**
     * Set when a meeting request starts and cleared on each failure path and after a 200 response
     * has been handled.
     */
    boolean sendLock = false;
    /**
     * Compared with the app user's id to pick the receiver-side or sender-side blocked endpoint;
     * must be non-null when blockStat is "yes".
     */
    String threadsenderid;

    /**
     * Compared case-insensitively with "yes", so it must be non-null before either meeting method
     * runs.
     */
    String blockStat;

    /**
     * Sends the left user's meeting response; the endpoint depends on blockStat and on whether
     * this user started the thread.
     */
    public void acceptMeetingRequestForLeftUser(final Message message) {
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        // Taken before the connectivity check so that the offline branch also ends with the flag
        // cleared.
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            System.out.println("REQUEST TIME: " + message.getSendon() + " || " + message.getMessage());
            new MeetingSenderModel(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                    String.valueOf(message.getReceiverid()), "",
                    message.getMessage(), message.getScheduleOn());
            // The "yes" match ignores case, so "YES" and "Yes" also take the blocked paths.
            if(blockStat.equalsIgnoreCase("yes")){
                if(threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                    // This method passes the receiver id before the sender id, the reverse of
                    // cancelMeetingRequestForLeftUser, so keep each order as it is.
                    restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(message.getChatthreadid()), String.valueOf(message.getReceiverid()),
                            String.valueOf(message.getSenderid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(),"cancelled",message.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    // An OkHttp body can be read once; string() consumes and
                                    // closes it.
                                    String responseMessage = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                    // If the index is outside the list, get throws and the catch
                                    // below marks the message failed.
                                    int index = findIndex(message.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse" + index);
                                    // The list entry is patched before the database, so a failure
                                    // in parseInt below leaves the list changed while the message
                                    // is marked failed.
                                    messages.get(index).setMessageId(message.getMessageId());
                                    messages.get(index).setMessage(message.getMessage());
                                    messages.get(index).setScheduleOn(message.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");

                                    // Three separate writes keyed by server id and local id:
                                    // schedule time, text, then status. The local id must parse as
                                    // an int, or the catch handles it.
                                    databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getScheduleOn());
                                    databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getMessage());
                                    databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            "cancelled");
                                    // Runs only after the list and the database hold the new
                                    // status.
                                    insertChatItemToThread(message);
                                    updateView1();
                                    // Cleared only once every update above has run, so a second
                                    // request cannot start mid-update.
                                    sendLock = false;

                                }


                            } catch (Exception e) {
                                // Any exception in handling, including a parse or index failure,
                                // ends as a failed message rather than a crash.
                                e.printStackTrace();
                                setMessageAsFailed(message);
                                sendLock = false;
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Network or conversion failure: the message is marked failed and the
                            // lock is released, with no local state changed.
                            setMessageAsFailed(message);
                            sendLock = false;
                        }
                    });
                } else {
                    // Taken when the thread was started by the other user.
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(message.getChatthreadid()), String.valueOf(message.getReceiverid()),
                            String.valueOf(message.getSenderid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(), "cancelled",message.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String responseMessage = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                    int index = findIndex(message.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse" + index);
                                    messages.get(index).setMessageId(message.getMessageId());
                                    messages.get(index).setMessage(message.getMessage());
                                    messages.get(index).setScheduleOn(message.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");


                                    databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getScheduleOn());
                                    databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getMessage());
                                    databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            "cancelled");

                                    insertChatItemToThread(message);
                                    updateView1();
                                    sendLock = false;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(message);
                                sendLock = false;
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(message);
                            sendLock = false;
                        }
                    });
                }
            } else {
                // Only the unblocked endpoint sends "accepted"; this call has no "1" argument.
                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(message.getChatthreadid()), String.valueOf(message.getReceiverid()),
                        String.valueOf(message.getSenderid()), "meeting",
                        message.getMessage(), message.getScheduleOn(),
                        eventid, message.getSendon(), "accepted",message.getMessageId(),blockStat).enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().string();
                                System.out.println("ChatActivity.onResponse meeting accept left user" + responseMessage);

                                int index = findIndex(message.getMessageLocalId());
                                // Same update order as the blocked branches, with "accepted" as
                                // the status.
                                messages.get(index).setMessageId(message.getMessageId());
                                messages.get(index).setMessage(message.getMessage());
                                messages.get(index).setScheduleOn(message.getScheduleOn());
                                messages.get(index).setStatus("accepted");

                                databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                        message.getScheduleOn());
                                databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                        message.getMessage());
                                databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                        "accepted");

                                insertChatItemToThread(message);
                                updateView1();
                                sendLock = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(message);
                            sendLock = false;
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(message);
                        sendLock = false;
                    }
                });
            }
        } else {
            // Offline: nothing is sent, and the message is marked failed right away.
            setMessageAsFailed(message);
            sendLock = false;
        }
    }

    /**
     * Cancels the left user's meeting request. The branches mirror the accept method, but every
     * path sends "cancelled".
     */
    public void cancelMeetingRequestForLeftUser(final Message message) {
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        // Held from here until a callback or the offline branch clears it.
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            System.out.println("REQUEST TIME: " + message.getSendon() + " || " + message.getMessage());
            new MeetingSenderModel(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                    String.valueOf(message.getReceiverid()), "",
                    message.getMessage(), message.getScheduleOn());
            // A null blockStat throws here before any request is sent, leaving the lock set.
            if(blockStat.equalsIgnoreCase("yes")){
                if(threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                    // The sender id goes before the receiver id here, unlike in the accept method.
                    restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                            String.valueOf(message.getReceiverid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(),"cancelled",
                            message.getMessageId(),"1",blockStat).
                            enqueue(new Callback<ResponseBody>() {

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String responseMessage = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                            // An out-of-range index makes get throw, and the catch
                                            // marks the message failed.
                                            int index = findIndex(message.getMessageLocalId());
                                            System.out.println("ChatActivity.onResponse" + index);
                                            messages.get(index).setMessageId(message.getMessageId());
                                            messages.get(index).setMessage(message.getMessage());
                                            messages.get(index).setScheduleOn(message.getScheduleOn());
                                            messages.get(index).setStatus
                                                    (
                                                            "cancelled");


                                            // Order is schedule, text, then status; all three need
                                            // a numeric local id.
                                            databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getScheduleOn());
                                            databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getMessage());
                                            databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    "cancelled");

                                            // Done after the database writes so the thread view
                                            // reads the cancelled state.
                                            insertChatItemToThread(message);
                                            updateView1();
                                            sendLock = false;

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(message);
                                        sendLock = false;
                                    }

                                }

                                // Leaves the list and the database as they were; only the failed
                                // mark and the unlock happen.
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(message);
                                    sendLock = false;
                                }
                            });
                } else {
                    // Taken when the thread was started by the other user.
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                            String.valueOf(message.getReceiverid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(), "cancelled"
                            ,message.getMessageId(),"1",blockStat).
                            enqueue(new Callback<ResponseBody>() {

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        // Any code other than 200 skips all updates.
                                        if (response.code() == 200) {
                                            String responseMessage = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                            int index = findIndex(message.getMessageLocalId());
                                            System.out.println("ChatActivity.onResponse" + index);
                                            messages.get(index).setMessageId(message.getMessageId());
                                            messages.get(index).setMessage(message.getMessage());
                                            messages.get(index).setScheduleOn(message.getScheduleOn());
                                            messages.get(index).setStatus("cancelled");

                                            databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getScheduleOn());
                                            databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getMessage());
                                            databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    "cancelled");

                                            insertChatItemToThread(message);
                                            updateView1();
                                            sendLock = false;

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(message);
                                        sendLock = false;
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(message);
                                    sendLock = false;
                                }
                            });
                }
            } else {
                // Unblocked cancel; this endpoint has no "1" argument.
                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                        String.valueOf(message.getReceiverid()), "meeting",
                        message.getMessage(), message.getScheduleOn(),
                        eventid, message.getSendon(), "cancelled",message.getMessageId(),blockStat).
                        enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String responseMessage = response.body().string();
                                        System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                        int index = findIndex(message.getMessageLocalId());
                                        System.out.println("ChatActivity.onResponse" + index);
                                        messages.get(index).setMessageId(message.getMessageId());
                                        messages.get(index).setMessage(message.getMessage());
                                        messages.get(index).setScheduleOn(message.getScheduleOn());
                                        messages.get(index).setStatus("cancelled");

                                        databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                message.getScheduleOn());
                                        databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                message.getMessage());
                                        databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                "cancelled");

                                        insertChatItemToThread(message);
                                        updateView1();
                                        sendLock = false;

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setMessageAsFailed(message);
                                    sendLock = false;
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                setMessageAsFailed(message);
                                sendLock = false;
                            }
                        });
            }
        } else {
            // No network: the message is marked failed without a request.
            setMessageAsFailed(message);
            sendLock = false;
        }
    }

    /**
     * Only the server message id is passed on; this method sends nothing and does not touch
     * sendLock.
     */
    public void rescheduleMeetingForLeftUser(Message message) {
        openMeetingDialogForReschedule(message.getMessageId());
    }
}
