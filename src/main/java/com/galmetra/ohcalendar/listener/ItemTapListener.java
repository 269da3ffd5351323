/*
 * Gesture callback for RecyclerTouchListener's detector; returning true on single tap up makes the
 * detector report a tap, which fires the item click.
 */
package com.galmetra.ohcalendar.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ItemTapListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListener outer;

    ItemTapListener(RecyclerTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
