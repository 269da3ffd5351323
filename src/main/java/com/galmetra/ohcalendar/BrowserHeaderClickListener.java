package com.galmetra.ohcalendar;

import android.view.View;

class BrowserHeaderClickListener implements com.a.a.f {
  final BrowserActivity activity;

  BrowserHeaderClickListener(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(View view, int position, long id) {

  }
}
