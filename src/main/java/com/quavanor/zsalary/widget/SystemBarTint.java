/*
 * Sets the status bar color of the given activity from a color resource, but only while tinting is
 * enabled; colors requested while disabled are dropped, not kept for later.
 */
package com.quavanor.zsalary.widget;

import android.app.Activity;

/**
 * 状态栏着色
 */
public class SystemBarTint {

    private final Activity activity;
    private boolean enabled;

    public SystemBarTint(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintResource(int res) {
        if (enabled) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
        }
    }
}
