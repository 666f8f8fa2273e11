/*
 * Process-wide singleton that builds third-party authorization and share handlers by reflection
 * and forwards authorize, share and listener calls to them. Handlers are created through a public
 * (Activity, String) constructor and can be cached under the class name plus key. authorize, share
 * and setAuthListener all use the non-caching path, so each of them works on a freshly built
 * handler.
 */
package com.quavanor.zsalary.share;

import android.app.Activity;

import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.share.listener.AuthListener;

import java.util.HashMap;

/**
 * 第三方授权管理
 */

public class AuthorizeManager<T extends BaseAuthorize> {

    public static AuthorizeManager get() {
        return instance;
    }

    /**
     * Filled only by getInstance with isCache true; keys are the class name joined directly to the
     * key string.
     */
    public HashMap<String, T> authCaches = new HashMap<>();

    private static final AuthorizeManager instance = new AuthorizeManager();

    private AuthorizeManager() {

    }

    public T getInstance(Activity activity, Class<T> tClass, String key) {
        return getInstance(activity, tClass, key, false);
    }

    /**
     * A cache hit returns the stored handler; otherwise a new one is built, and any reflection or
     * constructor failure, including a null tClass, yields null.
     */
    public T getInstance(Activity activity, Class<T> tClass, String key, Boolean isCache) {
        T baseAuth = null;
        String cacheKey = tClass != null ? tClass.getName() : "";
        if (isCache && authCaches.containsKey(cacheKey + key)) {
            baseAuth = authCaches.get(cacheKey + key);
        } else {
            try {
                baseAuth = tClass.getConstructor(Activity.class, String.class).newInstance(activity, key);
                if (isCache) {
                    authCaches.put(cacheKey + key, baseAuth);
                }
            } catch (Exception ae) {
                baseAuth = null;
            }
        }

        return baseAuth;
    }

    /**
     * 发起授权(跳转)
     */
    public void authorize(Activity activity, Class<T> tClass, String key) {
        BaseAuthorize base = getInstance(activity, tClass, key);
        if (base != null) {
            base.authorize(activity);
        }
    }

    /**
     * 发起分享
     */
    public void share(Activity activity, Class<T> tClass, String key, int shareType, ShareInfo shareInfo, Runnable onShared) {
        BaseAuthorize base = getInstance(activity, tClass, key);
        if (base != null) {
            base.share(activity, shareType, shareInfo, onShared);
        }
    }

    public void setAuthListener(Activity activity, Class<T> tClass, String key, AuthListener baseListener) {
        BaseAuthorize base = getInstance(activity, tClass, key);
        if (base != null) {
            base.setAuthListener(baseListener);
        }
    }

}
