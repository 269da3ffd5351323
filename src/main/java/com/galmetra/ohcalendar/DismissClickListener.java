/*
 * Dialog click handler that closes the dialog it was clicked in, whichever button was pressed, and
 * does nothing else.
 */
package com.galmetra.ohcalendar;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final BackupActivity activity;

  DismissClickListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
