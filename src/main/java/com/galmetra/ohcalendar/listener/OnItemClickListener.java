/*
 * Callback for a tapped RecyclerView child with its adapter position.
 */
package com.galmetra.ohcalendar.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View childView, int position);
}
