/*
 * Handles the update button: it queues the APK for download through DownloadManager and registers
 * a DownloadCompleteReceiver for the returned id. The md5 kept here is what that receiver compares
 * against the downloaded file before launching the installer.
 */
package com.galmetra.ohcalendar.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.galmetra.ohcalendar.R;

/**
 * 开始下载更新
 */
public final class UpdateDownloadListener implements DialogInterface.OnClickListener {
    final String url;
    /**
     * Kept after the dialog closes. The same context later registers the completion receiver and
     * receives the installer launch through it.
     */
    final Context context;
    final String md5;

    public UpdateDownloadListener(String url, Context context, String md5) {
        this.url = url;
        this.context = context;
        this.md5 = md5;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String name = context.getResources().getString(R.string.app_name);
        request.setTitle(name);
        // Saved in the public Downloads directory as the app name plus ".apk". Each update uses
        // that same file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this, id, downloadManager);
        // Registered only after enqueue, because the receiver needs the download id to filter
        // broadcasts.
        context.registerReceiver(receiver, filter);
    }
}
