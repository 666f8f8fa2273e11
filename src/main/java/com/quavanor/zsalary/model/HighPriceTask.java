/*
 * Holds one task with text fields, type and status codes, a ShareInfo and a list of SharePlatform
 * entries. It moves between components as a Parcelable, with the nested objects written inside the
 * same Parcel. Tasks sort by comparing their id strings.
 */
package com.quavanor.zsalary.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class HighPriceTask implements Parcelable, Comparable<HighPriceTask> {
	public String id;
	public String title;
	public String des;
	public String des2;
	public String avatar;
	public String content;
	public int content_type;
	public int status;
	public int task_type;
	public ShareInfo share;
	public ArrayList<SharePlatform> share_list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.des);
		dest.writeString(this.des2);
		dest.writeString(this.avatar);
		dest.writeString(this.content);
		dest.writeInt(this.content_type);
		dest.writeInt(this.status);
		dest.writeInt(this.task_type);
		// The nested share object and list are written last; the constructor must read them back
		// in this order, using ShareInfo's class loader and SharePlatform.CREATOR.
		dest.writeParcelable(this.share, flags);
		dest.writeTypedList(this.share_list);
	}

	public HighPriceTask() {
	}

	protected HighPriceTask(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.des = in.readString();
		this.des2 = in.readString();
		this.avatar = in.readString();
		this.content = in.readString();
		this.content_type = in.readInt();
		this.status = in.readInt();
		this.task_type = in.readInt();
		this.share = in.readParcelable(ShareInfo.class.getClassLoader());
		this.share_list = in.createTypedArrayList(SharePlatform.CREATOR);
	}

	public static final Creator<HighPriceTask> CREATOR = new Creator<HighPriceTask>() {
		@Override
		public HighPriceTask createFromParcel(Parcel source) {
			return new HighPriceTask(source);
		}

		@Override
		public HighPriceTask[] newArray(int size) {
			return new HighPriceTask[size];
		}
	};

	@Override
	public int compareTo(@NonNull HighPriceTask task) {
		// Compares ids as strings, so "10" sorts before "9"; a null id on either side throws
		// NullPointerException.
		return id.compareTo(task.id);
	}
}
