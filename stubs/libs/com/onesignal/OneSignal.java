/*
 * Stand-in for the OneSignal 3.x push SDK (com.onesignal), written for this project.
 * No push service is reached: tags and the subscription flag are kept locally, the device's
 * player id is a random id made once and kept in SharedPreferences, and the handlers are only
 * stored (no notification ever arrives).
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final String PREFS = "onesignal_standin";
    private static Context appContext;
    private static String playerId;
    private static boolean subscribed = true;
    private static final JSONObject tags = new JSONObject();

    public static Builder startInit(Context context) {
        appContext = context.getApplicationContext();
        return new Builder();
    }

    public static synchronized void sendTags(JSONObject newTags) {
        Iterator<String> keys = newTags.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                tags.put(key, newTags.get(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * This only sets a local flag that nothing here reads, whereas OneSignal would stop sending
     * pushes to this device.
     */
    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static void clearOneSignalNotifications() {
        // No notification is ever shown by this stand-in.
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(playerId()));
    }

    private static synchronized String playerId() {
        if (playerId == null) {
            // If this runs before startInit, the id made here is never saved, and it is still
            // returned for the rest of the process, even after startInit.
            if (appContext == null) {
                playerId = UUID.randomUUID().toString();
            } else {
                SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                playerId = prefs.getString("player_id", null);
                if (playerId == null) {
                    playerId = UUID.randomUUID().toString();
                    prefs.edit().putString("player_id", playerId).apply();
                }
            }
        }
        return playerId;
    }

    public static class Builder {
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enable) {
            return this;
        }

        public void init() {
            playerId();
        }
    }
}
