/*
 * Handles sign-in: it shows an optional channel tip and a payment note, links to registration and
 * password recovery, and on the login button checks the phone and password before sending a
 * user_login request. On success it stores the returned user info and server URLs and opens
 * MainActivity. The progress dialog made in onCreate is shown during the request and released in
 * onDestroy.
 */
package com.quavanor.zsalary.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.SessionManager;
import com.quavanor.zsalary.anim.AnimationUtils;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.rxhttp.HttpAction;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.MyActivity;
import com.quavanor.zsalary.ui.MyProgressDialog;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.KeyboardUtils;
import com.quavanor.zsalary.util.ToastUtil;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoginActivity extends MyActivity {
    /**
     * Created in onCreate and set to null in onDestroy, so callbacks that arrive later must not
     * touch it.
     */
    private MyProgressDialog dialog;
    @Id(id = R.id.tv_channel_tip)
    private TextView mChannelTip;
    @Id(id = R.id.tv_cold_info)
    private TextView mColdInfo;
    @Id(id = R.id.cv_login)
    private View mLoginView;
    @Id(id = R.id.et_user_pasd)
    private EditText mPasdEditor;
    @Id(id = R.id.et_user_name)
    private EditText mPhoneEditor;
    @Id(id = R.id.tv_register_text)
    TextView mRegisterText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);

        // Runs after setContentView and before any @Id-annotated view is used below.
        ViewHelper.init(this);
        this.dialog = new MyProgressDialog(this, R.string.uesr_logining);
        // The tip is visible only when App.getChannel() equals this exact string; any other value,
        // null included, hides it.
        if ("c3001".equals(App.getChannel())) {
            this.mChannelTip.setVisibility(View.VISIBLE);
        } else {
            this.mChannelTip.setVisibility(View.GONE);
        }
        String paymentMoney = Preference.getString(ConfigName.PAYMENT_MONEY);
        // Falls back to the fixed literal when the stored payment amount is null or empty.
        this.mColdInfo.setText(App.formatString(R.string.payment_money_info, TextUtils.isEmpty(paymentMoney) ? "12345678" : paymentMoney));

        findViewById(R.id.ll_register).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegistActivity.class));
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
            }
        });
        this.mLoginView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Requires exactly eleven digits, starting with 1 and then a digit from 3 to 9.
                // For example, 13812345678 matches, but 12812345678 and any twelve-digit number do
                // not, because matches() tests the whole text.
                final Pattern phonePattern = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");
                // Each just() emits the current text once, so every subscription below checks the
                // same snapshot taken at the click.
                Observable phoneObservable = Observable.just(LoginActivity.this.mPhoneEditor.getText());
                Observable pasdObservable = Observable.just(LoginActivity.this.mPasdEditor.getText());
                // Show field errors, then log in only when both inputs are valid
                phoneObservable.subscribe(new Action1() {
                    public void call(Object obj) {
                        Editable editable = (Editable) obj;
                        if (TextUtils.isEmpty(editable)) {
                            LoginActivity.this.mPhoneEditor.setError(App.formatString(R.string.phone_empty, new Object[0]));
                        } else if (11 > editable.length()) {
                            LoginActivity.this.mPhoneEditor.setError(App.formatString(R.string.phone_error, new Object[0]));
                        }
                    }
                });
                pasdObservable.subscribe(new Action1() {
                    public void call(Object obj) {
                        Editable editable = (Editable) obj;
                        if (TextUtils.isEmpty(editable)) {
                            LoginActivity.this.mPasdEditor.setError(App.formatString(R.string.pasd_empty, new Object[0]));
                        } else if (6 > editable.length()) {
                            LoginActivity.this.mPasdEditor.setError(App.formatString(R.string.pasd_length_error, new Object[0]));
                        }
                    }
                });
                // Both sources emit once, so combineLatest emits a single AND of the two checks.
                // Login runs only when the pattern matches and the password has at least six
                // characters.
                Observable.combineLatest(phoneObservable.map(new Func1() {
                    public Object call(Object obj) {
                        return phonePattern.matcher((Editable) obj).matches();
                    }
                }), pasdObservable.map(new Func1() {
                    public Object call(Object obj) {
                        return 6 <= ((Editable) obj).length();
                    }
                }), new Func2() {
                    public Object call(Object phoneValid, Object pasdValid) {
                        return (Boolean) phoneValid && (Boolean) pasdValid;
                    }
                }).subscribe(new Action1() {
                    public void call(Object passed) {
                        if (((Boolean) passed).booleanValue()) {
                            LoginActivity.this.login();
                        }
                    }
                });
            }
        });
        // One second after creation, starts the shake animation on the register text with an
        // argument of 2.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AnimationUtils.startShake(LoginActivity.this.mRegisterText, 2);
            }
        }, 1000);
    }

    /**
     * Sends the phone and password as user_login parameters. The dialog stays up until one of the
     * two callbacks settles the outcome.
     */
    private void login() {
        this.dialog.show();
        KeyboardUtils.hideKeyboard(this);
        RxHttp.callParams("user_login", new Action1() {
            public void call(Object obj) {
                Map map = (Map) obj;
                String items = (String) map.get("items");
                // Missing or empty items leave both the stored user info and the session
                // unchanged.
                if (!TextUtils.isEmpty(items)) {
                    Preference.setString(ConfigName.USER_INFO, items);
                    SessionManager.getInstance().save(items);
                }
                // The param value holds JSON. A null map skips the URL updates, and each URL is
                // stored only when it is non-empty, so an earlier value is kept.
                Map<String, String> parseMap = JsonUtils.toMap((String) map.get("param"));
                if (parseMap != null) {
                    String serverUrl = parseMap.get("server_url");
                    String shareUrl = parseMap.get("share_url");
                    if (!TextUtils.isEmpty(serverUrl)) {
                        Preference.setString(ConfigName.SERVER_URL, serverUrl);
                    }
                    if (!TextUtils.isEmpty(shareUrl)) {
                        Preference.setString(ConfigName.SHARE_SERVER_URL, shareUrl);
                    }
                }
                // Success is decided by App.getUserInfo() rather than by the response itself. The
                // dialog is not dismissed on this path because finish() leads to onDestroy, which
                // dismisses it.
                if (App.getUserInfo() != null) {
                    ToastUtil.show(R.string.login_complete);
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    LoginActivity.this.finish();
                    return;
                }
                LoginActivity.this.dialog.dismiss();
                ToastUtil.show(R.string.login_fail);
            }
        }, new HttpAction() {
            public void call(boolean noNetwork, HttpException httpException) {
                // This guard protects the dismiss: onDestroy sets dialog to null, so this callback
                // must not reach it after destruction.
                if (!isDestory()) {
                    LoginActivity.this.dialog.dismiss();
                    ToastUtil.show(R.string.account_pasd_fail);
                }
            }
        }, this.mPhoneEditor.getText(), this.mPasdEditor.getText());
    }

    @Override
    protected void onDestroy() {
        // The null check lets this run safely when the dialog was never created or has already
        // been released.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        super.onDestroy();
    }
}
