package com.zallerio.recyclerlibrary.listener;

/**
 * 可展开列表的条目回调
 */
public interface ExpandItemClickListener {
}
