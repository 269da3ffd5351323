package com.galmetra.ohcalendar;

import android.app.Application;

import com.galmetra.ohcalendar.util.DeviceInfo;

/**
 * Sets up the device information and the crash handler once per process.
 */
public class CalendarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceInfo.init(this);
        CrashHandler.getInstance().init(this);
    }
}
