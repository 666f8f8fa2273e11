/*
 * Ignores each step of a channel drag, and once the drag completes asks the news fragment to sync
 * its items.
 */
package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.widget.DragListener;

class NewsFragmentChannelDragListener implements DragListener{

    private final NewsFragment fragment;

    NewsFragmentChannelDragListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrag(int itemswaped, int step) {

    }

    @Override
    public void onComplete() {
        // Unlike the panel listeners, which pass the item they were given, this passes no item.
        fragment.syncItems(null);
    }
}
