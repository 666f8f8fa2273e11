/*
 * A Runnable holding a recycler view and a target position, both fixed at construction. When run,
 * it hands the position to that view's scrollHelper.
 */
package com.zallerio.recyclerlibrary;

/**
 * 滚动到具体位置的任务
 */
class ScrollToPositionTask implements Runnable {
    // 记录的recyclerView
    final DragRecyclerView recyclerView;
    // 想要查看的那个postion
    final int position;

    ScrollToPositionTask(DragRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        recyclerView.scrollHelper.scrollToPosition(position);
    }
}
