/*
 * Defines the record SQLite database and static helpers that read and write it through the
 * ContentResolver, so every access goes via RecordProvider. onCreate builds the net and exception
 * tables and then runs the upgrade steps from version 0, letting one fall-through switch create or
 * migrate the open and event tables. The helpers turn cursors and ContentValues into DbInterface
 * model objects, and replaceData chooses update or insert depending on whether the selection
 * already matches a row.
 */
package com.quavanor.zsalary.record.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.record.listener.DbInterface;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.TaskRunner;

import java.util.ArrayList;

/**
 * @Description 日志和异常数据库
 */

public class RecordDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "record";
    /**
     * Raising this runs onUpgrade with the stored version; a new step must be added to its switch.
     */
    private static final int CURRENT_VERSION = 3;

    public RecordDb(Context context) {
        super(context, DB_NAME, null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建net这张表
        db.execSQL("CREATE TABLE " + DbTable.TABLE_NET + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY" + "," + "id" + " TEXT" + "," + "ct"
                + " LONG" + "," + "name" + " TEXT" + "," + "action"
                + " TEXT" + "," + "status" + " TEXT" + "," + "method"
                + " TEXT" + "," + "url" + " TEXT" + "," + "url_params"
                + " TEXT" + "," + "url_values" + " TEXT" + "," + "day"
                + " TEXT" + "," + "info" + " TEXT" + ")");

        //创建exception这张表
        db.execSQL("CREATE TABLE " + DbTable.TABLE_EXCEPTION + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY" + "," + "type" + " Integer"
                + "," + "title" + " TEXT" + "," + "info" + " TEXT"
                + "," + "version" + " TEXT" + "," + "model" + " TEXT" + "," + "system_version"
                + " TEXT" + "," + "ct" + " LONG" + ")");

        // SQLiteOpenHelper stores the version only after onCreate returns, so getVersion is 0 here
        // and onUpgrade runs every step, creating open and event and then adding tag.
        onUpgrade(db, db.getVersion(), CURRENT_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases have no break and fall through on purpose: from 1 the open and event tables are
        // created and the tag column is added; from 2 only tag is added.
        switch (oldVersion) {
            case 0:
            case 1:
                //创建open这张表
                db.execSQL("CREATE TABLE " + DbTable.TABLE_OPEN + "(" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY" + "," + "id" + " Integer"
                        + "," + "ct" + " LONG" + "," + "last_ct"
                        + " LONG" + ")");

                //创建event这张表
                db.execSQL("CREATE TABLE " + DbTable.TABLE_EVENT + "(" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY" + "," + "id" + " Integer"
                        + "," + "ct" + " LONG" + "," + "info"
                        + " TEXT" + "," + "remark" + " TEXT" + "," + "type"
                        + " INTEGER" + ")");
            case 2:
                //添加tag列
                db.execSQL("ALTER TABLE " + DbTable.TABLE_EVENT + " ADD COLUMN " + "tag" + " TEXT");

            default:
                break;
        }
        // Records the target version after all steps have run.
        db.setVersion(newVersion);
    }

    /**
     * 得到数据集合
     *
     * @param context          上下文
     * @param uri              表对应的uri
     * @param dbInterface      模板指定
     * @param selections       要查询的列名
     * @param selection        条件
     * @param selectionArgs    条件参数
     * @param order_descending 排序
     * @param <T>              同dbInterface
     * @return 返回数据集合
     */
    public static <T extends DbInterface<T>> ArrayList<T> getDatas(Context context,
                                                                   Uri uri, T dbInterface, String[] selections, String selection,
                                                                   String[] selectionArgs, String order_descending) {
        // Stays null when context is null; the query itself goes through App.getContext(), so the
        // passed context only acts as a null check.
        ArrayList<T> dbInterfaces = null;
        if (context != null) {
            Cursor cursor;
            cursor = App.getContext().getContentResolver().query(uri, selections, selection, selectionArgs, order_descending);
            dbInterfaces = dbInterface.getDatas(cursor);
        }
        return dbInterfaces;
    }

    public static <T extends DbInterface<T>> ArrayList<T> getDatas(final Context context,
                                                                   Uri uri, final T dbInterface, String[] selections,
                                                                   String selection, String... args) {
        ArrayList<T> dbInterfaces = null;
        if (context != null) {
            Cursor cursor;
            // Same as the overload above but with no sort order, so rows come in the order the
            // database returns them.
            cursor = App.getContext().getContentResolver().query(uri, selections, selection, args, null);
            dbInterfaces = dbInterface.getDatas(cursor);
        }
        return dbInterfaces;
    }


    public static <T extends DbInterface<T>> void replaceData(Context context, T dbInterface,
                                                              Uri uri, String selection, String... args) {
        if (context != null) {
            try {
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(uri, null, selection, args, null);
                // Only the existence of a match is needed, so the cursor is closed right after the
                // check.
                boolean isHasData = cursor != null && cursor.moveToFirst();
                TaskRunner.runSafely(() -> {
                    if (cursor != null) {
                        cursor.close();
                    }
                });
                // An existing match is overwritten in place; otherwise the values go in as a new
                // row, so repeated calls with the same selection keep one row instead of adding
                // duplicates.
                if (isHasData) {
                    resolver.update(uri, dbInterface.getContentValues(), selection, args);
                } else {
                    resolver.insert(uri, dbInterface.getContentValues());
                }
            } catch (Exception e) {
                // Any failure, including a provider error, is only logged, and the caller is not
                // told.
                LogUtil.log(e.getMessage());
            }
        }
    }


    public static <T extends DbInterface<T>> void insertData(Context context, T dbInterface, Uri uri) {
        if (context != null) {
            // Goes through RecordProvider.insert, which picks the table from uri and notifies
            // observers of that URI.
            context.getContentResolver().insert(uri, dbInterface.getContentValues());
        }
    }
}
