/*
 * Holds the views of one high-price task row, each naming its layout id in @Id, read from the tag
 * by HighPriceTaskAdapter.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

class HighPriceTaskHolder {

	@Id(id = R.id.iv_task_info_img)
	ImageView taskImage;

	@Id(id = R.id.tv_task_title)
	TextView taskTitle;

	@Id(id = R.id.tv_task_des)
	TextView taskDes;

	@Id(id = R.id.tv_task_des2)
	TextView taskDes2;

	@Id(id = R.id.iv_task_status)
	ImageView taskStatus;

	/**
	 * The adapter empties and refills this container on every bind.
	 */
	@Id(id = R.id.ll_share_platform)
	LinearLayout sharePlatforms;
}
