/*
 * Holder for invite rows, set as the row tag by InviteAdapter.newView; its four text fields carry
 * the view ids they bind to.
 */
package com.quavanor.zsalary.list;

import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

class InviteHolder {
    @Id(id = R.id.tv_time)
    TextView timeView;
    @Id(id = R.id.tv_from)
    TextView sourceView;
    @Id(id = R.id.tv_user)
    TextView userView;
    @Id(id = R.id.tv_cold)
    TextView coldView;
}
