/*
 * Entry point for starting an APK download, plus helpers for the files it uses.
 * checkNetworkAndDownload starts DownSerivce at once on Wi-Fi; otherwise it shows a dialog whose
 * listener classes call back into the package-private methods here. Files live in
 * PreferenceManager.downFile and are named by the url's hashCode.
 */
package com.quavanor.zsalary.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.preference.preference.PreferenceManager;
import com.quavanor.zsalary.rxhttp.RxHttp;

import java.io.File;

public class DownloadHelper {
    public static void checkNetworkAndDownload(final Context context, final SpreadApp app) {
        if (RxHttp.checkNetWork()) {
            if (RxHttp.isWIFI(context)) {
                startDownloadService(context, app);
            } else {
                // On mobile data the positive button, labelled with the settings string, starts
                // the download anyway through RetryDownloadListener.
                new AlertDialog.Builder(context).setMessage(R.string.mobel_down_info)
                        .setNegativeButton(android.R.string.cancel, DismissMobileDialogListener
                                .getInstance()).setPositiveButton(R.string.setting, RetryDownloadListener
                        .create(context, app)).show();
            }
        } else {
            // With no connection at all, the positive button opens airplane-mode settings instead
            // of downloading.
            new AlertDialog.Builder(context).setMessage(R.string.no_network_info)
                    .setNegativeButton(android.R.string.cancel, DismissNetworkDialogListener
                            .getInstance()).setPositiveButton(R.string.setting,
                    OpenAirplaneSettingsListener.create(context)).show();
        }
    }

    static void dismissMobileDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    static void startDownloadFromDialog(Context context, SpreadApp app, DialogInterface dialog,
                                        int id) {
        startDownloadService(context, app);
    }

    static void dismissNetworkDialog(final DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Any exception from startActivity, such as when no activity handles the action, is swallowed.
     */
    static void openAirplaneSettings(final Context context, final DialogInterface dialog, int id) {
        try {
            context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 启动服务
     *
     * @param context context
     * @param app     app
     */
    private static void startDownloadService(Context context, SpreadApp app) {
        // An empty or null url starts nothing, so the service never receives that app.
        if (!TextUtils.isEmpty(app.url)) {
            Intent intent = new Intent(context, DownSerivce.class);
            intent.putExtra("app", app);
            context.startService(intent);
        }
    }

    /**
     * The name is url.hashCode() plus .apk, so it may be negative, like -42.apk, and two urls with
     * equal hashes share one file; a null or empty url gives null.
     */
    public static String getApkPath(String url) {
        return !TextUtils.isEmpty(url) ? new File(PreferenceManager.downFile, (url.hashCode() +
                ".apk")).getAbsolutePath() : null;

    }

    public static File getApkFile(String url) {
        String path = getApkPath(url);
        return !TextUtils.isEmpty(path) ? new File(path) : null;
    }

    /**
     * Same hash-based name, but with .wkd, for the partial download; DownSerivce passes it to
     * xUtils as the target.
     */
    public static String getPartialFilePath(String url) {
        return !TextUtils.isEmpty(url) ? new File(PreferenceManager.downFile, (String.valueOf(url
                .hashCode() + ".wkd"))).getAbsolutePath() : null;
    }

    public static File getPartialFile(String url) {
        return !TextUtils.isEmpty(getPartialFilePath(url)) ? new File(getPartialFilePath(url)) :
                null;
    }
}
