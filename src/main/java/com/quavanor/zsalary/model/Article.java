/*
 * Holds one feed list entry: either an article whose data sits in public fields, or a native ad
 * wrapped by one of the two ad constructors, which set item_type to the matching ArticleType
 * value. Entries are passed between components as a Parcelable, so writeToParcel and the Parcel
 * constructor must walk the fields in the same order. The transient ad objects are never written,
 * so a parcelled ad entry keeps only its plain fields. clone makes a shallow copy that shares the
 * extra list and the ad objects with the original.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;

/**
 * 文章列表条目, item_type见ArticleType
 */
public class Article implements Parcelable, Cloneable {
    public String id;
    public String title;
    public String description;
    public String thumb;
    public String url;
    public String source;
    public String account_name;
    public String ad_label;
    public String pkg;
    public String download_url;
    public String app_name;
    public String op_mark;
    public String op_mark_icolor;
    public String op_mark_iurl;
    public String special_id;
    public String catid;
    public String input_time;
    public String read_num;
    public String read_money;
    public String share_money;
    public int item_type;
    public int article_type;
    public int ad_id;
    public int video;
    public int count;
    public boolean is_read;
    public ArrayList<String> extra;

    // 百度/广点通信息流广告, 不参与序列化
    public transient NativeResponse nativeResponse;
    public transient NativeADDataRef tencentResponse;

    /**
     * Leaves every field at its default, so item_type is 0 until it is set.
     */
    public Article() {
    }

    public Article(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        this.item_type = ArticleType.BAIDU_AD;
    }

    public Article(NativeADDataRef tencentResponse) {
        this.tencentResponse = tencentResponse;
        this.item_type = ArticleType.TENCENT_AD;
    }

    @Override
    public Article clone() {
        try {
            // Object.clone copies field values only, so the copy shares extra and the ad objects
            // with the original. The catch cannot run because the class implements Cloneable.
            return (Article) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: the Parcel constructor reads the fields in
        // exactly this order, so a new field must go at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.thumb);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeString(this.account_name);
        dest.writeString(this.ad_label);
        dest.writeString(this.pkg);
        dest.writeString(this.download_url);
        dest.writeString(this.app_name);
        dest.writeString(this.op_mark);
        dest.writeString(this.op_mark_icolor);
        dest.writeString(this.op_mark_iurl);
        dest.writeString(this.special_id);
        dest.writeString(this.catid);
        dest.writeString(this.input_time);
        dest.writeString(this.read_num);
        dest.writeString(this.read_money);
        dest.writeString(this.share_money);
        dest.writeInt(this.item_type);
        dest.writeInt(this.article_type);
        dest.writeInt(this.ad_id);
        dest.writeInt(this.video);
        dest.writeInt(this.count);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte(this.is_read ? (byte) 1 : (byte) 0);
        // writeStringList also encodes a null list, and createStringArrayList then gives null back
        // instead of an empty list.
        dest.writeStringList(this.extra);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. nativeResponse and tencentResponse
     * stay null, so an ad entry rebuilt here has its item_type but no ad object.
     */
    protected Article(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.thumb = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.account_name = in.readString();
        this.ad_label = in.readString();
        this.pkg = in.readString();
        this.download_url = in.readString();
        this.app_name = in.readString();
        this.op_mark = in.readString();
        this.op_mark_icolor = in.readString();
        this.op_mark_iurl = in.readString();
        this.special_id = in.readString();
        this.catid = in.readString();
        this.input_time = in.readString();
        this.read_num = in.readString();
        this.read_money = in.readString();
        this.share_money = in.readString();
        this.item_type = in.readInt();
        this.article_type = in.readInt();
        this.ad_id = in.readInt();
        this.video = in.readInt();
        this.count = in.readInt();
        this.is_read = in.readByte() != 0;
        this.extra = in.createStringArrayList();
    }

    /**
     * Android uses this creator to rebuild single entries and arrays of entries from a Parcel.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
