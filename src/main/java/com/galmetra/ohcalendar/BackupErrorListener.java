package com.galmetra.ohcalendar;

import android.widget.Toast;

class BackupErrorListener implements com.android.volley.x {
  final BackupActivity activity;

  BackupErrorListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.android.volley.ad error) {
    LogUtil.log("postEventToServerWithData onErrorResponse: ",
        error);

    Toast.makeText(activity,
        activity.getResources().getString(R.string.fail_backup),
        Toast.LENGTH_SHORT).show();
  }
}
