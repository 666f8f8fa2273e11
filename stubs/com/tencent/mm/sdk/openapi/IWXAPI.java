// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI): the app's handle on WeChat. A sent request comes
// straight back to the app's wxapi.WXEntryActivity as a successful response (no WeChat, no network).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class IWXAPI {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /**
     * Always returns true here; the real SDK returns false when WeChat is missing or the request
     * is invalid.
     */
    public boolean sendReq(BaseReq req) {
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, req.getType());
        intent.putExtra(EXTRA_ERR_CODE, 0);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        context.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp = intent.getIntExtra(EXTRA_TYPE, 0) == 1 ? new SendAuth.Resp() : new SendMessageToWX.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    public boolean openWXApp() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (launch == null) {
            return false;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        return true;
    }
}
