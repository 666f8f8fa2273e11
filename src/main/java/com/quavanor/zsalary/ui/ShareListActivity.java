/*
 * Shows a bottom-anchored share sheet for the ShareInfo passed in the "share_info" extra, with one
 * row per target platform plus a copy-link row. Each row's listener runs a quota check through
 * ConfigLoader, fills in a share URL when the info has none, and hands the share to the WeChat or
 * Tencent helper. A successful share is reported through ArticleHelper, posts a ShareEvent, saves
 * a ShareRecord and closes the sheet. A touch outside the window, a back press or an activity
 * result also closes it, and every close goes through finish() so the exit animation is applied.
 */
package com.quavanor.zsalary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.SharePlatformControl;
import com.quavanor.zsalary.model.ShareRecord;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.ShareEnum;
import com.quavanor.zsalary.share.impl.TencentImpl;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.StringUtil;
import com.quavanor.zsalary.util.ToastUtil;

public class ShareListActivity extends MyActivity {

    @Id(id = R.id.ll_item1)
    private View ll_item1;
    @Id(id = R.id.ll_item2)
    private View ll_item2;
    @Id(id = R.id.ll_item3)
    private View ll_item3;
    @Id(id = R.id.ll_item4)
    private View ll_item4;
    @Id(id = R.id.tv_desc1)
    private TextView desc1;
    @Id(id = R.id.tv_desc2)
    private TextView desc2;
    @Id(id = R.id.tv_desc3)
    private TextView desc3;
    @Id(id = R.id.tv_desc4)
    private TextView desc4;
    /**
     * One Tencent instance serves both the QQ and Qzone rows, and each click swaps in its own
     * AuthListener.
     */
    private TencentImpl mTentctenQQ;
    private WeixinImpl mWeixin;
    /**
     * Holds the extra as received; it can be null, in which case no share row gets a listener.
     */
    private ShareInfo mInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_list);
        // Must come after setContentView, because the annotated fields point at views in that
        // layout.
        ViewHelper.init(this);

        Window window = getWindow();
        // Full width and wrapped height, pinned to the bottom, so the activity window sits like a
        // sheet over the screen below.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initData();
    }

    private void initData() {

        Intent intent = getIntent();
        // Returning here leaves every row without a listener, the cancel button included.
        if (intent == null) {
            return;
        }

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            finish();
        });

        // Each app id comes from Preference, with the second argument as the default when the key
        // is absent.
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(this, TencentImpl.class, Preference.getString(ConfigName.SHARE_QQ_KEY, "YOUR_QQ_APP_ID"));
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class, Preference.getString(ConfigName.WEIXIN_APPID, "YOUR_WEIXIN_APP_ID"));

        mInfo = intent.getParcelableExtra("share_info");
        findViewById(R.id.ll_item1).setOnClickListener(getShareListener(ShareEnum.WEIXIN_CIRCLE, mInfo));
        findViewById(R.id.ll_item2).setOnClickListener(getShareListener(ShareEnum.WEIXIN, mInfo));
        findViewById(R.id.ll_item3).setOnClickListener(getShareListener(ShareEnum.QZONE, mInfo));
        findViewById(R.id.ll_item4).setOnClickListener(getShareListener(ShareEnum.QQ, mInfo));
        findViewById(R.id.ll_item5).setOnClickListener(getShareListener(ShareEnum.COPAY, mInfo));

        // Server-configured texts take priority, and the bundled string resources are the
        // fallback.
        desc1.setText(Preference.getString(ConfigName.SHARE_FRIENDS_TXT, App.formatString(R.string.share_desc1)));
        desc2.setText(Preference.getString(ConfigName.SHARE_WX_TXT, App.formatString(R.string.share_desc2)));
        desc3.setText(Preference.getString(ConfigName.SHARE_QQZONE_TXT, App.formatString(R.string.share_desc3)));
        desc4.setText(Preference.getString(ConfigName.SHARE_QQ_TXT, App.formatString(R.string.share_desc4)));

        // Each flag of 1 shows its row and any other value hides it; when control is null the
        // layout's own visibility stands, and the copy row is never hidden here.
        String json = Preference.getString(ConfigName.ARTICLE_SHARE_PLATFORM);
        SharePlatformControl control = JsonUtils.fromJson(json, SharePlatformControl.class);
        if (control != null) {
            ll_item1.setVisibility(control.wx_pyq == 1 ? View.VISIBLE : View.GONE);
            ll_item2.setVisibility(control.wx == 1 ? View.VISIBLE : View.GONE);
            ll_item3.setVisibility(control.qq_zone == 1 ? View.VISIBLE : View.GONE);
            ll_item4.setVisibility(control.qq == 1 ? View.VISIBLE : View.GONE);
        }

        findViewById(R.id.tv_strategy).setOnClickListener(view -> {
            WebViewActivity.toWebViewActivity(this, App.formatString(R.string.about_us), "http://www.portal.example/user/startegy");

        });
    }


    /**
     * Returns null for a null info, so that row stays unclickable. The platform code (1 moments, 2
     * chat, 4 Qzone, 5 QQ, 7 copy) is passed unchanged to the quota check, the URL builder, the
     * share call, the report and the record.
     */
    private View.OnClickListener getShareListener(ShareEnum shareEnum, ShareInfo info) {
        if (info == null) {
            return null;
        }

        // The clone gives each listener its own copy to change: once a click fills in an empty
        // url, later clicks on that row reuse it and mInfo stays untouched.
        final ShareInfo shareInfo = info.clone();
        return v -> {
            switch (shareEnum) {
                case WEIXIN:
                    // Starts loading the thumbnail before the quota check, so it is likely ready
                    // when the share runs.
                    ArticleHelper.preloadImage(shareInfo.thumb);
                    // The share runs inside the callback, using the userInfo it passes in; for
                    // example, an empty url becomes getShareArticleUrl(2, id, from) before
                    // mWeixin.share.
                    ConfigLoader.checkShareTimes(Preference.getInt(ConfigName.WX_ARTICLE_SHARE_NUM, 0), 2, userInfo -> {
                        shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(2, shareInfo.id, shareInfo.from) : shareInfo.url;
                        // The success callback starts the report and saves the record right away;
                        // only the event and the close wait for the report to finish.
                        mWeixin.share(this, 2, shareInfo, () -> {
                            ArticleHelper.reportShare(shareInfo.id, 2, shareInfo.from, () -> {
                                BusProvider.post(new ShareEvent(shareInfo.id));
                                finish();
                            });

                            // Long.valueOf throws NumberFormatException if userid is not a number.
                            new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 2).save();
                        });
                    });
                    break;
                case WEIXIN_CIRCLE:
                    ArticleHelper.preloadImage(shareInfo.thumb);
                    // Three stored counters plus the article id are checked for moments, code 1,
                    // instead of the single counter used for chat.
                    ConfigLoader.checkShareLimit(Preference.getInt(ConfigName.SHARE_FRIENDS_NUM, 0), Preference.getInt(ConfigName.SHARE_WEIXIN_BY_ARTICLE_NUM, 0), Preference.getInt(ConfigName.SHARE_WEIXIN_TIMES, 0), shareInfo.id, 1, userInfo -> {
                        shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(1, shareInfo.id, shareInfo.from) : shareInfo.url;
                        mWeixin.share(this, 1, shareInfo, () -> {
                            ArticleHelper.reportShare(shareInfo.id, 1, shareInfo.from,() -> {
                                BusProvider.post(new ShareEvent(shareInfo.id));
                                finish();
                            });
                            new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 1).save();
                        });
                    });
                    break;
                case QQ:
                    ConfigLoader.checkShareTimes(Preference.getInt(ConfigName.QQ_ARTICLE_SHARE_NUM, 0), 5, userInfo -> {
                        shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(5, shareInfo.id, shareInfo.from) : shareInfo.url;
                        // Tencent reports its result through this listener, not a callback, so it
                        // must be set before share(); share is called with null for that reason.
                        mTentctenQQ.setAuthListener(new AuthListener() {

                            @Override
                            public void onComplete(Object o) {
                                ArticleHelper.reportShare(shareInfo.id, 5, shareInfo.from, () -> {
                                    BusProvider.post(new ShareEvent(shareInfo.id));
                                    finish();
                                });

                                new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id, 5).save();
                            }

                            @Override
                            public void onFail(boolean isCancel, Exception e) {
                            }
                        });

                        mTentctenQQ.share(ShareListActivity.this, 5, shareInfo, null);
                    });
                    break;
                case QZONE:
                    ConfigLoader.checkShareLimit(Preference.getInt(ConfigName.SHARE_QQZONE_NUM, 0), Preference.getInt(ConfigName.SHARE_QQZONE_BY_ARTICLE_NUM, 0), Preference.getInt(ConfigName.SHARE_QQZONE_TIMES, 0), shareInfo.id, 4, userInfo -> {
                        shareInfo.url = StringUtil.isEmpty(shareInfo.url) ? NetUtils.getShareArticleUrl(4, shareInfo.id, shareInfo.from) : shareInfo.url;
                        // Qzone success handling lives in a separate listener class, which gets
                        // the activity, the copied info and userInfo.
                        mTentctenQQ.setAuthListener(new ShareListQzoneShareListener(ShareListActivity.this, shareInfo, userInfo));

                        mTentctenQQ.share(ShareListActivity.this, 4, shareInfo, null);
                    });
                    break;

                case COPAY:
                    // Copying skips any quota check and builds a URL with code 7 only when none is
                    // set.
                    copyLink(StringUtil.isEmpty(shareInfo.url)? NetUtils.getShareArticleUrl(7, shareInfo.id, shareInfo.from) : shareInfo.url);
                    break;
            }
        };
    }

    /**
     * The sheet closes whether or not there was a link to copy, and only the toast differs.
     */
    private void copyLink(String sharedLink) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        if (!StringUtil.isEmpty(sharedLink)) {
            cmb.setText(sharedLink);
            ToastUtil.show(App.formatString(R.string.copy_suc));
        } else {
            ToastUtil.show(App.formatString(R.string.copy_error));

        }

        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        try {
            // Only ACTION_DOWN outside the window closes the sheet; exceptions are logged and the
            // event is treated as unhandled.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
                finish();
                ret = true;
            } else {
                ret = super.onTouchEvent(event);
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
            ret = false;
        }
        return ret;
    }

    /**
     * Event coordinates are relative to the window, so anything negative or past the decor size,
     * plus the slop, is outside. With slop 16 and width 1080, x = 1100 exceeds 1096 and is
     * outside, while x = 1090 is inside.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();

        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to the Tencent helper so it can call the AuthListener set at click
        // time, then closes the sheet whatever the request code.
        if (mTentctenQQ != null) {
            mTentctenQQ.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // pop_out animates the closing sheet and anim_not_change keeps the screen underneath
        // still.
        overridePendingTransition(R.anim.anim_not_change, R.anim.pop_out);
    }
}
