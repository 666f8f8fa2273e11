/*
 * A Runnable that calls the activity's onWeixinFriendsShared with the task and share info captured
 * when it was created. Unlike the click listeners, its factory and constructor take the
 * HighPriceTask before the ShareInfo, so callers must keep that argument order.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.ShareInfo;

final class ShareAdvertorialWeixinFriendsSharedCallback implements Runnable {
    private final ShareAdvertorialActivity activity;
    private final HighPriceTask highPriceTask;
    private final ShareInfo shareInfo;

    ShareAdvertorialWeixinFriendsSharedCallback(ShareAdvertorialActivity shareAdvertorialActivity, HighPriceTask highPriceTask, ShareInfo shareInfo) {
        this.activity = shareAdvertorialActivity;
        this.highPriceTask = highPriceTask;
        this.shareInfo = shareInfo;
    }

    public static Runnable create(ShareAdvertorialActivity shareAdvertorialActivity, HighPriceTask highPriceTask, ShareInfo shareInfo) {
        return new ShareAdvertorialWeixinFriendsSharedCallback(shareAdvertorialActivity, highPriceTask, shareInfo);
    }

    @Override
    public void run() {
        this.activity.onWeixinFriendsShared(this.highPriceTask, this.shareInfo);
    }
}
