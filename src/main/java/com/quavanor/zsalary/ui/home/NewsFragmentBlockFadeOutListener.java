/*
 * Hides the news fragment's mViewBlock view once an animation finishes, setting it to GONE so it
 * takes no layout space and gets no touches.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class NewsFragmentBlockFadeOutListener extends AnimatorListenerAdapter {

    private final NewsFragment fragment;

    NewsFragmentBlockFadeOutListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs only when the animation ends, including after a cancel, so the view stays
        // visible for the whole run.
        fragment.mViewBlock.setVisibility(View.GONE);
    }
}
