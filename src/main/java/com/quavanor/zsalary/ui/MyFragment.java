/*
 * Fragment base whose getContext returns the hosting activity, which is null while the fragment is
 * detached.
 */
package com.quavanor.zsalary.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

public class MyFragment extends Fragment {

    public Context getContext() {
        return getActivity();
    }
}
