/*
 * Click listener for the settings button of the no-network dialog; it keeps the Context given at
 * creation so a click can open airplane-mode settings through DownloadHelper.
 */
package com.quavanor.zsalary.download;

import android.content.Context;
import android.content.DialogInterface;

final class OpenAirplaneSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;

    private OpenAirplaneSettingsListener(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(Context context) {
        return new OpenAirplaneSettingsListener(context);
    }

    public void onClick(DialogInterface dialog, int id) {
        DownloadHelper.openAirplaneSettings(context, dialog, id);
    }
}
