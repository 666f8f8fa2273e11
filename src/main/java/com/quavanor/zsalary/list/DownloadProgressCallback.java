/*
 * Receives download events for one spread-app row and keeps the adapter, the position from bind
 * time and that row's holder. Start, success, failure and cancel write to the stored holder only
 * while holderShowsPosition confirms the row still shows that position, because ListView recycles
 * rows. Progress instead looks up the child now visible for the position and updates it when its
 * tag is an AppDownloadHolder.
 */
package com.quavanor.zsalary.list;

import android.view.View;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.SizeFormatter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

@SuppressWarnings("unchecked") class DownloadProgressCallback extends RequestCallBack<File> {
    private final ArticleListAdapter adapter;
    private final int position;
    private final AppDownloadHolder holder;

    DownloadProgressCallback(ArticleListAdapter adapter, int position, AppDownloadHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        int headerViewsCount = adapter.listView.getHeaderViewsCount();
        int firstVisiblePosition = adapter.listView.getFirstVisiblePosition() - headerViewsCount;
        if (firstVisiblePosition <= position && position <= adapter.listView.getLastVisiblePosition()) {
            View view = adapter.listView.getChildAt(position - adapter.listView.getFirstVisiblePosition() + adapter.listView.getHeaderViewsCount());
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof AppDownloadHolder) {
                    final AppDownloadHolder holder = (AppDownloadHolder) tag;
                    if (0 != total && 0 != current) {
                        holder.progressBar.setProgress((int) (current * 1.0f / total * 100));
                        holder.downRate.setText(SizeFormatter.toByteLabel(current) + "/" + SizeFormatter.toByteLabel((total)));
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        if (!holderShowsPosition()) return;
        adapter.setDownloadState(holder, false);
        holder.downloadApp.setText(R.string.just_install_app);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (!holderShowsPosition()) return;
        adapter.setDownloadState(holder, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set even when the row is off screen, so isDownloading follows the task whatever the
        // scroll position.
        adapter.downloading = true;
        if (!holderShowsPosition()) return;
        adapter.setDownloadState(holder, true);
        holder.downStatus.setText(R.string.now_downloading);
        holder.downloadApp.setText(R.string.down_parse);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // The reset is posted to the button's queue and runs later, restoring the button and
        // status texts through resetHolder.
        if (holderShowsPosition()) holder.downloadApp.post(ResetDownloadStateRunnable.create(holder));
    }

    /** 列表行会复用：holder 仍是本条目的行时才写它 */
    private boolean holderShowsPosition() {
        // getPositionForView counts header rows, hence the header count is added: position 2 under
        // 1 header matches list position 3.
        return adapter.listView.getPositionForView(holder.downloadApp) == position + adapter.listView.getHeaderViewsCount();
    }

    static void resetHolder(AppDownloadHolder holder) {
        holder.downloadApp.setText(R.string.down_continue);
        holder.downStatus.setText(R.string.down_parse);
    }

}
