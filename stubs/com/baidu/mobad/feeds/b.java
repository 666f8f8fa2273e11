// Stand-in for the Baidu native feed ad loader's listener (com.baidu.mobad.feeds, the app's obfuscated name b).
package com.baidu.mobad.feeds;

import java.util.List;

public interface b {
    void onNativeLoad(List<d> ads);

    void onNativeFail(c reason);
}
