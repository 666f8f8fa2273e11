/*
 * Serves SQLite tables through the ContentResolver. Each name in MyTable.DB_TABLES is registered
 * as a Uri path whose match code is its array index, and every operation turns that code back into
 * a table name. The database is opened once in onCreate and shared by all later calls. Writes
 * notify observers of the exact Uri, and query cursors watch that same Uri, so readers of a table
 * refresh after changes.
 */
package com.quavanor.zsalary.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * @Description content://com.quavanor.zsalary 下各表的 content provider
 */
public class MyProvider extends ContentProvider {
    private SQLiteDatabase db;
    /**
     * With NO_MATCH as the root code, an unknown Uri makes match return -1, which tableName turns
     * into null.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    public MyProvider() {
        // The index doubles as the match code. For example, the third table is registered with
        // code 2 and resolved back through DB_TABLES[2].
        for (int i = 0; i < MyTable.DB_TABLES.length; i++) {
            matcher.addURI(MyTable.AUTHORITY, MyTable.DB_TABLES[i], i);
        }
    }

    @Override
    public boolean onCreate() {
        db = new MyDb(getContext()).getWritableDatabase();
        return true;
    }

    //返回uri对应的表名
    private String tableName(Uri uri) {
        int which = matcher.match(uri);
        return which < 0 ? null : MyTable.DB_TABLES[which];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName(uri));
        Cursor query = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // The cursor watches the same Uri that insert, update and delete notify, so it sees later
        // writes.
        if (null != query) {
            query.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return query;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(tableName(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, so observers hear only about rows that were
        // actually written.
        if (id != -1) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delete = db.delete(tableName(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return delete;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int update = db.update(tableName(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return update;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String tableName = tableName(uri);
        int count = 0;
        // A single transaction covers the whole batch, avoiding one commit per row. Rows that fail
        // to insert are skipped, and only successful inserts are counted.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(tableName, null, value) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached; rolls back if an exception left the
            // loop early.
            db.endTransaction();
        }
        // Sends one notification for the whole batch instead of one per row, and none when nothing
        // was inserted.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
