/*
 * A single callback, onLoadMore, with no arguments and no return value.
 */
package com.zallerio.recyclerlibrary;

/**
 * 加载更多回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
