/*
 * Shows one row per CalendarMonth in the caller's list. The list is kept by reference, so
 * getItemCount follows later changes to it. Binding a row sets its title and year and gives its
 * GridView a new DayAdapter loaded from the day table for that month. Each DayAdapter is stored
 * under its month id, so refreshDays can reload the days of a single month without rebinding the
 * row.
 */
package com.galmetra.ohcalendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.CalendarDatabase;
import com.galmetra.ohcalendar.DisplayNames;
import com.galmetra.ohcalendar.HomeActivity;
import com.galmetra.ohcalendar.R;
import com.galmetra.ohcalendar.model.CalendarMonth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter {

    private CalendarDatabase dbHelper;
    /**
     * Maps each month row id to the DayAdapter most recently bound for it; a rebind replaces the
     * entry.
     */
    private HashMap adapters;
    private final HomeActivity activity;
    private final List months;

    public CalendarAdapter(HomeActivity activity, List monthList) {
        this.activity = activity;
        this.months = monthList;
        dbHelper = new CalendarDatabase(activity);
        adapters = new HashMap();
    }

    private List getDays(int monthId) {
        return dbHelper.getDaysByMonth(monthId);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMonthHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMonth((MonthViewHolder) viewHolder, position);
    }

    public void bindMonth(MonthViewHolder viewHolder, int position) {
        AppLog.log("MonthAdapter onBindViewHolder");
        CalendarMonth calendarMonth = (CalendarMonth) months.get(position);
        // monthNames is indexed directly by the stored month number.
        viewHolder.titleText.setText(DisplayNames.monthNames[calendarMonth.getMonth()]);
        // Appending an empty string makes the year text; setText with a bare int would treat it as
        // a string resource id.
        viewHolder.yearText.setText(calendarMonth.getYear() + "");
        DayAdapter gridViewAdapter = new DayAdapter(activity, calendarMonth);
        // Keyed by month row id, the same id that refreshDays receives.
        adapters.put(calendarMonth.getId(), gridViewAdapter);
        gridViewAdapter.setItems(getDays(calendarMonth.getId()));
        viewHolder.dayGrid.setAdapter(gridViewAdapter);
    }

    public MonthViewHolder createMonthHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_calendar_list_item, parent, false);
        return new MonthViewHolder(this, view);
    }

    public void refreshDays(int monthId) {
        try {
            AppLog.log("month = " + dbHelper.getMonth(monthId).getMonth());
            // If this month was never bound, the lookup gives null; the resulting exception is
            // logged and reported to analytics rather than thrown.
            DayAdapter adapter = (DayAdapter) adapters.get(monthId);
            adapter.setItems(getDays(monthId));
        } catch (Exception e) {
            AppLog.logError("notifyDays error : ", e);
            MobclickAgent.reportError(activity, e);
        }

    }


}
