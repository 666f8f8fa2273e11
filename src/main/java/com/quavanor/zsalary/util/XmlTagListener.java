/*
 * Callbacks that XmlUtils.parse fires with the parser positioned on each start tag or end tag.
 */
package com.quavanor.zsalary.util;

import org.xmlpull.v1.XmlPullParser;

public interface XmlTagListener {

    void onStartTag(XmlPullParser parser);

    void onEndTag(XmlPullParser parser);
}
