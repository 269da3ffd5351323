/*
 * Fills a sticky-header RecyclerView with calendar records from the base record adapter, looking
 * up each record's month through the activity's data source to label rows and headers. Rows and
 * headers share one grouping key, the record's month id, so neighbouring records of the same month
 * sit under one header. Each row's content text is spread over up to four single-character views,
 * and its edit icon opens the editor for that record.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.ohcalendar.adapter.BaseRecordAdapter;
import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;

/**
 * Adapter listing records under sticky year/month headers.
 */
class BrowserAdapter extends BaseRecordAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {
    /**
     * Owning screen; it supplies the data source for month lookups and launches the editor.
     */
    final BrowserActivity activity;

    BrowserAdapter(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Resolves a record's month id to its year and month through the activity's data source.
     */
    private CalendarMonth getMonth(int monthId) {
        return activity.dataSource.getMonth(monthId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new BrowserHeaderHolder(this, view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_browser_item, parent, false);
        return new BrowserItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on every bind, since the holders keep no view references.
        TextView day = (TextView) holder.itemView.findViewById(R.id.browser_day);
        TextView week = (TextView) holder.itemView.findViewById(R.id.browser_week);
        TextView year = (TextView) holder.itemView.findViewById(R.id.browser_year);
        TextView month = (TextView) holder.itemView.findViewById(R.id.browser_month);
        ImageView star = (ImageView) holder.itemView.findViewById(R.id.browser_star_iv);
        TextView firstWord = (TextView) holder.itemView.findViewById(R.id.first_word_tv);
        TextView secondWord = (TextView) holder.itemView.findViewById(R.id.second_word_tv);
        TextView thirdWord = (TextView) holder.itemView.findViewById(R.id.third_word_tv);
        TextView fourthWord = (TextView) holder.itemView.findViewById(R.id.fourth_word_tv);
        TextView remark = (TextView) holder.itemView.findViewById(R.id.browser_remark);

        // The month supplies the year and month shown on the row; the record supplies the day,
        // weekday, star, remark and content.
        CalendarMonth calendarMonth = getMonth(getItem(position).getMonthId());
        CalendarDetail detail = getItem(position);
        // A star value of 1 shows the star icon; any other value hides it.
        if (detail.getStar() == 1) {
            star.setVisibility(View.VISIBLE);
        } else {
            star.setVisibility(View.GONE);
        }
        year.setText(calendarMonth.getYear() + "年");
        // The month value is zero-based, as the header's monthNames lookup also shows, so 0 is
        // displayed as 1.
        month.setText((calendarMonth.getMonth() + 1) + "月");
        day.setText("" + detail.getDay());
        // Day of week is taken as one-based: a value of 1 reads weekNames[0].
        week.setText("星期" + DisplayNames.weekNames[detail.getDayOfWeek() - 1]);
        remark.setText(detail.getRemark());
        if (!TextUtils.isEmpty(detail.getContent())) {
            String lunarString = detail.getContent();
            // The length picks how many views show: for three characters, views one to three get
            // one character each and the fourth is hidden; lengths above four fall to the default
            // branch and set no view.
            switch (lunarString.length()) {
                case 1:
                    secondWord.setVisibility(View.GONE);
                    thirdWord.setVisibility(View.GONE);
                    fourthWord.setVisibility(View.GONE);
                    firstWord.setText(lunarString.charAt(0) + "");
                    break;
                case 2:
                    secondWord.setVisibility(View.VISIBLE);
                    thirdWord.setVisibility(View.GONE);
                    fourthWord.setVisibility(View.GONE);
                    firstWord.setText(lunarString.charAt(0) + "");
                    secondWord.setText(lunarString.charAt(1) + "");
                    break;
                case 3:
                    secondWord.setVisibility(View.VISIBLE);
                    thirdWord.setVisibility(View.VISIBLE);
                    fourthWord.setVisibility(View.GONE);
                    firstWord.setText(lunarString.charAt(0) + "");
                    secondWord.setText(lunarString.charAt(1) + "");
                    thirdWord.setText(lunarString.charAt(2) + "");
                    break;
                case 4:
                    secondWord.setVisibility(View.VISIBLE);
                    thirdWord.setVisibility(View.VISIBLE);
                    fourthWord.setVisibility(View.VISIBLE);
                    firstWord.setText(lunarString.charAt(0) + "");
                    secondWord.setText(lunarString.charAt(1) + "");
                    thirdWord.setText(lunarString.charAt(2) + "");
                    fourthWord.setText(lunarString.charAt(3) + "");
                    break;
                default:
                    break;
            }
        }

        // A new listener is attached on each bind, carrying the position this row holds at bind
        // time.
        ImageView edit = (ImageView) holder.itemView.findViewById(
                R.id.browser_edit_iv);
        edit.setOnClickListener(new BrowserEditClickListener(this, position));
    }

    @Override
    public long getHeaderId(int position) {
        // Records that share a month id share a header; position -1 maps to header id -1.
        return position == -1 ? -1L : getItem(position).getMonthId();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView year = (TextView) holder.itemView.findViewById(
                R.id.browser_year_title);
        TextView month = (TextView) holder.itemView.findViewById(
                R.id.browser_month_title);
        // The header reads the same month the row grouping uses, via the record at this position.
        CalendarMonth calendarMonth = getMonth(getItem(position).getMonthId());
        year.setText(calendarMonth.getYear() + "");
        // monthNames is indexed by the zero-based month value directly.
        month.setText(DisplayNames.monthNames[calendarMonth.getMonth()]);
    }
}
