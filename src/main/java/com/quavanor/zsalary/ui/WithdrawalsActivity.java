/*
 * Builds the withdrawals screen: a title-bar menu item opens the withdrawal history, three text
 * views show stored config messages, and two rows open the phone-credit and payment withdrawal
 * screens.
 */
package com.quavanor.zsalary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.listener.DebouncedClickListener;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;

@TitleBarActivity.ToolBar(title = R.string.withdrawals)
public class WithdrawalsActivity extends TitleBarActivity {
  @Id(id = R.id.rl_phone) private RelativeLayout phoneLayout;
  @Id(id = R.id.rl_pay) private RelativeLayout payLayout;
  @Id(id = R.id.tv_withdrawals_des) private TextView withdrawalsDes;
  @Id(id = R.id.tv_cost_des1) private TextView costDes1;
  @Id(id = R.id.tv_cost_des2) private TextView costDes2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdrawals);

    // Fills the @Id fields from the layout set just above, so it must follow setContentView and
    // come before the fields are used below.
    ViewHelper.init(this);

    getTitleBar().addMenu(R.id.menu_open, R.string.withdrawals_list, new DebouncedClickListener(v -> {
      startActivity(new Intent(this, UserWithdrawActivity.class));
    }));

    // Each text uses the stored config value for its key and falls back to the bundled string
    // resource when none is stored.
    withdrawalsDes.setText(Preference.getString(ConfigName.WITHDRAWAL_TOP_MSG, App.formatString(R.string.withdrawals_info)));
    costDes1.setText(Preference.getString(ConfigName.RECHARGE_MSG, App.formatString(R.string.phone_cost_des)));
    costDes2.setText(Preference.getString(ConfigName.ALIPY_MSG, App.formatString(R.string.pay_cost_des)));

    // Every tap handler here is wrapped in DebouncedClickListener, and each row starts a different
    // withdrawal activity.
    phoneLayout.setOnClickListener(new DebouncedClickListener(v -> {
      startActivity(new Intent(this, WithdrawalsByPhoneActivity.class));
    }));

    payLayout.setOnClickListener(new DebouncedClickListener(v -> {
      startActivity(new Intent(this, WithdrawalsByPayActivity.class));
    }));
  }
}
