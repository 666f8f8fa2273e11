/*
 * Bean for one share option in a view: a label string, an icon resource id and an enum name kept
 * as a String, all reached through getters and setters.
 */
package com.quavanor.zsalary.model;

public class ShareViewItem {
	private String shareItem;
	private int iconRes;
	private String enumName;

	public String getShareItem() {
		return shareItem;
	}

	public void setShareItem(String shareItem) {
		this.shareItem = shareItem;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getEnumName() {
		return enumName;
	}

	public void setEnumName(String enumName) {
		this.enumName = enumName;
	}
}
