/*
 * Static helpers for short feedback animations on a view and for blending two ARGB colors. Each
 * animation is started directly on the given view, which replaces any animation that view was
 * already running.
 */
package com.quavanor.zsalary.anim;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * Interpolates each ARGB channel separately: fraction 0 gives fromColor, 1 gives toColor, and
     * 0.5 gives the per-channel midpoint.
     */
    public static int evaluate(float fraction, int fromColor, int toColor) {
        return (Integer) ArgbEvaluator.getInstance().evaluate(fraction, fromColor, toColor);
    }

    /**
     * 点击时的按压缩放效果
     */
    public static void startViewImageAnim(View view) {
        // Pivots at the view's center (0.5 relative to itself). It shrinks to 90% over 100 ms,
        // then one reversed repeat brings it back, so the whole press lasts about 200 ms.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    /**
     * 水平抖动 times 次
     */
    public static void startShake(View view, int times) {
        // The amplitude is 10 dp converted to px. CycleInterpolator(times) runs that many sine
        // cycles over the duration, so each left-right swing gets 150 ms; times 3 gives 450 ms in
        // total.
        TranslateAnimation anim = new TranslateAnimation(0, 10 * view.getResources().getDisplayMetrics().density, 0, 0);
        anim.setDuration(150L * times);
        anim.setInterpolator(new CycleInterpolator(times));
        view.startAnimation(anim);
    }
}
