/*
 * A click listener that captures an activity, an amount and a user record when it is built. On
 * each click it passes these, with the clicked view, to the activity's onWithdrawClick.
 */
package com.quavanor.zsalary.ui;

import android.view.View;

import com.quavanor.zsalary.model.UserInfo;

final class WithdrawalsByPayWithdrawClickListener implements View.OnClickListener {
  private final WithdrawalsByPayActivity activity;
  /**
   * Fixed at construction, so a balance change after the listener is created is not seen when it
   * fires.
   */
  private final float money;
  private final UserInfo info;

  private WithdrawalsByPayWithdrawClickListener(WithdrawalsByPayActivity activity, float money,
      UserInfo info) {
    this.activity = activity;
    this.money = money;
    this.info = info;
  }

  private static View.OnClickListener get(WithdrawalsByPayActivity activity, float money,
      UserInfo info) {
    return new WithdrawalsByPayWithdrawClickListener(activity, money, info);
  }

  public static View.OnClickListener create(WithdrawalsByPayActivity activity, float money,
      UserInfo info) {
    return new WithdrawalsByPayWithdrawClickListener(activity, money, info);
  }

  @Override
  public void onClick(View view) {
    // The activity does the balance and phone checks; this class only forwards the stored values.
    activity.onWithdrawClick(money, info, view);
  }
}
