/*
 * Extends ArticleHolder with a video badge and three thumbnails, which bindMultiImageHolder fills
 * from the first three entries of the article's extra list.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class MultiImageArticleHolder extends ArticleHolder {
    @Id(id = R.id.iv_article_video)
    ImageView videoIcon;
    @Id(id = R.id.iv_article_thumb1)
    ImageView thumb1;
    @Id(id = R.id.iv_article_thumb2)
    ImageView thumb2;
    @Id(id = R.id.iv_article_thumb3)
    ImageView thumb3;

}
