/*
 * Keeps one process-wide store of objects keyed by integer category in a SparseArray. The private
 * constructor leaves INSTANCE as the only instance, and removeAction deletes a category's entry.
 */
package com.quavanor.zsalary.action;

import android.util.SparseArray;

/**
 * <pre>
 *     desc  : 按类别保存的操作缓存
 * </pre>
 */

public class ActionStore<T> {

    private final SparseArray<Object> actions = new SparseArray<>();

    public static ActionStore getInstance() {
        return INSTANCE;
    }

    public static final ActionStore INSTANCE = new ActionStore();

    private ActionStore() {
        // no-op
    }

    public void removeAction(@MyAction.Action int category) {
        actions.remove(category);
    }

}
