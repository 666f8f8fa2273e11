/*
 * Runs the registration screen, where the user enters a phone number, an SMS check code, a
 * password and an optional referrer. The send-code button is enabled only while the phone field
 * holds at least 11 characters and no 90-second countdown is running. The register button checks
 * every field, and only when all pass does register() send them to the server. On success the
 * returned user data and server URLs are stored and the main screen opens.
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
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.ToastUtil;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.widget.WidgetObservable;

@TitleBarActivity.ToolBar(title = R.string.user_register)
public class RegistActivity extends TitleBarActivity {
	@Id(id = R.id.et_pwd)
	private EditText mPasdEditor;

	@Id(id = R.id.tv_send_sms)
	TextView mSendSms;

	@Id(id = R.id.tv_register)
	private TextView mCommit;

	@Id(id = R.id.et_phone_editor)
	private EditText mPhoneEditor;

	@Id(id = R.id.et_recommend_user)
	private EditText mRecommentEditor;

	@Id(id = R.id.et_check_code)
	private EditText mCheckCodeEditor;

	private MyProgressDialog dialog;

	private CountDownTimer mTimer;
	/** 倒计时中, 改手机号不再启用发送按钮 */
	private boolean mCounting;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewHelper.init(this);

		dialog = new MyProgressDialog(this);
		dialog.setProgressInfo(R.string.regist_user_loading);

		// Counts down 90 seconds, ticking once a second. For example, 45000 ms left shows 45 in
		// the button text; onFinish restores the label and the button.
		mTimer = new CountDownTimer(90 * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				mSendSms.setText(App.formatString(R.string.re_send_sms_value, Long.valueOf(millisUntilFinished / 1000L)));
			}

			@Override
			public void onFinish() {
				mSendSms.setText(R.string.get_sms_code);
				// Cleared before re-enabling, so later phone edits can again enable the button.
				mCounting = false;
				mSendSms.setEnabled(true);
			}
		};

		// Starts disabled until the phone watcher below sees at least 11 characters.
		mSendSms.setEnabled(false);
		WidgetObservable.text(mPhoneEditor)
				.map((event) -> mPhoneEditor.getText())
				.subscribe((n) -> {
					mSendSms.setEnabled(!mCounting && !TextUtils.isEmpty(n) && 11 <= n.length());
				});

		// Created once and shared by both click listeners; each subscribe emits the Editable
		// reference taken here.
		Observable<Editable> phoneText = Observable.just(mPhoneEditor.getText());
		mSendSms.setOnClickListener((view) -> {
			phoneText.subscribe((n) -> {
				if (TextUtils.isEmpty(n)) {
					mPhoneEditor.setError(App.formatString(R.string.phone_empty));
					return;
				}
				if (11 > n.length()) {
					mPhoneEditor.setError(App.formatString(R.string.phone_error));
					return;
				}

				// The countdown starts and the button is disabled before the request, so repeated
				// taps cannot send another code during the 90 seconds.
				mTimer.start();
				mCounting = true;
				view.setEnabled(false);
				RxHttp.call("get_check_sms", r -> {

					ToastUtil.show(R.string.send_sms_complete);

				}, (noNetwork, e) -> {

					// Runs only while the activity is alive. It stops the countdown and restores
					// the button so the user can ask for a code again at once.
					if (!isDestory()) {
						view.setEnabled(true);
						mCounting = false;
						mTimer.cancel();
						mSendSms.setText(R.string.get_sms_code);
						// 201004: the phone number is already registered
						if (201004 == e.code) {
							// Offers a choice between logging in and recovering the password
							// instead of registering.
							new AlertDialog.Builder(this)
									.setMessage(R.string.phone_already_register)
									.setPositiveButton(R.string.just_login, (dialog, which) -> {
										//登录
										startActivity(new Intent(getBaseContext(), LoginActivity.class));
									})
									.setNeutralButton(R.string.find_password, (dialog, which) -> {
										startActivity(new Intent(getApplicationContext(), FindPasswordActivity.class));
									})
									.show();
						} else {
							ToastUtil.show(R.string.get_sms_fail);
						}
					}

				}, mPhoneEditor.getText(), "register");


			});
		});

		// Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
		// example, 13812345678 matches and 12345678901 does not.
		Pattern pattern = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");

		mCommit.setOnClickListener((v) -> {
			Observable<Editable> pasdText = Observable.just(mPasdEditor.getText());
			Observable<Editable> checkCode = Observable.just(mCheckCodeEditor.getText());
			// These three checks only show error hints; each return ends its lambda but does not
			// stop registration, which is decided by the combination below.
			phoneText.subscribe((n) -> {
				if (TextUtils.isEmpty(n)) {
					mPhoneEditor.setError(App.formatString(R.string.phone_empty));
					return;
				}
				if (11 > n.length()) {
					mPhoneEditor.setError(App.formatString(R.string.phone_error));
					return;
				}
			});
			pasdText.subscribe((n) -> {
				if (TextUtils.isEmpty(n)) {
					mPasdEditor.setError(App.formatString(R.string.pasd_empty));
					return;
				}
				if (6 > n.length()) {
					mPasdEditor.setError(App.formatString(R.string.pasd_length_error));
					return;
				}

			});
			checkCode.subscribe((n) -> {
				if (TextUtils.isEmpty(n)) {
					mCheckCodeEditor.setError(App.formatString(R.string.check_code_empty));
					return;
				}
				if (4 > n.length()) {
					mCheckCodeEditor.setError(App.formatString(R.string.code_length_error));
					return;
				}
			});
			// Each source emits one value, so first() gets a single boolean. If the phone matches
			// the pattern, the password has 6 or more characters and the code has 4 or more,
			// register runs. A password of 5 characters gives false, and nothing is sent.
			Observable.combineLatest(
					phoneText.map((n) -> pattern.matcher(n).matches()),
					pasdText.map((n) -> 6 <= n.length()),
					checkCode.map((n) -> 4 <= n.length()),
					(n, n2, n3) -> n && n2 && n3)
					.first().subscribe((n) -> {
				if (n) {
					register();
				}
			});
		});


	}

	/**
	 * Shows the progress dialog and posts the phone, check code, password and referrer, in that
	 * order.
	 */
	private void register() {
		dialog.show();

		RxHttp.callParams(this, "user_register",
				response -> {

					String items = response.get("items");

					// Empty items are not stored, so earlier saved user data stays in place.
					if (!TextUtils.isEmpty(items)) {
						Preference.setString(ConfigName.USER_INFO, items);
						SessionManager.getInstance().save(items);
					}

					Map<String, String> param = JsonUtils.toMap(response.get("param"));

					if (null != param) {

						String url = param.get("server_url");
						String shareUrl = param.get("share_url");
						if (!TextUtils.isEmpty(url)) {
							Preference.setString(ConfigName.SERVER_URL, url);
						}

						if (!TextUtils.isEmpty(shareUrl)) {
							Preference.setString(ConfigName.SHARE_SERVER_URL, shareUrl);
						}

					}

					// Success is judged by whether App.getUserInfo() returns a user after saving,
					// not by the response alone.
					if (null != App.getUserInfo()) {
						ToastUtil.show(R.string.user_register_complete);
						startActivity(new Intent(RegistActivity.this, MainActivity.class));
						finish();
					} else {
						dialog.dismiss();
						ToastUtil.show(R.string.register_error);
					}
				},
				(noNetwork, e) -> {
					// Skips UI work once the activity is destroyed; the dialog may already be null
					// after onDestroy.
					if (!isDestory()) {

						if (null != dialog)
							dialog.dismiss();
						mSendSms.setText(R.string.get_sms_code);
						ToastUtil.show(R.string.register_error);

					}
				}, new Object[]{mPhoneEditor.getText(), mCheckCodeEditor.getText(), mPasdEditor.getText(), mRecommentEditor.getText()});

	}

	@Override protected void onDestroy() {
		// Stops the timer so onTick no longer updates the button after the screen is gone.
		mTimer.cancel();
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
}
