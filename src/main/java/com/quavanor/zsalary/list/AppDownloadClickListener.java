/*
 * Click handler for app-download rows. It captures the adapter and the article when the row is
 * bound. Each click is forwarded to handleDownloadClick, which marks the adapter as downloading
 * and starts the download for that article.
 */
package com.quavanor.zsalary.list;

import android.view.View;

import com.quavanor.zsalary.model.Article;

final class AppDownloadClickListener implements View.OnClickListener {
    private final ArticleListAdapter adapter;
    private final Article article;

    private AppDownloadClickListener(ArticleListAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    public static View.OnClickListener create(ArticleListAdapter adapter, Article item) {
        return new AppDownloadClickListener(adapter, item);
    }

    @Override
    public void onClick(View view) {
        adapter.handleDownloadClick(article, view);
    }
}
