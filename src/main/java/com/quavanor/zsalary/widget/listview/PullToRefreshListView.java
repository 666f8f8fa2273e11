/*
 * Wraps a ListView with a footer and turns reaching the end of the list into one onPullUpToRefresh
 * call. onScroll raises it only while the mode allows pulling from the end, the footer content is
 * visible and no earlier load is pending; the refreshing flag then blocks further calls until
 * onRefreshComplete.
 */
package com.quavanor.zsalary.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavanor.zsalary.R;
import com.zallerio.recyclerlibrary.Mode;

/**
 * 包含ListView的刷新控件, 滑到列表底部时回调加载更多
 */
public class PullToRefreshListView extends FrameLayout implements AbsListView.OnScrollListener {
    private final ListView listView;
    private final View footerContent;
    /**
     * Loading more stays off until setMode enables pulling from the end.
     */
    private Mode mode = Mode.DISABLED;
    private OnRefreshListener<ListView> listener;
    private boolean refreshing;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View footer = LayoutInflater.from(context).inflate(R.layout.listview_vertical_footer, listView, false);
        footerContent = footer.findViewById(R.id.footer_load_layout);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(this);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setFooterShown(boolean shown) {
        footerContent.setVisibility(shown ? VISIBLE : GONE);
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so it must exceed the footer count for a data row to
        // exist; with 20 rows plus the footer, first 15 and 6 visible reach 21 and trigger.
        if (listener != null && !refreshing && mode.isPullFromEndEnabled() && VISIBLE == footerContent.getVisibility()
                && totalItemCount > listView.getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before posting so scroll events arriving before the callback runs cannot queue a
            // second one.
            refreshing = true;
            // Posted so the listener runs after the current scroll dispatch rather than inside it.
            post(() -> listener.onPullUpToRefresh(new PullEvent<>()));
        }
    }
}
