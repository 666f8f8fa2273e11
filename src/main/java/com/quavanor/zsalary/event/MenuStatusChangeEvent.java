/*
 * Event carrying a single isOpen flag that is fixed at construction.
 */
package com.quavanor.zsalary.event;

public class MenuStatusChangeEvent {
    public final boolean isOpen;

    public MenuStatusChangeEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
