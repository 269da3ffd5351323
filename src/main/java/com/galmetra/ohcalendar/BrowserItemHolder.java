/*
 * Wraps one inflated record row; the adapter finds the row's child views again on every bind.
 */
package com.galmetra.ohcalendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for a record row.
 */
class BrowserItemHolder extends RecyclerView.ViewHolder {
    final BrowserAdapter adapter;

    BrowserItemHolder(BrowserAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }
}
