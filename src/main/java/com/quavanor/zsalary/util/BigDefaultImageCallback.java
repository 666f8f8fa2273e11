/*
 * Completes a large-image request after ImageLoader's network check, either starting the real load
 * or showing the big placeholder.
 */
package com.quavanor.zsalary.util;

import android.widget.ImageView;

import com.quavanor.zsalary.R;

class BigDefaultImageCallback implements NetworkCheckCallback {
    final String url;
    final ImageView imageView;
    final ImageLoader owner;

    BigDefaultImageCallback(ImageLoader owner, String url, ImageView imageView) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onResult(boolean hasNetwork) {
        // The options and listener come from the owner, so changes to bigDefaultOptions apply here
        // without editing this class.
        if (hasNetwork) com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, owner.bigDefaultOptions, owner.listener);
        else imageView.setImageResource(R.drawable.img_default_big);
    }
}
