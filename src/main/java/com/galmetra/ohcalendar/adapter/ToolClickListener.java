package com.galmetra.ohcalendar.adapter;

import android.view.View;

import com.galmetra.ohcalendar.model.ToolInfo;
import com.galmetra.ohcalendar.util.UpdateDownloadListener;

/**
 * Created for each bound row by ToolAdapter.bindTool. Downloads the row's apk the way an update is
 * downloaded, md5 check included.
 */
class ToolClickListener implements View.OnClickListener {
    final ToolAdapter adapter;
    final ToolInfo toolInfo;

    ToolClickListener(ToolAdapter toolAdapter, ToolInfo toolInfo) {
        adapter = toolAdapter;
        this.toolInfo = toolInfo;
    }

    @Override
    public void onClick(View v) {
        new UpdateDownloadListener(toolInfo.getApkUrl(), v.getContext(), toolInfo.getMd5()).onClick(null, 0);
    }
}
