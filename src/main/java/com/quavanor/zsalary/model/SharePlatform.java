/*
 * Read-only record of one share platform for a task, holding an id, a status and a money text. It
 * moves between components as a Parcelable. Fields are filled only by the Parcel constructor, and
 * the class has getters but no setters.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务可分享的平台：id 1 朋友圈，2 微信，4 QQ空间，5 QQ；status 1 已分享
 */
public class SharePlatform implements Parcelable {
    private int id;
    private int status;
    private String money;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, status, money must stay the same as in the Parcel constructor, because a
        // Parcel is read back positionally.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.money);
    }

    protected SharePlatform(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.money = in.readString();
    }

    public static final Creator<SharePlatform> CREATOR = new Creator<SharePlatform>() {
        @Override
        public SharePlatform createFromParcel(Parcel source) {
            return new SharePlatform(source);
        }

        @Override
        public SharePlatform[] newArray(int size) {
            return new SharePlatform[size];
        }
    };
}
