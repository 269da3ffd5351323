/*
 * Click handler for the tools screen's back control: any click closes the ToolsActivity.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class ToolsBackListener implements View.OnClickListener {
    final ToolsActivity activity;

    ToolsBackListener (ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
