/*
 * Observes the adapter's data and, on any full data change, clears the sticky-header decoration's
 * cached headers so they are recomputed from the new data.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;

class BrowserRefreshTask extends RecyclerView.AdapterDataObserver {
  final BrowserActivity activity;
  final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration task;

  BrowserRefreshTask(BrowserActivity activity, com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration task) {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void onChanged() {
    task.invalidateHeaders();
  }
}
