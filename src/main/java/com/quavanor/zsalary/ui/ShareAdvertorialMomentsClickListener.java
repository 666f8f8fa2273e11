/*
 * Forwards a tap to the activity's shareToMoments, along with the clicked view. It passes the
 * ShareInfo and HighPriceTask that were captured when the listener was created. Those fields are
 * fixed at that point, so a listener built earlier keeps passing the same objects even if the
 * activity later holds different ones.
 */
package com.quavanor.zsalary.ui;

import android.view.View;

import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.ShareInfo;

final class ShareAdvertorialMomentsClickListener implements View.OnClickListener {
    private final ShareAdvertorialActivity activity;
    private final ShareInfo shareInfo;
    private final HighPriceTask highPriceTask;

    ShareAdvertorialMomentsClickListener(ShareAdvertorialActivity shareAdvertorialActivity, ShareInfo shareInfo, HighPriceTask highPriceTask) {
        this.activity = shareAdvertorialActivity;
        this.shareInfo = shareInfo;
        this.highPriceTask = highPriceTask;
    }

    /**
     * Same as the constructor, but typed as a plain View.OnClickListener.
     */
    public static View.OnClickListener create(ShareAdvertorialActivity shareAdvertorialActivity, ShareInfo shareInfo, HighPriceTask highPriceTask) {
        return new ShareAdvertorialMomentsClickListener(shareAdvertorialActivity, shareInfo, highPriceTask);
    }

    @Override
    public void onClick(View view) {
        this.activity.shareToMoments(this.shareInfo, this.highPriceTask, view);
    }
}
