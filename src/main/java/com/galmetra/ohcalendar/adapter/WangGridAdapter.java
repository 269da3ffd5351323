/*
 * List adapter for a grid of calendar days. setItems replaces the backing list and triggers a
 * redraw. getView inflates a new cell or reuses an old one, then fills the week name, day number,
 * text and star from the CalendarDay at that position. Recycled cells find their views again
 * through the GridItemHolder kept in the view's tag.
 */
package com.galmetra.ohcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmetra.ohcalendar.DisplayNames;
import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.R;
import com.galmetra.ohcalendar.model.CalendarDay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WangGridAdapter extends BaseAdapter {

    private final Context context;
    private List items;

    public WangGridAdapter(Context context) {
        AppLog.log("WangAdapter Construction");
        this.context = context;
        items = new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public void setItems(Collection items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so the same day gets a different id once the list is replaced
        // with other contents.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final GridItemHolder holder;
        // A null view means there is no cell to recycle: a new one is inflated and given a holder
        // tag, which the else branch later reads back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_wang_gird_item, viewGroup, false);
            holder = new GridItemHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        CalendarDay day = (CalendarDay) items.get(i);
        // week is 1-based
        holder.weekView.setText(DisplayNames.weekNames[day.getWeek() - 1]);
        holder.dayView.setText(String.valueOf(day.getDay()));
        holder.thingView.setText(day.getThing());
        // Visibility is set in both cases because the cell may be recycled; otherwise a star from
        // an earlier starred day would remain on an unstarred one.
        holder.starView.setVisibility(day.isStarred() ? View.VISIBLE : View.GONE);

        return view;
    }
}
