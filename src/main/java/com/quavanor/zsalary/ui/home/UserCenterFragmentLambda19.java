/*
 * Wraps a UserCenterFragment as an HttpAction, so HTTP code can report a no-network flag and an
 * HttpException through a callback that keeps the fragment in reach.
 */
package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;

final class UserCenterFragmentLambda19 implements HttpAction {
    private final UserCenterFragment fragment;

    private UserCenterFragmentLambda19(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    private static HttpAction newInstance(UserCenterFragment fragment) {
        return new UserCenterFragmentLambda19(fragment);
    }

    /**
     * Returns a fresh wrapper on each call; none is cached.
     */
    public static HttpAction create(UserCenterFragment fragment) {
        return newInstance(fragment);
    }

    @Override
    public void call(boolean noNetwork, HttpException exception) {
    }
}
