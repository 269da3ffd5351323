/*
 * Click handler for the backup screen's back control: any click closes the BackupActivity it was
 * given.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class BackupBackListener implements View.OnClickListener {

    final BackupActivity activity;

    BackupBackListener (BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
