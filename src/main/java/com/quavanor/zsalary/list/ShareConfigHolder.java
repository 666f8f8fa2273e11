/*
 * Holder for share configuration rows, with key and URL text fields.
 */
package com.quavanor.zsalary.list;

import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class ShareConfigHolder {
    @Id(id = R.id.tv_share_key)
    TextView shareKeyView;
    @Id(id = R.id.tv_share_url)
    TextView shareUrlView;
}
