/*
 * Records debug logs, operation events and exceptions into the record database by turning them
 * into model objects and handing them to RecordDb.insertData with the matching table URI, which
 * routes each write through the content provider. A single shared instance holds an isDebug
 * switch, and every insert path checks it first. Exceptions are written on the calling thread,
 * while events are handed to TaskRunner.execute.
 */
package com.quavanor.zsalary.record;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.record.db.DbTable;
import com.quavanor.zsalary.record.db.RecordDb;
import com.quavanor.zsalary.record.listener.DbInterface;
import com.quavanor.zsalary.record.model.EventInfo;
import com.quavanor.zsalary.record.model.ExceptionInfo;
import com.quavanor.zsalary.util.TaskRunner;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @Description 日志和异常事件管理类
 */
public class RecordManager {

    /**
     * Eagerly built singleton; callers reach it only through get().
     */
    private static final RecordManager mRecordManager = new RecordManager();

    /**
     * Starts true, so recording is on until setDebug(false) is called; both insert paths read it
     * at call time.
     */
    private boolean isDebug = true;

    public static RecordManager get() {
        return mRecordManager;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Does nothing when recording is off or throwable is null; otherwise the full stack trace is
     * captured as text through a StringWriter and stored with device model, OS release and the
     * current time.
     */
    public void insertException(Context context, int type, Throwable throwable) {
        RecordManager recordManager = get();
        if (recordManager.isDebug() && throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            ExceptionInfo info = new ExceptionInfo(type, throwable.toString(), sw.toString()
                    , getAppVersion(context), android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, System.currentTimeMillis());
            recordManager.insert(context, DbTable.EXCEPTION_URI, info);
        }
    }

    /**
     * The isDebug and empty-info checks run inside the task, so they see the flag as it is when
     * the task runs, not when it was queued; an empty or null info string writes nothing.
     */
    public void insertEvent(final Context context, final int type, final String info, String remark, String tag) {
        TaskRunner.execute(() -> {
            RecordManager recordManager = get();
            if (recordManager.isDebug() && !TextUtils.isEmpty(info)) {
                EventInfo eventInfo = new EventInfo(App.currentUserId(), System.currentTimeMillis(), type, info, remark, tag);
                recordManager.insert(context, DbTable.EVENT_URI, eventInfo);
            }
        });
    }

    public void insertEvent(Context context, int type, String info, String tag) {
        insertEvent(context, type, info, null, tag);
    }

    /**
     * Returns null if the package lookup throws, so the stored version column can be null.
     */
    public String getAppVersion(Context context) {
        String appVersionName = null;
        try {
            appVersionName = (context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0)).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * T supplies its own ContentValues through the DbInterface contract; uri picks the target
     * table.
     */
    public <T extends DbInterface<T>> void insert(Context context, Uri uri, T dbInterface) {
        RecordDb.insertData(context, dbInterface, uri);
    }
}
