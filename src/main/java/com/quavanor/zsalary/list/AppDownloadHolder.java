/*
 * Holds the views of a downloadable-app item: label, name, progress bar, rate and status texts,
 * each naming its layout id in @Id, besides the fields inherited from ArticleHolder.
 */
package com.quavanor.zsalary.list;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class AppDownloadHolder extends ArticleHolder {
	@Id(id = R.id.tv_download_app)
	TextView downloadApp;
	@Id(id = R.id.tv_hot_label)
	TextView hotLabel;
	@Id(id = R.id.tv_app_name)
	TextView appName;
	@Id(id = R.id.pb_progress)
	ProgressBar progressBar;
	@Id(id = R.id.tv_down_rate)
	TextView downRate;
	@Id(id = R.id.tv_down_status)
	TextView downStatus;
}
