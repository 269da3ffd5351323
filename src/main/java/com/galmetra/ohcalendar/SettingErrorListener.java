/*
 * Volley error callback for the settings screen that ignores the error, so the screen keeps its
 * current state.
 */
package com.galmetra.ohcalendar;

class SettingErrorListener implements com.android.volley.Response.ErrorListener {
    final SettingActivity activity;

    SettingErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
