/*
 * When an animation ends, sets the wheel's rotateAngle and sweepAngle back to 0 so rotation and
 * sweep restart from zero, while startAngle and lastStartAngle keep their values.
 */
package com.zallerio.recyclerlibrary;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class WheelAnimationEndListener extends AnimatorListenerAdapter {

    final WheelView wheelView;

    WheelAnimationEndListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wheelView.rotateAngle = 0;
        wheelView.sweepAngle = 0;
    }
}
