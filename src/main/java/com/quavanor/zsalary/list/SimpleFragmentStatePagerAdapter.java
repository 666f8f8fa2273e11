/*
 * Pager adapter over a mutable fragment list, with optional page titles kept at the same indexes.
 * swapFragments, insertFragment and removeFragmentsFrom change both lists together but do not
 * notify, so the caller must call notifyDataSetChanged. Because getItemPosition answers
 * POSITION_NONE, ViewPager then rebuilds every page, and fragments that moved show at their new
 * positions.
 */
package com.quavanor.zsalary.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.quavanor.zsalary.model.ChannelItem;
import com.quavanor.zsalary.ui.home.NewsListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles;

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        this(fm, fragments, null);
    }

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        // The array is copied into a list so the pages can grow and shrink.
        this.fragments.addAll(Arrays.asList(fragments));
        this.titles = new ArrayList<>();
        if (null != titles) {
            this.titles.addAll(Arrays.asList(titles));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the framework default is used; with titles, there must be one per page or
        // the lookup throws.
        return (titles.isEmpty() ? super.getPageTitle(position) : titles.get(position));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void swapFragments(int i, int j) {
        fragments.set(i, fragments.set(j, fragments.get(i)));
        if (!titles.isEmpty()) titles.set(i, titles.set(j, titles.get(i)));
    }

    public void insertFragment(int position, ChannelItem channelItem) {
        // New pages are NewsListFragment instances built from the channel's id as a string and its
        // name.
        Fragment fragment = NewsListFragment.newInstance(String.valueOf(channelItem.id), channelItem.name);
        fragments.add(position, fragment);
        if (!titles.isEmpty()) titles.add(position, channelItem.name);
    }

    public void removeFragmentsFrom(int start) {
        // The index stays at start while removals shift the tail down, so with six fragments and
        // start 4 two are removed; a title is removed too whenever one exists at that index.
        for (int i = start; i < fragments.size(); ) {
            fragments.remove(i);
            if (i < titles.size()) titles.remove(i);
        }
    }
}
