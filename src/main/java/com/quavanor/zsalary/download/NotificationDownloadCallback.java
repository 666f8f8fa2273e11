/*
 * xUtils download callback that mirrors progress into the service's notification for one app and
 * forwards every event to the optional listener on that app's DownloadTask. The task is looked up
 * in DownSerivce.downloadTasks at each event rather than held, so forwarding stops once the
 * service removes it. On success it renames the partial file to the APK path, turns the
 * notification into an install prompt, launches the installer and stops the service.
 */
package com.quavanor.zsalary.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.event.StartDownEvent;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.util.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.NumberFormat;

/**
 * 更新notification
 */
class NotificationDownloadCallback extends RequestCallBack<File> {
    final DownSerivce service;
    final SpreadApp app;
    final NotificationCompat.Builder builder;

    NotificationDownloadCallback(DownSerivce service, SpreadApp app, NotificationCompat
            .Builder builder) {
        this.service = service;
        this.app = app;
        this.builder = builder;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        if (service.notificationManager != null) {
            service.notificationManager.cancel(app.id);
        }
        File apk = new File(DownloadHelper.getApkPath(app.url));
        if (apk != null && responseInfo != null) {
            File partFile = responseInfo.result;
            // The returned .wkd file is moved to the .apk path, which DownSerivce checks on the
            // next intent to go straight to installing.
            partFile.renameTo(apk);
            //下载完成 启动安装
            Intent intent = AppUtils.getInstallIntent(app, apk.getAbsolutePath());
            if (intent != null) {
                PendingIntent pendingIntent = PendingIntent.getActivity
                        (service.getApplicationContext(), 0, intent, 0);
                // The finished notification now opens the installer, drops the progress bar and
                // clears itself when tapped.
                builder.setContentIntent(pendingIntent);
                builder.setContentText(service.getString(R.string.just_install_app)).setProgress(0, 0, false).setAutoCancel(true);
                service.notificationManager.notify(app.id, builder.build());
                service.startActivity(intent);
            }
            DownloadTask downloadTask = DownSerivce.downloadTasks.get(app.id);
            if (downloadTask != null && downloadTask.callback != null)
                downloadTask.callback.onSuccess(responseInfo);
            if (!TextUtils.isEmpty(app.pkg)) {
            }
            // Removing the task means a later intent for this app checks the .apk file rather than
            // finding an old request.
            DownSerivce.downloadTasks.remove(app.id);
            service.stopSelf();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The notification is left unchanged and the task stays in the map in FAILURE state, so
        // the next tap restarts the download.
        DownloadTask downloadTask = DownSerivce.downloadTasks.get(app.id);
        if (downloadTask != null && downloadTask.callback != null)
            downloadTask.callback.onFailure(error, msg);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // The percent comes from the raw counts; for example, 512 of 2048 bytes gives 0.25,
        // formatted as 25%. The longs are cast to int for the progress bar.
        builder.setContentText(service.getString(R.string.down_progress_value, NumberFormat
                .getPercentInstance().format(current * 1.0f / total)));
        builder.setProgress((int) total, (int) current, false);
        DownloadTask downloadTask = DownSerivce.downloadTasks.get(app.id);
        if (downloadTask != null) {
            // DownSerivce reads these counts to draw the paused notification.
            downloadTask.totalBytes = total;
            downloadTask.loadedBytes = current;
            if (downloadTask.callback != null)
                downloadTask.callback.onLoading(total, current, isUploading);
        }
        if (service.notificationManager != null)
            service.notificationManager.notify(app.id, builder.build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Announces on the event bus that a download has begun, before the listener hears onStart.
        BusProvider.post(new StartDownEvent());
        DownloadTask downloadTask = DownSerivce.downloadTasks.get(app.id);
        if (downloadTask != null && downloadTask.callback != null) downloadTask.callback
                .onStart();
        if (service.notificationManager != null)
            service.notificationManager.notify(app.id, builder.build());
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // DownSerivce removes the task before cancelling the request. If this runs after that
        // removal, the lookup is null, so the listener, already told by DownSerivce, is not told
        // twice.
        DownloadTask downloadTask = DownSerivce.downloadTasks.get(app.id);
        if (downloadTask != null && downloadTask.callback != null)
            downloadTask.callback.onCancelled();
    }
}
