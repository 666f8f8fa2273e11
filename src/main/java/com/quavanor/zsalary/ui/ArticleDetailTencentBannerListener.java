package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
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
        // errorCode is only logged; any no-ad result triggers the Baidu fallback.
        LogUtil.log("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        fragment.loadBaidu();
    }

    @Override
    public void onADReceiv() {
        // The show is counted when the ad is received, not when it is seen.
        ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.SHOW, AdSource.TENCENT_AD, 0);
        LogUtil.log("AD_DEMO", "ONBannerReceive");
    }

    @Override
    public void onADClicked() {
        ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.CLICK, AdSource.TENCENT_AD, 0);
    }
}
