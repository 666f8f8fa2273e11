/*
 * A pull-to-refresh recycler view that accepts only an ExpandAdapter. Both setAdapter and
 * addHeaderView push the current header count into the adapter, which keeps its positions in step
 * with the headers. The adapter also gets a refresh listener bound to this view.
 */
package com.zallerio.recyclerlibrary;

import android.support.v7.widget.RecyclerView.Adapter;
import android.view.View;

import com.zallerio.recyclerlibrary.adapter.expand.ExpandAdapter;
import com.zallerio.recyclerlibrary.listener.ExpandItemClickListener;

public class PullToRefreshExpandRecyclerView extends PullToRefreshRecyclerView {

    private ExpandItemClickListener itemClickListener;
    private ExpandAdapter expandAdapter;

    @Override
    public void addHeaderView(View header) {
        super.addHeaderView(header);
        // Headers added before any adapter is set are not lost, because setAdapter copies the
        // count.
        if (expandAdapter != null) {
            expandAdapter.setHeaderViewCount(getHeaderViewCount());
            // Tells the adapter to redraw, since positions after the header have shifted.
            notifyAdapterChanged();
        }
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ExpandAdapter) {
            expandAdapter = (ExpandAdapter) adapter;
        } else {
            throw new IllegalArgumentException("Adapter must use ExpandAdapter!");
        }
        // This runs after the type check, so expandAdapter is non-null here.
        expandAdapter.setHeaderViewCount(getHeaderViewCount());
        expandAdapter.setRefreshListener(new RefreshListenerImpl(this));
    }

    public void setOnExpandItemClickListener(ExpandItemClickListener listener) {
        itemClickListener = listener;
    }

    protected PullToRefreshExpandRecyclerView() {
        super(null);
    }
}
