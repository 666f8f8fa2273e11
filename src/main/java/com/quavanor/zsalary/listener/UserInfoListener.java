/*
 * Single-method callback invoked to refresh user information.
 */
package com.quavanor.zsalary.listener;

public interface UserInfoListener {
    void refreshUserInfo();
}
