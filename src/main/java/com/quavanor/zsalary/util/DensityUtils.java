/*
 * Converts dp to px and sizes views relative to the screen. All ratios use App.screenWidth and
 * App.screenHeight.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.App;

/**
 * 尺寸换算；设计稿宽度按 480px 计，按屏幕宽度等比缩放
 */
public class DensityUtils {

    private static final float DESIGN_WIDTH = 480f;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 11 dp at density
        // 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * fillWidth 为 true 时宽度铺满，高度按 w:h 比例；否则按设计稿等比缩放
     */
    public static void resize(View view, float w, float h, boolean fillWidth) {
        if (fillWidth) {
            // The view must already have layout params; they are changed and then reapplied.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Keeps the w:h ratio at full width; for example, w 16 and h 9 on a 1080 px screen
            // give a height of 607.
            params.height = (int) (App.screenWidth * h / w);
            view.setLayoutParams(params);
        } else {
            resizeScaled(view, w, h, 1f);
        }
    }

    public static void resizeScaled(View view, float w, float h, float scale) {
        // Scales the design size by screen width over 480; for example, a width of 100 on a 720 px
        // screen with scale 1 becomes 150 px.
        float ratio = App.screenWidth / DESIGN_WIDTH * scale;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (w * ratio);
        params.height = (int) (h * ratio);
        view.setLayoutParams(params);
    }

    public static int scaleWidth(float fraction) {
        // Truncates a fraction of the screen width; for example, 0.5 of 1080 gives 540.
        return (int) (App.screenWidth * fraction);
    }

    public static int scaleHeight(float fraction) {
        return (int) (App.screenHeight * fraction);
    }
}
