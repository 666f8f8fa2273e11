/*
 * When the panel's slide-out animation ends, this leaves edit mode and syncs items if the fragment
 * has a channel adapter, then always hides the fragment's mViewBlock view.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.quavanor.zsalary.model.ChannelItem;

class NewsFragmentPanelSlideOutListener extends AnimatorListenerAdapter {
    private final NewsFragment fragment;
    /**
     * This channel item is passed to syncItems at the end of the slide.
     */
    private final ChannelItem item;

    NewsFragmentPanelSlideOutListener(NewsFragment fragment, ChannelItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // With no adapter, both the edit-mode change and the sync are skipped, but the block view
        // is still hidden below.
        if (fragment.mChannelAdapter != null) {
            fragment.mChannelAdapter.setEditMode(false);
            fragment.syncItems(item);
        }

        fragment.mViewBlock.setVisibility(View.GONE);
    }
}
