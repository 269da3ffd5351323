package com.galmetra.ohcalendar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remark's word count up to date as the user types.
 */
class RemarkWatcher implements TextWatcher {
    final EditActivity activity;

    RemarkWatcher(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateWordCount(s.length());
    }
}
