/*
 * Wraps ContentResolver queries, inserts, updates, upserts and bulk inserts in RxJava Observables
 * that do the work on the IO scheduler and deliver results or completion on the Android main
 * thread. Query helpers hand their result to an onNext callback. Write helpers end in an optional
 * Action0 that runs only after success. Several write paths turn an SQLiteFullException into a
 * disk-full toast and log any other error message. Each call builds its own Observable, so nothing
 * is shared between calls beyond the application's resolver.
 */
package com.quavanor.zsalary.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.util.Pair;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.ToastUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DbHelper {

    /**
     * Reports through onNext whether any row at uri matches selection, running the query off the
     * main thread.
     */
    public static void queryResult(Uri uri, String selection, String[] selectionArgs
            , Action1<Boolean> onNext) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Cursor cursor = App.getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
                // moveToFirst succeeds only when the cursor holds at least one row, so an empty
                // result or a null cursor both give false.
                boolean result = cursor != null && cursor.moveToFirst();
                if (cursor != null) {
                    cursor.close();
                }
                // Emits one value and never signals completion; the cursor is already closed, so
                // no resources remain held.
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public static void queryCount(Uri uri, String selection, String[] selectionArgs
            , Action1<Integer> onNext) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Cursor cursor = App.getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
                // A null cursor is reported as a count of zero rather than as an error.
                int count = cursor == null ? 0 : cursor.getCount();
                if (cursor != null) {
                    cursor.close();
                }
                subscriber.onNext(count);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * Fire-and-forget upsert with no completion callback.
     */
    public static <T extends DbData<T>> void replaceData(T t, String where, String... selectionArgs) {
        replaceData(t, where, selectionArgs, null);
    }

    /**
     * Upsert: it first queries with where and selectionArgs, then inserts t when nothing matches
     * and updates otherwise.
     */
    public static <T extends DbData<T>> void replaceData(T t, String where
            , String[] selectionArgs, Action0 completeAction) {

        Observable.create(subscriber -> {
            Uri uri = t.getUri();
            ContentResolver resolver = App.resolver();
            Cursor cursor = resolver.query(uri, null, where, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                resolver.insert(uri, t.getContentValues());
            } else {
                // The update reuses the same where and args, so every matching row gets t's
                // values, not just the first one found.
                resolver.update(uri, t.getContentValues(), where, selectionArgs);
                cursor.close();
            }
            // Completes without emitting, so the empty onNext below never runs and completeAction
            // fires only on this success path.
            subscriber.onCompleted();

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
        }, err -> {
            // A full disk is shown to the user; other failures are only logged and completeAction
            // is skipped.
            if (err instanceof SQLiteFullException) {
                ToastUtil.show(App.formatString(R.string.disk_is_full));
            } else {
                LogUtil.log(err.getMessage());
            }
        }, () -> {
            if (completeAction != null) {
                completeAction.call();
            }
        });
    }

    public static <T extends DbData<T>> void queryItems(T t, Action1<ArrayList<T>> onNext) {
        queryItems(t, null, null, null, onNext, null);
    }

    public static <T extends DbData<T>> void queryItems(T t, String where, Action1<ArrayList<T>> onNext) {
        queryItems(t, where, null, null, onNext, null);
    }

    public static <T extends DbData<T>> void queryItems(T t, String where, String[] selectionArgs, String order
            , Action1<ArrayList<T>> onNext) {
        queryItems(t, where, selectionArgs, order, onNext, null);
    }

    /**
     * t serves as the object whose getLists runs the query on the IO thread; a null t returns
     * without subscribing, so neither callback is called.
     */
    public static <T extends DbData<T>> void queryItems(T t, String where, String[] selectionArgs, String order
            , Action1<ArrayList<T>> onNext, Action1<Throwable> onError) {
        if (t != null) {
            Observable.create(new Observable.OnSubscribe<ArrayList<T>>() {
                @Override
                public void call(Subscriber<? super ArrayList<T>> subscriber) {
                    subscriber.onNext(t.getLists(where, selectionArgs, order));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                // Both callbacks are optional; with a null onError, a failed query is silently
                // dropped.
                if (onNext != null) onNext.call(o);

            }, err -> {
                if (onError != null) onError.call(err);
            });
        }
    }

    public static <T extends DbData<T>> void delete(T t, String where, String... selectionArgs) {
        delete(t, where, selectionArgs, null);
    }

    /**
     * Deletes the rows at t's uri that match where; the count of deleted rows is discarded.
     */
    public static <T extends DbData<T>> void delete(T t, String where
            , String[] selectionArgs, Action0 completeAction) {
        if (t != null) {
            Observable.<String>create(subscriber -> {
                App.resolver().delete(t.getUri(), where, selectionArgs);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            }, err -> {
                // Errors are only printed, and completeAction is not called for them.
                err.printStackTrace();
            }, () -> {
                if (completeAction != null) {
                    completeAction.call();
                }
            });
        }
    }

    public static <T extends DbData<T>> void insert(T t) {
        insert(t, null);
    }

    public static <T extends DbData<T>> void bindInsert(Func0<ArrayList<T>> func, Action1<ArrayList<T>> onNext
            , Pair<String, String>... extras) {
        bindInsert(func, onNext, false, extras);
    }

    /**
     * Builds the list by calling func on the IO thread, bulk inserts it, then passes the same list
     * to onNext on the main thread.
     */
    public static <T extends DbData<T>> void bindInsert(Func0<ArrayList<T>> func, Action1<ArrayList<T>> onNext
            , boolean clearAll, Pair<String, String>... extras) {
        Observable.create(new Observable.OnSubscribe<ArrayList<T>>() {

            @Override
            public void call(Subscriber<? super ArrayList<T>> subscriber) {
                ArrayList<T> list = func.call();
                // A null or empty list emits nothing, so onNext is never called for it.
                if (list != null && !list.isEmpty()) {
                    bindInsert(subscriber, list.get(0).getUri(), list, clearAll, extras);
                    subscriber.onNext(list);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext == null ? o -> {
        } : onNext, err -> {
            if (err instanceof SQLiteFullException) {
                ToastUtil.show(App.formatString(R.string.disk_is_full));
            } else {
                LogUtil.log(err.getMessage());
            }
        });
    }

    public static <T extends DbData<T>> void bindInsert(ArrayList<T> list
            , Pair<String, String>... extras) {
        bindInsert(false, list, extras);
    }

    /**
     * Bulk inserts an existing list in the background; the emitted size is ignored by the empty
     * result handler.
     */
    public static <T extends DbData<T>> void bindInsert(boolean clearAll, ArrayList<T> list
            , Pair<String, String>... extras) {

        if (list != null && !list.isEmpty()) {
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    // The raw cast only fits the Integer subscriber to the helper's signature; the
                    // helper itself never calls the subscriber.
                    bindInsert((Subscriber) subscriber, list.get(0).getUri(), list, clearAll, extras);
                    subscriber.onNext(list.size());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {

                    }, err -> {
                        if (err instanceof SQLiteFullException) {
                            ToastUtil.show(App.formatString(R.string.disk_is_full));
                        } else {
                            LogUtil.log(err.getMessage());
                        }
                    });
        }
    }

    /**
     * All rows go to the uri taken from the first element, so the list must hold items for a
     * single table.
     */
    private static <T extends DbData<T>> void bindInsert(Subscriber<? super ArrayList<T>> subscriber
            , Uri uri, ArrayList<T> list, boolean clearAll, Pair<String, String>... extras) {
        if (list != null && !list.isEmpty()) {
            ContentResolver resolver = App.resolver();
            // With clearAll set, every row at uri is deleted first, because null where and args
            // match all rows.
            if (clearAll) resolver.delete(uri, null, null);

            int length = list.size();
            ContentValues[] values = new ContentValues[length];
            for (int i = 0; i < length; i++) {

                values[i] = list.get(i).getContentValues();
                if (extras != null) {
                    for (int l = 0; l < extras.length; l++) {
                        Pair<String, String> pair = extras[l];
                        // Extras are put after getContentValues, so they win on a shared key; for
                        // example, a Pair of "type" and "2" sets type to "2" in every row,
                        // whatever each item held.
                        values[i].put(pair.first, pair.second);
                    }
                }
            }
            // All rows are handed over in one bulkInsert call instead of one insert per item.
            resolver.bulkInsert(uri, values);

        }
    }

    /**
     * Inserts t in the background and runs completeAction on the main thread only if the insert
     * did not throw.
     */
    public static <T extends DbData<T>> void insert(T t, Action0 completeAction) {
        if (t != null) {

            Observable.<String>create(subscriber -> {

                App.resolver().insert(t.getUri(), t.getContentValues());
                subscriber.onCompleted();

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

            }, err -> {
                err.printStackTrace();
            }, () -> {
                if (completeAction != null) {
                    completeAction.call();
                }
            });
        }
    }

    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //查询一行
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            // The pattern is a plain substring match on the whole SQL text: columnName "age"
            // becomes "%age%", which also matches a column such as "page_no" or the word in a
            // default value, and SQLite's LIKE ignores ASCII case.
            cursor = db.rawQuery(sql, new String[]{tableName, "%" + columnName + "%"});
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            // Any query failure is logged and treated as a missing column, returning false.
            LogUtil.log("checkColumnExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) cursor.close();
        }

        return result;
    }
}
