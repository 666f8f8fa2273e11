// Stand-in for the GDT (Tencent) ads SDK (com.qq.e.ads.nativ): one plain native ad; shows and clicks record nothing.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {

    public String getTitle() {
        return "示例广告";
    }

    public String getDesc() {
        return "这是一条示例广告";
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public boolean isAPP() {
        return false;
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getAPPScore() {
        return 0;
    }

    public long getDownloadCount() {
        return 0;
    }

    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
