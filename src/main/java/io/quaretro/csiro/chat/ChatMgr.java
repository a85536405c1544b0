/*
 * Loads the current user's chat threads for the active event from the REST service, filters them,
 * caches them through PreferenceHelper and pushes them to a listener. It also serves cached data
 * and unread counts, and deletes, blocks or unblocks a thread on the server. Every network call is
 * asynchronous through Retrofit. Each delete, block or unblock that the server accepts calls
 * getServerData again, so the cache and listener pick up the change. Two fields carry state across
 * calls: size, the message total from the last fetch, and success, which blockChat and unblockChat
 * share.
 */
package io.quaretro.csiro.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMgr {

    /**
     * Retrofit service built in the constructor; it stays null if an earlier step there throws.
     */
    RestApi restApi;
    Context context;
    /**
     * Total message count over the kept threads from the last fetch. It starts at 0, so a first
     * fetch that returns no messages does not notify the listener.
     */
    int size;
    /**
     * May be null; each place that notifies checks it first.
     */
    ChatThreadsListener listener;

    /**
     * Filled by the inject call in the constructor.
     */
    @Inject
    Bus bus;

    PreferenceHelper preferenceHelper;
    DataBaseHelper dataBaseHelper;
    /**
     * Shared by blockChat and unblockChat. Each resets it before its request, and only the
     * response callback sets it afterwards.
     */
    boolean success = false;

    /**
     * All setup sits in one try block. An exception is only printed and leaves the later fields
     * null, so later calls would fail on them.
     */
    public ChatMgr(Context context, ChatThreadsListener listener) {
        try {
            this.context = context;
            this.listener = listener;
            QuaretroApplication.getInstance().getMainComponent().inject(this);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The helpers use the application context. The passed context is used for the dialog,
            // the toast and the event id read in block and unblock.
            preferenceHelper = new PreferenceHelper(TalteTraApplication.getAppContext());
            dataBaseHelper = new DataBaseHelper(TalteTraApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while offline. Otherwise the result arrives on a Retrofit callback after this
     * method has returned.
     */
    public void getServerData() {

        if (Internet_Conectivity.isConnected()) {
            String eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
            // With event id 7 and user 42 this yields "(eventid=7) and ((senderid=42) or
            // (receiverid=42))", so the server returns threads where the user is either party.
            String filterString = "(eventid=" + eventid + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid=" + QuaretroApplication.APP_USER_ID + "))";

            restApi.getChatMessages(filterString).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // A non-200 reply leaves the cache and size untouched.
                        if (response != null && response.code() == 200) {
                            String chatData = response.body().string();
                            ChatThreads chatThreads = new Gson().fromJson(chatData, ChatThreads.class);
                            System.out.println(chatThreads.getThreads().size());
                            List<ChatThread> chatThreadList = new ArrayList<>();
                            // Skip denied/blocked threads; keep own threads, and others' only once accepted
                            for (int i = 0; i < chatThreads.getThreads().size(); i++) {
                                if (chatThreads.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("denied") ||
                                        chatThreads.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("blocked")) {

                                } else {
                                    if (chatThreads.getThreads().size() > 0) {
                                        // For example, a thread with status "pending" is kept when
                                        // the current user is its sender and dropped when the user
                                        // is the receiver.
                                        if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                            chatThreadList.add(chatThreads.getThreads().get(i));
                                        } else {
                                            if (chatThreads.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("accepted")) {
                                                chatThreadList.add(chatThreads.getThreads().get(i));
                                            }
                                        }
                                    }
                                }
                            }
                            // Replaces the list in place, so the object saved and sent to the
                            // listener holds only the kept threads.
                            chatThreads.getThreads().clear();
                            chatThreads.getThreads().addAll(chatThreadList);
                            // The cache is written on every successful fetch, even when the
                            // listener is not notified. This lets getLocalData and the unread
                            // counters see the latest filtered data.
                            preferenceHelper.saveChatData(chatThreads);
                            int updatedSize = 0;
                            for (int i = 0; i < chatThreadList.size(); i++) {
                                // Sums each thread's messages. Threads holding 3 and 2 messages
                                // give 5.
                                updatedSize += chatThreadList.get(i).getChat_by_chatthreadid().size();
                            }
                            // Notify only when the total message count changed
                            if (updatedSize != size) {
                                // If a new message moves the total from 5 to 6, the listener is
                                // told. A fetch that still totals 5 is not reported, even if other
                                // fields changed.
                                size = updatedSize;
                                if (listener != null) {
                                    listener.updateChatData(chatThreads);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // A network failure is ignored, and the previous cache and size remain.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Sends the cached threads as they are, without comparing counts. Unlike the unread counters,
     * it does not check for null.
     */
    public void getLocalData() {
        try {
            if (listener != null) {
                ChatThreads chatThreads = preferenceHelper.getChatData();
                listener.updateChatData(chatThreads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when nothing has been cached. Otherwise the count comes from the cached
     * ChatThreads.
     */
    public int getUnreadCount() {
        ChatThreads chatThreads = preferenceHelper.getChatData();
        if (chatThreads == null)
            return 0;
        return chatThreads.getUnreadCount();
    }

    public int getUnreadCountId() {
        ChatThreads chatThreads = preferenceHelper.getChatData();
        if (chatThreads == null)
            return 0;
        return chatThreads.getUnreadCountUserId();
    }

    public void deleteChat(final ChatThread chatThread) {

        // A non-cancelable dialog blocks the screen until a callback dismisses it.
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();

        String filterString = "(chatthreadid=" + chatThread.getChatthreadid() + ")";
        Call<ResponseBody> restApiCall;
        // The sender id is compared as a string. With sender 42 and APP_USER_ID "42", the
        // sender-side delete is used; otherwise the receiver-side one.
        if (Integer.toString(chatThread.getSenderid()).equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
            RequestModel<SenderDeleteModel> requestModel = new RequestModel<>();
            requestModel.add(new SenderDeleteModel());
            restApiCall = restApi.deleteChatThreadSender(filterString, requestModel);
        } else {
            RequestModel<ReceiverDeleteModel> requestModel = new RequestModel<>();
            requestModel.add(new ReceiverDeleteModel());
            restApiCall = restApi.deleteChatThreadReceiver(filterString, requestModel);
        }
        restApiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On success it refreshes from the server, removes the thread's locally stored
                    // failed messages and database rows, and marks the matching side as deleted.
                    // It then refreshes again. Each refresh is asynchronous.
                    if (response.code() == 200) {
                        getServerData();
                        preferenceHelper.deleteFailedMessages(chatThread.getChatthreadid());
                        dataBaseHelper.deleteChatThread(Integer.toString(chatThread.getChatthreadid()));
                        if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                            dataBaseHelper.setSenderDeleted(Integer.toString(chatThread.getChatthreadid()));
                        } else {
                            dataBaseHelper.setReceiverDeleted(Integer.toString(chatThread.getChatthreadid()));
                        }
                        getServerData();

                        progress.dismiss();
                    } else {
                        // Any other status code dismisses the dialog and shows a generic error
                        // toast.
                        progress.dismiss();
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog, with no message to the user.
                progress.dismiss();
            }
        });
    }

    /**
     * Sends the thread with the current user as owner and requester, plus the reason and the
     * current time. The request is asynchronous, so this returns false; once the server confirms,
     * the thread's blockstatus is set to "yes".
     */
    public boolean blockChat(final ChatThread chatThread, String reason) {

        // The event id is read under the literal key "eventid" with the passed context.
        String appId = PrefUtil.getString(context, "eventid");
        String senderid = String.valueOf(chatThread.getSenderid());
        String receiverid = String.valueOf(chatThread.getReceiverid());
        String newrequesterstatus = chatThread.getNewrequesterstatus();
        String ownerid = QuaretroApplication.APP_USER_ID;
        String newrequestsentby = QuaretroApplication.APP_USER_ID;
        String blockreason = reason;
        // The timestamp is made into a string by concatenating it with an empty string.
        String blocktime = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel chatThreadModel = new ChatThreadDataModel(String.valueOf(chatThread.getChatthreadid()),
                appId, senderid, receiverid, ownerid, newrequesterstatus, newrequestsentby, blockreason, blocktime);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadModel);

        // Reset here because blockChat and unblockChat share the flag.
        success = false;
        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx response Retrofit's body() is null. The resulting exception
                    // falls into the catch, so the thread is not marked.
                    String jsonData = response.body().string();
                    Log.v("ppp", jsonData);
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    // The reply is only parsed and printed. Invalid JSON throws and skips the
                    // marking below.
                    JsonNode rootNode = objectMapper.readTree(jsonData);
                    System.out.println(rootNode.toString());
                    // Sets the app-wide block flag before the thread itself is marked.
                    QuaretroApplication.setBlockStatus(true);
                    success = true;
                    chatThread.setBlockstatus("yes");
                    // Refreshes so the cache and listener reflect the new state. Blocked threads
                    // are dropped by the status filter in getServerData.
                    getServerData();
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                success = false;
            }
        });
        return success;
    }
    /**
     * Builds the same request as blockChat, with the given reason and a new timestamp. It differs
     * only in not setting the app-wide block status, and it likewise returns false and sets the
     * thread's blockstatus, to "no", once the server confirms.
     */
    public boolean unblockChat(final ChatThread chatThread, String reason) {

        String appId = PrefUtil.getString(context, "eventid");
        String senderid = String.valueOf(chatThread.getSenderid());
        String receiverid = String.valueOf(chatThread.getReceiverid());
        String newrequesterstatus = chatThread.getNewrequesterstatus();
        String ownerid = QuaretroApplication.APP_USER_ID;
        String newrequestsentby = QuaretroApplication.APP_USER_ID;
        String blockreason = reason;
        String blocktime = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel chatThreadModel = new ChatThreadDataModel(String.valueOf(chatThread.getChatthreadid()),
                appId, senderid, receiverid, ownerid, newrequesterstatus, newrequestsentby, blockreason, blocktime);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadModel);

        // This reset also clears any value left over from an earlier blockChat call.
        success = false;
        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As in blockChat, a missing body or invalid JSON goes to the catch and leaves
                    // blockstatus unchanged.
                    String jsonData = response.body().string();
                    Log.v("ppp", jsonData);
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = objectMapper.readTree(jsonData);
                    System.out.println(rootNode.toString());
                    success = true;
                    chatThread.setBlockstatus("no");
                    // Refreshes the cached threads and may notify the listener.
                    getServerData();
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the thread object untouched.
                success = false;
            }
        });
        return success;
    }
}
