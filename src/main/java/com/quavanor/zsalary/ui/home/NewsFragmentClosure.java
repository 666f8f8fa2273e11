package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.widget.DragListener;

class NewsFragmentClosure implements DragListener{

    private final NewsFragment fragment;

    NewsFragmentClosure(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrag(int itemswaped, int step) {

    }

    @Override
    public void onComplete() {
        fragment.syncItems(null);
    }
}
