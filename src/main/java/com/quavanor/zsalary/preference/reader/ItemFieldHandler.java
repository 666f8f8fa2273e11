/*
 * Adapter that casts each callback's args to String[] and forwards them to
 * XmlItemListener.parseItemField, which writes into the listener's current PageInfo.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.listener.VarargCallback;

final class ItemFieldHandler implements VarargCallback {

    private final XmlItemListener listener;

    private ItemFieldHandler(XmlItemListener listener) {
        this.listener = listener;
    }


    public static VarargCallback create(XmlItemListener listener) {
        return new ItemFieldHandler(listener);
    }

    @Override
    public void accept(Object[] args) {
        listener.parseItemField((String[]) args);
    }
}
