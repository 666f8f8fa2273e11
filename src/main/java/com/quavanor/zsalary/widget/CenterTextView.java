/*
 * Shifts the canvas in onDraw so the icon and the text are centered together, and can force
 * compound drawables to a fixed size. Each setter stores its field and then either invalidates or
 * re-runs setCompoundDrawables through applyDrawableSize, so a new size also applies to drawables
 * already set.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 图标和文字作为一个整体居中的 TextView。
 * drawableMode：0 左侧图标，1 顶部图标；sizeMode 为 SIZE_FIXED 时图标按 drawableWidth/Height 绘制。
 */
public class CenterTextView extends TextView {
    public static final int SIZE_FIXED = 2;
    private int sizeMode;
    private int drawableMode;
    private boolean center;
    private int drawableWidth;
    private int drawableHeight;

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
        applyDrawableSize();
    }

    public void setDrawableMode(int drawableMode) {
        this.drawableMode = drawableMode;
        invalidate();
    }

    /**
     * Gravity is chosen from the current drawableMode, so call setDrawableMode first. The content
     * is pinned to the start edge, and onDraw then moves it by half the free space.
     */
    public void setCenter(boolean center) {
        this.center = center;
        if (center) {
            setGravity(drawableMode == 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        invalidate();
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
        applyDrawableSize();
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
        applyDrawableSize();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Bounds are forced only when the mode is SIZE_FIXED and both sizes are positive;
        // otherwise the drawables keep the bounds they came with.
        if (sizeMode == SIZE_FIXED && drawableWidth > 0 && drawableHeight > 0) {
            for (Drawable d : new Drawable[]{left, top, right, bottom}) {
                if (d != null) {
                    d.setBounds(0, 0, drawableWidth, drawableHeight);
                }
            }
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    private void applyDrawableSize() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any drawableMode other than 0 is treated as top.
        Drawable drawable = getCompoundDrawables()[drawableMode == 0 ? 0 : 1];
        if (center && drawable != null) {
            if (drawableMode == 0) {
                // For example, width 300, paddings of 10 each, text 100 px wide, drawable padding
                // 8 and an icon 32 wide give content 140 and a shift of (280 - 140) / 2 = 70.
                float content = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + drawable.getBounds().width();
                canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2, 0);
            } else {
                float content = getLineHeight() * getLineCount() + getCompoundDrawablePadding() + drawable.getBounds().height();
                canvas.translate(0, (getHeight() - getPaddingTop() - getPaddingBottom() - content) / 2);
            }
        }
        super.onDraw(canvas);
    }
}
