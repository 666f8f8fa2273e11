/*
 * Maps one cached article (id, ct, title, url, source) both to a content-provider table and to a
 * Parcel. getContentValues turns the fields into named columns for writing, and getLists reads
 * rows back through App.resolver() with the URI and projection from MyTable. save and delete go
 * through DbHelper, passing this object so it supplies the table. getLists reads columns by index
 * 0 to 4 into id, ct, title, url and source, so the projection must list them in that order.
 */
package com.quavanor.zsalary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.db.DbData;
import com.quavanor.zsalary.db.DbHelper;
import com.quavanor.zsalary.db.MyTable;

import java.util.ArrayList;

public class ArticleCache implements Parcelable, DbData<ArticleCache> {
    public int id;
    public long ct;
    public String title;
    public String url;
    public String source;

    public ArticleCache() {
    }

    public ArticleCache(int id, long ct, String title, String url, String source) {
        this.id = id;
        this.ct = ct;
        this.title = title;
        this.url = url;
        this.source = source;
    }

    @Override
    public Uri getUri() {
        return MyTable.ARTICLE_CACHE_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.ARTICLE_CACHE_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("ct", ct);
        cv.put("title", title);
        cv.put("url", url);
        cv.put("source", source);
        return cv;
    }

    @Override
    public ArrayList<ArticleCache> getLists(String selection, String[] args, String sortorder) {
        // Stays null when the resolver returns no cursor, so callers must check for null; a query
        // that matches no rows gives an empty list instead.
        ArrayList<ArticleCache> res = null;
        Cursor cursor = App.resolver().query(getUri(),getSelection(),selection,args,sortorder);
        if(cursor!=null){
            res = new ArrayList<>();
            while (cursor.moveToNext()){
                // Column types follow the projection order: int id, long ct, then three strings; a
                // reordered ARTICLE_CACHE_SELECTION would put values in the wrong fields.
                ArticleCache item = new ArticleCache(cursor.getInt(0),cursor.getLong(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4));
                res.add(item);
            }
            cursor.close();
        }
        return res;
    }

    @Override
    public void save() {
        // Hands DbHelper.replaceData the condition id=? bound to this id, so the row is matched by
        // id alone.
        DbHelper.replaceData(this, "id=?", String.valueOf(id));
    }

    @Override
    public void delete(String condition, String[] args) {
        DbHelper.delete(this, condition, args);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.ct);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.source);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, long, then the three strings.
     */
    protected ArticleCache(Parcel in) {
        this.id = in.readInt();
        this.ct = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.source = in.readString();
    }

    public static final Parcelable.Creator<ArticleCache> CREATOR = new Parcelable.Creator<ArticleCache>() {
        @Override
        public ArticleCache createFromParcel(Parcel source) {
            return new ArticleCache(source);
        }

        @Override
        public ArticleCache[] newArray(int size) {
            return new ArticleCache[size];
        }
    };
}
