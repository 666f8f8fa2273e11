package com.quavanor.zsalary.util;

import android.widget.ImageView;

import com.b.a.b.f_2;

class PlainImageCallback implements NetworkCheckCallback {
    final String url;
    final ImageView imageView;
    final ImageLoader owner;

    PlainImageCallback(ImageLoader owner, String url, ImageView imageView) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onResult(boolean hasNetwork) {
        if (hasNetwork) f_2.a().a(url, imageView, owner.plainOptions, owner.listener);
    }
}
