/*
 * Receives the outcome of an update check and decides what the user sees. With no update, the
 * stored show-new flag is cleared and a toast appears only if showNoUpdateToast is set. With a
 * response, the flag is cleared once the version has been parsed, and that version is compared
 * with the installed version code. A newer version goes to UpdateChecker on the main thread,
 * unless it is flagged as ignored and showNoUpdateToast is false.
 */
package com.galmetra.ohcalendar.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.R;
import com.galmetra.ohcalendar.util.DeviceInfo;
import com.galmetra.ohcalendar.util.UpdateCallback;

import org.json.JSONObject;

public class UpdateCheckListener implements UpdateCallback {
    Context context;
    boolean showNoUpdateToast;
    private SharedPreferences preferences;
    private Handler handler;

    public UpdateCheckListener(Context context, boolean showNoUpdateToast) {
        this.context = context;
        this.showNoUpdateToast = showNoUpdateToast;
        this.preferences = context.getSharedPreferences(
                "oh_calendar_pre_file", Context.MODE_PRIVATE);
        // Main-looper handler, so toasts and update handling run on the UI thread whatever thread
        // the callback arrives on.
        handler = new Handler(Looper.getMainLooper());
    }

    private void showToast(Context context, int resId) {
        try {
            handler.post(new ToastTask(this, context, resId));
        } catch (Exception e) {
            AppLog.logError("showToast error", e);
        }
    }

    @Override
    public void onNoUpdate() {
        preferences.edit().putBoolean("update.is_show_new", false).apply();
        if (showNoUpdateToast) showToast(context, R.string.check_update_no_update);
    }

    @Override
    public void onUpdateFound(String response) {
        try {
            JSONObject object = new JSONObject(response);
            final int version = object.getInt("version");
            // a flag stored under the version number marks that version as ignored
            final boolean isIgnored = preferences.getBoolean("" + version, false);
            preferences.edit().putBoolean("update.is_show_new", false).apply();
            // Example: if version 15 is stored as ignored, a check with showNoUpdateToast false
            // skips it, while one with the flag true still compares it.
            if (showNoUpdateToast || !isIgnored) {
                // An equal or older server version counts as no update.
                if (version <= DeviceInfo.getVersionCode()) {
                    if (showNoUpdateToast)
                        showToast(context, R.string.check_update_no_update);
                } else {
                    handler.post(new UpdateFoundTask(this, object, version));
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing version field is only logged, and no toast is shown.
            AppLog.logError("onCheckOver error ", e);
        }
    }
}
