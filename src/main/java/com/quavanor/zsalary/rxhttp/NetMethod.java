/*
 * Lowercase request method names, with an empty nested annotation type Method.
 */
package com.quavanor.zsalary.rxhttp;

public interface NetMethod {

    String GET = "get";
    String POST = "post";

    @interface Method {
    }
}
