/*
 * Schedules a notification by packing its id, texts, icon and target activity name into a
 * broadcast to this receiver, which AlarmManager delivers after the delay. onReceive unpacks those
 * extras and posts the notification under the shared tag with the given id. The same id is the
 * request code of both pending intents, so one id names one alarm and one notification. The tag is
 * also how clearBadge finds what to remove.
 */
package com.cameraphotodemo.localnotificationfunction;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

/**
 * Local notifications the game schedules: an alarm fires after the delay and this receiver shows
 * the notification, which opens the given activity. The badge is the count of these notifications.
 */
public class LocalNotificationHelper extends BroadcastReceiver {
    static final String TAG = "local_notification";

    public static void showNotification(Context context, int id, int delaySec, String title, String content,
                                        int iconRes, Class<?> activityClass) {
        // Only the class name travels; the receiver rebuilds the target component from it.
        Intent intent = new Intent(context, LocalNotificationHelper.class)
                .putExtra("id", id).putExtra("title", title).putExtra("content", content)
                .putExtra("icon", iconRes).putExtra("activity", activityClass.getName());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Wall-clock wake-up alarm; the long multiply keeps large delays from overflowing, e.g. 3
        // 000 000 s becomes 3 000 000 000 ms.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySec * 1000L, alarm(context, id, intent));
    }

    public static void cancelNotification(Context context, int id) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An intent without extras still matches the scheduled one, since pending intents are
        // matched on request code and intent target, not on extras.
        alarms.cancel(alarm(context, id, new Intent(context, LocalNotificationHelper.class)));
        // Also removes the notification if the alarm already fired.
        manager(context).cancel(TAG, id);
    }

    public static void clearBadge(Context context) {
        NotificationManager manager = manager(context);
        // Only notifications posted with this tag are removed; others of the app stay.
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (TAG.equals(n.getTag())) manager.cancel(TAG, n.getId());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = manager(context);
        // Channels exist from Android O on; creating an existing channel again is allowed, so
        // every receive can do it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Defaults to 0 when the extra is missing.
        int id = intent.getIntExtra("id", 0);
        // NEW_TASK is required because the activity is started from a receiver, not from an
        // activity.
        Intent open = new Intent().setComponent(new ComponentName(context, intent.getStringExtra("activity")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setNumber(1) counts each notification once toward the badge, and auto-cancel removes it
        // when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TAG)
                .setSmallIcon(intent.getIntExtra("icon", 0))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setNumber(1)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(TAG, id, builder.build());
    }

    static PendingIntent alarm(Context context, int id, Intent intent) {
        // UPDATE_CURRENT replaces the extras of a matching intent, so rescheduling an id keeps
        // only the newest texts; newer Android versions require a mutability flag such as
        // IMMUTABLE.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
