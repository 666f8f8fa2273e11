/*
 * Stateless shared Action1 that casts each value it receives to HttpResponse and passes it to
 * ConfigLoader.saveOtherConfig, as the success handler for loadOtherConfig.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpResponse;

import rx.functions.Action1;

final class OtherConfigCallback implements Action1 {

    private static final OtherConfigCallback INSTANCE = new OtherConfigCallback();

    private OtherConfigCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ConfigLoader.saveOtherConfig((HttpResponse) o);
    }
}
