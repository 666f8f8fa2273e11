/*
 * RecyclerView adapter base that keeps its own list of items as plain Objects and an inflater for
 * subclasses; subclasses supply the RecyclerView.Adapter create and bind methods along with
 * createHolder and bindHolder.
 */
package com.zallerio.recyclerlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的RecyclerView适配器
 */
public abstract class BaseViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<Object> items = new ArrayList<>();

    public BaseViewAdapter(Context context, List<?> items) {
        inflater = LayoutInflater.from(context);
        // The given list is copied, so later changes to it are not seen; null starts empty.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public abstract BaseViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(BaseViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Appends only; a null list adds nothing yet still triggers a full rebind.
     */
    public void addItems(List<?> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    protected View inflateView(ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }
}
