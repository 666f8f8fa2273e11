// Stand-in for the GDT (Tencent) ads SDK (com.qq.e.ads.banner): the banner's listener.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADClicked() {
    }
}
