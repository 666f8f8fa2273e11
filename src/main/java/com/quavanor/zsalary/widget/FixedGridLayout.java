/*
 * Lays out children in two equal-width columns with a uniform row height, and lets the user select
 * one child by tapping it.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 固定列数的网格，子项单选
 */
public class FixedGridLayout extends ViewGroup {
    private static final int COLUMNS = 2;
    private int spacing;
    private int selectPosition = -1;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int position, int lastPosition);
    }

    public FixedGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * Marks only the child at position as selected, and -1 clears all. Both the new and the
     * previous position are reported, even when they are equal.
     */
    public void setSelectPosition(int position) {
        int last = selectPosition;
        selectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelect(position, last);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // Every added child gets this click listener, replacing any it had. Its index is read at
        // click time, so later insertions do not leave it stale.
        child.setOnClickListener(v -> setSelectPosition(indexOfChild(v)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first pass finds the tallest child at cell width; the second forces every child
            // to that height so the rows line up.
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // For example, width 500, no padding and density 2 give spacing 20 and cellWidth 240. Five
        // children make 3 rows, so the height is 3 * rowHeight + 40.
        int height = getPaddingTop() + getPaddingBottom() + rows * rowHeight + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Cell sizes come from the measured sizes, which are all equal after onMeasure. Child
            // 3, with cellWidth 240 and spacing 20, lands in column 1, row 1, at left 260.
            int left = getPaddingLeft() + (i % COLUMNS) * (w + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (h + spacing);
            child.layout(left, top, left + w, top + h);
        }
    }
}
