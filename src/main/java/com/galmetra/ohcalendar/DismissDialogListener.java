/*
 * Dialog button handler that dismisses the dialog it is called for, whichever button was pressed.
 */
package com.galmetra.ohcalendar;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

    final RestoreActivity activity;

    DismissDialogListener(RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
