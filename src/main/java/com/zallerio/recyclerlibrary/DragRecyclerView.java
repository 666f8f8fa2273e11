/*
 * RecyclerView that installs its own LinearLayoutManager, vertical by default, and keeps it in the
 * package-visible scrollHelper so package code can scroll it by position.
 */
package com.zallerio.recyclerlibrary;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DragRecyclerView extends RecyclerView {
    final LinearLayoutManager scrollHelper;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(scrollHelper = new LinearLayoutManager(context));
    }
}
