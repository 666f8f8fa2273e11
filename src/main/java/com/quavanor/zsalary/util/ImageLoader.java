/*
 * Routes image requests through one shared object: each display method wraps its view and URL in a
 * callback, and withNetworkCheck uses the connection type and a display preference to decide
 * whether that callback loads the image or falls back. The callbacks read the option sets and
 * progress listener held here, so those fields are shared state for all of them. Saving skips the
 * check and passes the load result to a listener that writes the bitmap out.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.listener.ProgressImageLoadListener;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.rxhttp.RxHttp;

public class ImageLoader {

	/**
	 * This is an eagerly created singleton, and the option fields below are instance fields, so
	 * they are built once along with it.
	 */
	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * The plain options show nothing while loading or on failure; RGB_565 uses half the memory per
	 * pixel of ARGB_8888 but drops alpha.
	 */
	final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default)
			.showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Only the loading placeholder differs from defaultOptions; empty and failed loads still use
	 * the small default drawable.
	 */
	final DisplayImageOptions bigDefaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default_big).showImageForEmptyUri(R.drawable.img_default)
			.showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * UserCoverCallback uses these options, so covers get 20-pixel rounded corners and fall back
	 * to img_default on failure, while a refused load gets default_user_cover.
	 */
	final DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default)
			.showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20))
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private final DisplayImageOptions userCoverOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_cover)
			.showImageForEmptyUri(R.drawable.default_user_cover).showImageOnFail(R.drawable.default_user_cover).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	final ProgressImageLoadListener listener = new ProgressImageLoadListener();

	public void displayImage(final ImageView imageView, final String url) {
		withNetworkCheck(new PlainImageCallback(this, url, imageView));
	}

	public void displayImageWithSize(final ImageView imageView, final SimpleImageLoadingListener imageSize,
			final ImageLoadingProgressListener listener, final String url) {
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
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SaveImageListener(this, context));
	}

	// Images may load on Wi-Fi, or on any network when preference 7 is not set
	public void withNetworkCheck(NetworkCheckCallback callback) {
		Context context = App.getContext();
		// On mobile data with DISPLAY_IMAGE true, isWIFI is false and netWorkOff is false, so the
		// callback gets false; with the preference false it gets true on any connection.
		boolean netWorkOff = !Preference.getBoolean(ConfigName.DISPLAY_IMAGE);
		if (callback != null) {
			callback.onResult(RxHttp.isWIFI(context) || netWorkOff);
		}
	}

}
