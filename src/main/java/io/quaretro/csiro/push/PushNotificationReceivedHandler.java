package io.quaretro.csiro.push;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.webservice.Constant;

/**
 * Handles a push that arrives while the app runs: the home screen's notification pulse is
 * switched on, and for chat, meeting and invite pushes the chat threads are fetched again so the
 * main screen's unread badges catch up. (Opening a push is QuaretroApplication's
 * OnePushNotificationOpenedHandler.)
 */
public class PushNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
        Constant.IS_NOTIFI_ON = true;
        JSONObject data = notification != null && notification.payload != null ? notification.payload.additionalData : null;
        String type = data == null ? "" : data.optString("type");
        if (type.equalsIgnoreCase("chat_push") || type.equalsIgnoreCase("meeting_push") || type.equalsIgnoreCase("invite_push")) {
            new ChatMgr(QuaretroApplication.getAppContext(), new ChatThreadsListener() {
                @Override
                public void updateChatData(ChatThreads chatThreads) {
                    QuaretroActivity activity = QuaretroActivity.instance();
                    if (activity != null) {
                        activity.getUnreadCountMethod();
                    }
                }
            }).getServerData();
        }
    }
}
