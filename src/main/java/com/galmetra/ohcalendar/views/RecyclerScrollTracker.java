package com.galmetra.ohcalendar.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.galmetra.ohcalendar.AppLog;

/**
 * Tracks how far a list has been scrolled and logs it each time the list comes to rest.
 */
public class RecyclerScrollTracker extends RecyclerView.OnScrollListener {
    private final Context context;
    private int scrolledY;

    public RecyclerScrollTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledY += dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            AppLog.log(context.getClass().getSimpleName() + " scrolled to " + scrolledY);
        }
    }
}
