// Stand-in for the Baidu ads SDK (com.baidu.mobads): the banner's listener.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdClick(JSONObject info);

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdSwitch();

    void onAdFailed(String reason);
}
