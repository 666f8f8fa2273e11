/*
 * Collects device identifiers and a hardware summary. Each identifier getter returns an empty
 * string instead of null or an exception, so callers can concatenate or compare the results
 * without checks.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quavanor.zsalary.App;

/**
 * 设备信息；缺少权限时返回空串
 */
public class DeviceUtils {

    /**
     * Builds one space-separated line of key:value pairs, such as "brand:X model:Y android:9
     * sdk:28 screen:1080x1920 density:3.0". The screen size comes from the passed context's
     * display metrics.
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "brand:" + Build.BRAND + " model:" + Build.MODEL + " android:" + Build.VERSION.RELEASE
                + " sdk:" + Build.VERSION.SDK_INT + " screen:" + dm.widthPixels + "x" + dm.heightPixels
                + " density:" + dm.density;
    }

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(App.resolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            // Looked up through the application context; any failure becomes "".
            WifiManager wm = (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
