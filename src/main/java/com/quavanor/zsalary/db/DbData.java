/*
 * Contract for a storable type: its content Uri, a selection array, its ContentValues, list
 * queries, saving, and deleting rows.
 */
package com.quavanor.zsalary.db;

import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

public interface DbData<T> {

    Uri getUri();

    String[] getSelection();

    ContentValues getContentValues();

    ArrayList<T> getLists(String where, String[] args, String order);

    void save();

    void delete(String where, String[] args);
}
