/*
 * Offers a single action that saves the image at a given URL. A click on the save id listed in
 * @ViewClick dismisses the dialog and passes the stored URL to ImageLoader.saveImage with the
 * application context. The window is 80% of the display width, and show and dismiss run through
 * TaskRunner.
 */
package com.quavanor.zsalary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.ViewClick;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.util.ImageLoader;
import com.quavanor.zsalary.util.TaskRunner;

@ViewClick(ids = R.id.tv_save_pic)
public class SavePicDialog extends Dialog implements View.OnClickListener {

	private String url;

	public SavePicDialog(Activity activity, String url) {
		super(activity, R.style.dialog_Theme);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_save_pic);
		// Runs after setContentView so the save button id can be found in the inflated layout.
		ViewHelper.init(this);
		DisplayMetrics metrics = App.appResources().getDisplayMetrics();
		int width=(int)(metrics.widthPixels * 0.8);
		Window win = this.getWindow();
		win.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save_pic:
			if (isShowing()) {
				dismiss();
			}
			savePic();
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

	private void savePic() {
		if (isShowing()) {
			dismiss();
		}
		// Uses the application context rather than the activity, so the save call does not depend
		// on the dialog's host.
		ImageLoader.getInstance().saveImage(App.getContext(), url);
	}
}
