/*
 * Listens to one view Animation in a batch of swap animations: on end it detaches the animation
 * from startView, runs the shared action only if it was made as the last listener, and redraws the
 * DragGridView.
 */
package com.quavanor.zsalary.widget;

import android.view.View;
import android.view.animation.Animation;

final class SwapAnimationEndListener implements Animation.AnimationListener {
    private final DragGridView view;
    private final View startView;
    private final boolean isLast;
    private final Runnable action;

    SwapAnimationEndListener(DragGridView view, View startView, boolean isLast, Runnable action) {
        this.view = view;
        this.startView = startView;
        this.isLast = isLast;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startView.clearAnimation();
        if (isLast) {
            // Run without a null check, so a listener marked last needs an action.
            action.run();
        }
        view.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
