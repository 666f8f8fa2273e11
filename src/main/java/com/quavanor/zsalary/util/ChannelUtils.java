/*
 * App-level helpers: the distribution channel reported by App, and the top offset needed when a
 * window draws behind a translucent status bar.
 */
package com.quavanor.zsalary.util;

import android.app.Activity;
import android.view.WindowManager;

import com.quavanor.zsalary.App;

public class ChannelUtils {

    public static String getChannel() {
        return App.getChannel();
    }

    /**
     * 状态栏透明时内容会延伸到状态栏下，返回状态栏高度（px），否则为 0
     */
    public static int getHeaderOffset(Activity activity) {
        if (activity == null
                || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return 0;
        }
        // Reads the platform's own status_bar_height dimension by name, and gives 0 if the system
        // does not define it.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
