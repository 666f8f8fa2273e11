/*
 * Thin wrappers around logcat, plus event logging that also records each event through
 * RecordManager.
 */
package com.quavanor.zsalary.util;

import android.util.Log;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.record.RecordManager;

public class LogUtil {

    private static final String TAG = "zsalary";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Object tag, String msg) {
        // A String tag is used as given; any other object is logged under its class's simple name.
        Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
    }

    public static void logError(String tag, Throwable e) {
        // String.valueOf turns a null exception message into "null".
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    /**
     * 记录一条使用事件
     */
    public static void logEvent(String event) {
        log(event);
        RecordManager.get().insertEvent(App.getContext(), 0, event, TAG);
    }
}
