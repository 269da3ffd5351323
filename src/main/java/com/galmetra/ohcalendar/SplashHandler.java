/*
 * Handler for the splash screen's network-time messages from NetworkTimeRunnable. For either
 * result, it records how long the lookup took and moves on to the home screen, passing whether the
 * lookup succeeded. Other message codes are ignored.
 */
package com.galmetra.ohcalendar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler (SplashActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // network time received
            case 17:
                // elapsed is measured from startTime, which NetworkTimeRunnable sets just before
                // its request.
                activity.elapsed = System.currentTimeMillis() - activity.startTime;
                activity.startHome(true);
                AppLog.log("get network time successfully");
                break;
            // network time request failed
            case 16:
                AppLog.log("get network time error");
                activity.elapsed = System.currentTimeMillis() - activity.startTime;
                activity.startHome(false);
                break;
        }
    }
}
