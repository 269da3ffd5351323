/*
 * Wraps one inflated entry row; the adapter finds its child views again on every bind.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for a list entry.
 */
class WangBrowserItemHolder extends RecyclerView.ViewHolder {
  final WangBrowserAdapter adapter;

  WangBrowserItemHolder(WangBrowserAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;
  }
}
