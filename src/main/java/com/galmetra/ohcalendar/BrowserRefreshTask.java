package com.galmetra.ohcalendar;

import android.support.v7.widget.ch;

class BrowserRefreshTask extends ch {
  final BrowserActivity activity;
  final com.a.a.c_2 task;

  BrowserRefreshTask(BrowserActivity activity, com.a.a.c_2 task) {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void a() {
    task.a();
  }
}
