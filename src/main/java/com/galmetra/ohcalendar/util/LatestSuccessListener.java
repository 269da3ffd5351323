/*
 * Success callback for the latest-version request; it hands the raw response string, unparsed, to
 * the callback's onUpdateFound, which does the version comparison.
 */
package com.galmetra.ohcalendar.util;

import com.android.volley.Response;

class LatestSuccessListener implements Response.Listener<String> {
    final NetworkRequester owner;
    final UpdateCallback callback;

    LatestSuccessListener(NetworkRequester owner, UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        onLatestLoaded(response);
    }

    public void onLatestLoaded(String response) {
        callback.onUpdateFound(response);
    }

}
