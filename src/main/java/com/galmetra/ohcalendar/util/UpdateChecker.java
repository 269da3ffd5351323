/*
 * Turns a server update description into UI. handleUpdateInfo records an "update.is_show_new" flag
 * and reads apk_url, apk_md5, descr and level. It then picks a dialog style by level: 100 forces
 * the update, 50 prompts, 10 prompts only on a manual check, and 0 means no update. The dialog
 * wires UpdateDownloadListener to start the download. It also adds DismissListener and
 * RemindListener depending on whether the update is forced or the check is manual.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.Toast;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.R;

import org.json.JSONObject;

/**
 * 检查是否要更新
 */
public class UpdateChecker {

    /**
     * Set in handleUpdateInfo and read by RemindListener. It is null until handleUpdateInfo first
     * runs.
     */
    static SharedPreferences prefs;


    private static void showUpdateDialog(Context context, final String url, final String md5, String descr, final int version, boolean isManual, boolean isForce) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.check_update_title);
        builder.setMessage(descr);
        builder.setPositiveButton(R.string.check_update_update, new UpdateDownloadListener(url, context, md5));
        // A forced dialog gets no cancel button and cannot be dismissed with back. Its only button
        // is the update button.
        if (!isForce) { // 强制更新不可以取消
            builder.setNegativeButton(R.string.check_update_cancel, new DismissListener());
        }
        // The remind button appears only on non-forced prompts from automatic checks.
        if (!isManual && !isForce) { // 不是手动点更新时用提醒功能
            builder.setNeutralButton(R.string.check_update_remind, new RemindListener(version));
        }
        if (isForce) {
            builder.setCancelable(false);
        }
        builder.show();
    }

    public static void handleUpdateInfo(Context context, boolean isManual, JSONObject update, int version) {
        try {
            prefs = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
            // The flag is set to true before the JSON is read. If a key is missing, the exception
            // leaves it true, and so does any level value not handled below.
            prefs.edit().putBoolean("update.is_show_new", true).apply();

            String url = update.getString("apk_url");
            String md5 = update.getString("apk_md5");
            String descr = update.getString("descr");
            int level = update.getInt("level");
            switch (level) {
                case 100: // 强制更新
                    showUpdateDialog(context, url, md5, descr, version, isManual, true);
                    break;
                case 50:  // 提示更新
                    showUpdateDialog(context, url, md5, descr, version, isManual, false);
                    break;
                case 10:  // 手动检查时才提示
                    // Level 10 shows nothing on automatic checks.
                    if (isManual) {
                        showUpdateDialog(context, url, md5, descr, version, isManual, false);
                    }
                    break;
                case 0:
                    // Only level 0 resets the flag to false. The "no update" toast is shown only
                    // when the user asked for the check.
                    prefs.edit().putBoolean("update.is_show_new", false).apply();
                    if (isManual) {
                        Toast.makeText(context, R.string.check_update_no_update, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logError("setUpdateHint error : ", e);
        }
    }

}
