/*
 * Runnable that shows a short toast from a string resource; UpdateCheckListener posts it to a
 * main-looper handler, so the toast can be requested from any thread.
 */
package com.galmetra.ohcalendar.listener;

import android.content.Context;
import android.widget.Toast;

class ToastTask implements Runnable {
    final UpdateCheckListener owner;
    final Context context;
    final int resId;

    ToastTask(UpdateCheckListener owner, Context context, int resId) {
        this.owner = owner;
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void run() {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
