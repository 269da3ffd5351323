/*
 * Holds one month row's title, year text and day GridView, each found by id once from the inflated
 * layout; CalendarAdapter.bindMonth fills them and sets the grid's DayAdapter.
 */
package com.galmetra.ohcalendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.ohcalendar.R;

class MonthViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView yearText;
    public final GridView dayGrid;
    final CalendarAdapter adapter;

    public MonthViewHolder(CalendarAdapter calendarAdapter, View itemView) {
        super(itemView);
        this.adapter = calendarAdapter;
        titleText = (TextView) itemView.findViewById(R.id.month_title_text);
        yearText = (TextView) itemView.findViewById(R.id.year_title_text);
        dayGrid = (GridView) itemView.findViewById(R.id.day_grid);
    }
}
