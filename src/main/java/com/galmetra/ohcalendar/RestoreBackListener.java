/*
 * Click handler for the restore screen's back control: any click closes the RestoreActivity.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class RestoreBackListener implements View.OnClickListener {
    final RestoreActivity activity;

    RestoreBackListener (RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
