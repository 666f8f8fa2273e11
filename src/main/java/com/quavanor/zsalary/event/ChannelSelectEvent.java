/*
 * Event value carrying the ChannelItem passed to its constructor, fixed once set.
 */
package com.quavanor.zsalary.event;

import com.quavanor.zsalary.model.ChannelItem;

public class ChannelSelectEvent {
    public final ChannelItem item;

    public ChannelSelectEvent(ChannelItem item) {
        this.item = item;
    }
}
