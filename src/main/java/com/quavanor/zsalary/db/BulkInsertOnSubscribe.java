/*
 * Rx OnSubscribe that writes a batch of DbData items into a content provider with one bulkInsert
 * call. It can first delete every row at the target Uri, and it adds the same extra key-value
 * columns to each row. On subscribe it emits the inserted-row count once and then completes; with
 * a null or empty list it emits nothing at all.
 */
package com.quavanor.zsalary.db;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Pair;

import com.quavanor.zsalary.App;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 写入数据库Rx
 * <p/>
 */
final class BulkInsertOnSubscribe implements Observable.OnSubscribe<Integer> {
    final ArrayList items;
    final boolean   clear;
    final Pair[] pairs;

    /**
     * @param items       写入的数据
     * @param clear       写入前是以清空原先的数据
     * @param extrasPairs 写入的key-value
     */
    BulkInsertOnSubscribe(ArrayList items, boolean clear, Pair[] extrasPairs) {
        this.items = items;
        this.clear = clear;
        this.pairs = extrasPairs;
    }

    @Override
    public void call(final Subscriber<? super Integer> subscriber) {
        if (items != null && !items.isEmpty()) {
            // All items are written to the Uri of the first item, so a list that mixes tables puts
            // every row into that first table.
            DbData first = (DbData) items.get(0);
            final Uri uri = first.getUri();
           if (clear)App.resolver().delete(uri, null, null);
            DbData dbData;
            int count = 0, length = items.size();
            ContentValues[] values = new ContentValues[length];
            for (int i = 0; i < length; i++) {
                dbData = (DbData) items.get(i);
                values[i] = dbData.getContentValues();
                if (pairs != null)
                    for (int j = 0; j < pairs.length; j++) {
                        Pair p = pairs[j];
                        // Each pair's first and second must be Strings or the cast throws, and a
                        // pair key equal to a column from getContentValues overwrites that
                        // column's value.
                        values[i].put((String) p.first, (String) p.second);
                    }
            }
            count = App.resolver().bulkInsert(uri, values);
            subscriber.onNext(count);
            subscriber.onCompleted();
        }
    }

}
