/*
 * Base holder for article rows, with each field tagged with its layout view id. It covers the
 * title, thumbnail, flag icon and text, label, account name, read and share counts, and the time
 * label. BigArticleHolder and MultiImageArticleHolder extend it with their extra views.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class ArticleHolder {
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
    @Id(id = R.id.tv_read_count)
    TextView readCount;
    @Id(id = R.id.tv_share_count)
    TextView shareCount;
    @Id(id = R.id.tv_invite_time)
    TextView inviteTime;
}
