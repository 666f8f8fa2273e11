// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXImageObject): a shared local image.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
