package com.quavanor.zsalary.widget.listview;

import android.view.View;

/**
 * 刷新事件
 */
public class PullEvent<V extends View> {
}
