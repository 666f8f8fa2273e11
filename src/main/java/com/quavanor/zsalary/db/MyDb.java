/*
 * SQLiteOpenHelper for my.db. onCreate builds the column and article_cache tables, then hands over
 * to onUpgrade, so share_times is created by the same fall-through steps used for upgrades and the
 * version is stamped at the end.
 */
package com.quavanor.zsalary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "my.db";
    private static final int CURRENT_VERSION = 3;

    public MyDb(Context ctx) {
        super(ctx, DB_NAME, null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + MyTable.COLUMN_NAME + "(_id INTEGER,id INTEGER PRIMARY KEY," +
                "name TEXT NOT NULL,sort INTEGER,ut LONG,pic TEXT,is_use BOOLEAN DEFAULT true)");
        db.execSQL("CREATE TABLE " + MyTable.ARTICLE_CACHE + "(_id INTEGER,id INTEGER PRIMARY KEY,ct LONG,title TEXT,url INTEGER,source TEXT)");
        // On a fresh database getVersion is still 0 here, so onUpgrade runs case 0 through case 2
        // and share_times ends up in its version-3 shape.
        onUpgrade(db, db.getVersion(), CURRENT_VERSION);
    }

    /**
     * 数据库升级　可以通过case 1: case 2: 穿透来链式升级 每次升级 数据库版本号+1
     *
     * @param db         数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 0:
            case 1:
                db.execSQL("CREATE TABLE " + MyTable.SHARE_TIMES + "(_id INTEGER PRIMARY KEY,uid LONG,ut LONG,type INTEGER)");
            case 2:
                // Reached by fall-through from 0 or 1 as well as directly from 2; the drop
                // discards any stored share_times rows before the table is rebuilt with articleId.
                db.execSQL("DROP TABLE " + MyTable.SHARE_TIMES);
                db.execSQL("CREATE TABLE " + MyTable.SHARE_TIMES + "(_id INTEGER PRIMARY KEY,uid LONG,articleId TEXT,ut LONG,type INTEGER)");
                break;
        }
        db.setVersion(newVersion);
    }


}
