/*
 * Adapter contract through which the owning refresh view passes in its header count and an
 * ExpandItemClickListener, both left to subclasses to store and use.
 */
package com.zallerio.recyclerlibrary.adapter.expand;

import android.support.v7.widget.RecyclerView;

import com.zallerio.recyclerlibrary.listener.ExpandItemClickListener;

/**
 * 可展开列表的适配器, 由刷新控件告知列表头部数量与回调
 */
public abstract class ExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void setHeaderViewCount(int headerViewCount);

    public abstract void setRefreshListener(ExpandItemClickListener refreshListener);
}
