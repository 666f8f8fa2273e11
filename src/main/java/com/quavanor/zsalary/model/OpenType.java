package com.quavanor.zsalary.model;

/**
 * Where an article was opened from. Codes 1 to 6 must stay unique.
 */
public interface OpenType {
    //从首页channel打开文章
    int ARTICLE = 3;
    //从专栏fragment打开文章
    int COLUMN = 1;
    //从主页fragment打开文章
    int HOME = 2;
    //从邀请好友页面
    int INVITE_FRIEND = 4;
    //    从推送打开
    int PUSH = 5;
    //    从分享打开
    int SHARE = 6;
}
