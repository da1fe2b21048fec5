/*
 * Turns incoming Firebase Cloud Messaging notifications into system notifications that open
 * MainActivity. onMessageReceived passes on only messages that carry a notification payload.
 * handleMessage drops blank bodies and hands the data field message_id to sendNotification.
 * sendNotification skips messages whose from_user_id equals AllConstants.MEMBERID. It then builds
 * the notification on the notification_channel_primary channel, creates that channel on Android
 * 8.0 and later, and posts the notification.
 */
package com.belmevan.iconnect365.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.utils.AllConstants;

public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("FCMMessagingService", "FCMMessagingService");
        // Data-only messages have no notification payload and are ignored here, so this check also
        // guards every later getNotification() call.
        if (remoteMessage.getNotification() != null) {
            handleMessage(remoteMessage);
        }
    }

    private void handleMessage(RemoteMessage remoteMessage) {
        Log.e("Message", String.valueOf(remoteMessage.getNotification().getBody()));

        // A body that is null, empty or only whitespace, such as "  ", produces no notification;
        // trim() runs only after the null test has passed.
        if (remoteMessage.getNotification().getBody() != null && remoteMessage.getNotification().getBody().trim().length() != 0) {
            sendNotification(remoteMessage, remoteMessage.getData().get("message_id"));
        }
    }

    private void sendNotification(RemoteMessage remoteMessage, String messageId) {
        // String.equals returns false for null, so a message with no from_user_id is still shown;
        // only messages sent by the current member are suppressed.
        if (!AllConstants.MEMBERID.equals(remoteMessage.getData().get("from_user_id"))) {
            // The cast keeps the low 32 bits of the clock, so the id changes every millisecond. It
            // is used both as the PendingIntent request code and as the notification id, so
            // separate messages neither replace each other nor share one PendingIntent.
            int notificationID = (int) System.currentTimeMillis();
            Intent intent = new Intent(this, MainActivity.class);
            // These flags start MainActivity in a fresh task and clear any activities already in
            // it; the extras tell it which message the tap came from.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(AllConstants.LEAVEGROUP, "1");
            intent.putExtra(AllConstants.extraId, messageId);
            // With FLAG_ONE_SHOT the PendingIntent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationID, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;

            notificationBuilder = new NotificationCompat.Builder(this, "notification_channel_primary");
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // Colour and small icon are set from API 21 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody()));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // From Android 8.0 a notification posts only to a channel that exists, so the channel
            // is created before notify with the same id given to the builder; its description is
            // reset to the latest message body each time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel notificationChannel = new NotificationChannel("notification_channel_primary",
                        "Notifications",
                        importance);

                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationChannel.setDescription(remoteMessage.getNotification().getBody());
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(notificationID, notificationBuilder.build());
        }
    }
}
