/*
 * Builds one equal-weight tab per ViewPager page, colors the selected tab red and draws a 2 dp red
 * underline that slides between tabs while the pager scrolls. The page-change listener feeds
 * currentPosition and currentOffset, which dispatchDraw reads. After the first layout that follows
 * setViewPager, onViewLoadListener fires once.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.listener.CompleteCallback;

/**
 * ViewPager 上方的标签条，下划线随页面滑动；标签排好后回调 onViewLoadListener
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int currentPosition;
    private float currentOffset;
    private CompleteCallback onViewLoadListener;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(getResources().getColor(R.color.red));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setOnViewLoadListener(CompleteCallback listener) {
        this.onViewLoadListener = listener;
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // The pager must have its adapter set before this call. Existing tabs are removed first,
        // so calling this again rebuilds the strip.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // setOnPageChangeListener replaces any listener the pager already had.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        currentPosition = pager.getCurrentItem();
        selectTab(currentPosition);
        // The listener removes itself on its first call, so the load callback runs once per
        // setViewPager. The callback field is read only at that moment, so it may be set after
        // this call, as long as that happens before layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (onViewLoadListener != null) {
                    onViewLoadListener.onComplete();
                }
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.red : R.color.text_color));
        }
        // During a swipe, onPageScrolled owns currentPosition; selection moves the underline
        // directly only when no offset is pending.
        if (currentOffset == 0) {
            currentPosition = position;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null when there are no tabs or the position is out of range, and then
        // nothing is drawn.
        View tab = getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(currentPosition + 1);
        // For example, tab 0 spanning 0-100, tab 1 spanning 100-200 and offset 0.25 give an
        // underline from 25 to 125. The last tab has no next tab, so its underline stays in place.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
