/*
 * Error callback for the latest-version request; any network failure is reported to the callback
 * as no update, taking the same path as an up-to-date app, and the message is then logged.
 */
package com.galmetra.ohcalendar.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galmetra.ohcalendar.AppLog;

class LatestErrorListener implements Response.ErrorListener {
    final NetworkRequester owner;
    final UpdateCallback callback;

    LatestErrorListener(NetworkRequester owner, UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onNoUpdate();
        AppLog.log("getTools error " + error.getMessage());

    }
}
