package com.zallerio.recyclerlibrary.adapter.expand;

import android.support.v7.widget.RecyclerView;

import com.zallerio.recyclerlibrary.listener.ExpandItemClickListener;

/**
 * 可展开列表的适配器, 记录列表头部数量与刷新控件的回调
 */
public abstract class ExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int headerViewCount;
    protected ExpandItemClickListener refreshListener;

    public void setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
    }

    public void setRefreshListener(ExpandItemClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
