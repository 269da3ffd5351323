/*
 * Dialog button handler that just closes its dialog; the update prompt uses it for its cancel
 * button.
 */
package com.galmetra.ohcalendar.util;

import android.content.DialogInterface;

/**
 * 更新弹框取消
 */
final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
