/*
 * Receives the result of the load started by ImageLoader.saveImage: a decoded bitmap goes to
 * BitmapSaver, while a failure or a missing bitmap shows a save-failed toast.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quavanor.zsalary.R;

class SaveImageListener implements ImageLoadingListener {
    final Context context;
    final ImageLoader owner;

    SaveImageListener(ImageLoader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Start and cancel need no action, so a cancelled load shows no toast.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastUtil.show(R.string.save_pic_failed);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The Context passed to saveImage is held until loading finishes, so BitmapSaver
            // receives that same context.
            BitmapSaver.save(context, loadedImage, true);
        } else {
            ToastUtil.show(R.string.save_pic_failed);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
