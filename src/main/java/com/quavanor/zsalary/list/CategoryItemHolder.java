/*
 * Holds the views of one category grid cell, each naming its layout id in @Id; CategoryAdapter
 * reads it from the cell's tag.
 */
package com.quavanor.zsalary.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

/**
 * ViewHolder辅助类
 */
public class CategoryItemHolder {
  @Id(id = R.id.tv_name)
  public TextView nameText;
  @Id(id = R.id.rl_category_item)
  public View rootView;
  @Id(id = R.id.iv_flag)
  public ImageView flagImage;
  @Id(id = R.id.view_circle)
  public View circleView;
  @Id(id = R.id.iv_delete_icon)
  public View deleteIcon;
}
