/*
 * Holds one message with an id, title, content, timestamp and a can_view flag, and lets it travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must list
 * the fields in the same order and types, or later reads shift and fields come back wrong.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppMessage implements Parcelable {
	public int id;
	public String title;
	public String content;
	public long add_time;
	//是否可以显示给该用户
	public int can_view;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeLong(this.add_time);
		dest.writeInt(this.can_view);
	}

	public AppMessage() {
	}

	protected AppMessage(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.content = in.readString();
		this.add_time = in.readLong();
		this.can_view = in.readInt();
	}

	public static final Parcelable.Creator<AppMessage> CREATOR = new Parcelable.Creator<AppMessage>() {
		@Override
		public AppMessage createFromParcel(Parcel source) {
			return new AppMessage(source);
		}

		@Override
		public AppMessage[] newArray(int size) {
			return new AppMessage[size];
		}
	};
}
