/*
 * Each alarm broadcast builds and posts one high-priority notification whose text is read from
 * ChatActivity.mess at the moment it fires, and whose tap opens SplashOneActivity.
 */
package io.quaretro.csiro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.quaretro.csiro.chat.ChatActivity;

/**
 * Meeting reminder. ChatActivity sets one alarm, ten minutes before a scheduled meeting, that
 * lands here; the notification shows the meeting's message (ChatActivity.mess) and opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "meeting_reminders";
    /**
     * A fixed id, so a newer reminder replaces the previous one; it is also the request code of
     * the pending intent.
     */
    private static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android 8.0 on; creating one with an existing id again, on each
        // alarm, is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Meeting reminders", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, SplashOneActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses one pending intent for every reminder, and FLAG_IMMUTABLE
        // stops others from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // When the application declares no icon (0), a system icon is used instead.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle("Meeting in 10 minutes")
                .setContentText(ChatActivity.mess)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(ChatActivity.mess))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
