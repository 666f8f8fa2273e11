/*
 * Runs the splash screen. It takes the ad configuration from AdUtils and shows a stored
 * self-served ad, a Baidu ad, a Tencent ad, or one of the two networks chosen by launch count.
 * With no usable configuration it simply waits one second. Every path ends in mAction, which
 * navigates at most once because of isIntoMain, restores the status bar and opens MainActivity or
 * LoginActivity. When the activity lacks window focus, for example after an ad opened another
 * screen, waitingOnRestart defers navigation until onStart. onDestroy advances the launch counter
 * that drives the alternation.
 */
package com.quavanor.zsalary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAdListener;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdUtils;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.download.DownloadHelper;
import com.quavanor.zsalary.model.SplashAd;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.ImageLoader;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.ViewUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.util.Calendar;

public class SplashFragment extends MyFragment implements View.OnClickListener {
    /**
     * The ad image keeps a 7.2 by 9.7 proportion. A 1080 px screen width gives 1080 / 7.2 * 9.7 =
     * 1455 px of height.
     */
    private static final float IMAGE_HEIGHT = 9.7F;
    private static final float IMAGE_WIDTH = 7.2F;
    
    /**
     * Values of SplashAd.display_type that onClick handles: 2 starts a download and 1 opens a web
     * page.
     */
    private static final int APP_ITEM = 2;
    /**
     * The result code that onActivityResult treats as an ad being closed.
     */
    public static final int AD_DISMISS = 1;
    private static final int URL_ITEM = 1;
    @Id(id = R.id.ll_default_splash)
    private View mSplashLayout;
    @Id(id = R.id.iv_first_icon)
    private ImageView mLogo;
    @Id(id = R.id.rl_baidu_layout)
    RelativeLayout mAdLayout;
    @Id(id = R.id.rl_tencent_layout)
    private RelativeLayout mTencentLayout;
    @Id(id = R.id.tv_copyright)
    private TextView copyRight;
    @Id(id = R.id.iv_ad_thumb)
    private ImageView mThumb;
    @Id(id = R.id.pb_progress)
    private ProgressBar mProgress;
    @Id(id = R.id.tv_skip_ad)
    View mSkip;
    /**
     * Set by the first run of mAction, so later delayed posts or ad callbacks do nothing.
     */
    private boolean isIntoMain;
    private SplashAd mSplashAd;
    Runnable mAction;
    /**
     * True only once a stored local ad has been parsed, which makes skip use that ad's
     * leave_interval.
     */
    private boolean isRequestSuccess;
    /**
     * A single failure counter shared by Baidu and Tencent that is never reset. Retries stop once
     * it reaches 5, so a launch makes at most five ad requests.
     */
    public int AD_AGAIN_COUNT = 0;
    /**
     * The retry window in milliseconds, measured from the startTime of the first request.
     */
    private final long DELAY_TIME = 1000;
    /**
     * Set when navigation must wait until the activity is started again.
     */
    public boolean waitingOnRestart = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_splash, container, false);
        // Binds the @Id fields from root. loadAdView uses them, so this must happen before
        // onActivityCreated.
        ViewHelper.init(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAdView();
    }

    private void loadAdView(){
        mSkip.setOnClickListener(this);
        mThumb.setOnClickListener(this);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        copyRight.setText(App.formatString(R.string.copy_right, year));
        // The Baidu container starts invisible and is faded in by onAdPresent.
        com.nineoldandroids.view.ViewHelper.setAlpha(mAdLayout, 0.0F);
        mAction = () -> {
            if (!isIntoMain){
                isIntoMain = true;
                showStatusBar();
                toDesktop();
            }
        };
        // The callback receives the ad configuration. A null value takes the final branch and
        // navigates after one second.
        AdUtils.loadAd(AdUtils.AdType.SPLASH, acn -> {
            long startTime = System.currentTimeMillis();
            if (acn != null && acn.isSelfSplash()){
                String json = Preference.getString(ConfigName.SPLASH_AD);
                if (!TextUtils.isEmpty(json)){
                    // The stored ad is cleared as soon as it is read, so each stored value is
                    // shown only once.
                    Preference.setString(ConfigName.SPLASH_AD, null);
                    mSplashAd = JsonUtils.fromJson(json, SplashAd.class);
                    if (mSplashAd != null){
                        isRequestSuccess = true;
                        // display_time is in seconds; a value of 3 schedules navigation after 3000
                        // ms.
                        LogUtil.log("加载开屏广告:" + mSplashAd.display_time * 1000);
                        // skip_btn equal to 1 shows the skip button; any other value hides it.
                        mSkip.setVisibility(1 == mSplashAd.skip_btn ? View.VISIBLE : View.GONE) ;
                        mThumb.postDelayed(mAction, mSplashAd.display_time * 1000);
                        ImageLoader.getInstance().displayImage(mThumb, mSplashAd.thumb);
                        ConfigLoader.collectAd(AdType.SPLASH_AD, AdEvent.SHOW, AdSource.LOCAL_AD, mSplashAd.id);
                    }
                }
                // An empty or unparsable stored ad falls back to a one-second wait.
                if (mSplashAd == null) mThumb.postDelayed(mAction, 1000);
            } else if (acn != null && acn.isBaiduSplash()) {
                loadBaidu(startTime);
            }else if (acn != null && acn.isTencentSplash()) {
                loadTencentAd(startTime);
            }else if (acn != null && acn.isAllSplash()){
                // alternate between the two ad networks on each launch
                if (Preference.getInt(ConfigName.SHOW_SPLASH_COUNT, 0) % 2 == 0) {
                    // Even counts such as 0 or 4 load Baidu, and odd counts such as 5 load
                    // Tencent.
                    loadBaidu(startTime);
                } else {
                    loadTencentAd(startTime);
                }
            }else {
                mThumb.postDelayed(mAction, 1000);
            }
            // Runs on every branch, so the image is sized whichever source is used.
            requestSplash();
        });
    }

    private void requestSplash(){
        // The width is truncated to an int before the ratio is applied, and the result is
        // truncated again.
        int width = Float.valueOf(App.screenWidth).intValue();
        ViewGroup.LayoutParams params = mThumb.getLayoutParams();
        params.width = width;
        params.height = Float.valueOf(width / IMAGE_WIDTH * IMAGE_HEIGHT).intValue();
        mThumb.requestLayout();
    }
    
    final void loadBaidu(long startTime){
        // Clears views left by an earlier attempt before a retry adds new ones.
        mAdLayout.removeAllViews();
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                LogUtil.log("百度开屏关闭");
                jumpWhenCanClick();
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.log("百度开屏展示失败");
                AD_AGAIN_COUNT ++ ;
                // A retry needs fewer than five failures and less than 1000 ms since the first
                // request. When these run out, Baidu runs mAction directly, while Tencent goes
                // through jumpWhenCanClick.
                if (AD_AGAIN_COUNT < 5 && DELAY_TIME > System.currentTimeMillis() - startTime){
                    loadBaidu(startTime);
                }else{
                    mAction.run();
                }
            }

            @Override
            public void onAdPresent() {
                LogUtil.log("百度开屏开始装载");
                // Fits the first image nested two levels inside the ad view, and fades the
                // container in only when that nested child exists.
                if (mAdLayout.getChildCount() > 0){
                    View child = mAdLayout.getChildAt(0);
                    if (child instanceof ViewGroup){
                        ViewGroup cl = (ViewGroup) child;
                        if (cl.getChildCount() > 0){
                            View image = cl.getChildAt(0);
                            if (image instanceof ImageView){
                                ((ImageView) image).setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewPropertyAnimator.animate(mAdLayout).alpha(1.0F);
                        }
                    }
                }
                // The skip button is shown on every presented Baidu ad, whether or not the fade
                // ran.
                ViewUtils.setVisible(mSkip, true);
            }

            @Override
            public void onAdClick() {
                LogUtil.log("百度开屏点击");
                // Network ads have no local id, so -1 is sent.
                ConfigLoader.collectAd(AdType.SPLASH_AD, AdEvent.CLICK, AdSource.BAIDU_AD, -1);
            }
        };
        new com.baidu.mobads.SplashAd(getActivity(), mAdLayout, listener, "YOUR_BAIDU_APP_ID", true);
    }
    
    public void loadTencentAd(long startTime){
        // Clears the previous attempt, as loadBaidu does.
        mTencentLayout.removeAllViews();
        new SplashAD(getActivity(), mTencentLayout, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.log("腾讯开屏消失");
                jumpWhenCanClick();
            }

            @Override
            public void onNoAD(int errorCode) {
                LogUtil.log("腾讯开屏装载失败:" + errorCode);
                AD_AGAIN_COUNT++;
                // Uses the same retry rule as Baidu. When retries run out, navigation waits for
                // window focus through jumpWhenCanClick.
                if (AD_AGAIN_COUNT < 5 && DELAY_TIME > System.currentTimeMillis() - startTime){
                    loadTencentAd(startTime);
                }else{
                    jumpWhenCanClick();
                }
            }
            
            @Override
            public void onADPresent() {
                LogUtil.log("腾讯开屏装载成功");
            }
        });
    }

    private void toDesktop() {
        if (getActivity() != null) {
            // A present user goes to MainActivity with index 1, otherwise to login. The host is
            // then finished so that back does not return to the splash.
            if (App.getUserInfo() != null) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_skip_ad:{
                // Skip shows the progress bar and posts mAction again: after the local ad's
                // leave_interval, taken as milliseconds, or after one second otherwise. Any
                // earlier post stays queued, and isIntoMain lets only the first one navigate.
                if (isRequestSuccess) {
                    mSkip.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mThumb.postDelayed(mAction, mSplashAd.leave_interval);
                }else{
                    mSkip.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mThumb.postDelayed(mAction, 1000);
                }
                break;
            }
            case R.id.iv_ad_thumb:{
                // 只有能打开的广告才停下跳转：链接不是网页或类型未知时，点了照常倒计时
                if (mSplashAd != null && (APP_ITEM == mSplashAd.display_type || URL_ITEM == mSplashAd.display_type
                        && !TextUtils.isEmpty(mSplashAd.url) && mSplashAd.url.startsWith("http"))){
                    // Removing the pending mAction stops automatic navigation. waitingOnRestart
                    // makes onStart navigate when the user comes back from the opened page or
                    // download.
                    mThumb.removeCallbacks(mAction);
                    waitingOnRestart = true;
                    switch (mSplashAd.display_type){
                        case URL_ITEM:{
                            // Checked again because the outer condition lets any case through once
                            // display_type is 2.
                            if (!TextUtils.isEmpty(mSplashAd.url) && mSplashAd.url.startsWith("http")){
                                WebViewActivity.toWebViewActivity(getActivity(), true, true, mSplashAd.title, mSplashAd.url);
                                ConfigLoader.collectAd(AdType.SPLASH_AD, AdEvent.CLICK, AdSource.LOCAL_AD, mSplashAd.id);
                            }
                            break;
                        }
                        case APP_ITEM: {
                            // The ad's fields are copied into a SpreadApp so DownloadHelper can
                            // download the promoted app.
                            SpreadApp app = new SpreadApp();
                            app.id = mSplashAd.id;
                            app.url = mSplashAd.download_url;
                            app.pkg = mSplashAd.pkg;
                            app.image = mSplashAd.thumb;
                            app.title = mSplashAd.title;
                            app.description = mSplashAd.description;
                            app.from = 1;
                            DownloadHelper.checkNetworkAndDownload(getActivity(), app);
                            ConfigLoader.collectAd(AdType.SPLASH_AD, AdEvent.CLICK, AdSource.LOCAL_AD, mSplashAd.id);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from a screen this fragment started counts as the ad being closed.
        if (AD_DISMISS == resultCode) {
            jumpWhenCanClick();
        }
    }

    /**
     * The first call without focus only sets the flag, and onStart calls again. On that second
     * call the flag is already set, so mAction runs even if focus is still missing. With focus, or
     * with the flag already set, mAction runs at once.
     */
    final void jumpWhenCanClick() {
        if (getActivity() != null){
            Log.d("test", "this.hasWindowFocus():" + getActivity().hasWindowFocus());
            if (!getActivity().hasWindowFocus() && !waitingOnRestart){
                waitingOnRestart = true;
            }else{
                mAction.run();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Completes a navigation that was deferred while another screen covered the splash.
        if (waitingOnRestart){
            jumpWhenCanClick();
        }
    }

    protected void showStatusBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Clears the FULLSCREEN flag that SplashActivity set, so the next screen shows the
            // status bar.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        // Counts splash launches for the Baidu and Tencent alternation. A stored 1001 resets to 0
        // and is saved as 1, which keeps the value bounded.
        int count = Preference.getInt(ConfigName.SHOW_SPLASH_COUNT, 0);
        count = count > 1000 ? 0 : count;
        Preference.setInt(ConfigName.SHOW_SPLASH_COUNT, ++count);
        super.onDestroy();
    }
}
