/*
 * A callback that receives the clicked view together with the Article it shows.
 */
package com.quavanor.zsalary.list;

import android.view.View;

import com.quavanor.zsalary.model.Article;

public interface ArticleClickListener {
	void onArticleClick(View view, Article article);
}
