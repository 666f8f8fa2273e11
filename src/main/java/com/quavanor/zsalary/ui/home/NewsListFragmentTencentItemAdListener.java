/*
 * Adapts AdUtils.AddBackAdListener to NewsListFragmentTencentAdListener: each addAd call forwards
 * the position and the object, cast to NativeADDataRef, to addItemAd.
 */
package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.ad.AdUtils;
import com.qq.e.ads.nativ.NativeADDataRef;

final class NewsListFragmentTencentItemAdListener implements AdUtils.AddBackAdListener {
    private final NewsListFragmentTencentAdListener closure;

    private NewsListFragmentTencentItemAdListener(NewsListFragmentTencentAdListener closure) {
        this.closure = closure;
    }

    public static AdUtils.AddBackAdListener create(NewsListFragmentTencentAdListener closure) {
        return new NewsListFragmentTencentItemAdListener(closure);
    }

    @Override
    public void addAd(int i, Object obj) {
        // A null obj passes the cast; any object that is not a NativeADDataRef throws
        // ClassCastException.
        closure.addItemAd(i, (NativeADDataRef) obj);
    }
}
