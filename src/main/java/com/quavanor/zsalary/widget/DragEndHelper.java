/*
 * Supplies a Runnable that calls resetDrag on the given DragGridView.
 */
package com.quavanor.zsalary.widget;

final class DragEndHelper {
    static Runnable createEndAction(DragGridView view) {
        return view::resetDrag;
    }
}
