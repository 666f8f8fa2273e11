/*
 * Holds one recorded exception (type, title, detail text, app version, device model, system
 * version and a long ct value) and moves it between processes and a database table. Parcelling
 * writes and reads the seven fields in one fixed order. getContentValues maps the same fields to
 * named columns, and getDatas reads them back from cursor indexes 1 to 7.
 */
package com.quavanor.zsalary.record.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavanor.zsalary.record.listener.DbInterface;
import com.quavanor.zsalary.util.TaskRunner;

import java.util.ArrayList;

public class ExceptionInfo implements Parcelable, DbInterface<ExceptionInfo> {

    public int type;
    public String title;
    public String info;
    public String version;          //App版本号
    public String model;            //手机型号
    public String systemVersion;            //系统版本号
    public long ct;

    public ExceptionInfo() {
    }

    public ExceptionInfo(int type, String title, String info, String version, String model, String systemVersion, long ct) {
        this.type = type;
        this.title = title;
        this.info = info;
        this.version = version;
        this.model = model;
        this.systemVersion = systemVersion;
        this.ct = ct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read in exactly this order, since a Parcel carries no field names;
        // swapping two writeString calls would silently swap the values.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.info);
        dest.writeString(this.version);
        dest.writeString(this.model);
        dest.writeString(this.systemVersion);
        dest.writeLong(this.ct);
    }

    public static final Parcelable.Creator<ExceptionInfo> CREATOR = new Parcelable.Creator<ExceptionInfo>() {
        @Override
        public ExceptionInfo createFromParcel(Parcel source) {
            ExceptionInfo info = new ExceptionInfo();
            info.type = source.readInt();
            info.title = source.readString();
            info.info = source.readString();
            info.version = source.readString();
            info.model = source.readString();
            info.systemVersion = source.readString();
            info.ct = source.readLong();
            return info;
        }

        @Override
        public ExceptionInfo[] newArray(int size) {
            return new ExceptionInfo[size];
        }
    };

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("info", info);
        values.put("version", version);
        values.put("model", model);
        // This is the only column whose name differs from its field: systemVersion is stored under
        // system_version.
        values.put("system_version", systemVersion);
        values.put("ct", ct);
        return values;
    }

    @Override
    public ArrayList<ExceptionInfo> getDatas(Cursor cursor) {
        // Returns null for a null cursor, and an empty list when the cursor has no rows left.
        ArrayList<ExceptionInfo> infos = null;
        if (cursor != null) {
            infos = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Columns are read by position starting at index 1, so index 0 is never read and
                // the query must list type, title, info, version, model, system_version, ct in
                // that order.
                ExceptionInfo info = new ExceptionInfo(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7));
                infos.add(info);
            }
            // The close is queued through TaskRunner only after every row has been copied into the
            // list.
            TaskRunner.execute(() -> {
                if (cursor != null) {
                    cursor.close();
                }
            });
        }
        return infos;
    }
}
