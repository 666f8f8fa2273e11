// Stand-in for the Baidu native feed ad request parameters builder (com.baidu.mobad.feeds, the app's obfuscated name g): the stand-in ad ignores them.
package com.baidu.mobad.feeds;

import java.util.EnumSet;

public class g {

    // keywords
    public g a(String keywords) {
        return this;
    }

    // width
    public g a(int width) {
        return this;
    }

    // height
    public g b(int height) {
        return this;
    }

    public g c(int value) {
        return this;
    }

    public g d(int value) {
        return this;
    }

    // desired assets
    public g a(EnumSet<h> assets) {
        return this;
    }

    // confirm downloading
    public g a(boolean confirm) {
        return this;
    }

    // builds the parameters
    public g a() {
        return this;
    }
}
