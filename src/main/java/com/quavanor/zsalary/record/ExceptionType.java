package com.quavanor.zsalary.record;

/**
 * @Description 异常记录异常类型
 */
public interface ExceptionType {
    // crash 或者其他的异常
    int APP_EXCEPTION = 0;

    // 日期相关异常
    int DATE_EXCEPTION = 1;
    // 数据库异常
    int DB_EXCEPTION = 2;
    //网络相关异常
    int NET_EXCEPTION = 3;
}
