/*
 * Shows an exit prompt that doubles as a native ad card: the constructor stores the ad item and
 * button label, and onCreate sizes the window, fills icon, big image, title and description from
 * the ad, and wires the buttons. The close icon only dismisses, the exit button finishes every
 * activity through ActivityStack, and the big image and ad button both report clicks back to the
 * ad item. show and dismiss run through TaskRunner.
 */
package com.quavanor.zsalary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.ActivityStack;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.ImageLoader;
import com.quavanor.zsalary.util.TaskRunner;
import com.qq.e.ads.nativ.NativeADDataRef;

public class ExitDialog extends Dialog {

	/**
	 * Source of every text and image URL shown; must be non-null before onCreate runs.
	 */
	private NativeADDataRef adItem;
	private String btnText;
	/** 腾讯大图宽度 */
	public static final float TENCENT_BIG_WIDTH = 640;
	/** 腾讯大图高度 */
	public static final float TENCENT_BIG_HEIGHT = 360;

	public ExitDialog(Context context, NativeADDataRef adItem, String btnText) {
		super(context);
		this.adItem = adItem;
		this.btnText = btnText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Dialog width is 90% of App.screenWidth, the same base setImageItemSize uses, so the
		// image fits the card.
		lp.width = (int) (App.screenWidth*0.9);
		lp.gravity= Gravity.CENTER;
		window.setAttributes(lp);
		// Replaces the default dialog frame so only the layout's own background is drawn.
		window.setBackgroundDrawable(new BitmapDrawable());

		ImageView iv_cover = findViewById(R.id.iv_cover);
		ImageLoader.getInstance().displayUserCover(iv_cover, adItem.getIconUrl());
		ImageView iv_thumb = findViewById(R.id.iv_thumb);
		// A multiplier of 1 makes the image span the full inner card width at a 640:360 ratio.
		setImageItemSize(iv_thumb, TENCENT_BIG_WIDTH, TENCENT_BIG_HEIGHT, 1f);
		ImageLoader.getInstance().displayBigDefaultImage(iv_thumb, adItem.getImgUrl());
		TextView tv_name = findViewById(R.id.tv_name);
		tv_name.setText(adItem.getTitle());
		TextView tv_content = findViewById(R.id.tv_content);
		TextView tv_ad = findViewById(R.id.tv_ad);
		tv_ad.setText(btnText);
		tv_content.setText(adItem.getDesc());
		findViewById(R.id.iv_close).setOnClickListener((v) -> {
			dismiss();
		});
		findViewById(R.id.tv_exit).setOnClickListener((v) -> {
			ActivityStack.getInstance().finishAll();
		});
		iv_thumb.setOnClickListener((v) -> {
			adItem.onClicked(v);
		});
		tv_ad.setOnClickListener((v) -> {
			adItem.onClicked(v);
		});
	}

	/**
	 * Width is 90% of the screen minus 12dp of padding on each side, and height keeps the
	 * imgWidth:imgHeight ratio, both rounded by adding 0.5 before truncating; e.g. screenWidth
	 * 1080 with dp2px giving 36 gives 972-72=900, so 900 wide and 900/640*360=506.25, i.e. 506
	 * high.
	 */
	public void setImageItemSize(ImageView iv_thumb, float imgWidth, float imgHeight, float mixImgWidthMulti) {
		int width = DensityUtils.dp2px(App.getContext(), 12f)*2;
		float mixImgWidth = (int) (App.screenWidth*0.9)-width;
		ViewGroup.LayoutParams params = iv_thumb.getLayoutParams();
		params.width = (int) (mixImgWidth * mixImgWidthMulti + 0.5f);
		params.height = (int) (mixImgWidth / imgWidth * imgHeight * mixImgWidthMulti + 0.5f);
		iv_thumb.requestLayout();
	}

	@Override
	public void dismiss() {
		TaskRunner.execute(()-> {
			super.dismiss();
		});
	}

	@Override
	public void show() {
		TaskRunner.execute(()-> {
			super.show();
		});
	}
}
