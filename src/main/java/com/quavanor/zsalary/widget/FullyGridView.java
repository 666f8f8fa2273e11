/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that fits below
 * MeasureSpec's two mode bits, so the grid reports the height of all its rows instead of
 * scrolling.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部高度的GridView, 可放在ScrollView中
 */
public class FullyGridView extends GridView {
    public FullyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
