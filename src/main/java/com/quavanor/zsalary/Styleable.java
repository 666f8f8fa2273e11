/*
 * Gives the DragGridRecyclerView attribute array from the generated R class a shorter holder.
 */
package com.quavanor.zsalary;

/**
 * 自定义控件的属性集合, 由values/attrs_home.xml声明
 */
public final class Styleable {
    public static final int[] DragGridRecyclerView = R.styleable.DragGridRecyclerView;
}
