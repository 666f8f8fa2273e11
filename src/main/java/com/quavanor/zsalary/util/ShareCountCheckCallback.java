/*
 * Third link of the share-limit chain. It receives the per-article count from DbHelper.queryCount
 * as an Integer and forwards it, with the state captured by checkShareRecords, to
 * ConfigLoader.checkArticleShare.
 */
package com.quavanor.zsalary.util;

import com.quavanor.zsalary.model.UserInfo;

import java.util.ArrayList;

import rx.functions.Action1;

final class ShareCountCheckCallback implements Action1 {

    private final int limit;

    /**
     * Number of records of the share type in the window, not of this article. checkArticleShare
     * uses it to decide whether the list has a newest entry to read.
     */
    private final int size;

    private final ArrayList list;

    private final int timeLimit;

    private final Action1 callback;

    private final UserInfo user;

    private ShareCountCheckCallback(int limit, int size, ArrayList list, int timeLimit,
            Action1 callback, UserInfo user) {
        this.limit = limit;
        this.size = size;
        this.list = list;
        this.timeLimit = timeLimit;
        this.callback = callback;
        this.user = user;
    }

    public static Action1 create(int limit, int size, ArrayList list, int timeLimit,
            Action1 callback, UserInfo user) {
        return new ShareCountCheckCallback(limit, size, list, timeLimit, callback, user);
    }

    @Override
    public void call(Object o) {
        ConfigLoader.checkArticleShare(limit, size, list, timeLimit,
                callback, user, (Integer) o);
    }
}
