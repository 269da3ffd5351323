/*
 * Base RecyclerView adapter that keeps a private list of calendar days, replaces it wholesale on
 * setItems and derives stable item ids from each day's hash code, with subclasses supplying view
 * creation and binding.
 */
package com.galmetra.ohcalendar.adapter;

import android.support.v7.widget.RecyclerView;

import com.galmetra.ohcalendar.model.CalendarDay;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    private ArrayList items = new ArrayList();

    public BaseRecyclerAdapter() {
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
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
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    public CalendarDay getItem(int i) {
        return (CalendarDay) items.get(i);
    }
}
