/*
 * Turns the reminder broadcast into a notification only when AlarmHelper reports that the reminder
 * is on and that today has no record; otherwise the broadcast does nothing.
 */
package com.galmetra.ohcalendar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galmetra.ohcalendar.util.AlarmHelper;

/**
 * Receives the daily reminder alarm and, while the reminder is on and today has no record,
 * notifies; the notification opens the app.
 */
public class RemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AlarmHelper.isRemindOn(context) && !AlarmHelper.isRecordedToday(context)) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent each time,
            // updating its extras instead of creating another.
            PendingIntent openApp = PendingIntent.getActivity(context, 0,
                    new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.remind_content))
                    .setContentIntent(openApp)
                    .setAutoCancel(true);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 makes a later reminder replace one that is still showing instead of
            // stacking a second. Auto-cancel removes it when tapped.
            manager.notify(1, builder.build());
        }
    }
}
