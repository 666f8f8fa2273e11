/*
 * Parse callback that turns each item element of the network config XML into a RequestConfig and
 * stores it under its action attribute. onStartTag creates a fresh object and fills it from the
 * item's attributes. onEndTag then files it in the shared map, so all of an item's attributes are
 * set before it is stored.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.preference.model.RequestConfig;
import com.quavanor.zsalary.util.XmlTagListener;
import com.quavanor.zsalary.util.XmlUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class NetConfigListener implements XmlTagListener {

    final NetConfigReader owner;

    final HashMap<String, RequestConfig> items;

    private RequestConfig currentItem;

    NetConfigListener(NetConfigReader owner, HashMap<String, RequestConfig> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onStartTag(XmlPullParser xmlPullParser) {
        if ("item".equals(xmlPullParser.getName())) {
            currentItem = new RequestConfig();
            // Each attribute arrives as a String array holding the name at index 0 and the value
            // at index 1.
            XmlUtils.forEachAttribute(xmlPullParser, args -> parseItemField((String[]) args));
        }
    }

    void parseItemField(String[] group) {
        if ("action".equals(group[0])) {
            currentItem.action = group[1];
        } else if ("title".equals(group[0])) {
            currentItem.title = group[1];
        } else if ("method".equals(group[0])) {
            currentItem.method = group[1];
        } else if ("params".equals(group[0])) {
            // Comma-separated lists; for example, "uid,page" becomes [uid, page]. Attribute names
            // not matched above are ignored.
            currentItem.paramNames = group[1].split(",");
        } else if ("files".equals(group[0])) {
            currentItem.fileKeys = group[1].split(",");
        }
    }

    @Override
    public void onEndTag(XmlPullParser xmlPullParser) {
        if ("item".equals(xmlPullParser.getName())) {
            // A later item with the same action replaces the earlier one. An item without an
            // action attribute is stored under the null key.
            items.put(currentItem.action, currentItem);
        }
    }
}
