/*
 * Item click callback for the browser activity; its handler ignores the clicked view and position
 * and does nothing.
 */
package com.galmetra.ohcalendar;

import android.view.View;

import com.galmetra.ohcalendar.listener.OnItemClickListener;

class BrowserItemClickListener implements OnItemClickListener {
  final BrowserActivity activity;

  BrowserItemClickListener(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {

  }
}
