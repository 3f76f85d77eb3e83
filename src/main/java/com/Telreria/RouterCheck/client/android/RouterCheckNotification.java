/*
 * Builds one notification per pushed message with the full text expandable, and registers the
 * channel that Android 8 and later require. It links a tap to the given website, and it stores the
 * message with a timestamp for History before posting.
 */
package com.Telreria.RouterCheck.client.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.TelreriaTime;

/**
 * Posts the messages the server pushes and keeps them for the History screen.
 */
public class RouterCheckNotification {

    private static final String CHANNEL = "RouterCheck";

    /**
     * Posts a notification; tapping it opens the website when one is given.
     */
    public static void createNotification(final Context context, final String message, final String title, final String subject,
            final String website) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(subject)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        // From API 26 a notification without a channel is not shown; re-creating an existing
        // channel keeps its settings, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "RouterCheck", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL);
        }
        if (!StringUtil.isEmpty(website)) {
            // An empty or null website leaves no tap action; recent Android versions require
            // FLAG_IMMUTABLE or FLAG_MUTABLE on pending intents.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(website)),
                    PendingIntent.FLAG_IMMUTABLE));
        }
        final int count = RetainedSettings.addMessage(TelreriaTime.createNow().time2SortableString() + "  " + title + "\n" + message, context);
        // The number addMessage returns is the notification id; posting with an id that is already
        // shown replaces that notification.
        manager.notify(count, builder.build());
    }
}
