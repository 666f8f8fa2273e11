// Stand-in for xUtils 2.6 (com.lidroid.xutils.http.ResponseInfo): the result of a request, also under its obfuscated name a.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final T a;

    ResponseInfo(T result) {
        this.result = result;
        this.a = result;
    }
}
