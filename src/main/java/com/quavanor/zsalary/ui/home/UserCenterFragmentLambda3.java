/*
 * Supplies one shared click listener that holds no fragment.
 */
package com.quavanor.zsalary.ui.home;

import android.view.View;

final class UserCenterFragmentLambda3 implements View.OnClickListener {
    /**
     * Built once when the class loads; create() returns it to every caller.
     */
    private static final UserCenterFragmentLambda3 instance = new UserCenterFragmentLambda3();

    private UserCenterFragmentLambda3() {
    }

    public static View.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(View view) {
    }
}
