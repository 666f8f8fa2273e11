package com.quavanor.zsalary.ui;

import rx.functions.Action1;

final class WithdrawalsByPayActivityLambda9 implements Action1 {
  private final WithdrawalsByPayActivity activity;

  private WithdrawalsByPayActivityLambda9(WithdrawalsByPayActivity activity) {
    this.activity = activity;
  }

  private static Action1 get(WithdrawalsByPayActivity activity) {
    return new WithdrawalsByPayActivityLambda9(activity);
  }

  public static Action1 create(WithdrawalsByPayActivity activity) {
    return new WithdrawalsByPayActivityLambda9(activity);
  }

  @Override
  public void call(Object value) {
  }
}
