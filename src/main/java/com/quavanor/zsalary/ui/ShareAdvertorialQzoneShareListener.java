/*
 * Handles the outcome of a share through AuthListener callbacks, the same way as the type 5
 * listener but reporting type 4. On success, shareCallBack receives task.id, the 4, and a
 * Runnable. The Runnable broadcasts a ShareEvent for shareInfo.id and then closes the activity. A
 * failure shows the share-failed toast and leaves the activity running.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.util.ToastUtil;

// Reports a completed share of type 4, then announces it and closes the activity.
class ShareAdvertorialQzoneShareListener implements AuthListener {
    final ShareAdvertorialActivity activity;
    final HighPriceTask task;
    final ShareInfo shareInfo;

    ShareAdvertorialQzoneShareListener(ShareAdvertorialActivity shareAdvertorialActivity, HighPriceTask highPriceTask, ShareInfo shareInfo) {
        this.activity = shareAdvertorialActivity;
        this.task = highPriceTask;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onComplete(Object obj) {
        this.activity.shareCallBack(this.task.id, 4, () -> {
            BusProvider.post(new ShareEvent(shareInfo.id));
            activity.finish();
        });
    }

    @Override
    public void onFail(boolean flag, Exception exception) {
        // The flag and exception are ignored. No format arguments are supplied.
        ToastUtil.show(App.formatString(R.string.share_failed, new Object[0]));
    }
}
