/*
 * Plain ImageView subclass with only the code and XML constructors; it adds no behaviour of its
 * own.
 */
package com.quavanor.zsalary.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片视图，手势由 {@link PhotoViewAttacher} 处理
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
