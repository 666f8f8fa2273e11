/*
 * Row model for an event record. getContentValues maps its fields to same-named columns for
 * writing, and getDatas reads a cursor back into a list of new objects.
 */
package com.quavanor.zsalary.record.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.quavanor.zsalary.record.listener.DbInterface;

import java.util.ArrayList;

public class EventInfo implements DbInterface<EventInfo> {

    public String id;
    public long ct;
    public int type;
    public String info;
    public String remark;
    public String tag;

    public EventInfo(String id, long ct, int type, String info, String remark, String tag) {
        this.id = id;
        this.ct = ct;
        this.type = type;
        this.info = info;
        this.remark = remark;
        this.tag = tag;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("ct", ct);
        values.put("type", type);
        values.put("info", info);
        values.put("remark", remark);
        values.put("tag", tag);
        return values;
    }

    @Override
    public ArrayList<EventInfo> getDatas(Cursor cursor) {
        ArrayList<EventInfo> infos = null;
        if (cursor != null) {
            infos = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Columns are read by position starting at 1. The cursor must therefore hold id,
                // ct, type, info, remark and tag in that order, after one leading column that is
                // skipped.
                infos.add(new EventInfo(cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
            cursor.close();
        }
        return infos;
    }
}
