/*
 * Lists channel items as category rows through CategoryHolder, showing only the channel name.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.ChannelItem;

import java.util.ArrayList;

/**
 * 订阅分类Adapter
 */
public class SubscribeCategoryAdapter extends BaseListAdapter<ChannelItem> {
    public SubscribeCategoryAdapter(Context context, ArrayList<ChannelItem> items) {
        super(context, items);
    }

    @Override
    public View newView(int viewType, int position, View convertView, ViewGroup parent) {
        return inflateItemView(parent, R.layout.subscribe_category_item, new CategoryHolder());
    }

    @Override
    public void bindView(int viewType, int position, View view, ViewGroup parent) {
        CategoryHolder holder = (CategoryHolder) view.getTag();
        ChannelItem item = getItem(position);
        holder.nameView.setText(item.name);
        // Color and both icon visibilities are set on every bind, so a recycled row never keeps
        // another row's state; the name is shown in dark text with the delete icon and circle
        // hidden.
        holder.nameView.setTextColor(App.getColorValue(R.color.dark_text_color));
        holder.deleteIconView.setVisibility(View.GONE);
        holder.circleView.setVisibility(View.GONE);
    }
}
