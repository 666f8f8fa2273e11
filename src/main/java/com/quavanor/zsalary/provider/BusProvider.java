/*
 * Wraps the main Otto bus. Registration happens directly on the caller's thread, while post hands
 * delivery to TaskRunner.execute.
 */
package com.quavanor.zsalary.provider;

import com.quavanor.zsalary.util.TaskRunner;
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
        TaskRunner.execute(() -> BUS.post(event));
    }
}
