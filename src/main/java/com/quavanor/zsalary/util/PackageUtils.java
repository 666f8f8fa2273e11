/*
 * Checks, starts and closes apps through PackageManager and app-wide helpers, always using the
 * application context from App.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quavanor.zsalary.ActivityStack;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.record.RecordManager;

/**
 * 应用的安装状态、启动和退出
 */
public class PackageUtils {

    public static boolean isInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            // A null or empty name counts as not installed, without asking PackageManager.
            return false;
        }
        try {
            App.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(String pkg) {
        Context context = App.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // A missing package, or one without a launcher activity, gives a null intent and is
        // skipped.
        if (intent != null) {
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launchApp() {
        launch(App.getContext().getPackageName());
    }

    public static void finishApp() {
        ActivityStack.getInstance().finishAll();
    }

    public static String getVersionName() {
        return RecordManager.get().getAppVersion(App.getContext());
    }
}
