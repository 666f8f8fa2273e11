/*
 * Handles the outcome of a share authorization for the share list screen. On completion it reports
 * the share through ArticleHelper and saves a local ShareRecord for the current user.
 * onShareComplete posts a ShareEvent and closes the activity. It is not called here; this listener
 * is passed to ShareListQzoneSharedCallback.create along with the report.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.ShareRecord;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.util.ArticleHelper;

class ShareListQzoneShareListener implements AuthListener {
    final ShareListActivity activity;
    final ShareInfo info;
    final UserInfo userInfo;

    ShareListQzoneShareListener(ShareListActivity shareListActivity, ShareInfo shareInfo, UserInfo userInfo) {
        this.activity = shareListActivity;
        this.info = shareInfo;
        this.userInfo = userInfo;
    }

    /**
     * Failure and cancellation are both ignored, so nothing is reported or saved and the activity
     * stays open.
     */
    @Override
    public void onFail(boolean cancel, Exception exception) {
    }

    @Override
    public void onComplete(Object obj) {
        // The record is saved right after the report is started, without waiting for its result.
        // Both the report and the record use the same code 4.
        ArticleHelper.reportShare(this.info.id, 4, this.info.from, ShareListQzoneSharedCallback.create(this, this.info));
        new ShareRecord(Long.valueOf(this.userInfo.userid), this.info.id, 4).save();
    }

    /**
     * Posting the shared id lets bus subscribers react before the screen is finished.
     */
    final void onShareComplete(ShareInfo shareInfo) {
        BusProvider.post(new ShareEvent(shareInfo.id));
        this.activity.finish();
    }
}
