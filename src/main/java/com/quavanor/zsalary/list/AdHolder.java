/*
 * Holds the views of one ad row, each field tagged with its layout view id; ArticleListAdapter
 * creates it for BIG_SOURCE rows and reads it back from the row tag in bindAdHolder.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class AdHolder {
    @Id(id = R.id.tv_article_title)
    TextView title;
    @Id(id = R.id.iv_article_thumb)
    ImageView thumb;
    @Id(id = R.id.iv_article_flag)
    ImageView flagIcon;
    @Id(id = R.id.tv_article_flag)
    TextView flagText;
    @Id(id = R.id.tv_spread_label)
    TextView adLabel;
    @Id(id = R.id.tv_account_name)
    TextView accountName;
}
