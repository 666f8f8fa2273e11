/*
 * Int keys for values kept by Preference. Preference stores each key under its decimal string, so
 * USER_ID is stored as "12". The values run from 0 to 65 with no gaps. If two constants shared a
 * value, they would share one stored slot. Renumbering a constant would make data saved earlier
 * read under a different key. The store does not record a type for each key, so a key must be read
 * with the same getter it was written with; SharedPreferences throws ClassCastException on a type
 * mismatch.
 */
package com.quavanor.zsalary.preference.preference;

public interface ConfigName {
    /**
     * Interface fields are implicitly public static final, so these compile-time constants are
     * inlined into callers, and a changed value reaches callers only when they are recompiled.
     */
    int MESSAGE_PUSH=0;
    int SERVER_URL=1;
    int OPEN_TIME=2;
    //设备id
    int DEVICE_ID = 3;
    int IID = 4;
    int DEVICE_NEW_ID = 5;
    int UUID = 6;
    // 显示图片
    int DISPLAY_IMAGE = 7;
    // 字体大小
    int TEXT_SIZE = 8;
    int IS_FIRSTOPENAPP = 9;
    int AD_CONFIG = 10;
    // 更新时间
    int REFRESH_TIME =11;
    //用户uid
    int USER_ID= 12;
    //地址
    int DEBUG_URL= 13;
    //分享服务器地址
    int SHARE_SERVER_URL= 14;
    //用户信息
    int USER_INFO = 15 ;
    //闪屏广告
    int SPLASH_AD =16;
    int TEXT_FONTSIZE=17;
    int APP_UPDATE=18;
    int PAYMENT_MONEY=19;
    int INVITE_MONEY =20;
    //邀请奖金比例
    int INVITE_BONUS_RATIO =21;
    int  ALIPAY_NUM=22;
    //二维码地址
    int QR_URL=23;
    //支付宝收款人
    int APLIPAY_NAME = 24;
    //支付宝账号
    int APLIPAY_ACCOUNT =25;
    int SHOW_SPLASH_COUNT=26;
    int SHOW_BANNER_COUNT=27;
    //分享给好友
    int SHARE_FRIENDS_NUM=28;
    int SHARE_FRIENDS_TXT =29;
    int SHARE_QQZONE_NUM =30;
    int SHARE_QQZONE_TXT=31;
    //分享邀请文字
    int SHARE_INVITE_TITLE =32;
    int SHARE_INVITE_DESC=33;
    int SHARE_QQZONE_BY_ARTICLE_NUM =34;
    //分享去朋友圈
    int SHARE_WEIXIN_BY_ARTICLE_NUM =35;
    int SHARE_QQZONE_TIMES=36;
    //分享到微信朋友圈的时间
    int SHARE_WEIXIN_TIMES=37;
    //分享时间提示
    int SHARE_TIME_MSG = 38;
    //每篇提示
    int SHARE_ARTICLE_ONE_MSG = 39;
    //赚钱话费数量提示
    int SHARE_ARTICLE_NUM_MSG = 40;
    int PHONE_RECHARGE = 41;
    int WITHDRAWAL_SET = 42;
    //alipay
    int ALIPY_MSG =43;
    //话费充值
    int RECHARGE_MSG=44;
    //提现
    int WITHDRAWAL_TOP_MSG = 45;
    //充值
    int ALIPAY_TOP_MSG =46;
    // red packet 红包抽奖
    int RED_TIME = 47;
    //手机号
    int WITHDRAWALS_PHONE_NUM =48;
    //微信登录APPID
    int WEIXIN_APPID=49;
    //用微信登录secret
    int WEIXIN_SECRET=50;
    //通知
    int NOTIFY_LAST_MSG=51;
    //微信分享的文案
    int SHARE_WX_TXT = 52;
    //qq分享
    int SHARE_QQ_TXT = 53;
    int INVITE_FRIEND_PLATFORM = 54;
    int ARTICLE_SHARE_PLATFORM = 55;
    int QQ_ARTICLE_SHARE_NUM = 56;
    int WX_ARTICLE_SHARE_NUM = 57;
    int SHARE_NUM_ERROR_MSG = 58;
    //qq key secret
    int SHARE_QQ_KEY = 59;
    int SHARE_QQ_SECRET = 60;
    int SHARE_QQ_URL = 61;
    //微信任务分享参数
    int WX_TASK_SHARE_KEY=62;
    int WX_TASK_SHARE_URL=63;
    int WX_INVITE_SHARE_KEY = 64;
    int WX_INVITE_SHARE_URL = 65;
}
