/*
 * ViewHolder for one channel tab that looks up the icon, label and flag views and registers a
 * click listener on the whole item. A click marks the holder's adapter position as selected on the
 * owning ChannelTabAdapter and then moves the ViewPager to the same page.
 */
package com.quavanor.zsalary.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.R;

public class ChannelTabHolder extends RecyclerView.ViewHolder {
    final ChannelTabAdapter owner;

    public ImageView iconView;
    public TextView tabView;
    public  View flagView;

    public ChannelTabHolder(ChannelTabAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        tabView = (TextView)itemView.findViewById(R.id.tv_tab);
        flagView = itemView.findViewById(R.id.iv_flag);
        itemView.setOnClickListener(ChannelTabClickListener.create(this));
    }

    void onTabClick(View view){
        // getAdapterPosition returns RecyclerView.NO_POSITION while the adapter has pending
        // updates, and that value is passed on unchanged.
        int position  = getAdapterPosition();
        owner.setSelectedPosition(position);
        owner.getViewPager().setCurrentItem(position);
    }
}
