/*
 * First link of the two-step chain from ConfigLoader.checkShareTimes. It keeps the share type,
 * limit and final callback, and when it receives a UserInfo it calls countShareTimes to count that
 * user's records of the type.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.model.UserInfo;

import rx.functions.Action1;

final class ShareTimesCallback implements Action1 {

    private final int type;

    private final int limit;

    private final Action1 callback;

    private ShareTimesCallback(int type, int limit, Action1 callback) {
        this.type = type;
        this.limit = limit;
        this.callback = callback;
    }

    public static Action1 create(int type, int limit, Action1 callback) {
        return new ShareTimesCallback(type, limit, callback);
    }

    @Override
    public void call(Object o) {
        ConfigLoader.countShareTimes(type, limit, callback, (UserInfo) o);
    }
}
