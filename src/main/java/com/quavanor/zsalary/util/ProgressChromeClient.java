/*
 * WebChromeClient that mirrors page-load progress into a ProgressBar.
 */
package com.quavanor.zsalary.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quavanor.zsalary.ui.MyActivity;

/**
 * 用进度条显示网页加载进度，加载完成后隐藏
 */
public class ProgressChromeClient extends WebChromeClient {

    private final ProgressBar mProgress;
    private final MyActivity mActivity;

    public ProgressChromeClient(ProgressBar progress, MyActivity activity) {
        mProgress = progress;
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Updates the bar only while the activity's isDestory is false. Below 100 the bar is
        // VISIBLE, and at 100 it is set to GONE.
        if (!mActivity.isDestory()) {
            mProgress.setProgress(newProgress);
            mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
