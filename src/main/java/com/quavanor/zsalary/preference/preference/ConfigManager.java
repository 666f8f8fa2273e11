/*
 * Process-wide cache of two maps read from XML configuration: page UI info keyed by class name,
 * and request settings keyed by action name. Each map is parsed on its first request and then
 * reused for the life of the process.
 */
package com.quavanor.zsalary.preference.preference;

import com.quavanor.zsalary.preference.model.PageInfo;
import com.quavanor.zsalary.preference.model.RequestConfig;
import com.quavanor.zsalary.preference.reader.CollectConfigReader;
import com.quavanor.zsalary.preference.reader.NetConfigReader;

import java.util.HashMap;

import rx.functions.Action1;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private HashMap<String, PageInfo> pageInfos;
    private HashMap<String, RequestConfig> netInfos;

    public static ConfigManager get() {
        return instance;
    }

    /**
     * Looks up by the page object's fully qualified class name. The action is called
     * synchronously, with null when no entry exists.
     */
    public void uiInfo(Object page, Action1<PageInfo> action) {
        if (pageInfos == null) {
            pageInfos = new CollectConfigReader().read();
        }
        action.call(pageInfos.get(page.getClass().getName()));
    }

    /**
     * Synchronized so that concurrent first calls parse the net config only once.
     */
    public synchronized RequestConfig getNetInfo(String action) {
        if (netInfos == null) {
            netInfos = new NetConfigReader().read();
        }
        return netInfos.get(action);
    }
}
