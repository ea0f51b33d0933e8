/*
 * Receives Firebase Cloud Messaging messages and turns each one that carries a notification
 * payload into a system notification showing the payload body. onMessageReceived logs the sender,
 * then passes the body to showNotification, which builds the notification, registers its channel
 * on API 26 and above, and posts it. Messages with no notification payload are logged by sender
 * only.
 */
package com.lorredor.vpnfastconnect.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorredor.vpnfastconnect.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            this.showNotification(remoteMessage.getNotification().getBody());
        }
    }
    
    // Tapping the notification opens the app's store page.
    private void showNotification(final String messageBody) {
        final Uri parse = Uri.parse("market://details?id=" + this.getPackageName());
        final PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent("android.intent.action.VIEW", parse), 1073741824);
        // The same resource id names the builder's channel and the channel created below, so the
        // posted notification lands in that channel.
        final String string = this.getString(R.string.default_notification_channel_id);
        final Uri defaultUri = RingtoneManager.getDefaultUri(2);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, string);
        builder.setSmallIcon(R.drawable.ic_stat_vpn);
        builder.setContentTitle(this.getString(R.string.app_name));
        builder.setContentText(messageBody);
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        builder.setContentIntent(activity);
        final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every message, not once, so the channel exists before notify is called.
            notificationManager.createNotificationChannel(new NotificationChannel(string, (CharSequence)"Update version", 3));
        }
        if (notificationManager != null) {
            // The fixed id 0 makes each new message replace the previous notification instead of
            // stacking.
            notificationManager.notify(0, builder.build());
        }
    }
}
