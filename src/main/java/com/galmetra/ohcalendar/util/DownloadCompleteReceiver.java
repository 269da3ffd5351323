/*
 * Receives DownloadManager completion broadcasts and reacts only to the one download it was
 * created for. It looks up that download's local file and hashes it with CryptoUtil.fileMd5. The
 * installer is opened only when the hash equals the md5 held by the UpdateDownloadListener that
 * started the download. It then unregisters itself, so it handles its download once.
 */
package com.galmetra.ohcalendar.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * 监听下载完成
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final UpdateDownloadListener listener;
    final long id;
    final DownloadManager mgr;

    DownloadCompleteReceiver(UpdateDownloadListener listener, long id, DownloadManager mgr) {
        this.listener = listener;
        this.id = id;
        this.mgr = mgr;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the extra is missing, and it does not match an id returned by
        // enqueue.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The broadcast arrives for every finished download in the system, so the others are
        // ignored.
        if (downId == this.id) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cursor = mgr.query(query);
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                // Rows with no local file path are skipped.
                if (filePath == null) {
                    continue;
                }
                File file = new File(filePath);
                String downLoadMd5 = CryptoUtil.fileMd5(file);
                // A null hash from a failed read never equals the expected md5, so a mismatched or
                // unreadable file is not installed.
                if (this.listener.md5.equals(downLoadMd5)) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(installIntent);
                }
            }
            cursor.close();
            // Unregistering happens only after the matching id is handled. A receiver keeps
            // listening through completions of other downloads.
            context.unregisterReceiver(this);
        }
    }
}
