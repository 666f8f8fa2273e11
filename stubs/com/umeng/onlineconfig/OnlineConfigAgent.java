// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig): fetches nothing, lets the app run.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }

    public void setDebugMode(boolean debug) {
    }
}
