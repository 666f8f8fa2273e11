/*
 * Stateless singleton HttpAction that forwards share-config request failures, with the no-network
 * flag and the exception, to ConfigLoader.onShareConfigError.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class ShareConfigErrorAction implements HttpAction {

    /**
     * One shared instance is enough because the class holds no state.
     */
    private static final ShareConfigErrorAction INSTANCE = new ShareConfigErrorAction();

    private ShareConfigErrorAction() {
    }

    public static HttpAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(boolean noNetwork, HttpException e) {
        ConfigLoader.onShareConfigError(noNetwork, e);
    }
}
