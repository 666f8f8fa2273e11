/*
 * Runs animation setup actions with a flag that tells them to fade, which is true below API 11.
 * runOnLayout can hold an action back until a view has a height. runOnLayout and runAction both
 * pass useFade() as the action's first argument.
 */
package com.quavanor.zsalary.util;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import rx.functions.Action2;

public class ViewUtils {

    /**
     * 3.0 以下的属性动画（nineoldandroids）不移动点击区域，只能用淡入淡出；否则可用平移
     */
    private static boolean useFade() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 视图布局完成（有了高度）后回调一次：(是否用淡入淡出, 视图)
     */
    public static void runOnLayout(final View view, final Action2<Boolean, Object> action) {
        // A view that already has a height gets the action at once; otherwise a one-shot global
        // layout listener waits for the next layout.
        if (view.getHeight() > 0) {
            action.call(useFade(), view);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not call the action
                // again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                action.call(useFade(), view);
            }
        });
    }

    /**
     * 在主线程回调：(是否用淡入淡出, null)
     */
    public static void runAction(final Action2<Boolean, Object> action) {
        TaskRunner.execute(() -> action.call(useFade(), null));
    }
}
