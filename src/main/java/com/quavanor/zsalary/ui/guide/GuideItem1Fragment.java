/*
 * First guide page: a fragment that only inflates its fixed layout and is created through
 * newInstance without arguments.
 */
package com.quavanor.zsalary.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ui.MyFragment;

public class GuideItem1Fragment extends MyFragment {

    public static GuideItem1Fragment newInstance() {
        return new GuideItem1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false because the fragment manager adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_guide_item1, container, false);
    }
}
