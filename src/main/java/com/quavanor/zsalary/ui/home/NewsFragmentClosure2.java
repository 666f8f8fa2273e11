package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class NewsFragmentClosure2 extends AnimatorListenerAdapter {

    private final NewsFragment fragment;

    NewsFragmentClosure2(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.mViewBlock.setVisibility(View.GONE);
    }
}
