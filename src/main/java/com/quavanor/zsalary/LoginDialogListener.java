/*
 * Dialog click listener that holds one activity and, on any button press, passes it to
 * App.startLoginActivity to open the login screen from it.
 */
package com.quavanor.zsalary;

import android.app.Activity;
import android.content.DialogInterface;

final class LoginDialogListener implements DialogInterface.OnClickListener
{

    public static DialogInterface.OnClickListener forActivity(Activity activity)
    {
        return new LoginDialogListener(activity);
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        App.startLoginActivity(activity, dialoginterface, i);
    }

    private final Activity activity;

    private LoginDialogListener(Activity activity)
    {
        this.activity = activity;
    }
}
