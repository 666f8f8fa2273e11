/*
 * Shows the first-launch guide as three swipeable pages with a page indicator. The pages are held
 * in this fragment's child fragment manager, so they live and die with it.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.GuideViewPagerAdapter;
import com.quavanor.zsalary.ui.guide.GuideItem1Fragment;
import com.quavanor.zsalary.ui.guide.GuideItem2Fragment;
import com.quavanor.zsalary.ui.guide.GuideItem3Fragment;
import com.quavanor.zsalary.widget.indicator.ViewPagerIndicator;

public class SplashGuideFragment extends MyFragment {

    @Id(id = R.id.vp_pager)
    private ViewPager mViewPager;
    @Id(id = R.id.vi_indicator)
    private ViewPagerIndicator mIndicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        // Binds the @Id fields, which onActivityCreated uses.
        ViewHelper.init(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The array order is the page order in the pager.
        Fragment[] fragments = new Fragment[]{
                GuideItem1Fragment.newInstance(),
                GuideItem2Fragment.newInstance(),
                GuideItem3Fragment.newInstance()
        };
        // Nested pages must use the child manager rather than the activity's, or they would
        // outlive this fragment.
        FragmentManager fm = getChildFragmentManager();
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(fm, fragments);
        mViewPager.setAdapter(adapter);
        // Attached after the adapter is set, so the indicator can read the page count.
        mIndicator.setViewPager(mViewPager);
    }
}
