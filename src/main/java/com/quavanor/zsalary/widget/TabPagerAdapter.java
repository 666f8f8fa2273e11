/*
 * Base adapter for RecyclerTabLayout tabs: it holds the ViewPager whose pages match the tabs and
 * the selected index, which RecyclerTabLayout writes on setup and on each page selection, so
 * subclasses can read it while binding.
 */
package com.quavanor.zsalary.widget;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerTabLayout的标签适配器, 与ViewPager的页面一一对应
 */
public abstract class TabPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final float TAB_SCALE = 0.15f;

    private final ViewPager viewPager;
    private int selectedPosition;

    public TabPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public float getTabScale() {
        return TAB_SCALE;
    }

    /**
     * Either view may be null when that tab has no laid-out view; scaleFactor comes from
     * getTabScale.
     */
    public abstract void transformPage(View currentView, View nextView, float positionOffset, float scaleFactor);
}
