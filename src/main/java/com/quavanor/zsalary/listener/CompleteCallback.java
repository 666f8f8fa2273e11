/*
 * Completion callback whose results arrive as an untyped varargs Object array.
 */
package com.quavanor.zsalary.listener;

public interface CompleteCallback {
    void onComplete(Object... objects);
}
