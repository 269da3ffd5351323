/*
 * Animator listener that makes a view visible as its animation starts, so a view hidden beforehand
 * can be seen while it animates in.
 */
package com.galmetra.ohcalendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    final SettingActivity activity;
    final View view;

    ShowViewAnimatorListener (SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
