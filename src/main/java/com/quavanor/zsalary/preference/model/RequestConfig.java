/*
 * Plain field holder for one request's settings. enabled, visible and active start true; the other
 * flags start false, timeout starts at zero, and the strings and arrays stay null until something
 * fills them.
 */
package com.quavanor.zsalary.preference.model;

public class RequestConfig {
    public String host;
    public String path;
    public String title;
    public String token;
    public String method;
    public String[] tags;
    public String[] params;
    public int timeout;
    public boolean secure;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean cacheable;
    public boolean active = true;
    public String action;
    public String[] paramNames;
    public String[] fileKeys;
    public String[] headers;
    public boolean packParams;
    public boolean useCache;
    public boolean showProgress;
}
