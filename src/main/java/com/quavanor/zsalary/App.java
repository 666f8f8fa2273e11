/*
 * Application class that prepares process-wide services at start-up and exposes static helpers
 * over the application context, the cached signed-in user and a session id. onCreate stores the
 * context first, installs itself as the default uncaught exception handler, then sets up
 * preferences, image loading, analytics and push registration, and finally starts a new session.
 * User data is parsed lazily from a JSON string in preferences and held in a static field until
 * cleared. On any uncaught crash the handler logs and records the error, finishes every tracked
 * activity and kills the process.
 */
package com.quavanor.zsalary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.preference.preference.PreferenceManager;
import com.quavanor.zsalary.record.RecordManager;
import com.quavanor.zsalary.record.db.DbTable;
import com.quavanor.zsalary.record.model.OpenInfo;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.util.DeviceUtils;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.MetaDataUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.UUID;

public class App extends Application implements java.lang.Thread.UncaughtExceptionHandler
{

    public void onCreate()
    {
        super.onCreate();
        // Every static helper below dereferences appContext, so none of them may be called before
        // this assignment runs.
        appContext = getApplicationContext();
        // Installed early so that failures in the rest of start-up also go through
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Preferences are set up before the image loader, whose disk cache directory is read from
        // PreferenceManager.imageCache, and before obtainSessionId reads stored values.
        PreferenceManager.init(appContext);
        initImageLoader(getContext());
        debugMode = MetaDataUtils.getBoolean("IS_DUBUG");
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // Sizes are in pixels and are captured once here; before onCreate they read zero.
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.setDebugMode(true);
        // 1000 * 60 is 60,000 ms, so a return within one minute continues the same analytics
        // session.
        MobclickAgent.setSessionContinueMillis(1000L * 60);
        LogUtil.log(DeviceUtils.getDeviceInfo(getContext()));
        // onCreate runs in every process of the app, so push registration is limited to the
        // process whose name equals the package name.
        if(isMainProcess())
        {
            com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        LogUtil.log((new StringBuilder()).append("imei:").append(DeviceUtils.getImei()).append(" androidId:").append(DeviceUtils.getAndroidId()).append(" mac:").append(DeviceUtils.getMac()).append(" brand:").append(Build.BRAND).append(" model:").append(Build.MODEL).toString());
        // Forcing means each process start gets a fresh session id and records one launch,
        // including processes other than the main one.
        obtainSessionId(true);
    }

    public static void initImageLoader(Context context)
    {
        // 52428800 bytes is 50 MiB; LIFO order makes the most recently queued images load first,
        // using up to 10 threads.
        ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(context)).threadPoolSize(10).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCache(new UnlimitedDiskCache(PreferenceManager.imageCache)).diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getContext()
    {
        return appContext;
    }

    public static ContentResolver resolver()
    {
        return appContext.getContentResolver();
    }

    public static Resources appResources()
    {
        return appContext.getResources();
    }

    public static String formatString(int resId, Object... args)
    {
        return appContext.getString(resId, args);
    }

    public static int getColorValue(int resId)
    {
        return appContext.getResources().getColor(resId);
    }

    public static String[] getStringArray(int resId)
    {
        return appContext.getResources().getStringArray(resId);
    }

    public static int dpToPx(float dp)
    {
        // The cast truncates toward zero: 8 dp at density 1.5 gives 12, while 7 dp gives 10.5 and
        // returns 10.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, appContext.getResources().getDisplayMetrics());
    }

    // A new session id is made when forced or missing; a forced one is recorded as an app launch.
    public static String obtainSessionId(boolean force)
    {
        if(force || TextUtils.isEmpty(sessionId))
        {
            sessionId = UUID.randomUUID().toString();
            if(force)
            {
                long now = System.currentTimeMillis();
                // The previous launch time is read before being overwritten on the next line, so
                // each record holds both this launch and the one before it.
                long lastOpenTime = Preference.getLong(ConfigName.OPEN_TIME);
                RecordManager.get().insert(getContext(), DbTable.OPEN_URI, new OpenInfo(sessionId, now, lastOpenTime));
                Preference.setLong(ConfigName.OPEN_TIME, now);
                LogUtil.logEvent("\u5E94\u7528\u542F\u52A8");
            }
        }
        return sessionId;
    }

    public static String getSessionId()
    {
        return obtainSessionId(false);
    }

    public static boolean isDebug()
    {
        return debugMode;
    }

    public static String getChannel()
    {
        // Only a non-empty result stays cached; an empty one is looked up again on the next call.
        if(TextUtils.isEmpty(channel))
        {
            channel = MetaDataUtils.getString("UMENG_CHANNEL");
        }
        return channel;
    }

    public static UserInfo getUserInfo()
    {
        // When no JSON is stored, the field stays null and preferences are read again on each call
        // until a user is saved.
        if(userInfo == null)
        {
            String userJson = Preference.getString(ConfigName.USER_INFO);
            if(!TextUtils.isEmpty(userJson))
            {
                userInfo = JsonUtils.fromJson(userJson, UserInfo.class);
            }
        }
        return userInfo;
    }

    public static void runIfLoggedIn(rx.functions.Action1<UserInfo> action)
    {
        runIfLoggedInElse(action, App::showUserErrorDialog);
    }

    // Asks the backend for the user and stores the answer as the user centre does, then runs the action
    // with the freshest user there is (the stored one when the request fails).
    public static void requestUserInfo(rx.functions.Action1<UserInfo> action)
    {
        // With no stored user the error dialog is shown instead and no request is sent.
        runIfLoggedIn(user -> RxHttp.call(null, "get_user_info", response -> {
            if(!TextUtils.isEmpty(response.itemValue))
            {
                // Dropping the cached object makes the runIfLoggedIn call below parse the newly
                // stored JSON, so the action receives the updated user.
                clearUserInfo();
                Preference.setString(ConfigName.USER_INFO, response.itemValue);
            }
            runIfLoggedIn(action);
        }, (noNetwork, error) -> action.call(user)));
    }

    static void showUserErrorDialog()
    {
        // If no activity is registered, nothing is shown.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null)
        {
            (new AlertDialog.Builder(activity)).setMessage(R.string.user_error_info).setCancelable(false).setPositiveButton(R.string.ok, LoginDialogListener.forActivity(activity)).show();
        }
    }

    static void startLoginActivity(Activity activity, DialogInterface dialoginterface, int i)
    {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * When no user is stored and runnable is null, nothing runs at all.
     */
    public static void runIfLoggedInElse(rx.functions.Action1<UserInfo> action, Runnable runnable)
    {
        UserInfo userinfo = getUserInfo();
        if(userinfo != null)
        {
            action.call(userinfo);
        } else
        if(runnable != null)
        {
            runnable.run();
        }
    }

    public static void clearUserInfo()
    {
        userInfo = null;
    }

    public static String currentUserId()
    {
        UserInfo info = getUserInfo();
        return info != null ? info.userid : null;
    }

    public static boolean isShareConfigLoaded()
    {
        // True only when all four sharing values are present and non-empty.
        return !TextUtils.isEmpty(Preference.getString(ConfigName.WX_TASK_SHARE_KEY)) && !TextUtils.isEmpty(Preference.getString(ConfigName.WX_TASK_SHARE_URL))
                && !TextUtils.isEmpty(Preference.getString(ConfigName.WX_INVITE_SHARE_KEY)) && !TextUtils.isEmpty(Preference.getString(ConfigName.WX_INVITE_SHARE_URL));
    }

    private boolean isMainProcess()
    {
        List<ActivityManager.RunningAppProcessInfo> infos = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String packageName = getPackageName();
        int pid = android.os.Process.myPid();
        for(ActivityManager.RunningAppProcessInfo info : infos)
        {
            // Both pid and name must match: the pid identifies this process, and the main process
            // is the one named after the package.
            if(info.pid == pid && packageName.equals(info.processName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes the stack trace to the log and the record store, lets analytics save its data, then
     * finishes all tracked activities before killing this process.
     */
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        StringWriter stringwriter = new StringWriter();
        PrintWriter printwriter = new PrintWriter(stringwriter);
        throwable.printStackTrace(printwriter);
        LogUtil.log(stringwriter.toString());
        RecordManager.get().insertException(getContext(), 0, throwable);
        MobclickAgent.onKillProcess(getContext());
        ActivityStack.getInstance().finishAllExcept(null);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static float screenWidth = 0.0F;
    public static float screenHeight = 0.0F;
    private static boolean debugMode;
    private static String channel;
    private static UserInfo userInfo;
    private static String sessionId;
    private static Context appContext = null;

}
