/*
 * Abstract base for third-party login and share handlers, T being the result type given to
 * AuthListener. Subclasses need a public (Activity, String) constructor because AuthorizeManager
 * creates them by reflection.
 */
package com.quavanor.zsalary.share;

import android.app.Activity;
import android.content.Context;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.share.listener.AuthListener;

/**
 * 所有第三方登录分享基类，实现统一remove接口；<br>
 * 注意子类需提供参数为 (Activity, String) 的构造方法<br>
 * 实现获取上下文
 */
public abstract class BaseAuthorize<T> {

    protected Context mContext;
    protected String mKey;

    public BaseAuthorize(Activity activity, String key) {
        mKey = key;
        // Keeps the application context rather than the passed Activity, which is not stored.
        mContext = App.getContext();
    }

    public abstract void setAuthListener(AuthListener<T> listener);

    public abstract void removeAllListener();

    /**
     * 发起授权(跳转)
     */
    public abstract void authorize(Activity activity);

    /**
     * 发起分享
     */
    public abstract void share(Activity activity, int style, ShareInfo shareInfo, final Runnable runnable);
}
