/*
 * Volley error callback for the jokes request; it only logs the failure and changes nothing else.
 */
package com.galmetra.ohcalendar.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galmetra.ohcalendar.AppLog;

class JokesErrorListener implements Response.ErrorListener {
    final NetworkRequester owner;

    JokesErrorListener(NetworkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.logError("getJokes error", error);
    }
}
