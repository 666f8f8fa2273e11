/*
 * Exposes one static Otto Bus, created at class load, that every get call returns.
 */
package com.quavanor.zsalary;

import com.squareup.otto.Bus;

/**
 * 与 BusProvider 分开的第二条事件总线
 */
public class EventBus {

    private static final Bus BUS = new Bus();

    public static Bus get() {
        return BUS;
    }
}
