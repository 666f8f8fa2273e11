/*
 * Runnable posted to a download button's queue on cancel; when it runs it restores the holder's
 * button and status texts through DownloadProgressCallback.resetHolder.
 */
package com.quavanor.zsalary.list;

final class ResetDownloadStateRunnable implements Runnable {
    private final AppDownloadHolder holder;

    private ResetDownloadStateRunnable(AppDownloadHolder holder) {
        this.holder = holder;
    }

    public static Runnable create(AppDownloadHolder holder) {
        return new ResetDownloadStateRunnable(holder);
    }

    @Override
    public void run() {
        DownloadProgressCallback.resetHolder(holder);
    }
}
