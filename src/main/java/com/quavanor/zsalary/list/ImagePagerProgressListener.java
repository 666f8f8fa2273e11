/*
 * Turns image-loading progress into a WheelView arc and logs the raw current and total counts.
 */
package com.quavanor.zsalary.list;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.quavanor.zsalary.util.LogUtil;
import com.zallerio.recyclerlibrary.WheelView;

/**
 * 图片加载进度监听
 */
class ImagePagerProgressListener implements ImageLoadingProgressListener {
  final WheelView progressView;
  final ImagePagerAdapter adapter;

  ImagePagerProgressListener(final ImagePagerAdapter adapter, WheelView progressView) {
    this.adapter = adapter;
    this.progressView = progressView;
  }

  @Override
  public void onProgressUpdate(String imageUri, View view, int current, int total) {
    // Converts the fraction into degrees out of 360, so 250 of 1000 gives 90; float math keeps it
    // from truncating to 0.
    this.progressView.setProgress((int) (current * 1.0f / total * 360));
    LogUtil.log(this,
        "i:" + current + " i1:" + total);
  }
}
