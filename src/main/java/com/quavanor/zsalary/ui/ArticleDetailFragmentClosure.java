package com.quavanor.zsalary.ui;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.quavanor.zsalary.util.ConfigLoader;

import org.json.JSONObject;

/**
 * Baidu banner listener for the article page; reports ad shows and clicks.
 */
class ArticleDetailFragmentClosure implements AdViewListener {
    final ArticleDetailFragment fragment;

    ArticleDetailFragmentClosure(ArticleDetailFragment articleDetailFragment) {
        this.fragment = articleDetailFragment;
    }

    @Override
    public void onAdSwitch() {
    }

    @Override
    public void onAdShow(JSONObject jSONObject) {
        ConfigLoader.collectAd(4, "show", 2, 0);
    }

    @Override
    public void onAdReady(AdView adView) {
    }

    @Override
    public void onAdFailed(String str) {
    }

    @Override
    public void onAdClick(JSONObject jSONObject) {
        ConfigLoader.collectAd(4, "click", 2, 0);
    }
}
