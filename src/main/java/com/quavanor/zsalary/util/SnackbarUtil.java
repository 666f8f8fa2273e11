/*
 * Shows a temporary message by adding a TextView to the top of a view group found by id, then
 * removes it after DURATION milliseconds.
 */
package com.quavanor.zsalary.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 在指定的布局顶部短暂显示一条提示
 */
public class SnackbarUtil {
    private static final long DURATION = 2000;

    public static void show(Activity activity, String text, int anchorViewId) {
        if (activity == null) {
            return;
        }
        // The id must name a ViewGroup in the activity's layout. The bar gets FrameLayout params
        // with TOP gravity, which place it at the top when the anchor is a FrameLayout.
        ViewGroup anchor = activity.findViewById(anchorViewId);
        TextView bar = new TextView(activity);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xCC333333);
        int padding = DensityUtils.dp2px(activity, 8);
        bar.setPadding(padding, padding, padding, padding);
        anchor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The removal is posted on the bar itself, so each call removes only its own bar.
        bar.postDelayed(() -> anchor.removeView(bar), DURATION);
    }
}
