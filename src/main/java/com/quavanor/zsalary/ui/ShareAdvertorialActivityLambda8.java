package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class ShareAdvertorialActivityLambda8 implements HttpAction {
    private static final ShareAdvertorialActivityLambda8 instance = new ShareAdvertorialActivityLambda8();

    ShareAdvertorialActivityLambda8() {
    }

    public static HttpAction lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(boolean flag, HttpException httpException) {
        ShareAdvertorialActivity.handleShareError(flag, httpException);
    }
}
