/*
 * Wraps another click listener so that each click first plays the AnimationUtils image animation
 * on the view, then forwards to the delegate if one was given.
 */
package com.quavanor.zsalary.listener;

import android.view.View;

import com.quavanor.zsalary.anim.AnimationUtils;

/**
 * <pre>
 *     desc  : 按钮点击的动画实现
 * </pre>
 */

public class AnimatedClickListener implements View.OnClickListener {
    private final View.OnClickListener delegate;

    public AnimatedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        AnimationUtils.startViewImageAnim(view);
        if (delegate != null)
            delegate.onClick(view);
    }
}
