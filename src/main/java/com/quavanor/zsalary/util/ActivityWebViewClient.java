/*
 * WebViewClient that gives the JS bridge the first claim on each URL. Other schemes are opened by
 * outside apps through ACTION_VIEW, and everything else loads normally in the WebView.
 */
package com.quavanor.zsalary.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.quavanor.zsalary.ui.MyActivity;

/**
 * 保留 JS 桥的 WebViewClient：http 链接在当前页打开，其它协议交给系统应用
 */
public class ActivityWebViewClient extends BridgeWebViewClient {

    private final MyActivity mActivity;

    public ActivityWebViewClient(MyActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // startsWith("http") also matches https. A null url falls through to normal loading.
        if (url != null && !url.startsWith("http")) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.logError("ActivityWebViewClient", e);
            }
            return true;
        }
        return false;
    }
}
