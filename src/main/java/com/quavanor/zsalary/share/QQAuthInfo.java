/*
 * Plain holder of QQ authorization and user profile fields, with getGender mapping the gender text
 * onto the numeric codes 0, 1 and 2 also returned by the Weibo and WeChat holders. Fields are
 * public and set directly; the class only reads them in getGender and toString.
 */
package com.quavanor.zsalary.share;

import android.text.TextUtils;

/**
 * qq授权信息
 */
public class QQAuthInfo {

    public String access_token;                     //授权令牌
    public String expires_in;                       //access token的有效期
    public int ret;                                 //错误码
    public String pay_token;                        //登录用户的pay token
    public String pf;
    public int query_authority_cost;                //所查询应用调用接口的耗时
    public int authority_cost;                      //从登录QQ到此次查询的耗时
    public String openid;                           //该用户openid
    public String pfkey;
    public String msg;                              //返回信息
    public String login_cost;                       //登录耗时
    public String nickname;                         //用户昵称
    public String is_yellow_vip;                    //是否是黄钻用户
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;                   //QQ头像URL
    public String vip;                              //标识用户是否为黄钻用户
    public String is_yellow_year_vip;               //标识是否为年费黄钻用户
    public String gender;                           //性别
    public String city;
    public String yellow_vip_level;                 //黄钻等级
    public int is_lost;
    public String province;
    public String level;                            //会员等级
    public String year;


    /**
     * Null or empty text gives 0, exactly "男" gives 1, and any other non-empty text gives 2.
     */
    public int getGender() {
        if (!TextUtils.isEmpty(gender)) {
            return "男".equals(gender) ? 1 : 2;
        }
        return 0;
    }

    /**
     * One-line summary of openid, token, nickname and the figureurl_qq_2 avatar.
     */
    @Override
    public String toString() {
        return "open:" + openid + " token:" + access_token + " nickname:" + nickname + " cover:" + figureurl_qq_2;
    }
}
