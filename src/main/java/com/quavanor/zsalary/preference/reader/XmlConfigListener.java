/*
 * Builds the guide map while the XML is parsed. A guide element's class attribute starts a new
 * list, which is put into the map at once. Each following item element becomes a GuideItem
 * appended to that current list. Items therefore belong to the nearest guide element before them.
 * Resource names are turned into ids, and sizes into numbers, as each attribute is read. onEndTag
 * does nothing.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.util.XmlTagListener;
import com.quavanor.zsalary.util.XmlUtils;
import com.quavanor.zsalary.widget.guide.GuideItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 指引配置：&lt;guide class="页面类名"&gt; 下若干 &lt;item .../&gt;，id 与图片按资源名给出
 */
class XmlConfigListener implements XmlTagListener {

    private final HashMap<String, ArrayList<GuideItem>> map;

    private ArrayList<GuideItem> currentItems;

    XmlConfigListener(HashMap<String, ArrayList<GuideItem>> map) {
        this.map = map;
    }

    @Override
    public void onStartTag(XmlPullParser xmlPullParser) {
        if ("guide".equals(xmlPullParser.getName())) {
            XmlUtils.forEachAttribute(xmlPullParser, MapFieldHandler.create(this, map));
        } else if ("item".equals(xmlPullParser.getName())) {
            GuideItem item = new GuideItem();
            XmlUtils.forEachAttribute(xmlPullParser, GuideFieldHandler.create(this, item));
            // Requires an earlier guide element with a class attribute, since currentItems starts
            // out null.
            currentItems.add(item);
        }
    }

    @Override
    public void onEndTag(XmlPullParser xmlPullParser) {
    }

    void parseMapField(HashMap map, String[] group) {
        if ("class".equals(group[0])) {
            currentItems = new ArrayList<>();
            // The list goes into the map before any items are added, so later additions through
            // currentItems appear in the map.
            map.put(group[1], currentItems);
        }
    }

    void parseGuideItem(GuideItem item, String[] group) {
        String value = group[1];
        // Attribute names not listed here fall through the switch and are ignored.
        switch (group[0]) {
            case "viewId":
                // Looks up names in the app's own package; getIdentifier returns 0 when no
                // resource has that name and type.
                item.viewId = resId(value, "id");
                break;
            case "highlightResId":
                item.highlightResId = resId(value, "drawable");
                break;
            case "tipResId":
                item.tipResId = resId(value, "drawable");
                break;
            case "height":
                // Sizes are parsed as floats before conversion, so a non-numeric value throws
                // NumberFormatException.
                item.height = App.dpToPx(Float.parseFloat(value));
                break;
            case "tipWidth":
                item.tipWidth = App.dpToPx(Float.parseFloat(value));
                break;
            case "tipHeight":
                item.tipHeight = App.dpToPx(Float.parseFloat(value));
                break;
            case "gravity":
                // Gravity is taken as a plain integer, not as a resource name or a dp size.
                item.gravity = Integer.parseInt(value);
                break;
            case "offsetY":
                item.offsetY = App.dpToPx(Float.parseFloat(value));
                break;
            case "padding":
                item.padding = App.dpToPx(Float.parseFloat(value));
                break;
        }
    }

    private static int resId(String name, String type) {
        return App.appResources().getIdentifier(name, type, App.getContext().getPackageName());
    }
}
