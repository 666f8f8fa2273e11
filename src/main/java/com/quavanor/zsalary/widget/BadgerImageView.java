/*
 * Toggling setBadgerEnable invalidates the view, so onDraw adds or drops the dot after the image
 * is drawn. drawBadger is package-visible, so BadgerTextView reuses the same static red Paint.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 右上角可显示小红点的 ImageView；drawBadger 也画 BadgerTextView 的红点
 */
public class BadgerImageView extends ImageView {
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgerEnable;

    static {
        PAINT.setColor(Color.RED);
    }

    public BadgerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgerEnable(boolean enable) {
        badgerEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgerEnable) {
            drawBadger(this, canvas);
        }
    }

    static void drawBadger(View view, Canvas canvas) {
        // The radius is 4 dp, and the circle touches the top and right padding edges. For example,
        // density 2, width 100 and no padding give radius 8, centered at (92, 8).
        float radius = 4 * view.getResources().getDisplayMetrics().density;
        canvas.drawCircle(view.getWidth() - view.getPaddingRight() - radius, view.getPaddingTop() + radius, radius, PAINT);
    }
}
