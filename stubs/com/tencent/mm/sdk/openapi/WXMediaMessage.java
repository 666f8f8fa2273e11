// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXMediaMessage): the shared message (the stand-in keeps no thumbnail).
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;

    public WXMediaMessage(IMediaObject mediaObject) {
    }

    public final void setThumbImage(Bitmap bitmap) {
    }

    public interface IMediaObject {
    }
}
