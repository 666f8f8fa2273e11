/*
 * Carries what a share action needs: title, description, thumbnail and link, plus an id and a
 * source. It can be passed between components as a Parcelable or copied with clone. It is built
 * empty, from an Article, or from an explicit url, title, thumb and description. Each constructor
 * fills only some fields and leaves the rest null.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容
 */
public class ShareInfo implements Parcelable, Cloneable {
    public String id;
    public String title;
    public String description;
    public String thumb;
    public String url;
    public String from;

    public ShareInfo() {
    }

    /**
     * Takes the article's catid as from. The url is not set here and stays null.
     */
    public ShareInfo(Article article) {
        this.id = article.id;
        this.title = article.title;
        this.description = article.description;
        this.thumb = article.thumb;
        this.from = article.catid;
    }

    public ShareInfo(String url, String title, String thumb, String description) {
        this.url = url;
        this.title = title;
        this.thumb = thumb;
        this.description = description;
    }

    /**
     * Makes a shallow copy through Object.clone. Because every field is a String, reassigning a
     * field on the copy leaves the original unchanged.
     */
    @Override
    public ShareInfo clone() {
        try {
            return (ShareInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; otherwise values
        // land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.thumb);
        dest.writeString(this.url);
        dest.writeString(this.from);
    }

    protected ShareInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.thumb = in.readString();
        this.url = in.readString();
        this.from = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
