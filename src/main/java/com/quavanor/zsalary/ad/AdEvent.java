/*
 * Lists the ad interaction event strings and a StringDef annotation that limits String parameters
 * to them.
 */
package com.quavanor.zsalary.ad;

import android.support.annotation.StringDef;

/**
 * @description :广告互动事件
 */

public interface AdEvent {
    @StringDef({SHOW, CLICK, DOWN})
    @interface Event {
    }

    String SHOW = "show";
    String CLICK = "click";
    String DOWN = "down";
}
