package com.quavanor.zsalary.list;

import android.widget.ImageView;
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
	@Id(id = R.id.tv_account_name)
	TextView source;
	@Id(id = R.id.iv_article_flag)
	ImageView opMarkIcon;
	@Id(id = R.id.tv_article_flag)
	TextView opMarkText;
}
