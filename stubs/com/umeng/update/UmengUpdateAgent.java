// Stand-in for the Umeng update SDK (com.umeng.update): every check reports "no update" (status 1).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener sListener;

    /**
     * Setters here ignore arguments the real agent uses for its check and prompt.
     */
    public static void setDefault() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setRichNotification(boolean rich) {
    }

    public static void setUpdateUIStyle(int style) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUpdateReturned(1, null));
        }
    }
}
