package com.galmetra.ohcalendar.adapter;

import android.view.View;

/**
 * Created for each bound row by ToolAdapter.bindTool.
 */
class ToolClickListener implements View.OnClickListener {
    final ToolAdapter adapter;

    ToolClickListener(ToolAdapter toolAdapter) {
        adapter = toolAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
