/*
 * Handler that runs on the looper passed in and only logs each message's obj field, whatever its
 * what code.
 */
package com.galmetra.ohcalendar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BackupHandler extends Handler {

    final BackupActivity activity;

    BackupHandler (BackupActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.log("msg.object = " + msg.obj);
    }

}
