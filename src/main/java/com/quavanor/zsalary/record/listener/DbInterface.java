/*
 * Contract for models that turn query rows into objects and themselves into insert values.
 */
package com.quavanor.zsalary.record.listener;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public interface DbInterface<M> {

    ArrayList<M> getDatas(Cursor cursor);

    ContentValues getContentValues();
}
