/*
 * Immutable event value holding an id and a name, both set at construction.
 */
package com.quavanor.zsalary.event;

public class ListLoadEvent {
    public final String id;
    public final String name;
    public  ListLoadEvent(final String id,final String name){
        this.id = id;
        this.name = name;
    }
}
