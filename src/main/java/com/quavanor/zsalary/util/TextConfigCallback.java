/*
 * Stateless shared Action1 that casts each value it receives to HttpResponse and passes it to
 * ConfigLoader.saveTextConfig, as the success handler for loadTextConfig.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpResponse;

import rx.functions.Action1;

final class TextConfigCallback implements Action1 {

    private static final TextConfigCallback INSTANCE = new TextConfigCallback();

    private TextConfigCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ConfigLoader.saveTextConfig((HttpResponse) o);
    }
}
