/*
 * Reports the start of a page view to Umeng analytics under the fragment's mName. Null page info
 * and pages flagged as excluded are skipped.
 */
package com.quavanor.zsalary.ui.home;

import com.quavanor.zsalary.preference.model.PageInfo;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

class NewsListFragmentPageStartAction implements Action1<PageInfo> {

    /**
     * Read only for its mName at the time call runs, so the name current then is what gets
     * reported.
     */
    final NewsListFragment fragment;

    NewsListFragmentPageStartAction(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final PageInfo pageInfo) {
        if(pageInfo != null){
            if(!pageInfo.exclude) {
                MobclickAgent.onPageStart(fragment.mName);
            }
        }
    }
}
