package com.galmetra.ohcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Launcher: fetches the network time on a background thread, then opens the home screen once the
 * splash has been shown for SPLASH_TIME.
 */
public class SplashActivity extends Activity {

    private static final long SPLASH_TIME = 1500;

    SharedPreferences prefs;
    Handler workHandler;
    long startTime;
    long elapsed;
    private HandlerThread workThread;
    private Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        prefs = getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
        mainHandler = new Handler(Looper.getMainLooper());
        workThread = new HandlerThread("network_time");
        workThread.start();
        workHandler = new SplashHandler(this, workThread.getLooper());
        workHandler.post(new NetworkTimeRunnable(this));
    }

    /**
     * Called on the work thread; opens the home screen on the main thread after the rest of the
     * splash time.
     */
    void startHome(boolean network) {
        mainHandler.postDelayed(new StartHomeRunnable(this, network), Math.max(0, SPLASH_TIME - elapsed));
    }

    @Override
    protected void onDestroy() {
        workThread.quit();
        super.onDestroy();
    }
}
