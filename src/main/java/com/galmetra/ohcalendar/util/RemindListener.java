/*
 * Handles the update dialog's remind button by writing true to UpdateChecker.prefs under the
 * version number as text. For example, version 12 is stored under key "12". It depends on
 * handleUpdateInfo having set prefs before the dialog was shown.
 */
package com.galmetra.ohcalendar.util;

import android.content.DialogInterface;

/**
 * 更新弹框提醒
 */
final class RemindListener implements DialogInterface.OnClickListener {
    final int index;

    RemindListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateChecker.prefs.edit().putBoolean("" + index, true).apply();
    }
}
