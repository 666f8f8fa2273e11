/*
 * Event that stores the constructor's index argument in its public page field.
 */
package com.quavanor.zsalary.event;

public class SelectPageEvent {
    public int page;
    public SelectPageEvent(int index){
        this.page = index;
    }
}
