package com.quavanor.zsalary.event;

/**
 * 检查应用升级
 */
public class AppUpdateEvent {
}
