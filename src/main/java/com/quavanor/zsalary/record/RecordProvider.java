/*
 * Content provider for the record database that maps four table URIs to SQLite tables and serves
 * query, insert, bulk insert, update and delete on them. The constructor registers URI codes and
 * identity column maps, and onCreate opens the writable database into a static field that every
 * operation and getDb share. Each operation resolves the URI to a table name through the
 * UriMatcher, runs the SQL, then notifies content observers of that URI on success so cursors
 * returned by query, which are bound to the same URI, can refresh.
 */
package com.quavanor.zsalary.record;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.quavanor.zsalary.record.db.DbTable;
import com.quavanor.zsalary.record.db.RecordDb;
import com.quavanor.zsalary.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 日志和异常事件表的 content provider
 */

public class RecordProvider extends ContentProvider {
    /**
     * These codes equal the positions of the table names passed to addUris, so the argument order
     * there must stay net, exception, event, open.
     */
    private static final int NET_ITEM = 0;//对应net这张表的uri
    private static final int EXCEPTION_ITEM = 1;//对应exception这张表的uri
    private static final int EVENT_ITEM = 2;//对应event这张表的uri
    private static final int OPEN_ITEM = 3;//对应open这张表的uri
    /**
     * Static and assigned in onCreate, so it is null before the provider is created and shared by
     * every instance and by getDb.
     */
    public static SQLiteDatabase db = null;
    /**
     * Identity maps, column name to itself, filled from the DbTable selection arrays and handed to
     * SQLiteQueryBuilder in query.
     */
    private HashMap<String, String> NET_MAP = new HashMap<>();
    private HashMap<String, String> EXCEPTION_MAP = new HashMap<>();
    private HashMap<String, String> EVENT_MAP = new HashMap<>();
    private HashMap<String, String> OPEN_MAP = new HashMap<>();
    private UriMatcher matcher = null;
    //有效的uri
    private List<Integer> matchIds = null;

    //初始化
    public RecordProvider() {
        addUris(DbTable.TABLE_NET, DbTable.TABLE_EXCEPTION, DbTable.TABLE_EVENT, DbTable.TABLE_OPEN);
        addMap(NET_MAP, DbTable.NET_SELECTION);
        addMap(EXCEPTION_MAP, DbTable.EXCEPTION_SELECTION);
        addMap(EVENT_MAP, DbTable.EVENT_SELECTION);
        addMap(OPEN_MAP, DbTable.OPEN_SELECTION);
    }

    /**
     * 添加列名映射
     * 调用setProjectionMap表示对应操作列名
     *
     * @param map         列名映射表
     * @param projections 列名
     */
    private void addMap(HashMap<String, String> map, String[] projections) {
        // Only the passed map is filled; a new map made here would not reach the caller's field.
        if (map == null) {
            map = new HashMap<>();
        }
        for (int i = 0; i < projections.length; i++) {
            map.put(projections[i], projections[i]);
        }
    }

    //添加这些表对应的uri
    private void addUris(String... tableNames) {
        // NO_MATCH makes match() return -1 for any URI not registered below.
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matchIds = new ArrayList<>();
        if (null != tableNames) {
            for (int i = 0; i < tableNames.length; i++) {
                // Each table gets the code equal to its index, e.g. the third name, event, gets 2
                // = EVENT_ITEM.
                matchIds.add(i);
                matcher.addURI(DbTable.AUTHORITY, tableNames[i], i);
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Runs before any other provider call, so the later operations can use db without opening
        // it themselves.
        db = new RecordDb(getContext()).getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        // An unmatched URI falls through with no table set on the builder.
        switch (matcher.match(uri)) {
            case NET_ITEM:
                sqLiteQueryBuilder.setTables(DbTable.TABLE_NET);
                sqLiteQueryBuilder.setProjectionMap(NET_MAP);
                break;
            case EXCEPTION_ITEM:
                sqLiteQueryBuilder.setTables(DbTable.TABLE_EXCEPTION);
                sqLiteQueryBuilder.setProjectionMap(EXCEPTION_MAP);
                break;
            case EVENT_ITEM:
                sqLiteQueryBuilder.setTables(DbTable.TABLE_EVENT);
                sqLiteQueryBuilder.setProjectionMap(EVENT_MAP);
                break;
            case OPEN_ITEM:
                sqLiteQueryBuilder.setTables(DbTable.TABLE_OPEN);
                sqLiteQueryBuilder.setProjectionMap(OPEN_MAP);
                break;

        }
        Cursor query = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        if (null != query) {
            // Ties the cursor to this URI so the notifyChange calls in the write methods reach it.
            query.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return query;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int which = ensureUri(uri);
        String tableName = null;
        switch (which) {
            case NET_ITEM:
                tableName = DbTable.TABLE_NET;
                break;
            case EXCEPTION_ITEM:
                tableName = DbTable.TABLE_EXCEPTION;
                break;
            case EVENT_ITEM:
                tableName = DbTable.TABLE_EVENT;
                break;
            case OPEN_ITEM:
                tableName = DbTable.TABLE_OPEN;
                break;
        }
        // Copies the caller's values, or uses an empty set when none are given.
        ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
        long id = db.insert(tableName, null, values);
        if (id > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return id > 0 ? ContentUris.withAppendedId(uri, id) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int which = ensureUri(uri);
        String tablaName = null;
        // The exception table has no case here, so an exception URI leaves the name null and the
        // method returns -1 without deleting.
        switch (which) {
            case NET_ITEM:
                tablaName = DbTable.TABLE_NET;
                break;
            case EVENT_ITEM:
                tablaName = DbTable.TABLE_EVENT;
                break;
            case OPEN_ITEM:
                tablaName = DbTable.TABLE_OPEN;
                break;
        }
        int delete;
        if (!TextUtils.isEmpty(tablaName) && db != null) {
            delete = db.delete(tablaName, selection, selectionArgs);
        } else {
            delete = -1;
        }
        // Zero deleted rows still notifies; only the -1 path skips it.
        if (-1 != delete) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return delete;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int which = ensureUri(uri);
        String tableName = null;
        // As in delete, exception URIs are not handled and yield -1.
        switch (which) {
            case NET_ITEM:
                tableName = DbTable.TABLE_NET;
                break;
            case EVENT_ITEM:
                tableName = DbTable.TABLE_EVENT;
                break;
            case OPEN_ITEM:
                tableName = DbTable.TABLE_OPEN;
                break;
        }
        int update;
        if (!TextUtils.isEmpty(tableName)) {
            try {
                update = db.update(tableName, values, selection, selectionArgs);
            } catch (Exception e) {
                LogUtil.logError("update_db", e);
                update = -1;
            }
        } else {
            update = -1;
        }
        if (-1 != update) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return update;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int which = ensureUri(uri);
        String tableName = null;
        switch (which) {
            case NET_ITEM:
                tableName = DbTable.TABLE_NET;
                break;
            case EXCEPTION_ITEM:
                tableName = DbTable.TABLE_EXCEPTION;
                break;
            case EVENT_ITEM:
                tableName = DbTable.TABLE_EVENT;
                break;
            case OPEN_ITEM:
                tableName = DbTable.TABLE_OPEN;
                break;
        }
        int len = 0;
        // All rows go into one transaction, so they are committed together at endTransaction after
        // setTransactionSuccessful.
        db.beginTransaction();
        for (int i = 0; i < values.length; i++) {
            // Counts only rows that received an id; for 3 values where one insert fails, len ends
            // at 2.
            if (db.insert(tableName, null, values[i]) > 0) len++;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (len > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return len;
    }

    //返回uri在对应表的id
    private int ensureUri(Uri uri) {
        // Returns the table code 0 to 3, or -1 for any URI not in matchIds.
        int which = matcher.match(uri);
        if (!matchIds.contains(which)) {
            which = -1;
        }
        return which;
    }

    /**
     * Exposes the provider's database to code outside the ContentResolver path; it is null until
     * onCreate has run.
     */
    public static SQLiteDatabase getDb() {
        return db;
    }
}
