// Stand-in for the Baidu native feed ad asset types (com.baidu.mobad.feeds, the app's obfuscated name h).
package com.baidu.mobad.feeds;

public enum h {
    TITLE, DESC, ICON_IMAGE, MAIN_IMAGE
}
