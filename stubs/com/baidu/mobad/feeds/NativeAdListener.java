// Stand-in for the Baidu native feed ad loader's listener (com.baidu.mobad.feeds.NativeAdListener).
package com.baidu.mobad.feeds;

import java.util.List;

public interface NativeAdListener {
    void onNativeLoad(List<NativeResponse> ads);

    void onNativeFail(NativeErrorCode reason);
}
