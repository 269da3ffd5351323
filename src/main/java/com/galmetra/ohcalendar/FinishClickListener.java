/*
 * Click handler that closes the feedback activity it was built with by calling finish on it.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FinishClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
