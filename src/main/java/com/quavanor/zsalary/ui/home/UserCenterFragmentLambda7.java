/*
 * Wraps a UserCenterFragment as a View.OnClickListener, so a click handler on some view can reach
 * the fragment.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

final class UserCenterFragmentLambda7 implements View.OnClickListener {
    private final UserCenterFragment fragment;

    private UserCenterFragmentLambda7(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnClickListener newInstance(UserCenterFragment fragment) {
        return new UserCenterFragmentLambda7(fragment);
    }

    /**
     * Nothing is cached; each call makes its own listener.
     */
    public static View.OnClickListener create(UserCenterFragment fragment) {
        return newInstance(fragment);
    }

    @Override
    public void onClick(View view) {
    }
}
