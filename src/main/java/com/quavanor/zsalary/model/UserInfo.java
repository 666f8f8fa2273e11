/*
 * User account snapshot made Serializable, with a fixed serialVersionUID so stored copies stay
 * readable while the fields stay compatible.
 */
package com.quavanor.zsalary.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userid;
	public float money;
	public String mobile;
	public float invite_money;
	public float total_money;
	public long reg_time;
	public int notice_point;
	public int notifi_point;
}
