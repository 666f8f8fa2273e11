/*
 * Row click handler created on each bind. It remembers the adapter position and the title view,
 * which may be null, and forwards them to handleArticleClick. Rebinding a recycled row installs a
 * fresh handler, so the stored position follows the item now shown in that row.
 */
package com.quavanor.zsalary.list;

import android.view.View;
import android.widget.TextView;

final class ArticleTitleClickListener implements View.OnClickListener {
    private final ArticleListAdapter adapter;
    private final int position;
    private final TextView titleView;

    private ArticleTitleClickListener(ArticleListAdapter adapter, int position, TextView titleView) {
        this.adapter = adapter;
        this.position = position;
        this.titleView = titleView;
    }

    public static View.OnClickListener create(ArticleListAdapter adapter, int position, TextView titleView) {
        return new ArticleTitleClickListener(adapter, position, titleView);
    }

    @Override
    public void onClick(View view) {
        adapter.handleArticleClick(position, titleView, view);
    }
}
