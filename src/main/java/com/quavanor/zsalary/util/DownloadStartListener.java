/*
 * Adapts WebView's DownloadListener to WebViewHelper.startDownload. It keeps the Context it was
 * created with and forwards every download argument unchanged; WebViewHelper.setDownloadListener
 * installs one on each WebView.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

    private final Context context;

    private DownloadStartListener(Context context) {
        this.context = context;
    }

    public static DownloadListener create(Context context) {
        return new DownloadStartListener(context);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength) {
        WebViewHelper.startDownload(context, url, userAgent, contentDisposition, mimeType,
                contentLength);
    }
}
