/*
 * Reports the start of a page view to Umeng analytics under the same prefix-plus-title name that
 * the end action uses.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.preference.model.PageInfo;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

class WebViewPageStartAction implements Action1<PageInfo> {
  final WebViewFragment fragment;

  WebViewPageStartAction(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(PageInfo pageInfo) {
    // The title is read at each call, so start and end names match only if it stays unchanged
    // between them.
    if (pageInfo != null && !pageInfo.exclude) {
      MobclickAgent.onPageStart("\u7f51\u9875:" + fragment.mTitle);
    }
  }
}
