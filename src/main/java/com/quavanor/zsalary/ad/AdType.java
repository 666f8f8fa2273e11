/*
 * Numbers six ad placements from 1 to 6, with an IntDef annotation so lint can flag other int
 * arguments. These are separate from the AdUtils.AdType enum.
 */
package com.quavanor.zsalary.ad;

import android.support.annotation.IntDef;

public interface AdType {

    @IntDef({SPLASH_AD, HOME_LIST, CHANNEL_LIST, ARTICLE_ITEM, WALL_LIST,QUIT_AD})
    @interface Type {
    }

    int SPLASH_AD = 1;//启动页    
    int HOME_LIST = 2;//首页列表
    int CHANNEL_LIST = 3;//栏目页
    int ARTICLE_ITEM = 4;//详情页
    int WALL_LIST = 5;//加入小偷列表
    int QUIT_AD = 6;//退出广告
}
