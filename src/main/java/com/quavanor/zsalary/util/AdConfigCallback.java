/*
 * Stateless shared Action1 that casts each value it receives to HttpResponse and passes it to
 * ConfigLoader.saveAdConfig, which makes it the success handler for loadAdConfig.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpResponse;

import rx.functions.Action1;

final class AdConfigCallback implements Action1 {

    private static final AdConfigCallback INSTANCE = new AdConfigCallback();

    private AdConfigCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ConfigLoader.saveAdConfig((HttpResponse) o);
    }
}
