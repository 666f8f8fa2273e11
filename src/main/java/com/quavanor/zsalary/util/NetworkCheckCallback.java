/*
 * Receives ImageLoader's decision on whether an image may be fetched now.
 */
package com.quavanor.zsalary.util;

public interface NetworkCheckCallback {

    void onResult(boolean hasNetwork);
}
