package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.model.ShareInfo;

// Callback run once a QZone share has been reported.
final class ShareListActivityLambda2x1 implements Runnable {
    private final ShareListActivityClosure2 closure;
    private final ShareInfo shareInfo;

    private ShareListActivityLambda2x1(ShareListActivityClosure2 closure, ShareInfo shareInfo) {
        this.closure = closure;
        this.shareInfo = shareInfo;
    }

    private static Runnable newInstance(ShareListActivityClosure2 closure, ShareInfo shareInfo) {
        return new ShareListActivityLambda2x1(closure, shareInfo);
    }

    public static Runnable create(ShareListActivityClosure2 closure, ShareInfo shareInfo) {
        return new ShareListActivityLambda2x1(closure, shareInfo);
    }

    @Override
    public void run() {
        this.closure.onShareComplete(this.shareInfo);
    }
}
