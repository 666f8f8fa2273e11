/*
 * Runnable that ChannelTabAdapter.bindTab hands to TaskRunner; when run, it writes the channel's
 * current values to the database through updateChannelInDb.
 */
package com.quavanor.zsalary.list;

import com.quavanor.zsalary.model.ChannelItem;

final class ChannelUpdateTask implements Runnable {
    private final ChannelItem channel;

    private ChannelUpdateTask(ChannelItem channel){
        this.channel = channel;
    }

    public static Runnable create(ChannelItem item){
        return new ChannelUpdateTask(item);
    }
    @Override
    public void run() {
        ChannelTabAdapter.updateChannelInDb(channel);
    }
}
