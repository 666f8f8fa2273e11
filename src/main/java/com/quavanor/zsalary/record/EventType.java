package com.quavanor.zsalary.record;

/**
 * @Description 事件记录事件类型
 */
public interface EventType {
    // 日志
    int LOG = 0;
    // 操作事件
    int OPTION = 1;

    // 错误事件或者异常事件
    int ERROR = 2;
}
