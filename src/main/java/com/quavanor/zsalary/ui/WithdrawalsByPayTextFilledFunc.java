/*
 * A stateless Func1, shared through a single static instance, that maps an Editable to a Boolean
 * that is true only when the text is non-null and non-empty.
 */
package com.quavanor.zsalary.ui;

import android.text.Editable;

import rx.functions.Func1;

final class WithdrawalsByPayTextFilledFunc implements Func1 {
  private static final WithdrawalsByPayTextFilledFunc instance = new WithdrawalsByPayTextFilledFunc();

  private WithdrawalsByPayTextFilledFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object editable) {
    // The cast throws ClassCastException for any value that is not an Editable.
    return !android.text.TextUtils.isEmpty((Editable) editable);
  }
}
