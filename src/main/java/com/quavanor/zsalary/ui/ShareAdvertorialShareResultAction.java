/*
 * An Rx Action1 that hands each emitted string map, together with the Runnable captured at
 * creation, to the activity's static handleShareResult.
 */
package com.quavanor.zsalary.ui;

import java.util.Map;

import rx.functions.Action1;

final class ShareAdvertorialShareResultAction implements Action1<Map<String, String>> {
    private final Runnable runnable;

    ShareAdvertorialShareResultAction(Runnable runnable) {
        this.runnable = runnable;
    }

    public static Action1<Map<String, String>> create(Runnable runnable) {
        return new ShareAdvertorialShareResultAction(runnable);
    }

    @Override
    public void call(Map<String, String> map) {
        ShareAdvertorialActivity.handleShareResult(this.runnable, map);
    }
}
