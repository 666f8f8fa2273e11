/*
 * Drives the activity's SMS button during the resend wait by writing straight to its mSendSms and
 * mCounting fields, so mSendSms must be set before the timer starts.
 */
package com.quavanor.zsalary.ui.user;

import android.os.CountDownTimer;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;

class FindPasswordActivitySmsTimer extends CountDownTimer {
    final FindPasswordActivity activity;

    FindPasswordActivitySmsTimer(FindPasswordActivity findPasswordActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = findPasswordActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction of a second, e.g. 59500 ms shows 59.
        this.activity.mSendSms.setText(App.formatString(R.string.re_send_sms_value, Long.valueOf(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        // Restores the label and clears mCounting before enabling the button again, which ends the
        // counting state.
        this.activity.mSendSms.setText(R.string.get_sms_code);
        this.activity.mCounting = false;
        this.activity.mSendSms.setEnabled(true);
    }
}
