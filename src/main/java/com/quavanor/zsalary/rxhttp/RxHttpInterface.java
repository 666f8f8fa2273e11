/*
 * Contract for an HTTP backend: requests return Observable HttpResponse streams, downloads report
 * through completion and error callbacks, and pending calls are cancelled by URL.
 */
package com.quavanor.zsalary.rxhttp;

import android.util.Pair;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public interface RxHttpInterface{
    Observable<HttpResponse> call(final String url, final Object[] params, final File[] files);

    Observable<HttpResponse> request(final String url, final @NetMethod.Method String method, final ArrayList<Pair<String,String>> params);

    void down(final String url, final File to, final Action1<File> completeCallback, final Action1<Throwable> errorCallback);


    /**
     *  取消网络请求
     * @param url 请求对应的url
     */
    void removeCall(String url);
}
