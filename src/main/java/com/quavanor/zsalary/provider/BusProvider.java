package com.quavanor.zsalary.provider;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class BusProvider {

    private static final Bus BUS = new Bus();

    public static void regist(Object object) {
        BUS.register(object);
    }

    public static void unregist(Object object) {
        BUS.unregister(object);
    }

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> BUS.post(event));
        }
    }
}
