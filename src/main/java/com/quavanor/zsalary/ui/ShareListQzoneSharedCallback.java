/*
 * Wraps a listener and a ShareInfo in a Runnable that hands that ShareInfo to the listener's
 * onShareComplete when run. This lets it be passed wherever only a Runnable is accepted, such as
 * the callback of ArticleHelper.reportShare.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.model.ShareInfo;

// Callback run once a QZone share has been reported.
final class ShareListQzoneSharedCallback implements Runnable {
    private final ShareListQzoneShareListener listener;
    private final ShareInfo shareInfo;

    private ShareListQzoneSharedCallback(ShareListQzoneShareListener listener, ShareInfo shareInfo) {
        this.listener = listener;
        this.shareInfo = shareInfo;
    }

    private static Runnable newInstance(ShareListQzoneShareListener listener, ShareInfo shareInfo) {
        return new ShareListQzoneSharedCallback(listener, shareInfo);
    }

    public static Runnable create(ShareListQzoneShareListener listener, ShareInfo shareInfo) {
        // Each call builds a new instance. Both fields are final, so a given callback always
        // reports the same ShareInfo to the same listener.
        return new ShareListQzoneSharedCallback(listener, shareInfo);
    }

    @Override
    public void run() {
        this.listener.onShareComplete(this.shareInfo);
    }
}
