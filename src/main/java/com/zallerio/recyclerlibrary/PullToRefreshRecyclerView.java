/*
 * Puts header views, the caller's items and one footer into one RecyclerView by installing an
 * internal wrapper adapter and forwarding the caller's change notifications to it. A scroll
 * listener calls onRefresh when the list cannot scroll further down, and the footer then shows one
 * of three states: loading, error with a retry control, or no more data. The refreshing flag
 * blocks repeat calls until onRefreshComplete, and setFooterNoMore blocks them for good.
 */
package com.zallerio.recyclerlibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 带列表头和加载更多底部的RecyclerView, 滑到底部时回调刷新监听
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    /**
     * The footer uses the smallest int and header i uses HEADER_TYPE + i, so the caller's view
     * types must stay above this range.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE;
    private static final int HEADER_TYPE = FOOTER_TYPE + 1;

    private final ArrayList<View> headers = new ArrayList<>();
    private final View footer;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyAdapterChanged();
        }
    };
    private final Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            // The footer always counts as one item, even when hidden.
            return headers.size() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers and 5 items, positions 0 and 1 are headers with types HEADER_TYPE and
            // HEADER_TYPE + 1, 2 to 6 map to caller indices 0 to 4, and 7 is the footer.
            int index = position - headers.size();
            if (0 > index) {
                return HEADER_TYPE + position;
            }
            return index < adapter.getItemCount() ? adapter.getItemViewType(index) : FOOTER_TYPE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer is checked first; any other type below HEADER_TYPE + headers.size() is a
            // header whose index is viewType - HEADER_TYPE.
            if (FOOTER_TYPE == viewType) {
                return new ViewHolder(footer) {
                };
            } else if (HEADER_TYPE + headers.size() > viewType) {
                return new ViewHolder(headers.get(viewType - HEADER_TYPE)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final int index = position - headers.size();
            if (0 <= index && index < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, index);
                // Headers and footer get no click listener; the callback reports the index in the
                // caller's data, not the wrapper position.
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, index);
                    }
                });
            }
        }
    };

    private Adapter adapter;
    private Mode refreshMode = Mode.BOTH;
    private OnRefreshListener refreshListener;
    private OnItemClickListener itemClickListener;
    private boolean refreshing;
    private boolean noMore;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = LayoutInflater.from(context).inflate(LayoutRes.listview_vertical_footer, this, false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) being false means the bottom is reached; an empty caller
                // adapter never triggers.
                if (refreshListener != null && !refreshing && !noMore && refreshMode.isPullFromEndEnabled()
                        && adapter != null && 0 < adapter.getItemCount() && !canScrollVertically(1)) {
                    // Set before the callback so scroll events during the load do not call it
                    // again.
                    refreshing = true;
                    showFooter(IdRes.footer_load_layout);
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapper);
    }

    public void notifyAdapterChanged() {
        wrapper.notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // The wrapper is not notified here, so headers added after setAdapter need
        // notifyAdapterChanged.
        headers.add(header);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public void setRefreshMode(Mode mode) {
        refreshMode = mode;
        footer.setVisibility(mode.isPullFromEndEnabled() ? VISIBLE : GONE);
    }

    public void setOnPullDownToRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setFooterBackgroundColor(int color) {
        footer.setBackgroundColor(color);
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void setFooterNoMore() {
        // Nothing in this class clears noMore, so afterwards the end trigger and the retry footer
        // stay off.
        noMore = true;
        showFooter(IdRes.tv_load_complete);
    }

    public void setFooterRetryListener(View.OnClickListener listener) {
        if (!noMore) {
            showFooter(IdRes.footer_error_layout);
            // Tapping retry switches the footer back to loading before handing the click on.
            footer.findViewById(IdRes.tv_error_try).setOnClickListener(v -> {
                showFooter(IdRes.footer_load_layout);
                listener.onClick(v);
            });
        }
    }

    private void showFooter(int id) {
        // Exactly one of the three footer parts is shown; the footer layout must contain all three
        // ids.
        int[] ids = {IdRes.footer_load_layout, IdRes.footer_error_layout, IdRes.tv_load_complete};
        for (int child : ids) {
            footer.findViewById(child).setVisibility(child == id ? VISIBLE : GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
