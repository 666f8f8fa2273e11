// Stand-in for the Baidu offer wall SDK (com.baidu.mobads.appoffers): no offers, so no points ever change.
package com.baidu.mobads.appoffers;

import android.content.Context;

public class OffersManager {

    public static void setUserName(Context context, String userName) {
    }

    public static void setPointsUpdateListener(Context context, PointsUpdateListener listener) {
    }
}
