package com.quavanor.zsalary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.listener.ProgressImageLoadListener;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.rxhttp.RxHttp;

public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	final d_2 plainOptions = new e_2().a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
	final d_2 defaultOptions = new e_2().a(R.drawable.img_default).b(R.drawable.img_default)
			.c(R.drawable.img_default).a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
	final d_2 bigDefaultOptions = new e_2().a(R.drawable.img_default_big).b(R.drawable.img_default)
			.c(R.drawable.img_default).a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
	final d_2 roundedOptions = new e_2().a(R.drawable.img_default).b(R.drawable.img_default)
			.c(R.drawable.img_default).a(true).b(true).c(true).a(new com.b.a.b.c.c(20))
			.a(Bitmap.Config.RGB_565).a();
	private final d_2 userCoverOptions = new e_2().a(R.drawable.default_user_cover)
			.b(R.drawable.default_user_cover).c(R.drawable.default_user_cover).a(true).b(true)
			.c(true).a(Bitmap.Config.RGB_565).a();
	final ProgressImageLoadListener listener = new ProgressImageLoadListener();

	public void displayImage(final ImageView imageView, final String url) {
		withNetworkCheck(new PlainImageCallback(this, url, imageView));
	}

	public void displayImageWithSize(final ImageView imageView, final com.b.a.b.f.c imageSize,
			final com.b.a.b.f.b listener, final String url) {
		withNetworkCheck(new SizedImageCallback(this, url, imageView, imageSize, listener));
	}

	public void displayUserCover(final ImageView imageView, final String url) {
		withNetworkCheck(new UserCoverCallback(this, url, imageView));
	}

	public void displayDefaultImage(final ImageView imageView, final String url) {
		withNetworkCheck(new DefaultImageCallback(this, url, imageView));
	}

	public void displayBigDefaultImage(final ImageView imageView, final String url) {
		withNetworkCheck(new BigDefaultImageCallback(this, url, imageView));
	}

	public void saveImage(final Context context, final String url) {
		f_2.a().a(url, new SaveImageListener(this, context));
	}

	// Images may load on Wi-Fi, or on any network when preference 7 is not set
	public void withNetworkCheck(NetworkCheckCallback callback) {
		Context context = App.getContext();
		boolean netWorkOff = !Preference.getBoolean(7);
		if (callback != null) {
			callback.onResult(RxHttp.isWIFI(context) || netWorkOff);
		}
	}

}
