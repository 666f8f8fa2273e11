// Stand-in for com.anim.view: view property animation, handed on to nineoldandroids.
package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

public class PropertyAnimator {

    public static ViewPropertyAnimator animate(View view) {
        return ViewPropertyAnimator.animate(view);
    }
}
