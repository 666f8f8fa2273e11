/*
 * Stateless shared Action1 that casts each value it receives to HttpResponse and passes it to
 * ConfigLoader.saveAdScreen, which makes it the success handler for loadAdScreen.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpResponse;

import rx.functions.Action1;

final class AdScreenCallback implements Action1 {

    private static final AdScreenCallback INSTANCE = new AdScreenCallback();

    private AdScreenCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ConfigLoader.saveAdScreen((HttpResponse) o);
    }
}
