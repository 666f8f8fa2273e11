/*
 * Describes one channel with an id, name, sort order, use flag and picture. It is stored in a
 * content-provider table and passed between components as a Parcel. getContentValues writes six
 * columns, getLists reads the same six back by position, and save or delete go through DbHelper,
 * with this item supplying the table URI and projection. description, bookcount, realcount,
 * status, isNew and isLoading travel only in the Parcel and are lost on a database round trip. Two
 * items are equal when both id and name match.
 */
package com.quavanor.zsalary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.db.DbData;
import com.quavanor.zsalary.db.DbHelper;
import com.quavanor.zsalary.db.MyTable;

import java.util.ArrayList;

/**
 * 标题实体类
 */
public class ChannelItem implements Parcelable, DbData<ChannelItem> {

    public int id;

    public String name;
    //是否使用
    public int is_use;
    /**
     * Set to the creation time by the three-argument constructor and filled from the database by
     * getLists, but getContentValues ignores it when writing.
     */
    public long ut;
    public String pic;
    public String description;
    public String bookcount;
    public int realcount;
    public int status;

    public int sort;
    public boolean isNew;
    public boolean isLoading;

    public ChannelItem() {
    }

    /**
     * New channels start with is_use 1 and ut set to now; the remaining fields keep Java defaults.
     */
    public ChannelItem(int id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.ut = System.currentTimeMillis();
        //    默认使用
        this.is_use = 1;
    }

    @Override
    public String toString() {
        return "name="+name;
    }

    @Override
    public Uri getUri() {
        return MyTable.COLUMN_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.COLUMN_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("sort", sort);
        // Stamps the current time rather than the ut field, so every save refreshes the stored
        // timestamp.
        cv.put("ut", System.currentTimeMillis());
        cv.put("pic", pic);
        cv.put("is_use", is_use);
        return cv;
    }

    @Override
    public ArrayList<ChannelItem> getLists(String condition, String[] args,String sortOrder) {
        // Never null: a missing cursor or no matching rows both give an empty list.
        ArrayList<ChannelItem> lists = new ArrayList<>();
        Cursor cursor = App.resolver().query(getUri(), getSelection(), condition, args, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                // Indexes 0 to 5 must follow MyTable.COLUMN_SELECTION: id, name, sort, ut, pic,
                // is_use.
                item.id = cursor.getInt(0);
                item.name = cursor.getString(1);
                item.sort = cursor.getInt(2);
                item.ut = cursor.getLong(3);
                item.pic = cursor.getString(4);
                item.is_use = cursor.getInt(5);
                lists.add(item);
            }
            cursor.close();
        }
        return lists;
    }

    @Override
    public void save() {
        // The row is matched on id only, although equals also compares name.
        DbHelper.replaceData(this,"id=?",String.valueOf(id));
    }


    @Override
    public void delete(String condition, String[] args) {
        DbHelper.delete(this,condition,args);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelItem &&o!=null && id==((ChannelItem) o).id && TextUtils.equals(name, ((ChannelItem) o).name);
    }

    @Override
    public int hashCode() {
        // Uses id alone, which stays consistent with equals because equal items always share an
        // id.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.is_use);
        dest.writeLong(this.ut);
        dest.writeString(this.pic);
        dest.writeString(this.description);
        dest.writeString(this.bookcount);
        dest.writeInt(this.realcount);
        dest.writeInt(this.sort);
        dest.writeInt(this.status);
        // Booleans are stored as one byte each, 1 for true and 0 for false; the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
    }

    protected ChannelItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.is_use = in.readInt();
        this.ut = in.readLong();
        this.pic = in.readString();
        this.description = in.readString();
        this.bookcount = in.readString();
        this.realcount = in.readInt();
        this.sort = in.readInt();
        this.status = in.readInt();
        this.isNew = in.readByte() != 0;
        this.isLoading = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChannelItem> CREATOR = new Parcelable.Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel source) {
            return new ChannelItem(source);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
