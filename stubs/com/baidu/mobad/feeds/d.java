// Stand-in for the Baidu native feed ad (com.baidu.mobad.feeds, the app's obfuscated name d): one plain ad; shows and clicks record nothing.
package com.baidu.mobad.feeds;

import android.view.View;

public class d {

    // title
    public String a() {
        return "示例广告";
    }

    // description
    public String b() {
        return "这是一条示例广告";
    }

    // main image url
    public String c() {
        return "";
    }

    // is an app download
    public boolean d() {
        return false;
    }

    // records the impression
    public void a(View view) {
    }

    // handles the click
    public void b(View view) {
    }
}
