// Stand-in for the GDT (Tencent) ads SDK (com.qq.e.ads.splash): has no splash ad, so it reports onNoAD and the splash moves on.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(0));
    }
}
