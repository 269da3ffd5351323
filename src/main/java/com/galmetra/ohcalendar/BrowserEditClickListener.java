/*
 * Opens the editor for the record at a fixed list position, passing its id and month id, and
 * records an analytics event.
 */
package com.galmetra.ohcalendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BrowserEditClickListener implements View.OnClickListener {
  final BrowserAdapter adapter;
  final int position;

  BrowserEditClickListener(BrowserAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.activity, EditActivity.class);
    Bundle bundle = new Bundle();
    // The record is read at click time, so the stored position must still index the same record.
    bundle.putInt("id", adapter.getItem(position).getId());
    bundle.putInt("month_id", adapter.getItem(position).getMonthId());
    intent.putExtras(bundle);
    adapter.activity.startActivityForResult(intent, 1);
    MobclickAgent.onEvent(adapter.activity, "click_edit_record");
  }
}
