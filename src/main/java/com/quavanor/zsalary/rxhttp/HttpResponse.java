/*
 * Plain data holder for one request's outcome: codes, success flag, texts, parameters and any
 * error.
 */
package com.quavanor.zsalary.rxhttp;

import java.util.Map;

public class HttpResponse{

    public int code;
    public int requestCode;
    public boolean success;
    public String message;
    public String result;
    public String itemValue;
    public boolean next;
    public Map<String, String> params;
    public Throwable error;
}
