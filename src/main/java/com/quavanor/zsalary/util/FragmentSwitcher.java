/*
 * Puts the given fragment into the activity's R.id.container view, replacing any fragment already
 * there; the transaction is committed without a back-stack entry.
 */
package com.quavanor.zsalary.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quavanor.zsalary.R;

public class FragmentSwitcher {

    /**
     * 把 fragment 放入页面的 container
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
