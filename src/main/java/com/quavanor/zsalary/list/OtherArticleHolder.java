/*
 * Holds an article row's title, flag text, flag image and account name views, each naming its
 * layout id in @Id.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class OtherArticleHolder {
	@Id(id = R.id.tv_article_title)
	TextView articleTitle;
	@Id(id = R.id.tv_article_flag)
	TextView articleFlag;
	@Id(id = R.id.iv_article_flag)
	ImageView articleFlagImage;
	@Id(id = R.id.tv_account_name)
	TextView accountName;
}
