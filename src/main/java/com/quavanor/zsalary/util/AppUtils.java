/*
 * Builds the system intent that opens a downloaded APK for installation.
 */
package com.quavanor.zsalary.util;

import android.content.Intent;
import android.net.Uri;

import com.quavanor.zsalary.model.SpreadApp;

import java.io.File;

public class AppUtils {

    /**
     * 安装下载好的 apk；文件不存在时返回 null
     */
    public static Intent getInstallIntent(SpreadApp app, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
