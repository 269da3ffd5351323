/*
 * Animator listener that takes a view out of the layout once its animation ends, so the view stays
 * visible while it animates out.
 */
package com.galmetra.ohcalendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final SettingActivity activity;
    final View view;

    HideViewAnimatorListener (SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
        view.setVisibility(View.GONE);
    }
}
