/*
 * Runnable that loads a fixed URL into a BridgeWebView through WebViewHelper.loadUrl. initWebView
 * passes it to TaskRunner.execute after configuring the view.
 */
package com.quavanor.zsalary.util;

import com.github.lzyzsd.jsbridge.BridgeWebView;

final class LoadUrlRunnable implements Runnable {

    private final BridgeWebView view;

    private final String url;

    private LoadUrlRunnable(BridgeWebView view, String url) {
        this.view = view;
        this.url = url;
    }

    public static Runnable create(BridgeWebView view, String url) {
        return new LoadUrlRunnable(view, url);
    }

    @Override
    public void run() {
        WebViewHelper.loadUrl(view, url);
    }
}
