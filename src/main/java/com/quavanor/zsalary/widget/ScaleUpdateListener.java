package com.quavanor.zsalary.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DragGridView view;
    private final int index;

    private ScaleUpdateListener(DragGridView view, int index) {
        this.view = view;
        this.index = index;
    }

    public static ValueAnimator.AnimatorUpdateListener create(DragGridView view, int index) {
        return new ScaleUpdateListener(view, index);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setAnimProgress(index, animation);
    }
}
