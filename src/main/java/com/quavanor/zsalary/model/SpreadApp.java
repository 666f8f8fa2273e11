/*
 * Holds one promoted app entry with text, image, link, package name, score and a download flag,
 * and passes it between components as a Parcelable. Every public constructor sets from to -1, so
 * an entry built in code counts as having no source type until a caller assigns one. The Parcel
 * constructor instead restores from as it was written, so a value set before parceling survives
 * the trip.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpreadApp implements Parcelable {
    public int id;
    public String title;
    public String description;
    public String image;
    public String ad_size;
    public String url;
    public String pkg;
    public int score;
    public int is_download;
    //     这个 appspread 的来源类型, 默认 -1
    public int from;

    public SpreadApp() {
        // -1 is the default source type, which an int field would otherwise leave as 0.
        from = -1;
    }

    public SpreadApp(String title, String url) {
        this.title = title;
        this.url = url;
        from = -1;
    }

    /**
     * Fills every field but from, which is still set to -1 at the end.
     */
    public SpreadApp(int id, String title, String description, String image, String ad_size, String url, String pkg, int score, int is_download) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.ad_size = ad_size;
        this.url = url;
        this.pkg = pkg;
        this.score = score;
        this.is_download = is_download;
        from = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.ad_size);
        dest.writeString(this.url);
        dest.writeString(this.pkg);
        dest.writeInt(this.score);
        dest.writeInt(this.is_download);
        // from is written last and read last; adding a field means keeping both methods in step.
        dest.writeInt(this.from);
    }

    protected SpreadApp(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.ad_size = in.readString();
        this.url = in.readString();
        this.pkg = in.readString();
        this.score = in.readInt();
        this.is_download = in.readInt();
        this.from = in.readInt();
    }

    public static final Creator<SpreadApp> CREATOR = new Creator<SpreadApp>() {
        @Override
        public SpreadApp createFromParcel(Parcel source) {
            return new SpreadApp(source);
        }

        @Override
        public SpreadApp[] newArray(int size) {
            return new SpreadApp[size];
        }
    };
}
