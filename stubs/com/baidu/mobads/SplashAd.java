// Stand-in for the Baidu ads SDK (com.baidu.mobads): has no splash ad, so it reports onAdFailed and the splash moves on.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, String appId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
    }
}
