/*
 * Writes WheelView's angle fields directly, alternating a phase where the sweep grows from a fixed
 * start with one where the start moves forward and the sweep shrinks.
 */
package com.zallerio.recyclerlibrary;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 转动动画每帧更新起始角度、扫过角度和旋转角度
 */
class WheelScrollListener implements ValueAnimator.AnimatorUpdateListener {

    final WheelView wheelView;

    WheelScrollListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Grow phase: while the start sits at its anchor, lastStartAngle, the sweep gains 6 per
        // frame. Starting from 0 it is 288 after 48 frames and 294 on the 49th.
        if (wheelView.startAngle == wheelView.lastStartAngle) {
            wheelView.sweepAngle = wheelView.sweepAngle + 6;
        }
        // Once the sweep reaches 290, or the start has left its anchor, the start advances 6 and
        // the sweep shrinks 6, so their sum stays fixed. From 0 and 294 this gives 6 and 288, then
        // 12 and 282.
        if (wheelView.sweepAngle < 290 && wheelView.startAngle <= wheelView.lastStartAngle) {
        }else  {
            wheelView.startAngle = wheelView.startAngle + 6;
            wheelView.sweepAngle = wheelView.sweepAngle - 6;
        }

        // When the start passes anchor plus 290, the cycle restarts. In the trace above the start
        // hits 294 with sweep 0, becomes the new anchor, and the sweep resets to 1.
        if (wheelView.startAngle > wheelView.lastStartAngle + 290) {
            wheelView.lastStartAngle = wheelView.startAngle;
            wheelView.startAngle = wheelView.lastStartAngle;
            wheelView.sweepAngle = 1;
        }

        // Rotation climbs 4 per frame in every phase, and invalidate requests a redraw with the
        // new angles.
        wheelView.rotateAngle = wheelView.rotateAngle + 4;
        wheelView.invalidate();
    }
}
