/*
 * Dialog button handler that starts a restore for the logged-in Weibo user's uid and records a
 * "start_restore" analytics event, whichever button it is attached to.
 */
package com.galmetra.ohcalendar;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreActivity activity;

    RestoreConfirmListener(RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on accessToken already being set by a successful Weibo login.
        activity.startRestore("weibo", activity.accessToken.getUid());
        MobclickAgent.onEvent(activity, "start_restore");
    }
}
