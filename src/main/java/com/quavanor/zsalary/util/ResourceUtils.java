/*
 * Looks up a raw resource id by file name at runtime; getIdentifier returns 0 when no such
 * resource exists.
 */
package com.quavanor.zsalary.util;

import android.content.Context;

import com.quavanor.zsalary.App;

public class ResourceUtils {

    public static int getRawId(String name) {
        Context context = App.getContext();
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
