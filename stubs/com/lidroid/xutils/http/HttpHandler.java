// Stand-in for xUtils 2.6 (com.lidroid.xutils.http.HttpHandler): runs one request with HttpURLConnection (loopback hosts only,
// no cache, no redirects) and hands its callbacks to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private long lastLoading;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public void cancel() {
        if (state == State.WAITING || state == State.STARTED || state == State.LOADING) {
            state = State.CANCELLED;
            mainHandler.post(callBack::onCancelled);
        }
    }

    @SuppressWarnings("unchecked")
    public void send(HttpMethod method, String url, RequestParams params, int timeout, String charset) {
        if (!start()) {
            return;
        }
        try {
            HttpURLConnection conn = open(params.withQuery(url), timeout);
            conn.setRequestMethod(method.name());
            params.writeTo(conn, method == HttpMethod.POST);
            if (checkStatus(conn)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(conn.getInputStream(), out, -1, 0);
                finish((T) out.toString(charset));
            }
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public void download(String url, File target, boolean autoResume, int timeout) {
        if (!start()) {
            return;
        }
        try {
            long length = autoResume && target.exists() ? target.length() : 0;
            HttpURLConnection conn = open(url, timeout);
            if (length > 0) {
                conn.setRequestProperty("Range", "bytes=" + length + "-");
            }
            if (length > 0 && conn.getResponseCode() == 416) {
                // the file is already complete
                finish((T) target);
                return;
            }
            if (checkStatus(conn)) {
                boolean append = length > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? length : 0;
                long total = conn.getContentLength() < 0 ? -1 : current + conn.getContentLength();
                target.getAbsoluteFile().getParentFile().mkdirs();
                if (copy(conn.getInputStream(), new FileOutputStream(target, append), total, current)) {
                    finish((T) target);
                }
            }
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        }
    }

    private static HttpURLConnection open(String url, int timeout) throws IOException {
        URL u = new URL(url);
        String host = u.getHost();
        // In this stub any host other than localhost or a 127.x address raises an IOException,
        // which ends in onFailure. The real xUtils HttpHandler sends requests to any host.
        if (!("localhost".equals(host) || host.startsWith("127."))) {
            throw new IOException("not a loopback host: " + host);
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    private boolean checkStatus(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() >= 300) {
            fail(new HttpException(conn.getResponseMessage()), conn.getResponseMessage());
            return false;
        }
        return true;
    }

    // copies in to out (both closed); total >= 0 reports progress; false when cancelled
    private boolean copy(InputStream in, OutputStream out, long total, long current) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (state == State.CANCELLED) {
                    return false;
                }
                out.write(buffer, 0, n);
                current += n;
                if (total >= 0) {
                    loading(total, current);
                }
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }

    private synchronized boolean start() {
        if (state == State.CANCELLED) {
            return false;
        }
        state = State.STARTED;
        mainHandler.post(callBack::onStart);
        return true;
    }

    private void loading(final long total, final long current) {
        long now = System.currentTimeMillis();
        if (current >= total || now - lastLoading >= 300) {
            lastLoading = now;
            state = State.LOADING;
            mainHandler.post(() -> callBack.onLoading(total, current, false));
        }
    }

    private void finish(T result) {
        if (state != State.CANCELLED) {
            state = State.SUCCESS;
            mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
        }
    }

    private void fail(final HttpException error, final String msg) {
        if (state != State.CANCELLED) {
            state = State.FAILURE;
            mainHandler.post(() -> callBack.onFailure(error, msg));
        }
    }
}
