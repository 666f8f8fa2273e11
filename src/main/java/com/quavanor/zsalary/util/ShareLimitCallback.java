/*
 * First link of the share-limit chain built by ConfigLoader.checkShareLimit. It stores the limits,
 * article id and final callback, and when called with a UserInfo it starts queryShareRecords with
 * them.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.model.UserInfo;

import rx.functions.Action1;

final class ShareLimitCallback implements Action1 {

    private final int type;

    /**
     * Maximum number of records for the type; 0 means no limit, and a negative value always
     * blocks.
     */
    private final int limit;

    private final String id;

    private final int countLimit;

    private final int timeLimit;

    private final Action1 callback;

    private ShareLimitCallback(int type, int limit, String id, int countLimit, int timeLimit,
            Action1 callback) {

        this.type = type;
        this.limit = limit;
        this.id = id;
        this.countLimit = countLimit;
        this.timeLimit = timeLimit;
        this.callback = callback;
    }

    public static Action1 create(int type, int limit, String id, int countLimit, int timeLimit,
            Action1 callback) {
        return new ShareLimitCallback(type, limit, id, countLimit, timeLimit, callback);
    }

    @Override
    public void call(Object o) {
        ConfigLoader.queryShareRecords(type, limit, id, countLimit, timeLimit, callback, (UserInfo) o);
    }
}
