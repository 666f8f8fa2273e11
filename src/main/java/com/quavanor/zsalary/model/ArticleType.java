package com.quavanor.zsalary.model;

/**
 * Article item kinds as int codes 0 to 9. Each value must stay unique.
 */
public interface ArticleType {
    //    来自直通车的广告
    int AD = 0;
    //    来自直通车的大图广告
    int AD_BIG = 1;
    //    来自百度联盟的广告
    int BAIDU_AD = 2;
    //    普通新闻
    int NORMAL = 3;
    //    其他类型新闻(网易等)
    int EXTRAS = 4;
    //    右边没图的普通文章
    int BIG = 5;
    //    右边没图的特殊文章类型(目前包括网易媒体号,国内要闻,社会 ,娱乐, 原创)
    int OTHER_NO_IAMGE = 6;
    //    右边有图的分享文章
    int BIG_SPREAD_APP= 7;
    //    右边无图的分享文章
    int NORMAL_SPREAD_APP = 8;
    //    腾讯广告
    int TENCENT_AD = 9;
}
