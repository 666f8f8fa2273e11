/*
 * Keeps the activity's share preview in step with an image load. The img_default placeholder is
 * shown when loading starts, when it fails, and when it completes with no bitmap. A delivered
 * bitmap replaces the placeholder and is also saved to the cache. The listener writes straight
 * into the activity's mShareImg, save2Cache and shareInfo fields, so it depends on that activity
 * instance. A cancelled load changes nothing.
 */
package com.quavanor.zsalary.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// Shows the loaded share image and caches it as the share thumbnail.
class ShareAdvertorialImageListener implements ImageLoadingListener {
    final ShareAdvertorialActivity activity;

    ShareAdvertorialImageListener(ShareAdvertorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
        this.activity.mShareImg.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.img_default));
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
        this.activity.mShareImg.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.img_default));
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.mShareImg.setImageBitmap(bitmap);
            // The cache name is the current time in milliseconds. Whatever saveBitmapToCache
            // returns is kept in save2Cache, even when shareInfo is still null.
            this.activity.save2Cache = BitmapUtils.saveBitmapToCache(this.activity, String.valueOf(System.currentTimeMillis()), bitmap);
            // With no shareInfo yet, thumb is not set here, and only save2Cache holds the cached
            // result.
            if (this.activity.shareInfo != null) {
                this.activity.shareInfo.thumb = this.activity.save2Cache;
                // Both returns skip the placeholder line below, so a real bitmap is never
                // overwritten.
                return;
            }
            return;
        }
        this.activity.mShareImg.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.img_default));
    }
}
