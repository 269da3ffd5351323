/*
 * Holds an inflated month header view for the browser adapter; it keeps no child view references.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for a year/month header.
 */
class BrowserHeaderHolder extends RecyclerView.ViewHolder {
  final BrowserAdapter adapter;

  BrowserHeaderHolder(BrowserAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;
  }
}
