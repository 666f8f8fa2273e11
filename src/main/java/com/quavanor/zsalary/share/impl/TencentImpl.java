/*
 * QQ login and sharing through the Tencent SDK. setAuthListener wraps the caller's listener in a
 * QQAuthListener, which login and share both pass to the SDK, so it must be set first.
 * onActivityResult must be forwarded from the hosting activity so the SDK can deliver results to
 * that same wrapper. After removeAllListener, SDK calls receive a null listener.
 */
package com.quavanor.zsalary.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.share.BaseAuthorize;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.share.listener.QQAuthListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ登录/分享。style: 4 QQ空间，5 QQ好友；结果通过 setAuthListener 设置的监听返回
 */
public class TencentImpl extends BaseAuthorize<Object> {

    private final Tencent mTencent;
    private IUiListener mListener;

    public TencentImpl(Activity activity, String key) {
        super(activity, key);
        // The SDK instance is built from the app key and the base class's mContext.
        mTencent = Tencent.createInstance(key, mContext);
    }

    @Override
    public void setAuthListener(AuthListener<Object> listener) {
        mListener = new QQAuthListener(listener);
    }

    @Override
    public void removeAllListener() {
        mListener = null;
    }

    @Override
    public void authorize(Activity activity) {
        mTencent.login(activity, "all", mListener);
    }

    @Override
    public void share(Activity activity, int style, ShareInfo shareInfo, final Runnable runnable) {
        // Title, summary and target url are set for both styles; the QQ key constants are reused
        // for the Qzone call.
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.url);
        // Style 4 goes to Qzone. Any other style, not only 5, is shared to QQ.
        if (4 == style) {
            ArrayList<String> images = new ArrayList<>();
            // Qzone takes a list of image urls, so an empty thumb gives an empty list rather than
            // an empty entry.
            if (!TextUtils.isEmpty(shareInfo.thumb)) {
                images.add(shareInfo.thumb);
            }
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            mTencent.shareToQzone(activity, params, mListener);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfo.thumb);
            mTencent.shareToQQ(activity, params, mListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the activity result to the SDK together with the current listener; after
        // removeAllListener that listener is null.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }
}
