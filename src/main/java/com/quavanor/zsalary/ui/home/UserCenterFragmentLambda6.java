/*
 * Provides a single click listener that captures no fragment.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

final class UserCenterFragmentLambda6 implements View.OnClickListener {
    /**
     * Created once at class load and returned by every create() call.
     */
    private static final UserCenterFragmentLambda6 instance = new UserCenterFragmentLambda6();

    private UserCenterFragmentLambda6() {
    }

    public static View.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(View view) {
    }
}
