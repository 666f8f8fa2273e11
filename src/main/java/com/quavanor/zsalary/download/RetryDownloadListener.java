/*
 * Click listener for the positive button of the mobile-data dialog. It stores the Context and app
 * passed to create and, when clicked, starts the download service through DownloadHelper without
 * rechecking the network.
 */
package com.quavanor.zsalary.download;

import android.content.Context;
import android.content.DialogInterface;

import com.quavanor.zsalary.model.SpreadApp;

final class RetryDownloadListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final SpreadApp app;

    private RetryDownloadListener(Context context, SpreadApp app) {
        this.context = context;
        this.app = app;
    }

    public static DialogInterface.OnClickListener create(Context context, SpreadApp app) {
        return new RetryDownloadListener(context, app);
    }

    public void onClick(DialogInterface dialog, int id) {
        DownloadHelper.startDownloadFromDialog(context, app, dialog, id);
    }
}
