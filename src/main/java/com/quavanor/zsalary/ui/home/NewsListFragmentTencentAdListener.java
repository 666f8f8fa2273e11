/*
 * Receives native ads from the Tencent ad SDK for a NewsListFragment and stores them in the
 * fragment's nativeItemADs, replacing any earlier batch. When the adapter already holds items,
 * AdUtils.addTencentItem is given the ads and calls back addItemAd with a position and an ad.
 * addItemAd checks the adapter's items through AdUtils.isADExist and inserts an Article wrapping
 * the ad only when that check reports none. Empty results and load failures are only logged.
 */
package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.ad.AdUtils;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.util.LogUtil;
import com.qq.e.ads.nativ.NativeAD.NativeAdListener;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.LinkedList;
import java.util.List;

class NewsListFragmentTencentAdListener implements NativeAdListener {

    final NewsListFragment fragment;

    NewsListFragmentTencentAdListener(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onADLoaded(final List<NativeADDataRef> list) {
        if(list != null && list.size() > 0) {
            // The existing list is reused, and clearing it first drops ads kept from the previous
            // load.
            if(fragment.nativeItemADs != null) {
                fragment.nativeItemADs.clear();
            } else {
                fragment.nativeItemADs = new LinkedList<>();
            }

            fragment.nativeItemADs.addAll(list);
            LogUtil.log("分栏:" + fragment.mName + " 获取" + list.size() + " 条广告");
            LogUtil.log(fragment, "分栏:" + fragment.mName + " 获取" + list.size() + " 条广告");

            // With no adapter or an empty adapter, the ads are only stored and nothing is
            // inserted.
            if (fragment.mAdapter != null && !fragment.mAdapter.isEmpty()) {
                AdUtils.addTencentItem(fragment.nativeItemADs, fragment.mName, this::addItemAd);
            }
        } else {
            LogUtil.log("信息流:" + "广点通没有获取到信息");
        }
    }

    final void addItemAd(int position, NativeADDataRef finalAd){
        if(fragment.mAdapter != null){
            // Only insert the ad article when the list does not already hold one
            AdUtils.isADExist(fragment.mAdapter.getItems(), 2,
                    itemAdExist -> addArticleIfAbsent(position, finalAd, itemAdExist));
        }
    }

    final void addArticleIfAbsent(int position, NativeADDataRef finalAd, final Boolean itemAdExist){
        if(!itemAdExist){
            fragment.mAdapter.insertItemAndNotify(position, new Article(finalAd));
        }
    }

    @Override
    public void onNoAD(final int errorCode) {
        LogUtil.log("信息流:" + "广点通本地加载失败:" + errorCode);
    }

    @Override
    public void onADStatusChanged(final NativeADDataRef nativeADDataRef) {

    }
}
