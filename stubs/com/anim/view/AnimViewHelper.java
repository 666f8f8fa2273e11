// Stand-in for com.anim.view: view property setters, handed on to nineoldandroids.
package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AnimViewHelper {

    public static void setAlpha(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }
}
