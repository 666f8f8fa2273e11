/*
 * A single callback, onRefresh, with no arguments and no return value.
 */
package com.zallerio.recyclerlibrary;

/**
 * 刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
