/*
 * Generic base for ListView adapters that keeps its own copy of the item list, while subclasses
 * supply newView to inflate a row and bindView to fill it. getView calls newView only when no
 * recycled view is passed, then calls bindView every time, so bindView must set everything it
 * shows. Mutators without the AndNotify suffix only change the list, and the caller must call
 * notifyDataSetChanged afterwards. inflateItemView stores a holder object as the row's tag, and
 * bindView reads it back.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.quavanor.zsalary.annotation.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView的通用的Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements Filterable {
    protected LayoutInflater inflater;
    protected ArrayList<T> items;
    private final HashMap<View, Object> viewTags;

    public BaseListAdapter(Context context, ArrayList<T> items) {
        inflater = LayoutInflater.from(context);

        // Copies the elements into a new list, so later changes to the caller's list do not reach
        // the adapter; null or empty input leaves it empty.
        this.items = new ArrayList<T>();
        if ((items != null) && !items.isEmpty()) {
            this.items.addAll(items);
        }

        viewTags = new HashMap<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Any exception from the lookup, such as one from an out-of-range position, is swallowed
        // and null is returned.
        T t = null;
        try {
            t = items.get(position);
        } catch (Exception e) {
        }
        return t;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled view skips inflation and still shows its previous row's state until bindView
        // overwrites it.
        if (convertView == null) {
            convertView = newView(viewType, position, convertView, parent);
        }
        bindView(viewType, position, convertView, parent);
        return convertView;
    }

    public T removeItem(int position) {
        return items.remove(position);
    }

    public T removeItemAt(int position) {
        T item = removeItem(position);
        notifyDataSetChanged();
        return item;
    }

    public void prependItems(ArrayList<T> items) {
        if ((items != null) && !items.isEmpty()) {
            // Inserting at index 0 puts the given items, in their own order, ahead of the existing
            // ones.
            insertItems(0, items);
        }
    }

    public void prependItemsAndNotify(ArrayList<T> items) {
        prependItems(items);
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<T> items) {
        if ((items != null) && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    public void appendItemsAndNotify(ArrayList<T> items) {
        appendItems(items);
        notifyDataSetChanged();
    }

    public void replaceItems(ArrayList<T> items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public void addItem(T item) {// 添加element
        insertItem(getCount(), item);
        notifyDataSetChanged();// 更改数据源后通知数据更改
    }

    public void insertItem(int position, T item) {
        // Positions outside 0..size are ignored silently; with three items, position 3 appends and
        // position 4 does nothing.
        if (position >= 0 && position <= items.size()) {
            items.add(position, item);
        }
    }

    public void insertItemAndNotify(int position, T item) {
        insertItem(position, item);
        notifyDataSetChanged();
    }

    public void insertItems(int position, ArrayList<T> items) {
        if (position >= 0 && position <= this.items.size() && items != null) {
            this.items.addAll(position, items);
        }
    }

    public void swapItems(int i, int j) {
        // The inner set returns the element previously at j: for [a, b] with i=0 and j=1, it
        // stores a at 1, gets b back and stores b at 0.
        items.set(i, items.set(j, items.get(i)));
    }

    public void clearItems() {// 清空element
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * @return the items
     */
    public ArrayList<T> getItems() {
        // Returns the live list, so changes made through it show only after notifyDataSetChanged.
        return items;
    }

    protected View inflateItemView(ViewGroup parent, int resource, Object tag, boolean addToView) {
        // Inflates with the parent for layout parameters but without attaching, then hands the tag
        // and view to ViewHelper.init before storing the tag on the view.
        View view = inflater.inflate(resource, parent, false);
        ViewHelper.init(tag, view, addToView);
        view.setTag(tag);

        return view;
    }

    protected View inflateItemView(ViewGroup parent, int resource, Object tag) {
        return inflateItemView(parent, resource, tag, false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public abstract View newView(int viewType, int position, View convertView, ViewGroup parent);

    public abstract void bindView(int viewType, int position, View view, ViewGroup parent);
}
