/*
 * Pairs a UserCenterFragment with one AppMessage inside a click listener, so each listener built
 * this way stays tied to the message it was made for.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

import com.quavanor.zsalary.model.AppMessage;

final class UserCenterFragmentLambda20 implements View.OnClickListener {
    private final UserCenterFragment fragment;
    private final AppMessage message;

    private UserCenterFragmentLambda20(UserCenterFragment fragment, AppMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    private static View.OnClickListener newInstance(UserCenterFragment fragment, AppMessage message) {
        return new UserCenterFragmentLambda20(fragment, message);
    }

    /**
     * Both values sit in final fields, so a listener's fragment and message never change after
     * creation.
     */
    public static View.OnClickListener create(UserCenterFragment fragment, AppMessage message) {
        return newInstance(fragment, message);
    }

    @Override
    public void onClick(View view) {
    }
}
