/*
 * Forwards a click only if more than debounceDuration milliseconds have passed since the last
 * forwarded click, and drops the rest.
 */
package com.quavanor.zsalary.listener;

import android.view.View;

/**
 * @description :添加快速点击过滤监听器
 */

public class DebouncedClickListener implements View.OnClickListener{
    private View.OnClickListener delegate ;
    private long lastClickTime; 
    private long debounceDuration = 1000;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
        lastClickTime = 1000;
    }

    public DebouncedClickListener(View.OnClickListener delegate,long debounceDuration) {
        this.delegate = delegate;
        this.debounceDuration = debounceDuration;
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // Example with the default 1000 ms: clicks at t and t+800 forward only the first, and a
        // click at t+1001 forwards again. A null delegate drops every click.
        if (currentClickTime - lastClickTime <= debounceDuration || null == delegate) {
            return; 
        }
        lastClickTime = currentClickTime; 

        delegate.onClick(v);
    }
}
