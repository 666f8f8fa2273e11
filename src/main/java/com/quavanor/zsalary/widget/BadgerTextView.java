/*
 * TextView that, when enabled, draws the shared red dot from BadgerImageView.drawBadger over its
 * text. setBadgerEnable invalidates the view so the change shows on the next draw.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右上角可显示小红点的 TextView
 */
public class BadgerTextView extends TextView {
    private boolean badgerEnable;

    public BadgerTextView(Context context, AttributeSet attrs) {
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
            BadgerImageView.drawBadger(this, canvas);
        }
    }
}
