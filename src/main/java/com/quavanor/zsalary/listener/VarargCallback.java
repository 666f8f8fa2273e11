/*
 * Callback that receives any number of values of one type as a varargs array.
 */
package com.quavanor.zsalary.listener;

public interface VarargCallback<T> {
    void accept(T... t);
}
