/*
 * Event carrying an int id in a public field that can still be written.
 */
package com.quavanor.zsalary.event;

public class RemoveActionEvent {
    public int id;

    public RemoveActionEvent(int id) {
        this.id = id;
    }
}
