/*
 * Volley error callback for the restore request: it logs the error, closes the activity's progress
 * dialog and shows a short network-failure toast.
 */
package com.galmetra.ohcalendar;

import android.widget.Toast;

class RestoreErrorListener implements com.android.volley.Response.ErrorListener {
    final RestoreActivity activity;

    RestoreErrorListener (RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppLog.logError("restoreBackup error: ", error);
        // Assumes the progress dialog was shown before the request went out.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string
                        .fail_network),
                Toast.LENGTH_SHORT).show();
    }
}
