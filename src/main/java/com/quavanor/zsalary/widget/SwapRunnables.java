/*
 * Defers a DragGridView.reorderItems(target, source) call as a Runnable, with both indices
 * captured when it is made.
 */
package com.quavanor.zsalary.widget;

final class SwapRunnables {
    static Runnable create(DragGridView view, int target, int source) {
        return () -> view.reorderItems(target, source);
    }
}
