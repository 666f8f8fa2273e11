// Stand-in for the Baidu native feed ad loader (com.baidu.mobad.feeds.NativeAdLoader): hands back one plain ad.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class NativeAdLoader {
    private final NativeAdListener mListener;

    public NativeAdLoader(Context context, String placeId, NativeAdListener listener) {
        mListener = listener;
    }

    public void makeRequest(RequestParameters params) {
        // Always one fixed ad and never onNativeFail; the SDK requests ads over the network.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNativeLoad(Collections.singletonList(new NativeResponse())));
    }
}
