package com.quavanor.zsalary.widget;

import java.util.ArrayList;

/**
 * DragGridView的适配器需要实现的接口
 */
public interface DragAdapter {
    /**
     * Implemented by DragGridView's adapter. Note that moveItem takes target before source.
     */
    void setFilterPositions(ArrayList<Integer> positions);

    /** 把source位置的条目移动到target位置 */
    void moveItem(int target, int source);

    String getItemOrder();

    void notifyDataSetChanged();

    /** state: 0 无, 1 按住等待, 2 拖拽中, 3 放下动画; position -1 表示没有条目 */
    void updateDragState(int state, int position);
}
