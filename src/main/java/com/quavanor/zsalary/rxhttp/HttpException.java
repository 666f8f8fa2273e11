/*
 * Exception carrying a numeric code and a separate message string; getMessage() returns
 * detailMessage, while the message field holds the second argument.
 */
package com.quavanor.zsalary.rxhttp;

public class HttpException extends Exception {

    public static final int NO_NET_WORK = -1;
    public static final int REQUEST_FAIL = 0;
    public static final int RESPONSE_FAIL = 1;
    public static final int INTERNAL_FAIL = 2;
    public static final int NO_ITEM = 200001;

    public String message;
    public int code;

    public HttpException(String detailMessage,String message, int code) {
        super(detailMessage);
        this.message = message;
        this.code = code;
    }
}
