/*
 * Draws 1-pixel lines in the divide color after the children are drawn, so the lines sit on top of
 * them.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;

/**
 * 在相邻的子视图之间画分隔线的 LinearLayout
 */
public class DivideLinearLayout extends LinearLayout {

    private final Paint mPaint = new Paint();

    public DivideLinearLayout(Context context) {
        this(context, null);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(App.getColorValue(R.color.divide));
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Starting at index 1 puts a line at the leading edge of every child but the first, which
        // gives lines between neighbours: the left edge in horizontal layouts and the top edge in
        // vertical ones. GONE children get no line.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (getOrientation() == HORIZONTAL) {
                    canvas.drawLine(child.getLeft(), child.getTop(), child.getLeft(), child.getBottom(), mPaint);
                } else {
                    canvas.drawLine(child.getLeft(), child.getTop(), child.getRight(), child.getTop(), mPaint);
                }
            }
        }
    }
}
