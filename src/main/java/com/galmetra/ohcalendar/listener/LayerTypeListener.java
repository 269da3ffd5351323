/*
 * Animator listener that puts a view on a hardware layer while an animation runs, saving the layer
 * type the view had when it started and restoring it when the animation ends.
 */
package com.galmetra.ohcalendar.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class LayerTypeListener extends AnimatorListenerAdapter {
    private View view;
    private int previousLayerType;

    public LayerTypeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setLayerType(previousLayerType, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        previousLayerType = view.getLayerType();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
