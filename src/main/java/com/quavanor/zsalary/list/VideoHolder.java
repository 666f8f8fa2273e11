/*
 * Adds a video icon view to the ArticleHolder fields for video rows.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class VideoHolder extends ArticleHolder {
	@Id(id = R.id.iv_article_video)
	ImageView videoIcon;
}
