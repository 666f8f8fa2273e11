/*
 * Handles the outcome of sharing from the web view: success does nothing, and every failure shows
 * a share-failed toast.
 */
package com.quavanor.zsalary.ui;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.util.ToastUtil;

class WebViewShareFailListener implements AuthListener {
  final WebViewFragment fragment;

  WebViewShareFailListener(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onComplete(Object value) {
  }

  /**
   * Neither isCancel nor the exception is checked, so a user cancel shows the same toast.
   */
  @Override public void onFail(boolean isCancel, Exception e) {
    ToastUtil.show(R.string.share_fail);
  }
}
