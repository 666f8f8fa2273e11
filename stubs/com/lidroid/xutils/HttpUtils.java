// Stand-in for xUtils 2.6 (com.lidroid.xutils.HttpUtils): requests and downloads with HttpURLConnection on a shared pool of
// background threads, callbacks on the main looper, nothing cached, no retries, loopback hosts only.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    private int timeout;
    private String charset = "UTF-8";

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        this.charset = charset;
        return this;
    }

    // nothing is cached
    public HttpUtils configHttpCacheSize(int size) {
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    // no retries are made
    public HttpUtils configRequestRetryCount(int count) {
        return this;
    }

    // the pool is shared and fixed
    public HttpUtils configRequestThreadPoolSize(int size) {
        return this;
    }

    public HttpHandler<String> send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        final HttpHandler<String> handler = new HttpHandler<>(callBack);
        final int timeout = this.timeout;
        final String charset = this.charset;
        EXECUTOR.execute(() -> handler.send(method, url, params, timeout, charset));
        return handler;
    }

    // autoRename is left to the caller, which renames the finished file itself
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<>(callBack);
        final int timeout = this.timeout;
        EXECUTOR.execute(() -> handler.download(url, new File(target), autoResume, timeout));
        return handler;
    }
}
