package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c;

class NewsFragmentClosure2 extends c{

    private final NewsFragment fragment;

    NewsFragmentClosure2(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(a_2 animation) {
        fragment.mViewBlock.setVisibility(View.GONE);
    }
}
