package com.galmetra.ohcalendar;

import android.support.v7.widget.dd;
import android.view.View;

/**
 * View holder for a year/month header.
 */
class BrowserHeaderHolder extends dd {
  final BrowserAdapter adapter;

  BrowserHeaderHolder(BrowserAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;
  }
}
