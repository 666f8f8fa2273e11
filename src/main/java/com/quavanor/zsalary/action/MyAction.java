/*
 * Holds the nested Action annotation used to mark int category parameters, as in
 * ActionStore.removeAction.
 */
package com.quavanor.zsalary.action;

public class MyAction {
    public @interface Action {}
}
