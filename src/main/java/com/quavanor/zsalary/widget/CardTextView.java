/*
 * Centered, clickable TextView whose setEnabled also sets alpha to 1 or 0.5, so the disabled state
 * shows without a separate drawable.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 卡片样式的按钮文字，不可用时变淡
 */
public class CardTextView extends TextView {

    public CardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
