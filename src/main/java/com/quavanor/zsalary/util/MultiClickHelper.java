package com.quavanor.zsalary.util;

import java.util.Arrays;

/**
 * 在 windowMs 毫秒内点击满 times 次时调用 toDo
 */
public abstract class MultiClickHelper {
    private final long[] clicks;
    private final long windowMs;

    public MultiClickHelper(int times, long windowMs) {
        this.clicks = new long[times];
        this.windowMs = windowMs;
    }

    public void nClick() {
        // clicks holds the last times timestamps, oldest first. Each click shifts them left and
        // stores now at the end.
        System.arraycopy(clicks, 1, clicks, 0, clicks.length - 1);
        clicks[clicks.length - 1] = System.currentTimeMillis();
        if (clicks[0] > 0 && clicks[clicks.length - 1] - clicks[0] <= windowMs) {
            Arrays.fill(clicks, 0);
            toDo();
        }
    }

    protected abstract void toDo(Object... params);
}
