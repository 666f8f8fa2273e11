package com.quavanor.zsalary.widget;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    private final DragGridView view;
    private final AdapterView.OnItemClickListener listener;

    private ItemClickDispatcher(DragGridView view, AdapterView.OnItemClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public static AdapterView.OnItemClickListener wrap(DragGridView view, AdapterView.OnItemClickListener listener) {
        return new ItemClickDispatcher(view, listener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        view.dispatchItemClick(listener, parent, v, position, id);
    }
}
