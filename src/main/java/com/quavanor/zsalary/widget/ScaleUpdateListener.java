/*
 * Builds a per-frame listener that hands each animator update for item index to
 * DragGridView.setAnimProgress.
 */
package com.quavanor.zsalary.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class ScaleUpdateListener {
    static ValueAnimator.AnimatorUpdateListener create(DragGridView view, int index) {
        return animation -> view.setAnimProgress(index, animation);
    }
}
