/*
 * Plain holder for one splash ad's content, display settings and download details; display_time
 * and leave_interval have no stated units here.
 */
package com.quavanor.zsalary.model;

public class SplashAd {
	public int id;
	public String title;
	public String description;
	public String thumb;
	public int image_type;
	public String url;
	public int display_type;
	public int display_time;
	public int display_after;
	public long leave_interval;
	public String version;
	public String pkg;
	public int skip_btn;
	public String download_url;
}
