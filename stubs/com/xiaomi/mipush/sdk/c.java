// Stand-in for the Xiaomi push SDK's client under the app's obfuscated name (com.xiaomi.mipush.sdk.c): no-ops.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class c {

    // sets the alias (the user id)
    public static void c(Context context, String alias, String category) {
    }

    // subscribes to a topic (the channel)
    public static void b(Context context, String topic, String category) {
    }
}
