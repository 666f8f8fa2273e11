/*
 * Shows or hides the article detail panel by the direction of a vertical finger drag: an upward
 * drag calls the fragment's animateHide and a downward one calls animateBack. A drag step counts
 * only when it exceeds the fragment's mTouchSlop. An animation runs only when the direction
 * differs from the last one that fired, so a steady drag triggers it once.
 */
package com.quavanor.zsalary.ui;

import android.view.MotionEvent;
import android.view.View;

// 根据手指上下滑动的方向触发隐藏或恢复动画
 class ArticleDetailPanelSlideListener implements View.OnTouchListener {
    /** 上一次的Y坐标 */
    float lastY;
    /** 当前的Y坐标 */
    float currentY;
    /** 上一次的移动方向 */
    int lastDirection;
    /** 当前的移动方向 */
    int currentDirection;
    
    final ArticleDetailFragment fragment;

     ArticleDetailPanelSlideListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // lastDirection is not reset on ACTION_DOWN, so a new gesture in the same direction as the
        // previous one triggers nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                currentY = event.getY();
                currentDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // 判断手指滑动的距离
                if (Math.abs(y - lastY) > fragment.mTouchSlop) {
                    currentY = y;
                    currentDirection = (int) Math.signum(currentY - lastY);
                    // 上滑隐藏,下滑显示
                    if (lastDirection != currentDirection) {
                        if (currentDirection < 0) {
                            fragment.animateHide();
                        } else {
                            fragment.animateBack();
                        }
                        lastDirection = currentDirection;
                    }
                    // 记录当前的Y坐标
                    lastY = currentY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                currentDirection = 0;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view keeps its own scrolling and
        // clicks.
        return false;
    }
}
