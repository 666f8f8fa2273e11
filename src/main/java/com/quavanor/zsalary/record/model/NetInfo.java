/*
 * Holds one recorded network request (ct, name, action, status, method, url, parameters, values,
 * day and info) for passing between processes and storing in a database table. Parcelling carries
 * _id plus the ten request fields but not id. getContentValues writes id from App.getSessionId()
 * along with the ten fields, and getDatas rebuilds objects from cursor indexes 1 to 10.
 */
package com.quavanor.zsalary.record.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.record.listener.DbInterface;
import com.quavanor.zsalary.util.TaskRunner;

import java.util.ArrayList;

public class NetInfo implements Parcelable, DbInterface<NetInfo> {

    public int _id;
    public String id;
    public long ct;
    public String name;
    public String action;
    public int status;
    public String method;
    public String url;
    public String params;
    public String values;
    public String day;
    public String info;

    public NetInfo() {
    }

    public NetInfo(long ct, String name, String action, int status, String method, String url, String params, String values, String day, String info) {
        this.ct = ct;
        this.name = name;
        this.action = action;
        this.status = status;
        this.method = method;
        this.url = url;
        this.params = params;
        this.values = values;
        this.day = day;
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads in this same order, so adding or moving a field needs the same
        // change in both places.
        dest.writeInt(this._id);
        dest.writeLong(this.ct);
        dest.writeString(this.name);
        dest.writeString(this.action);
        dest.writeInt(this.status);
        dest.writeString(this.method);
        dest.writeString(this.url);
        dest.writeString(this.params);
        dest.writeString(this.values);
        dest.writeString(this.day);
        dest.writeString(this.info);
    }

    public static final Parcelable.Creator<NetInfo> CREATOR = new Parcelable.Creator<NetInfo>() {
        @Override
        public NetInfo createFromParcel(Parcel source) {
            NetInfo info = new NetInfo();
            info._id = source.readInt();
            info.ct = source.readLong();
            info.name = source.readString();
            info.action = source.readString();
            info.status = source.readInt();
            info.method = source.readString();
            info.url = source.readString();
            info.params = source.readString();
            info.values = source.readString();
            info.day = source.readString();
            info.info = source.readString();
            return info;
        }

        @Override
        public NetInfo[] newArray(int size) {
            return new NetInfo[size];
        }
    };

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // The id column takes the current App.getSessionId(), not this object's id field, so each
        // row is tagged with the session active at insert time.
        values.put("id", App.getSessionId());
        values.put("ct", ct);
        values.put("name", name);
        values.put("action", action);
        values.put("status", status);
        values.put("method", method);
        values.put("url", url);
        // params and values are stored as url_params and url_values; this.values is needed because
        // the local ContentValues named values shadows the field.
        values.put("url_params", params);
        values.put("url_values", this.values);
        values.put("day", day);
        values.put("info", info);
        return values;
    }

    @Override
    public ArrayList<NetInfo> getDatas(Cursor cursor) {
        // A null cursor gives null; a cursor with no remaining rows gives an empty list.
        ArrayList<NetInfo> infos = null;
        if (cursor != null) {
            infos = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Indexes 1 to 10 feed the constructor in the order ct, name, action, status,
                // method, url, params, values, day, info; index 0 is skipped, and _id and id keep
                // their defaults (0 and null).
                NetInfo info = new NetInfo(cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10));
                infos.add(info);
            }
            // Closing is queued only after the loop has copied every row.
            TaskRunner.execute(() -> {
                if (cursor != null) {
                    cursor.close();
                }
            });
        }
        return infos;
    }
}
