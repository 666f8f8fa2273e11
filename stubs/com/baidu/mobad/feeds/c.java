// Stand-in for the Baidu native feed ad error code (com.baidu.mobad.feeds, the app's obfuscated name c).
package com.baidu.mobad.feeds;

public class c {
}
