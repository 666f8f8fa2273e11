/*
 * Holds a flatter set of ad switches, passed as a Parcelable, where each top-level show method
 * tests its own flag for 1 without any master switch. Provider checks sit one level below.
 * isBaiduFlowad and isTencentFlowad also need showFlowad. Splash checks need showSplash, and
 * third_screen_ad 0, 1, 2 or 3 selects isAllSplash, isBaiduSplash, isTencentSplash or
 * isSelfSplash. Banner checks need showBannel, with third_banner_ad 0, 1 or 2 picking the matching
 * banner method.
 */
package com.quavanor.zsalary.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdConfigNew implements Parcelable {

    public int flowad_ad;
    public int baidu_flowad;
    public int baidu_pos;
    public int tencent_flowad;
    public int tencent_pos;
    public int screen_ad;
    public int third_screen_ad;
    public int wall_ad;
    public int banner_ad;
    public int third_banner_ad;
    public int insert_ad;
    public int gaojie_ad;

    public boolean showFlowad() {
        return 1 == flowad_ad;
    }

    public boolean isBaiduFlowad() {
        // Example: flowad_ad = 1 and baidu_flowad = 1 gives true, while flowad_ad = 0 gives false
        // whatever baidu_flowad holds.
        return showFlowad() && 1 == baidu_flowad;
    }

    public boolean isTencentFlowad() {
        return showFlowad() && 1 == tencent_flowad;
    }

    public boolean showBannel() {
        return 1 == banner_ad;
    }

    public boolean showWall() {
        return 1 == wall_ad;
    }

    public boolean showHighPrice() {
        return 1 == gaojie_ad;
    }

    public boolean showExitAd() {
        return 1 == insert_ad;
    }

    public boolean showSplash() {
        return 1 == screen_ad;
    }

    public boolean isAllSplash(){
        // Parsed as showSplash() & (0 == third_screen_ad), with both sides always evaluated.
        // Because third_screen_ad defaults to 0, this is the splash check that passes when only
        // screen_ad = 1 is set.
        return showSplash() & 0 == third_screen_ad;
    }
    public boolean isBaiduSplash() {
        return showSplash() & 1 == third_screen_ad;
    }

    public boolean isTencentSplash() {
        return showSplash() & 2 == third_screen_ad;
    }

    public boolean isSelfSplash(){
        return showSplash() & 3 == third_screen_ad;
    }

    public boolean isAllBanner(){
        // third_banner_ad defaults to 0, so with banner_ad = 1 and no provider code set, this is
        // the banner check that returns true.
        return showBannel() & 0 == third_banner_ad;
    }

    public boolean isBaiduBanner() {
        return showBannel() & 1 == third_banner_ad;
    }

    public boolean isTencentBanner() {
        return showBannel() & 2 == third_banner_ad;
    }

    /**
     * Leaves every flag at 0, so each show and is method returns false until flags are assigned.
     */
    public AdConfigNew() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these twelve ints back in exactly this order; changing one
        // side alone shifts every later field.
        dest.writeInt(this.flowad_ad);
        dest.writeInt(this.baidu_flowad);
        dest.writeInt(this.baidu_pos);
        dest.writeInt(this.tencent_flowad);
        dest.writeInt(this.tencent_pos);
        dest.writeInt(this.screen_ad);
        dest.writeInt(this.third_screen_ad);
        dest.writeInt(this.wall_ad);
        dest.writeInt(this.banner_ad);
        dest.writeInt(this.third_banner_ad);
        dest.writeInt(this.insert_ad);
        dest.writeInt(this.gaojie_ad);
    }

    protected AdConfigNew(Parcel in) {
        this.flowad_ad = in.readInt();
        this.baidu_flowad = in.readInt();
        this.baidu_pos = in.readInt();
        this.tencent_flowad = in.readInt();
        this.tencent_pos = in.readInt();
        this.screen_ad = in.readInt();
        this.third_screen_ad = in.readInt();
        this.wall_ad = in.readInt();
        this.banner_ad = in.readInt();
        this.third_banner_ad = in.readInt();
        this.insert_ad = in.readInt();
        this.gaojie_ad = in.readInt();
    }

    public static final Creator<AdConfigNew> CREATOR = new Creator<AdConfigNew>() {
        @Override
        public AdConfigNew createFromParcel(Parcel source) {
            return new AdConfigNew(source);
        }

        @Override
        public AdConfigNew[] newArray(int size) {
            return new AdConfigNew[size];
        }
    };
}
