package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class HttpErrorAction implements HttpAction {

    private static final HttpErrorAction INSTANCE = new HttpErrorAction();

    private HttpErrorAction() {
    }

    public static HttpAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(boolean success, HttpException e) {
        ArticleHelper.onReportExposeError(success, e);
    }
}
