/*
 * Reports each Baidu banner show and click on the article page to ConfigLoader.collectAd as an
 * ARTICLE_ITEM event from BAIDU_AD; the switch, ready and failure callbacks do nothing.
 */
package com.quavanor.zsalary.ui;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.util.ConfigLoader;

import org.json.JSONObject;

/**
 * Baidu banner listener for the article page; reports ad shows and clicks.
 */
class ArticleDetailBaiduBannerListener implements AdViewListener {
    final ArticleDetailFragment fragment;

    ArticleDetailBaiduBannerListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdSwitch() {
    }

    @Override
    public void onAdShow(JSONObject info) {
        // The show is counted when Baidu reports it, not when the ad loads, so a banner that is
        // ready but never displayed is not counted.
        ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.SHOW, AdSource.BAIDU_AD, 0);
    }

    @Override
    public void onAdReady(AdView adView) {
    }

    /**
     * A failed Baidu load sends no event.
     */
    @Override
    public void onAdFailed(String reason) {
    }

    @Override
    public void onAdClick(JSONObject info) {
        ConfigLoader.collectAd(AdType.ARTICLE_ITEM, AdEvent.CLICK, AdSource.BAIDU_AD, 0);
    }
}
