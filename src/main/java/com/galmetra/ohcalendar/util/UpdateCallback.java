/*
 * Result hooks for an update check: a raw response, or no update.
 */
package com.galmetra.ohcalendar.util;

public interface UpdateCallback {
    void onUpdateFound(String response);

    void onNoUpdate();
}
