package com.quavanor.zsalary.util;

import android.widget.ImageView;

import com.b.a.b.f_2;
import com.quavanor.zsalary.R;

class DefaultImageCallback implements NetworkCheckCallback {
    final String url;
    final ImageView imageView;
    final ImageLoader owner;

    DefaultImageCallback(ImageLoader owner, String url, ImageView imageView) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onResult(boolean hasNetwork) {
        if (hasNetwork) f_2.a().a(url, imageView, owner.defaultOptions, owner.listener);
        else imageView.setImageResource(R.drawable.img_default);
    }
}
