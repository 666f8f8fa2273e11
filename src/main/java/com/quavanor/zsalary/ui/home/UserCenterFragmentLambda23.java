/*
 * Keeps a UserCenterFragment inside an RxJava Action1 so a subscriber callback can reach that
 * fragment.
 */
package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.model.UserInfo;

import rx.functions.Action1;

final class UserCenterFragmentLambda23 implements Action1 {
    private final UserCenterFragment fragment;

    private UserCenterFragmentLambda23(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 newInstance(UserCenterFragment fragment) {
        return new UserCenterFragmentLambda23(fragment);
    }

    /**
     * Each call builds a separate Action1; because Action1 is raw here, items come in as Object.
     */
    public static Action1 create(UserCenterFragment fragment) {
        return newInstance(fragment);
    }

    @Override
    public void call(Object obj) {
    }
}
