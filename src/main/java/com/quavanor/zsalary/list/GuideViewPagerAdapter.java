/*
 * Serves a fixed array of fragments to a ViewPager, one page per element; the array is kept by
 * reference, and an index outside it throws.
 */
package com.quavanor.zsalary.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuideViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public GuideViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
