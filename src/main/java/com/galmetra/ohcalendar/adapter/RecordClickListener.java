/*
 * Opens the detail screen for a recorded today cell by passing its CalendarDetail to
 * DayAdapter.openDetail.
 */
package com.galmetra.ohcalendar.adapter;

import android.view.View;

import com.galmetra.ohcalendar.model.CalendarDetail;

class RecordClickListener implements View.OnClickListener {
    final DayAdapter adapter;
    final CalendarDetail detail;

    RecordClickListener(DayAdapter adapter, CalendarDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        adapter.openDetail(detail);
    }
}
