/*
 * Holds the views of one day grid cell. They are looked up by id once, when DayAdapter.getView
 * inflates the cell, and the holder is stored as the view's tag so a recycled cell skips the
 * lookups. The fields are package-visible so DayAdapter can style them directly.
 */
package com.galmetra.ohcalendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.ohcalendar.R;

public class DayViewHolder {
    final LinearLayout layout;
    final TextView weekText;
    final TextView dayText;
    final TextView thingText;
    final ImageView editIcon;
    final ImageView starIcon;
    final View topLine;

    final DayAdapter adapter;

    public DayViewHolder(DayAdapter dayAdapter, View convertView) {
        adapter = dayAdapter;
        // Each id must exist in layout_day_grid_item; findViewById returns null otherwise, and
        // getView's first use of that field throws.
        layout = ((LinearLayout) convertView.findViewById(R.id.grid_item_layout));
        weekText = (TextView) convertView.findViewById(R.id.grid_item_week);
        dayText = (TextView) convertView.findViewById(R.id.grid_item_day);
        thingText = (TextView) convertView.findViewById(R.id.grid_item_thing);
        editIcon = (ImageView) convertView.findViewById(R.id.grid_item_edit_today);
        starIcon = (ImageView) convertView.findViewById(R.id.grid_item_star);
        topLine = convertView.findViewById(R.id.day_item_top_line);
    }

}
