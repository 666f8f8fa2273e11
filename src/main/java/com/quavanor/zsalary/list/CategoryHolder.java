/*
 * Row holder with delete icon, circle and name views, each field annotated with its view id;
 * SubscribeCategoryAdapter reads it from the row tag.
 */
package com.quavanor.zsalary.list;

import android.view.View;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class CategoryHolder {
    @Id(id = R.id.iv_delete_icon)
    View deleteIconView;
    @Id(id = R.id.view_circle)
    View circleView;
    @Id(id = R.id.tv_name)
    TextView nameView;
}
