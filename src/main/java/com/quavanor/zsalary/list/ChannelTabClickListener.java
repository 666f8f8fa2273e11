/*
 * Click listener that forwards each click on a tab's item view to its ChannelTabHolder's
 * onTabClick; instances are made only through the static factory.
 */
package com.quavanor.zsalary.list;

import android.view.View;

final class ChannelTabClickListener  implements View.OnClickListener {
    private final ChannelTabHolder holder;

    private ChannelTabClickListener(ChannelTabHolder holder){
        this.holder = holder;
    }

    public static View.OnClickListener create(ChannelTabHolder holder){
        return new ChannelTabClickListener(holder);
    }
    @Override
    public void onClick(View view) {
        holder.onTabClick(view);
    }
}
