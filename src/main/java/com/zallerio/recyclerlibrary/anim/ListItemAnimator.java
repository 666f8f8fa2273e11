package com.zallerio.recyclerlibrary.anim;

import android.support.v7.widget.RecyclerView;

/**
 * 列表条目动画
 */
public class ListItemAnimator extends RecyclerView.ItemAnimator {
}
