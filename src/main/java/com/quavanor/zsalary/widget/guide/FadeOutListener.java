package com.quavanor.zsalary.widget.guide;

import android.view.View;
import android.view.ViewGroup;

/**
 * 动画监听
 */

class FadeOutListener extends com.a.a.c {

    final GuideManager manager;

    final ViewGroup parent;
    final View target;

    FadeOutListener(GuideManager manager, ViewGroup parent, View target) {
        this.manager = manager;
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(com.a.a.a_2 animator) {
        parent.removeView(target);
    }
}
