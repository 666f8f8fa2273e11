// Stand-in for the GDT (Tencent) ads SDK (com.qq.e.ads.splash): the splash ad's listener.
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();
}
