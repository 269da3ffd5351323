/*
 * Process-wide holder of one Volley request queue and one image loader, each created lazily on
 * first use. The application context comes from whichever caller first calls getInstance; contexts
 * passed by later callers are ignored.
 */
package com.galmetra.ohcalendar;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class RequestManager {
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static RequestManager instance;
    private static Context appContext;

    /**
     * Stores the application context, not the caller itself, in a static field shared by every
     * caller.
     */
    private RequestManager(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two queues.
     */
    public static synchronized RequestManager getInstance(Context appContext) {

        if (instance == null) {
            instance = new RequestManager(appContext);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        // Makes sure the queue exists before the loader is built on top of it.
        getRequestQueue();

        if (imageLoader == null) {
            // The loader shares the single queue and uses a BitmapLruCache as its cache.
            imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    /**
     * The app's server address: the "server.url" setting, by default the production server.
     */
    public static String serverUrl(Context context) {
        // Read again on every call, so a changed setting applies to the next request that is
        // built.
        return context.getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE)
                .getString("server.url", "http://203.0.113.10:8080");
    }

    public void addToRequestQueue(com.android.volley.Request request) {
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
