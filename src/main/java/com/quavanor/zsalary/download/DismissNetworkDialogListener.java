/*
 * Single shared click listener for the cancel button of the no-network dialog; it holds no state
 * and only dismisses the dialog via DownloadHelper.
 */
package com.quavanor.zsalary.download;

import android.content.DialogInterface;

final class DismissNetworkDialogListener implements DialogInterface.OnClickListener {

    private static final DismissNetworkDialogListener instance = new
            DismissNetworkDialogListener();

    private DismissNetworkDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    public void onClick(DialogInterface dialog, int id) {
        DownloadHelper.dismissNetworkDialog(dialog, id);
    }
}
