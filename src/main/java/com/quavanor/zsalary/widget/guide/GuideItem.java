package com.quavanor.zsalary.widget.guide;

import android.support.annotation.DrawableRes;

/**
 * 指引目标
 *
 */

public class GuideItem {

    /** 父视图ID */
    public int parentViewId;
    /** 子视图在父布局中的索引 */
    public int childIndex;
    /** 视图ID */
    public int viewId;
    /** 宽度固定值 */
    public int width;
    /** 高度固定值 */
    public int height;
    /** 图片高亮ID */
    @DrawableRes
    public int highlightResId;
    /** 提示图片 */
    @DrawableRes
    public int tipResId;
    /** 提示图片宽度 */
    public int tipWidth;
    /** 提示图片高度 */
    public int tipHeight;
    /** 对齐方式 */
    public int gravity;
    /** 左右方向偏差值 */
    public int offsetX;
    /** 上下方向偏差值 */
    public int offsetY;
    /** 绘制偏差 */
    public int padding;
}
