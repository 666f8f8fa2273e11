package com.quavanor.zsalary.list;

import android.view.View;

import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.widget.WheelView;

/**
 * 图片加载进度监听
 */
class ImagePagerProgressListener implements com.b.a.b.f.b {
  final WheelView progressView;
  final ImagePagerAdapter adapter;

  ImagePagerProgressListener(final ImagePagerAdapter adapter, WheelView progressView) {
    this.adapter = adapter;
    this.progressView = progressView;
  }

  @Override
  public void a(String imageUri, View view, int current, int total) {
    this.progressView.setProgress((int) (current * 1.0f / total * 360));
    LogUtil.log(ImagePagerProgressListener.this,
        "i:" + current + " i1:" + total);
  }
}
