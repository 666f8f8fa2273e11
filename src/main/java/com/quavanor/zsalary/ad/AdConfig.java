/*
 * Carries ad display switches as int flags behind one master isShow flag, and can be passed
 * between Android components as a Parcelable. Each show or is method returns true only when isShow
 * is set and its own flag holds the expected code. That code is 2 for the Tencent splash and
 * banner checks and 1 for the rest. writeToParcel and the Parcel constructor move the same fields
 * in the same order, which lets CREATOR rebuild an equal object.
 */
package com.quavanor.zsalary.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdConfig implements Parcelable{

    /**
     * Starts the three string lists empty rather than null, so callers can read or add to a
     * freshly built config.
     */
    public AdConfig() {
        this.words = new ArrayList<>();
        this.channel = new ArrayList<>();
        this.filter_ad = new ArrayList<>();
    }

    public int flowad;

    public int tencent_flowad;

    public int cat_flowad;

    public boolean isFlowad() {
        return isShow && 1==flowad;
    }
    public boolean isTencentFlowad() {
        return isShow && 1==tencent_flowad;
    }
    public boolean isBannel() {
        return isShow && 1==banner_ad;
    }
    public boolean isWall() {
        return isShow && 1==wall_ad;
    }
    public boolean isCatFlowad() {
        return isShow && 1==cat_flowad;
    }

    public int pos;
    public int banner_ad;
    public int wall_ad;
    public int screen_ad;
    public int content_ad;

    public boolean isShow;

    public int baidu_ad;
    public int third_screen_ad;
    public int third_banner_ad;
    public int open_out_ad;

    public int tencent_pos;

    public List<String> words;

    public List<String> channel;

    public List<String> filter_ad;

    public boolean showSplash() {
        // Since == binds tighter than &, this reads isShow & (1 == screen_ad), a non-short-circuit
        // AND of two booleans that gives the same result as && here.
        return isShow & 1 == screen_ad;
    }

    public boolean showBaiduSplash() {
        return isShow & 1 == third_screen_ad;
    }
    /**
     * The single field third_screen_ad picks the splash provider, so at most one of
     * showBaiduSplash (value 1) and showTencentSplash (value 2) is true.
     */
    public boolean showTencentSplash() {
        return isShow & 2 == third_screen_ad;
    }

    public boolean showBaiduBanner() {
        return isShow & 1 == third_banner_ad;
    }
    public boolean showTencentBanner() {
        return isShow & 2 == third_banner_ad;
    }
    public boolean showContentAd() {
        return isShow&1 == content_ad;
    }

    public boolean showBaiduAd() {
        return isShow&1 == baidu_ad;
    }
    public boolean showExitAd() { return isShow & 1 == open_out_ad; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads the same types in the
        // same order, so a new field must be added at the same spot in both.
        dest.writeInt(this.flowad);
        dest.writeInt(this.tencent_flowad);
        dest.writeInt(this.cat_flowad);
        dest.writeInt(this.pos);
        dest.writeInt(this.banner_ad);
        dest.writeInt(this.wall_ad);
        dest.writeInt(this.screen_ad);
        dest.writeInt(this.content_ad);
        // isShow travels as a single byte, 1 for true and 0 for false, matching the readByte() !=
        // 0 check in the Parcel constructor.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.baidu_ad);
        dest.writeInt(this.third_screen_ad);
        dest.writeInt(this.third_banner_ad);
        dest.writeInt(this.open_out_ad);
        dest.writeInt(this.tencent_pos);
        dest.writeStringList(this.words);
        dest.writeStringList(this.channel);
        dest.writeStringList(this.filter_ad);
    }

    protected AdConfig(Parcel in) {
        this.flowad = in.readInt();
        this.tencent_flowad = in.readInt();
        this.cat_flowad = in.readInt();
        this.pos = in.readInt();
        this.banner_ad = in.readInt();
        this.wall_ad = in.readInt();
        this.screen_ad = in.readInt();
        this.content_ad = in.readInt();
        this.isShow = in.readByte() != 0;
        this.baidu_ad = in.readInt();
        this.third_screen_ad = in.readInt();
        this.third_banner_ad = in.readInt();
        this.open_out_ad = in.readInt();
        this.tencent_pos = in.readInt();
        this.words = in.createStringArrayList();
        this.channel = in.createStringArrayList();
        this.filter_ad = in.createStringArrayList();
    }

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel source) {
            return new AdConfig(source);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
}
