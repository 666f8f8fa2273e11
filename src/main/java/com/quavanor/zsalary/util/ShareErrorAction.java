package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class ShareErrorAction implements HttpAction {

    private static final ShareErrorAction INSTANCE = new ShareErrorAction();

    private ShareErrorAction() {
    }

    public static HttpAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(boolean success, HttpException e) {
        ConfigLoader.onShareError(success, e);
    }
}
