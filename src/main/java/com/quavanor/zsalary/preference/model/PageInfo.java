/*
 * Holds one item from the collect config: a class name, a display name, an exclude flag, and child
 * key/value pairs that getColor can read as colors.
 */
package com.quavanor.zsalary.preference.model;

import android.graphics.Color;

import java.util.HashMap;

public class PageInfo {
    public String className;
    public String name;
    public boolean exclude;
    public HashMap<String,String> children = new HashMap<>();

    /**
     * Only a missing key falls back to def; a stored value that Color.parseColor cannot read
     * throws IllegalArgumentException.
     */
    public int getColor(String key, int def) {
        String color = children.get(key);
        return color != null ? Color.parseColor(color) : def;
    }
}
