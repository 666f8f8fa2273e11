/*
 * Keeps the logged-in user's JSON as encrypted text in a token file, through one shared instance.
 * save first drops the user cached in App, then encrypts the JSON with CryptUtil under KEY and
 * writes the result with IoUtils.
 */
package com.quavanor.zsalary;

import com.quavanor.zsalary.util.CryptUtil;
import com.quavanor.zsalary.util.IoUtils;

/**
 * 登录会话：用户信息加密存到 zsalary_token.dat，启动页读回
 */
public class SessionManager {
    public static final String TOKEN_FILE = "zsalary_token.dat";
    private static final String KEY = "YOUR_DECRYPT_KEY";
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** 登录成功后调用：App 缓存的旧用户作废，新用户信息写入 token 文件 */
    public void save(String userJson) {
        App.clearUserInfo();
        String token = CryptUtil.encrypt(KEY, userJson);
        // CryptUtil.encrypt returns null after any failure, and in that case the token file is
        // left as it was.
        if (token != null) {
            IoUtils.saveObject(TOKEN_FILE, token);
        }
    }

    public void reset() {
        // 偏好 15、缓存的用户和 token 文件已由调用方（退出登录）清掉
    }
}
