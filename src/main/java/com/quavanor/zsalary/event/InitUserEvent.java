package com.quavanor.zsalary.event;

/**
 * 用户初始化事件
 */
public class InitUserEvent {
}
