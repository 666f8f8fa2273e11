/*
 * Binds a target HashMap to an XmlConfigListener. Each accept call casts its args to String[] and
 * forwards them, with that map, to parseMapField. The raw HashMap type leaves key and value types
 * unchecked.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.listener.VarargCallback;

import java.util.HashMap;

final class MapFieldHandler implements VarargCallback {

    private final XmlConfigListener owner;

    private final HashMap map;

    private MapFieldHandler(XmlConfigListener owner, HashMap map) {
        this.owner = owner;
        this.map = map;
    }

    public static VarargCallback create(XmlConfigListener owner, HashMap map) {
        return new MapFieldHandler(owner, map);
    }

    @Override
    public void accept(Object[] args) {
        owner.parseMapField(map, (String[]) args);
    }
}
