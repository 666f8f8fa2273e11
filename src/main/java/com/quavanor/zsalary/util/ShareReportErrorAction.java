/*
 * Stateless singleton HttpAction that reportShare passes to RxHttp. It forwards article_share
 * failures, with the no-network flag and the exception, to ArticleHelper.onReportShareError.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class ShareReportErrorAction implements HttpAction {

    /**
     * One shared instance is enough because the class holds no state.
     */
    private static final ShareReportErrorAction INSTANCE = new ShareReportErrorAction();

    private ShareReportErrorAction() {
    }

    public static HttpAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(boolean noNetwork, HttpException e) {
        ArticleHelper.onReportShareError(noNetwork, e);
    }
}
