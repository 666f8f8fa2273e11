/*
 * WeChat login and sharing through the WeChat SDK. The auth listener is kept in a static field
 * that getAuthListener exposes without an instance. share builds either an image message or a web
 * page message and attaches a scaled thumbnail when a local file can be decoded. It then picks the
 * chat or moments scene from the style, and registers any completion runnable with WXAction under
 * the request's transaction string.
 */
package com.quavanor.zsalary.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.share.BaseAuthorize;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.wxapi.WXAction;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

/**
 * 微信登录/分享。style: 1 朋友圈，2 微信好友，6 朋友圈(仅图片，thumb 为本地图片路径)
 */
public class WeixinImpl extends BaseAuthorize<SendAuth.Resp> {

    /**
     * Thumbnails are scaled to 120 by 120 px, without keeping the source aspect ratio.
     */
    private static final int THUMB_SIZE = 120;

    // 每次获取都会新建实例，回调保存在静态变量中供 WXEntryActivity 读取
    private static AuthListener<SendAuth.Resp> sAuthListener;

    private final IWXAPI mApi;

    public WeixinImpl(Activity activity, String key) {
        super(activity, key);
        // The final true argument enables the SDK's app signature check.
        mApi = WXAPIFactory.createWXAPI(mContext, key, true);
    }

    public static AuthListener<SendAuth.Resp> getAuthListener() {
        return sAuthListener;
    }

    @Override
    public void setAuthListener(AuthListener<SendAuth.Resp> listener) {
        sAuthListener = listener;
    }

    @Override
    public void removeAllListener() {
        sAuthListener = null;
    }

    @Override
    public void authorize(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is sent with the request and comes back in the response, where it can be matched.
        req.state = "zsalary";
        mApi.sendReq(req);
    }

    @Override
    public void share(Activity activity, int style, ShareInfo shareInfo, final Runnable runnable) {
        WXMediaMessage msg;
        Bitmap thumb;
        // Style 6 shares the local file at thumb as the image itself and also as its thumbnail.
        if (6 == style) {
            WXImageObject image = new WXImageObject();
            image.imagePath = shareInfo.thumb;
            msg = new WXMediaMessage(image);
            thumb = loadThumb(shareInfo.thumb);
        } else {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = shareInfo.url;
            msg = new WXMediaMessage(page);
            msg.title = shareInfo.title;
            msg.description = shareInfo.description;
            // For web pages, thumb is an address that NetUtils.getShareImage maps to a local path;
            // loadThumb uses that path only if the file already exists.
            thumb = TextUtils.isEmpty(shareInfo.thumb) ? null : loadThumb(NetUtils.getShareImage(shareInfo.thumb).getPath());
        }
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unique per call, so WXAction can tie the reply to the right runnable.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        // Style 2 sends to a chat. Every other style, including 1 and 6, goes to moments.
        req.scene = 2 == style ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Without a runnable nothing is registered, so no completion action runs.
        if (runnable != null) {
            WXAction.getInstance().append(req.transaction, runnable);
        }
        mApi.sendReq(req);
    }

    public void openApp(Activity activity) {
        mApi.openWXApp();
    }

    private static Bitmap loadThumb(String path) {
        // A missing or undecodable file gives no thumbnail instead of failing the share.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }
}
