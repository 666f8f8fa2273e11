// Stand-in for jsbridge (com.github.lzyzsd.jsbridge.CallBackFunction): a handler's answer to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
