/*
 * Click handler that closes the browser activity, returning to the screen below it in the back
 * stack.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class BrowserBackClickListener implements View.OnClickListener {
  final BrowserActivity activity;

  BrowserBackClickListener(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
