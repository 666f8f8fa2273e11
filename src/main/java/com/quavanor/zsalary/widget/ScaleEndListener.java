/*
 * Ends a DragGridView scale animation by running the action, if one was given, and then
 * invalidating the grid so it redraws its final state.
 */
package com.quavanor.zsalary.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ScaleEndListener extends AnimatorListenerAdapter {
    private final DragGridView view;
    private final Runnable action;

    ScaleEndListener(DragGridView view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (action != null) {
            action.run();
        }
        view.invalidate();
    }
}
