/*
 * Covers the daily reminder and sign-in on the settings screen. Turning the reminder on schedules
 * an AlarmManager alarm for the saved time (19:30 unless changed), picking a time moves that
 * alarm, and firing it posts a notification that opens SplashActivity. A broadcast of the alarm
 * action notifies only while the reminder is on and today is unrecorded. Sign-in fills the profile
 * from the server and counts recorded days, and a reopened screen shows the profile kept from the
 * earlier sign-in.
 */
package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Calendar;

public class SettingTest extends AppTestBase {

    private SettingActivity openSettings() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.home_setting_tv).performClick();
        return follow(home, SettingActivity.class);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns the next time the clock reads hour:minute: today if that is still ahead, otherwise
     * tomorrow. At 20:00, at(19, 30) gives 19:30 tomorrow.
     */
    private static Calendar at(int hour, int minute) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        // Milliseconds are left as they are, so callers compare times in whole seconds.
        next.set(Calendar.SECOND, 0);
        if (next.before(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    /** Marks today's stored day as recorded. */
    private void recordToday() {
        CalendarDatabase db = new CalendarDatabase(context);
        int monthId = ((CalendarMonth) db.getAllMonths().get(0)).getId();
        // Takes today's row from the first stored month, which is this month after home has opened
        // once.
        CalendarDetail today = (CalendarDetail) db.getDaysByMonth(monthId)
                .get(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        today.setEdited(1);
        db.updateDay(today.getId(), today);
    }

    @Test
    public void reminderSwitchSetsMovesAndCancelsTheAlarmThatNotifies() throws Exception {
        SettingActivity setting = openSettings();
        View timeRow = setting.findViewById(R.id.remind_time_layout);
        setting.findViewById(R.id.remind_switch).performClick();
        // Idling the main looper a second ahead lets posted or delayed work from the switch run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs().getBoolean("remind.switch_state", false));
        assertEquals(View.VISIBLE, timeRow.getVisibility());
        // With no time chosen, the alarm is set for 19:30.
        assertEquals(at(19, 30).getTimeInMillis() / 1000, alarms().getNextScheduledAlarm().triggerAtTime / 1000);

        timeRow.performClick();
        setting.getFragmentManager().executePendingTransactions();
        RemindTimeDialogFragment picker =
                (RemindTimeDialogFragment) setting.getFragmentManager().findFragmentByTag("remind_time");
        // The picker is driven by calling onTimeSet directly; 8 and 5 are shown zero-padded as
        // "08:05".
        picker.onTimeSet(null, 8, 5);
        assertEquals("08:05", ((TextView) setting.findViewById(R.id.remind_time_tv)).getText().toString());
        assertEquals("08:05", prefs().getString("remind.remind_time", ""));
        // Moving the time replaces the alarm, so only one stays scheduled.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(at(8, 5).getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);

        // Sending the alarm's PendingIntent fires the receiver, and a notification follows because
        // the reminder is on and today is unrecorded.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = notifications().getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        setting.findViewById(R.id.remind_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Switching off cancels the alarm and hides the time row.
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(View.GONE, timeRow.getVisibility());

        // The picker outlives a rotation and sets the recreated screen's label.
        ActivityController<SettingActivity> turned = Robolectric.buildActivity(SettingActivity.class).setup();
        turned.get().findViewById(R.id.remind_time_layout).performClick();
        turned.get().getFragmentManager().executePendingTransactions();
        // The screen is rebuilt while the picker is open; the picker is found again by its
        // "remind_time" tag and must update the new screen's label and the stored time.
        SettingActivity recreated = turned.recreate().get();
        ((RemindTimeDialogFragment) recreated.getFragmentManager().findFragmentByTag("remind_time")).onTimeSet(null, 21, 40);
        assertEquals("21:40", ((TextView) recreated.findViewById(R.id.remind_time_tv)).getText().toString());
        assertEquals("21:40", prefs().getString("remind.remind_time", ""));
    }

    @Test
    public void receiverStaysQuietOnARecordedDayOrWithTheReminderOff() throws Exception {
        openHome();
        prefs().edit().putBoolean("remind.switch_state", false).commit();
        // With the reminder off, the broadcast posts no notification.
        context.sendBroadcast(new Intent("com.galmetra.ALARM_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());

        prefs().edit().putBoolean("remind.switch_state", true).commit();
        recordToday();
        // With the reminder on but today recorded, the broadcast also stays quiet.
        context.sendBroadcast(new Intent("com.galmetra.ALARM_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());
    }

    @Test
    public void signingInShowsTheServersProfileAndReopeningShowsTheCachedOne() throws Exception {
        SettingActivity setting = openSettings();
        // Recording today first makes the signed-in profile count one recorded day.
        recordToday();
        setting.findViewById(R.id.logout_profile_layout).performClick();
        waitFor(() -> setting.loginProfileLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, setting.logoutProfileLayout.getVisibility());
        // The nickname comes from the server's profile data.
        assertEquals("四字日记", setting.loginNickName.getText().toString());
        assertEquals("共1记录", setting.loginRecordDays.getText().toString());

        // With the server stopped, a new settings screen must still show the profile kept from the
        // earlier sign-in.
        server.stop();
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.loginProfileLayout.getVisibility());
        assertEquals("四字日记", reopened.loginNickName.getText().toString());
    }
}
