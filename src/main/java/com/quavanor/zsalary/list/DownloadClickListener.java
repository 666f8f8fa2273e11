package com.quavanor.zsalary.list;

import android.view.View;

import com.quavanor.zsalary.model.Article;

final class DownloadClickListener implements View.OnClickListener {
    private final Article article;

    private DownloadClickListener(Article article) {
        this.article = article;
    }

    public static View.OnClickListener create(Article article) {
        return new DownloadClickListener(article);
    }

    @Override
    public void onClick(View v) {
        ArticleListAdapter.openAppPackage(article, v);
    }
}
