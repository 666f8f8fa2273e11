/*
 * Holds one int per sharing target, named qq, qq_zone, wx and wx_pyq.
 */
package com.quavanor.zsalary.model;

public class SharePlatformControl {
	public int qq;
	public int qq_zone;
	public int wx;
	public int wx_pyq;
}
