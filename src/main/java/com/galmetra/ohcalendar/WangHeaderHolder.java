/*
 * Holds an inflated header view for the entry adapter; the adapter fills its year and month text.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for a year/month header.
 */
class WangHeaderHolder extends RecyclerView.ViewHolder {
  final WangBrowserAdapter adapter;

  WangHeaderHolder(WangBrowserAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;
  }
}
