/*
 * A ProgressDialog created with theme 0, so the context's default dialog theme applies.
 */
package com.galmetra.ohcalendar;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper extends ProgressDialog {

    public ProgressDialogHelper(Context context) {
        super(context, 0);
    }

}
