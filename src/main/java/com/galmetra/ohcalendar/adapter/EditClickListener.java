/*
 * Opens EditActivity for today's unrecorded day, passing the row id and its month id, and logs an
 * analytics event.
 */
package com.galmetra.ohcalendar.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmetra.ohcalendar.EditActivity;
import com.galmetra.ohcalendar.model.CalendarDetail;
import com.umeng.analytics.MobclickAgent;

public class EditClickListener implements View.OnClickListener {
    private final CalendarDetail detail;
    final DayAdapter adapter;

    public EditClickListener(DayAdapter dayAdapter, CalendarDetail detail) {
        adapter = dayAdapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, EditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", detail.getId());
        bundle.putInt("month_id", detail.getMonthId());
        intent.putExtras(bundle);
        // Started for a result with request code 2, so the outcome comes back to the activity's
        // onActivityResult under that code.
        adapter.activity.startActivityForResult(intent, 2);
        MobclickAgent.onEvent(adapter.activity, "click_add_record");
    }
}
