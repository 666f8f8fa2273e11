// Stand-in for com.image.loader.core: image fetching, handed on to Universal Image Loader.
package com.image.loader.core;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
