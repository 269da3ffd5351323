/*
 * Handles a failed backup request from Volley: logs the error, closes the activity's progress
 * dialog and shows a short failure toast, leaving the backup screen open.
 */
package com.galmetra.ohcalendar;

import android.widget.Toast;

class BackupErrorListener implements com.android.volley.Response.ErrorListener {
  final BackupActivity activity;

  BackupErrorListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    AppLog.logError("postEventToServerWithData onErrorResponse: ",
        error);
    activity.progressDialog.dismiss();

    Toast.makeText(activity,
        activity.getResources().getString(R.string.fail_backup),
        Toast.LENGTH_SHORT).show();
  }
}
