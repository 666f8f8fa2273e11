/*
 * Shows one article in a JS-bridge web view, with a share-count button in the title bar and a
 * banner ad in a bottom panel that slides away as the reader scrolls. onActivityCreated registers
 * with the event bus, builds the title bar and ad, asks the server for the article's share count
 * and read-record id (rid), then loads the page and wires the JavaScript handlers. Page scripts
 * drive sharing, downloads, image viewing and opening further articles through those handlers. The
 * static NetUtils.loadUrls collection holds the URL of each open article page; it caps how many
 * detail pages are stacked, and this fragment adds and removes its current URL. The rid is sent
 * back to the server once, when the reader leaves or switches articles.
 */
package com.quavanor.zsalary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdConfigNew;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.ad.AdUtils;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.download.DownloadHelper;
import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.ShareRecord;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.HttpResponse;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.impl.TencentImpl;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.PackageUtils;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.StringUtil;
import com.quavanor.zsalary.util.TaskRunner;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.util.WebViewHelper;
import com.quavanor.zsalary.util.ViewUtils;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.SwipeLayout;
import com.quavanor.zsalary.widget.TitleBar;
import com.quavanor.zsalary.widget.guide.GuideManager;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class ArticleDetailFragment extends TitleBarFragment {

    @Id(id = R.id.webview)
    private BridgeWebView mWebView;

    @Id(id = R.id.fv_frame)
    private FrameView mFrameView;

    @Id(id = R.id.pb_progress)
    private ProgressBar mProgressBar;

    @Id(id = R.id.ll_bottom_panel)
    private RelativeLayout mBottomPanel;

    /**
     * Created in onCreateView whether or not the Baidu banner is chosen, so onDestroy can always
     * destroy it.
     */
    private AdView mAdView;
    /**
     * Hidden until the server reports a share count; tapping it opens the share list.
     */
    private TextView shareView;
    private TitleBar mTitleBar;
    /**
     * Set from the "item" argument and replaced by reloadWeb when a linked article is loaded into
     * this same page.
     */
    Article mArticle;
    /**
     * Scaled touch slop, the minimum vertical finger travel before the bottom panel is hidden or
     * shown.
     */
    int mTouchSlop;
    /**
     * Defaults for partial share data coming from the page; rebuilt whenever mArticle changes.
     */
    private ShareInfo mShareInfo;
    private TencentImpl mTentctenQQ;
    private WeixinImpl mWeixin;
    private AnimatorSet hideAnimatorSet;
    private AnimatorSet backAnimatorSet;
    /**
     * When false, leaving the article closes the whole app instead of just this activity; defaults
     * to true if the argument is absent.
     */
    private boolean isRunning;
    /**
     * Read-record id from the article_data response; non-null only between a successful load and
     * the next recordTime call.
     */
    private String rid;

    /**
     * Once NetUtils.loadUrls holds this many URLs, a linked article replaces the current page
     * instead of opening a new activity.
     */
    private static final int MAX_OPEN_WINDOWS = 3;

    @Id(id = R.id.sl_layout)
    private SwipeLayout mLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later steps read mArticle, which comes only from the "item" argument.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArticle = bundle.getParcelable("item");
            isRunning = bundle.getBoolean("isRun", true);
            mShareInfo = new ShareInfo(mArticle);
        }

    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        ViewHelper.init(this, root);
        // Built here so loadBaidu only has to attach it and onDestroy can release it.
        mAdView = new AdView(context, "YOUR_BAIDU_AD_PLACE_ID");

        // The button is built here but added to the title bar in loadView, once the title bar is
        // available.
        shareView = new TextView(context);
        shareView.setId(R.id.menu_share);
        shareView.setVisibility(View.GONE);
        shareView.setGravity(Gravity.CENTER);
        int itemPadding = DensityUtils.dp2px(App.getContext(), 4.0F);
        shareView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        shareView.setTextColor(App.getColorValue(R.color.white));
        shareView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareActivity();
            }
        });
        shareView.setBackgroundResource(R.drawable.share_num_bg);
        return root;
    }

    void onRecordTimeResponse(HttpResponse response) {
        LogUtil.log("rid:" + rid + "message:" + response.message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.regist(this);
        loadView();
        initArticleData();
        loadWebData();
    }


    private void loadView() {

        mTitleBar = getTitleBar();
        // Back goes through articleFinish so the reading time is reported before the activity
        // closes.
        mTitleBar.setBackListener(v -> articleFinish());
        mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha_gary);
        mTitleBar.setBackgroundResource(R.color.white);
        mTitleBar.setItemBackground(R.drawable.white_item_selector);
        mTitleBar.setItemDivideColor(App.getColorValue(R.color.line));
        mTitleBar.setTitleColor(App.getColorValue(R.color.text_color));
        mTitleBar.setDivideGravity(TitleBar.DIVIDE_BOTTOM);


        int itemPadding = DensityUtils.dp2px(App.getContext(), 4.0F);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        params.rightMargin = itemPadding * 3;
        params.gravity = Gravity.CENTER_VERTICAL;
        // The right margin is three times the 4dp item padding, i.e. 12dp.
        mTitleBar.addMenuView(shareView, params);


        mLayout.setSwipeListener(() -> articleFinish());
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        // Vertical drags on the web view slide the bottom panel; mTouchSlop must be set first.
        mWebView.setOnTouchListener(new ArticleDetailPanelSlideListener(this));


        AdUtils.loadAd(AdUtils.AdType.BANNEL, this::onBannerConfigLoaded);
    }


    /**
     * Picks the banner network from the remote config; a null config, or one with none of the
     * three flags set, shows no banner.
     */
    void onBannerConfigLoaded(AdConfigNew config) {

        if (config != null && config.isBaiduBanner()) {
            loadBaidu();
        } else if (config != null && config.isTencentBanner()) {
            loadTencent();
        } else if (config != null && config.isAllBanner()) {
            // 两家广告轮流展示
            int chance = Preference.getInt(ConfigName.SHOW_BANNER_COUNT, 0);
            // SHOW_BANNER_COUNT is increased once per fragment destroyed, so successive articles
            // alternate: a stored 0 or 2 loads Baidu, 1 or 3 loads Tencent.
            if (chance % 2 == 0) {
                loadBaidu();
            } else {
                loadTencent();
            }
        }

    }


    void loadBaidu() {
        AdSettings.setKey(new String[]{"baidu", "中国"});
        mAdView.setListener(new ArticleDetailBaiduBannerListener(this));

        // The ad is appended to the bottom panel, so the panel's slide animations move it too.
        mBottomPanel.addView(mAdView);
    }


    private void loadTencent() {
        Activity activity = getActivity();
        // The config arrives through a callback, so the fragment may already be detached; then no
        // banner is added.
        if (activity != null) {
            BannerView bv = new BannerView(getActivity(), ADSize.BANNER, "YOUR_GDT_APP_ID",
                    "YOUR_GDT_BANNER_POS_ID");
            bv.setRefresh(30);
            bv.setADListener(new ArticleDetailTencentBannerListener(this));
            mBottomPanel.addView(bv);
            /* 发起广告请求，收到广告数据后会展示数据   */
            bv.loadAD();
        }
    }

    private void loadWebData() {
        // 记录当前打开的文章地址
        NetUtils.loadUrls.add(mArticle.url);

        ArticleHelper.preloadImage(mArticle.thumb);

        // The bridge is given the base address of the article URL before the page starts loading.
        mWebView.setServerUrl(StringUtil.getBaseUrl(mArticle.url));
        WebViewHelper.initWebView((MyActivity) getActivity(), mWebView, getWebViewUrl(mArticle.url), mProgressBar);
        mFrameView.setContainerShownImmediately(true);

        // Handlers are registered after initWebView; they use the QQ and WeChat objects fetched
        // below only when the page invokes them.
        initjJsBridgeHandler();
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(getActivity(), TencentImpl.class, Preference
                .getString(59, "YOUR_QQ_APP_ID"));
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(getActivity(), WeixinImpl.class, Preference
                .getString(49, "YOUR_WX_APP_ID"));
    }

    public void initArticleData() {

        // Both the initial load and onShareEvent refresh through here; the request is handed to
        // App.runIfLoggedIn as a callback.
        App.runIfLoggedIn(userInfo -> {
            RxHttp.callParams("article_data", this::onArticleDataLoaded, mArticle.id, mArticle.catid);
        });

    }

    /**
     * Parses the "items" JSON string; a share_num of -1 keeps the share button hidden, any other
     * value shows it with the count and triggers the guide overlay.
     */
    void onArticleDataLoaded(Map map) {
        Map<String, String> dataMap = JsonUtils.toMap((String) map.get("items"));
        if (dataMap != null) {
            int shareNum = JsonUtils.parseInt(dataMap.get("share_num"));
            if (-1 != shareNum) {
                ViewUtils.setVisible(shareView, true);
                shareView.setText(App.formatString(R.string.share_count_value, shareNum));

                GuideManager.getInstance().showGuide(this, getActivity());
            }

            // Stored for recordTime; it is replaced whenever the data is reloaded, including after
            // a share.
            rid = dataMap.get("rid");
        }
    }


    /**
     * Appends catid as a query parameter only when it is non-empty; for catid "12" the list is
     * [("catid","12")], for an empty catid NetUtils.getNewUrl receives an empty list.
     */
    private String getWebViewUrl(String url) {

        ArrayList<Pair<String, String>> params = new ArrayList<>();
        if (!TextUtils.isEmpty(mArticle.catid)) {
            params.add(new Pair<>("catid", mArticle.catid));
        }

        return NetUtils.getNewUrl(url, params);
    }


    private void openShareActivity() {
        Intent it = new Intent(getActivity(), ShareListActivity.class);
        // A fresh ShareInfo is built from the current article rather than passing mShareInfo.
        it.putExtra("share_info", new ShareInfo(mArticle));
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view's onResume is looked up and called reflectively; any failure is only
        // printed and the fragment still resumes.
        try {
            Method m = mWebView.getClass().getMethod("onResume");
            m.invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same reflective call for onPause; an exception is printed and ignored.
        try {
            Method m = mWebView.getClass().getMethod("onPause");
            m.invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Advances the alternation counter read by onBannerConfigLoaded; values above 1000 restart
        // at 0 before the increment, so 1001 is stored as 1.
        int op = Preference.getInt(ConfigName.SHOW_BANNER_COUNT, 0);
        op = op > 1000 ? 0 : op;
        Preference.setInt(ConfigName.SHOW_BANNER_COUNT, ++op);


        // Reports reading time if articleFinish has not already done so; recordTime clears rid so
        // it is sent only once.
        recordTime();
        BusProvider.unregist(this);
        if (mArticle != null) {
            // Removes the URL currently shown, which after a reloadWeb is the last article loaded,
            // not the first.
            NetUtils.loadUrls.remove(mArticle.url);
        }
        mWebView.destroy();
        mAdView.destroy();
        super.onDestroy();
    }


    /**
     * Cancels a running hide first, then animates from the panel's current offset back to 0 so a
     * reversed gesture does not jump; a back animation already running is left alone.
     */
    void animateBack() {
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }

        if (backAnimatorSet == null || !backAnimatorSet.isRunning()) {
            backAnimatorSet = new AnimatorSet();
            ObjectAnimator animators = ObjectAnimator.ofFloat(mBottomPanel, "translationY",
                    com.nineoldandroids.view.ViewHelper.getTranslationY(mBottomPanel), 0);
            backAnimatorSet.play(animators);
            backAnimatorSet.start();
        }
    }

    /**
     * Mirror of animateBack: slides the panel down by its own height from wherever it currently
     * is.
     */
    void animateHide() {
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            backAnimatorSet.cancel();
        }

        if (hideAnimatorSet == null || !hideAnimatorSet.isRunning()) {
            hideAnimatorSet = new AnimatorSet();
            ObjectAnimator animators = ObjectAnimator.ofFloat(mBottomPanel, "translationY",
                    com.nineoldandroids.view.ViewHelper.getTranslationY(mBottomPanel), mBottomPanel.getHeight());
            hideAnimatorSet.play(animators);
            hideAnimatorSet.start();
        }
    }


    /**
     * Measures each move from the ACTION_DOWN position, not from the previous move; with a slop of
     * 16 and a press at y=500, reaching y=480 gives diff -20 and hides the panel once, while going
     * back down past the slop restores it.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        private float lastY;
        private boolean hidePanel;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    hidePanel = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float diff = event.getRawY() - lastY;
                    if (Math.abs(diff) >= mTouchSlop) {
                        if (diff < 0) {
                            if (!hidePanel) {
                                animateHide();
                                hidePanel = true;
                            }
                        } else {
                            if (hidePanel) {
                                animateBack();
                                hidePanel = false;
                            }
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (hidePanel) {
                        lastY = event.getRawY();
                        hidePanel = false;
                    }
                    break;
            }

            // Returning false leaves the event to the web view, so scrolling still works.
            return false;
        }

    };


    /**
     * Each name is a handler the page script calls by name; the data argument is the JSON string
     * the page sends.
     */
    private void initjJsBridgeHandler() {
        mWebView.registerHandler("openSourceUrl", this::onOpenSourceUrl);
        mWebView.registerHandler("downloadApp", this::onDownloadApp);
        mWebView.registerHandler("shareWxf", this::onShareWxf);
        mWebView.registerHandler("shareWxhy", this::onShareWxhy);
        mWebView.registerHandler("shareQzone", (data, function) -> {

            // Missing share fields are taken from the current article; an empty url becomes the
            // article share link built with code 4.
            final ShareInfo shareInfo = getShareInfo(data);
            if (shareInfo != null) {
                shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(4, mArticle.id, mArticle
                        .catid) : shareInfo.url;
                final int shareTimesQzone = Preference.getInt(ConfigName.SHARE_QQZONE_NUM, 0);
                final int shareTimesQQ = Preference.getInt(ConfigName.SHARE_QQZONE_BY_ARTICLE_NUM, 0);
                final int shareTimesQQhy = Preference.getInt(ConfigName.SHARE_QQZONE_TIMES, 0);

                // The same code 4 is used for the share-limit check and for the share call in
                // onQzoneAuthorized; the share runs only when ConfigLoader approves and supplies
                // the user.
                ConfigLoader.checkShareLimit(shareTimesQzone, shareTimesQQ, shareTimesQQhy, shareInfo.id, 4,
                        userInfo -> onQzoneAuthorized(shareInfo, userInfo));
            }
        });
        mWebView.registerHandler("shareQhy", this::onShareQhy);
        mWebView.registerHandler("onImgClick", this::onImgClick);
        mWebView.registerHandler("openShare", this::onShareOpen);
        mWebView.registerHandler("openArticle", this::onOpenArticle);
        mWebView.registerHandler("openWxApp", this::onOpenWxApp);
        mWebView.registerHandler("copyText", ArticleDetailFragment::onCopyText);
    }

    // 在新页面打开 http 链接
    void onOpenSourceUrl(String data, CallBackFunction function) {
        Map<String, String> dataMap = JsonUtils.toMap(data);
        if (dataMap != null) {
            String url = dataMap.get("url");
            // Only URLs starting with "http" are opened, which also admits https; anything else is
            // ignored.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                WebViewActivity.toWebViewActivity(getActivity(), true, true, null, url);
            }

        }
    }

    void onDownloadApp(String data, CallBackFunction function) {
        if (data != null) {
            SpreadApp spreadApp = JsonUtils.fromJson(data, SpreadApp.class);
            if (spreadApp != null && !TextUtils.isEmpty(spreadApp.url)) {
                // The download is tagged with source 4 before it is handed to DownloadHelper.
                spreadApp.from = 4; //来源
                // The toast appears only on Wi-Fi; the network check and the ad click report
                // happen either way.
                if (RxHttp.isWIFI(App.getContext())) {
                    ToastUtil.show(App.formatString(R.string.download_app, spreadApp.title));
                }
                DownloadHelper.checkNetworkAndDownload(getActivity(), spreadApp);

                ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.CLICK, AdSource.LOCAL_AD, spreadApp.id);
            }
        }
    }


    /**
     * WeChat share with code 1; three stored counters go to checkShareLimit, and the share starts
     * only from its callback.
     */
    void onShareWxf(String data, CallBackFunction function) {
        ShareInfo shareInfo = getShareInfo(data);
        if (shareInfo != null) {
            shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(1, mArticle.id,
                    mArticle.catid) : shareInfo.url;

            ArticleHelper.preloadImage(shareInfo.thumb);

            final int shareTimes = Preference.getInt(ConfigName.SHARE_FRIENDS_NUM, 0);
            final int shareTimesQzone = Preference.getInt(ConfigName.SHARE_WEIXIN_BY_ARTICLE_NUM, 0);
            final int shareTimesQQhy = Preference.getInt(ConfigName.SHARE_WEIXIN_TIMES, 0);

            ConfigLoader.checkShareLimit(shareTimes, shareTimesQzone, shareTimesQQhy, shareInfo.id, 1,
                    userInfo -> onWxAuthorized(shareInfo, userInfo));
        }
    }

    void onWxAuthorized(ShareInfo shareInfo, UserInfo userInfo) {
        // The completion callback reports the share to the server and then saves a local
        // ShareRecord; the userid string must parse as a long for the record to be built.
        mWeixin.share(getActivity(), 1, shareInfo, () -> {
            ArticleHelper.reportShare(mArticle.id, 1, mArticle.catid, this::onWxShareDone);
            // 本地记录分享

            new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 1).save();
        });
    }

    void onWxShareDone() {
        // Posted on the bus this fragment is registered with, so onShareEvent reloads the share
        // count for this article.
        BusProvider.post(new ShareEvent(mArticle.id));
    }

    void onShareWxhy(String data, CallBackFunction function) {
        final ShareInfo shareInfo = getShareInfo(data);
        if (shareInfo != null) {
            shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(2, mArticle.id, mArticle
                    .catid) : shareInfo.url;
            ArticleHelper.preloadImage(shareInfo.thumb);
            final int shareTimes = Preference.getInt(ConfigName.WX_ARTICLE_SHARE_NUM, 0);

            // Uses the single-counter checkShareTimes with code 2, unlike the code 1 path which
            // uses checkShareLimit.
            ConfigLoader.checkShareTimes(shareTimes, 2, userInfo -> onWxhyAuthorized(shareInfo, userInfo));

        }

    }

    void onWxhyAuthorized(ShareInfo shareInfo, UserInfo userInfo) {
        mWeixin.share(getActivity(), 2, shareInfo, () -> {
            ArticleHelper.reportShare(mArticle.id, 2, mArticle.catid, this::onWxhyShareDone);
            // 本地记录分享
            new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 2).save();
        });
    }

    void onWxhyShareDone() {
        BusProvider.post(new ShareEvent(mArticle.id));
    }

    void onQzoneAuthorized(ShareInfo shareInfo, UserInfo userInfo) {
        // QQ shares report their result through the listener set here, so it must be set before
        // share, which gets no callback.
        mTentctenQQ.setAuthListener(new ArticleDetailQzoneShareListener(this, userInfo, shareInfo));
        mTentctenQQ.share(getActivity(), 4, shareInfo, null);
    }

    void onShareQhy(String data, CallBackFunction function) {
        ShareInfo shareInfo = getShareInfo(data);
        if (shareInfo != null) {
            shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(5, mArticle.id, mArticle
                    .catid) : shareInfo.url;
            final int shareTimes = Preference.getInt(ConfigName.QQ_ARTICLE_SHARE_NUM, 0);
            // QQ share with code 5, limited by one stored counter.
            ConfigLoader.checkShareTimes(shareTimes, 5, userInfo -> onQhyAuthorized(shareInfo, userInfo));
        }
    }

    void onQhyAuthorized(ShareInfo shareInfo, UserInfo userInfo) {
        mTentctenQQ.setAuthListener(new ArticleDetailQQShareListener(this, userInfo, shareInfo));
        mTentctenQQ.share(getActivity(), 5, shareInfo, null);
    }

    void onImgClick(String data, CallBackFunction function) {
        Map<String, String> dataMap = JsonUtils.toMap(data);
        if (dataMap != null) {
            ArrayList<String> list = JsonUtils.toList(dataMap.get("urls"), String.class);
            if (list != null && list.size() > 0) {
                // pos is the index of the tapped image within urls and becomes WebImageActivity's
                // starting position.
                int pos = Integer.valueOf(dataMap.get("pos"));

                Intent it = new Intent(getActivity(), WebImageActivity.class);
                it.putExtra("urls", list.toArray(new String[list.size()]));
                it.putExtra("position", pos);

                startActivity(it);
            }
        }
    }


    void onShareOpen(String data, CallBackFunction function) {
        openShareActivity();
    }

    void onOpenArticle(String data, CallBackFunction function) {
        if (data != null) {
            Article article = JsonUtils.fromJson(data, Article.class);
            if (article != null && article != null) {
                // Items with an ad label open in the generic web page activity and count as an ad
                // click; ordinary articles follow the window-limit rules below.
                if (!TextUtils.isEmpty(article.ad_label)) {
                    WebViewActivity.toWebViewActivity(getActivity(), true, true, article.title, article.url);
                    ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.CLICK, AdSource.LOCAL_AD, article.ad_id);
                } else {
                    // With fewer than three open article pages a new detail activity is started;
                    // the "time" extra records when it was opened.
                    if (NetUtils.loadUrls.size() < MAX_OPEN_WINDOWS) {
                        if (!TextUtils.isEmpty(article.url)) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("item", article);
                            bundle.putLong("time", System.currentTimeMillis());
                            // 从webview跳转到详情页
                            ArticleDetailActivity.toActivity(getActivity(), ArticleDetailFragment.class, bundle);
                        } else {
                            ToastUtil.show(App.formatString(R.string.article_link_error));
                        }
                    } else {
                        // At the limit the current page is reused: its URL leaves loadUrls here
                        // and reloadWeb adds the new one, so the count stays the same.
                        if (mArticle != null && !TextUtils.isEmpty(mArticle.url)) {
                            // 在已有窗口加载
                            NetUtils.loadUrls.remove(mArticle.url);
                        }
                        reloadWeb(article);
                    }
                }
            }


        }
    }

    void onOpenWxApp(String data, CallBackFunction function) {
        mWeixin.openApp(getActivity());
    }

    /**
     * Static because it touches no fragment state; empty text is ignored.
     */
    static void onCopyText(String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            ConfigLoader.copyToClipboard(data);
        }

    }

    /**
     * Returns null when the page sends JSON that cannot be parsed, and each share handler then
     * does nothing.
     */
    @Nullable
    private ShareInfo getShareInfo(String data) {
        ShareInfo shareInfo;
        if (!TextUtils.isEmpty(data)) {
            shareInfo = JsonUtils.fromJson(data, ShareInfo.class);
            if (shareInfo != null && mShareInfo != null) {
                // For data {"title":"X"} the result has title X and the id, description, thumb and
                // url of the current article.
                if (TextUtils.isEmpty(shareInfo.id)) {
                    shareInfo.id = mShareInfo.id;
                }
                if (TextUtils.isEmpty(shareInfo.title)) {
                    shareInfo.title = mShareInfo.title;
                }
                if (TextUtils.isEmpty(shareInfo.description)) {
                    shareInfo.description = mShareInfo.description;
                }
                if (TextUtils.isEmpty(shareInfo.thumb)) {
                    shareInfo.thumb = mShareInfo.thumb;
                }
                if (TextUtils.isEmpty(shareInfo.url)) {
                    shareInfo.url = mShareInfo.url;
                }
            }
        } else {
            // With no data a clone is returned, so callers that overwrite url leave mShareInfo
            // unchanged.
            shareInfo = mShareInfo != null ? mShareInfo.clone() : null;
        }
        return shareInfo;
    }

    /**
     * Switches this page to another article without a new activity.
     */
    private void reloadWeb(Article article) {
        if (article != null) {

            NetUtils.loadUrls.add(article.url);

            // Sends the previous article's rid before mArticle and rid are replaced by
            // initArticleData.
            recordTime();
            mArticle = article;
            initArticleData();
            String shareImgUrl = mArticle.thumb;
            if (!TextUtils.isEmpty(shareImgUrl)) {
                File localFile = NetUtils.getShareImage(shareImgUrl);
                // The share image is downloaded only when the local cached file for this thumb is
                // missing.
                if (!localFile.exists()) {
                    RxHttp.down(localFile, shareImgUrl, null);
                }
            }

            mShareInfo = new ShareInfo(mArticle);
            mShareInfo.description = article.description;

            // Clears the web view's injected-script flag before the new page is loaded.
            mWebView.setIsInjectedJS(false);
            mWebView.setServerUrl(StringUtil.getBaseUrl(mArticle.url));
            // The URL is loaded later through TaskRunner instead of inside this handler call.
            TaskRunner.execute(this::onWebReload);
        }
    }

    void onWebReload() {
        mWebView.loadUrl(getWebViewUrl(mArticle.url));
    }

    /**
     * Reports reading time first; then either closes this activity or, when it was not started
     * with isRun true, closes the whole app.
     */
    private void articleFinish() {
        recordTime();
        if (getActivity() != null) {
            if (isRunning) {
                getActivity().finish();
            } else {
                PackageUtils.finishApp();
            }
        }
    }

    /**
     * Sends the rid at most once and then clears it; with no rid nothing is sent.
     */
    private void recordTime() {
        if (!TextUtils.isEmpty(rid)) {
            RxHttp.call(null, "article_time", this::onRecordTimeResponse, new Object[]{rid});
            rid = null;
        }
    }

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        // Only a share of the article currently shown triggers a reload, which refreshes the share
        // count and rid.
        if (event != null && !TextUtils.isEmpty(mArticle.id) && mArticle.id.equals(event.articleId)) {
            initArticleData();
        }
    }

}
