/*
 * Shared, stateless click listener for the cancel button of the mobile-data warning dialog; a
 * click only dismisses that dialog through DownloadHelper.
 */
package com.quavanor.zsalary.download;

import android.content.DialogInterface;

final class DismissMobileDialogListener implements DialogInterface.OnClickListener {

    private static final DismissMobileDialogListener instance = new DismissMobileDialogListener();

    private DismissMobileDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    public void onClick(DialogInterface dialog, int id) {
        DownloadHelper.dismissMobileDialog(dialog, id);
    }
}
