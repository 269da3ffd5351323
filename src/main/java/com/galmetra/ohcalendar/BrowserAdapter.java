package com.galmetra.ohcalendar;

import android.support.v7.widget.dd;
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
class BrowserAdapter extends BaseRecordAdapter implements com.a.a.b_2 {
    final BrowserActivity activity;

    BrowserAdapter(BrowserActivity activity) {
        this.activity = activity;
    }

    private CalendarMonth getLunarDate(int position) {
        return activity.dataSource.findMonth(position);
    }

    @Override
    public dd a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new BrowserHeaderHolder(this, view);
    }

    @Override
    public dd a(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_browser_item, parent, false);
        return new BrowserItemHolder(this, view);
    }

    @Override
    public void a(dd holder, int position) {
        TextView day = (TextView) holder.a.findViewById(R.id.browser_day);
        TextView week = (TextView) holder.a.findViewById(R.id.browser_week);
        TextView year = (TextView) holder.a.findViewById(R.id.browser_year);
        TextView month = (TextView) holder.a.findViewById(R.id.browser_month);
        ImageView star = (ImageView) holder.a.findViewById(R.id.browser_star_iv);
        TextView firstWord = (TextView) holder.a.findViewById(R.id.first_word_tv);
        TextView secondWord = (TextView) holder.a.findViewById(R.id.second_word_tv);
        TextView thirdWord = (TextView) holder.a.findViewById(R.id.third_word_tv);
        TextView fourthWord = (TextView) holder.a.findViewById(R.id.fourth_word_tv);
        TextView remark = (TextView) holder.a.findViewById(R.id.browser_remark);

        CalendarMonth lunar = getLunarDate(getItem(position).getDay());
        CalendarDetail detail = getItem(position);
        if (detail.getColor() == 1) {
            star.setVisibility(View.VISIBLE);
        } else {
            star.setVisibility(View.GONE);
        }
        year.setText(lunar.getMonth() + "年");
        month.setText((lunar.getDay() + 1) + "月");
        day.setText("" + detail.getYear());
        week.setText("星期" + DisplayNames.WEEKS[detail.getMonth() - 1]);
        remark.setText(detail.getThing());
        if (!TextUtils.isEmpty(detail.getLunar())) {
            String lunarString = detail.getLunar();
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

        ImageView edit = (ImageView) holder.a.findViewById(
                R.id.browser_edit_iv);
        edit.setOnClickListener(new BrowserEditClickListener(this, position));
    }

    @Override
    public long c(int position) {
        return position == -1 ? -1L : getItem(position).getDay();
    }

    @Override
    public void c(dd holder, int position) {
        TextView year = (TextView) holder.a.findViewById(
                R.id.browser_year_title);
        TextView month = (TextView) holder.a.findViewById(
                R.id.browser_month_title);
        CalendarMonth detail = getLunarDate(getItem(position).getDay());
        year.setText(detail.getMonth() + "");
        month.setText(DisplayNames.MONTHS[detail.getDay()]);
    }
}
