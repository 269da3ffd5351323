package com.galmetra.ohcalendar;

/**
 * Fetch failures are logged and stop the refresh indicator. Any list already shown is kept.
 */
class ToolsErrorListener implements com.android.volley.Response.ErrorListener {
    final ToolsActivity activity;

    ToolsErrorListener (ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppLog.log("getTools error " + error.getMessage());
        activity.refreshLayout.setRefreshing(false);
    }
}
