/*
 * Adapts an RxJava error callback into call(noNetwork, exception), wrapping any other Throwable in
 * an HttpException.
 */
package com.quavanor.zsalary.rxhttp;

import rx.functions.Action1;

/**
 * 错误信息简单回调处理
 */
public abstract class ErrorAction implements Action1<Throwable> {

    private HttpException exception;

    @Override
    public void call(Throwable throwable) {
        if (throwable instanceof HttpException) {
            exception = ((HttpException) throwable);
            call(noNetwork(), exception);
        } else {
            // The wrapper's code -1 equals NO_NET_WORK, so noNetwork() is true for every
            // non-HttpException error.
            exception = new HttpException(throwable.getMessage(), "OTHER_ERROR", -1);
            call(noNetwork(), exception);
        }
    }

    public abstract void call(boolean noNetwork, HttpException exception);

    public boolean noNetwork() {
        return exception == null || HttpException.NO_NET_WORK == exception.code;
    }
}
