/*
 * Clips the image's drawing to a rounded rectangle that covers the whole view.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavanor.zsalary.util.DensityUtils;

/**
 * 圆角卡片样式的 ImageView
 */
public class CardImageView extends ImageView {

    private final Path mClip = new Path();
    private final float mRadius;

    public CardImageView(Context context) {
        this(context, null);
    }

    public CardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DensityUtils.dp2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so resizing needs no extra
        // step. The radius is set once at construction, and save/restore keeps the clip from
        // reaching past this draw.
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
