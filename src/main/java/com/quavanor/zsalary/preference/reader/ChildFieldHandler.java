/*
 * Adapter that casts each callback's args to String[] and passes them to
 * XmlItemListener.parseChildField, which reads index 0 as the attribute name and index 1 as its
 * value.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.listener.VarargCallback;

final class ChildFieldHandler implements VarargCallback {

    private final XmlItemListener listener;

    private ChildFieldHandler(XmlItemListener listener) {
        this.listener = listener;
    }

    public static VarargCallback create(XmlItemListener listener) {
        return new ChildFieldHandler(listener);
    }

    @Override
    public void accept(Object[] args) {
        listener.parseChildField((String[]) args);
    }
}
