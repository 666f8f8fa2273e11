/*
 * Carries a share key, secret and URL as a Parcelable so they can be passed in an Intent or
 * Bundle. The three strings are written and read in the same order, and each may be null because
 * writeString and readString carry null through.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareConfig implements Parcelable {
	public String share_key;
	public String share_secret;
	public String share_url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.share_key);
		dest.writeString(this.share_secret);
		dest.writeString(this.share_url);
	}

	public ShareConfig() {
	}

	protected ShareConfig(Parcel in) {
		this.share_key = in.readString();
		this.share_secret = in.readString();
		this.share_url = in.readString();
	}

	public static final Parcelable.Creator<ShareConfig> CREATOR = new Parcelable.Creator<ShareConfig>() {
		@Override
		public ShareConfig createFromParcel(Parcel source) {
			return new ShareConfig(source);
		}

		@Override
		public ShareConfig[] newArray(int size) {
			return new ShareConfig[size];
		}
	};
}
