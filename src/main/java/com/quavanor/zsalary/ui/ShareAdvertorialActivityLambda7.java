package com.quavanor.zsalary.ui;

import java.util.Map;

import rx.functions.Action1;

final class ShareAdvertorialActivityLambda7 implements Action1<Map<String, String>> {
    private final Runnable runnable;

    ShareAdvertorialActivityLambda7(Runnable runnable) {
        this.runnable = runnable;
    }

    public static Action1<Map<String, String>> lambdaFactory$(Runnable runnable) {
        return new ShareAdvertorialActivityLambda7(runnable);
    }

    @Override
    public void call(Map<String, String> map) {
        ShareAdvertorialActivity.handleShareResult(this.runnable, map);
    }
}
