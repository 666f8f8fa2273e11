/*
 * Callback for an auth result, or a failure flagged as cancel or error.
 */
package com.quavanor.zsalary.share.listener;

public interface AuthListener<T>
{
    void onComplete(T event);

    void onFail(boolean cancel, Exception error);
}
