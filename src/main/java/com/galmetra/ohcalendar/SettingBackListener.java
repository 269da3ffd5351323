/*
 * Click handler for the settings screen's back control: any click closes the SettingActivity.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class SettingBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackListener (SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
