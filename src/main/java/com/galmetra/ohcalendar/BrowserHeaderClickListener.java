/*
 * Receives clicks on sticky month headers for the browser activity and takes no action; the
 * position and header id are ignored.
 */
package com.galmetra.ohcalendar;

import android.view.View;

class BrowserHeaderClickListener implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener.OnHeaderClickListener {
  final BrowserActivity activity;

  BrowserHeaderClickListener(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHeaderClick(View view, int position, long id) {

  }
}
