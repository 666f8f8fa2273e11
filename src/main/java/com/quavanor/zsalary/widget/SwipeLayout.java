/*
 * Detects a rightward swipe over its children. onInterceptTouchEvent records the down point and
 * takes over the gesture once the finger moves right past the touch slop and mostly horizontally.
 * onTouchEvent then calls onSwipe on release if the finger travelled more than a quarter of the
 * width. mSwiping is the state shared by the two methods. With no listener set, touches pass to
 * the children untouched.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 向右滑动超过宽度的 1/4 时通知监听（用于关闭页面）
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipe();
    }

    /**
     * Smallest distance, in pixels, that the system treats as a move rather than a tap.
     */
    private final int mTouchSlop;
    private SwipeListener mListener;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // A new gesture always starts out not swiping.
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // dx must exceed both the slop and twice the vertical drift. 30 px right with 10
                // px down counts; with 20 px down it does not. Leftward moves never count.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) * 2) {
                    mSwiping = true;
                }
                break;
        }
        // Returning true steals the rest of the gesture from the child, which then receives a
        // cancel.
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps later events of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 没有子视图接手时，移动直接到这里，不经过拦截
                onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                // For example, on a 400 px wide layout the release must be more than 100 px right
                // of the down point.
                if (mSwiping && ev.getX() - mDownX > getWidth() / 4f && mListener != null) {
                    mListener.onSwipe();
                }
                mSwiping = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                break;
        }
        // Returns the swiping state; a MOVE before the swipe is detected returns false.
        return mSwiping;
    }
}
