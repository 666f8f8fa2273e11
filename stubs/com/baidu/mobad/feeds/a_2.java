// Stand-in for the Baidu native feed ad loader (com.baidu.mobad.feeds, the app's obfuscated name a_2): hands back one plain ad.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class a_2 {
    private final b mListener;

    public a_2(Context context, String placeId, b listener) {
        mListener = listener;
    }

    // makes the request
    public void a(g params) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNativeLoad(Collections.singletonList(new d())));
    }
}
