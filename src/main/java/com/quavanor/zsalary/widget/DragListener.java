/*
 * Interface with two callbacks: onDrag, which takes two int positions, and onComplete, which takes
 * none.
 */
package com.quavanor.zsalary.widget;

public interface DragListener {
    void onDrag(int itemSwapped, int dragPosition);

    void onComplete();
}
