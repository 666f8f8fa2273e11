package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.LogUtil;
import com.qq.e.ads.banner.AbstractBannerADListener;

/**
 * Tencent banner listener for the article page; reports ad shows and clicks, falls back to Baidu when there is no ad.
 */
class ArticleDetailTencentBannerListener extends AbstractBannerADListener {
    final ArticleDetailFragment fragment;

    ArticleDetailTencentBannerListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoAD(int errorCode) {
        LogUtil.log("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        fragment.loadBaidu();
    }

    @Override
    public void onADReceiv() {
        ConfigLoader.collectAd(4, "show", 3, 0);
        LogUtil.log("AD_DEMO", "ONBannerReceive");
    }

    @Override
    public void onADClicked() {
        ConfigLoader.collectAd(4, "click", 3, 0);
    }
}
