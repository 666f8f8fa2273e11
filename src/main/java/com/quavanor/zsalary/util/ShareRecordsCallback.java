/*
 * Second link of the share-limit chain. It receives the record list from DbHelper.queryItems,
 * casts it to ArrayList, and passes it with the user, limits and article id to
 * ConfigLoader.checkShareRecords, which counts the records and queries the per-article count.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.model.UserInfo;

import java.util.ArrayList;

import rx.functions.Action1;

final class ShareRecordsCallback implements Action1 {

    private final int limit;

    /**
     * Captured here because the query result carries only records. Later steps need the user's
     * userid and pass the user to the final callback.
     */
    private final UserInfo user;

    private final int type;

    private final String id;

    private final int countLimit;

    private final int timeLimit;

    private final Action1 callback;

    private ShareRecordsCallback(int limit, UserInfo user, int type, String id,
            int countLimit, int timeLimit, Action1 callback) {
        this.limit = limit;
        this.user = user;
        this.type = type;
        this.id = id;
        this.countLimit = countLimit;
        this.timeLimit = timeLimit;
        this.callback = callback;
    }

    public static Action1 create(int limit, UserInfo user, int type, String id,
            int countLimit, int timeLimit, Action1 callback) {
        return new ShareRecordsCallback(limit, user, type, id, countLimit, timeLimit, callback);
    }

    @Override
    public void call(Object o) {
        ConfigLoader.checkShareRecords(limit, user, type, id, countLimit,
                timeLimit, callback, (ArrayList) o);
    }
}
