/*
 * Row model for an open record. getContentValues writes lastCt under the column last_ct, and
 * getDatas reads a cursor back into new objects.
 */
package com.quavanor.zsalary.record.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.quavanor.zsalary.record.listener.DbInterface;

import java.util.ArrayList;

public class OpenInfo implements DbInterface<OpenInfo> {

    public String id;
    public long ct;
    public long lastCt;

    public OpenInfo(String id, long ct, long lastCt) {
        this.id = id;
        this.ct = ct;
        this.lastCt = lastCt;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("ct", ct);
        values.put("last_ct", lastCt);
        return values;
    }

    @Override
    public ArrayList<OpenInfo> getDatas(Cursor cursor) {
        ArrayList<OpenInfo> infos = null;
        if (cursor != null) {
            infos = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Positions 1 to 3 must hold id, ct and last_ct; position 0 is skipped.
                infos.add(new OpenInfo(cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
            cursor.close();
        }
        return infos;
    }
}
