/*
 * Reads application-level manifest meta-data; each getter fetches the Bundle afresh through
 * getMetaData.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quavanor.zsalary.App;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class MetaDataUtils {

    public static boolean getBoolean(String key) {
        Bundle data = getMetaData();
        // A missing Bundle or key yields false here and null from getString.
        return data != null && data.getBoolean(key);
    }

    public static String getString(String key) {
        Bundle data = getMetaData();
        return data == null ? null : data.getString(key);
    }

    /**
     * Returns null after logging when the package lookup fails; the Bundle itself is null when the
     * manifest declares no meta-data.
     */
    private static Bundle getMetaData() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError("MetaDataUtils", e);
            return null;
        }
    }
}
