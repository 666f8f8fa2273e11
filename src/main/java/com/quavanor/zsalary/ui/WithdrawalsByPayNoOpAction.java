/*
 * An RxJava Action1 that holds a WithdrawalsByPayActivity yet ignores every value it is given.
 * Each call to create builds a new instance for that activity.
 */
package com.quavanor.zsalary.ui;

import rx.functions.Action1;

final class WithdrawalsByPayNoOpAction implements Action1 {
  private final WithdrawalsByPayActivity activity;

  private WithdrawalsByPayNoOpAction(WithdrawalsByPayActivity activity) {
    this.activity = activity;
  }

  private static Action1 get(WithdrawalsByPayActivity activity) {
    return new WithdrawalsByPayNoOpAction(activity);
  }

  public static Action1 create(WithdrawalsByPayActivity activity) {
    return new WithdrawalsByPayNoOpAction(activity);
  }

  /**
   * The body is empty, so any item passed to it is dropped without touching the activity.
   */
  @Override
  public void call(Object value) {
  }
}
