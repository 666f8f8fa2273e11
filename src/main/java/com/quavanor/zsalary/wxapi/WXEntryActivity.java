/*
 * An activity that receives WeChat SDK callbacks and routes them. The API is created in onCreate,
 * and every incoming intent, including ones arriving through onNewIntent, is handed to it; the SDK
 * then calls back onResp. Responses of type 1 go to the auth listener of the WeixinImpl instance
 * held by AuthorizeManager. Successful type 2 responses run the WXAction registered under their
 * transaction tag. The activity finishes after types 1, 2 and 4.
 */
package com.quavanor.zsalary.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavanor.zsalary.action.ActionStore;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // 微信SDK要求的API
    private IWXAPI api;

    // 时间线支持的版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so that later getIntent calls see the newest one, not the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // The listener is looked up on each response and may be null, so every branch checks it
        // before calling it.
        AuthListener mListener = ((WeixinImpl) AuthorizeManager.get().getInstance(
                this, WeixinImpl.class,
                Preference.getString(ConfigName.WEIXIN_APPID, "YOUR_WEIXIN_APP_ID")))
                .getAuthListener();
        switch (resp.getType()) {
            case 1:
                switch (resp.errCode) {
                    case 0:
                        // This cast assumes type 1 responses are always SendAuth.Resp.
                        SendAuth.Resp newResp = (SendAuth.Resp) resp;
                        if (mListener != null) {
                            mListener.onComplete(newResp);
                        }
                        // Action 2 is removed from the ActionStore only on successful auth, not on
                        // failure.
                        ActionStore.getInstance().removeAction(2);
                        finish();
                        break;
                    // Codes -2 and -4 report onFail with true. Any other nonzero code falls to
                    // default and reports false.
                    case -2:
                    case -4:
                        if (mListener != null) {
                            mListener.onFail(true, null);
                        }
                        finish();
                        break;
                    default:
                        if (mListener != null) {
                            mListener.onFail(false, null);
                        }
                        finish();
                        break;
                }
                break;
            case 2:
                // Only a zero code with a non-empty transaction runs an action. The transaction
                // must equal a tag given to WXAction.append.
                if (0 == resp.errCode) {
                    if (!TextUtils.isEmpty(resp.transaction)) {
                        WXAction.getInstance().runAction(resp.transaction);
                    }
                }
                finish();
                break;
            case 4:
                if (mListener != null) {
                    mListener.onFail(true, null);
                }
                finish();
                break;

            // Other response types do not call finish, so the activity stays open.
            default:
                break;
        }
    }
}
