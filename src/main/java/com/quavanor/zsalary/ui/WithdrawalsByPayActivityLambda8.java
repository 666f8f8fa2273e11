package com.quavanor.zsalary.ui;

import android.text.Editable;

import rx.functions.Func1;

final class WithdrawalsByPayActivityLambda8 implements Func1 {
  private static final WithdrawalsByPayActivityLambda8 instance = new WithdrawalsByPayActivityLambda8();

  private WithdrawalsByPayActivityLambda8() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object editable) {
    return !android.text.TextUtils.isEmpty((Editable) editable);
  }
}
