/*
 * Completes a plain image request after the network check, loading with plainOptions and the
 * owner's progress listener.
 */
package com.quavanor.zsalary.util;

import android.widget.ImageView;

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
        // When loading is refused the view keeps whatever it showed, and plainOptions sets no
        // placeholders either.
        if (hasNetwork) com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, owner.plainOptions, owner.listener);
    }
}
