// Stand-in for jsbridge (com.github.lzyzsd.jsbridge.BridgeWebView, the fork with setServerUrl/setIsInjectedJS):
// a WebView keeping native handlers by name; the page calls one with
// WebViewJavascriptBridge.callHandler(name, data), which loads "yy://<name>/<encoded data>" for BridgeWebViewClient.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    static final String BRIDGE_JS = "javascript:window.WebViewJavascriptBridge={callHandler:function(n,d){"
            + "location.href='" + SCHEME + "'+n+'/'+encodeURIComponent(typeof d==='string'?d:JSON.stringify(d||''));}};";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private String serverUrl;
    boolean isInjectedJS;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient());
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Runs the handler registered under this name with the page's data; false when there is none. */
    public boolean dispatch(String handlerName, String data) {
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        handler.handler(data, response -> {
        });
        return true;
    }

    /** Pages under this url get the bridge script. */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setIsInjectedJS(boolean injected) {
        this.isInjectedJS = injected;
    }

    void injectBridge(String pageUrl) {
        if (!isInjectedJS && pageUrl != null && (serverUrl == null || pageUrl.startsWith(serverUrl))) {
            isInjectedJS = true;
            loadUrl(BRIDGE_JS);
        }
    }
}
