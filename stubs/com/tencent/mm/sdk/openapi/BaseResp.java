// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.BaseResp): WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
