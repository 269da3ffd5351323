package com.galmetra.ohcalendar;

import android.support.v7.widget.dd;
import android.view.View;

/**
 * View holder for a list entry.
 */
class WangBrowserItemHolder extends dd {
  final WangBrowserAdapter adapter;

  WangBrowserItemHolder(WangBrowserAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;
  }
}
