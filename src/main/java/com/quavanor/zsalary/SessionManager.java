package com.quavanor.zsalary;

import com.quavanor.zsalary.preference.preference.Preference;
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

    public void save(String userJson) {
        String token = CryptUtil.encrypt(KEY, userJson);
        if (token != null) {
            IoUtils.saveObject(TOKEN_FILE, token);
        }
    }

    public void reset() {
        Preference.setString(15, null);
        App.clearUserInfo();
        IoUtils.deleteFile(TOKEN_FILE);
    }
}
