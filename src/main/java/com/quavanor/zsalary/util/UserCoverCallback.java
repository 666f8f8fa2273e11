/*
 * Completes a user-cover request after the network check, loading with rounded corners or showing
 * default_user_cover when loading is refused.
 */
package com.quavanor.zsalary.util;

import android.widget.ImageView;

import com.quavanor.zsalary.R;

class UserCoverCallback implements NetworkCheckCallback {
    final String url;
    final ImageView imageView;
    final ImageLoader owner;

    UserCoverCallback(ImageLoader owner, String url, ImageView imageView) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onResult(boolean hasNetwork) {
        // Failed online loads fall back to img_default through roundedOptions, not to
        // default_user_cover.
        if (hasNetwork) com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, owner.roundedOptions, owner.listener);
        else imageView.setImageResource(R.drawable.default_user_cover);
    }
}
