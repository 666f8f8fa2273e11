// Stand-in for the Baidu native feed ad asset types (com.baidu.mobad.feeds.AssetType).
package com.baidu.mobad.feeds;

public enum AssetType {
    TITLE, DESC, ICON_IMAGE, MAIN_IMAGE
}
