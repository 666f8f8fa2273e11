/*
 * Adapts a FindPasswordActivity to an RxJava Action1, so each Editable it receives goes to the
 * activity's validateCheckCode. create is the way callers get an instance.
 */
package com.quavanor.zsalary.ui.user;

import android.text.Editable;

import rx.functions.Action1;

final class FindPasswordActivityCheckCodeValidator implements Action1 {
    private final FindPasswordActivity activity;

    private FindPasswordActivityCheckCodeValidator(FindPasswordActivity findPasswordActivity) {
        this.activity = findPasswordActivity;
    }

    private static Action1 newInstance(FindPasswordActivity findPasswordActivity) {
        return new FindPasswordActivityCheckCodeValidator(findPasswordActivity);
    }

    public static Action1 create(FindPasswordActivity findPasswordActivity) {
        return new FindPasswordActivityCheckCodeValidator(findPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.validateCheckCode((Editable) obj);
    }
}
