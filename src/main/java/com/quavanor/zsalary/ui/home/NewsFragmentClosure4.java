package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c;
import com.quavanor.zsalary.model.ChannelItem;

class NewsFragmentClosure4 extends c {
    private final NewsFragment fragment;
    private final ChannelItem item;

    NewsFragmentClosure4(NewsFragment fragment, ChannelItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(a_2 animation) {

        if (fragment.mChannelAdapter != null) {
            fragment.mChannelAdapter.setEditMode(false);
            fragment.syncItems(item);
        }

        fragment.mViewBlock.setVisibility(View.GONE);
    }
}
