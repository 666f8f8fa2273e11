/*
 * Records one share event (user id, article id, type, time) in a content-provider table and can
 * also travel as a Parcel. getContentValues writes four columns and stamps ut with the current
 * time, and getLists reads those four back by position. save goes through DbHelper.insert rather
 * than replaceData with an id condition, so each call adds a new row instead of matching an
 * existing one.
 */
package com.quavanor.zsalary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.db.DbData;
import com.quavanor.zsalary.db.DbHelper;
import com.quavanor.zsalary.db.MyTable;

import java.util.ArrayList;

public class ShareRecord implements Parcelable,DbData<ShareRecord> {
    //    类型
    public int type;
    public String articleId;
    public long uid;
    /**
     * Not set by the constructors; it gets a value only when read back from the database or a
     * Parcel, since getContentValues writes the current time instead.
     */
    public long ut;

    public ShareRecord() {
    }

    public ShareRecord(long uid, String articleId, int type) {
        this.uid = uid;
        this.articleId = articleId;
        this.type = type;
    }

    @Override
    public Uri getUri() {
        return MyTable.SHARE_TIMES_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.SHARE_TIMES_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("uid",uid);
        values.put("articleId",articleId);
        // Uses the clock at write time, so a record saved twice gets two different ut values.
        values.put("ut",System.currentTimeMillis());
        values.put("type",type);
        return values;
    }

    @Override
    public ArrayList<ShareRecord> getLists(String selection, String[] args, String sortorder) {
        // Never null: a missing cursor or no matching rows both give an empty list.
        ArrayList<ShareRecord> lists = new ArrayList<>();
        Cursor cursor = App.resolver().query(getUri(), getSelection(), selection, args, sortorder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ShareRecord item = new ShareRecord();
                // Indexes 0 to 3 must follow MyTable.SHARE_TIMES_SELECTION: uid, articleId, ut,
                // type.
                item.uid = cursor.getLong(0);
                item.articleId = cursor.getString(1);
                item.ut = cursor.getLong(2);
                item.type= cursor.getInt(3);
                lists.add(item);
            }
            cursor.close();
        }
        return lists;
    }

    @Override
    public void save() {
        // No condition is passed, so saving the same uid, article and type again adds another row.
        DbHelper.insert(this);
    }

    @Override
    public void delete(String condition, String[] args) {
        DbHelper.delete(this,condition,args);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order (uid, articleId, ut, type) differs from the field declaration order,
        // and the constructor below must keep it.
        dest.writeLong(this.uid);
        dest.writeString(this.articleId);
        dest.writeLong(this.ut);
        dest.writeInt(this.type);
    }

    protected ShareRecord(Parcel in) {
        this.uid = in.readLong();
        this.articleId = in.readString();
        this.ut =  in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<ShareRecord> CREATOR = new Creator<ShareRecord>() {
        @Override
        public ShareRecord createFromParcel(Parcel source) {
            return new ShareRecord(source);
        }

        @Override
        public ShareRecord[] newArray(int size) {
            return new ShareRecord[size];
        }
    };
}
