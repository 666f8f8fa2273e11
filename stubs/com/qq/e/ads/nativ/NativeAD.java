// Stand-in for the GDT (Tencent) ads SDK (com.qq.e.ads.nativ): the native ad loader, hands back one plain ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class NativeAD {
    private final NativeAdListener mListener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onADLoaded(Collections.singletonList(new NativeADDataRef())));
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);
    }
}
