package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c;
import com.quavanor.zsalary.model.ChannelItem;

class NewsFragmentClosure3 extends c {

    private final NewsFragment fragment;
    private final ChannelItem item;

    NewsFragmentClosure3(NewsFragment fragment, ChannelItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(a_2 animation) {
        fragment.mChannelAdapter.setEditMode(false);

        fragment.mEditPanel.setVisibility(View.GONE);

        fragment.syncItems(item);
    }
}
