/*
 * Base class for readers that load one XML file into a HashMap. read() finds the subclass's
 * @Config annotation and opens the asset or raw resource it names. It then streams that resource
 * through the XmlTagListener the subclass builds around the same map, so the listener's additions
 * are what read() returns.
 */
package com.quavanor.zsalary.preference.reader;

import android.content.res.Resources;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.util.IoUtils;
import com.quavanor.zsalary.util.ResourceUtils;
import com.quavanor.zsalary.util.XmlTagListener;
import com.quavanor.zsalary.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class ConfigReader<K, T> {

    public HashMap<K, T> read () {
        InputStream ins = null;
        HashMap<K, T> map = null;

        try {
            Resources resources = App.appResources();
            map = new HashMap<>();
            // getClass() is the concrete subclass, so the annotation comes from readers such as
            // CollectConfigReader. Without the annotation no stream opens, and read() returns an
            // empty map.
            Config config = getClass().getAnnotation(Config.class);
            if (config != null) {
                String[] values = config.value();
                // Only the first name is used. An empty array, or a type other than 0 or 1, leaves
                // ins null and yields an empty map.
                if (values.length > 0) {
                    // type 0: file in assets, type 1: raw resource name
                    if(config.type()==0){
                        ins = resources.getAssets().open(values[0]);
                    }else if(1==config.type()){
                        ins = resources.openRawResource(ResourceUtils.getRawId(values[0]));
                    }
                }
            }

            if (null != ins) {
                XmlTagListener listener = createListener(map);
                if (listener != null) {
                    XmlUtils.parse(ins, listener);
                } else {
                    // This exception is not an IOException, so the caller receives it; the finally
                    // block still closes the stream.
                    throw new NullPointerException("listener 不能为空!");
                }
            }
        } catch (IOException e) {
            // After an IOException, such as a missing file, the map created before opening is
            // still returned rather than null.
            e.printStackTrace();
        } finally {
            IoUtils.closeAll(ins);
        }

        return map;
    }

    public abstract XmlTagListener createListener(HashMap<K, T> map);


}
