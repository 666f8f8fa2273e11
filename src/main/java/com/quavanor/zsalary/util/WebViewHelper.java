/*
 * Prepares BridgeWebView and WebView instances for the app: settings, text size from Preference,
 * download handling, page clients and the first page load. initWebView runs these steps in that
 * order, so the view is configured before LoadUrlRunnable loads the URL through TaskRunner.
 * Downloads started inside a page go through DownloadStartListener to startDownload, which wraps
 * the URL in a SpreadApp for DownloadHelper.
 */
package com.quavanor.zsalary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.zsalary.download.DownloadHelper;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.MyActivity;

public class WebViewHelper {

    public static void initWebView(MyActivity activity, BridgeWebView webView,
                                   String url, ProgressBar progress) {
        // A null view is skipped entirely, so no settings, clients or load are set up.
        if (webView != null) {
            configureSettings(webView);
            setDownloadListener(activity, webView);
            webView.setWebViewClient(new ActivityWebViewClient(activity));
            webView.setWebChromeClient(new ProgressChromeClient(progress, activity));
            // The load is deferred through a Runnable rather than called directly, and happens
            // when TaskRunner runs it.
            TaskRunner.execute(LoadUrlRunnable.create(webView, url));
        }
    }

    static void loadUrl(BridgeWebView webView, String url) {
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureSettings(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();

            // A null settings object skips all setup here, including applying the stored
            // TEXT_FONTSIZE level.
            if (settings != null) {
                // 启用JavaScript
                settings.setJavaScriptEnabled(true);

                // 允许访问文件
                settings.setAllowFileAccess(true);

                // 开启Application Caches功能
                settings.setAppCacheEnabled(true);

                // 支持内容重新布局
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);

                // 支持插件
                settings.setPluginState(WebSettings.PluginState.ON);

                // 开启DOM存储API
                settings.setDomStorageEnabled(true);

                // 网页加载优先级
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                // 设置字体大小
                setTextSize(webView, Preference.getInt(ConfigName.TEXT_FONTSIZE));
                LogUtil.log("初始化Web_setting结束");
            }
        }
    }

    public static void setDownloadListener(Context context, WebView webView) {
        webView.setDownloadListener(DownloadStartListener.create(context));
    }

    static void startDownload(Context context, String url, String userAgent,
                              String contentDisposition, String mimeType, long contentLength) {
        SpreadApp app = new SpreadApp();
        // A non-empty URL gets its hashCode as the id, so the same URL always maps to the same id.
        // An empty or null URL keeps SpreadApp's default id.
        app.id = TextUtils.isEmpty(url) ? app.id : url.hashCode();
        app.url = url;
        if (!TextUtils.isEmpty(url) && url.lastIndexOf(".apk") != -1) {
            app.title = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        DownloadHelper.checkNetworkAndDownload(context, app);
    }

    public static void setTextSize(WebView webView, int size) {
        if (webView != null) {
            // Before ICE_CREAM_SANDWICH only the coarse TextSize enum is used; later versions use
            // a percentage zoom. Level 0 is smaller, levels 2 and 3 are larger, and every other
            // value, including 1, means normal. Level 2 gives a 117% zoom.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                switch (size) {
                    case 0:
                        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                        break;
                    case 2:
                        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                        break;
                    case 3:
                        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                        break;
                    default:
                        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                        break;
                }
            } else {
                switch (size) {
                    case 0:
                        webView.getSettings().setTextZoom(88);
                        break;
                    case 2:
                        webView.getSettings().setTextZoom(117);
                        break;
                    case 3:
                        webView.getSettings().setTextZoom(133);
                        break;
                    default:
                        webView.getSettings().setTextZoom(100);
                        break;
                }
            }
            LogUtil.log("初始化文字大小完毕");
        }
    }
}
