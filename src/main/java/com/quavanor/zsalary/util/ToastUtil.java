/*
 * Shows short toasts using the application context; calls are routed through TaskRunner, so any
 * thread may make them.
 */
package com.quavanor.zsalary.util;

import android.widget.Toast;

import com.quavanor.zsalary.App;

public class ToastUtil {

    public static void show(int resId) {
        show(App.getContext().getString(resId));
    }

    public static void show(final String text) {
        TaskRunner.execute(() -> Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
