/*
 * Fills fields and click listeners on an activity, dialog or other target by reflection. Each id
 * listed in a class-level ViewClick annotation gets the target as its click listener, and each
 * field marked with Id receives the view found under that id inside the root. The one-argument
 * form uses the window's decor view as root. The two-argument form scans only the target's own
 * class.
 */
package com.quavanor.zsalary.annotation.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.ViewClick;
import com.quavanor.zsalary.util.LogUtil;

import java.lang.reflect.Field;

/**
 * 根据 @Id 注解为字段注入视图
 */
public class ViewHelper {

    /**
     * Anything that is not an Activity is cast to Dialog, so other types throw ClassCastException
     * here.
     */
    public static void init(Object activityOrDialog) {
        View root = activityOrDialog instanceof Activity
                ? ((Activity) activityOrDialog).getWindow().getDecorView()
                : ((Dialog) activityOrDialog).getWindow().getDecorView();
        init(activityOrDialog, root);
    }

    public static void init(Object target, View root) {
        init(target, root, false);
    }

    public static void init(Object target, View root, boolean alsoSuperclassFields) {
        ViewClick click = target.getClass().getAnnotation(ViewClick.class);
        // Clicks are wired only when the target itself implements OnClickListener; the annotation
        // is ignored on any other class.
        if (click != null && target instanceof View.OnClickListener) {
            for (int viewId : click.ids()) {
                root.findViewById(viewId).setOnClickListener((View.OnClickListener) target);
            }
        }
        Class<?> clazz = target.getClass();
        // A do-while, so the target's own class is always scanned. Superclasses up to, but not
        // including, Object are added only when alsoSuperclassFields is true.
        do {
            for (Field field : clazz.getDeclaredFields()) {
                Id id = field.getAnnotation(Id.class);
                if (id != null) {
                    // Needed to write private fields. An id that is not found in the root stores
                    // null into the field.
                    field.setAccessible(true);
                    try {
                        field.set(target, root.findViewById(id.id()));
                    } catch (IllegalAccessException e) {
                        LogUtil.logError("ViewHelper", e);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (alsoSuperclassFields && clazz != null && clazz != Object.class);
    }
}
