/*
 * Click handler that keeps one article and, on click, has ArticleListAdapter.openAppPackage launch
 * its package; bindSpreadApp sets it on both the row and the button once the package is installed.
 */
package com.quavanor.zsalary.list;

import android.view.View;

import com.quavanor.zsalary.model.Article;

final class OpenAppClickListener implements View.OnClickListener {
    private final Article article;

    private OpenAppClickListener(Article article) {
        this.article = article;
    }

    public static View.OnClickListener create(Article article) {
        return new OpenAppClickListener(article);
    }

    @Override
    public void onClick(View v) {
        ArticleListAdapter.openAppPackage(article, v);
    }
}
