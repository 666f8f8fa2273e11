/*
 * Per-request Action1 that remembers the tag given to loadShareConfig. It passes that tag, with
 * the value cast to HttpResponse, to ConfigLoader.saveShareConfig.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpResponse;

import rx.functions.Action1;

final class ShareConfigCallback implements Action1 {

    private final String tag;

    private ShareConfigCallback(String tag) {
        this.tag = tag;
    }

    public static Action1 create(String tag) {
        return new ShareConfigCallback(tag);
    }

    @Override
    public void call(Object o) {
        ConfigLoader.saveShareConfig(tag, (HttpResponse) o);
    }
}
