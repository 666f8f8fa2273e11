/*
 * Lists income records, one row per IncomeInfo, showing date, source and amount. newView inflates
 * each row with an IncomeHolder, which bindView reads back from the tag.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.IncomeInfo;
import com.quavanor.zsalary.util.DateFormatter;

import java.util.ArrayList;

public class IncomeAdapter extends BaseListAdapter<IncomeInfo> {

  public IncomeAdapter(Context context, ArrayList<IncomeInfo> viewDatas) {
    super(context, viewDatas);
  }

  @Override
  public View newView(int type, int pos, View convertView, ViewGroup viewGroup) {
    convertView = inflateItemView(viewGroup, R.layout.user_income_item, new IncomeHolder());
    return convertView;
  }

  @Override
  public void bindView(int type, int pos, View convertView, ViewGroup viewGroup) {
    IncomeInfo income = getItem(pos);
    IncomeHolder holder = (IncomeHolder) convertView.getTag();
    // time is treated as seconds; the long literal keeps the millisecond product, such as
    // 1500000000 × 1000, from overflowing int.
    holder.timeView.setText(DateFormatter.format("yyyy-MM-dd", income.time * 1000L));
    holder.fromView.setText(income.source);
    holder.coldView.setText(income.money);
  }
}
