/*
 * Animator listener that GuideManager.fadeOutAndRemove attaches to the fade-out; when the
 * animation ends it detaches the target from its parent, so the faded guide stops covering the
 * screen.
 */
package com.quavanor.zsalary.widget.guide;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 动画监听
 */

class FadeOutListener extends AnimatorListenerAdapter {

    final GuideManager manager;

    final ViewGroup parent;
    final View target;

    FadeOutListener(GuideManager manager, ViewGroup parent, View target) {
        this.manager = manager;
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        parent.removeView(target);
    }
}
