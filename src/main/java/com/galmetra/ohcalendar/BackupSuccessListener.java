/*
 * Completes a successful backup: logs the server's JSON reply, closes the progress dialog, shows a
 * finish toast, records an analytics event and closes the backup activity.
 */
package com.galmetra.ohcalendar;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class BackupSuccessListener implements com.android.volley.Response.Listener {
  final BackupActivity activity;

  BackupSuccessListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object o) {
    // Volley hands over a plain object; the cast assumes the request always delivers a JSONObject.
    handleResponse((JSONObject) o);
  }

  public void handleResponse(JSONObject response) {
    AppLog.log(response.toString());
    activity.progressDialog.dismiss();
    Toast.makeText(activity,
        activity.getResources().getString(R.string.finish_backup),
        Toast.LENGTH_SHORT).show();
    MobclickAgent.onEvent(activity, "finish_backup");
    activity.finish();
  }
}
