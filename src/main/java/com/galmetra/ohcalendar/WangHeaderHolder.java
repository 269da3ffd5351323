package com.galmetra.ohcalendar;

import android.support.v7.widget.dd;
import android.view.View;

/**
 * View holder for a year/month header.
 */
class WangHeaderHolder extends dd {
  final WangBrowserAdapter adapter;

  WangHeaderHolder(WangBrowserAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;
  }
}
