package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.ad.AdUtils;
import com.qq.e.ads.nativ.NativeADDataRef;

final class NewsListFragmentLambda2x1 implements AdUtils.AddBackAdListener {
    private final NewsListFragmentClosure2 closure;

    private NewsListFragmentLambda2x1(NewsListFragmentClosure2 closure) {
        this.closure = closure;
    }

    public static AdUtils.AddBackAdListener create(NewsListFragmentClosure2 closure) {
        return new NewsListFragmentLambda2x1(closure);
    }

    @Override
    public void addAd(int i, Object obj) {
        closure.addItemAd(i, (NativeADDataRef) obj);
    }
}
