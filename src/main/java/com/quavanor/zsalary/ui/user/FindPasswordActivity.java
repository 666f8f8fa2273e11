/*
 * Runs the reset-password screen: the user enters a phone number, requests an SMS check code, then
 * submits the phone, code and new password. Editor text feeds the send-button state and the submit
 * checks. A 90-second timer and the mCounting flag lock the send button while a code is pending. A
 * successful reset stores the returned user info and server URLs, then opens the main screen.
 * onDestroy cancels the timer and drops the progress dialog that the request callbacks use.
 */
package com.quavanor.zsalary.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.SessionManager;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.MyProgressDialog;
import com.quavanor.zsalary.ui.TitleBarActivity;
import com.quavanor.zsalary.ui.TitleBarActivity.ToolBar;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.widget.CardTextView;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.widget.WidgetObservable;

@ToolBar(title = R.string.find_password)
public class FindPasswordActivity extends TitleBarActivity {
    @Id(id = R.id.et_phone_editor)
    private EditText mPhoneEditor;
    @Id(id = R.id.et_check_code)
    private EditText mCheckCodeEditor;
    @Id(id = R.id.et_pasd_editor)
    private EditText mPasdEditor;
    @Id(id = R.id.tv_send_sms)
    TextView mSendSms;
    @Id(id = R.id.tv_find_pasd)
    private CardTextView findBtn;
    @Id(id = R.id.tv_find_pasd)
    private View mCommitView;
    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ViewHelper.init(this);

        dialog = new MyProgressDialog(this, R.string.operationing);

        // 90 s countdown, ticking every second
        mTimer = new FindPasswordActivitySmsTimer(this, 90000L, 1000L);

        // Starts disabled; only the phone text subscription below turns it on.
        mSendSms.setEnabled(false);
        // On every phone edit, enables sending only when no countdown is running and the text has
        // at least 11 characters, so 10 digits keep it off.
        WidgetObservable.text(mPhoneEditor).map(t -> mPhoneEditor.getText()).subscribe(editable -> {
            mSendSms.setEnabled(!mCounting && !TextUtils.isEmpty(editable) && 11 <= editable.length());
        });
        // Emits the Editable taken from the editor at this point, and every later subscription
        // reads its current contents.
        final Observable<Editable> phoneObs = Observable.just(mPhoneEditor.getText());

        mSendSms.setOnClickListener(view -> {
            phoneObs.subscribe(editable -> {
                if (TextUtils.isEmpty(editable)) {
                    mPhoneEditor.setError(App.formatString(R.string.phone_empty, new Object[0]));
                } else if (11 > editable.length()) {
                    mPhoneEditor.setError(App.formatString(R.string.phone_error, new Object[0]));
                } else {
                    // Disables the button before the request so repeated taps cannot send more
                    // codes while the timer runs.
                    view.setEnabled(false);
                    mTimer.start();
                    mCounting = true;
                    // Sends the phone text with the "changepass" argument; success only shows a
                    // toast, because the countdown is already running.
                    RxHttp.call("get_check_sms", response -> {
                        ToastUtil.show(R.string.send_sms_complete);
                    }, (noNetwork, e) -> {
                        // The error can arrive after the screen is gone, so the views and timer
                        // are touched only while it is alive.
                        if (!isDestory()) {
                            view.setEnabled(true);
                            mCounting = false;
                            mTimer.cancel();
                            mSendSms.setText(R.string.get_sms_code);
                            // For this one error code, a dialog offers either the login screen or
                            // a fresh find-password screen; any other error only shows a toast.
                            if (201004 == e.code) {
                                new AlertDialog.Builder(FindPasswordActivity.this)
                                        .setMessage(R.string.phone_already_register)
                                        .setPositiveButton(R.string.just_login, (dialog, which) -> {
                                            startActivity(new Intent(getBaseContext(), LoginActivity.class));
                                        })
                                        .setNeutralButton(R.string.find_password, (dialog, which) -> {
                                            startActivity(new Intent(getApplicationContext(), FindPasswordActivity.class));
                                        }).show();
                            } else {
                                ToastUtil.show(R.string.get_sms_fail);
                            }
                        }
                    }, mPhoneEditor.getText(), "changepass");
                }
            });
        });
        // Accepts exactly 11 digits that start with 1 followed by 3–9, so "13812345678" matches
        // and "12812345678" does not.
        final Pattern PHONE_PATTERN = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");
        // Reads the editors on each tap, marks every invalid field with an error, then decides
        // separately whether to submit.
        mCommitView.setOnClickListener(view -> {
            final Observable<Editable> pasdObs = Observable.just(mPasdEditor.getText());
            final Observable<Editable> checkCodeObs = Observable.just(mCheckCodeEditor.getText());

            phoneObs.subscribe(editable -> {
                if (TextUtils.isEmpty(editable)) {
                    mPhoneEditor.setError(App.formatString(R.string.phone_empty, new Object[0]));
                } else if (11 > editable.length()) {
                    mPhoneEditor.setError(App.formatString(R.string.phone_error, new Object[0]));
                }
            });
            pasdObs.subscribe(editable -> {
                if (TextUtils.isEmpty(editable)) {
                    mPasdEditor.setError(App.formatString(R.string.pasd_empty, new Object[0]));
                } else if (6 > editable.length()) {
                    mPasdEditor.setError(App.formatString(R.string.pasd_length_error, new Object[0]));
                }
            });
            checkCodeObs.subscribe(FindPasswordActivityCheckCodeValidator.create(this));
            // submit only when phone, password and check code are all valid
            Observable.combineLatest(phoneObs.map(e -> PHONE_PATTERN.matcher(e).matches()),
                    pasdObs.map(p -> 6 <= p.length()),
                    checkCodeObs.map(s -> 4 <= s.length()),
                    (p1, p2, p3) -> p1.booleanValue() && p2.booleanValue() && p3.booleanValue())
                    .first()
                    .subscribe(passed -> {
                        if(passed){
                            find();
                        }
                    });
        });
    }

    /**
     * Empty text gets the empty-code error and 1 to 3 characters get the length error; 4 or more
     * leaves the field unmarked.
     */
    final void validateCheckCode(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            mCheckCodeEditor.setError(App.formatString(R.string.check_code_empty, new Object[0]));
        } else if (4 > editable.length()) {
            mCheckCodeEditor.setError(App.formatString(R.string.code_length_error, new Object[0]));
        }
    }
    
    /**
     * Shows the progress dialog, then sends the phone, check code and new password in that order
     * to reset_password.
     */
    public void find() {
        dialog.show();
        RxHttp.callParams("reset_password", data -> {
            // Non-empty user info is written both to preferences and to the session before the
            // App.getUserInfo check below.
            String items = data.get("items");
            if (!TextUtils.isEmpty(items)) {
                Preference.setString(ConfigName.USER_INFO, items);
                SessionManager.getInstance().save(items);
            }
            // The map may be null, and each URL is stored only when it is non-empty, so missing
            // keys keep the saved values.
            Map<String, String> map = JsonUtils.toMap(data.get("param"));
            if (null != map) {
                String host = map.get("server_url");
                String url = map.get("share_url");
                if (!TextUtils.isEmpty(host)) {
                    Preference.setString(ConfigName.SERVER_URL, host);
                }
                if (!TextUtils.isEmpty(url)) {
                    Preference.setString(ConfigName.SHARE_SERVER_URL, url);
                }
            }
            // On success the activity finishes without dismissing the dialog; onDestroy dismisses
            // it.
            if (null != App.getUserInfo()) {
                ToastUtil.show(R.string.reset_pasd_complete);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                dialog.dismiss();
                ToastUtil.show(R.string.reset_pasd_fail);
            }
        }, (noNetwork, e) -> {
            // onDestroy sets the dialog to null, so a callback that arrives afterwards skips the
            // dismiss.
            if (null != dialog)
                dialog.dismiss();
            mCounting = false;
            // Re-enables sending and restores the label so the user can request a new code after a
            // failed reset.
            mSendSms.setEnabled(true);
            mSendSms.setText(R.string.get_sms_code);
            ToastUtil.show(R.string.reset_pasd_fail);
        }, new Object[]{mPhoneEditor.getText(), mCheckCodeEditor.getText(), mPasdEditor.getText()});
    }

    /**
     * Created in onCreate and started by the send tap; cancelled by the send error path and by
     * onDestroy.
     */
    private CountDownTimer mTimer;
    /** 倒计时中, 改手机号不再启用发送按钮 */
    boolean mCounting;

    /**
     * Cancels the timer so it stops updating views after destruction, and dismisses the dialog so
     * its window is not leaked.
     */
    @Override
    protected void onDestroy() {
        mTimer.cancel();
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
