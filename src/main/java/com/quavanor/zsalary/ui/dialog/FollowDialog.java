/*
 * Shows a prompt to follow an account in WeChat, sized to 80% of the display width. Clicks on the
 * ids listed in @ViewClick arrive in onClick: the close icon dismisses, and the follow row
 * dismisses and opens WeChat through the WeixinImpl obtained from AuthorizeManager for the stored
 * activity. show and dismiss run through TaskRunner.
 */
package com.quavanor.zsalary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.ViewClick;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.util.TaskRunner;

@ViewClick(ids = {R.id.iv_close, R.id.rl_popupwindow_follow})
public class FollowDialog extends Dialog implements View.OnClickListener {

	private Activity mActivity;

	public FollowDialog(Activity activity) {
		super(activity, R.style.dialog_Theme);
		this.mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_follow);
		// Called after setContentView so the ids named in @ViewClick exist in the inflated layout.
		ViewHelper.init(this);
		DisplayMetrics metrics = App.appResources().getDisplayMetrics();
		// For a 1080-pixel-wide display this gives 864; the height follows the content.
		int width=(int)(metrics.widthPixels * 0.8);
		Window win = this.getWindow();
		win.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_popupwindow_follow:
			followAccount();
			break;
		case R.id.iv_close:
			if (isShowing()) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		TaskRunner.execute(()-> {
			super.show();
		});
	}

	@Override
	public void dismiss() {
		TaskRunner.execute(()-> {
			super.dismiss();
		});
	}

	private void followAccount() {
		if (isShowing()) {
			dismiss();
		}
		// The activity is passed both to look up the WeixinImpl instance and to open the app.
		WeixinImpl weixinImpl = (WeixinImpl) AuthorizeManager.get().getInstance(mActivity, WeixinImpl.class, "YOUR_WECHAT_APP_ID");
		weixinImpl.openApp(mActivity);
		ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
	}

}
