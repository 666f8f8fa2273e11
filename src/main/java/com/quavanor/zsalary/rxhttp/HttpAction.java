/*
 * Callback receiving whether the network was missing and the wrapped error.
 */
package com.quavanor.zsalary.rxhttp;

public interface HttpAction {

    void call(boolean noNetwork, HttpException exception);
}
