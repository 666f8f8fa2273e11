/*
 * Integer codes for the kind of content a push carries, compared as plain ints.
 */
package com.quavanor.zsalary.model;

public interface PushType {
    //    文章详情
    int ARTICLE_TYPE = 0;
//    系统通知
    int SYSTEM_INFO_TYPE = 2;
}
