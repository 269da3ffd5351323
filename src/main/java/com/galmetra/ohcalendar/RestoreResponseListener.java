/*
 * Volley success callback for the restore request. It takes the "backup" string out of the JSON
 * reply and hands it to RestoreActivity.writeDatabase. Any failure on that path closes the
 * progress dialog and shows a restore-failure toast.
 */
package com.galmetra.ohcalendar;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class RestoreResponseListener implements com.android.volley.Response.Listener<String> {

    final RestoreActivity activity;

    RestoreResponseListener (RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // An empty or null reply fails the restore like a malformed one.
        if(!TextUtils.isEmpty(response)) {
            JSONObject jsonRoot = null;
            try {
                jsonRoot = new JSONObject(response);
                // getString throws when the key is missing, so a reply of {} goes to the catch
                // block just like unparseable text.
                final String backupString = jsonRoot.getString("backup");
                // On success, this listener leaves the progress dialog open.
                activity.writeDatabase(backupString);

            } catch (Exception e) {
                AppLog.logError("restoreBackup error:", e);
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(R.string
                                .fail_restore),
                        Toast.LENGTH_SHORT).show();
                // The analytics event is sent only on this failure path, not for an empty reply.
                MobclickAgent.onEvent(activity, "finish_restore");
            }
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.fail_restore),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
