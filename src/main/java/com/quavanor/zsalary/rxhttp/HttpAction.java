package com.quavanor.zsalary.rxhttp;

public interface HttpAction {

    void call(boolean succeed, HttpException exception);
}
