package com.quavanor.zsalary.record.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class DbTable {
    public static final String TABLE_ID = "id";
    public static final String TABLE_NET = "net";
    public static final String TABLE_EXCEPTION = "exception";
    public static final String TABLE_OPEN = "open";
    public static final String TABLE_EVENT = "event";

    /**
     * Must match the authority the provider registers its URIs under, or matcher lookups fail.
     */
    public static final String AUTHORITY = "com.quavanor.zsalary.record";
    //存储id
    public static final Uri ID_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_ID);
    //存储net
    public static final Uri NET_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NET);
    //存储异常
    public static final Uri EXCEPTION_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_EXCEPTION);
    //存储事件
    public static final Uri EVENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_EVENT);
    //存储open
    public static final Uri OPEN_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_OPEN);

    /**
     * Holds the same columns as OPEN_SELECTION.
     */
    public static String[] ID_SELECTION = {BaseColumns._ID, "id"
            , "ct", "last_ct"
    };

    public static String[] NET_SELECTION = {BaseColumns._ID, "ct", "name", "action", "status", "method", "url"
            , "url_params", "url_values", "day", "info"
    };

    /**
     * Column order here follows the exception table definition in RecordDb.
     */
    public static String[] EXCEPTION_SELECTION = {BaseColumns._ID, "type", "title", "info", "version", "model", "system_version", "ct"
    };

    /**
     * Includes tag, which exists only after the version 2 to 3 upgrade step in RecordDb.
     */
    public static String[] EVENT_SELECTION = {BaseColumns._ID, "id", "ct", "type", "info", "remark", "tag"
    };

    public static String[] OPEN_SELECTION = {BaseColumns._ID, "id", "ct", "last_ct"
    };
}
