/*
 * Progress dialog with one message line. The text is kept in a field until onCreate builds the
 * view, and show and dismiss run through TaskRunner.execute.
 */
package com.quavanor.zsalary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.TaskRunner;

public class MyProgressDialog extends AlertDialog {

    private TextView titleView;
    private String title;

    public MyProgressDialog(Context context) {

        this(context, (String) null);
    }

    /**
     * Only this constructor applies the R.style.dialog theme.
     */
    public MyProgressDialog(Context context, @StringRes int res) {

        super(context, R.style.dialog);
        this.title = context.getString(res);
    }

    public MyProgressDialog(Context context, String title) {

        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_message);
        titleView.setText(title);
    }

    /**
     * Writes straight to the view, so it needs onCreate to have run first.
     */
    public void setProgressInfo(String title) {
        titleView.setText(title);
    }

    /**
     * Stores the text as well, so it can be called before the view exists and onCreate will show
     * it.
     */
    public void setProgressInfo(@StringRes int res) {
        title = getContext().getString(res);
        if (titleView != null) titleView.setText(title);
    }

    @Override
    public void show() {

        // The lambda's super call reaches AlertDialog.show, not this override, so it does not loop
        // back.
        TaskRunner.execute(() -> super.show());
    }

    @Override
    public void dismiss() {

        TaskRunner.execute(() -> super.dismiss());
    }
}
