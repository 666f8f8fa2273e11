/*
 * Hides an optional progress bar when an image load ends, whether it succeeds or fails. A loaded
 * bitmap fades in over 300 ms only the first time its URI is shown, tracked across all instances
 * in one static list.
 */
package com.quavanor.zsalary.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *     desc  : 图片加载监听
 * </pre>
 */

public class ProgressImageLoadListener extends SimpleImageLoadingListener {

    private ProgressBar progressBar;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (loadedImage != null) {
            // Casts the view to ImageView, so this listener must only be attached to image views.
            ImageView imageView = (ImageView) view;
            // 是否第一次显示
            boolean firstDisplay = !displayedUrls.contains(imageUri);
            if (firstDisplay) {
                // 首次显示时执行显示动画
                FadeInBitmapDisplayer.animate(imageView, 300);
                displayedUrls.add(imageUri);
            }
        }
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static and wrapped in a synchronized list, so all instances share one record. Entries are
     * added but never removed here, so a URI that faded in once is shown without the fade
     * afterward.
     */
    static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

}
