/*
 * Static helpers for the daily reminder: they schedule and cancel a repeating broadcast alarm,
 * check whether today has a recorded entry and read the reminder switch from shared preferences.
 * Setting and cancelling build the same intent action with request code 0, so a cancel matches the
 * alarm that was set.
 */
package com.galmetra.ohcalendar.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmetra.ohcalendar.CalendarDatabase;
import com.galmetra.ohcalendar.AppLog;

import java.util.Calendar;

public class AlarmHelper {

    /**
     * Pads to two digits: 7 becomes 07, while 12 stays 12.
     */
    public static String padTwoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    public static void cancelRemindAlarm(Context context) {
        Intent intent = new Intent("com.galmetra.ALARM_ACTION");
        // The same action and request code yield a PendingIntent equal to the one setRemindAlarm
        // registered, which AlarmManager.cancel needs in order to match it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    public static void setRemindAlarm(Context context, String hour, String minute) {
        AppLog.log("setRemindAlarm");
        // default reminder time is 19:30
        int hourParsed = 19;
        int minuteParsed = 30;
        // Both strings must be non-empty to override the default; a non-numeric value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(minute)) {
            hourParsed = Integer.parseInt(hour);
            minuteParsed = Integer.parseInt(minute);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourParsed);
        calendar.set(Calendar.MINUTE, minuteParsed);
        calendar.set(Calendar.SECOND, 0);
        // If today's time has already passed, start tomorrow: at 20:00, a 19:30 reminder first
        // fires at 19:30 the next day and then every 24 hours.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent("com.galmetra.ALARM_ACTION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static boolean isRecordedToday(Context context) {
        CalendarDatabase database = new CalendarDatabase(context);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January is passed to getRecordState as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int record = database.getRecordState(day, month, year);
        AppLog.log("is record today = " + record);
        // Only a state of exactly 1 counts as recorded.
        return record == 1;
    }

    public static boolean isRemindOn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "oh_calendar_pre_file", Context.MODE_PRIVATE);
        boolean isRemindOn = sp.getBoolean("remind.switch_state", false);
        AppLog.log("isRemindOn = " + isRemindOn);
        return isRemindOn;
    }
}
