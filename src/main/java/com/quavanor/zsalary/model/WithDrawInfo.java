package com.quavanor.zsalary.model;

/**
 * Plain holder for one withdrawal record with money, score, status and time.
 */
public class WithDrawInfo {
    public String ordered;
    public float money;
    public String reason;
    public float score;
    public String source;
    public int status;
    public long time;
}
