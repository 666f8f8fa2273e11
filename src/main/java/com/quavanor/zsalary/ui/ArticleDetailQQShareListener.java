/*
 * Handles the result of a share started from the article detail fragment. On success it reports
 * the share for the fragment's current article with type code 5, and it posts a ShareEvent on the
 * bus once the report callback runs. It also saves a local ShareRecord. On failure or cancel it
 * only shows a toast.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.ShareRecord;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.ToastUtil;

 class ArticleDetailQQShareListener implements AuthListener {
    final UserInfo userInfo;
    final ShareInfo shareInfo;
    final ArticleDetailFragment fragment;

     ArticleDetailQQShareListener(ArticleDetailFragment fragment,
            UserInfo userInfo, ShareInfo shareInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.shareInfo = shareInfo;
    }
    @Override
    public void onComplete(Object value) {
        ArticleHelper.reportShare(fragment.mArticle.id, 5,
                fragment.mArticle.catid,
                () -> BusProvider.post(new ShareEvent(fragment.mArticle.id)));
        // The record is saved at once and does not wait for the report callback; userid must parse
        // as a long or Long.valueOf throws.
        new ShareRecord(Long.valueOf(userInfo.userid), shareInfo.id,
                5).save();
    }
    @Override
    public void onFail(boolean isCancel, Exception exception) {
        ToastUtil.show(R.string.share_fail);
    }
}
