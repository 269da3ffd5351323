/*
 * Volley error callback for the tools request; it only logs the error message and does nothing
 * else on failure.
 */
package com.galmetra.ohcalendar.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galmetra.ohcalendar.AppLog;

class ToolsErrorListener implements Response.ErrorListener {
    final NetworkRequester owner;

    ToolsErrorListener(NetworkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.log("getTools error " + error.getMessage());
    }
}
