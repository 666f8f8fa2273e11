/*
 * Holder for withdrawal rows; WithdrawAdapter reads its time, source, amount and status text
 * fields after newView tags the row with it.
 */
package com.quavanor.zsalary.list;

import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

class WithdrawHolder {
    @Id(id = R.id.tv_time)
    TextView timeView;
    @Id(id = R.id.tv_from)
    TextView sourceView;
    @Id(id = R.id.tv_cold)
    TextView moneyView;
    @Id(id = R.id.tv_status)
    TextView statusView;
}
