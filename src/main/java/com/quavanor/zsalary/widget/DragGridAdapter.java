/*
 * Keeps the drag state for a draggable grid. updateDragState stores the state and position and
 * refreshes all views, getView hides the dragged cell while the state is nonzero, and moveItem
 * reorders the backing list.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.list.BaseListAdapter;

import java.util.ArrayList;

/**
 * 可拖拽表格的适配器, 拖拽中的条目由DragGridView绘制, 原位置隐藏
 */
public abstract class DragGridAdapter<T> extends BaseListAdapter<T> implements DragAdapter {
    private int dragState;
    private int dragPosition = -1;

    public DragGridAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setVisibility(0 != dragState && position == dragPosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    @Override
    public void setFilterPositions(ArrayList<Integer> positions) {
        // Delegates to the subclass's setDisabledPositions.
        setDisabledPositions(positions);
    }

    public abstract void setDisabledPositions(ArrayList<Integer> positions);

    @Override
    public void moveItem(int target, int source) {
        // For example, [a,b,c,d] with moveItem(3, 1) removes b and inserts it at index 3, giving
        // [a,c,d,b]. If b was being dragged, dragPosition becomes 3, so b stays hidden.
        items.add(target, items.remove(source));
        if (source == dragPosition) {
            dragPosition = target;
        }
    }

    @Override
    public String getItemOrder() {
        return items.toString();
    }

    @Override
    public void updateDragState(int state, int position) {
        dragState = state;
        dragPosition = position;
        notifyDataSetChanged();
    }
}
