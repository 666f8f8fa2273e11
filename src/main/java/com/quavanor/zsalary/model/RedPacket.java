/*
 * Plain holder for a red packet's money amount, score and message.
 */
package com.quavanor.zsalary.model;

public class RedPacket {
    public float money;
    public int score;
    public String message;
}
