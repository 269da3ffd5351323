/*
 * Dialog click handler that starts the database backup on the owning backup activity, then records
 * a start-backup analytics event.
 */
package com.galmetra.ohcalendar;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class BackupStartClickListener implements DialogInterface.OnClickListener {
  final BackupActivity activity;

  BackupStartClickListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.backupDatabase();
    MobclickAgent.onEvent(activity, "start_backup");
  }
}
