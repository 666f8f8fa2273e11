/*
 * Reads the asset config/collect_config.xml; the default type 0 selects assets. An XmlItemListener
 * fills the given map with PageInfo entries keyed by class name.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.preference.model.PageInfo;
import com.quavanor.zsalary.util.XmlTagListener;

import java.util.HashMap;

@Config("config/collect_config.xml")
public class CollectConfigReader extends ConfigReader<String, PageInfo> {

    @Override
    public XmlTagListener createListener(HashMap<String, PageInfo> map) {
        return new XmlItemListener(this, map);
    }
}
