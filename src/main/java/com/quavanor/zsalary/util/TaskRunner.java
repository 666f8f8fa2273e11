/*
 * Main-thread dispatch helpers, plus runSafely, which runs a task on the calling thread and logs
 * any exception instead of throwing it.
 */
package com.quavanor.zsalary.util;

import android.os.Handler;
import android.os.Looper;

import com.quavanor.zsalary.listener.Supplier;

/**
 * 在主线程执行任务：已在主线程则立即执行，否则投递到主线程
 */
public class TaskRunner {

    public static void execute(Runnable task) {
        // A thread without a Looper gets null here, so its tasks are always posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static <T> void execute(Supplier<T> task) {
        execute(() -> {
            // The supplier's result is discarded.
            task.get();
        });
    }

    public static void runSafely(Runnable task) {
        try {
            task.run();
        } catch (Exception e) {
            LogUtil.logError("TaskRunner", e);
        }
    }
}
