/*
 * Adapter over Universal Image Loader that passes on only a successfully loaded bitmap.
 */
package com.quavanor.zsalary.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import rx.functions.Action1;

public class BitmapLoader {

    /**
     * 加载图片，成功后回调 Bitmap
     */
    public static void loadBitmap(String url, final Action1<Bitmap> callback) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    callback.call(loadedImage);
                }
            }
        });
    }
}
