/*
 * Sends debug-level messages, and errors with their stack traces, to logcat under the tag "oh".
 */
package com.galmetra.ohcalendar;

import android.util.Log;

public class AppLog {

    public static void log(String msg) {
        Log.d("oh", msg);
    }

    public static void logError(String msg, Throwable e) {
        Log.d("oh", msg, e);
    }
}
