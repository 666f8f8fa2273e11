/*
 * Each frame, passes the animator's current value to WheelView.setProgress as an int parsed from
 * its string form. The value must print as an integer such as 42; a form like 42.0 makes
 * Integer.valueOf throw NumberFormatException.
 */
package com.zallerio.recyclerlibrary;

import com.nineoldandroids.animation.ValueAnimator;

class WheelProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final WheelView wheelView;

    WheelProgressListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        wheelView.setProgress(Integer.valueOf(animation.getAnimatedValue().toString()));

    }
}
