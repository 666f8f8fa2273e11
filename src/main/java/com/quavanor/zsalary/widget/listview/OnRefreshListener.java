/*
 * Callback for refresh gestures, each given a PullEvent typed to the refreshable view;
 * PullToRefreshListView raises only the pull-up one.
 */
package com.quavanor.zsalary.widget.listview;

import android.view.View;

public interface OnRefreshListener<V extends View> {
    void onPullDownToRefresh(PullEvent<V> event);

    void onPullUpToRefresh(PullEvent<V> event);
}
