/*
 * A single shared HttpAction that passes the no-network flag and the HttpException on to the
 * activity's static handleShareError.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class ShareAdvertorialShareErrorAction implements HttpAction {
    /**
     * It holds no state, so one eagerly created instance serves every caller.
     */
    private static final ShareAdvertorialShareErrorAction instance = new ShareAdvertorialShareErrorAction();

    ShareAdvertorialShareErrorAction() {
    }

    public static HttpAction getInstance() {
        return instance;
    }

    @Override
    public void call(boolean noNetwork, HttpException httpException) {
        ShareAdvertorialActivity.handleShareError(noNetwork, httpException);
    }
}
