// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean openWXApp();
}
