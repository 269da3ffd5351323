/*
 * Runs once, just before the home list is first drawn, and scrolls it toward today's row, sizing
 * rows and month titles by screen density.
 */
package com.galmetra.ohcalendar;

import android.view.ViewTreeObserver;

import com.galmetra.ohcalendar.util.DeviceInfo;

class CalendarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final HomeActivity activity;

    CalendarPreDrawListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first means the scroll happens only on the first pre-draw, not on every
        // frame.
        activity.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        AppLog.log("month size = " + activity.months.size());
        // Scroll the list so that the current day comes into view
        int rowHeight = (int) (80 * DeviceInfo.getDensity());
        int titleHeight = (int) (50 * DeviceInfo.getDensity());
        // Example at density 2: rowHeight 160, titleHeight 100. Day 20 with 2 months gives 6*160 +
        // 10*160 + 2*100 = 2760. Today's row is (20 - 1) / 3 = 6, counted from 0.
        if (activity.day > 15) {
            activity.recyclerView.scrollBy(0, (activity.day - 1) / 3 * rowHeight + 30 * (activity.months.size() - 1) / 3 * rowHeight + titleHeight * activity.months.size());
        } else {
            // Day 15 or earlier: with one month the list stays at the top; otherwise it skips only
            // the earlier months. Example at density 2 with 3 months: 30*2/3 = 20 rows, so 20*160
            // + 3*100 = 3500.
            if (activity.months.size() == 1) {
                activity.recyclerView.scrollToPosition(0);
            }  else {
                activity.recyclerView.scrollBy(0, 30 * (activity.months.size() - 1) / 3 * rowHeight + titleHeight * activity.months.size());
            }

        }

        // Returning true lets the current frame draw.
        return true;
    }
}
