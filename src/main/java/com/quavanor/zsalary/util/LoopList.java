/*
 * ArrayList whose next() cycles through its elements.
 */
package com.quavanor.zsalary.util;

import java.util.ArrayList;

/**
 * 循环取值的列表，next() 到末尾后回到开头
 */
public class LoopList<T> extends ArrayList<T> {
    private int index;

    public T next() {
        if (isEmpty()) {
            return null;
        }
        // Also wraps when the list has shrunk below the saved index; a list of size 3 yields
        // indices 0, 1, 2, 0.
        if (index >= size()) {
            index = 0;
        }
        return get(index++);
    }
}
