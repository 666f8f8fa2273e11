/*
 * Wraps an item click listener so each click is routed through the grid's dispatchItemClick
 * together with the original listener.
 */
package com.quavanor.zsalary.widget;

import android.widget.AdapterView;

final class ItemClickDispatcher {
    static AdapterView.OnItemClickListener wrap(DragGridView view, AdapterView.OnItemClickListener listener) {
        return (parent, v, position, id) -> view.dispatchItemClick(listener, parent, v, position, id);
    }
}
