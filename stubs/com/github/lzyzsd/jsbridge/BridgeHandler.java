// Stand-in for jsbridge (com.github.lzyzsd.jsbridge.BridgeHandler): a native handler the page's JS calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
