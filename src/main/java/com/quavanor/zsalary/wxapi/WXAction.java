/*
 * A process-wide registry mapping a tag to a Runnable. Callers register with append, and the
 * WeChat entry activity runs the runnable whose tag matches a returned transaction.
 */
package com.quavanor.zsalary.wxapi;

import java.util.HashMap;

public final class WXAction {

    private static WXAction wxAction;
    private HashMap<String, Runnable> actions = new HashMap<String, Runnable>();

    private WXAction() {

    }

    public static WXAction getInstance() {
        if (wxAction == null) {
            wxAction = new WXAction();
        }
        return wxAction;
    }

    public void append(String tag, Runnable run) {
        if (actions == null) {
            actions = new HashMap<String, Runnable>();
        }
        // A duplicate tag replaces the earlier runnable.
        actions.put(tag, run);
    }

    public void runAction(String tag) {
        if (actions != null) {
            // An unknown tag does nothing. Entries stay after running, so the same tag can fire
            // again.
            Runnable r = actions.get(tag);
            if (r != null) {
                r.run();
            }
        }
    }
}
