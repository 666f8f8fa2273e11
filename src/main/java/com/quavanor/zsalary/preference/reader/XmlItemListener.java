/*
 * Streaming parser state for the collect config. An item start tag creates a PageInfo and fills it
 * from its attributes. Each child tag records a catid and a name, and the child's end tag puts
 * that pair into the current item's children map. The item's end tag stores the item in the shared
 * map keyed by class name.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.preference.model.PageInfo;
import com.quavanor.zsalary.util.XmlTagListener;
import com.quavanor.zsalary.util.XmlUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class XmlItemListener implements XmlTagListener {

    final CollectConfigReader owner;

    final HashMap items;

    /**
     * Set only on an item start tag, so a child tag before any item makes onEndTag dereference
     * null.
     */
    private PageInfo currentItem;
    /**
     * catId and childName are never reset, so a child tag that lacks one of the attributes keeps
     * the previous child's value.
     */
    private String catId;
    private String childName;


    XmlItemListener(CollectConfigReader owner, HashMap items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onStartTag(XmlPullParser xmlPullParser) {
        if ("item".equals(xmlPullParser.getName())) {
            currentItem = new PageInfo();
            XmlUtils.forEachAttribute(xmlPullParser, ItemFieldHandler.create(this));
        } else if ("child".equals(xmlPullParser.getName())) {
            XmlUtils.forEachAttribute(xmlPullParser, ChildFieldHandler.create(this));
        }
    }

    /**
     * Attribute names other than class, name and exclude are ignored. Boolean.parseBoolean gives
     * true only for "true" in any letter case.
     */
    void parseItemField(String[] group) {
        if ("class".equals(group[0])) {
            currentItem.className = group[1];
        } else if ("name".equals(group[0])) {
            currentItem.name = group[1];
        } else if ("exclude".equals(group[0])) {
            currentItem.exclude = Boolean.parseBoolean(group[1]);
        }
    }
    void parseChildField(String[] group) {
        if ("catid".equals(group[0])) {
            catId = group[1];
        } else if ("name".equals(group[0])) {
            childName = group[1];
        }
    }

    @Override
    public void onEndTag(XmlPullParser xmlPullParser) {
        if ("item".equals(xmlPullParser.getName())) {
            // A repeated class name replaces the earlier item. A missing class attribute stores
            // the item under a null key, which HashMap allows.
            items.put(currentItem.className, currentItem);
        } else if ("child".equals(xmlPullParser.getName())) {
            // A repeated catid within one item replaces the earlier name.
            currentItem.children.put(catId,childName);
        }
    }
}
