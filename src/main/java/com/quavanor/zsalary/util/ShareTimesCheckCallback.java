/*
 * Second link of the checkShareTimes chain. It takes the record count delivered by
 * DbHelper.queryCount as an Integer and passes it, with the captured limit, callback and user, to
 * ConfigLoader.checkShareCount.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.model.UserInfo;

import rx.functions.Action1;

final class ShareTimesCheckCallback implements Action1 {

    private final int limit;

    private final Action1 callback;

    private final UserInfo user;

    private ShareTimesCheckCallback(int limit, Action1 callback, UserInfo user) {
        this.limit = limit;
        this.callback = callback;
        this.user = user;
    }

    public static Action1 create(int limit, Action1 callback, UserInfo user) {
        return new ShareTimesCheckCallback(limit, callback, user);
    }

    @Override
    public void call(Object o) {
        ConfigLoader.checkShareCount(limit, callback, user, (Integer) o);
    }
}
