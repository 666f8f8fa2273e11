/*
 * An ExpandItemClickListener that keeps a reference to the PullToRefreshExpandRecyclerView it was
 * built with.
 */
package com.zallerio.recyclerlibrary;

import com.zallerio.recyclerlibrary.listener.ExpandItemClickListener;

class RefreshListenerImpl implements ExpandItemClickListener {
    // 记录外接上来的刷新控件
    final PullToRefreshExpandRecyclerView refreshView;
    RefreshListenerImpl(PullToRefreshExpandRecyclerView refreshView) {
        this.refreshView = refreshView;
    }
}
