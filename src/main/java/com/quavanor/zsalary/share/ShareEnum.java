/*
 * Fixed set of share targets, each carrying an index, a display name, a drawable icon and a
 * platform flag. The public setters change the single shared constant, so an edit is seen
 * everywhere for the rest of the process.
 */
package com.quavanor.zsalary.share;

import com.quavanor.zsalary.R;

public enum  ShareEnum {

    /**
     * Indexes skip 2, so from QZONE on index no longer equals ordinal(): QZONE has ordinal 2 but
     * index 3. Every constant, COPAY included, is marked as a platform.
     */
    WEIXIN_CIRCLE(0,"微信朋友圈", R.drawable.share_weixin_circle_icon,true),WEIXIN(1,"微信",R.drawable.share_weixin_icon,true),QZONE(3,"QQ空间",R.drawable.share_qzone_icon,true),QQ(4,"手机QQ",R.drawable.share_qq_icon,true),COPAY(5,"复制链接",R.drawable.share_copay_icon,true);

    private int index;

    private String name;

    private int iconRes;

    private boolean isPlatform;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPlatform() {
        return isPlatform;
    }

    ShareEnum(int index, String name,int iconRes,boolean isPlatform){
        this.index = index;
        this.name = name;
        this.iconRes = iconRes;
        this.isPlatform = isPlatform;
    }

    @Override
    public String toString() {
        // Joins index, name and icon id with underscores, e.g. WEIXIN gives "1_微信_" followed by
        // the resource id.
        return index+"_"+name+"_"+iconRes;
    }

}
