/*
 * IntentService that downloads an app's APK with xUtils and drives a progress notification whose
 * buttons send intents back to this same service. Each intent carries the app and a cancel flag.
 * Depending on the file on disk and the task stored for that app id, onHandleIntent installs a
 * finished APK, cancels, pauses, or starts or resumes a download. The static downloadTasks map is
 * shared with NotificationDownloadCallback, which updates byte counts and removes the task on
 * success. The notification id is always app.id.
 */
package com.quavanor.zsalary.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.util.AppUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public class DownSerivce extends IntentService {
    /**
     * One client serves all downloads, with 5 s timeouts and at most five concurrent requests,
     * configured once in the static block.
     */
    public static final HttpUtils httpUtils = new HttpUtils(5000);
    /**
     * Keyed by app id; a present entry marks a download started here and is the only way a later
     * intent finds its request.
     */
    public static SparseArray<DownloadTask> downloadTasks;
    private static int requestCode;

    static {
        httpUtils.configTimeout(5000);
        httpUtils.configHttpCacheSize(5);
        httpUtils.configRequestThreadPoolSize(5);
        httpUtils.configResponseTextCharset("utf-8");
        downloadTasks = new SparseArray<>();
    }

    NotificationManager notificationManager;
    private Intent serviceIntent;

    public DownSerivce() {
        super("DownService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SpreadApp app = intent.getParcelableExtra("app");
        if (app != null) {
            Context context = getApplication();
            String apkPath = DownloadHelper.getApkPath(app.url);
            //安装之前先检查
            if (new File(apkPath).exists()) {
                context.startActivity(AppUtils.getInstallIntent(app, apkPath));
                stopSelf();
            } else {
                String filePath = DownloadHelper.getPartialFilePath(app.url);
                boolean cancel = intent.getBooleanExtra("cancel", false);
                // Cancel: the notification goes away, the listener hears onCancelled, and the task
                // is removed before its request is cancelled so a later intent starts afresh.
                if (cancel) {
                    notificationManager.cancel(app.id);
                    DownloadTask curTask = downloadTasks.get(app.id);
                    if (curTask != null) {
                        if (curTask.callback != null) curTask.callback.onCancelled();
                        downloadTasks.remove(app.id);
                        curTask.request.cancel();
                    }
                } else {
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context);
                    if (!TextUtils.isEmpty(app.title)) {
                        mBuilder.setContentTitle(app.title);
                    }
                    File icon = null;    //自定义图标，当前未设置
                    if (null != null && icon.exists()) {
                        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                        mBuilder.setLargeIcon(BitmapFactory.decodeFile(icon.getAbsolutePath()));
                    } else {
                        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(App.appResources(),
                                R.mipmap.ic_launcher));
                    }
                    // Tapping the notification body sends the same non-cancel intent as the pause
                    // button, so it toggles between pause and resume.
                    mBuilder.setContentIntent(buildActionIntent(context, app, false));
                    //第一次下载添加动作
                    DownloadTask downloadTask = downloadTasks.get(app.id);
                    // A state not listed below falls through the switch and the intent does
                    // nothing.
                    if (downloadTask != null) {
                        HttpHandler.State state = downloadTask.request.getState();
                        switch (state) {
                            case WAITING:
                            case STARTED:
                            case LOADING: {
                                //第二次点击 继续下载
                                addNotificationActions(context, app, mBuilder, R.drawable
                                        .ic_cab_done_cont);
                                // Pause: removing the task first means the next tap finds no entry
                                // and takes the first-download branch, which resumes from the
                                // partial file.
                                downloadTasks.remove(app.id);
                                downloadTask.request.cancel();
                                if (downloadTask.callback != null)
                                    downloadTask.callback.onCancelled();
                                // Percent comes from the counts saved by onLoading; for example,
                                // 300 of 1200 bytes gives 25. Before any onLoading both counts are
                                // 0, the division yields NaN, and NaN casts to 0.
                                float progress = downloadTask.loadedBytes * 1.0f / downloadTask.totalBytes * 100;
                                mBuilder.setContentText(getString(R.string.down_parse_info, (int) progress + "%"));
                                mBuilder.setProgress((int) downloadTask.totalBytes, (int) downloadTask.loadedBytes, false);
                                notificationManager.notify(app.id, mBuilder.build());
                            }
                            break;
                            case FAILURE:
                            case CANCELLED: {
                                //第n次   继续下载
                                addNotificationActions(context, app, mBuilder, R.drawable
                                        .ic_cab_done_pause);
                                // A failed or cancelled task stays in the map, so this restart
                                // replaces it under the same key.
                                startDownload(app, filePath, mBuilder);
                            }
                            break;
                        }
                    }
                    //第一次下载
                    else {
                        addNotificationActions(context, app, mBuilder, R.drawable
                                .ic_cab_done_pause);
                        startDownload(app, filePath, mBuilder);
                    }
                }
            }
        }
    }

    private void addNotificationActions(Context context, SpreadApp app, NotificationCompat
            .Builder mBuilder, int icon) {
        mBuilder.addAction(icon,
                getString(R.string.down_parse), buildActionIntent(context, app, false));
        mBuilder.addAction(R.drawable.ic_cab_done_cancel,
                getString(R.string.cancel), buildActionIntent(context, app, true));
    }

    private void startDownload(SpreadApp app, String filePath,
                               NotificationCompat.Builder mBuilder) {
        // The first true asks xUtils to resume into an existing partial .wkd file; the callback
        // updates this builder's notification as bytes arrive.
        HttpHandler<File> request = httpUtils.download(app.url, filePath, true, true, new
                NotificationDownloadCallback(this, app, mBuilder));
        DownloadTask task = new DownloadTask(request);
        downloadTasks.append(app.id, task);
    }

    private PendingIntent buildActionIntent(Context context, SpreadApp app, boolean cancel) {
        serviceIntent = new Intent(context, DownSerivce.class);
        serviceIntent.putExtra("app", app);
        serviceIntent.putExtra("cancel", cancel);
        // Pause and cancel intents differ only in extras, which PendingIntent matching ignores, so
        // a shared request code would let FLAG_CANCEL_CURRENT cancel the earlier action; the
        // counter keeps them apart.
        return PendingIntent.getService(context,
                requestCode++, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
