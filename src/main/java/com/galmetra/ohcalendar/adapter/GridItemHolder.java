/*
 * Caches the four child views of one grid cell, so WangGridAdapter can rebind a recycled cell
 * without repeating findViewById; each holder is stored as its cell view's tag and read back on
 * reuse.
 */
package com.galmetra.ohcalendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.ohcalendar.R;

public class GridItemHolder {
    final WangGridAdapter adapter;
    final TextView weekView;
    final TextView dayView;
    final TextView thingView;
    final ImageView starView;

    public GridItemHolder(WangGridAdapter adapter, View view) {
        this.adapter = adapter;
        weekView = (TextView) view.findViewById(R.id.wang_grid_item_week);
        dayView = (TextView) view.findViewById(R.id.wang_grid_item_day);
        thingView = (TextView) view.findViewById(R.id.wang_grid_item_thing);
        starView = (ImageView) view.findViewById(R.id.wang_grid_item_star);
    }
}
