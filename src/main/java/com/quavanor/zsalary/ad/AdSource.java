/*
 * Numbers the three ad sources 1 to 3 and ties them to an IntDef annotation for checked int
 * parameters.
 */
package com.quavanor.zsalary.ad;

import android.support.annotation.IntDef;

/**
 * @description :广告来源
 */

public interface AdSource {
    @IntDef({LOCAL_AD,BAIDU_AD,TENCENT_AD})
    @interface Source {

    }
    int LOCAL_AD = 1;
    int BAIDU_AD = 2;
    int TENCENT_AD = 3;

}
