/*
 * Builds the day cells of one month's grid from CalendarDetail rows. Each cell is styled by
 * comparing it with a reference month and day, read once when the adapter is made. Today's cell
 * invites a new entry until it is recorded, later days of the reference month are dimmed, and the
 * remaining days show either their record or a missed-day look. Clicks go through
 * EditClickListener, RecordClickListener or RecordItemClickListener, which open screens through
 * openDetail or this adapter's activity. setItems replaces the whole list and redraws.
 */
package com.galmetra.ohcalendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.BrowserActivity;
import com.galmetra.ohcalendar.DisplayNames;
import com.galmetra.ohcalendar.HomeActivity;
import com.galmetra.ohcalendar.R;
import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Grid of day cells for one month.
 */
public class DayAdapter extends BaseAdapter {

    /**
     * CalendarDetail rows in grid order, replaced as a whole by setItems.
     */
    private List items = new ArrayList();
    /**
     * Reference month and day, fixed at construction; a grid keeps them until CalendarAdapter
     * binds its month again with a new adapter.
     */
    private final int month;
    private final int day;
    final HomeActivity activity;
    private SharedPreferences prefs;
    /**
     * The month this grid shows; only its month number is compared with month, never its year.
     */
    private final CalendarMonth monthItem;

    public DayAdapter(HomeActivity activity, CalendarMonth monthItem) {
        this.activity = activity;
        this.monthItem = monthItem;
        prefs = activity.getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
        // Saved values take priority over the clock. Calendar.MONTH is zero-based (January is 0),
        // and monthItem.getMonth() is compared with it unchanged.
        month = prefs.getInt("time.month", Calendar.getInstance().get(Calendar.MONTH));
        day = prefs.getInt("time.day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        AppLog.log("month = " + month + " \nday = " + day);
        AppLog.log("DayAdapter mToday = " + day);
    }

    /**
     * Opens BrowserActivity with the day row id under key day_id and logs a click event; both
     * record click listeners call this.
     */
    void openDetail(CalendarDetail calendarDetail) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("day_id", calendarDetail.getId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity, "click_record_item");
    }

    /**
     * A null collection leaves the current items and the view unchanged.
     */
    public void setItems(Collection c) {
        if(c != null) {
            items.clear();
            items.addAll(c);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; BaseAdapter reports ids as not stable unless hasStableIds
        // is overridden.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder viewHolder;
        // A new cell is inflated and its views are cached in a DayViewHolder tag; a recycled cell
        // reuses that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_day_grid_item, parent, false);
            viewHolder = new DayViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DayViewHolder) convertView.getTag();
        }

        CalendarDetail calendarDetail = (CalendarDetail) items.get(position);
        // A recycled cell is first put back as the layout inflates it, so no click, background,
        // icon, top line or colour of the day it showed before stays.
        convertView.setOnClickListener(null);
        viewHolder.layout.setBackgroundResource(0);
        viewHolder.editIcon.setVisibility(View.GONE);
        viewHolder.starIcon.setVisibility(View.GONE);
        viewHolder.topLine.setVisibility(View.GONE);
        viewHolder.weekText.setTextColor(activity.getResources().getColor(R.color.text_color));
        viewHolder.dayText.setTextColor(activity.getResources().getColor(R.color.text_color));
        viewHolder.thingText.setTextColor(activity.getResources().getColor(R.color.text_color));
        // Today is when the day matches and this grid shows the reference month. Until the row is
        // recorded (edited 0), the text is hidden and the edit icon opens EditClickListener; once
        // recorded, the cell shows content and star and opens the detail.
        if (calendarDetail.getDay() == day && (monthItem.getMonth()) == month) {
            if (calendarDetail.getEdited() == 0) {
                // The reset above leaves thingText visibility alone, so every branch below sets
                // it.
                viewHolder.thingText.setVisibility(View.GONE);
                viewHolder.editIcon.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new EditClickListener(this, calendarDetail));
            } else {
                viewHolder.thingText.setVisibility(View.VISIBLE);
                viewHolder.editIcon.setVisibility(View.GONE);

                viewHolder.starIcon.setVisibility(calendarDetail.getStar()==1?View.VISIBLE:View.GONE);
                viewHolder.thingText.setText(calendarDetail.getContent());
                viewHolder.thingText.setTextColor(activity.getResources().getColor(R.color.edit_today_color));
                convertView.setOnClickListener(new RecordClickListener(this, calendarDetail));
            }
            viewHolder.weekText.setTextColor(activity.getResources().getColor(R.color.edit_today_color));
            viewHolder.dayText.setTextColor(activity.getResources().getColor(R.color.edit_today_color));
        } else {
            // A later day of the reference month keeps its text INVISIBLE, so the cell holds its
            // space, and it gets the future colour and no click. Example with reference day 10:
            // days 11 to month end land here.
            if ((monthItem.getMonth()) == month && calendarDetail.getDay() > day) {
                viewHolder.thingText.setVisibility(View.INVISIBLE);
                viewHolder.weekText.setTextColor(activity.getResources().getColor(R.color.future_text_color));
                viewHolder.dayText.setTextColor(activity.getResources().getColor(R.color.future_text_color));
            } else {
                // Every other day, whether an earlier day of this month or any day of another
                // month, falls here. Unrecorded days get the missed background and placeholder
                // text; recorded ones show content and open the detail.
                if (calendarDetail.getEdited() == 0) {
                    viewHolder.layout.setBackgroundResource(R.drawable.homepage_pic_miss_bg);
                    viewHolder.thingText.setVisibility(View.VISIBLE);
                    viewHolder.editIcon.setVisibility(View.GONE);

                    viewHolder.weekText.setTextColor(activity.getResources().getColor(R.color.no_record_line_color));
                    viewHolder.dayText.setTextColor(activity.getResources().getColor(R.color.no_record_line_color));
                    viewHolder.thingText.setTextColor(activity.getResources().getColor(R.color.no_record_line_color));
                    viewHolder.thingText.setText(activity.getResources().getString(R.string.no_record_line_text));
                } else {
                    viewHolder.thingText.setVisibility(View.VISIBLE);
                    viewHolder.starIcon.setVisibility(calendarDetail.getStar()==1?View.VISIBLE:View.GONE);
                    viewHolder.thingText.setText(calendarDetail.getContent());
                    convertView.setOnClickListener(new RecordItemClickListener(this, calendarDetail));
                }
            }
        }
        // getDayOfWeek is taken as 1 to 7 and shifted to an index from 0 to 6; for example, 1
        // reads weekNames[0].
        viewHolder.weekText.setText(DisplayNames.weekNames[calendarDetail.getDayOfWeek() - 1]);
        viewHolder.dayText.setText(calendarDetail.getDay() + "");

        // Only the first three cells show the top line; the reset keeps it hidden for all others.
        if (position < 3) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
