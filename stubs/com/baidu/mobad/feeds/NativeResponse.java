// Stand-in for the Baidu native feed ad (com.baidu.mobad.feeds.NativeResponse): one plain ad; shows and clicks record nothing.
package com.baidu.mobad.feeds;

import android.view.View;

public class NativeResponse {

    public String title() {
        return "示例广告";
    }

    public String description() {
        return "这是一条示例广告";
    }

    // main image url
    public String imageUrl() {
        return "";
    }

    public boolean isDownloadApp() {
        return false;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
