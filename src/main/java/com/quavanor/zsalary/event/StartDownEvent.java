/*
 * Event with no fields, so its type alone is the whole message.
 */
package com.quavanor.zsalary.event;

public class StartDownEvent {
}
