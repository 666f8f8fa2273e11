/*
 * When the edit panel's fade-out animation ends, this leaves edit mode, hides the panel and syncs
 * the fragment's items with the channel item captured at construction.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.quavanor.zsalary.model.ChannelItem;

class NewsFragmentPanelFadeOutListener extends AnimatorListenerAdapter {

    private final NewsFragment fragment;
    /**
     * This channel item is handed on to syncItems once the fade ends.
     */
    private final ChannelItem item;

    NewsFragmentPanelFadeOutListener(NewsFragment fragment, ChannelItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Edit mode ends first, so the adapter has left it before syncItems runs.
        fragment.mChannelAdapter.setEditMode(false);

        fragment.mEditPanel.setVisibility(View.GONE);

        fragment.syncItems(item);
    }
}
