/*
 * type=1 makes ConfigReader open the raw resource named net_config by id. A NetConfigListener
 * fills the map with RequestConfig entries.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.preference.model.RequestConfig;
import com.quavanor.zsalary.util.XmlTagListener;

import java.util.HashMap;

@Config(type=1,value = "net_config")
public class NetConfigReader extends ConfigReader<String, RequestConfig> {
    @Override
    public XmlTagListener createListener(HashMap<String, RequestConfig> map) {
        return new NetConfigListener(this,map);
    }
}
