package com.quavanor.zsalary.widget.photoview;

import android.widget.ImageView;

/**
 * 图片缩放控制
 */
public interface PhotoViewController {

    /** 图片的基本显示方式（CENTER、FIT_CENTER、CENTER_CROP） */
    void setScaleType(ImageView.ScaleType scaleType);

    /** 按当前图片和基本显示方式重新排版，清除缩放和拖动 */
    void refresh();

    /** 把图片拖动 (x, y) 与视图中心的差值，不超出图片边界 */
    void scrollToPoint(float x, float y);
}
