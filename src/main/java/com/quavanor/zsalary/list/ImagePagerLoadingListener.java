/*
 * When an image finishes loading, stores the bitmap on the ImagePagerAdapter, hides the WheelView
 * progress indicator and picks the PhotoViewController's scale type by comparing the image size
 * with the screen.
 */
package com.quavanor.zsalary.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quavanor.zsalary.App;
import com.zallerio.recyclerlibrary.WheelView;
import com.quavanor.zsalary.widget.photoview.PhotoViewController;

/**
 * 图片加载监听
 */
class ImagePagerLoadingListener extends SimpleImageLoadingListener {
  final WheelView progressView;
  final PhotoViewController photoView;
  final ImagePagerAdapter adapter;

  ImagePagerLoadingListener(final ImagePagerAdapter adapter, WheelView progressView,
      PhotoViewController photoView) {
    this.adapter = adapter;
    this.progressView = progressView;
    this.photoView = photoView;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    // Every completed load overwrites this shared field, so it holds whichever image finished
    // last.
    this.adapter.bitmap = loadedImage;
    progressView.setVisibility(View.GONE);

    int width = loadedImage.getWidth();
    int height = loadedImage.getHeight();
    // The factor that stretches the image width to the screen width; a 540px-wide image on a
    // 1080px screen gives 2.0.
    float scale = App.screenWidth * 1.0f / width;

    int visibleMaxHeight = (int) App.screenHeight;
    int visibleMinHeight = 100;
    int visibleMinWidth = 100;

    // Images under 100px in both dimensions stay unscaled. On a 1920px-tall screen at scale 2.0,
    // an 800px-tall image grows to 1600 and fits, giving FIT_CENTER, while a 1200px-tall one grows
    // to 2400 and is cropped.
    if (visibleMinWidth > width && visibleMinHeight > height) {
      photoView.setScaleType(ImageView.ScaleType.CENTER);

    } else if (visibleMaxHeight > height * scale) {
      photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    } else {
      photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    photoView.refresh();
    photoView.scrollToPoint(App.screenWidth / 2f, 9999);
  }
}
