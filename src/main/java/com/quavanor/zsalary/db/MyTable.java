package com.quavanor.zsalary.db;

import android.net.Uri;

public class MyTable {

    public static final String COLUMN_NAME     = "column";
    public static final String ARTICLE_CACHE   = "article_cache";
    public static final String SHARE_TIMES   = "share_times";
    public static final String AUTHORITY       = "com.quavanor.zsalary";
    public static final Uri    COLUMN_URI      = Uri.parse("content://" + AUTHORITY + "/" + COLUMN_NAME);
    public static final Uri    ARTICLE_CACHE_URI  = Uri.parse("content://" + AUTHORITY + "/" + ARTICLE_CACHE);
    public static final Uri SHARE_TIMES_URI    = Uri.parse("content://" + AUTHORITY + "/" + SHARE_TIMES);
    /**
     * Projections list the columns a query returns, and none of them includes _id.
     */
    public static final String[] COLUMN_SELECTION   = new String[]{
            "id", "name", "sort", "ut", "pic", "is_use"};
    public static final String[] ARTICLE_CACHE_SELECTION   = new String[]{
            "id", "ct", "title", "url", "source"};
    public static final String[] SHARE_TIMES_SELECTION   = new String[]{
            "uid","articleId", "ut", "type"};
    /**
     * DB_TABLES and DB_SELECTIONS are parallel: the column list at index i belongs to the table at
     * index i, so reordering one requires reordering the other.
     */
    public static final String[] DB_TABLES      = new String[]{
            ARTICLE_CACHE,COLUMN_NAME,SHARE_TIMES};
    public static final String[][] DB_SELECTIONS = new String[][]{
            ARTICLE_CACHE_SELECTION, COLUMN_SELECTION,SHARE_TIMES_SELECTION};
}
