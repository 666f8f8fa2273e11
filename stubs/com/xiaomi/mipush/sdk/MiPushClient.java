// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): registers nothing, lets the app run.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
