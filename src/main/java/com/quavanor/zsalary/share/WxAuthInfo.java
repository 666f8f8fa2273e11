/*
 * Holds WeChat token and user profile fields, plus a gender getter using the same 0, 1, 2 codes as
 * the other auth info classes.
 */
package com.quavanor.zsalary.share;

/**
 * 微信授权信息
 */
public class WxAuthInfo {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;

    public String unionid;
    public String access_token;
    public int expires_in;
    public String language;
    public String scope;
    public String refresh_token;

    /**
     * sex passes through only when it is 1 or 2; any other value, such as 0 or 3, becomes 0.
     */
    public int getGendar() {
        return 1 == sex || 2 == sex ? sex : 0;
    }

    @Override
    public String toString() {
        return "token:" + access_token + " openId:" + openid + " nickname:" + nickname + " sex:" + sex + " thumb:" + headimgurl;
    }
}
