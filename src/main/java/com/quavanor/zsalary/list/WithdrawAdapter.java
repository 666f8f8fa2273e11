/*
 * List adapter for withdrawal records that shows date, source, amount and a status label in each
 * row.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.WithDrawInfo;
import com.quavanor.zsalary.util.DateFormatter;

import java.util.ArrayList;

public class WithdrawAdapter extends BaseListAdapter<WithDrawInfo>{
    private String[] statuses ;
    public WithdrawAdapter(Context context, ArrayList<WithDrawInfo> items) {
        super(context, items);
        // Status labels are loaded once from a string array resource, and item.status is used
        // directly as an index into it, so it must lie between 0 and the array length minus one.
        statuses = App.getStringArray(R.array.withdraw_status);

    }

    @Override
    public View newView(int viewType, int position, View convertView, ViewGroup parent) {
        return inflateItemView(parent, R.layout.with_draw_item, new WithdrawHolder());
    }

    @Override
    public void bindView(int viewType, int position, View view, ViewGroup parent) {
        WithdrawHolder holder = (WithdrawHolder) view.getTag();
        WithDrawInfo item = getItem(position);
        // time is in seconds and is scaled to milliseconds in long arithmetic before formatting.
        holder.timeView.setText(DateFormatter.format("yyyy-MM-dd", item.time * 1000L));
        holder.sourceView.setText(item.source);
        holder.moneyView.setText(String.valueOf(item.money));
        holder.statusView.setText(statuses[item.status]);
        if(2 == item.status) {
        }
    }
}
