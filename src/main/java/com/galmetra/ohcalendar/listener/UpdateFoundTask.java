/*
 * Runnable that UpdateCheckListener posts to the main thread; it passes the parsed update JSON,
 * its version, and the listener's context and toast flag to UpdateChecker.handleUpdateInfo.
 */
package com.galmetra.ohcalendar.listener;

import com.galmetra.ohcalendar.util.UpdateChecker;

import org.json.JSONObject;

class UpdateFoundTask implements Runnable {
    final JSONObject info;
    final int version;
    final UpdateCheckListener owner;

    UpdateFoundTask(UpdateCheckListener owner, JSONObject object, int version) {
        this.owner = owner;
        this.info = object;
        this.version = version;
    }

    @Override
    public void run() {
        UpdateChecker.handleUpdateInfo(owner.context, owner.showNoUpdateToast, info, version);
    }
}
