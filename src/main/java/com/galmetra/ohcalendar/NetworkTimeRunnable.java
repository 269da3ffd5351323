/*
 * Reads the current time from the Date header of a web server's reply and saves it in preferences
 * under "time.stamp". It then reports the outcome to the splash screen's work handler: message 17
 * on success, 16 on any exception.
 */
package com.galmetra.ohcalendar;

import java.net.URL;
import java.net.URLConnection;

class NetworkTimeRunnable implements Runnable {
    final SplashActivity activity;

    NetworkTimeRunnable (SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before the request so SplashHandler can compute how long the lookup took.
        activity.startTime = System.currentTimeMillis();
        try {
            URL url = new URL(activity.prefs.getString("time.url", "http://www.baidu.com"));
            URLConnection uc = url.openConnection();
            uc.connect();
            // getDate gives 0 when the reply has no Date header, and that 0 is saved as well.
            long now = uc.getDate();

            activity.prefs.edit().putLong("time.stamp", now).apply();
            activity.workHandler.sendEmptyMessage(17);
        } catch (Exception e) {
            activity.workHandler.sendEmptyMessage(16);
            AppLog.logError("get network time error =  ", e);
        }
    }
}
