/*
 * Hosts three bottom-tab pages and switches between them. Tab clicks, the start intent's index
 * extra and SelectPageEvent all go through selectPage. selectPage shows one fragment, adding it
 * under tag 0, 1 or 2 the first time, and hides the others. A shown page that implements
 * UserInfoListener is refreshed when it is reselected and on resume. One native ad is requested at
 * start and kept for Back, which shows an exit dialog with it when the exit-ad config allows, and
 * otherwise finishes.
 */
package com.quavanor.zsalary.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdUtils;
import com.quavanor.zsalary.ad.AppConstant;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.MenuStatusChangeEvent;
import com.quavanor.zsalary.event.SelectPageEvent;
import com.quavanor.zsalary.listener.UserInfoListener;
import com.quavanor.zsalary.ui.MyActivity;
import com.quavanor.zsalary.ui.WebViewFragment;
import com.quavanor.zsalary.ui.dialog.ExitDialog;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 首页: 底部标签切换资讯(1)、任务(2)、我的(3)三个页面
 */
public class MainActivity extends MyActivity implements View.OnClickListener, NativeAD.NativeAdListener {
    private static final String TASK_URL = "http://www.taskhub.example/user/task";
    /**
     * Tab view ids in page order: position i belongs to page i + 1 and to the fragment tag
     * String.valueOf(i).
     */
    private static final int[] TAB_IDS = {R.id.tv_main_news, R.id.tv_main_task, R.id.tv_main_user};

    @Id(id = R.id.ll_main_tabs)
    private View mTabBar;

    /**
     * Filled lazily; a slot stays null until its page is first selected or recovered by tag.
     */
    private final Fragment[] mPages = new Fragment[TAB_IDS.length];
    private NativeADDataRef mExitAd;
    /**
     * The last selected page, refreshed in onResume. It stays null if no page number has matched a
     * tab yet.
     */
    private Fragment mShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewHelper.init(this);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Defaults to page 1, the news tab, when the intent has no index extra.
        selectPage(getIntent().getIntExtra("index", 1));
        // Requests one ad; onADLoaded keeps it for the exit dialog.
        new NativeAD(this, AppConstant.TENCENT_APPID, AppConstant.TENCENT_NATIVEPOSID, this).loadAD(1);
    }

    private void selectPage(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            // Pages are 1-based and slots 0-based, so page 2 selects slot 1. A page outside 1 to 3
            // selects nothing and only hides the existing pages.
            boolean selected = i == page - 1;
            // 重建时页面已由 FragmentManager 恢复：按标签找回，不再叠加新的
            if (mPages[i] == null) mPages[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            // A page seen for the first time is only added. refresh runs only when an existing
            // page is shown again.
            if (selected && mPages[i] == null) {
                transaction.add(R.id.fl_main_content, mPages[i] = createPage(i), String.valueOf(i));
            } else if (selected) {
                transaction.show(mPages[i]);
                refresh(mPages[i]);
            } else if (mPages[i] != null) {
                transaction.hide(mPages[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(selected);
            // Unselected slots keep the previous value, so after the loop mShown is the selected
            // page.
            mShown = selected ? mPages[i] : mShown;
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh(mShown);
    }

    /** A page that shows the user asks for him again when it is shown again. */
    private static void refresh(Fragment page) {
        // Skips a null page, because instanceof fails on null. Also skips a page whose view is not
        // created yet, such as one just added.
        if (page instanceof UserInfoListener && page.getView() != null) {
            ((UserInfoListener) page).refreshUserInfo();
        }
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return new NewsFragment();
            case 1:
                // The task tab is a web page. Any index other than 0 and 1 builds the user page.
                return WebViewFragment.newInstance(false, false, getString(R.string.main_tab_task), TASK_URL);
            default:
                return new UserCenterFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its 1-based page number.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectPage(i + 1);
            }
        }
    }

    @Subscribe
    public void onSelectPageEvent(SelectPageEvent event) {
        // event.page uses the same 1-based numbering as the intent extra.
        selectPage(event.page);
    }

    @Subscribe
    public void onMenuStatusChangeEvent(MenuStatusChangeEvent event) {
        // Hides the tab bar while a menu reports that it is open, and shows it again when it
        // closes.
        mTabBar.setVisibility(event.isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The Back result waits for the exit-ad config. The dialog needs a config that allows it
        // and a loaded ad; otherwise the activity finishes. The button label depends on whether
        // the ad is an app.
        AdUtils.loadAd(AdUtils.AdType.EXIT, config -> {
            if (config != null && config.showExitAd() && mExitAd != null) {
                new ExitDialog(this, mExitAd, mExitAd.isAPP() ? "立即下载" : "立即查看").show();
            } else {
                finish();
            }
        });
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> ads) {
        // Keeps only the first ad. A null or empty list leaves any earlier ad in place.
        if (ads != null && !ads.isEmpty()) {
            mExitAd = ads.get(0);
        }
    }

    @Override
    public void onNoAD(int errorCode) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef ad) {
    }
}
