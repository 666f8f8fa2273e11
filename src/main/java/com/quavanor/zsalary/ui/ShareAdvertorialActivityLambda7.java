package com.quavanor.zsalary.ui;

import java.util.Map;

import rx.functions.Action1;

final class ShareAdvertorialActivityLambda7 implements Action1<Map> {
    private final Runnable runnable;

    private ShareAdvertorialActivityLambda7(Runnable runnable) {
        this.runnable = runnable;
    }

    public static Action1<Map> lambdaFactory$(Runnable runnable) {
        return new ShareAdvertorialActivityLambda7(runnable);
    }

    @Override
    public void call(Map map) {
        ShareAdvertorialActivity._lambda$shareCallBack$167(this.runnable, map);
    }
}
