/*
 * Handles a failed page request for a pull-to-refresh list. It always ends the refresh indicator
 * first, then branches on loadMode and on whether the failure code is NO_ITEM.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.listview.PullToRefreshListView;

/**
 * 分页列表请求失败的处理: 首页失败显示空数据或重试, 加载更多失败时没有更多数据则隐藏底部
 */
public class ListHttpAction implements HttpAction {
    private final PullToRefreshListView listView;
    private final FrameView frameView;
    private final int loadMode;
    private final Runnable retry;

    public ListHttpAction(PullToRefreshListView listView, FrameView frameView, int loadMode, Runnable retry) {
        this.listView = listView;
        this.frameView = frameView;
        this.loadMode = loadMode;
        this.retry = retry;
    }

    @Override
    public void call(boolean noNetwork, HttpException exception) {
        listView.onRefreshComplete();
        // exception.code is read without a null check, so a non-null HttpException is required.
        boolean noItem = HttpException.NO_ITEM == exception.code;
        // loadMode 0 is the first page. There, no items shows the empty view, and any other error
        // installs the retry runnable.
        if (0 == loadMode) {
            if (noItem) {
                frameView.setEmptyShown(true);
            } else {
                frameView.setRepeatRunnable(retry);
            }
        } else {
            // For later pages, the footer stays shown unless there are no more items.
            listView.setFooterShown(!noItem);
        }
    }
}
