/*
 * Draws a white arc 4dp thick whose sweep is the progress in degrees, starting from startAngle,
 * which is -90 (the top), after rotating the canvas by rotateAngle about the center; the
 * package-visible angle fields let other package code move it.
 */
package com.zallerio.recyclerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度, 进度0-360
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    float rotateAngle;
    float sweepAngle;
    float startAngle = -90;
    float lastStartAngle = -90;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        sweepAngle = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the arc rectangle by the stroke width so the stroke, centered on the path, stays
        // inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.rotate(rotateAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }
}
