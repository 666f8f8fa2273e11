package com.quavanor.zsalary.util;

import android.widget.ImageView;

import com.b.a.b.f_2;

class SizedImageCallback implements NetworkCheckCallback {
    final String url;
    final ImageView imageView;
    final com.b.a.b.f.c size;
    final com.b.a.b.f.b listener;
    final ImageLoader owner;

    SizedImageCallback(ImageLoader owner, String url, ImageView imageView, com.b.a.b.f.c size,
            com.b.a.b.f.b listener) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean hasNetwork) {
        if (hasNetwork) f_2.a().a(url, imageView, owner.plainOptions, size, listener);
    }
}
