/*
 * List adapter for income entries that uses InviteHolder rows to show date, source, a user id and
 * amount.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.IncomeInfo;
import com.quavanor.zsalary.util.DateFormatter;

import java.util.ArrayList;

public class InviteAdapter extends BaseListAdapter<IncomeInfo>{
    public InviteAdapter(Context context, ArrayList<IncomeInfo> items) {
        super(context, items);
    }

    @Override
    public View newView(int viewType, int position, View convertView, ViewGroup parent) {
        // A fresh InviteHolder becomes the row tag, and bindView reads it back.
        return inflateItemView(parent, R.layout.user_invite_item, new InviteHolder());
    }

    @Override
    public void bindView(int viewType, int position, View view, ViewGroup parent) {
        IncomeInfo info = getItem(position);
        InviteHolder holder = (InviteHolder) view.getTag();
        // time is in seconds; the 1000L factor makes the product a long in milliseconds, so
        // 1,500,000,000 becomes 1,500,000,000,000.
        holder.timeView.setText(DateFormatter.format("yyyy-MM-dd",info.time*1000L));
        holder.sourceView.setText(info.source);
        holder.userView.setText(info.prentice_id);
        holder.coldView.setText(String.valueOf(info.money));
    }
}
