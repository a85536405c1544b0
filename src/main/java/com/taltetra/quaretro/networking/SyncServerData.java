/*
 * Keeps one shared object whose request methods read the stored event and user ids, build the
 * Retrofit call on the caller's thread, and then run it synchronously on a single background
 * thread. Replies are parsed by DataParsingHelper and written through DBAccessHelper, and only
 * loadEventData and userLogin report back, through a handler bound to the main looper. Each of
 * those two takes the listener stored by its setter when it is called and clears the field, so a
 * setter call belongs to the next matching request. The context used is whichever one was passed
 * to instance() last.
 */
package com.taltetra.quaretro.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.authhelper.AuthHelper;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.taltetra.quaretro.networking.listener.OnLoginListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads the current event, the signed-in user and the user's chats, and stores them in the
 * local database. The requests run one after another on a worker thread, in the order they were
 * asked for. A listener receives the result of the next request it was set for, on the main
 * thread, and is then released.
 */
public class SyncServerData {

    /**
     * Created lazily inside the synchronized instance(), so every caller gets the same object.
     */
    private static SyncServerData mInstance;

    /**
     * One thread runs the queued tasks one at a time, in the order they were submitted, so a fetch
     * queued after loadEventData starts only after that task's database writes have finished.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SyncServerData");
            // A daemon thread does not keep the process's JVM alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Tasks on the worker thread post listener callbacks through this handler so that they run on
     * the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every instance(context) call, even when the object already exists; each request
     * reads it at the moment it is called.
     */
    private Context mContext;
    /**
     * Read and cleared by loadEventData; it must be set before that call to receive its result.
     */
    private OnDataSyncComplete mOnDataSyncComplete;
    /**
     * Read and cleared by userLogin, the same way.
     */
    private OnLoginListener mLoginListener;

    private SyncServerData() {
    }

    public static synchronized SyncServerData instance(Context context) {
        if (mInstance == null) {
            mInstance = new SyncServerData();
        }
        // Runs for the existing object as well, so the most recent caller's context wins.
        mInstance.mContext = context;
        return mInstance;
    }

    public void setOnDataSyncComplete(OnDataSyncComplete onDataSyncComplete) {
        mOnDataSyncComplete = onDataSyncComplete;
    }

    public void setLoginListener(OnLoginListener loginListener) {
        mLoginListener = loginListener;
    }

    /**
     * Downloads the stored event with all its sections (RestApi.event1), parses it into an Event
     * and the JSON files, stores it in the database, and reports the Event, or the failure.
     */
    public void loadEventData() {
        // Taking the listener and clearing the field now means it fires at most once, and a
        // listener set for a later call is not consumed by this one; with none set, the request
        // runs silently.
        final OnDataSyncComplete listener = mOnDataSyncComplete;
        mOnDataSyncComplete = null;
        final Context context = mContext;
        final DBAccessHelper db = DBAccessHelper.instance(context);
        String eventId = PrefUtil.getString(context, TalteTraApplication.KEYEVENTID);
        // The id is also copied into the static TalteTraApplication.EVENT_ID before the request is
        // sent.
        TalteTraApplication.EVENT_ID = eventId;
        // The filter wraps the id in parentheses; for event id "12" it is "(eventid=12)".
        final Call<ResponseBody> call = restApi().event1("(eventid=" + eventId + ")", null, eventId,
                PrefUtil.getString(context, TalteTraApplication.KEYLASTSCREEN));
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Event event = null;
                try {
                    // execute() blocks, which is allowed here because this runs on the worker
                    // thread, not the UI thread.
                    Response<ResponseBody> response = call.execute();
                    // Only a 200 reply with a body counts; any other code, or any exception below,
                    // leaves event null and the listener hears onDataSyncFailed.
                    if (response.code() == 200 && response.body() != null) {
                        // A response body can be read only once, so it is read into a string that
                        // both parsers then share.
                        String res = response.body().string();
                        Event parsed = new Event();
                        // Both parsers fill the same Event object from the same text.
                        DataParsingHelper.parseScheduleRelated(res, parsed);
                        DataParsingHelper.parseRestEventRelated(res, parsed);
                        // The two parts QuaretroApplication.SaveDataToDataBase stores (SyncType).
                        db.insertEventData(parsed);
                        db.insertEventRestData(parsed);
                        // These preference flags mark the background event download as done.
                        PrefUtil.putString(context, TalteTraApplication.FIRSTTIMEBGSYNC, "true");
                        PrefUtil.putString(context, TalteTraApplication.EVENTDATABG, "complete");
                        // The database now holds the event, so screens read it instead of the files.
                        FileWritterJson.deleteFile(context, JsonFileName.FIRST_TIME.tableName());
                        // Set only after every store step has returned; an exception partway
                        // through still reports failure, even though earlier rows may already be
                        // written.
                        event = parsed;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed so the anonymous Runnable below can capture it.
                final Event result = event;
                if (listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                listener.onDataSyncCompleted(result);
                            } else {
                                listener.onDataSyncFailed();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the user's profile row and interests (RestApi.profileDetails1).
     */
    public void fetchUserData(String appUserId) {
        // There is no listener here; failures are only printed, and the caller is never told.
        final DBAccessHelper db = DBAccessHelper.instance(mContext);
        // For app user id "7" the filter is "(appuserid=7)".
        final Call<ResponseBody> call = restApi().profileDetails1("(appuserid=" + appUserId + ")", null,
                PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(mContext, TalteTraApplication.KEYLASTSCREEN));
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200 && response.body() != null) {
                        // parseUser reads the body itself; a null result stores nothing.
                        ResourceItem user = DataParsingHelper.parseUser(response.body());
                        if (user != null) {
                            db.insertAppUser(user);
                            // The interests are stored after the user row, from the list carried
                            // by the parsed user.
                            db.insertUserInterests(user.getUserInterestsList());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the user's chat threads of the current event, their messages and the users on both
     * sides (RestApi.getChatMessages).
     */
    public void fetchChat(String appUserId) {
        final DBAccessHelper db = DBAccessHelper.instance(mContext);
        // Selects the current event's threads in which the user is either side; for event 12 and
        // user 7 it is "(eventid=12) and ((senderid=7) or (receiverid=7))".
        String filter = "(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ") and ((senderid="
                + appUserId + ") or (receiverid=" + appUserId + "))";
        final Call<ResponseBody> call = restApi().getChatMessages(filter);
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = call.execute();
                    ChatThread chatThread = null;
                    if (response.code() == 200 && response.body() != null) {
                        chatThread = DataParsingHelper.parseChat(response.body());
                    }
                    // A failed reply, a null parse or a null thread list stores nothing.
                    if (chatThread != null && chatThread.getResource() != null) {
                        ChatThreadDataModelList threads = new ChatThreadDataModelList();
                        for (ChatThreadItem thread : chatThread.getResource()) {
                            // Each thread's messages and both of its users are stored as the loop
                            // reaches that thread, while the thread rows themselves are stored in
                            // one batch after the loop.
                            db.insertChatByChatThreadItemList(thread.getChatByChatthreadid());
                            db.insertAppUser(thread.getAppuserBySenderid());
                            db.insertAppUser(thread.getAppuserByReceiverid());
                            threads.add(thread);
                        }
                        db.insertChatThread(threads);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a session with the user's credentials (user/session), then reads the user's row of
     * the event (RestApi.login) and reports it.
     */
    public void userLogin(final String email, String pass, final String eventid) {
        // Same take-and-clear as loadEventData, here for the login listener.
        final OnLoginListener listener = mLoginListener;
        mLoginListener = null;
        final Context context = mContext;
        final DBAccessHelper db = DBAccessHelper.instance(context);
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(pass);
        request.setEventid(eventid);
        final RestApi restApi = restApi();
        // First request: opening a session built from the credentials through
        // LoginRequest.toUser().
        final Call<ResponseBody> sessionCall = restApi.devicelogin(request.toUser());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                ResourceItem user = null;
                try {
                    Response<ResponseBody> session = sessionCall.execute();
                    // The user lookup is sent only when the session reply is a 200 with a body and
                    // AuthHelper.saveSession returns true.
                    if (session.code() == 200 && session.body() != null
                            && AuthHelper.saveSession(context, session.body().string())) {
                        String filter = "(email='" + email.replace("'", "''") + "') and (eventid=" + eventid + ")";
                        // Second request, run synchronously on the same worker thread after the
                        // session is saved.
                        Response<ResponseBody> response = restApi.login(filter).execute();
                        if (response.code() == 200 && response.body() != null) {
                            user = DataParsingHelper.parseUser(response.body());
                        }
                    }
                    // The login flag in memory and in preferences, and the user row, are set only
                    // when a user was parsed.
                    if (user != null) {
                        TalteTraApplication.IS_LOGIN = true;
                        PrefUtil.putBoolean(context, TalteTraApplication.KEY_IS_LOGIN, true);
                        db.insertAppUser(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, even one thrown after the user was parsed, makes the listener
                    // hear onLoginFailed.
                    user = null;
                }
                final ResourceItem appUser = user;
                if (listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (appUser != null) {
                                listener.onLoginSuccess(appUser);
                            } else {
                                listener.onLoginFailed();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks the service up again on each call from TalteTraAPI's shared instance.
     */
    private RestApi restApi() {
        return TalteTraAPI.getInstance().getService(RestApi.class);
    }
}
