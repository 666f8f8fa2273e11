/*
 * A Scroller that multiplies every requested scroll duration by a settable factor, so that a pager
 * using it can animate page changes faster or slower.
 */
package com.quavanor.zsalary.widget.slider;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 按比例缩放滚动时长的Scroller
 */
public class DurationScroller extends Scroller {

    private double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a duration of 250 with a factor of 2.4 gives 600 ms. The int cast truncates any
        // fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }

}
