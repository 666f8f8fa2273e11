/*
 * Draws one dot per page of the attached ViewPager in a centered row, the current page's dot
 * opaque white and the rest translucent white, and redraws whenever the pager selects a page.
 */
package com.quavanor.zsalary.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.quavanor.zsalary.App;

/**
 * ViewPager 的圆点指示器
 */
public class ViewPagerIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius = App.dpToPx(4);
    private final float mSpace = App.dpToPx(12);
    private ViewPager mViewPager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Replaces the pager's single listener set through this method, so it cannot be combined
        // with another view that registers the same way.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        int current = mViewPager.getCurrentItem();
        // Centers the span of dot centers: 3 pages, 12px spacing and width 100 give x = (100 - 24)
        // / 2 = 38, so the dots sit at 38, 50 and 62.
        float x = (getWidth() - (count - 1) * mSpace) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? 0xffffffff : 0x66ffffff);
            canvas.drawCircle(x + i * mSpace, y, mRadius, mPaint);
        }
    }
}
