/*
 * Streams UTF-8 XML through a pull parser and forwards each start and end tag to an
 * XmlTagListener. It also exposes a tag's attributes as name/value pairs.
 */
package com.quavanor.zsalary.util;

import android.util.Xml;

import com.quavanor.zsalary.listener.VarargCallback;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class XmlUtils {

    public static void parse(InputStream in, XmlTagListener listener) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Text and other events are skipped. A parse or read error is logged and stops the
            // loop, so the listener may have seen only part of the document. The caller keeps the
            // stream, which is not closed here.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    listener.onStartTag(parser);
                } else if (type == XmlPullParser.END_TAG) {
                    listener.onEndTag(parser);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            LogUtil.logError("XmlUtils", e);
        }
    }

    /**
     * 逐个属性回调，参数为 String[]{name, value}
     */
    @SuppressWarnings("unchecked")
    public static void forEachAttribute(XmlPullParser parser, VarargCallback callback) {
        for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
            callback.accept((Object[]) new String[]{parser.getAttributeName(i), parser.getAttributeValue(i)});
        }
    }
}
