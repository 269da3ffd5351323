/*
 * Opens HomeActivity with a "network" flag saying whether the network time lookup succeeded. It
 * then finishes the splash screen so that back does not return to it.
 */
package com.galmetra.ohcalendar;

import android.content.Intent;

class StartHomeRunnable implements Runnable {

    final SplashActivity activity;
    final boolean networkAvailable;

    StartHomeRunnable(SplashActivity activity, boolean networkAvailable) {
        this.activity = activity;
        this.networkAvailable = networkAvailable;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("network", networkAvailable);
        activity.startActivity(intent);
        activity.finish();
    }
}
