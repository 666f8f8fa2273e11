package com.quavanor.zsalary.ui.user;

import android.text.Editable;

import rx.functions.Action1;

final class FindPasswordActivityLambda9 implements Action1 {
    private final FindPasswordActivity activity;

    private FindPasswordActivityLambda9(FindPasswordActivity findPasswordActivity) {
        this.activity = findPasswordActivity;
    }

    private static Action1 get$Lambda(FindPasswordActivity findPasswordActivity) {
        return new FindPasswordActivityLambda9(findPasswordActivity);
    }

    public static Action1 lambdaFactory$(FindPasswordActivity findPasswordActivity) {
        return new FindPasswordActivityLambda9(findPasswordActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.activity.validateCheckCode((Editable) obj);
    }
}
