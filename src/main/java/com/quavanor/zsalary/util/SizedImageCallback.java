/*
 * Completes a request from displayImageWithSize after the network check, passing the caller's
 * loading and progress listeners straight to the Universal Image Loader with plainOptions.
 */
package com.quavanor.zsalary.util;

import android.widget.ImageView;

class SizedImageCallback implements NetworkCheckCallback {
    final String url;
    final ImageView imageView;
    /**
     * This holds the caller's SimpleImageLoadingListener, which receives loading events in place
     * of the owner's shared listener.
     */
    final com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener size;
    final com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener listener;
    final ImageLoader owner;

    SizedImageCallback(ImageLoader owner, String url, ImageView imageView, com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener size,
            com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener listener) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean hasNetwork) {
        // Nothing is shown or reported when loading is refused.
        if (hasNetwork) com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, owner.plainOptions, size, listener);
    }
}
