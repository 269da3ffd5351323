/*
 * Volley success callback for the tool list. It stops the refresh spinner, saves the JSON through
 * ToolCache, reloads the cached apps into memory and shows them, with an empty hint when there are
 * none.
 */
package com.galmetra.ohcalendar;

import android.view.View;

import com.galmetra.ohcalendar.util.ToolCache;

class ToolsResponseListener implements com.android.volley.Response.Listener<String> {
    final ToolsActivity activity;

    ToolsResponseListener (ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.refreshLayout.setRefreshing(false);
        // save json
        ToolCache.saveJsonData(activity, response);
        // save in the memory
        ToolCache.loadApps(activity);
        activity.tools = ToolCache.getApps();
        // A size of 0 shows the empty hint; any other size hides it.
        if (activity.tools.size() == 0) {
            // show empty hint
            activity.emptyHint.setVisibility(View.VISIBLE);
            activity.toolAdapter.setItems(activity.tools);
        } else {
            // hide empty hint
            activity.emptyHint.setVisibility(View.GONE);
            activity.toolAdapter.setItems(activity.tools);
        }
        activity.toolAdapter.setItems(ToolCache.getApps());
    }
}
