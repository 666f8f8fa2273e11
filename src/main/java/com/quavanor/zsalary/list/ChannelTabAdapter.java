/*
 * Adapts a list of channels to a RecyclerView tab strip tied to a ViewPager, with one tab per
 * pager page. The tab count comes from the pager's adapter, while each tab's text and new-flag
 * come from the channel at the same index, so the channel list needs an entry for every page.
 * bindTab sets scale, color and flag for the selected and unselected states, and transformPage
 * animates the two tabs involved in a swipe. Clearing a channel's new flag on selection is written
 * to the database through ChannelUpdateTask and updateChannelInDb.
 */
package com.quavanor.zsalary.list;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.anim.AnimationUtils;
import com.quavanor.zsalary.db.MyTable;
import com.quavanor.zsalary.model.ChannelItem;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.TaskRunner;
import com.quavanor.zsalary.widget.TabPagerAdapter;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class ChannelTabAdapter extends TabPagerAdapter {
    private PagerAdapter pagerAdapter;

    private final ArrayList<ChannelItem> channels;

    private final int normalColor;
    private final int selectedColor;

    public ChannelTabAdapter(final ViewPager viewPager, ArrayList<ChannelItem> channels) {
        super(viewPager);
        // The pager's adapter is read only here, so it must be set on the ViewPager before this
        // constructor runs.
        pagerAdapter = viewPager.getAdapter();
        this.channels = new ArrayList<>();
        if ((channels != null) && !channels.isEmpty()) {
            this.channels.addAll(channels);
        }
        normalColor = App.getColorValue(R.color.white);
        selectedColor = App.getColorValue(R.color.white);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTab(parent, viewType);
    }

    public ChannelTabHolder createTab(ViewGroup parent, int viewType){
        return new ChannelTabHolder(this,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_item, parent, false));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((ChannelTabHolder)holder, position);
    }

    public void bindTab(ChannelTabHolder tab, int position){
        ChannelItem channel = getChannel(position);
        tab.tabView.setText(channel.name);

        final int selectedPosition = getSelectedPosition();
        // Resets transform
        if (position == selectedPosition) {
            float scaleXY = getTabScale();

            // The selected tab is enlarged by getTabScale(); a scale of 0.2 gives a factor of 1.2.
            ViewHelper.setScaleX(tab.tabView, 1f + scaleXY);
            ViewHelper.setScaleY(tab.tabView, 1f + scaleXY);

            tab.tabView.setTextColor(selectedColor);
        } else {
            // Unselected tabs go back to scale 1 and the normal color, since a recycled holder may
            // still carry the selected look.
            ViewHelper.setScaleX(tab.tabView, 1f);
            ViewHelper.setScaleY(tab.tabView, 1f);

            tab.tabView.setTextColor(normalColor);
        }

        // Resets flag
        if(selectedPosition == position){
            LogUtil.log("position:"+selectedPosition+" isNew:"+channel.isNew);
            tab.flagView.setVisibility(View.GONE);
            // The flag is cleared in memory first and the change is then handed to TaskRunner for
            // persisting, so a later bind of this channel no longer shows it.
            if(channel.isNew){
                channel.isNew = false;
                TaskRunner.execute(ChannelUpdateTask.create(channel));
            }
        }else{
            tab.flagView.setVisibility(channel.isNew?View.VISIBLE:View.GONE);
        }
    }

    static void  updateChannelInDb(ChannelItem item){
        // Updates the row whose id column matches the channel's id, using the values the channel
        // builds in getContentValues.
        App.resolver().update(MyTable.COLUMN_URI, item.getContentValues(), "id=?", new String[]{String.valueOf(item.id)});
    }

    public ChannelItem getChannel(int position) {
        // Returns null for any index outside the channel list instead of throwing.
        return position >= 0 && position < channels.size() ? channels.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return pagerAdapter.getCount();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void transformPage(View currentView, View nextView, float positionOffset, float scaleFactor) {
        // As positionOffset goes from 0 to 1, the current tab shrinks from 1 + scaleFactor to 1
        // and the next tab grows from 1 to 1 + scaleFactor; with scaleFactor 0.2 and offset 0.5,
        // both are at 1.1.
        if (null != currentView) {
            TextView tabView = (TextView) currentView.findViewById(R.id.tv_tab);
            // The two tabs pass the colors to AnimationUtils.evaluate in opposite order, so their
            // colors change in opposite directions.
            tabView.setTextColor(AnimationUtils.evaluate(positionOffset, selectedColor, normalColor));

            ViewHelper.setScaleX(tabView, (1f - positionOffset) * scaleFactor + 1f);
            ViewHelper.setScaleY(tabView, (1f - positionOffset) * scaleFactor + 1f);
        }

        // Animates next view
        if (null != nextView) {
            TextView tabView = (TextView) nextView.findViewById(R.id.tv_tab);
            tabView.setTextColor(AnimationUtils.evaluate(positionOffset, normalColor, selectedColor));

            ViewHelper.setScaleX(tabView, scaleFactor * positionOffset + 1f);
            ViewHelper.setScaleY(tabView, scaleFactor * positionOffset + 1f);
        }
    }

    /** @return the isEmpty */
    public boolean isEmpty() {
        // Based on the pager's page count, not on the channel list.
        return getItemCount() == 0;
    }

    /**  @return the channels */
    public ArrayList<ChannelItem> getChannels() {
        return channels;
    }

    public void swapChannels(int i, int j) {
        channels.set(i, channels.set(j, channels.get(i)));
    }

    public void insertChannel(int position, ChannelItem channelItem) {
        // Unlike BaseListAdapter.insertItem, this does not check the position, so an index outside
        // 0..size throws; like the other channel mutators here, it does not notify.
        channels.add(position, channelItem);
    }

    public void removeChannelsFrom(int start) {
        // The index never advances, because each removal shifts the tail down, so index start is
        // removed until only start channels remain. With five channels and start 3, two are
        // removed; a start at or past the size removes nothing.
        for (int i = start; i < channels.size(); ) {
            channels.remove(i);
        }
    }
}
