package com.galmetra.ohcalendar;

/**
 * Fetch failures are only logged. Any list already shown is kept.
 */
class ToolsErrorListener implements com.android.volley.x {
    final ToolsActivity activity;

    ToolsErrorListener (ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.ad error) {
        LogUtil.log("getTools error " + error.getMessage());
    }
}
