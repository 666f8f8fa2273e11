package com.quavanor.zsalary.list;

import com.quavanor.zsalary.model.ChannelItem;

final class ChannelTabRemoveTask implements Runnable {
    private final ChannelItem channel;

    private ChannelTabRemoveTask(ChannelItem channel){
        this.channel = channel;
    }

    public static Runnable create(ChannelItem item){
        return new ChannelTabRemoveTask(item);
    }
    @Override
    public void run() {
        ChannelTabAdapter.updateChannelInDb(channel);
    }
}
