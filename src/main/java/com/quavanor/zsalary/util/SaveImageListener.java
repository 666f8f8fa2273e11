package com.quavanor.zsalary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.quavanor.zsalary.R;

class SaveImageListener implements com.b.a.b.f.a_2 {
    final Context context;
    final ImageLoader owner;

    SaveImageListener(ImageLoader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.b.a.b.a.b failReason) {
        ToastUtil.show(R.string.save_pic_failed);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            BitmapSaver.save(context, loadedImage, true);
        } else {
            ToastUtil.show(R.string.save_pic_failed);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
