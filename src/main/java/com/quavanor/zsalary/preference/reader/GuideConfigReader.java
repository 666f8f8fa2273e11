/*
 * Reads the XML named in its Config annotation into a map from page class name to guide items,
 * with XmlConfigListener handling the tags.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.util.XmlTagListener;
import com.quavanor.zsalary.widget.guide.GuideItem;

import java.util.ArrayList;
import java.util.HashMap;

@Config("config/guide_config.xml")
public class GuideConfigReader extends ConfigReader<String, ArrayList<GuideItem>> {

    @Override
    public XmlTagListener createListener(HashMap<String, ArrayList<GuideItem>> map) {
        return new XmlConfigListener(map);
    }
}
