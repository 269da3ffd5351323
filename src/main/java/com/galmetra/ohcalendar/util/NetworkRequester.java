/*
 * Process-wide entry point for three server requests: tools, latest version and jokes. Each one
 * builds an EncryptedStringRequest for the server URL plus a path, attaches success and error
 * listeners that refer back here for the context, and adds the request to the shared request
 * queue.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;

import com.galmetra.ohcalendar.EncryptedStringRequest;
import com.galmetra.ohcalendar.RequestManager;

public class NetworkRequester {

    private static volatile NetworkRequester instance = null;
    Context context;

    private NetworkRequester(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkRequester getInstance(Context context) {
        // Double-checked locking, where volatile makes the finished instance visible to other
        // threads; the first caller's context is the one kept.
        if (instance == null) {
            synchronized (NetworkRequester.class) {
                if (instance == null) {
                    instance = new NetworkRequester(context);
                }
            }
        }
        return instance;
    }

    public void requestTools() {
        EncryptedStringRequest request = new EncryptedStringRequest(RequestManager.serverUrl(context) + "/tools",
                new ToolsSuccessListener(this), new ToolsErrorListener(this)
        );
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    public void requestLatest(UpdateCallback callback) {
        EncryptedStringRequest request = new EncryptedStringRequest(RequestManager.serverUrl(context) + "/tools/latest",
                new LatestSuccessListener(this, callback), new LatestErrorListener(this, callback)
        );
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    public void requestJokes() {
        EncryptedStringRequest request = new EncryptedStringRequest(RequestManager.serverUrl(context) + "/oh_calendar/jokes/latest",
                new JokesSuccessListener(this), new JokesErrorListener(this));
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
