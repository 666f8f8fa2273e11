/*
 * Event carrying a string id that stays publicly writable after construction.
 */
package com.quavanor.zsalary.event;

public class RefreshEvent {
    public String id;

    public RefreshEvent(String id) {
        this.id = id;
    }
}
