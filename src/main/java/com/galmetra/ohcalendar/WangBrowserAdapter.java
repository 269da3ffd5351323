/*
 * Fills a sticky-header RecyclerView with calendar day entries from the base recycler adapter,
 * reading year, month, weekday, star, note and thing straight from each entry. Rows are grouped
 * under headers by the entry's month value, and each header shows the year and month name of the
 * entry at its position. The thing text is spread over up to four single-character views.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.ohcalendar.adapter.BaseRecyclerAdapter;
import com.galmetra.ohcalendar.model.CalendarDay;

/**
 * Adapter listing entries under sticky year/month headers.
 */
class WangBrowserAdapter extends BaseRecyclerAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {
    final WangBrowserActivity activity;

    WangBrowserAdapter(WangBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new WangHeaderHolder(this, view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_wang_browser_item, parent, false);
        return new WangBrowserItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Child views are found on each bind, as the holders store only the adapter.
        TextView day = (TextView) holder.itemView.findViewById(
                R.id.wang_browser_day);
        TextView week = (TextView) holder.itemView.findViewById(
                R.id.wang_browser_week);
        TextView year = (TextView) holder.itemView.findViewById(
                R.id.wang_browser_year);
        TextView month = (TextView) holder.itemView.findViewById(
                R.id.wang_browser_month);
        ImageView star = (ImageView) holder.itemView.findViewById(
                R.id.wang_browser_star_iv);
        TextView firstWord = (TextView) holder.itemView.findViewById(R.id.wang_first_word_tv);
        TextView secondWord = (TextView) holder.itemView.findViewById(R.id.wang_second_word_tv);
        TextView thirdWord = (TextView) holder.itemView.findViewById(R.id.wang_third_word_tv);
        TextView fourthWord = (TextView) holder.itemView.findViewById(R.id.wang_fourth_word_tv);
        TextView remark = (TextView) holder.itemView.findViewById(
                R.id.wang_browser_content);

        // The entry itself carries its year and month, so no separate month lookup is made.
        CalendarDay detail = getItem(position);
        // Starred entries show the star icon; others hide it, so a reused row does not keep it.
        if (detail.isStarred()) {
            star.setVisibility(View.VISIBLE);
        } else {
            star.setVisibility(View.GONE);
        }
        year.setText(detail.getYear() + "年");
        // The month is zero-based, as the monthNames lookup in the header shows, so 0 displays as
        // 1.
        month.setText((detail.getMonth() + 1) + "月");
        day.setText("" + detail.getDay());
        // The weekday is taken as one-based: week 1 reads weekNames[0], and a value outside 1 to
        // the array length throws.
        week.setText("星期" + DisplayNames.weekNames[detail.getWeek() - 1]);
        remark.setText(detail.getNote());
        // An empty or longer text shows no words, none of a recycled row's.
        firstWord.setText("");
        secondWord.setVisibility(View.GONE);
        thirdWord.setVisibility(View.GONE);
        fourthWord.setVisibility(View.GONE);
        // A null or empty thing keeps the cleared state set just above.
        if (!TextUtils.isEmpty(detail.getThing())) {
            String lunar = detail.getThing();
            // Length chooses how many views show: for a two-character thing, views one and two get
            // one character each and three and four stay hidden; past four, the default branch
            // leaves the reset state.
            switch (lunar.length()) {
                case 1:
                    secondWord.setVisibility(View.GONE);
                    thirdWord.setVisibility(View.GONE);
                    fourthWord.setVisibility(View.GONE);
                    firstWord.setText(lunar.charAt(0) + "");
                    break;
                case 2:
                    secondWord.setVisibility(View.VISIBLE);
                    thirdWord.setVisibility(View.GONE);
                    fourthWord.setVisibility(View.GONE);
                    firstWord.setText(lunar.charAt(0) + "");
                    secondWord.setText(lunar.charAt(1) + "");
                    break;
                case 3:
                    secondWord.setVisibility(View.VISIBLE);
                    thirdWord.setVisibility(View.VISIBLE);
                    fourthWord.setVisibility(View.GONE);
                    firstWord.setText(lunar.charAt(0) + "");
                    secondWord.setText(lunar.charAt(1) + "");
                    thirdWord.setText(lunar.charAt(2) + "");
                    break;
                case 4:
                    secondWord.setVisibility(View.VISIBLE);
                    thirdWord.setVisibility(View.VISIBLE);
                    fourthWord.setVisibility(View.VISIBLE);
                    firstWord.setText(lunar.charAt(0) + "");
                    secondWord.setText(lunar.charAt(1) + "");
                    thirdWord.setText(lunar.charAt(2) + "");
                    fourthWord.setText(lunar.charAt(3) + "");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Header id is the entry's month value, so neighbouring entries with the same month share
        // one header; position -1 maps to -1.
        return position == -1 ? -1L : getItem(position).getMonth();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView year = (TextView) holder.itemView.findViewById(
                R.id.browser_year_title);
        TextView month = (TextView) holder.itemView.findViewById(
                R.id.browser_month_title);
        // The header reads its year and month from the entry at the given position.
        CalendarDay detail = getItem(position);
        year.setText(detail.getYear() + "");
        // monthNames is indexed by the zero-based month directly.
        month.setText(DisplayNames.monthNames[detail.getMonth()]);
    }
}
