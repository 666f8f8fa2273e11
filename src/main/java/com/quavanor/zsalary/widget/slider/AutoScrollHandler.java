/*
 * Drives an auto-advancing pager by posting messages to itself. Each message with what 0 makes the
 * pager scroll one page using its auto factor, then restores the swipe factor and queues the next
 * message. The pager is held weakly, so the loop stops once it is gone.
 */
package com.quavanor.zsalary.widget.slider;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 无限循环
 * 自定义Handler来实现自动轮播的消息循环
 */
class AutoScrollHandler extends Handler {

    private final WeakReference<AutoScrollViewPager> pagerRef;

    /**
     * 使用"弱引用"来使用ViewPager对象,防止内存泄漏问题
     *
     * @param pager 自动轮播的ViewPager
     */
    public AutoScrollHandler(AutoScrollViewPager pager) {
        super();
        pagerRef = new WeakReference<AutoScrollViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 自动滚动消息
            case 0:
                AutoScrollViewPager pager = pagerRef.get();
                // If the pager has been collected, no new message is sent, so the rotation loop
                // ends here.
                if (pager != null) {
                    pager.scroller.setScrollFactor(pager.autoScrollFactor);
                    pager.scrollOnce();
                    // The auto factor is set only around scrollOnce, so manual swipes keep their
                    // own speed.
                    pager.scroller.setScrollFactor(pager.swipeScrollFactor);
                    // The next delay covers the wait plus the last scaled animation: with an
                    // interval of 1500 and a duration of 600, the next message comes after 2100
                    // ms.
                    pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
                }
                break;
            default:
                break;
        }
    }
}
