/*
 * Groups share-target codes, ad slot ID strings for the Tencent and Baidu ad SDKs, and ad load
 * timeouts.
 */
package com.quavanor.zsalary.ad;

public interface AppConstant {
    /**
     * Share-target codes. Each value from 1 to 7 appears exactly once, so the codes stay distinct
     * in a switch.
     */
    int QQ_ZONE = 4;
    int QQ = 5;
    int WX = 2;
    int SINA = 3;
    int COPY_LINK = 7;//复制链接
    int WX_PIC = 6;
    int WXF = 1;
    String TENCENT_APPID = "YOUR_TENCENT_APP_ID";

    /**
     * 开启页广告位ID
     */
    String TENCENT_SPLASHID = "YOUR_TENCENT_SPLASH_ID";
    /**
     * 插屏广告位ID
     */
    String TENCENT_INTERTER_ID = "YOUR_TENCENT_INTERSTITIAL_ID";

    /**
     * banner广告位
     */
    String TENCENT_BANNERPOSID = "YOUR_TENCENT_BANNER_POS_ID";
    /**
     * 原生模板广告位
     */
    String TENCENT_NATIVEPOSID = "YOUR_TENCENT_NATIVE_POS_ID";
    String BAIDU_SPLASH = "YOUR_BAIDU_SPLASH_ID";
    String BAIDU_WALL_PLACEID = "YOUR_BAIDU_WALL_PLACE_ID";//小偷列表广告位
    String BAIDU_LIST = "YOUR_BAIDU_LIST_ID";//栏目列表广告位
    String BAIDU_HOME_LIST = "YOUR_BAIDU_HOME_LIST_ID";//栏目首页广告位
    String BAIDU_BANNER = "YOUR_BAIDU_BANNER_ID";


    long SPLASH_TIME_OUT = 1000;//超时时间1s
    long NATIVE_TIME_OUT = 3000;//超时时间3s
}
