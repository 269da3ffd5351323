/*
 * Swipe-to-refresh handler that reloads the tool list; the response or error listener later stops
 * the spinner.
 */
package com.galmetra.ohcalendar;

class ToolsRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final ToolsActivity activity;

    ToolsRefreshListener (ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTools();
    }
}
