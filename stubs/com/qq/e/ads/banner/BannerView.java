// Stand-in for the GDT (Tencent) ads SDK (com.qq.e.ads.banner): a banner showing one plain text ad; loadAD reports it received, a tap reports a click.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    private AbstractBannerADListener mListener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setText("示例广告");
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onADClicked();
            }
        });
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onADReceiv();
            }
        });
    }
}
