/*
 * ViewPager that AutoScrollHandler advances one page at a time, wrapping from the last page to the
 * first; sendScrollMessage removes any pending message 0 before queueing another, so at most one
 * advance is waiting.
 */
package com.quavanor.zsalary.widget.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager，由AutoScrollHandler驱动
 */
public class AutoScrollViewPager extends ViewPager {

    DurationScroller scroller;
    double autoScrollFactor = 1.0;
    double swipeScrollFactor = 1.0;
    long interval = 1500;
    private final AutoScrollHandler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DurationScroller(context, null);
    }

    void scrollOnce() {
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            // With 3 pages, page 2 goes to (2 + 1) % 3 = 0; with fewer than 2 pages nothing moves.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
        }
    }

    void sendScrollMessage(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }
}
