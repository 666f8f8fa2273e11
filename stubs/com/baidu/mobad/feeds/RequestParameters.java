// Stand-in for the Baidu native feed ad request parameters builder (com.baidu.mobad.feeds.RequestParameters): the stand-in ad ignores them.
package com.baidu.mobad.feeds;

import java.util.EnumSet;

public class RequestParameters {

    public RequestParameters keywords(String keywords) {
        return this;
    }

    public RequestParameters width(int width) {
        return this;
    }

    public RequestParameters height(int height) {
        return this;
    }

    public RequestParameters c(int value) {
        return this;
    }

    public RequestParameters adCount(int count) {
        return this;
    }

    public RequestParameters assets(EnumSet<AssetType> assets) {
        return this;
    }

    public RequestParameters confirmDownloading(boolean confirm) {
        return this;
    }

    public RequestParameters build() {
        return this;
    }
}
