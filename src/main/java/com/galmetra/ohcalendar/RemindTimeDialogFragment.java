/*
 * Time picker dialog for the reminder time. It opens at the hour and minute shown in a label. When
 * the user confirms, it writes the chosen time back to that label, resets the reminder alarm
 * through AlarmHelper, saves the time under "remind.remind_time" and sends an analytics event. The
 * label and preferences come from the two-argument constructor or, after the system recreates the
 * fragment, from the hosting activity in onCreateDialog.
 */
package com.galmetra.ohcalendar;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmetra.ohcalendar.util.AlarmHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

public class RemindTimeDialogFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    private TextView timeView;
    private Context context;
    private SharedPreferences prefs;

    /**
     * The system recreates the fragment with this one after a rotation or process death;
     * onCreateDialog then takes the label from the recreated settings screen.
     */
    public RemindTimeDialogFragment() {
    }

    /**
     * Keeps the label that the picker reads from and writes to, and opens the same preferences
     * file the rest of the app uses.
     */
    public RemindTimeDialogFragment(Context context, TextView timeView) {
        this.context = context;
        this.timeView = timeView;

        prefs = context.getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hour = 0 ;
        int minute = 0;
        // A null label means the no-argument constructor was used, so the context, label and
        // preferences are rebuilt from the hosting activity.
        if (timeView == null) {
            context = getActivity();
            timeView = (TextView) getActivity().findViewById(R.id.remind_time_tv);
            prefs = context.getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
        }
        try {
            // Expects "HH:mm" text; for example, "07:30" gives hour 7 and minute 30. Text without
            // a colon or with non-digits throws and lands in the fallback.
            hour = Integer.parseInt(timeView.getText().toString().split(":")[0]);
            minute = Integer.parseInt(timeView.getText().toString().split(":")[1]);
        } catch (Exception e) {
            AppLog.logError("setDefault failed error = ", e);
            // The fallback opens the picker at the current device time.
            final Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour,
                minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        AppLog.log("hourOfDay = " + hourOfDay + " minute = " + minute);
        // The same formatted hour and minute go to the label, the alarm, the stored setting and
        // the analytics event, so all four agree.
        timeView.setText(AlarmHelper.padTwoDigits(hourOfDay) + ":" + AlarmHelper.padTwoDigits(minute));

        AlarmHelper.setRemindAlarm(context.getApplicationContext(),
                AlarmHelper.padTwoDigits(hourOfDay), AlarmHelper.padTwoDigits(minute));

        // save to preferences
        prefs.edit().putString("remind.remind_time",
                AlarmHelper.padTwoDigits(hourOfDay) + ":" + AlarmHelper.padTwoDigits(minute)).apply();

        // record umeng
        HashMap parameters = new HashMap();
        parameters.put("hour", AlarmHelper.padTwoDigits(hourOfDay));
        parameters.put("minute", AlarmHelper.padTwoDigits(minute));
        MobclickAgent.onEvent(context, "set_remind_time", parameters);
    }
}
