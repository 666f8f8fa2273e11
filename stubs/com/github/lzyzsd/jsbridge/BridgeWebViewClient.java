// Stand-in for jsbridge (com.github.lzyzsd.jsbridge.BridgeWebViewClient): injects the bridge script when a page
// finishes and turns the page's "yy://<name>/<encoded data>" loads into calls of the named native handler.
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME) && view instanceof BridgeWebView) {
            String message = url.substring(BridgeWebView.SCHEME.length());
            int slash = message.indexOf('/');
            String name = slash < 0 ? message : message.substring(0, slash);
            String data = slash < 0 ? null : Uri.decode(message.substring(slash + 1));
            ((BridgeWebView) view).dispatch(name, data);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).injectBridge(url);
        }
    }
}
