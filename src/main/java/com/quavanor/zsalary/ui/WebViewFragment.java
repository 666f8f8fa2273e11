/*
 * Shows a web page inside a BridgeWebView and lets the page call back into the app by name.
 * newInstance packs the options into the argument bundle. onCreate unpacks them. onActivityCreated
 * sets up the title bar, the WebView clients and the bridge handlers, then loads the URL. The
 * handlers turn page requests into clipboard copies, QQ group joins, new web screens, app
 * downloads and Weixin or Tencent shares. The lifecycle methods recolor the title bar and pass
 * pause and resume on to the WebView, and onDestroyView destroys it.
 */
package com.quavanor.zsalary.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.download.DownloadHelper;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.preference.preference.ConfigManager;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.impl.TencentImpl;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.ui.dialog.FollowDialog;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.TaskRunner;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.util.WebViewHelper;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.TitleBar;

import java.io.File;
import java.util.Map;

public class WebViewFragment extends TitleBarFragment {

    /**
     * Argument keys written by newInstance and read back by onCreate; the key "show" holds the
     * isWebBack flag, not showBack.
     */
    private static final String PARAMS1 = "back";
    private static final String PARAMS2 = "show";
    private static final String PARAMS3 = "title";
    private static final String PARAMS4 = "url";
    @Id(id = R.id.pb_progress)
    ProgressBar mProgressBar;
    /**
     * Set the first time progress passes 30, so the container reveal in onProgressChanged runs
     * only once per fragment.
     */
    boolean isInit;
    @Id(id = R.id.fv_frame)
    FrameView mFrameView;
    /**
     * Starts as the title argument and is overwritten by each page title the WebView reports.
     */
    String mTitle;
    @Id(id = R.id.webview)
    private BridgeWebView mWebView;
    private boolean showBack;
    private boolean isWebBack;
    private String mUrl;
    private WeixinImpl mWeixin;
    private TencentImpl mTentctenQQ;

    /**
     * Shows the back icon (showBack true) but closes the activity instead of stepping back through
     * web history (isWebBack false).
     */
    public static Fragment newInstance(String title, String url) {
        return newInstance(true, false, title, url);
    }

    public static Fragment newInstance(boolean showBack, boolean isWebBack, String title, String url) {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAMS1, showBack);
        bundle.putBoolean(PARAMS2, isWebBack);
        bundle.putString(PARAMS3, title);
        bundle.putString(PARAMS4, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments both flags stay false and mTitle and mUrl stay null, so a null URL later
     * reaches loadUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            showBack = arguments.getBoolean(PARAMS1);
            isWebBack = arguments.getBoolean(PARAMS2);
            mTitle = arguments.getString(PARAMS3);
            mUrl = arguments.getString(PARAMS4);
        }
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Fills the @Id-annotated fields from the inflated view; onActivityCreated relies on
        // mWebView, mProgressBar and mFrameView being set by this call.
        ViewHelper.init(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final TitleBar titleBar = getTitleBar();
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        // The back listener steps back through web history only when isWebBack is set and there is
        // history; the title bar icon always finishes the activity.
        if (showBack) {
            titleBar.setIcon(isWebBack ? R.drawable.abc_ic_clear_mtrl_alpha : R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            setOnBackListener(() -> {
                if (isWebBack && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            });
            titleBar.setBackListener(v -> {
                getActivity().finish();
            });
        } else {
            // An icon of -1 is passed when no back navigation is wanted.
            titleBar.setIcon(-1);
        }
        // Load start time, read in onProgressChanged to choose between an animated and an
        // immediate reveal.
        final long currentTimeMillis = System.currentTimeMillis();
        // Share implementations come from AuthorizeManager, keyed by app ids stored in Preference
        // with built-in defaults.
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(getActivity(), TencentImpl.class, Preference.getString(ConfigName.SHARE_QQ_KEY, "YOUR_QQ_APP_ID"));
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(getActivity(), WeixinImpl.class, Preference.getString(ConfigName.WEIXIN_APPID, "YOUR_WX_APP_ID"));
        WebViewHelper.configureSettings(mWebView);
        WebViewHelper.setDownloadListener(getActivity(), mWebView);
        // Returning true consumes long presses, so the WebView's default long-press behaviour
        // never runs.
        mWebView.setOnLongClickListener((v) -> true);
        mWebView.setWebViewClient(new BridgeWebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so the page does not load over that
                // connection.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The assignment updates mTitle and the visible title bar in one step.
                setTitle(mTitle = title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Example: if progress first reaches 35 at 300 ms after the start time, the
                // container appears immediately; if it reaches 35 at 800 ms, it appears with the
                // animated reveal.
                if (!isInit && newProgress > 30) {
                    isInit = true;
                    if ((System.currentTimeMillis() - currentTimeMillis) > 500) {
                        mFrameView.setContainerShown(true);
                    } else {
                        mFrameView.setContainerShownImmediately(true);
                    }
                }
                // At 100 the bar fades to alpha 0 over 300 ms on API levels above HONEYCOMB and is
                // hidden outright on older ones; nothing here makes it visible again.
                if (100 == newProgress) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        mProgressBar.animate()
                                .alpha(0f)
                                .setDuration(300);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // None of the handlers below call cb, so the page gets no reply from the bridge; each acts
        // only on the data string it receives.
        mWebView.registerHandler("copyText", (data, cb) -> {
            if (!TextUtils.isEmpty(data)) {
                ConfigLoader.copyToClipboard(data);
            }
        });

        mWebView.registerHandler("inviteQQ", (data, cb) -> {
            if (!TextUtils.isEmpty(data)) {
                joinQQGroup(data);
            }
        });

        // The "http" prefix check accepts both http and https; the link opens in a new
        // WebViewActivity with back and web-back enabled and no preset title.
        mWebView.registerHandler("openSourceUrl", (data, cb) -> {
            Map<String, String> map = JsonUtils.toMap(data);
            if (map != null) {
                String url = map.get("url");
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebViewActivity.toWebViewActivity(getActivity(), true, true, null, url);
                }
            }
        });

        mWebView.registerHandler("downloadApp", (data, cb) -> {
            // JSON without a url is ignored; the toast appears only on Wi-Fi, but
            // checkNetworkAndDownload is called on every network type, and the click is recorded
            // under the app's id.
            if (data != null) {
                SpreadApp spreadApp = JsonUtils.fromJson(data, SpreadApp.class);
                if (spreadApp != null && !TextUtils.isEmpty(spreadApp.url)) {
                    // The from value is set to 4 for downloads started from this page.
                    spreadApp.from = 4;
                    if (RxHttp.isWIFI(App.getContext())) {
                        ToastUtil.show(App.formatString(R.string.download_app, spreadApp.title));
                    }
                    DownloadHelper.checkNetworkAndDownload(getActivity(), spreadApp);
                    ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.CLICK, AdSource.LOCAL_AD, spreadApp.id);
                }
            }
        });

        mWebView.registerHandler("shareWxf", (data, cb) -> {
            ShareInfo shareInfo = getShareInfo(data);
            if (shareInfo != null) {
                String thumb = shareInfo.thumb;
                if (!TextUtils.isEmpty(thumb)) {
                    // If the thumbnail is not yet in its share image file, a download is started
                    // into it before the share is made.
                    File file = NetUtils.getShareImage(thumb);
                    if (!file.exists()) {
                        RxHttp.down(file, thumb, null);
                    }
                }
                mWeixin.share(getActivity(), 1, shareInfo, null);
            }
        });

        mWebView.registerHandler("shareWxhy", (data, cb) -> {
            ShareInfo shareInfo = getShareInfo(data);
            if (shareInfo != null) {
                mWeixin.share(getActivity(), 2, shareInfo, null);
            }
        });

        mWebView.registerHandler("shareQzone", (data, cb) -> {
            ShareInfo shareInfo = getShareInfo(data);
            if (shareInfo != null) {

                // The listener is replaced on every call; success does nothing and failure shows a
                // toast.
                mTentctenQQ.setAuthListener(new AuthListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onFail(boolean b, Exception e) {
                        ToastUtil.show(R.string.share_fail);
                    }
                });
                mTentctenQQ.share(getActivity(), 4, shareInfo, null);
            }
        });

        mWebView.registerHandler("shareQhy", (data, cb) -> {
            ShareInfo shareInfo = getShareInfo(data);
            if (shareInfo != null) {

                // Same listener handling as the Qzone handler, with share type 5 instead of 4.
                mTentctenQQ.setAuthListener(new AuthListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onFail(boolean b, Exception e) {
                        ToastUtil.show(R.string.share_fail);
                    }
                });
                mTentctenQQ.share(getActivity(), 5, shareInfo, null);
            }
        });

        mWebView.registerHandler("copyTextAndToWx", (data, cb) -> {
            if (!TextUtils.isEmpty(data)) {
                ConfigLoader.copyToClipboard(data);
            }
            // The dialog opens even when no text was copied.
            new FollowDialog(getActivity()).show();
        });

        mWebView.registerHandler("startWx", (data, cb) -> {
            mWeixin.openApp(getActivity());
        });

        // Loading starts only after every handler is registered, so calls the page makes while
        // loading can find them.
        TaskRunner.execute(() -> mWebView.loadUrl(mUrl));
    }

    @Nullable
    private ShareInfo getShareInfo(String data) {
        ShareInfo shareInfo = null;
        if (!TextUtils.isEmpty(data)) {
            shareInfo = JsonUtils.fromJson(data, ShareInfo.class);
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.thumb)) {
                ArticleHelper.preloadImage(shareInfo.thumb);
            }
        }
        return shareInfo;
    }

    /**
     * The key is appended to the URI as it is, with no encoding. If no installed app can handle
     * the URI, startActivity throws, and the catch shows a toast instead of crashing.
     */
    public void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.show(R.string.invite_qq_fail);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Applies the web title colors from the config while this page is showing; onPause
            // restores the main tab colors, so the host screen gets its own bar back.
            ConfigManager.get().uiInfo(this, info -> {
                if (info != null) {
                    int color = info.getColor("web.title.bg", 0xFFFF5666);
                    int textColor = info.getColor("web.title.text", 0xFFF0F0F0);
                    setTitleBackgroundColor(color);
                    setTitleBarTextColor(textColor);
                }
            });
            // The WebView's onResume is looked up and called by reflection. Any failure, including
            // one raised by the uiInfo call above, is caught and printed.
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ConfigManager.get().uiInfo(this, info -> {
                if (info != null) {
                    int color = info.getColor("main.tab.bg", 0xFF1C1D22);
                    int textColor = info.getColor("main.tab.text", 0xFFF0F0F0);
                    setTitleBackgroundColor(color);
                    setTitleBarTextColor(textColor);
                }
            });
            // Mirrors onResume: pause is called by reflection, and errors are printed rather than
            // thrown.
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed along with the view, after which the handlers registered on it
        // no longer run.
        mWebView.destroy();
    }
}
