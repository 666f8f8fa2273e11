// Stand-in for the Baidu native feed ad error code (com.baidu.mobad.feeds.NativeErrorCode).
package com.baidu.mobad.feeds;

public class NativeErrorCode {
}
