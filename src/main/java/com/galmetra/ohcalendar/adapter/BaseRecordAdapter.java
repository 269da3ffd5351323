/*
 * Base RecyclerView adapter holding a list of CalendarDetail items, with subclasses supplying the
 * view holders. Stable ids are turned on, and each id is the item's hashCode.
 */
package com.galmetra.ohcalendar.adapter;

import android.support.v7.widget.RecyclerView;

import com.galmetra.ohcalendar.model.CalendarDetail;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseRecordAdapter extends RecyclerView.Adapter {
    private ArrayList items = new ArrayList();

    public BaseRecordAdapter() {
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null collection is ignored; otherwise the list is replaced and the whole view redrawn.
     */
    public void setItems(Collection collection) {
        if (null != collection) {
            items.clear();
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).hashCode();
    }

    public CalendarDetail getItem(int i) {
        return (CalendarDetail) items.get(i);
    }
}
