/*
 * Record kept in DownSerivce.downloadTasks for each app id: the running request, an optional
 * listener that receives forwarded events, and the latest byte counts.
 */
package com.quavanor.zsalary.download;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 保留下载请求和回调的任务记录。
 */
public class DownloadTask {
    public final HttpHandler<File> request;
    public/*nullable*/ RequestCallBack<File> callback;
    public long totalBytes;
    public long loadedBytes;

    public DownloadTask(HttpHandler<File> request) {
        this.request = request;
    }
}
