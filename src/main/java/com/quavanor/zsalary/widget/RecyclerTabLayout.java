/*
 * Keeps a horizontal tab strip in step with a ViewPager. setUpWithAdapter seeds the adapter's
 * selected index from the pager and makes this view the pager's page-change listener. Scroll
 * events let the adapter transform the current and next tabs and recenter the strip, a selection
 * rebinds every tab, and each event is then passed to the optional listener from
 * setOnPageChangeListener.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 跟随ViewPager滚动的横向标签栏, 选中的标签保持居中
 */
public class RecyclerTabLayout extends RecyclerView implements ViewPager.OnPageChangeListener {
    private final LinearLayoutManager layoutManager;
    private TabPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    public void setUpWithAdapter(TabPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.setSelectedPosition(adapter.getViewPager().getCurrentItem());
        // ViewPager keeps one listener set this way, so this replaces any earlier one; other code
        // must listen through setOnPageChangeListener instead.
        adapter.getViewPager().setOnPageChangeListener(this);
        setAdapter(adapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View current = layoutManager.findViewByPosition(position);
        View next = layoutManager.findViewByPosition(position + 1);
        adapter.transformPage(current, next, positionOffset, adapter.getTabScale());
        if (current != null) {
            // Interpolates between tab centers: current at left 100 with width 80 (center 140) and
            // next at left 180 with width 120 (center 240) give 190 at offset 0.5.
            float center = current.getLeft() + current.getWidth() / 2f;
            if (next != null) {
                center += (next.getLeft() + next.getWidth() / 2f - center) * positionOffset;
            }
            // The offset puts the current tab's left edge where the interpolated point lands at
            // half the view width: width 400 gives 200 - 190 + 100 = 110.
            layoutManager.scrollToPositionWithOffset(position, (int) (getWidth() / 2f - center + current.getLeft()));
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
